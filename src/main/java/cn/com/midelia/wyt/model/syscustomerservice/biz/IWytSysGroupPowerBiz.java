package cn.com.midelia.wyt.model.syscustomerservice.biz;

import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroupAuthority;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroupAuthorityId;

import java.util.List;

/**
 * 系统客服分组对用户角色级别的可见性
 */
public interface IWytSysGroupPowerBiz {

	/**
	 * The role levels the group is shown to.
	 */
	List<SysCustomerServiceGroupAuthority> getRoleLevelPowerBySysGroupId(Integer groupId);
}
