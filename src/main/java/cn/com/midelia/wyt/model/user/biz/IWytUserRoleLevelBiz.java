package cn.com.midelia.wyt.model.user.biz;

import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;

import java.util.List;

/**
 * 用户角色级别 (loaded with the level)
 */
public interface IWytUserRoleLevelBiz {

	/**
	 * The user's level in the first of the user's roles, or null.
	 */
	WytUserRoleLevel getUserRoleLevel(Integer userId);

	/**
	 * The user's level in that role, or null.
	 */
	WytUserRoleLevel getUserRoleLevel(Integer userId, Integer roleId);

	/**
	 * The user's levels, by role id.
	 */
	List<WytUserRoleLevel> getUserRoleLevels(Integer userId);
}
