/*
 * Holds one group member's settings as a serializable DTO: user id, mute flag, level, sex, and a
 * group-card display name with its version. Equality and hashing use userID alone, and getters
 * replace null fields with defaults. Renaming bumps the version and publishes a SQL update through
 * GlobalTopicManager.
 */
package cn.com.midelia.im.cluster.cache.group;

import cn.com.midelia.im.cluster.database.SqlDataBase;
import cn.com.midelia.im.cluster.dto.base.BaseDto;
import cn.com.midelia.im.cluster.topic.GlobalTopicManager;

/**
 * 群用户
 */
public class GroupUser extends BaseDto{
	
	private static final long serialVersionUID = -6842679919999592730L;

	private Integer userID;
	
	//免打扰
	private boolean receState;
	
	private Integer groupCardInfoVersion = 0;
	
	//群名片
	private String displayName;
	
	private Integer level;
	
	//0男，1女
	private int sex = -1;
	
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getDisplayName() {
		if(displayName == null){
			displayName = "";
		}
		return displayName;
	}
	public Integer getUserID() {
		return userID;
	}
	public void setUserID(Integer userID) {
		this.userID = userID;
	}
	
	public GroupUser(Integer userID , Integer level ) {
		this.userID = userID;
		this.level = level;
	}
	
	/**
	 * Hashes userID only, matching equals, so two members with the same userID count as one in
	 * sets and maps.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((userID == null) ? 0 : userID.hashCode());
		return result;
	}
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GroupUser other = (GroupUser) obj;
		if (userID == null) {
			if (other.userID != null)
				return false;
		} else if (!userID.equals(other.userID))
			return false;
		return true;
	}
	
	/**
	 * Only userID is copied; other fields of the target keep their values.
	 */
	public void assignTo(GroupUser groupUser) {
		groupUser.setUserID(userID);
	}
	public boolean isReceState() {
		return receState;
	}
	public void setReceState(boolean receState) {
		this.receState = receState;
	}
	
	/**
	 * A null version is stored as -1 here, while a new member starts at 0.
	 */
	public Integer getGroupCardInfoVersion() {
		if(groupCardInfoVersion == null){
			groupCardInfoVersion = -1;
		}
		return groupCardInfoVersion;
	}
	public void setGroupCardInfoVersion(Integer groupCardInfoVersion) {
		this.groupCardInfoVersion = groupCardInfoVersion;
	}
	
	public Integer getLevel() {
		if(level == null){
			level = 1;
		}
		return level;
	}
	
	public void changeLevel(Integer level) {
		this.level = level;
	}
	public void changeDisplayName(Integer groupId,String displayName){
		setDisplayName(displayName);
		//改变群成员的群名片信息时，修改数据版本
		groupCardInfoVersion = groupCardInfoVersion + 1;
		// The published statement sets only dataVersion, to the incremented value, for this
		// groupId and userID; the name itself is not in it.
		GlobalTopicManager.publish(new SqlDataBase("update WytGroupsUserCardInfo set dataVersion=? where id.groupId=? and id.userId=?", groupCardInfoVersion,groupId,userID));
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	
	
	
}
