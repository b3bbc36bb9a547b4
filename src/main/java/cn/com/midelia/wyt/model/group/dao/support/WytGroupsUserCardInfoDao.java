/*
 * DAO for member cards keyed by the composite user-and-group id; beyond naming its entity class it
 * adds nothing to the base DAO.
 */
package cn.com.midelia.wyt.model.group.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsUserCardInfoDao;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserCardInfo;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserId;

import org.springframework.stereotype.Repository;

@Repository
public class WytGroupsUserCardInfoDao extends BaseDao<WytGroupsUserCardInfo, WytGroupsUserId> implements
		IWytGroupsUserCardInfoDao {

	@Override
	protected Class<WytGroupsUserCardInfo> getEntityClass() {
		return WytGroupsUserCardInfo.class;
	}
}
