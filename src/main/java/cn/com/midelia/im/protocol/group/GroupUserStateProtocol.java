/*
 * Extends the user state message with one group id, carried under the JSON key "groupid" beside
 * whatever keys the parent writes and reads.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.user.UserStateProtocol;

import org.json.JSONObject;

/**
 * 群用户状态: 用户状态加群ID
 */
public class GroupUserStateProtocol extends UserStateProtocol {

	private int groupID;

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public GroupUserStateProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupID = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		// This is written after the parent's keys, so it replaces any "groupid" the parent may
		// have put.
		obj.put("groupid", groupID);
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
	}
}
