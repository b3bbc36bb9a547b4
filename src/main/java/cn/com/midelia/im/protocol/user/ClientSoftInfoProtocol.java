/*
 * Describes the client software a user is on, as two integer type codes and a version string, and
 * maps them to the "clientsoftmajortype", "clientsoftnetworktype" and "clientversion" JSON keys.
 * The codes default to 0 and the version to an empty string, both on construction and for keys
 * missing when parsing. UserStateProtocol embeds one of these and rebuilds it on each parse,
 * passing null when its "clientsoftinfo" key is absent, which leads to the reset branch of
 * fromJson.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 客户端软件信息: major type, network type and version of the client in use
 */
public class ClientSoftInfoProtocol extends BaseProtocol {

	private int clientSoftMajorType;
	private int clientSoftNetworkType;
	/**
	 * Kept as text exactly as received; no parsing or comparison of the version happens here.
	 */
	private String clientVersion;

	public ClientSoftInfoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		clientSoftMajorType = 0;
		clientSoftNetworkType = 0;
		clientVersion = "";
	}

	public int getClientSoftMajorType() {
		return clientSoftMajorType;
	}

	public void setClientSoftMajorType(int clientSoftMajorType) {
		this.clientSoftMajorType = clientSoftMajorType;
	}

	public int getClientSoftNetworkType() {
		return clientSoftNetworkType;
	}

	public void setClientSoftNetworkType(int clientSoftNetworkType) {
		this.clientSoftNetworkType = clientSoftNetworkType;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("clientsoftmajortype", clientSoftMajorType);
		obj.put("clientsoftnetworktype", clientSoftNetworkType);
		obj.put("clientversion", clientVersion);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		clientSoftMajorType = obj.optInt("clientsoftmajortype", 0);
		clientSoftNetworkType = obj.optInt("clientsoftnetworktype", 0);
		clientVersion = obj.optString("clientversion", "");
	}
}
