/*
 * Holds a group's id, number and two version counters, and converts them to and from a flat JSON
 * object on top of the parent's keys. fromJson assigns every field, so keys missing from the input
 * fall back to 0 or "" instead of keeping earlier values.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 群版本信息
 */
public class GroupVersionProtocol extends BaseProtocol {

	private int groupID;
	/**
	 * Kept as a string, unlike the numeric id. It defaults to "", and optString turns a numeric
	 * JSON value such as 1001 into "1001".
	 */
	private String groupNumber;
	private int groupInfoVersion;
	private int groupUserListVersion;

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public String getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	public int getGroupInfoVersion() {
		return groupInfoVersion;
	}

	public void setGroupInfoVersion(int groupInfoVersion) {
		this.groupInfoVersion = groupInfoVersion;
	}

	public int getGroupUserListVersion() {
		return groupUserListVersion;
	}

	public void setGroupUserListVersion(int groupUserListVersion) {
		this.groupUserListVersion = groupUserListVersion;
	}

	public GroupVersionProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupID = 0;
		groupNumber = "";
		groupInfoVersion = 0;
		groupUserListVersion = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("groupid", groupID);
		obj.put("groupnumber", groupNumber);
		obj.put("groupinfoversion", groupInfoVersion);
		obj.put("groupuserlistversion", groupUserListVersion);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null object resets all fields, the parent's included, through initialize.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		groupID = obj.optInt("groupid", 0);
		groupNumber = obj.optString("groupnumber", "");
		groupInfoVersion = obj.optInt("groupinfoversion", 0);
		groupUserListVersion = obj.optInt("groupuserlistversion", 0);
	}
}
