/*
 * Holds one user's presence record: id, state code, caption, camera flag, a nested
 * ClientSoftInfoProtocol, ip, port and version, converted to and from a JSONObject. toJson embeds
 * the client info's own JSON under "clientsoftinfo". fromJson builds a fresh
 * ClientSoftInfoProtocol and hands it that sub-object, so a missing sub-object gives default
 * client info rather than null. OrganizationUserProtocol nests one of these and passes it null
 * when its own key is absent, which takes the reset path here.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 用户状态 (10004)
 */
public class UserStateProtocol extends BaseProtocol {

	private int id;
	private int userState;
	private String stateCaption;
	private boolean camera;
	/**
	 * Exposed by a getter only, so callers edit it in place; each fromJson swaps in a new
	 * instance.
	 */
	private ClientSoftInfoProtocol clientSoftInfo;
	private String ip;
	/**
	 * A plain int with 0 as the unset value; no range check is made.
	 */
	private int port;
	private int version;

	public UserStateProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		userState = 0;
		stateCaption = "";
		camera = false;
		clientSoftInfo = new ClientSoftInfoProtocol();
		ip = "";
		port = 0;
		version = 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserState() {
		return userState;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	public String getStateCaption() {
		return stateCaption;
	}

	public void setStateCaption(String stateCaption) {
		this.stateCaption = stateCaption;
	}

	public boolean isCamera() {
		return camera;
	}

	public void setCamera(boolean camera) {
		this.camera = camera;
	}

	public ClientSoftInfoProtocol getClientSoftInfo() {
		return clientSoftInfo;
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

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("userstate", userState);
		obj.put("statecaption", stateCaption);
		obj.put("camera", camera);
		obj.put("clientsoftinfo", clientSoftInfo.toJson());
		obj.put("ip", ip);
		obj.put("port", port);
		obj.put("version", version);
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
		userState = obj.optInt("userstate", 0);
		stateCaption = obj.optString("statecaption", "");
		camera = obj.optBoolean("camera", false);
		// A new instance on each parse leaves client info objects handed out earlier unchanged.
		clientSoftInfo = new ClientSoftInfoProtocol();
		clientSoftInfo.fromJson(obj.optJSONObject("clientsoftinfo"));
		ip = obj.optString("ip", "");
		port = obj.optInt("port", 0);
		version = obj.optInt("version", 0);
	}
}
