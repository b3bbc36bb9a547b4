/*
 * Wraps a single integer error code, written under the key errorid and read back as 0 when the key
 * is absent or holds no number, so a reply without the key decodes the same as one carrying 0.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONObject;

/**
 * 结果协议: the error id of a reply, 0 for success
 */
public class ResultProtocol extends BaseProtocol {

	private int errorID;

	public ResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		errorID = 0;
	}

	public int getErrorID() {
		return errorID;
	}

	public void setErrorID(int errorID) {
		this.errorID = errorID;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("errorid", errorID);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		errorID = obj.optInt("errorid", 0);
	}
}
