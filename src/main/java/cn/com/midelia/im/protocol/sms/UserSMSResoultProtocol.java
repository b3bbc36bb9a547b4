/*
 * Reply to a text message send with no fields of its own. JSON conversion and defaults come from
 * the base class, and null input triggers initialize instead of the base fromJson.
 */
package cn.com.midelia.im.protocol.sms;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 短信返回的结果
 * 
 * 
 */
public class UserSMSResoultProtocol extends BaseProtocol {

	private static final long serialVersionUID = 1L;

	public UserSMSResoultProtocol(){
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
	}

	@Override
	public JSONObject toJson() {
		return super.toJson();
	}
	
	@Override
	public void fromJson(JSONObject obj) {
		if(obj == null) {
			initialize();
			return;
		}
		
		super.fromJson(obj);
	}
}
