/*
 * Reads user authority rows through the generic BaseDao, which takes its entity type from
 * getEntityClass, and finds every row of one customer service user.
 */
package cn.com.midelia.wyt.model.syscustomerservice.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUserAuthority;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUserAuthorityId;
import cn.com.midelia.wyt.model.syscustomerservice.dao.IWytSysUserPowerDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytSysUserPowerDao extends BaseDao<SysCustomerServiceUserAuthority, SysCustomerServiceUserAuthorityId> implements IWytSysUserPowerDao {

	@Override
	protected Class<SysCustomerServiceUserAuthority> getEntityClass() {
		return SysCustomerServiceUserAuthority.class;
	}

	@Override
	public List<SysCustomerServiceUserAuthority> getByUserId(Integer userId) {
		// Matches the userId property inside the composite id. The query has no order by, so one
		// user's rows come back in database order.
		return find("from SysCustomerServiceUserAuthority where id.userId=?", userId);
	}
}
