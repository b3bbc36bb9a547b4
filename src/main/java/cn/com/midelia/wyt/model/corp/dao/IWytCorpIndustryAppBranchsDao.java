/*
 * DAO for industry-app branch rows keyed by the composite WytCorpIndustryAppBranchsId, with only
 * the generic operations.
 */
package cn.com.midelia.wyt.model.corp.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpIndustryAppBranchs;
import cn.com.midelia.wyt.model.po.std.WytCorpIndustryAppBranchsId;

public interface IWytCorpIndustryAppBranchsDao extends
		IBaseDao<WytCorpIndustryAppBranchs, WytCorpIndustryAppBranchsId> {
}
