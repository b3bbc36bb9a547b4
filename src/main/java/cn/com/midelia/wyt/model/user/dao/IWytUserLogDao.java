package cn.com.midelia.wyt.model.user.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserLog;

public interface IWytUserLogDao extends IBaseDao<WytUserLog, Integer> {

	/**
	 * The user's latest login, or null.
	 */
	WytUserLog getLastLogin(Integer userId);
}
