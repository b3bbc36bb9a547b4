/*
 * Extends the user record with the friend's group id and a data version, chaining initialize,
 * toJson and fromJson to UserProtocol so the parent fields are handled first and these two keys
 * are added after.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.user.UserProtocol;

import org.json.JSONObject;

/**
 * 好友资料 (10006): the user protocol plus the friend group and the data version
 */
public class FriendUserProtocol extends UserProtocol {

	private int selfGroupID;
	private int version;

	@Override
	public void initialize() {
		super.initialize();
		selfGroupID = 0;
		version = 0;
	}

	public int getSelfGroupID() {
		return selfGroupID;
	}

	public void setSelfGroupID(int selfGroupID) {
		this.selfGroupID = selfGroupID;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("selfgroupid", selfGroupID);
		obj.put("version", version);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// On null, the overridden initialize resets both the UserProtocol fields and the two added
		// here.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		selfGroupID = obj.optInt("selfgroupid", 0);
		version = obj.optInt("version", 0);
	}
}
