/*
 * Reports the outcome of a friend request: two user ids, a description and a nested result object.
 * toJson embeds the result object's own JSON under "resultprotocol". fromJson reads the scalar
 * fields with defaults and parses the nested result into a new instance.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.ResultProtocol;
import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 加好友结果 (10010), sent to the applicant
 */
public class AddFriendUserResultProtocol extends BaseProtocol {

	private int userID;
	private int friendID;
	private String describe;
	private ResultProtocol resultProtocol;

	public AddFriendUserResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		userID = 0;
		friendID = 0;
		describe = "";
		// Created here so toJson can serialise a fresh object without the setter being called
		// first.
		resultProtocol = new ResultProtocol();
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

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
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
		obj.put("userid", userID);
		obj.put("friendid", friendID);
		obj.put("describe", describe);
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
		userID = obj.optInt("userid", 0);
		friendID = obj.optInt("friendid", 0);
		describe = obj.optString("describe", "");
		// A new instance is made before parsing, so a missing or non-object "resultprotocol"
		// leaves default result values rather than the previous ones.
		resultProtocol = new ResultProtocol();
		resultProtocol.fromJson(obj.optJSONObject("resultprotocol"));
	}
}
