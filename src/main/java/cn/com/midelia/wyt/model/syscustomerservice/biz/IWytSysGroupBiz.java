package cn.com.midelia.wyt.model.syscustomerservice.biz;

import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroup;

import java.util.List;

/**
 * 系统客服分组
 */
public interface IWytSysGroupBiz {

	/**
	 * The groups under the parent group (0: the top-level groups), by position.
	 */
	List<SysCustomerServiceGroup> getSysGroupByPid(Integer parentId);
}
