/*
 * Holds one department record (its id, parent id, name and a long position value) and maps it to
 * and from JSON. Reading uses defaults of 0 and an empty string for missing keys, and a null
 * object resets all four fields.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 企业部门
 */
public class CorpBranchProtocol extends BaseProtocol {

	private int id;
	private int parentID;
	private String branchName;
	/**
	 * Stored as a long and read with optLong, so values above the int range, for example
	 * 5000000000, survive a round trip.
	 */
	private long pos;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentID() {
		return parentID;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public long getPos() {
		return pos;
	}

	public void setPos(long pos) {
		this.pos = pos;
	}

	public CorpBranchProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		parentID = 0;
		branchName = "";
		pos = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("parentid", parentID);
		obj.put("branchname", branchName);
		obj.put("pos", pos);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		id = obj.optInt("id", 0);
		parentID = obj.optInt("parentid", 0);
		branchName = obj.optString("branchname", "");
		pos = obj.optLong("pos", 0);
	}
}
