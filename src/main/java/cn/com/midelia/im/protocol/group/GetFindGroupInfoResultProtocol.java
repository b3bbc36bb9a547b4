/*
 * Holds the result of a group lookup: the group's id, caption and number, and the creator's id,
 * login name and nickname. toJson adds these six values under lowercase keys to the base JSON
 * object. fromJson reads the same keys, giving 0 for missing ids and "" for missing strings. The
 * group number is a string here, unlike the int group id.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 查找到的群信息及创建人
 */
public class GetFindGroupInfoResultProtocol extends BaseProtocol {

	private int groupID;
	private String groupCaption;
	private String groupNumber;
	private int groupCreateUserID;
	private String groupCreateUserLoginName;
	private String groupCreateUserNickName;

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public String getGroupCaption() {
		return groupCaption;
	}

	public void setGroupCaption(String groupCaption) {
		this.groupCaption = groupCaption;
	}

	public String getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	public int getGroupCreateUserID() {
		return groupCreateUserID;
	}

	public void setGroupCreateUserID(int groupCreateUserID) {
		this.groupCreateUserID = groupCreateUserID;
	}

	public String getGroupCreateUserLoginName() {
		return groupCreateUserLoginName;
	}

	public void setGroupCreateUserLoginName(String groupCreateUserLoginName) {
		this.groupCreateUserLoginName = groupCreateUserLoginName;
	}

	public String getGroupCreateUserNickName() {
		return groupCreateUserNickName;
	}

	public void setGroupCreateUserNickName(String groupCreateUserNickName) {
		this.groupCreateUserNickName = groupCreateUserNickName;
	}

	/**
	 * Running initialize here means a new result holds no null strings, so toJson writes all six
	 * keys.
	 */
	public GetFindGroupInfoResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupID = 0;
		groupCaption = "";
		groupNumber = "";
		groupCreateUserID = 0;
		groupCreateUserLoginName = "";
		groupCreateUserNickName = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("groupid", groupID);
		obj.put("groupcaption", groupCaption);
		obj.put("groupnumber", groupNumber);
		obj.put("groupcreateuserid", groupCreateUserID);
		obj.put("groupcreateuserloginname", groupCreateUserLoginName);
		obj.put("groupcreateusernickname", groupCreateUserNickName);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Null input resets all six fields, so no creator data from an earlier read is kept.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		groupID = obj.optInt("groupid", 0);
		groupCaption = obj.optString("groupcaption", "");
		groupNumber = obj.optString("groupnumber", "");
		// optInt also accepts numeric strings, e.g. "15" reads as 15, while a non-numeric value
		// reads as 0.
		groupCreateUserID = obj.optInt("groupcreateuserid", 0);
		groupCreateUserLoginName = obj.optString("groupcreateuserloginname", "");
		groupCreateUserNickName = obj.optString("groupcreateusernickname", "");
	}
}
