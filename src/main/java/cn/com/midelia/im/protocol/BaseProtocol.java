package cn.com.midelia.im.protocol;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 协议基类: the body of one IM message. Subclasses add their fields, set their defaults in
 * initialize(), write them in toJson() under lower-case keys and read them back in fromJson().
 */
public class BaseProtocol implements Serializable {

	private static final long serialVersionUID = 1L;

	public void initialize() {
	}

	public JSONObject toJson() {
		return new JSONObject();
	}

	public void fromJson(JSONObject obj) {
	}
}
