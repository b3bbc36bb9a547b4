package cn.com.midelia.wyt.model.user.biz;

import cn.com.midelia.wyt.model.po.std.WytUserLog;

/**
 * 用户登录日志
 */
public interface IWytUserLogBiz {

	/**
	 * The user's latest login, or null when none is logged.
	 */
	WytUserLog getLastLoginInfo(Integer userId);
}
