/*
 * Maps a role granted to a user, keyed by role ID and user ID, with the ID of whoever granted it.
 * The role and user references share the key's RoleID and UserID columns read-only, so only the
 * key controls which role and user are linked, and the references serve for loading.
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
 * 企业用户拥有的企业角色
 */
@Entity
@Table(name = "WYT_CorpUserRole")
public class WytCorpUserRole implements Serializable {
	private static final long serialVersionUID = -3043867797437592571L;

	@EmbeddedId
	private WytCorpUserRoleId id;// 主键：角色ID与用户ID

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RoleID", insertable = false, updatable = false)
	private WytCorpRole wytCorpRole;// 角色

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID", insertable = false, updatable = false)
	private WytUser wytUser;// 用户

	private Integer grantId;// 授权人ID，0为系统

	public WytCorpUserRole() {
		super();
	}

	/**
	 * Builds only the key and the grant ID; wytCorpRole and wytUser stay null on this object until
	 * it is loaded back, though the row still links the given role and user.
	 */
	public WytCorpUserRole(Integer roleId, Integer userId, Integer grantId) {
		super();
		this.id = new WytCorpUserRoleId(roleId, userId);
		this.grantId = grantId;
	}

	public WytCorpUserRoleId getId() {
		return id;
	}

	public void setId(WytCorpUserRoleId id) {
		this.id = id;
	}

	public WytCorpRole getWytCorpRole() {
		return wytCorpRole;
	}

	public void setWytCorpRole(WytCorpRole wytCorpRole) {
		this.wytCorpRole = wytCorpRole;
	}

	public WytUser getWytUser() {
		return wytUser;
	}

	public void setWytUser(WytUser wytUser) {
		this.wytUser = wytUser;
	}

	public Integer getGrantId() {
		return grantId;
	}

	public void setGrantId(Integer grantId) {
		this.grantId = grantId;
	}
}
