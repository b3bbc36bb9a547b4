package cn.com.midelia.im.protocol.sms;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SMS with sender and receiver numbers, content, send time and a result flag, carried over the
 * base protocol's JSON.
 */
public class UserSMSProtocol extends BaseProtocol {

	private static final long serialVersionUID = 1L;
	private String sendMobileNumber;
	private String receMobileNumber;
	private String content;
	private String sendTime;
	private boolean sendResult;
	
	public boolean getSendResult() {
		return sendResult;
	}

	public void setSendResult(boolean sendResult) {
		this.sendResult = sendResult;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	
	public String getSendMobileNumber() {
		return sendMobileNumber;
	}

	public void setSendMobileNumber(String sendMobileNumber) {
		this.sendMobileNumber = sendMobileNumber;
	}

	public String getReceMobileNumber() {
		return receMobileNumber;
	}

	public void setReceMobileNumber(String receMobileNumber) {
		this.receMobileNumber = receMobileNumber;
	}

	public UserSMSProtocol() {
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		
		sendMobileNumber = "";
		receMobileNumber = "";
		content = "";
		sendTime = "";
		sendResult = false;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		
		// All five puts share one try, so a failure stops every key after it from being written.
		try{
			obj.put("sendmobilenumber", sendMobileNumber);
			obj.put("recemobilenumber", receMobileNumber);
			obj.put("content", content);
			obj.put("sendtime",sendTime);
			obj.put("sendresult", sendResult);
		} catch (JSONException e){
			e.printStackTrace();
		}
		
		return obj;
	}
	
	@Override
	public void fromJson(JSONObject obj) {
		if(obj == null) {
			initialize();
			return;
		}
		
		super.fromJson(obj);
		
		// Unlike the other protocols, one try covers all fields. Any missing or mistyped key
		// resets all five to defaults, including ones already read.
		try{
			sendMobileNumber = obj.getString("sendmobilenumber");
			receMobileNumber = obj.getString("recemobilenumber");
			content = obj.getString("content");
			sendTime = obj.getString("sendtime");
			sendResult = obj.getBoolean("sendresult");
		} catch(JSONException e) {
			sendMobileNumber = "";
			receMobileNumber = "";
			content = "";
			sendTime = "";
			sendResult = false;
			e.printStackTrace();
		}
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
