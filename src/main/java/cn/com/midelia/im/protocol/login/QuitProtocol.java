/*
 * Tells the user to quit, with a single text reason stored under "reason" next to the parent's
 * keys.
 */
package cn.com.midelia.im.protocol.login;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 让用户退出 (3)
 */
public class QuitProtocol extends BaseProtocol {

	private String reason;

	public QuitProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		reason = "";
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("reason", reason);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// A missing key gives "", and a non-string value is stored as its text form, e.g. 3
		// becomes "3".
		reason = obj.optString("reason", "");
	}
}
