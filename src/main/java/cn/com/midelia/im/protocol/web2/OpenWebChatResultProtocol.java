/*
 * Holds the reply to an open-chat request: the other party's id, login name, display name, head
 * file name, state and a client key, mapped one to one onto lowercase JSON keys. initialize and
 * fromJson default id and state to 0, not -1, so a missing key reads as 0 and a -1 value appears
 * only when it was sent or set.
 */
package cn.com.midelia.im.protocol.web2;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 网页用户打开聊天返回 (500004): 对方的资料和状态, 找不到时 id 和 state 为 -1
 */
public class OpenWebChatResultProtocol extends BaseProtocol {

	private int id;
	private String loginName;
	private String displayName;
	private String headFileName;
	private int state;
	/**
	 * Carried as text and written back unchanged by toJson; nothing here reads its content.
	 */
	private String clientKey;

	public OpenWebChatResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		loginName = "";
		displayName = "";
		headFileName = "";
		state = 0;
		clientKey = "";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getHeadFileName() {
		return headFileName;
	}

	public void setHeadFileName(String headFileName) {
		this.headFileName = headFileName;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getClientKey() {
		return clientKey;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("loginname", loginName);
		obj.put("displayname", displayName);
		obj.put("headfilename", headFileName);
		obj.put("state", state);
		obj.put("clientkey", clientKey);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Null input resets all six fields, leaving id and state at 0 rather than -1.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		id = obj.optInt("id", 0);
		loginName = obj.optString("loginname", "");
		displayName = obj.optString("displayname", "");
		headFileName = obj.optString("headfilename", "");
		state = obj.optInt("state", 0);
		clientKey = obj.optString("clientkey", "");
	}
}
