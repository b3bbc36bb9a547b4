/*
 * JPA entity for a group: its number, name, text settings, join rules, chat-log visibility, and
 * references to its type, level and creator. The type and the creator start as empty instances so
 * callers can set just their ids; the level has no such default. The member list is the inverse
 * side of WytGroupsUser.wytGroups, so membership rows are written through WytGroupsUser, not
 * through this list.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * 群组
 */
@Entity
@Table(name = "WYT_Groups")
public class WytGroups implements Serializable {
	private static final long serialVersionUID = 3889521338961411446L;

	/**
	 * Generated id, null until the row is saved. WytGroupsUser, WytGroupsDataVersion and
	 * WytGroupMessagesId refer to a group by this value.
	 */
	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * A String kept apart from id. WytGroupNumber holds a pool of values of this kind.
	 */
	private String groupNumber;// 群号

	private String teamCaption;// 群名称

	@Column(length = 4000)
	private String teamIntro;// 群简介

	@Column(length = 4000)
	private String teamCallBoard;// 群公告

	private int teamValidate;// 加入验证方式

	private String groupHeadUrl;// 群头像

	private String remark;// 备注

	private String tags;// 标签

	private String password;// 加入密码

	/**
	 * A new instance holds 0, which is none of the listed values.
	 */
	private int type;// 群分类：1普通群，2讨论组，3系统群

	private boolean allowAnonymousAccess;// 允许匿名访问

	/**
	 * The accessors are getIsSysCustomer and setIsSysCustomer, so bean-style tools see a property
	 * named isSysCustomer, not sysCustomer. JPA maps the field directly.
	 */
	private boolean isSysCustomer;// 是否系统客服群

	private boolean chatLogsPublic;// 聊天记录公开

	private String chatLogsDefaultViewPicMd5Code;// 聊天记录默认查看图片MD5

	private String chatLogsDefaultViewStr;// 聊天记录默认查看文字

	private int chatLogsPublicLevel;// 聊天记录公开级别

	private int chatLogsViewLevel;// 聊天记录查看级别

	/**
	 * A plain id kept apart from wytGroupsType and that type's parentId. Nothing in this class
	 * keeps them in step.
	 */
	private Integer parentTypeId;// 上级群类型ID

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "GroupsTypeID")
	private WytGroupsType wytGroupsType = new WytGroupsType();// 群类型，预先创建以便直接setId

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "GroupsLevelID")
	private WytGroupsLevel wytGroupsLevel;// 群级别

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID")
	private WytUser wytUser = new WytUser();// 创建者，预先创建以便直接setId

	/**
	 * Because of mappedBy, adding to or removing from this list changes no rows. The list is null
	 * on a new instance until it is set or loaded. One-to-many is lazy by default, so reading it
	 * needs an open persistence context.
	 */
	@OneToMany(mappedBy = "wytGroups")
	private List<WytGroupsUser> wytGroupsUsers;// 群成员

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public String getTeamIntro() {
		return teamIntro;
	}

	public void setTeamIntro(String teamIntro) {
		this.teamIntro = teamIntro;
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

	public String getGroupHeadUrl() {
		return groupHeadUrl;
	}

	public void setGroupHeadUrl(String groupHeadUrl) {
		this.groupHeadUrl = groupHeadUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isAllowAnonymousAccess() {
		return allowAnonymousAccess;
	}

	public void setAllowAnonymousAccess(boolean allowAnonymousAccess) {
		this.allowAnonymousAccess = allowAnonymousAccess;
	}

	public boolean getIsSysCustomer() {
		return isSysCustomer;
	}

	public void setIsSysCustomer(boolean isSysCustomer) {
		this.isSysCustomer = isSysCustomer;
	}

	public boolean isChatLogsPublic() {
		return chatLogsPublic;
	}

	public void setChatLogsPublic(boolean chatLogsPublic) {
		this.chatLogsPublic = chatLogsPublic;
	}

	public String getChatLogsDefaultViewPicMd5Code() {
		return chatLogsDefaultViewPicMd5Code;
	}

	public void setChatLogsDefaultViewPicMd5Code(String chatLogsDefaultViewPicMd5Code) {
		this.chatLogsDefaultViewPicMd5Code = chatLogsDefaultViewPicMd5Code;
	}

	public String getChatLogsDefaultViewStr() {
		return chatLogsDefaultViewStr;
	}

	public void setChatLogsDefaultViewStr(String chatLogsDefaultViewStr) {
		this.chatLogsDefaultViewStr = chatLogsDefaultViewStr;
	}

	public int getChatLogsPublicLevel() {
		return chatLogsPublicLevel;
	}

	public void setChatLogsPublicLevel(int chatLogsPublicLevel) {
		this.chatLogsPublicLevel = chatLogsPublicLevel;
	}

	public int getChatLogsViewLevel() {
		return chatLogsViewLevel;
	}

	public void setChatLogsViewLevel(int chatLogsViewLevel) {
		this.chatLogsViewLevel = chatLogsViewLevel;
	}

	public Integer getParentTypeId() {
		return parentTypeId;
	}

	public void setParentTypeId(Integer parentTypeId) {
		this.parentTypeId = parentTypeId;
	}

	public WytGroupsType getWytGroupsType() {
		return wytGroupsType;
	}

	public void setWytGroupsType(WytGroupsType wytGroupsType) {
		this.wytGroupsType = wytGroupsType;
	}

	public WytGroupsLevel getWytGroupsLevel() {
		return wytGroupsLevel;
	}

	public void setWytGroupsLevel(WytGroupsLevel wytGroupsLevel) {
		this.wytGroupsLevel = wytGroupsLevel;
	}

	public WytUser getWytUser() {
		return wytUser;
	}

	public void setWytUser(WytUser wytUser) {
		this.wytUser = wytUser;
	}

	public List<WytGroupsUser> getWytGroupsUsers() {
		return wytGroupsUsers;
	}

	public void setWytGroupsUsers(List<WytGroupsUser> wytGroupsUsers) {
		this.wytGroupsUsers = wytGroupsUsers;
	}
}
