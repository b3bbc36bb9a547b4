/*
 * Login reply body: the user's id and the socket the server saw, the socket nested as a JSON
 * object under "socketinfoprotocol".
 */
package cn.com.midelia.core.server.udp.p2p;

import org.json.JSONObject;

/**
 * P2P登录结果: the user id and the socket the server sees
 */
public class LoginResultProtocol extends BaseProtocol {

	private int id;
	private SocketInfoProtocol socketInfoProtocol;

	public LoginResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		// No setter exists for the socket, so callers fill the object returned by
		// getSocketInfoProtocol in place.
		socketInfoProtocol = new SocketInfoProtocol();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public SocketInfoProtocol getSocketInfoProtocol() {
		return socketInfoProtocol;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("socketinfoprotocol", socketInfoProtocol.toJson());
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		id = obj.optInt("id", 0);
		socketInfoProtocol = new SocketInfoProtocol();
		socketInfoProtocol.fromJson(obj.optJSONObject("socketinfoprotocol"));
	}
}
