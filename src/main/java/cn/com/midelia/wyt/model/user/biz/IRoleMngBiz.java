/*
 * Role lookup; RoleMngBiz inherits getAll from its BaseBiz parent.
 */
package cn.com.midelia.wyt.model.user.biz;

import cn.com.midelia.wyt.model.po.std.WytRole;

import java.util.List;

/**
 * 角色管理
 */
public interface IRoleMngBiz {

	List<WytRole> getAll();
}
