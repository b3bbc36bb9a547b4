/*
 * Notice that the account logged in elsewhere and this client is being forced offline. It carries
 * the new address as an IP string and a port under "newip" and "newport".
 */
package cn.com.midelia.im.protocol.login;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 在其他地方登录, 被迫下线 (4)
 */
public class LoginAnotherProtocol extends BaseProtocol {

	private String newIP;
	private int newPort;

	public LoginAnotherProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		newIP = "";
		// "" and 0 are also what fromJson yields when the keys are missing, so an unset address
		// cannot be told apart from an absent one.
		newPort = 0;
	}

	public String getNewIP() {
		return newIP;
	}

	public void setNewIP(String newIP) {
		this.newIP = newIP;
	}

	public int getNewPort() {
		return newPort;
	}

	public void setNewPort(int newPort) {
		this.newPort = newPort;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("newip", newIP);
		obj.put("newport", newPort);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		newIP = obj.optString("newip", "");
		newPort = obj.optInt("newport", 0);
	}
}
