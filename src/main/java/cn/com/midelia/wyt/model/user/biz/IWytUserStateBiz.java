package cn.com.midelia.wyt.model.user.biz;

import cn.com.midelia.wyt.model.po.std.WytUserState;

/**
 * 用户状态 (在线状态、登录次数、在线时长)
 */
public interface IWytUserStateBiz {

	WytUserState get(Integer userId);

	/**
	 * Sets every user offline.
	 */
	void iniWytUserState();
}
