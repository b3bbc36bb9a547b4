/*
 * System application service that hands its DAO to the generic base service and passes the
 * role-and-corp-level query through in a read-only transaction.
 */
package cn.com.midelia.wyt.model.industryapps.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.industryapps.biz.IWytIndustryApplicationsBiz;
import cn.com.midelia.wyt.model.industryapps.dao.IWytIndustryApplicationsDao;
import cn.com.midelia.wyt.model.po.enumtype.AppsPosition;
import cn.com.midelia.wyt.model.po.std.WytIndustryApplications;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytIndustryApplicationsBiz extends BaseBiz<WytIndustryApplications, Integer> implements IWytIndustryApplicationsBiz {

	@Resource
	private IWytIndustryApplicationsDao wytIndustryApplicationsDao;

	@Override
	public IBaseDao<WytIndustryApplications, Integer> getBaseDao() {
		return wytIndustryApplicationsDao;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytIndustryApplications> getByUserIdByRoleAndCorplevel(Integer userId, AppsPosition position) {
		// The DAO query alone decides which applications match; the list is returned as the DAO
		// gives it.
		return wytIndustryApplicationsDao.getByUserIdByRoleAndCorplevel(userId, position);
	}
}
