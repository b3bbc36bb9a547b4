/*
 * Carries a group creation request: caption, group type, member ids and admin ids. The two id
 * lists are written as number arrays under "userlist" and "adminlist". fromJson reads them back
 * into new int arrays of the same length.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建群: 群名称, 群类型, 成员及管理员
 */
public class CreateGroupProtocol extends BaseProtocol {

	private String teamCaption;
	private int groupType;
	private int[] userList;
	private int[] adminList;

	public String getTeamCaption() {
		return teamCaption;
	}

	public void setTeamCaption(String teamCaption) {
		this.teamCaption = teamCaption;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public int[] getUserList() {
		return userList;
	}

	public void setUserList(int[] userList) {
		this.userList = userList;
	}

	public int[] getAdminList() {
		return adminList;
	}

	public void setAdminList(int[] adminList) {
		this.adminList = adminList;
	}

	public CreateGroupProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		teamCaption = "";
		groupType = 0;
		// Empty arrays rather than null, so toJson on a fresh object writes two empty JSON arrays.
		userList = new int[0];
		adminList = new int[0];
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("teamcaption", teamCaption);
		obj.put("grouptype", groupType);
		obj.put("userlist", new JSONArray(userList));
		obj.put("adminlist", new JSONArray(adminList));
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		teamCaption = obj.optString("teamcaption", "");
		groupType = obj.optInt("grouptype", 0);
		// One local variable serves both lists; it is reassigned for the adminlist read only after
		// the first loop has finished with it.
		JSONArray a = obj.optJSONArray("userlist");
		userList = new int[a == null ? 0 : a.length()];
		for (int i = 0; i < userList.length; i++) {
			userList[i] = a.optInt(i);
		}
		a = obj.optJSONArray("adminlist");
		adminList = new int[a == null ? 0 : a.length()];
		for (int i = 0; i < adminList.length; i++) {
			// Ids are copied as given, with no duplicate or overlap check between the two lists; a
			// non-numeric element becomes 0.
			adminList[i] = a.optInt(i);
		}
	}
}
