/*
 * Holds only a sender id and a receiver id, serialised as "sendid" and "receid" after the base
 * fields and read back with 0 defaults.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 自定义表情协议 (100025), forwarded to the receiver
 */
public class CustomFaceUrlProtocol extends BaseProtocol {

	private int sendID;
	private int receID;

	public CustomFaceUrlProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		sendID = 0;
		receID = 0;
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

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("sendid", sendID);
		obj.put("receid", receID);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Null input sets both ids to 0 through initialize, the same state as a newly constructed
		// object.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		sendID = obj.optInt("sendid", 0);
		receID = obj.optInt("receid", 0);
	}
}
