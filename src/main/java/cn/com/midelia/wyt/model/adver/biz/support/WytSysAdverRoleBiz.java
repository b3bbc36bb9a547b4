/*
 * Returns the placed-advert count for a role and level by calling the role DAO inside a read-only
 * transaction.
 */
package cn.com.midelia.wyt.model.adver.biz.support;

import cn.com.midelia.wyt.model.adver.biz.IWytSysAdverRoleBiz;
import cn.com.midelia.wyt.model.adver.dao.IWytSysAdverRoleDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service
public class WytSysAdverRoleBiz implements IWytSysAdverRoleBiz {

	@Resource
	private IWytSysAdverRoleDao wytSysAdverRoleDao;

	@Override
	public Integer getRoleAdverByRoleAndConfigurationCount(String configuration, Integer roleId, Integer levelId) {
		// Narrows the DAO's Long count to Integer; a count above Integer.MAX_VALUE would wrap.
		return wytSysAdverRoleDao.getCount(configuration, roleId, levelId).intValue();
	}
}
