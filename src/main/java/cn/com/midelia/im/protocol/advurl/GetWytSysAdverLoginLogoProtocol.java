/*
 * Carries login-box advertising as a JSON document held inside a string field, plus an integer
 * version, and copies both to and from the keys advurljson and version.
 */
package cn.com.midelia.im.protocol.advurl;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 登录框广告 (JSON) 及其版本
 */
public class GetWytSysAdverLoginLogoProtocol extends BaseProtocol {

	/**
	 * Kept as raw text: toJson writes it as a string value, not a nested object, so readers must
	 * parse it themselves.
	 */
	private String advUrlJson;
	private int version;

	public GetWytSysAdverLoginLogoProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		advUrlJson = "";
		version = 0;
	}

	public String getAdvUrlJson() {
		return advUrlJson;
	}

	public void setAdvUrlJson(String advUrlJson) {
		this.advUrlJson = advUrlJson;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("advurljson", advUrlJson);
		obj.put("version", version);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		advUrlJson = obj.optString("advurljson", "");
		version = obj.optInt("version", 0);
	}
}
