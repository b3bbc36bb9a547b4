package cn.com.midelia.wyt.model.user.biz;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.po.std.WytUser;

import java.util.List;

/**
 * 用户
 */
public interface IWytUserBiz {

	WytUser get(Integer id);

	WytUser getById(Integer id);

	List<WytUser> getAll();

	void update(WytUser user);

	/**
	 * By email, mobile, login name (where the user allows that login) or IM number.
	 */
	WytUser getByAccount(String account);

	WytUser getByLoginName(String loginName);

	/**
	 * The id of the user of that SMS extension number, or null.
	 */
	Integer getIDBySMSExp(String smsExp);

	boolean isUserExists(Integer id);

	/**
	 * Whether a user other than uid has that mobile.
	 */
	boolean isMobileExists(String mobile, int uid);

	/**
	 * Binds the mobile to the user and allows mobile login; RulesException when another user has it.
	 */
	void bindingMobile(Integer uid, String mobile);

	/**
	 * Stores a new user: takes its IM number from the pool, gives it level roleLevelId in role
	 * roleId, a card of cardType and a state row.
	 */
	void register(WytUser user, int roleId, int roleLevelId, int cardType);

	/**
	 * Fills pageResult with the users the searcher finds by condition (a WytUserCondition).
	 */
	void search(Integer searcher, WytUser condition, PageResult pageResult);

	/**
	 * Gives users without an IM number one and marks every user's number as used.
	 */
	void accountRepair();
}
