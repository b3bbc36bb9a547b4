/*
 * Answers a friend group list request with the groups and a version number. toJson writes each
 * FriendBranchProtocol's JSON into the "friendbranchsprotocol" array and adds the version.
 * fromJson rebuilds fresh FriendBranchProtocol objects from that array before reading the version.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 好友分组列表回应 (100100)
 */
public class GetFriendGroupListResultProtocol extends BaseProtocol {

	private FriendBranchProtocol[] friendBranchsProtocol;
	private int version;

	public GetFriendGroupListResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		friendBranchsProtocol = new FriendBranchProtocol[0];
		version = 0;
	}

	public FriendBranchProtocol[] getFriendBranchsProtocol() {
		return friendBranchsProtocol;
	}

	/**
	 * Stores the given array without copying; toJson later calls toJson on each of its elements.
	 */
	public void setFriendBranchsProtocol(FriendBranchProtocol[] friendBranchsProtocol) {
		this.friendBranchsProtocol = friendBranchsProtocol;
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
		JSONArray friendBranchsProtocolArray = new JSONArray();
		for (int i = 0; i < friendBranchsProtocol.length; i++) {
			friendBranchsProtocolArray.put(friendBranchsProtocol[i].toJson());
		}
		obj.put("friendbranchsprotocol", friendBranchsProtocolArray);
		obj.put("version", version);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		JSONArray friendBranchsProtocolArray = obj.optJSONArray("friendbranchsprotocol");
		// The size comes from the JSON array, or zero when the key is missing or not an array, so
		// the loop below only reads from the array when it exists.
		friendBranchsProtocol = new FriendBranchProtocol[friendBranchsProtocolArray == null ? 0 : friendBranchsProtocolArray.length()];
		for (int i = 0; i < friendBranchsProtocol.length; i++) {
			friendBranchsProtocol[i] = new FriendBranchProtocol();
			friendBranchsProtocol[i].fromJson(friendBranchsProtocolArray.optJSONObject(i));
		}
		version = obj.optInt("version", 0);
	}
}
