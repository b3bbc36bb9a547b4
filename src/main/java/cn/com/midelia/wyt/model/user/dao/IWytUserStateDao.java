/*
 * Data-access contract for WytUserState rows with an Integer key, adding one bulk reset to the
 * IBaseDao operations.
 */
package cn.com.midelia.wyt.model.user.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserState;

public interface IWytUserStateDao extends IBaseDao<WytUserState, Integer> {

	/**
	 * Sets every user offline (state 0).
	 */
	void resetState();
}
