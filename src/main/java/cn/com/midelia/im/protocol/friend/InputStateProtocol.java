/*
 * Carries a typing notice that names only the receiving user, written under "receid" on top of the
 * base fields and read back as 0 when the key is missing.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 正在输入状态 (10158), forwarded to the receiver
 */
public class InputStateProtocol extends BaseProtocol {

	private int receID;

	public InputStateProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		receID = 0;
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
		obj.put("receid", receID);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		receID = obj.optInt("receid", 0);
	}
}
