/*
 * Carries a request to drop the friend link with one other user, adding the keys "otherid" and
 * "otherremoveyourself" to the base JSON object and reading them back with 0 and false when they
 * are missing.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 删除好友请求 (100014)
 */
public class DeleteFriendUserProtocol extends BaseProtocol {

	private int otherID;
	private boolean otherRemoveYourself;

	public DeleteFriendUserProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		otherID = 0;
		otherRemoveYourself = false;
	}

	public int getOtherID() {
		return otherID;
	}

	public void setOtherID(int otherID) {
		this.otherID = otherID;
	}

	public boolean isOtherRemoveYourself() {
		return otherRemoveYourself;
	}

	public void setOtherRemoveYourself(boolean otherRemoveYourself) {
		this.otherRemoveYourself = otherRemoveYourself;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("otherid", otherID);
		obj.put("otherremoveyourself", otherRemoveYourself);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null object resets every field, base state included, so an instance reused for a new
		// read keeps nothing from the previous one.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		otherID = obj.optInt("otherid", 0);
		otherRemoveYourself = obj.optBoolean("otherremoveyourself", false);
	}
}
