/*
 * Carries one user id for a user info request, written and read under the "id" key with 0 as the
 * default.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 获取企业用户最新信息的请求
 */
public class GetCorpUserInfoProtocol extends BaseProtocol {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public GetCorpUserInfoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Null input resets the id to 0 instead of leaving the previous value.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		id = obj.optInt("id", 0);
	}
}
