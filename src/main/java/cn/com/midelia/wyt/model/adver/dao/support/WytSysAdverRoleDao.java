/*
 * Counts role placements with HQL over the advert-role entity joined to its advert.
 */
package cn.com.midelia.wyt.model.adver.dao.support;

import cn.com.midelia.wyt.model.adver.dao.IWytSysAdverRoleDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytSysAdverRole;

import org.springframework.stereotype.Repository;

@Repository
public class WytSysAdverRoleDao extends BaseDao<WytSysAdverRole, Integer> implements IWytSysAdverRoleDao {

	@Override
	protected Class<WytSysAdverRole> getEntityClass() {
		return WytSysAdverRole.class;
	}

	@Override
	public Long getCount(String configuration, Integer roleId, Integer levelId) {
		// The join lets the advert's configuration, role flag and display flag filter each
		// placement. The parameters bind by position, in the order configuration, roleId, levelId,
		// and count(*) returns a Long.
		return (Long) findUnique("select count(*) from WytSysAdverRole r join r.wytSysAdvertisingClick a"
				+ " where a.configuration=? and a.hasRole=true and a.isDisplay=true and r.roleId=? and r.levelId=?",
				configuration, roleId, levelId);
	}
}
