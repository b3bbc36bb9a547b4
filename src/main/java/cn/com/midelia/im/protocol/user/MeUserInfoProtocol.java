/*
 * Bundles the current user's profile: nested UserBaseProtocol and UserCardProtocol objects plus
 * login alias, email, mobile and a version number, converted to and from JSON. toJson embeds the
 * two nested objects' own JSON under "userbase" and "usercard". fromJson builds new nested
 * instances and lets each parse its own sub-object, so a missing sub-object yields a reset
 * instance rather than null. The nested objects have getters only and are replaced on every parse
 * rather than changed in place.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 个人资料: 基本资料、名片、登录别名/邮箱/手机和版本
 */
public class MeUserInfoProtocol extends BaseProtocol {

	private UserBaseProtocol userBase;
	private UserCardProtocol userCard;
	private String loginAlias;
	private String loginEmail;
	private String loginMobile;
	/**
	 * This version is read from this object's own level of the JSON, apart from the one
	 * GetMeInfoResultProtocol reads one level up.
	 */
	private int version;

	public MeUserInfoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		userBase = new UserBaseProtocol();
		userCard = new UserCardProtocol();
		loginAlias = "";
		loginEmail = "";
		loginMobile = "";
		version = 0;
	}

	public UserBaseProtocol getUserBase() {
		return userBase;
	}

	public UserCardProtocol getUserCard() {
		return userCard;
	}

	public String getLoginAlias() {
		return loginAlias;
	}

	public void setLoginAlias(String loginAlias) {
		this.loginAlias = loginAlias;
	}

	public String getLoginEmail() {
		return loginEmail;
	}

	public void setLoginEmail(String loginEmail) {
		this.loginEmail = loginEmail;
	}

	public String getLoginMobile() {
		return loginMobile;
	}

	public void setLoginMobile(String loginMobile) {
		this.loginMobile = loginMobile;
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
		obj.put("userbase", userBase.toJson());
		obj.put("usercard", userCard.toJson());
		obj.put("loginalias", loginAlias);
		obj.put("loginemail", loginEmail);
		obj.put("loginmobile", loginMobile);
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
		// Replacing instead of reusing means references returned earlier by getUserBase or
		// getUserCard keep the old data.
		userBase = new UserBaseProtocol();
		userBase.fromJson(obj.optJSONObject("userbase"));
		userCard = new UserCardProtocol();
		userCard.fromJson(obj.optJSONObject("usercard"));
		loginAlias = obj.optString("loginalias", "");
		loginEmail = obj.optString("loginemail", "");
		loginMobile = obj.optString("loginmobile", "");
		version = obj.optInt("version", 0);
	}
}
