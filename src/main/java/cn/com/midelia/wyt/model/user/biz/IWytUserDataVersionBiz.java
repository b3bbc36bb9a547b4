package cn.com.midelia.wyt.model.user.biz;

import cn.com.midelia.wyt.model.po.std.WytUserDataVersion;

/**
 * 用户数据版本
 */
public interface IWytUserDataVersionBiz {

	/**
	 * The user's versions; a user without a row gets one with every version 0.
	 */
	WytUserDataVersion getUserDataVersion(Integer userId);
}
