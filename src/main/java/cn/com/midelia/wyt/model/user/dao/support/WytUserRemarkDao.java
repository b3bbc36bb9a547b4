/*
 * Reads the remark rows of one user. The rows share the relations' composite id type, and the
 * query matches on its userId part.
 */
package cn.com.midelia.wyt.model.user.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserRelationsId;
import cn.com.midelia.wyt.model.po.std.WytUserRemark;
import cn.com.midelia.wyt.model.user.dao.IWytUserRemarkDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytUserRemarkDao extends BaseDao<WytUserRemark, WytUserRelationsId> implements IWytUserRemarkDao {

	@Override
	protected Class<WytUserRemark> getEntityClass() {
		return WytUserRemark.class;
	}

	@Override
	public List<WytUserRemark> getByUserId(Integer userId) {
		// Unlike the relations queries, nothing is join fetched here. Associated objects load as
		// the entity's mapping decides.
		return find("from WytUserRemark where id.userId=?", userId);
	}
}
