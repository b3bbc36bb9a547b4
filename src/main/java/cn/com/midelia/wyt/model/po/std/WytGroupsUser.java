/*
 * JPA entity for one user's membership in one group, with the member's level in that group. The
 * embedded id owns the UserID and GroupID columns. The user and group references map the same
 * columns read-only and serve only for navigation.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 群成员
 */
@Entity
@Table(name = "WYT_GroupsUser")
public class WytGroupsUser implements Serializable {
	private static final long serialVersionUID = 3052300788000325047L;

	@EmbeddedId
	private WytGroupsUserId id = new WytGroupsUserId();// 主键：用户+群，预先创建以便直接设置

	/**
	 * insertable and updatable are false, so setting this field never changes UserID; only
	 * id.userId does.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID", insertable = false, updatable = false)
	private WytUser wytUser;// 用户

	/**
	 * Read-only in the same way as the user reference. WytGroups.wytGroupsUsers is mapped by this
	 * field.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "GroupID", insertable = false, updatable = false)
	private WytGroups wytGroups;// 群

	/**
	 * A new instance holds 0, which is none of the listed levels.
	 */
	private int level;// 群中级别：1普通成员，2、3管理者

	public WytGroupsUser() {
		super();
	}

	/**
	 * Also sets wytGroups to a group holding only the id, so the post-insert event can read
	 * getWytGroups().getId() of a member saved by ids.
	 */
	public WytGroupsUser(WytGroupsUserId id, int level) {
		super();
		this.id = id;
		this.level = level;
		// id must not be null, because its group id is read here. The id is copied once, so
		// changing id.groupId later does not update this group reference.
		this.wytGroups = new WytGroups();
		this.wytGroups.setId(id.getGroupId());
	}

	public WytGroupsUserId getId() {
		return id;
	}

	public void setId(WytGroupsUserId id) {
		this.id = id;
	}

	public WytUser getWytUser() {
		return wytUser;
	}

	public void setWytUser(WytUser wytUser) {
		this.wytUser = wytUser;
	}

	public WytGroups getWytGroups() {
		return wytGroups;
	}

	public void setWytGroups(WytGroups wytGroups) {
		this.wytGroups = wytGroups;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
