/*
 * Reports a chat room member's presence: room and member ids, whether a camera is on, the client
 * software details as a nested object, a network endpoint, a numeric state with its caption, and a
 * version. The nested client info is written by calling its own toJson and is rebuilt from a fresh
 * instance on every non-null decode.
 */
package cn.com.midelia.im.protocol.chatroom;

import cn.com.midelia.im.protocol.user.ClientSoftInfoProtocol;
import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 聊天室成员状态协议 (820001)
 */
public class ChatRoomUserStateProtocol extends BaseProtocol {

	private int chatRoomID;
	private int id;
	private boolean camera;
	/**
	 * Non-null after construction or fromJson; the setter can change that, and toJson needs it
	 * non-null or it throws NullPointerException.
	 */
	private ClientSoftInfoProtocol clientSoftInfo;
	private String ip;
	/**
	 * 0 by default and when the key is absent; no range check is made.
	 */
	private int port;
	private int userState;
	private String stateCaption;
	private int version;

	public ChatRoomUserStateProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		chatRoomID = 0;
		id = 0;
		camera = false;
		clientSoftInfo = new ClientSoftInfoProtocol();
		ip = "";
		port = 0;
		userState = 0;
		stateCaption = "";
		version = 0;
	}

	public int getChatRoomID() {
		return chatRoomID;
	}

	public void setChatRoomID(int chatRoomID) {
		this.chatRoomID = chatRoomID;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public void setClientSoftInfo(ClientSoftInfoProtocol clientSoftInfo) {
		this.clientSoftInfo = clientSoftInfo;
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

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("chatroomid", chatRoomID);
		obj.put("id", id);
		obj.put("camera", camera);
		obj.put("clientsoftinfo", clientSoftInfo.toJson());
		obj.put("ip", ip);
		obj.put("port", port);
		obj.put("userstate", userState);
		obj.put("statecaption", stateCaption);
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
		chatRoomID = obj.optInt("chatroomid", 0);
		id = obj.optInt("id", 0);
		// optBoolean accepts a JSON boolean or the strings "true" and "false" and falls back to
		// false for anything else.
		camera = obj.optBoolean("camera", false);
		// A new instance is made first so an object handed in through the setter is not changed by
		// decoding; a missing key gives its fromJson null.
		clientSoftInfo = new ClientSoftInfoProtocol();
		clientSoftInfo.fromJson(obj.optJSONObject("clientsoftinfo"));
		ip = obj.optString("ip", "");
		port = obj.optInt("port", 0);
		userState = obj.optInt("userstate", 0);
		stateCaption = obj.optString("statecaption", "");
		version = obj.optInt("version", 0);
	}
}
