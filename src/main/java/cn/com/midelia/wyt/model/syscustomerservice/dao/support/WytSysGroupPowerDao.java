/*
 * Reads group authority rows through the generic BaseDao, which takes its entity type from
 * getEntityClass, and finds every row of one group.
 */
package cn.com.midelia.wyt.model.syscustomerservice.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroupAuthority;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroupAuthorityId;
import cn.com.midelia.wyt.model.syscustomerservice.dao.IWytSysGroupPowerDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytSysGroupPowerDao extends BaseDao<SysCustomerServiceGroupAuthority, SysCustomerServiceGroupAuthorityId> implements IWytSysGroupPowerDao {

	@Override
	protected Class<SysCustomerServiceGroupAuthority> getEntityClass() {
		return SysCustomerServiceGroupAuthority.class;
	}

	@Override
	public List<SysCustomerServiceGroupAuthority> getByGroupId(Integer groupId) {
		// Matches the groupId property inside the composite id. The query has no order by, so
		// callers get the rows in whatever order the database returns them.
		return find("from SysCustomerServiceGroupAuthority where id.groupId=?", groupId);
	}
}
