/*
 * Persists one row of version counters per user, with one int for each kind of user data: basic
 * info, cards, friends, groups, remarks, level and client settings. The key is the user id itself
 * rather than a generated value, so a row is created for a known user and shares that user's id.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户各类数据的版本号，客户端据此判断是否需要同步
 */
@Entity
@Table(name = "WYT_UserDataVersion")
public class WytUserDataVersion implements Serializable {
	private static final long serialVersionUID = 7583140249815606287L;

	@Id
	private Integer userId;// 用户ID

	/**
	 * Each counter is a primitive int, so a missing value reads as 0, never null, and a database
	 * null cannot be loaded into it.
	 */
	private int userInfoDataVersion;// 用户基本信息版本

	/**
	 * Personal and work cards each have their own counter, matching card types 1 and 2 in
	 * WytUserCardId.
	 */
	private int userCardInfoDataVersion;// 个人名片版本

	private int workCardInfoDataVersion;// 工作名片版本

	private int friendsRelationsDataVersion;// 好友关系版本

	private int userSelfGroupListDataVersion;// 自定义分组版本

	/**
	 * The group list and the self-defined group list are separate counters, so a change to one
	 * leaves the other as it is.
	 */
	private int groupListDataVersion;// 群列表版本

	private int userRemarkInfoDataVersion;// 好友备注版本

	private int userLevelVersion;// 用户级别版本

	private int userClientSettingVersion;// 客户端设置版本

	public WytUserDataVersion() {
		super();
	}

	/**
	 * Every version starts at 0.
	 */
	public WytUserDataVersion(Integer userId) {
		super();
		this.userId = userId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public int getUserInfoDataVersion() {
		return userInfoDataVersion;
	}

	public void setUserInfoDataVersion(int userInfoDataVersion) {
		this.userInfoDataVersion = userInfoDataVersion;
	}

	public int getUserCardInfoDataVersion() {
		return userCardInfoDataVersion;
	}

	public void setUserCardInfoDataVersion(int userCardInfoDataVersion) {
		this.userCardInfoDataVersion = userCardInfoDataVersion;
	}

	public int getWorkCardInfoDataVersion() {
		return workCardInfoDataVersion;
	}

	public void setWorkCardInfoDataVersion(int workCardInfoDataVersion) {
		this.workCardInfoDataVersion = workCardInfoDataVersion;
	}

	public int getFriendsRelationsDataVersion() {
		return friendsRelationsDataVersion;
	}

	public void setFriendsRelationsDataVersion(int friendsRelationsDataVersion) {
		this.friendsRelationsDataVersion = friendsRelationsDataVersion;
	}

	public int getUserSelfGroupListDataVersion() {
		return userSelfGroupListDataVersion;
	}

	public void setUserSelfGroupListDataVersion(int userSelfGroupListDataVersion) {
		this.userSelfGroupListDataVersion = userSelfGroupListDataVersion;
	}

	public int getGroupListDataVersion() {
		return groupListDataVersion;
	}

	public void setGroupListDataVersion(int groupListDataVersion) {
		this.groupListDataVersion = groupListDataVersion;
	}

	public int getUserRemarkInfoDataVersion() {
		return userRemarkInfoDataVersion;
	}

	public void setUserRemarkInfoDataVersion(int userRemarkInfoDataVersion) {
		this.userRemarkInfoDataVersion = userRemarkInfoDataVersion;
	}

	public int getUserLevelVersion() {
		return userLevelVersion;
	}

	public void setUserLevelVersion(int userLevelVersion) {
		this.userLevelVersion = userLevelVersion;
	}

	public int getUserClientSettingVersion() {
		return userClientSettingVersion;
	}
}
