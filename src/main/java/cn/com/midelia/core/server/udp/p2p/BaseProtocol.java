package cn.com.midelia.core.server.udp.p2p;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * P2P协议基类: the JSON body of one P2P packet of the UDP server. Subclasses set their defaults in
 * initialize(), write their fields in toJson() under lower-case keys and read them in fromJson().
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
