/*
 * Describes one system customer-service group by id, name and number, and maps these three fields
 * to "groupid", "groupname" and "groupnumber" on top of the parent's JSON.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 系统客服群
 */
public class SysCustomerServiceGroupProtocol extends BaseProtocol {

	private int groupId;
	private String groupName;
	private String groupNumber;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	public SysCustomerServiceGroupProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupId = 0;
		groupName = "";
		groupNumber = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("groupid", groupId);
		obj.put("groupname", groupName);
		obj.put("groupnumber", groupNumber);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// With no object, initialize restores id 0 and an empty name and number. Otherwise each
		// key is read on its own, so {"groupid":5} gives id 5 with "" for both strings.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		groupId = obj.optInt("groupid", 0);
		groupName = obj.optString("groupname", "");
		groupNumber = obj.optString("groupnumber", "");
	}
}
