/*
 * Carries a web user's login name and password as JSON by adding the "loginname" and "password"
 * keys to the fields that BaseProtocol writes and reads. toJson and fromJson use the same two
 * keys, and a missing key reads back as an empty string.
 */
package cn.com.midelia.im.protocol.web2;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 网页用户登录 (500001)
 */
public class WebLoginProtocol extends BaseProtocol {

	private String loginName;
	private String password;

	/**
	 * Calling initialize() here means a new object starts with empty strings rather than nulls.
	 */
	public WebLoginProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		loginName = "";
		password = "";
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("loginname", loginName);
		obj.put("password", password);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Running initialize() gives a null object the state of a new instance instead of keeping
		// the values of an earlier message.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		loginName = obj.optString("loginname", "");
		password = obj.optString("password", "");
	}
}
