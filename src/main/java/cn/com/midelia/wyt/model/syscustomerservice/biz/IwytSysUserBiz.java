package cn.com.midelia.wyt.model.syscustomerservice.biz;

import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUser;

import java.util.List;

/**
 * 系统客服人员
 */
public interface IwytSysUserBiz {

	/**
	 * The customer service users of the group, by position.
	 */
	List<SysCustomerServiceUser> getSysUserByPid(Integer groupId);
}
