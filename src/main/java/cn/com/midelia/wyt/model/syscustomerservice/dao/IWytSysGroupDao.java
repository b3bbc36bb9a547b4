package cn.com.midelia.wyt.model.syscustomerservice.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroup;

import java.util.List;

public interface IWytSysGroupDao extends IBaseDao<SysCustomerServiceGroup, Integer> {

	/**
	 * The groups under the parent group (0: the top-level groups), by position.
	 */
	List<SysCustomerServiceGroup> getByParentId(Integer parentId);
}
