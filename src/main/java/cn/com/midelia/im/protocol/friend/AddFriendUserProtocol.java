/*
 * Carries a friend request: a login name and display name, a group id, two user ids and a
 * free-text comment. toJson writes the six fields under lowercase keys after the base fields.
 * fromJson reads them back with 0 or empty-string defaults and resets everything through
 * initialize when given null.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 加好友验证请求 (10008), sent to the user asked to become a friend
 */
public class AddFriendUserProtocol extends BaseProtocol {

	private String userLoginName;
	private String userDisplayName;
	private int groupID;
	private int userID;
	private int friendID;
	/**
	 * Defaults to an empty string and is never null after construction or parsing, so receivers
	 * can read it without a null check.
	 */
	private String comments;

	public AddFriendUserProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		userLoginName = "";
		userDisplayName = "";
		groupID = 0;
		userID = 0;
		friendID = 0;
		comments = "";
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public String getUserDisplayName() {
		return userDisplayName;
	}

	public void setUserDisplayName(String userDisplayName) {
		this.userDisplayName = userDisplayName;
	}

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getFriendID() {
		return friendID;
	}

	public void setFriendID(int friendID) {
		this.friendID = friendID;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("userloginname", userLoginName);
		obj.put("userdisplayname", userDisplayName);
		obj.put("groupid", groupID);
		obj.put("userid", userID);
		obj.put("friendid", friendID);
		obj.put("comments", comments);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		userLoginName = obj.optString("userloginname", "");
		userDisplayName = obj.optString("userdisplayname", "");
		groupID = obj.optInt("groupid", 0);
		// Both ids default to 0 when missing, which cannot be told apart from an explicit 0 in the
		// JSON.
		userID = obj.optInt("userid", 0);
		friendID = obj.optInt("friendid", 0);
		comments = obj.optString("comments", "");
	}
}
