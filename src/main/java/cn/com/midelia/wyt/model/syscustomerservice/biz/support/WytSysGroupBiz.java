/*
 * Spring service for customer service groups. BaseBiz reaches its DAO through getBaseDao, and
 * listing the children of a parent is passed straight to the group DAO.
 */
package cn.com.midelia.wyt.model.syscustomerservice.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.syscustomerservice.SysCustomerServiceGroup;
import cn.com.midelia.wyt.model.syscustomerservice.biz.IWytSysGroupBiz;
import cn.com.midelia.wyt.model.syscustomerservice.dao.IWytSysGroupDao;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytSysGroupBiz extends BaseBiz<SysCustomerServiceGroup, Integer> implements IWytSysGroupBiz {

	@Resource
	private IWytSysGroupDao wytSysGroupDao;

	/**
	 * Supplies the DAO that the generic operations inherited from BaseBiz use.
	 */
	@Override
	public IBaseDao<SysCustomerServiceGroup, Integer> getBaseDao() {
		return wytSysGroupDao;
	}

	/**
	 * readOnly replaces the class-level read-write transaction for this lookup only.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<SysCustomerServiceGroup> getSysGroupByPid(Integer parentId) {
		return wytSysGroupDao.getByParentId(parentId);
	}
}
