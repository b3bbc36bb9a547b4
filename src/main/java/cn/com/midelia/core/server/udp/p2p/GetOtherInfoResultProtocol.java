/*
 * Result body for another user's data: its id plus two nested SocketInfoProtocol objects, the
 * local socket the user reported and the socket the server sees. Each socket is serialized as a
 * nested JSON object under its own lower-case key.
 */
package cn.com.midelia.core.server.udp.p2p;

import org.json.JSONObject;

/**
 * 获取对方信息协议(结果): the other user's id, local socket and the socket the server sees
 */
public class GetOtherInfoResultProtocol extends BaseProtocol {

	private int id;
	private SocketInfoProtocol localSocketInfo;
	private SocketInfoProtocol socketInfoProtocol;

	public GetOtherInfoResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		// Both sockets start as empty objects so toJson can serialize them right after
		// construction or a reset.
		localSocketInfo = new SocketInfoProtocol();
		socketInfoProtocol = new SocketInfoProtocol();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public SocketInfoProtocol getLocalSocketInfo() {
		return localSocketInfo;
	}

	public void setLocalSocketInfo(SocketInfoProtocol localSocketInfo) {
		this.localSocketInfo = localSocketInfo;
	}

	public SocketInfoProtocol getSocketInfoProtocol() {
		return socketInfoProtocol;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("localsocketinfo", localSocketInfo.toJson());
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
		// Fresh objects are built before parsing so that a missing nested key leaves empty sockets
		// rather than stale ones; optJSONObject gives null there.
		localSocketInfo = new SocketInfoProtocol();
		localSocketInfo.fromJson(obj.optJSONObject("localsocketinfo"));
		socketInfoProtocol = new SocketInfoProtocol();
		socketInfoProtocol.fromJson(obj.optJSONObject("socketinfoprotocol"));
	}
}
