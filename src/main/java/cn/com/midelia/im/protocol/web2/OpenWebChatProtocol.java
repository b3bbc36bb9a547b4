/*
 * Holds a web user's request to open a chat, carrying an id and a login name under the "id" and
 * "loginname" keys. The class only stores both fields, defaulting to 0 and an empty string, writes
 * both on every toJson, and never itself chooses between them.
 */
package cn.com.midelia.im.protocol.web2;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 网页用户打开聊天 (500003): id 大于0时按ID, 否则按登录名
 */
public class OpenWebChatProtocol extends BaseProtocol {

	private int id;
	private String loginName;

	public OpenWebChatProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		loginName = "";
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

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("loginname", loginName);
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
		loginName = obj.optString("loginname", "");
	}
}
