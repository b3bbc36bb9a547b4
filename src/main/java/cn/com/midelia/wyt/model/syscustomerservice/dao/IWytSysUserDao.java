package cn.com.midelia.wyt.model.syscustomerservice.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUser;

import java.util.List;

public interface IWytSysUserDao extends IBaseDao<SysCustomerServiceUser, Integer> {

	/**
	 * The customer service users of the group, by position.
	 */
	List<SysCustomerServiceUser> getByParentId(Integer groupId);
}
