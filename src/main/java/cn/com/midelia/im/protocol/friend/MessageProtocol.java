/*
 * Holds one chat message between two users: sender id and name, send time, receiver id, content,
 * an image flag and a leavWord number. toJson adds each value under its lowercase name to the base
 * JSON object. fromJson reads the same keys back, defaulting to 0, "" or false.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 两人聊天消息 (1014)
 */
public class MessageProtocol extends BaseProtocol {

	private int sendID;
	private String sendName;
	/**
	 * Kept as a plain string; no date parsing or format check is done here.
	 */
	private String sendTime;
	private int receID;
	private String content;
	private boolean customImage;
	private int leavWord;

	public MessageProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		sendID = 0;
		sendName = "";
		sendTime = "";
		receID = 0;
		content = "";
		customImage = false;
		leavWord = 0;
	}

	public int getSendID() {
		return sendID;
	}

	public void setSendID(int sendID) {
		this.sendID = sendID;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getReceID() {
		return receID;
	}

	public void setReceID(int receID) {
		this.receID = receID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isCustomImage() {
		return customImage;
	}

	public void setCustomImage(boolean customImage) {
		this.customImage = customImage;
	}

	public int getLeavWord() {
		return leavWord;
	}

	public void setLeavWord(int leavWord) {
		this.leavWord = leavWord;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("sendid", sendID);
		obj.put("sendname", sendName);
		obj.put("sendtime", sendTime);
		obj.put("receid", receID);
		obj.put("content", content);
		obj.put("customimage", customImage);
		obj.put("leavword", leavWord);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Null input resets all seven fields and the base state.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		sendID = obj.optInt("sendid", 0);
		sendName = obj.optString("sendname", "");
		sendTime = obj.optString("sendtime", "");
		receID = obj.optInt("receid", 0);
		content = obj.optString("content", "");
		// optBoolean also accepts the strings "true" and "false" in any case; any other value
		// gives false.
		customImage = obj.optBoolean("customimage", false);
		leavWord = obj.optInt("leavword", 0);
	}
}
