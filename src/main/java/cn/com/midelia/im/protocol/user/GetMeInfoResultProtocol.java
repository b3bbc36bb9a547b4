/*
 * Holds the reply to a request for the current user's own profile: a nested MeUserInfoProtocol
 * plus an integer version, serialized under "meuserinfo" and "version". Only a getter exposes the
 * profile, so callers change it through the returned object, and each fromJson replaces it with a
 * fresh instance.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 获取个人资料返回 (20021)
 */
public class GetMeInfoResultProtocol extends BaseProtocol {

	private MeUserInfoProtocol meUserInfo;
	private int version;

	public GetMeInfoResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		meUserInfo = new MeUserInfoProtocol();
		version = 0;
	}

	public MeUserInfoProtocol getMeUserInfo() {
		return meUserInfo;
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
		obj.put("meuserinfo", meUserInfo.toJson());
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
		// When "meuserinfo" is absent, the new instance receives null and falls back to its empty
		// defaults.
		meUserInfo = new MeUserInfoProtocol();
		meUserInfo.fromJson(obj.optJSONObject("meuserinfo"));
		version = obj.optInt("version", 0);
	}
}
