package cn.com.midelia.wyt.model.industryapps.biz;

import cn.com.midelia.wyt.model.po.enumtype.AppsPosition;
import cn.com.midelia.wyt.model.po.std.WytCorpIndustryApplications;

import java.util.List;

public interface IWytCorpIndustryApplicationsBiz {

	/**
	 * The corp's applications at that position the user may use: by the user's corp roles, the
	 * defaults, and (with OPEN_BRANCHS_APPS) those of the user's organization.
	 */
	List<WytCorpIndustryApplications> getByUserId(Integer corpId, Integer branchsId, Integer userId, AppsPosition position);
}
