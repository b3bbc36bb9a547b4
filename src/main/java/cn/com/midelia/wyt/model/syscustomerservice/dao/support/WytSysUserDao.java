/*
 * Reads customer service users through the generic BaseDao, typed by getEntityClass, and lists the
 * users whose parentId is the given group.
 */
package cn.com.midelia.wyt.model.syscustomerservice.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUser;
import cn.com.midelia.wyt.model.syscustomerservice.dao.IWytSysUserDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytSysUserDao extends BaseDao<SysCustomerServiceUser, Integer> implements IWytSysUserDao {

	@Override
	protected Class<SysCustomerServiceUser> getEntityClass() {
		return SysCustomerServiceUser.class;
	}

	@Override
	public List<SysCustomerServiceUser> getByParentId(Integer groupId) {
		// The parameter is a group id compared with parentId; ordering by pos then id gives a
		// stable order among users with equal positions.
		return find("from SysCustomerServiceUser where parentId=? order by pos, id", groupId);
	}
}
