/*
 * Text message record holding the sender and receiver mobile numbers, the content, the send time,
 * a send result flag and the sender and receiver ids, converted to and from a flat JSON object on
 * top of the base class keys. initialize sets empty strings, false and zero. fromJson returns to
 * those values when the input is null or incomplete.
 */
package cn.com.midelia.im.protocol.sms;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSMSProtocol extends BaseProtocol {

	private static final long serialVersionUID = 1L;
	private String sendMobileNumber;
	private String receMobileNumber;
	private String content;
	private String sendTime;
	private boolean sendResult;
	private int sendID;
	private int receID;
	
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
		sendID = 0;
		receID = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		
		// All seven puts share one try, so a failure on one key skips every key after it.
		try{
			obj.put("sendmobilenumber", sendMobileNumber);
			obj.put("recemobilenumber", receMobileNumber);
			obj.put("content", content);
			obj.put("sendtime",sendTime);
			obj.put("sendresult", sendResult);
			obj.put("sendid", sendID);
			obj.put("receid", receID);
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
		
		// These five keys are read as a group: if any one is missing or cannot be read, all five
		// reset to defaults, including those already read. For example, a message with content but
		// no sendtime ends with content empty.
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
		// The ids are read with optInt outside the group, so they survive a failure above and
		// become 0 when absent or not readable as a number.
		sendID = obj.optInt("sendid", 0);
		receID = obj.optInt("receid", 0);
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getSendID() {
		return sendID;
	}

	public void setSendID(int sendID) {
		this.sendID = sendID;
	}

	public int getReceID() {
		return receID;
	}

	public void setReceID(int receID) {
		this.receID = receID;
	}
}
