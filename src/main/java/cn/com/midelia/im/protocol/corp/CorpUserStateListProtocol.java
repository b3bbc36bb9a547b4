/*
 * Carries an array of corporate user state entries under the "corpuserstateprotocollist" key.
 * fromJson discards the previous array and builds a new one with the same length as the JSON
 * array, parsing each slot into a new entry. toJson emits each entry's own JSON in order.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业用户状态列表
 */
public class CorpUserStateListProtocol extends BaseProtocol {

	private CorpUserStateProtocol[] corpUserStateProtocolList;

	public CorpUserStateProtocol[] getCorpUserStateProtocolList() {
		return corpUserStateProtocolList;
	}

	public void setCorpUserStateProtocolList(CorpUserStateProtocol[] corpUserStateProtocolList) {
		this.corpUserStateProtocolList = corpUserStateProtocolList;
	}

	public CorpUserStateListProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		corpUserStateProtocolList = new CorpUserStateProtocol[0];
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		JSONArray corpUserStateProtocolListArray = new JSONArray();
		for (int i = 0; i < corpUserStateProtocolList.length; i++) {
			corpUserStateProtocolListArray.put(corpUserStateProtocolList[i].toJson());
		}
		obj.put("corpuserstateprotocollist", corpUserStateProtocolListArray);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		JSONArray a = obj.optJSONArray("corpuserstateprotocollist");
		// A missing key gives an empty array. An entry that is not an object still becomes a
		// default-valued state rather than being dropped, so indexes match the JSON array.
		corpUserStateProtocolList = new CorpUserStateProtocol[a == null ? 0 : a.length()];
		for (int i = 0; i < corpUserStateProtocolList.length; i++) {
			corpUserStateProtocolList[i] = new CorpUserStateProtocol();
			corpUserStateProtocolList[i].fromJson(a.optJSONObject(i));
		}
	}
}
