/*
 * Asks for a face image's address by its md5 string, sent and read under the key md5 with the
 * empty string as the fallback; the value is not checked for length or hex form.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 获取表情地址协议(请求): the md5 of the face
 */
public class GetFaceUrlProtocol extends BaseProtocol {

	private String md5;

	public GetFaceUrlProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		md5 = "";
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("md5", md5);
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
	}
}
