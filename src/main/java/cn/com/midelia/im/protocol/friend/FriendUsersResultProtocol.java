/*
 * Carries several full friend records plus a logged-in flag. The records are written as a JSON
 * array under "friendusers", each element being a FriendUserProtocol's own JSON. fromJson rebuilds
 * the array from scratch with one new FriendUserProtocol per element, then reads the flag.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 多个好友资料 (100026)
 */
public class FriendUsersResultProtocol extends BaseProtocol {

	private FriendUserProtocol[] friendUsers;
	private boolean logined;

	public FriendUsersResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		friendUsers = new FriendUserProtocol[0];
		logined = false;
	}

	/**
	 * Returns the held array itself with no copy, so changes to its elements change this object.
	 */
	public FriendUserProtocol[] getFriendUsers() {
		return friendUsers;
	}

	public void setFriendUsers(FriendUserProtocol[] friendUsers) {
		this.friendUsers = friendUsers;
	}

	public boolean isLogined() {
		return logined;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		JSONArray friendUsersArray = new JSONArray();
		for (int i = 0; i < friendUsers.length; i++) {
			friendUsersArray.put(friendUsers[i].toJson());
		}
		obj.put("friendusers", friendUsersArray);
		obj.put("logined", logined);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		JSONArray friendUsersArray = obj.optJSONArray("friendusers");
		friendUsers = new FriendUserProtocol[friendUsersArray == null ? 0 : friendUsersArray.length()];
		for (int i = 0; i < friendUsers.length; i++) {
			friendUsers[i] = new FriendUserProtocol();
			// A non-object element gives null here, which resets that FriendUserProtocol to
			// defaults instead of failing.
			friendUsers[i].fromJson(friendUsersArray.optJSONObject(i));
		}
		logined = obj.optBoolean("logined", false);
	}
}
