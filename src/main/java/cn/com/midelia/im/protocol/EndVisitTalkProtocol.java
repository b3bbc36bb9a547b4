/*
 * Session-end message carrying the sender and receiver ids and endType. initialize, toJson and
 * fromJson share the keys sendid, receid and endtype, each defaulting to 0, so a null or partial
 * object gives the same values as a new instance.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONObject;

/**
 * 会话结束 (81007): endType 0 发给坐席, 1 发给访客
 */
public class EndVisitTalkProtocol extends BaseProtocol {

	private int sendID;
	private int receID;
	private int endType;

	public EndVisitTalkProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		sendID = 0;
		receID = 0;
		endType = 0;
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

	public int getEndType() {
		return endType;
	}

	public void setEndType(int endType) {
		this.endType = endType;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("sendid", sendID);
		obj.put("receid", receID);
		obj.put("endtype", endType);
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
		// A missing endtype reads as 0, meaning the message goes to the agent. For example,
		// {"endtype":1} goes to the visitor with both ids at 0.
		endType = obj.optInt("endtype", 0);
	}
}
