/*
 * Spring repository for WytUserLog records with Integer keys, adding a lookup of one user's latest
 * login to the BaseDao operations.
 */
package cn.com.midelia.wyt.model.user.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytUserLog;
import cn.com.midelia.wyt.model.user.dao.IWytUserLogDao;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytUserLogDao extends BaseDao<WytUserLog, Integer> implements IWytUserLogDao {

	@Override
	protected Class<WytUserLog> getEntityClass() {
		return WytUserLog.class;
	}

	@Override
	public WytUserLog getLastLogin(Integer userId) {
		// Sorts that user's logs by loginTime, newest first, so the first row returned is the
		// latest login.
		List<WytUserLog> logs = getCommonDao().get("from WytUserLog where wytUser.id=? order by loginTime desc",
				new Object[] { userId }, 0, 1);
		// A user with no log rows yields null.
		return logs.isEmpty() ? null : logs.get(0);
	}
}
