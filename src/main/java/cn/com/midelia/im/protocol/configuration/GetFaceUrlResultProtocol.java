/*
 * Answers a face lookup with the md5 that was asked about and the matching url, both plain strings
 * under the keys md5 and url.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 获取表情地址协议(结果): the face's md5 and url
 */
public class GetFaceUrlResultProtocol extends BaseProtocol {

	/**
	 * Read with the empty string as fallback, so a reply without this key cannot be told apart
	 * from one carrying an empty hash.
	 */
	private String md5;
	private String url;

	public GetFaceUrlResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		md5 = "";
		url = "";
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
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
		obj.put("md5", md5);
		obj.put("url", url);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		md5 = obj.optString("md5", "");
		url = obj.optString("url", "");
	}
}
