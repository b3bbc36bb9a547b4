/*
 * Agent/visitor chat message: the sender and receiver ids, messageType, content, sendTime as a
 * string, and a nested font. toJson writes the font as a nested object under font, and fromJson
 * reads it back through FontProtocol.fromJson.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONObject;

/**
 * 客服消息 (81002): messageType 0 发给坐席, 1 发给访客
 */
public class CustomerServiceMessageProtocol extends BaseProtocol {

	private int sendID;
	private int receID;
	private int messageType;
	private String content;
	private String sendTime;
	/**
	 * No setter; getFont hands out the live object for in-place changes. fromJson replaces it with
	 * a new object, so a reference taken before fromJson no longer belongs to this message.
	 */
	private FontProtocol font;

	public CustomerServiceMessageProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		sendID = 0;
		receID = 0;
		messageType = 0;
		content = "";
		sendTime = "";
		font = new FontProtocol();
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

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		// sendTime is kept as the text given, with no parsing or format check here.
		this.sendTime = sendTime;
	}

	public FontProtocol getFont() {
		return font;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("sendid", sendID);
		obj.put("receid", receID);
		obj.put("messagetype", messageType);
		obj.put("content", content);
		obj.put("sendtime", sendTime);
		obj.put("font", font.toJson());
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		sendID = obj.optInt("sendid", 0);
		receID = obj.optInt("receid", 0);
		messageType = obj.optInt("messagetype", 0);
		content = obj.optString("content", "");
		sendTime = obj.optString("sendtime", "");
		// optJSONObject returns null when font is missing or not an object, and
		// FontProtocol.fromJson then leaves every font field at its default.
		font = new FontProtocol();
		font.fromJson(obj.optJSONObject("font"));
	}
}
