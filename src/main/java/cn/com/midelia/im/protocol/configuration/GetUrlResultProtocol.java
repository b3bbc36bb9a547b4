/*
 * Carries a single web address as the result of a URL request, writing it under the "url" key and
 * reading it back with an empty-string default.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 获取网页地址协议(结果)
 */
public class GetUrlResultProtocol extends BaseProtocol {

	private String url;

	public GetUrlResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		url = "";
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("url", url);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null object resets the address to empty instead of keeping the previous value.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		url = obj.optString("url", "");
	}
}
