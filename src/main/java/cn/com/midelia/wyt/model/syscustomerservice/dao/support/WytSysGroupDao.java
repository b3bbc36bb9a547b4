/*
 * Reads customer service groups through the generic BaseDao, which learns the mapped entity from
 * getEntityClass, and adds a lookup of the child groups of one parent.
 */
package cn.com.midelia.wyt.model.syscustomerservice.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroup;
import cn.com.midelia.wyt.model.syscustomerservice.dao.IWytSysGroupDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytSysGroupDao extends BaseDao<SysCustomerServiceGroup, Integer> implements IWytSysGroupDao {

	@Override
	protected Class<SysCustomerServiceGroup> getEntityClass() {
		return SysCustomerServiceGroup.class;
	}

	@Override
	public List<SysCustomerServiceGroup> getByParentId(Integer parentId) {
		// Sorting on id after pos keeps the order fixed among groups that share a position.
		return find("from SysCustomerServiceGroup where parentId=? order by pos, id", parentId);
	}
}
