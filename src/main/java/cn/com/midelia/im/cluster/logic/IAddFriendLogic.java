/*
 * Declares the friend operations: applying to add a friend, answering an application, adding one
 * directly, and sending the result of a deletion.
 */
package cn.com.midelia.im.cluster.logic;

import cn.com.midelia.im.cluster.cache.user.UserInfo;

/**
 * 加好友、回复好友申请、删除好友结果
 */
public interface IAddFriendLogic {

	void applyForAddFriend(int userID, int friendID, String reason, int selfGroupID, String remark);

	void replyAddFriend(int userID, int friendID, int selfGroupID, boolean reply, String reason, String remark);

	/**
	 * Of these methods, only this one returns something: the UserInfo it gives back.
	 */
	UserInfo addFriend(int userID, int friendID, int selfGroupID, String remark);

	void addFriendEx(int userID, int friendID, int selfGroupID, String remark, boolean sendBeAddFriendFeedback, boolean sendAddFriendUserResult);

	void sendDeleteFriendResultProtocol(int uid, int fid);
}
