package cn.com.midelia.wyt.model.user.biz;

import cn.com.midelia.wyt.model.po.std.WytRoleLevel;

import java.util.List;

/**
 * 角色级别管理
 */
public interface IRoleLevelMngBiz {

	/**
	 * Every role level, with its role loaded.
	 */
	List<WytRoleLevel> getAllRolelevel();
}
