/*
 * Holds a short friend entry with id, login name, group id, remark, version and position. Each
 * value is written as a flat key of the base JSON object under its lowercase name. fromJson reads
 * the same keys, falling back to 0 or an empty string when a key is missing.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 好友列表中的精简好友信息
 */
public class FriendUserTidyProtocol extends BaseProtocol {

	private int id;
	private String loginName;
	private int branchID;
	private String remark;
	private int version;
	private int pos;

	public FriendUserTidyProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		loginName = "";
		branchID = 0;
		remark = "";
		version = 0;
		pos = 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public int getBranchID() {
		return branchID;
	}

	public void setBranchID(int branchID) {
		this.branchID = branchID;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("loginname", loginName);
		obj.put("branchid", branchID);
		obj.put("remark", remark);
		obj.put("version", version);
		obj.put("pos", pos);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Null input clears the object through initialize, so a reused instance keeps no values
		// from an earlier message.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		id = obj.optInt("id", 0);
		// String fields default to "" rather than null, in line with initialize.
		loginName = obj.optString("loginname", "");
		branchID = obj.optInt("branchid", 0);
		remark = obj.optString("remark", "");
		version = obj.optInt("version", 0);
		pos = obj.optInt("pos", 0);
	}
}
