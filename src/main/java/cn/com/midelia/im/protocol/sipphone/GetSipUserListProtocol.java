/*
 * Request asking for a SIP user list: it carries a keyword string and a command id, and converts
 * both to and from a JSON object whose other keys are handled by the base class. The fields start
 * as an empty keyword and command id -1.
 */
package cn.com.midelia.im.protocol.sipphone;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SIP用户列表协议(请求)
 * 
 *
 */
public class GetSipUserListProtocol extends BaseProtocol {

	private String keyWords;
	private int commandID;
	
	public GetSipUserListProtocol(){
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		
		keyWords = "";
		commandID = -1;
	}
	
	public String getKeyWords() {
		return keyWords;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public int getCommandID() {
		return commandID;
	}

	public void setCommandID(int commandID) {
		this.commandID = commandID;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		try {
			obj.put("keywords", keyWords);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		try {
			obj.put("commandid", commandID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	@Override
	public void fromJson(JSONObject obj) {
		// A null object resets every field instead of reading it. Otherwise each key is read in
		// its own try, so a missing keywords key still lets commandid be read.
		if (obj == null) {
			initialize();			
			return;
		}
		
		super.fromJson(obj);
		try {
			keyWords = obj.getString("keywords");
		} catch (JSONException e) {
			keyWords = "";
			e.printStackTrace();
		}	
		try {
			commandID = obj.getInt("commandid");
		} catch (JSONException e) {
			commandID = -1;			
			e.printStackTrace();
		}
	}
}
