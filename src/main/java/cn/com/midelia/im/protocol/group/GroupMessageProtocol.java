/*
 * Holds one group chat message: group, sender id and name, send time, content, a content format
 * number, a leavWord number and a nested font object. toJson adds the plain values under lowercase
 * keys and the font as a nested object under "fontprotocol". fromJson reads the same keys and
 * builds a new FontProtocol from the nested object. initialize creates the font object, so a fresh
 * message can be written at once.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.FontProtocol;
import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 群消息
 */
public class GroupMessageProtocol extends BaseProtocol {

	private int groupID;
	private int sendID;
	private String sendName;
	private String sendTime;
	private String content;
	private int contentFormat;
	private int leavWord;
	private FontProtocol fontProtocol;

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getContentFormat() {
		return contentFormat;
	}

	public void setContentFormat(int contentFormat) {
		this.contentFormat = contentFormat;
	}

	public int getLeavWord() {
		return leavWord;
	}

	public void setLeavWord(int leavWord) {
		this.leavWord = leavWord;
	}

	public FontProtocol getFontProtocol() {
		return fontProtocol;
	}

	public void setFontProtocol(FontProtocol fontProtocol) {
		this.fontProtocol = fontProtocol;
	}

	public GroupMessageProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupID = 0;
		sendID = 0;
		sendName = "";
		sendTime = "";
		content = "";
		contentFormat = 0;
		leavWord = 0;
		// initialize always sets this, since toJson calls fontProtocol.toJson without a null
		// check.
		fontProtocol = new FontProtocol();
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("groupid", groupID);
		obj.put("sendid", sendID);
		obj.put("sendname", sendName);
		obj.put("sendtime", sendTime);
		obj.put("content", content);
		obj.put("contentformat", contentFormat);
		obj.put("leavword", leavWord);
		obj.put("fontprotocol", fontProtocol.toJson());
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		// Base fields are read before these, matching the order toJson writes them.
		super.fromJson(obj);
		groupID = obj.optInt("groupid", 0);
		sendID = obj.optInt("sendid", 0);
		sendName = obj.optString("sendname", "");
		sendTime = obj.optString("sendtime", "");
		content = obj.optString("content", "");
		contentFormat = obj.optInt("contentformat", 0);
		leavWord = obj.optInt("leavword", 0);
		// A fresh FontProtocol per read keeps font settings from an earlier message out; a missing
		// or non-object value passes null to its fromJson.
		fontProtocol = new FontProtocol();
		fontProtocol.fromJson(obj.optJSONObject("fontprotocol"));
	}
}
