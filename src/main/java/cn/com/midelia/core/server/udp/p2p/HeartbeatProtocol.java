/*
 * Heartbeat body carrying the sending user's id under "id"; fromJson falls back to 0 when the key
 * or the whole object is missing, the same value initialize sets.
 */
package cn.com.midelia.core.server.udp.p2p;

import org.json.JSONObject;

/**
 * P2P心跳协议: the user id
 */
public class HeartbeatProtocol extends BaseProtocol {

	private int id;

	public HeartbeatProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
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
	}
}
