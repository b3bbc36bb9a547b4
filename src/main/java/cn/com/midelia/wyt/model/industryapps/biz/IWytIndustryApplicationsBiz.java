package cn.com.midelia.wyt.model.industryapps.biz;

import cn.com.midelia.wyt.model.po.enumtype.AppsPosition;
import cn.com.midelia.wyt.model.po.std.WytIndustryApplications;

import java.util.List;

public interface IWytIndustryApplicationsBiz {

	/**
	 * The system applications at that position granted to one of the user's member roles or to
	 * the level of the user's corp.
	 */
	List<WytIndustryApplications> getByUserIdByRoleAndCorplevel(Integer userId, AppsPosition position);
}
