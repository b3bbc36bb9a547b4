/*
 * Serves the authority rows of customer service users. The service hands its DAO to BaseBiz
 * through getBaseDao so BaseBiz can run the generic operations on it. It adds a read-only lookup
 * of one user's rows, and every other method runs in the class-level read-write transaction.
 */
package cn.com.midelia.wyt.model.syscustomerservice.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUserAuthority;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUserAuthorityId;
import cn.com.midelia.wyt.model.syscustomerservice.biz.IWytSysUserPowerBiz;
import cn.com.midelia.wyt.model.syscustomerservice.dao.IWytSysUserPowerDao;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytSysUserPowerBiz extends BaseBiz<SysCustomerServiceUserAuthority, SysCustomerServiceUserAuthorityId> implements IWytSysUserPowerBiz {

	@Resource
	private IWytSysUserPowerDao wytSysUserPowerDao;

	@Override
	public IBaseDao<SysCustomerServiceUserAuthority, SysCustomerServiceUserAuthorityId> getBaseDao() {
		return wytSysUserPowerDao;
	}

	@Override
	@Transactional(readOnly = true)
	public List<SysCustomerServiceUserAuthority> getSysUserPowerByUid(Integer userId) {
		// Delegates straight to the DAO query on the user part of the composite key.
		return wytSysUserPowerDao.getByUserId(userId);
	}
}
