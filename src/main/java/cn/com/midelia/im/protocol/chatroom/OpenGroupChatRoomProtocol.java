/*
 * Requests a group chat room by sending a numeric group id and a group number string together;
 * this class sends both values as set and does not choose between them.
 */
package cn.com.midelia.im.protocol.chatroom;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 打开群聊天室请求 (820005): by group id, or by group number when the id is not positive
 */
public class OpenGroupChatRoomProtocol extends BaseProtocol {

	private int groupID;
	/**
	 * A string, so leading zeros or letters in a group number survive the round trip.
	 */
	private String groupNumber;

	public OpenGroupChatRoomProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupID = 0;
		groupNumber = "";
	}

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public String getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("groupid", groupID);
		obj.put("groupnumber", groupNumber);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// A null input resets both values.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		groupID = obj.optInt("groupid", 0);
		groupNumber = obj.optString("groupnumber", "");
	}
}
