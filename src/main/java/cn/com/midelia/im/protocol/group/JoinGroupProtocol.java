/*
 * Carries a join-group request notice: the target group's id and name, the applicant's id, login
 * name and nickname, and a free-text message. toJson adds six keys to the parent's object and
 * fromJson reads the same six back, with 0 or "" for any missing key.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 入群申请通知
 */
public class JoinGroupProtocol extends BaseProtocol {

	/**
	 * Serialized as "groupid", the same key the other group messages in this package use for their
	 * group id.
	 */
	private int groupID;
	private String groupName;
	private int userID;
	private String loginName;
	private String nickName;
	/**
	 * If a setter stores null here or in another string field, org.json's put drops the key, and
	 * reading it back yields "".
	 */
	private String message;

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public JoinGroupProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupID = 0;
		groupName = "";
		userID = 0;
		loginName = "";
		nickName = "";
		message = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("groupid", groupID);
		obj.put("groupname", groupName);
		obj.put("userid", userID);
		obj.put("loginname", loginName);
		obj.put("nickname", nickName);
		obj.put("message", message);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		groupID = obj.optInt("groupid", 0);
		groupName = obj.optString("groupname", "");
		userID = obj.optInt("userid", 0);
		loginName = obj.optString("loginname", "");
		nickName = obj.optString("nickname", "");
		message = obj.optString("message", "");
	}
}
