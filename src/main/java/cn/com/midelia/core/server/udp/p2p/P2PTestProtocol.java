/*
 * Test body holding one free text under the "content" key; a null object or a missing key leaves
 * it as the empty string that initialize sets.
 */
package cn.com.midelia.core.server.udp.p2p;

import org.json.JSONObject;

/**
 * P2P测试协议: a text
 */
public class P2PTestProtocol extends BaseProtocol {

	private String content;

	public P2PTestProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		// The default is the empty string, not null, so toJson writes the key right after
		// construction.
		content = "";
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("content", content);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		content = obj.optString("content", "");
	}
}
