/*
 * Corp application service that hands its DAO to the generic base service and passes the per-user
 * application query through in a read-only transaction.
 */
package cn.com.midelia.wyt.model.industryapps.biz.support;

import cn.com.midelia.wyt.model.biz.BaseBiz;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.industryapps.biz.IWytCorpIndustryApplicationsBiz;
import cn.com.midelia.wyt.model.industryapps.dao.IWytCorpIndustryApplicationsDao;
import cn.com.midelia.wyt.model.po.enumtype.AppsPosition;
import cn.com.midelia.wyt.model.po.std.WytCorpIndustryApplications;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytCorpIndustryApplicationsBiz extends BaseBiz<WytCorpIndustryApplications, Integer> implements IWytCorpIndustryApplicationsBiz {

	@Resource
	private IWytCorpIndustryApplicationsDao wytCorpIndustryApplicationsDao;

	@Override
	public IBaseDao<WytCorpIndustryApplications, Integer> getBaseDao() {
		return wytCorpIndustryApplicationsDao;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WytCorpIndustryApplications> getByUserId(Integer corpId, Integer branchsId, Integer userId, AppsPosition position) {
		// Which applications count, by corp roles, defaults or organization, is decided in the
		// DAO; nothing is filtered here.
		return wytCorpIndustryApplicationsDao.getByUserId(corpId, branchsId, userId, position);
	}
}
