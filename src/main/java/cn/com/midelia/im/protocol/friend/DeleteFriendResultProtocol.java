/*
 * Reports a friend deletion with the other user's id and a nested result object. toJson embeds the
 * result's own JSON under "resultprotocol", and fromJson rebuilds the result from that key into a
 * fresh instance.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.ResultProtocol;
import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 删除好友结果 (100015)
 */
public class DeleteFriendResultProtocol extends BaseProtocol {

	private int otherID;
	private ResultProtocol resultProtocol;

	public DeleteFriendResultProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		otherID = 0;
		resultProtocol = new ResultProtocol();
	}

	public int getOtherID() {
		return otherID;
	}

	public void setOtherID(int otherID) {
		this.otherID = otherID;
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
		obj.put("otherid", otherID);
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
		otherID = obj.optInt("otherid", 0);
		// Replacing the instance first means a response without "resultprotocol" yields a default
		// result, not the one from an earlier parse.
		resultProtocol = new ResultProtocol();
		resultProtocol.fromJson(obj.optJSONObject("resultprotocol"));
	}
}
