/*
 * Holds one friend group entry (id, name, position and parent id) and maps it to and from a JSON
 * object, with toJson and fromJson using the same lowercase keys so a written entry reads back
 * with the same values.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 好友分组
 */
public class FriendBranchProtocol extends BaseProtocol {

	private int id;
	private String groupName;
	private int position;
	private int parentid;

	public FriendBranchProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		// Empty string rather than null, so toJson on a fresh object writes a groupname string
		// instead of omitting the key.
		groupName = "";
		position = 0;
		parentid = 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		obj.put("id", id);
		obj.put("groupname", groupName);
		obj.put("position", position);
		obj.put("parentid", parentid);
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
		// A missing groupname key gives the empty string, matching the value initialize sets.
		groupName = obj.optString("groupname", "");
		position = obj.optInt("position", 0);
		parentid = obj.optInt("parentid", 0);
	}
}
