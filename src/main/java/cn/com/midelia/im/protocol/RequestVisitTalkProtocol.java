/*
 * Session-request message carrying the sender and receiver ids and requestType. initialize, toJson
 * and fromJson share the keys sendid, receid and requesttype, each defaulting to 0, so a null or
 * partial object gives the same values as a new instance.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONObject;

/**
 * 请求申请会话 (81004): requestType 0 发给坐席, 1 发给访客
 */
public class RequestVisitTalkProtocol extends BaseProtocol {

	private int sendID;
	private int receID;
	private int requestType;

	public RequestVisitTalkProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		sendID = 0;
		receID = 0;
		requestType = 0;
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

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("sendid", sendID);
		obj.put("receid", receID);
		obj.put("requesttype", requestType);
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
		// A missing requesttype reads as 0, meaning the message goes to the agent. For example,
		// {"sendid":7,"requesttype":1} is a request from 7 sent to the visitor.
		requestType = obj.optInt("requesttype", 0);
	}
}
