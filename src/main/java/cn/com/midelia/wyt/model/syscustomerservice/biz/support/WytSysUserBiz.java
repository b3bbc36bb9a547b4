/*
 * Spring service for customer service users. BaseBiz reaches the DAO through getBaseDao, and
 * listing the users of a group is passed to the DAO.
 */
package cn.com.midelia.wyt.model.syscustomerservice.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceUser;
import cn.com.midelia.wyt.model.syscustomerservice.biz.IwytSysUserBiz;
import cn.com.midelia.wyt.model.syscustomerservice.dao.IWytSysUserDao;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytSysUserBiz extends BaseBiz<SysCustomerServiceUser, Integer> implements IwytSysUserBiz {

	@Resource
	private IWytSysUserDao wytSysUserDao;

	/**
	 * Supplies the DAO that the generic operations inherited from BaseBiz use.
	 */
	@Override
	public IBaseDao<SysCustomerServiceUser, Integer> getBaseDao() {
		return wytSysUserDao;
	}

	/**
	 * readOnly replaces the class-level read-write transaction for this lookup.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<SysCustomerServiceUser> getSysUserByPid(Integer groupId) {
		return wytSysUserDao.getByParentId(groupId);
	}
}
