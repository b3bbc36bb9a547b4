/*
 * Composite key of role ID and user ID for WytCorpUserRole, with explicit RoleID and UserID column
 * names that the entity's read-only joins reuse. Equality and hashing are by value over both
 * parts.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * 企业用户角色主键：角色ID与用户ID
 */
@Embeddable
public class WytCorpUserRoleId implements Serializable {
	private static final long serialVersionUID = 5009547411306546702L;

	@Column(name = "RoleID")
	private Integer roleId;// 企业角色ID

	@Column(name = "UserID")
	private Integer userId;// 用户ID

	public WytCorpUserRoleId() {
		super();
	}

	public WytCorpUserRoleId(Integer roleId, Integer userId) {
		super();
		this.roleId = roleId;
		this.userId = userId;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WytCorpUserRoleId)) {
			return false;
		}
		WytCorpUserRoleId other = (WytCorpUserRoleId) o;
		// Role and user are compared separately and null-safely, so role 2 with user 9 equals
		// another key holding 2 and 9, but not one holding 9 and 2.
		return (roleId == null ? other.roleId == null : roleId.equals(other.roleId))
				&& (userId == null ? other.userId == null : userId.equals(other.userId));
	}

	@Override
	public int hashCode() {
		return 31 * (roleId == null ? 0 : roleId.hashCode()) + (userId == null ? 0 : userId.hashCode());
	}
}
