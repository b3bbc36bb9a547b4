package cn.com.midelia.wyt.model.syscustomerservice.biz;

import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUserAuthority;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUserAuthorityId;

import java.util.List;

/**
 * 系统客服人员对用户角色级别的可见性
 */
public interface IWytSysUserPowerBiz {

	/**
	 * The role levels the customer service user is shown to.
	 */
	List<SysCustomerServiceUserAuthority> getSysUserPowerByUid(Integer userId);
}
