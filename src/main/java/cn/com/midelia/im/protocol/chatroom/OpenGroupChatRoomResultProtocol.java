/*
 * Returns the outcome of opening a group chat room: the group's id and number, its caption, notice
 * board text and a validation setting, plus a nested ResultProtocol holding the error code. The
 * nested result is serialized under resultprotocol and, on decode, rebuilt from a fresh instance,
 * so an absent key yields error code 0.
 */
package cn.com.midelia.im.protocol.chatroom;

import cn.com.midelia.im.protocol.ResultProtocol;
import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 打开群聊天室回应 (820006)
 */
public class OpenGroupChatRoomResultProtocol extends BaseProtocol {

	private int groupID;
	private String groupNumber;
	private String teamCaption;
	private String teamCallBoard;
	/**
	 * An int code carried as is; this class attaches no meaning to its values.
	 */
	private int teamValidate;
	/**
	 * Created by initialize, so a new instance already has error code 0 and can be serialized
	 * without calling the setter.
	 */
	private ResultProtocol resultProtocol;

	public OpenGroupChatRoomResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupID = 0;
		groupNumber = "";
		teamCaption = "";
		teamCallBoard = "";
		teamValidate = 0;
		resultProtocol = new ResultProtocol();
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

	public String getTeamCaption() {
		return teamCaption;
	}

	public void setTeamCaption(String teamCaption) {
		this.teamCaption = teamCaption;
	}

	public String getTeamCallBoard() {
		return teamCallBoard;
	}

	public void setTeamCallBoard(String teamCallBoard) {
		this.teamCallBoard = teamCallBoard;
	}

	public int getTeamValidate() {
		return teamValidate;
	}

	public void setTeamValidate(int teamValidate) {
		this.teamValidate = teamValidate;
	}

	public ResultProtocol getResultProtocol() {
		return resultProtocol;
	}

	public void setResultProtocol(ResultProtocol resultProtocol) {
		this.resultProtocol = resultProtocol;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("groupid", groupID);
		obj.put("groupnumber", groupNumber);
		obj.put("teamcaption", teamCaption);
		obj.put("teamcallboard", teamCallBoard);
		obj.put("teamvalidate", teamValidate);
		obj.put("resultprotocol", resultProtocol.toJson());
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		groupID = obj.optInt("groupid", 0);
		groupNumber = obj.optString("groupnumber", "");
		teamCaption = obj.optString("teamcaption", "");
		teamCallBoard = obj.optString("teamcallboard", "");
		teamValidate = obj.optInt("teamvalidate", 0);
		// Example: an input of {"groupid":5} has no resultprotocol, optJSONObject returns null,
		// and the fresh ResultProtocol resets itself to errorID 0.
		resultProtocol = new ResultProtocol();
		resultProtocol.fromJson(obj.optJSONObject("resultprotocol"));
	}
}
