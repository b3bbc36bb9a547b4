/*
 * Request to check an organization user, carrying one user id under the JSON key "id" beside the
 * parent's keys.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 校验组织机构用户协议(请求): the user id
 */
public class GetOrganizationUserCheckProtocol extends BaseProtocol {

	private int id;

	public GetOrganizationUserCheckProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		// A missing or non-numeric "id" reads as 0, the same value initialize sets.
		id = obj.optInt("id", 0);
	}
}
