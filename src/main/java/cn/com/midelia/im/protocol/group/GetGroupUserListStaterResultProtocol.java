/*
 * Carries a group id with the state of each user in that group. toJson writes the states as an
 * array of the elements' own JSON under "groupuserstatelist". fromJson reads the group id first
 * and then builds one new GroupUserStateProtocol per array element.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群中用户的状态列表
 */
public class GetGroupUserListStaterResultProtocol extends BaseProtocol {

	private int groupID;
	private GroupUserStateProtocol[] groupUserStateList;

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public GroupUserStateProtocol[] getGroupUserStateList() {
		return groupUserStateList;
	}

	public void setGroupUserStateList(GroupUserStateProtocol[] groupUserStateList) {
		this.groupUserStateList = groupUserStateList;
	}

	public GetGroupUserListStaterResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupID = 0;
		groupUserStateList = new GroupUserStateProtocol[0];
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("groupid", groupID);
		JSONArray groupUserStateListArray = new JSONArray();
		// The array is walked in order, so the JSON array keeps the field's element order.
		for (int i = 0; i < groupUserStateList.length; i++) {
			groupUserStateListArray.put(groupUserStateList[i].toJson());
		}
		obj.put("groupuserstatelist", groupUserStateListArray);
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
		JSONArray a = obj.optJSONArray("groupuserstatelist");
		groupUserStateList = new GroupUserStateProtocol[a == null ? 0 : a.length()];
		for (int i = 0; i < groupUserStateList.length; i++) {
			groupUserStateList[i] = new GroupUserStateProtocol();
			// A non-object element passes null to that entry's fromJson, and a missing list leaves
			// the array empty.
			groupUserStateList[i].fromJson(a.optJSONObject(i));
		}
	}
}
