/*
 * Holds a reply listing groups and the customer-service users in them, as arrays of
 * FriendBranchProtocol and FriendUserTidyProtocol, and converts them to and from JSON arrays under
 * "friendbranchsprotocol" and "friendusersprotocol". toJson turns each element into JSON through
 * its own toJson. fromJson replaces both arrays with new ones sized from the incoming JSON arrays.
 * initialize leaves both arrays empty rather than null, and a null input to fromJson resets to
 * that state.
 */
package cn.com.midelia.im.protocol.syscustomerservice;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.friend.FriendBranchProtocol;
import cn.com.midelia.im.protocol.friend.FriendUserTidyProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统客服列表 (100104): 分组和客服
 */
public class GetSysCustomerServiceResultProtocol extends BaseProtocol {

	private FriendBranchProtocol[] friendBranchsProtocol;
	private FriendUserTidyProtocol[] friendUsersProtocol;

	public GetSysCustomerServiceResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		friendBranchsProtocol = new FriendBranchProtocol[0];
		friendUsersProtocol = new FriendUserTidyProtocol[0];
	}

	public FriendBranchProtocol[] getFriendBranchsProtocol() {
		return friendBranchsProtocol;
	}

	public void setFriendBranchsProtocol(FriendBranchProtocol[] friendBranchsProtocol) {
		this.friendBranchsProtocol = friendBranchsProtocol;
	}

	public FriendUserTidyProtocol[] getFriendUsersProtocol() {
		return friendUsersProtocol;
	}

	public void setFriendUsersProtocol(FriendUserTidyProtocol[] friendUsersProtocol) {
		this.friendUsersProtocol = friendUsersProtocol;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		JSONArray friendBranchsProtocolArray = new JSONArray();
		// Each element's toJson is called directly, so neither array may contain null slots when
		// serializing.
		for (int i = 0; i < friendBranchsProtocol.length; i++) {
			friendBranchsProtocolArray.put(friendBranchsProtocol[i].toJson());
		}
		obj.put("friendbranchsprotocol", friendBranchsProtocolArray);
		JSONArray friendUsersProtocolArray = new JSONArray();
		for (int i = 0; i < friendUsersProtocol.length; i++) {
			friendUsersProtocolArray.put(friendUsersProtocol[i].toJson());
		}
		obj.put("friendusersprotocol", friendUsersProtocolArray);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// A missing or non-array key gives null and therefore length 0, so the loop never
		// dereferences a.
		JSONArray a = obj.optJSONArray("friendbranchsprotocol");
		friendBranchsProtocol = new FriendBranchProtocol[a == null ? 0 : a.length()];
		for (int i = 0; i < friendBranchsProtocol.length; i++) {
			friendBranchsProtocol[i] = new FriendBranchProtocol();
			// Entries that are not JSON objects reach FriendBranchProtocol.fromJson as null, yet
			// each still fills a slot, so the array length always equals the JSON array length.
			friendBranchsProtocol[i].fromJson(a.optJSONObject(i));
		}
		// The same local is reassigned only after the branch loop has finished with the previous
		// array.
		a = obj.optJSONArray("friendusersprotocol");
		friendUsersProtocol = new FriendUserTidyProtocol[a == null ? 0 : a.length()];
		for (int i = 0; i < friendUsersProtocol.length; i++) {
			friendUsersProtocol[i] = new FriendUserTidyProtocol();
			friendUsersProtocol[i].fromJson(a.optJSONObject(i));
		}
	}
}
