/*
 * Data access for user authority rows, whose composite id holds the user id; besides the generic
 * IBaseDao operations it finds all rows of one user.
 */
package cn.com.midelia.wyt.model.syscustomerservice.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUserAuthority;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUserAuthorityId;

import java.util.List;

public interface IWytSysUserPowerDao extends IBaseDao<SysCustomerServiceUserAuthority, SysCustomerServiceUserAuthorityId> {

	/**
	 * The role levels the customer service user is shown to.
	 */
	List<SysCustomerServiceUserAuthority> getByUserId(Integer userId);
}
