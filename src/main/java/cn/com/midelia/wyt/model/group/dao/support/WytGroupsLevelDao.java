/*
 * DAO for group levels that only names its entity class; every query comes from the base DAO.
 */
package cn.com.midelia.wyt.model.group.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsLevelDao;
import cn.com.midelia.wyt.model.po.std.WytGroupsLevel;

import org.springframework.stereotype.Repository;

@Repository
public class WytGroupsLevelDao extends BaseDao<WytGroupsLevel, Integer> implements IWytGroupsLevelDao {

	@Override
	protected Class<WytGroupsLevel> getEntityClass() {
		return WytGroupsLevel.class;
	}
}
