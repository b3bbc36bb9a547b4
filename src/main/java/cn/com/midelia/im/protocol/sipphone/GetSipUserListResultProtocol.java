/*
 * Reply to a SIP user list request. It holds the echoed command id and an array of SipUserProtocol
 * entries, and toJson writes each entry through that entry's own toJson into the sipuserlist
 * array. fromJson rebuilds the array by creating one SipUserProtocol per JSON element and letting
 * it parse itself.
 */
package cn.com.midelia.im.protocol.sipphone;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SIP用户列表协议(回应))
 * 
 */
public class GetSipUserListResultProtocol extends BaseProtocol {
	private SipUserProtocol[] sipUserList;
	private int commandID;
	
	public GetSipUserListResultProtocol(){
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		
		// The default is an empty array rather than null, so toJson's loop runs zero times and
		// writes an empty sipuserlist.
		sipUserList =new SipUserProtocol[0];
		commandID = -1;
	}	
	
	public SipUserProtocol[] getSipUserList() {
		return sipUserList;
	}

	public void setSipUserList(SipUserProtocol[] sipUserList) {
		this.sipUserList = sipUserList;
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
			obj.put("commandid", commandID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONArray jsonArray = new JSONArray();

		for (int i = 0; i < sipUserList.length; i++) {
			SipUserProtocol subObj = sipUserList[i];
			jsonArray.put(subObj.toJson());
		}
		
		try {
			obj.put("sipuserlist", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj;
	}
	
	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();			
			return;
		}
		
		super.fromJson(obj);
		try {
			commandID = obj.getInt("commandid");
		} catch (JSONException e) {
			commandID = -1;			
			e.printStackTrace();
		}
		
		// When sipuserlist is absent, the array keeps whatever it held before this call; it is
		// replaced only when the key is present.
		if (obj.has("sipuserlist")) {
			try {				
				JSONArray jsonArray = obj.getJSONArray("sipuserlist");
				int tempLen = jsonArray.length();
				sipUserList = new SipUserProtocol[tempLen];

				for (int i = 0; i < tempLen; i++) {
					// Each entry is built fresh, so its defaults apply to any keys that element
					// lacks.
					SipUserProtocol subObj = new SipUserProtocol();
					JSONObject jsonItem = jsonArray.getJSONObject(i);
					subObj.fromJson(jsonItem);
					sipUserList[i] = subObj;
				}
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
