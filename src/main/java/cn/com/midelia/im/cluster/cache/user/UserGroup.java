/*
 * Value object for a user-made contact group: its ID, parent group ID, name and position, all
 * boxed so any may be null.
 */
package cn.com.midelia.im.cluster.cache.user;

import java.io.Serializable;

/**
 * 用户自建分组
 */
public class UserGroup implements Serializable {

	private static final long serialVersionUID = -5906372129917364384L;

	private Integer groupID;
	private Integer parentid;
	private String groupName;
	private Integer groupPos;

	/**
	 * The ID is set only here and has no setter; parent, name and position can change later, e.g.
	 * to move or rename the group.
	 */
	public UserGroup(Integer groupID, Integer parentid, String groupName, Integer groupPos) {
		this.groupID = groupID;
		this.parentid = parentid;
		this.groupName = groupName;
		this.groupPos = groupPos;
	}

	public Integer getGroupID() {
		return groupID;
	}

	public Integer getParentid() {
		return parentid;
	}

	public void setParentid(Integer parentid) {
		this.parentid = parentid;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Integer getGroupPos() {
		return groupPos;
	}

	public void setGroupPos(Integer groupPos) {
		this.groupPos = groupPos;
	}
}
