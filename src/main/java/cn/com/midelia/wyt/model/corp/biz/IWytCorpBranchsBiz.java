package cn.com.midelia.wyt.model.corp.biz;

import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;

import java.util.List;

public interface IWytCorpBranchsBiz {

	WytCorpBranchs get(Integer id);

	/**
	 * The corp's branches, in tree order (by left bound).
	 */
	List<WytCorpBranchs> getByCorpId(Integer corpId);
}
