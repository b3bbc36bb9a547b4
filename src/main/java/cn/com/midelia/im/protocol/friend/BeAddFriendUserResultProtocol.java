/*
 * Notifies a user that another user added them, carrying the other user's id, login name and
 * display name. The three fields map to "otherid", "otherloginname" and "otherdisplayname",
 * defaulting to 0 or an empty string when absent.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 被加为好友通知 (100011)
 */
public class BeAddFriendUserResultProtocol extends BaseProtocol {

	private int otherID;
	private String otherLoginName;
	private String otherDisplayName;

	public BeAddFriendUserResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		otherID = 0;
		otherLoginName = "";
		otherDisplayName = "";
	}

	public int getOtherID() {
		return otherID;
	}

	public void setOtherID(int otherID) {
		this.otherID = otherID;
	}

	public String getOtherLoginName() {
		return otherLoginName;
	}

	public void setOtherLoginName(String otherLoginName) {
		this.otherLoginName = otherLoginName;
	}

	public String getOtherDisplayName() {
		return otherDisplayName;
	}

	public void setOtherDisplayName(String otherDisplayName) {
		this.otherDisplayName = otherDisplayName;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("otherid", otherID);
		obj.put("otherloginname", otherLoginName);
		obj.put("otherdisplayname", otherDisplayName);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null object resets all three fields, so a reused instance does not keep the previous
		// other user's details after parsing null.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// optInt yields 0 for a missing or non-numeric otherid.
		otherID = obj.optInt("otherid", 0);
		otherLoginName = obj.optString("otherloginname", "");
		otherDisplayName = obj.optString("otherdisplayname", "");
	}
}
