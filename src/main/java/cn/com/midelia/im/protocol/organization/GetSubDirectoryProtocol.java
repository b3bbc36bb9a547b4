/*
 * Holds a request with a request id and a command id and maps them to the "requestid" and
 * "commandid" JSON keys. Defaults are 0 and -1, used both on construction and for any key absent
 * when parsing, and a null JSONObject resets both fields through initialize.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 获得组织结构协议(请求): the branch id asked for
 */
public class GetSubDirectoryProtocol extends BaseProtocol {

	private int requestID;
	private int commandID;

	public GetSubDirectoryProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		requestID = 0;
		commandID = -1;
	}

	public int getRequestID() {
		return requestID;
	}

	public void setRequestID(int requestID) {
		this.requestID = requestID;
	}

	public int getCommandID() {
		return commandID;
	}

	public void setCommandID(int commandID) {
		this.commandID = commandID;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("requestid", requestID);
		obj.put("commandid", commandID);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		requestID = obj.optInt("requestid", 0);
		commandID = obj.optInt("commandid", -1);
	}
}
