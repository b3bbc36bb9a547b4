package cn.com.midelia.wyt.model.corp.dao;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.WytCorpCondition;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpInfo;
import cn.com.midelia.wyt.model.po.std.WytCorpSetting;

public interface IWytCorpInfoDao extends IBaseDao<WytCorpInfo, Integer> {

	/**
	 * The corp with its creator loaded, or null.
	 */
	WytCorpInfo getById(Integer id);

	Integer getCorpIdByBranchId(Integer branchId);

	/**
	 * The corp's settings (their id is the corp id), or null.
	 */
	WytCorpSetting getCorpSettings(Integer corpId);

	/**
	 * The corps whose settings allow searching, matching the non-blank fields of condition: name
	 * and main business in part, province, district and city exactly. Creators are loaded.
	 */
	void listPageCorps(WytCorpCondition condition, PageResult pageResult);
}
