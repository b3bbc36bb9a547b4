/*
 * Addresses a chat value from one user to another by sender id, receiver id and receiver login
 * name, using the JSON keys "sendid", "receid" and "receloginname". Missing keys read as 0 or an
 * empty string, and null input resets all three.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 聊天附加值协议 (100102), forwarded to the receiver or kept until it logs in
 */
public class ChatAdditionalValueProtocol extends BaseProtocol {

	private int sendID;
	private int receID;
	/**
	 * Carried alongside the receiver id. Neither toJson nor fromJson checks that the two refer to
	 * the same user.
	 */
	private String receLoginName;

	public ChatAdditionalValueProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		sendID = 0;
		receID = 0;
		receLoginName = "";
	}

	public int getSendID() {
		return sendID;
	}

	public void setSendID(int sendID) {
		this.sendID = sendID;
	}

	public int getReceID() {
		return receID;
	}

	public void setReceID(int receID) {
		this.receID = receID;
	}

	public String getReceLoginName() {
		return receLoginName;
	}

	public void setReceLoginName(String receLoginName) {
		this.receLoginName = receLoginName;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("sendid", sendID);
		obj.put("receid", receID);
		obj.put("receloginname", receLoginName);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		sendID = obj.optInt("sendid", 0);
		receID = obj.optInt("receid", 0);
		receLoginName = obj.optString("receloginname", "");
	}
}
