/*
 * Carries the server's answer to a web login as JSON: an error id, the user's id and login name, a
 * unified-login string and a list of client keys, on top of the fields of BaseProtocol. toJson
 * writes these under lower-case keys and fromJson reads the same keys back. A missing key gets the
 * value initialize() sets: 0, an empty string or an empty array.
 */
package cn.com.midelia.im.protocol.web2;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网页用户登录返回 (500002)
 */
public class WebLoginResultProtocol extends BaseProtocol {

	private int errorID;
	private int userID;
	private String loginname;
	private String unifiedLogin;
	private String[] clientKey;

	public WebLoginResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		errorID = 0;
		userID = 0;
		loginname = "";
		unifiedLogin = "";
		// An empty array rather than null, so toJson and the fromJson loop both have an array to
		// work with.
		clientKey = new String[0];
	}

	public int getErrorID() {
		return errorID;
	}

	public void setErrorID(int errorID) {
		this.errorID = errorID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getUnifiedLogin() {
		return unifiedLogin;
	}

	public void setUnifiedLogin(String unifiedLogin) {
		this.unifiedLogin = unifiedLogin;
	}

	public String[] getClientKey() {
		return clientKey;
	}

	public void setClientKey(String[] clientKey) {
		this.clientKey = clientKey;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("errorid", errorID);
		obj.put("userid", userID);
		obj.put("loginname", loginname);
		obj.put("unifiedlogin", unifiedLogin);
		obj.put("clientkey", new JSONArray(clientKey));
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// Each default equals the one initialize() sets, so a message missing a key reads the same
		// as a new object.
		errorID = obj.optInt("errorid", 0);
		userID = obj.optInt("userid", 0);
		loginname = obj.optString("loginname", "");
		unifiedLogin = obj.optString("unifiedlogin", "");
		JSONArray a = obj.optJSONArray("clientkey");
		// A missing "clientkey", or one that is not an array, leaves a zero-length array, so the
		// loop never touches a.
		clientKey = new String[a == null ? 0 : a.length()];
		for (int i = 0; i < clientKey.length; i++) {
			// A JSON null element becomes "" and any other element becomes its text, so ["a", 5,
			// null] gives {"a", "5", ""}.
			clientKey[i] = a.optString(i, "");
		}
	}
}
