package cn.com.midelia.wyt.model.user.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevelId;

import java.util.List;

/**
 * The levels a user has in each role; the lookups below load the level with it.
 */
public interface IWytUserRoleLevelDao extends IBaseDao<WytUserRoleLevel, WytUserRoleLevelId> {

	List<WytUserRoleLevel> getByUserId(Integer userId);

	WytUserRoleLevel getByUserIdRoleId(Integer userId, Integer roleId);
}
