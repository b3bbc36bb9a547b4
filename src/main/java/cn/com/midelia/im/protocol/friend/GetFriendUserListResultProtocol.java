/*
 * Answers a friend list request with the short friend entries, a friend list version and a nested
 * result object. toJson writes the entries as an array of their own JSON objects and the result as
 * a nested object under "resultprotocol". fromJson reads the same keys back. A fresh object has an
 * empty list and a new ResultProtocol, so toJson works before any setter is called.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.ResultProtocol;
import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 好友列表回应 (10002)
 */
public class GetFriendUserListResultProtocol extends BaseProtocol {

	private FriendUserTidyProtocol[] friendUsersProtocol;
	private int friendVersion;
	private ResultProtocol resultProtocol;

	public GetFriendUserListResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		friendUsersProtocol = new FriendUserTidyProtocol[0];
		friendVersion = 0;
		// Created here so resultProtocol is not null after initialize and toJson can call its
		// toJson directly.
		resultProtocol = new ResultProtocol();
	}

	public FriendUserTidyProtocol[] getFriendUsersProtocol() {
		return friendUsersProtocol;
	}

	public void setFriendUsersProtocol(FriendUserTidyProtocol[] friendUsersProtocol) {
		this.friendUsersProtocol = friendUsersProtocol;
	}

	public int getFriendVersion() {
		return friendVersion;
	}

	public void setFriendVersion(int friendVersion) {
		this.friendVersion = friendVersion;
	}

	public ResultProtocol getResultProtocol() {
		return resultProtocol;
	}

	public void setResultProtocol(ResultProtocol resultProtocol) {
		this.resultProtocol = resultProtocol;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		JSONArray friendUsersProtocolArray = new JSONArray();
		for (int i = 0; i < friendUsersProtocol.length; i++) {
			friendUsersProtocolArray.put(friendUsersProtocol[i].toJson());
		}
		obj.put("friendusersprotocol", friendUsersProtocolArray);
		obj.put("friendversion", friendVersion);
		obj.put("resultprotocol", resultProtocol.toJson());
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		JSONArray friendUsersProtocolArray = obj.optJSONArray("friendusersprotocol");
		friendUsersProtocol = new FriendUserTidyProtocol[friendUsersProtocolArray == null ? 0 : friendUsersProtocolArray.length()];
		for (int i = 0; i < friendUsersProtocol.length; i++) {
			friendUsersProtocol[i] = new FriendUserTidyProtocol();
			friendUsersProtocol[i].fromJson(friendUsersProtocolArray.optJSONObject(i));
		}
		friendVersion = obj.optInt("friendversion", 0);
		// A new ResultProtocol is made on every read, so the result from an earlier message is not
		// carried over; a missing or non-object value passes null to its fromJson.
		resultProtocol = new ResultProtocol();
		resultProtocol.fromJson(obj.optJSONObject("resultprotocol"));
	}
}
