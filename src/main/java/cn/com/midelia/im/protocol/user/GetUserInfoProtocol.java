/*
 * Holds a request for one user's profile by id, carrying just the id in the "userid" JSON key; 0
 * is the default after construction, for a missing key, and after fromJson(null).
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 根据用户ID取得用户资料 (600003)
 */
public class GetUserInfoProtocol extends BaseProtocol {

	private int userId;

	public GetUserInfoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		userId = 0;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("userid", userId);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		userId = obj.optInt("userid", 0);
	}
}
