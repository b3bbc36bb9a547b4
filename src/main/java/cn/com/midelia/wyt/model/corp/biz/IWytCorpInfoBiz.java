package cn.com.midelia.wyt.model.corp.biz;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.WytCorpCondition;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytCorpSetting;

public interface IWytCorpInfoBiz {

	/**
	 * The corp with its creator loaded, or null.
	 */
	WytCorpInfo getById(Integer id);

	/**
	 * The corp of the branch, or null.
	 */
	Integer getCorpIdByBranchId(Integer branchId);

	/**
	 * The corp's settings, or null when it has none.
	 */
	WytCorpSetting getCorpSettings(Integer corpId);

	/**
	 * Fills pageResult with the searchable corps matching condition (a null condition matches all).
	 */
	void listPageCorps(WytCorpCondition condition, PageResult pageResult);
}
