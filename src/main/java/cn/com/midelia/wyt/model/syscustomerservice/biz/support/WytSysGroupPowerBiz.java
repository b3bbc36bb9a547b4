/*
 * Spring service for group visibility rows keyed by (group id, role level id). BaseBiz reaches the
 * DAO through getBaseDao, and the lookup of one group's levels is passed to the DAO.
 */
package cn.com.midelia.wyt.model.syscustomerservice.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroupAuthority;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroupAuthorityId;
import cn.com.midelia.wyt.model.syscustomerservice.biz.IWytSysGroupPowerBiz;
import cn.com.midelia.wyt.model.syscustomerservice.dao.IWytSysGroupPowerDao;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytSysGroupPowerBiz extends BaseBiz<SysCustomerServiceGroupAuthority, SysCustomerServiceGroupAuthorityId> implements IWytSysGroupPowerBiz {

	@Resource
	private IWytSysGroupPowerDao wytSysGroupPowerDao;

	/**
	 * Supplies the DAO that the generic operations inherited from BaseBiz use, typed by the
	 * composite key.
	 */
	@Override
	public IBaseDao<SysCustomerServiceGroupAuthority, SysCustomerServiceGroupAuthorityId> getBaseDao() {
		return wytSysGroupPowerDao;
	}

	/**
	 * readOnly replaces the class-level read-write transaction for this query.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<SysCustomerServiceGroupAuthority> getRoleLevelPowerBySysGroupId(Integer groupId) {
		// Returns every visibility row of the group, one per role level it is shown to.
		return wytSysGroupPowerDao.getByGroupId(groupId);
	}
}
