/*
 * Reads a user's role levels with each row's level loaded in the same query. It returns either all
 * of a user's rows or the one for a given role.
 */
package cn.com.midelia.wyt.model.user.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevelId;
import cn.com.midelia.wyt.model.user.dao.IWytUserRoleLevelDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytUserRoleLevelDao extends BaseDao<WytUserRoleLevel, WytUserRoleLevelId> implements
		IWytUserRoleLevelDao {

	/**
	 * The id holds user and role objects, so the queries reach their ids through paths such as
	 * u.id.user.id.
	 */
	private static final String FETCH = "select u from WytUserRoleLevel u join fetch u.level ";

	@Override
	protected Class<WytUserRoleLevel> getEntityClass() {
		return WytUserRoleLevel.class;
	}

	@Override
	public List<WytUserRoleLevel> getByUserId(Integer userId) {
		// Ordered by role id, so a user's rows come back in the same order on every call.
		return find(FETCH + "where u.id.user.id=? order by u.id.role.id", userId);
	}

	@Override
	public WytUserRoleLevel getByUserIdRoleId(Integer userId, Integer roleId) {
		// Narrows by both user and role, and findUnique's single result is cast to the entity.
		return (WytUserRoleLevel) findUnique(FETCH + "where u.id.user.id=? and u.id.role.id=?", userId, roleId);
	}
}
