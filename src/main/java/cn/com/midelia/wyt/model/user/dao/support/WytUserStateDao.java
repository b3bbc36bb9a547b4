/*
 * Keeps user state rows keyed by an Integer and can reset every row in one call.
 */
package cn.com.midelia.wyt.model.user.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserState;
import cn.com.midelia.wyt.model.user.dao.IWytUserStateDao;

import org.springframework.stereotype.Repository;

@Repository
public class WytUserStateDao extends BaseDao<WytUserState, Integer> implements IWytUserStateDao {

	@Override
	protected Class<WytUserState> getEntityClass() {
		return WytUserState.class;
	}

	@Override
	public void resetState() {
		// The update has no where clause, so every WytUserState row gets state 0 in one statement.
		getCommonDao().executeUpdate("update WytUserState set state=0");
	}
}
