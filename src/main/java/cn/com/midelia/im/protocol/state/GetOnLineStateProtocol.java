/*
 * Holds a request for one contact's online state: a single user id written to and read from the
 * "userid" JSON key, which is 0 when unset, when absent, or after fromJson receives null.
 */
package cn.com.midelia.im.protocol.state;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 获取单个联系人在线状态 (100027)
 */
public class GetOnLineStateProtocol extends BaseProtocol {

	private int userid;

	public GetOnLineStateProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		userid = 0;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("userid", userid);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		userid = obj.optInt("userid", 0);
	}
}
