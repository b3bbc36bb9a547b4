/*
 * Wraps an array of application entries for JSON transport. toJson serialises each entry into the
 * "industryapplicationsprotocols" array, and fromJson replaces the whole array with freshly parsed
 * entries. After construction or a null parse the array is empty, not null.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行业应用列表: the applications of one position
 */
public class IndustryApplicationsListProtocol extends BaseProtocol {

	private IndustryApplicationsProtocol[] industryApplicationsProtocols;

	public IndustryApplicationsListProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		industryApplicationsProtocols = new IndustryApplicationsProtocol[0];
	}

	public IndustryApplicationsProtocol[] getIndustryApplicationsProtocols() {
		return industryApplicationsProtocols;
	}

	public void setIndustryApplicationsProtocols(IndustryApplicationsProtocol[] industryApplicationsProtocols) {
		this.industryApplicationsProtocols = industryApplicationsProtocols;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		JSONArray industryApplicationsProtocolsArray = new JSONArray();
		for (int i = 0; i < industryApplicationsProtocols.length; i++) {
			industryApplicationsProtocolsArray.put(industryApplicationsProtocols[i].toJson());
		}
		obj.put("industryapplicationsprotocols", industryApplicationsProtocolsArray);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		JSONArray industryApplicationsProtocolsArray = obj.optJSONArray("industryapplicationsprotocols");
		// The array is sized from the JSON length before it is filled, so an entry with bad
		// content still occupies its slot rather than being skipped.
		industryApplicationsProtocols = new IndustryApplicationsProtocol[industryApplicationsProtocolsArray == null ? 0 : industryApplicationsProtocolsArray.length()];
		for (int i = 0; i < industryApplicationsProtocols.length; i++) {
			industryApplicationsProtocols[i] = new IndustryApplicationsProtocol();
			// Each slot gets a new instance before parsing, so no entry from an earlier parse is
			// reused or shared.
			industryApplicationsProtocols[i].fromJson(industryApplicationsProtocolsArray.optJSONObject(i));
		}
	}
}
