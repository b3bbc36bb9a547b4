package cn.com.midelia.im.command.organization;

/**
 * 部门用户统计: all users and online users of a branch and its sub branches, summed up by
 * GetSubDiectoryCommand.doUserStatistics
 */
public class UserStatistics {

	public int allUser;
	public int onlineUser;
}
