/*
 * Gives BaseDao's generic CRUD to WytCorpIndustryAppBranchs rows keyed by the composite
 * WytCorpIndustryAppBranchsId, and adds no queries of its own.
 */
package cn.com.midelia.wyt.model.corp.dao.support;

import cn.com.midelia.wyt.model.corp.dao.IWytCorpIndustryAppBranchsDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpIndustryAppBranchs;
import cn.com.midelia.wyt.model.po.std.WytCorpIndustryAppBranchsId;

import org.springframework.stereotype.Repository;

@Repository
public class WytCorpIndustryAppBranchsDao extends
		BaseDao<WytCorpIndustryAppBranchs, WytCorpIndustryAppBranchsId> implements
		IWytCorpIndustryAppBranchsDao {

	/**
	 * BaseDao's get, select and createCriteria all query the class returned here.
	 */
	@Override
	protected Class<WytCorpIndustryAppBranchs> getEntityClass() {
		return WytCorpIndustryAppBranchs.class;
	}
}
