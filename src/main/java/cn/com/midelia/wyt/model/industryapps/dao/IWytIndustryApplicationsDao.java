package cn.com.midelia.wyt.model.industryapps.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.enumtype.AppsPosition;
import cn.com.midelia.wyt.model.po.std.WytIndustryApplications;

import java.util.List;

public interface IWytIndustryApplicationsDao extends IBaseDao<WytIndustryApplications, Integer> {

	/**
	 * The applications at that position granted to one of the user's member roles or to the level
	 * of the user's corp.
	 */
	List<WytIndustryApplications> getByUserIdByRoleAndCorplevel(Integer userId, AppsPosition position);
}
