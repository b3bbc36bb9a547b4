/*
 * Holds a list of user type items plus a version number and converts both to and from JSON. toJson
 * nests each item's own toJson output in an array under "usertypeitemsprotocol". fromJson builds a
 * fresh item for every array slot and lets each item parse its own entry.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户类型列表协议(结果): roles and role levels with their data version
 */
public class GetUserTypeListResultProtocol extends BaseProtocol {

	private UserTypeItemProtocol[] userTypeItemsProtocol;
	private int version;

	public GetUserTypeListResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		userTypeItemsProtocol = new UserTypeItemProtocol[0];
		version = 0;
	}

	public UserTypeItemProtocol[] getUserTypeItemsProtocol() {
		return userTypeItemsProtocol;
	}

	public void setUserTypeItemsProtocol(UserTypeItemProtocol[] userTypeItemsProtocol) {
		this.userTypeItemsProtocol = userTypeItemsProtocol;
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
		JSONArray userTypeItemsProtocolArray = new JSONArray();
		for (int i = 0; i < userTypeItemsProtocol.length; i++) {
			userTypeItemsProtocolArray.put(userTypeItemsProtocol[i].toJson());
		}
		obj.put("usertypeitemsprotocol", userTypeItemsProtocolArray);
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
		JSONArray userTypeItemsProtocolArray = obj.optJSONArray("usertypeitemsprotocol");
		// A missing or non-array key gives a zero-length array, so after parsing the getter
		// returns an empty array rather than null.
		userTypeItemsProtocol = new UserTypeItemProtocol[userTypeItemsProtocolArray == null ? 0 : userTypeItemsProtocolArray.length()];
		for (int i = 0; i < userTypeItemsProtocol.length; i++) {
			userTypeItemsProtocol[i] = new UserTypeItemProtocol();
			// optJSONObject returns null for a slot that is not an object, and the item's fromJson
			// then resets that item to defaults. For example, an array holding one object and the
			// number 5 yields two items, the second with id 0 and empty strings.
			userTypeItemsProtocol[i].fromJson(userTypeItemsProtocolArray.optJSONObject(i));
		}
		version = obj.optInt("version", 0);
	}
}
