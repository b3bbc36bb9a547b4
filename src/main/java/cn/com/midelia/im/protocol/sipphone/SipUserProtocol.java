/*
 * One SIP user entry holding a keyword name and a VoIP user name, written under keywordsname and
 * voipuname next to the base class keys. It is the element type of the list in
 * GetSipUserListResultProtocol, which builds one entry per array item and calls fromJson on it.
 */
package cn.com.midelia.im.protocol.sipphone;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SIP用户协议
 * 
 *
 */
public class SipUserProtocol extends BaseProtocol {

	private String keyWordsName;
	private String voipUName;
	
	public SipUserProtocol(){
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		
		keyWordsName = "";
		voipUName = "";
	}

	public String getKeyWordsName() {
		return keyWordsName;
	}

	public void setKeyWordsName(String keyWordsName) {
		this.keyWordsName = keyWordsName;
	}

	public String getVoipUName() {
		return voipUName;
	}

	public void setVoipUName(String voipUName) {
		this.voipUName = voipUName;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		
		try {
			obj.put("keywordsname", keyWordsName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			obj.put("voipuname", voipUName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj;
	}
	
	@Override
	public void fromJson(JSONObject obj) {
		// Null input resets both names to empty. Otherwise each key falls back to empty on its own
		// when it is missing.
		if (obj == null) {
			initialize();			
			return;
		}
		
		super.fromJson(obj);
		
		try {
			keyWordsName = obj.getString("keywordsname");
		} catch (JSONException e) {
			keyWordsName = "";
			e.printStackTrace();
		}
		
		try {
			voipUName = obj.getString("voipuname");
		} catch (JSONException e) {
			voipUName = "";
			e.printStackTrace();
		}
	}
}
