/*
 * Session-start message carrying the sender and receiver ids and beginType. initialize, toJson and
 * fromJson share the keys sendid, receid and begintype, each defaulting to 0, so a null or partial
 * object gives the same values as a new instance.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONObject;

/**
 * 会话开始 (81006): beginType 0 发给坐席, 1 发给访客
 */
public class BeginVisitTalkProtocol extends BaseProtocol {

	private int sendID;
	private int receID;
	private int beginType;

	public BeginVisitTalkProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		sendID = 0;
		receID = 0;
		beginType = 0;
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

	public int getBeginType() {
		return beginType;
	}

	public void setBeginType(int beginType) {
		this.beginType = beginType;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("sendid", sendID);
		obj.put("receid", receID);
		obj.put("begintype", beginType);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// For example, {"sendid":5} reads as sendID 5, receID 0 and beginType 0, meaning the
		// message is sent to the agent.
		sendID = obj.optInt("sendid", 0);
		receID = obj.optInt("receid", 0);
		beginType = obj.optInt("begintype", 0);
	}
}
