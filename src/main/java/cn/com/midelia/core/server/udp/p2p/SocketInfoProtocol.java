/*
 * One ip address and port, nested inside the login and info protocols; toJson writes "ip" and
 * "port" and fromJson reads them, using "" and 0 for missing keys.
 */
package cn.com.midelia.core.server.udp.p2p;

import org.json.JSONObject;

/**
 * Socket信息: an ip address and port
 */
public class SocketInfoProtocol extends BaseProtocol {

	private String ip;
	private int port;

	public SocketInfoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		ip = "";
		port = 0;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("ip", ip);
		obj.put("port", port);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Null arrives when a caller passes optJSONObject of an absent key; resetting here keeps
		// ip empty and port 0.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		ip = obj.optString("ip", "");
		port = obj.optInt("port", 0);
	}
}
