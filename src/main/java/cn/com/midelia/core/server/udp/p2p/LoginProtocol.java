/*
 * Login request body: login name, password and the client's own local socket. toJson writes them
 * under "loginname", "password" and a nested "localsocketinfo" object, and fromJson reads them
 * back.
 */
package cn.com.midelia.core.server.udp.p2p;

import org.json.JSONObject;

/**
 * P2P登录协议: login name, password and the client's local socket
 */
public class LoginProtocol extends BaseProtocol {

	private String loginName;
	private String password;
	private SocketInfoProtocol localSocketInfo;

	public LoginProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		// Strings default to empty rather than null so that toJson emits both keys right after
		// construction.
		loginName = "";
		password = "";
		localSocketInfo = new SocketInfoProtocol();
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

	public SocketInfoProtocol getLocalSocketInfo() {
		return localSocketInfo;
	}

	public void setLocalSocketInfo(SocketInfoProtocol localSocketInfo) {
		this.localSocketInfo = localSocketInfo;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("loginname", loginName);
		obj.put("password", password);
		obj.put("localsocketinfo", localSocketInfo.toJson());
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		loginName = obj.optString("loginname", "");
		password = obj.optString("password", "");
		// A new socket object is parsed each time; if "localsocketinfo" is absent, optJSONObject
		// returns null and the nested fromJson resets it to an empty ip and port 0.
		localSocketInfo = new SocketInfoProtocol();
		localSocketInfo.fromJson(obj.optJSONObject("localsocketinfo"));
	}
}
