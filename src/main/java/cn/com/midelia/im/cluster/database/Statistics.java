package cn.com.midelia.im.cluster.database;

import cn.com.midelia.im.cluster.user.User;

/**
 * 在线时长统计
 */
public class Statistics {

	/**
	 * Adds the time since the user's login (milliseconds) to WytUserState's onlineTime.
	 */
	public static void statisticsUserOnLine(User user) {
		DatabaseManager.getInstance().addData(new SqlDataBase("update WytUserState set onlineTime=onlineTime+? where id=?",
				System.currentTimeMillis() - user.getUserState().getCurrentLoginTime(), user.getId()));
	}
}
