package cn.com.midelia.wyt.model.corp.biz;

import cn.com.midelia.wyt.model.po.std.WytCorpUser;

import java.util.List;

public interface IWytCorpUserBiz {

	/**
	 * The user's corp row with its corp, user and the user's corp roles loaded; null when the user
	 * is in no corp.
	 */
	WytCorpUser getByUserId(Integer userId);

	/**
	 * The users of the branch by position, their corp loaded.
	 */
	List<WytCorpUser> getByBranchId(Integer branchId);

	/**
	 * The user's corp row with its corp loaded, or null.
	 */
	WytCorpUser getCorpUserByUserId(Integer userId);
}
