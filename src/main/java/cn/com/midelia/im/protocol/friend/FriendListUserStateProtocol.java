/*
 * Wraps the state entries of a friend list and converts them to and from JSON. toJson stores each
 * entry as the object its own toJson returns, in a JSON array under "userstatesprotocol". fromJson
 * builds a new array sized to that JSON array and fills every slot with a fresh UserStateProtocol.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 好友列表状态 (10003, 100105)
 */
public class FriendListUserStateProtocol extends BaseProtocol {

	private UserStateProtocol[] userStatesProtocol;

	public FriendListUserStateProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		userStatesProtocol = new UserStateProtocol[0];
	}

	public UserStateProtocol[] getUserStatesProtocol() {
		return userStatesProtocol;
	}

	public void setUserStatesProtocol(UserStateProtocol[] userStatesProtocol) {
		this.userStatesProtocol = userStatesProtocol;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		JSONArray userStatesProtocolArray = new JSONArray();
		for (int i = 0; i < userStatesProtocol.length; i++) {
			userStatesProtocolArray.put(userStatesProtocol[i].toJson());
		}
		obj.put("userstatesprotocol", userStatesProtocolArray);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		JSONArray userStatesProtocolArray = obj.optJSONArray("userstatesprotocol");
		// A missing key or a non-array value gives a zero-length array, so the loop below never
		// touches the null JSON array.
		userStatesProtocol = new UserStateProtocol[userStatesProtocolArray == null ? 0 : userStatesProtocolArray.length()];
		for (int i = 0; i < userStatesProtocol.length; i++) {
			userStatesProtocol[i] = new UserStateProtocol();
			// An element that is not an object makes optJSONObject return null, and that entry
			// resets to defaults; e.g. [{...}, 7] yields two entries, the second a default one.
			userStatesProtocol[i].fromJson(userStatesProtocolArray.optJSONObject(i));
		}
	}
}
