/*
 * Reports that a group's messages were not all received, carrying only the group id as "groupid"
 * on top of the base fields, read back as 0 when missing.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 群消息未接收完整的通知
 */
public class GroupMessageLoseProtocol extends BaseProtocol {

	private int groupID;

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public GroupMessageLoseProtocol() {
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
