/*
 * Adds the login machine's mac and os to the client soft info message. Each method first runs the
 * superclass version and then handles these two fields, so the JSON is the parent's object plus
 * the keys mac and os.
 */
package cn.com.midelia.im.command.login;

import cn.com.midelia.im.protocol.user.ClientSoftInfoProtocol;

import org.json.JSONObject;

/**
 * 登录时客户端软件信息: the client soft info plus the mac address and os of the login machine
 */
public class LoginClientSoftInfoProtocol extends ClientSoftInfoProtocol {

	private String mac;
	private String os;

	public LoginClientSoftInfoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		mac = "";
		os = "";
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("mac", mac);
		obj.put("os", os);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null object resets to defaults. EncryptLoginProtocol passes null when its
		// clientsoftinfo key is absent.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		mac = obj.optString("mac", "");
		os = obj.optString("os", "");
	}
}
