/*
 * Adds two fields to the friend-user data it extends: an int type and a nested user state
 * serialized as a sub-object under "userstateprotocol".
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.friend.FriendUserProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;

import org.json.JSONObject;

/**
 * 校验组织机构用户协议(结果): the friend user data plus the type (1 own corp, 0 other) and the user state
 */
public class GetOrganizationUserCheckResultProtocol extends FriendUserProtocol {

	/**
	 * Any int is accepted here. 0 is both the default and the value for a missing key.
	 */
	private int type;
	private UserStateProtocol userStateProtocol;

	@Override
	public void initialize() {
		super.initialize();
		type = 0;
		userStateProtocol = new UserStateProtocol();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public UserStateProtocol getUserStateProtocol() {
		return userStateProtocol;
	}

	public void setUserStateProtocol(UserStateProtocol userStateProtocol) {
		this.userStateProtocol = userStateProtocol;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("type", type);
		obj.put("userstateprotocol", userStateProtocol.toJson());
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		type = obj.optInt("type", 0);
		// A new UserStateProtocol replaces the old one, so a reference taken earlier from
		// getUserStateProtocol keeps the previous state. A missing sub-object passes null to its
		// fromJson.
		userStateProtocol = new UserStateProtocol();
		userStateProtocol.fromJson(obj.optJSONObject("userstateprotocol"));
	}
}
