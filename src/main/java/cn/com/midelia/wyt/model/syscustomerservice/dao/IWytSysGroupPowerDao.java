/*
 * Data access for group authority rows, whose composite id holds the group id; besides the generic
 * IBaseDao operations it finds all rows of one group.
 */
package cn.com.midelia.wyt.model.syscustomerservice.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroupAuthority;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroupAuthorityId;

import java.util.List;

public interface IWytSysGroupPowerDao extends IBaseDao<SysCustomerServiceGroupAuthority, SysCustomerServiceGroupAuthorityId> {

	/**
	 * The role levels the group is shown to.
	 */
	List<SysCustomerServiceGroupAuthority> getByGroupId(Integer groupId);
}
