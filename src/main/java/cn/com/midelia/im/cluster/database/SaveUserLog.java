/*
 * Queues a user's login and exit records on the DatabaseManager queue. userLogin adds a WytUserLog
 * row with the login time, then an HQL update that sets the state row's state and increments
 * loginFrequency. userExit finds that log row by user ID and the same current login time to set
 * exitTime, then sets the state to 0, so the login time must not change between the two calls.
 */
package cn.com.midelia.im.cluster.database;

import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserLog;

/**
 * 用户登录日志 (WytUserLog) and the user's state row (WytUserState), through the cluster database
 * queue, so that the exit update follows the login row.
 */
public class SaveUserLog {

	public static void userLogin(User user, String environment, String progresslist) {
		WytUserLog wytUserLog = new WytUserLog();
		wytUserLog.setWytUser(new WytUser(user.getId()));
		wytUserLog.setLoginTime(user.getUserState().getCurrentLoginTime());
		wytUserLog.setEnvironment(environment);
		wytUserLog.setProgresslist(progresslist);
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		databaseManager.addData(wytUserLog);
		// Queued after the log row is added; the state written is the state enum's intValue, and
		// loginFrequency grows by one per login.
		databaseManager.addData(new SqlDataBase("update WytUserState set state=?, loginFrequency=loginFrequency+1 where id=?",
				user.getUserState().getUserStateEnum().intValue(), user.getId()));
	}

	public static void userExit(User user) {
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		// exitTime is System.currentTimeMillis at the time of the call; the loginTime match finds
		// only the row written by userLogin.
		databaseManager.addData(new SqlDataBase("update WytUserLog set exitTime=? where wytUser.id=? and loginTime=?",
				System.currentTimeMillis(), user.getId(), user.getUserState().getCurrentLoginTime()));
		databaseManager.addData(new SqlDataBase("update WytUserState set state=0 where id=?", user.getId()));
	}
}
