/*
 * Declares one operation that makes a user quit, by user ID, with a reason text.
 */
package cn.com.midelia.im.cluster.logic;

/**
 * 用户
 */
public interface IUserLogic {

	void quitUser(int userID, String reason);
}
