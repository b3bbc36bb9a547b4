/*
 * Describes a user being added to a group, by group id, group number and the added user's id. The
 * group number is kept as a string while the two ids are ints. Each value maps to a lowercase JSON
 * key and reads back with "" or 0 when missing.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 申请或后台管理接受加入群
 */
public class BeJoinGroupProtocol extends BaseProtocol {

	private int groupID;
	private String groupNumber;
	private int beAddUserId;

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

	public int getBeAddUserId() {
		return beAddUserId;
	}

	public void setBeAddUserId(int beAddUserId) {
		this.beAddUserId = beAddUserId;
	}

	/**
	 * The constructor runs initialize, so getters on a new object return 0 and "" instead of null.
	 */
	public BeJoinGroupProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupID = 0;
		groupNumber = "";
		beAddUserId = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("groupid", groupID);
		obj.put("groupnumber", groupNumber);
		obj.put("beadduserid", beAddUserId);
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
		groupNumber = obj.optString("groupnumber", "");
		beAddUserId = obj.optInt("beadduserid", 0);
	}
}
