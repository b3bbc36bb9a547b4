/*
 * Holds a chat group's settings and member list as a serializable value kept in the cluster group
 * cache. Join, leave and level changes bump the member version, while group info changes bump the
 * info version. In both cases the new number is published as a SQL update over the global topic,
 * and then the whole group is stored back through GroupManager. Card changes store the group
 * without bumping either version.
 */
package cn.com.midelia.im.cluster.cache.group;

import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.database.SqlDataBase;
import cn.com.midelia.im.cluster.dto.base.BaseDto;
import cn.com.midelia.im.cluster.topic.GlobalTopicManager;

import java.util.ArrayList;
import java.util.List;

public class Group extends BaseDto {

	private static final long serialVersionUID = 1124438454119924070L;

	private Integer id;

	private String groupNumber;

	public String getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	private String caption;
	
	private String teamCallBoard;

	/**
	 * Starts at 0 and goes up by one per change, and each new value is published to
	 * WytGroupsDataVersion; groupUserInfoVersion below works the same way.
	 */
	private Integer groupInfoVersion = 0;

	private Integer groupUserInfoVersion = 0;

	private Boolean allowAnonymousAccess = false;

	/**
	 * Member lookups scan this list by user id, and getGroupUserList hands out this list object
	 * itself.
	 */
	private List<GroupUser> groupUserList = new ArrayList<GroupUser>();

	/**
	 * Changed only through its setter; no method here sets or reads it.
	 */
	private boolean changed = false;
	
	private boolean isSysCustomer;
	
	private int groupLevel;
	
	private boolean chatLogsPublic;

	public Group(Integer id, String caption, String teamCallBoard, Boolean allowAnonymousAccess, boolean isSysCustomer, int groupLevel, boolean chatLogsPublic, String groupNumber) {
		this.id = id;
		this.caption = caption;
		this.teamCallBoard = teamCallBoard;
		this.allowAnonymousAccess = allowAnonymousAccess;
		this.isSysCustomer = isSysCustomer;
		this.groupLevel = groupLevel;
		this.chatLogsPublic = chatLogsPublic;
		this.groupNumber = groupNumber;
	}
	
	public String getTeamCallBoard() {
		return teamCallBoard;
	}

	public void setTeamCallBoard(String teamCallBoard) {
		this.teamCallBoard = teamCallBoard;
	}

	public Boolean getAllowAnonymousAccess() {
		return allowAnonymousAccess;
	}

	public void setAllowAnonymousAccess(Boolean allowAnonymousAccess) {
		this.allowAnonymousAccess = allowAnonymousAccess;
	}

	public GroupUser getGroupUser(Integer userID) {
		for (int i = 0; i < groupUserList.size(); i++) {
			if (groupUserList.get(i).getUserID().equals(userID)) {
				return groupUserList.get(i);
			}
		}
		return null;
	}

	public void removeGroupUser(Integer userID) {
		for (int i = 0; i < groupUserList.size(); i++) {
			if (groupUserList.get(i).getUserID().equals(userID)) {
				groupUserList.remove(i);
				return;
			}
		}
	}

	/**
	 * When the user is already a member, the new data is copied onto the existing entry through
	 * assignTo instead of adding a second entry.
	 */
	public void addGroupUser(GroupUser groupUser) {
		GroupUser tempGroupUser = getGroupUser(groupUser.getUserID());
		if (tempGroupUser!=null){
			groupUser.assignTo(tempGroupUser);
		}else{
			groupUserList.add(groupUser);
		}
	}

	public Integer getId() {
		return id;
	}

	public List<GroupUser> getGroupUserList() {
		return groupUserList;
	}

	public void setGroupUserList(List<GroupUser> groupUserList) {
		this.groupUserList = groupUserList;
	}

	public Integer getGroupInfoVersion() {
		return groupInfoVersion;
	}

	public void setGroupInfoVersion(Integer groupInfoVersion) {
		this.groupInfoVersion = groupInfoVersion;
	}

	public Integer getGroupUserInfoVersion() {
		return groupUserInfoVersion;
	}

	public void setGroupUserInfoVersion(Integer groupUserInfoVersion) {
		this.groupUserInfoVersion = groupUserInfoVersion;
	}

	/**
	 * The version is bumped and published before the group is stored, so the stored group carries
	 * the new version.
	 */
	public void userLeave(Integer userId) {
		removeGroupUser(userId);
		refreshGroupUserInfoVersion();
		refreshCluster();
	}

	private void refreshCluster() {
		GroupManager.getInstance().addGroup(this);
	}

	/**
	 * Increments before publishing, so version 4 becomes 5, and 5 is sent as groupUserDataVersion
	 * for this group id.
	 */
	private void refreshGroupUserInfoVersion() {
		this.groupUserInfoVersion = groupUserInfoVersion + 1;
		GlobalTopicManager.publish(new SqlDataBase(
				"update WytGroupsDataVersion set groupUserDataVersion=? where groupId=?", groupUserInfoVersion, this
				.getId()));
	}

	public void userJoin(Integer userId, Integer level) {
		// Adds a new entry without looking for an existing one, unlike addGroupUser.
		groupUserList.add(new GroupUser(userId, level));
		refreshGroupUserInfoVersion();
		refreshCluster();
	}

	/**
	 * The user must be a member, since getGroupUser's result is used without a null check. If the
	 * level is unchanged, this returns false and publishes nothing.
	 */
	public boolean changeUserLevel(Integer userId, Integer level) {
		GroupUser guser = getGroupUser(userId);
		if (!guser.getLevel().equals(level)) {
			guser.changeLevel(level);
			refreshGroupUserInfoVersion();
			refreshCluster();
			return true;
		} else {
			return false;
		}
	}

	public void changeGroupInfo() {
		refreshGroupInfoVersion();
		refreshCluster();
	}

	private void refreshGroupInfoVersion() {
		this.groupInfoVersion = groupInfoVersion + 1;
		GlobalTopicManager.publish(new SqlDataBase(
				"update WytGroupsDataVersion set groupInfoDataVersion=? where groupId=?", groupInfoVersion, this.getId()));
	}

	public boolean changeGroupUserCard(Integer userId, String displayName, int sex) {
		GroupUser guser = getGroupUser(userId);
		// Returns false when both the display name and sex already match. Otherwise it updates
		// both and stores the group, but leaves both version counters as they are.
		if (guser.getDisplayName().equals(displayName) && guser.getSex()==sex) {			
			return false;
		}

		guser.setSex(sex);
		guser.changeDisplayName(this.getId(), displayName);
		refreshCluster();
		return true;
	}

	/**
	 * Same scan as getGroupUser, but takes an int that is boxed for the equals comparison.
	 */
	public GroupUser findGroupUser(int userID) {
		for (int i = 0; i < groupUserList.size(); i++) {
			if (groupUserList.get(i).getUserID().equals(userID))
				return groupUserList.get(i);
		}

		return null;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	/**
	 * Counts the members that UserManager reports as online, calling it once per member.
	 */
	public int online(){
		int count = 0;
		for (GroupUser guser:groupUserList){			
			if (UserManager.isOnline(guser.getUserID(), false)){
				count ++;
			}
		}
		
		return count;
	}
	
	public boolean isSysCustomer() {
		return isSysCustomer;
	}

	public int getGroupLevel() {
		return groupLevel;
	}

	public void setGroupLevel(int groupLevel) {
		this.groupLevel = groupLevel;
	}

	public boolean isChatLogsPublic() {
		return chatLogsPublic;
	}

	public void setChatLogsPublic(boolean chatLogsPublic) {
		this.chatLogsPublic = chatLogsPublic;
	}
}
