/*
 * Reply to the anonymous-receive request. It echoes the group id and operation, adds an error id,
 * and carries the group's chat-log settings: a public flag, a default view picture code and text,
 * and two levels. All eight fields map one-to-one to lowercase JSON keys, and fromJson assigns
 * each one, so an absent key yields 0, false or "" rather than the old value.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 匿名接收群消息的结果及群聊天记录公开设置
 */
public class ReceiveAnonymityGroupMessageResultProtocol extends BaseProtocol {

	private int groupId;
	private int operate;
	/**
	 * Defaults to 0. This class attaches no meaning to any value, so interpreting it is left to
	 * the caller.
	 */
	private int errorId;
	private boolean chatLogsPublic;
	private String chatLogsDefaultViewPicMd5Code;
	private String chatLogsDefaultViewStr;
	/**
	 * Both levels are plain ints with default 0, and no range is enforced here.
	 */
	private int chatLogsPublicLevel;
	private int chatLogsViewLevel;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getOperate() {
		return operate;
	}

	public void setOperate(int operate) {
		this.operate = operate;
	}

	public int getErrorId() {
		return errorId;
	}

	public void setErrorId(int errorId) {
		this.errorId = errorId;
	}

	public boolean isChatLogsPublic() {
		return chatLogsPublic;
	}

	public void setChatLogsPublic(boolean chatLogsPublic) {
		this.chatLogsPublic = chatLogsPublic;
	}

	public String getChatLogsDefaultViewPicMd5Code() {
		return chatLogsDefaultViewPicMd5Code;
	}

	public void setChatLogsDefaultViewPicMd5Code(String chatLogsDefaultViewPicMd5Code) {
		this.chatLogsDefaultViewPicMd5Code = chatLogsDefaultViewPicMd5Code;
	}

	public String getChatLogsDefaultViewStr() {
		return chatLogsDefaultViewStr;
	}

	public void setChatLogsDefaultViewStr(String chatLogsDefaultViewStr) {
		this.chatLogsDefaultViewStr = chatLogsDefaultViewStr;
	}

	public int getChatLogsPublicLevel() {
		return chatLogsPublicLevel;
	}

	public void setChatLogsPublicLevel(int chatLogsPublicLevel) {
		this.chatLogsPublicLevel = chatLogsPublicLevel;
	}

	public int getChatLogsViewLevel() {
		return chatLogsViewLevel;
	}

	public void setChatLogsViewLevel(int chatLogsViewLevel) {
		this.chatLogsViewLevel = chatLogsViewLevel;
	}

	public ReceiveAnonymityGroupMessageResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupId = 0;
		operate = 0;
		errorId = 0;
		chatLogsPublic = false;
		// Both chat-log strings start empty rather than null, so toJson always emits their keys
		// right after construction.
		chatLogsDefaultViewPicMd5Code = "";
		chatLogsDefaultViewStr = "";
		chatLogsPublicLevel = 0;
		chatLogsViewLevel = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("groupid", groupId);
		obj.put("operate", operate);
		obj.put("errorid", errorId);
		obj.put("chatlogspublic", chatLogsPublic);
		obj.put("chatlogsdefaultviewpicmd5code", chatLogsDefaultViewPicMd5Code);
		obj.put("chatlogsdefaultviewstr", chatLogsDefaultViewStr);
		obj.put("chatlogspubliclevel", chatLogsPublicLevel);
		obj.put("chatlogsviewlevel", chatLogsViewLevel);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		groupId = obj.optInt("groupid", 0);
		operate = obj.optInt("operate", 0);
		errorId = obj.optInt("errorid", 0);
		// optBoolean accepts a JSON boolean or the strings "true" and "false" in any letter case.
		// Any other value, such as 1, gives false.
		chatLogsPublic = obj.optBoolean("chatlogspublic", false);
		chatLogsDefaultViewPicMd5Code = obj.optString("chatlogsdefaultviewpicmd5code", "");
		chatLogsDefaultViewStr = obj.optString("chatlogsdefaultviewstr", "");
		chatLogsPublicLevel = obj.optInt("chatlogspubliclevel", 0);
		chatLogsViewLevel = obj.optInt("chatlogsviewlevel", 0);
	}
}
