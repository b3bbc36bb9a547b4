/*
 * Represents one branch entry (id, name, position, member and online-member counts) and converts
 * it to and from a flat JSONObject. Every field has a zero or empty default set by initialize, and
 * fromJson falls back to the same default for each missing key, so parsing never leaves the name
 * null.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 组织结构部门: a branch with its member and online member counts
 */
public class OrganizationBranchProtocol extends BaseProtocol {

	private int id;
	private String name;
	/**
	 * Kept as a long and read with optLong, unlike the int fields, so values beyond the int range
	 * survive a round trip.
	 */
	private long pos;
	private int member;
	private int online_member;

	public OrganizationBranchProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		name = "";
		pos = 0;
		member = 0;
		online_member = 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getPos() {
		return pos;
	}

	public void setPos(long pos) {
		this.pos = pos;
	}

	public int getMember() {
		return member;
	}

	public void setMember(int member) {
		this.member = member;
	}

	public int getOnline_member() {
		return online_member;
	}

	public void setOnline_member(int online_member) {
		this.online_member = online_member;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("name", name);
		obj.put("pos", pos);
		obj.put("member", member);
		obj.put("online_member", online_member);
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj) {
		// Null arrives when the result list holds a non-object entry, and resetting here gives
		// that slot a blank branch instead of keeping earlier values.
		if (obj == null) {
			initialize();
			return;
		}
		super.fromJson(obj);
		id = obj.optInt("id", 0);
		name = obj.optString("name", "");
		pos = obj.optLong("pos", 0);
		member = obj.optInt("member", 0);
		online_member = obj.optInt("online_member", 0);
	}
}
