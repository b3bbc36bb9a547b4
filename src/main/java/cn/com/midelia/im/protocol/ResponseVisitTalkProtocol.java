/*
 * Carries a reply to a talk request as four flat values and maps them to and from a JSON object
 * whose keys are the field names in lower case. The constructor calls initialize, so a new
 * instance holds zeros and false before any setter or fromJson call.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONObject;

/**
 * 应答请求会话 (81005): responseType 0 发给坐席, 1 发给访客; accept 是否接受
 */
public class ResponseVisitTalkProtocol extends BaseProtocol {

	private int sendID;
	private int receID;
	private int responseType;
	private boolean accept;

	public ResponseVisitTalkProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		sendID = 0;
		receID = 0;
		responseType = 0;
		accept = false;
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

	public int getResponseType() {
		return responseType;
	}

	public void setResponseType(int responseType) {
		this.responseType = responseType;
	}

	public boolean isAccept() {
		return accept;
	}

	public void setAccept(boolean accept) {
		this.accept = accept;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("sendid", sendID);
		obj.put("receid", receID);
		obj.put("responsetype", responseType);
		obj.put("accept", accept);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null object resets every field, the inherited ones included, instead of keeping values
		// from an earlier message.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		sendID = obj.optInt("sendid", 0);
		receID = obj.optInt("receid", 0);
		responseType = obj.optInt("responsetype", 0);
		accept = obj.optBoolean("accept", false);
	}
}
