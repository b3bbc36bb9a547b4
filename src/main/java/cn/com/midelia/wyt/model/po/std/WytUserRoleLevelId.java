/*
 * Embeddable key made of two many-to-one links, the user through UserID and the role through
 * RoleID. equals and hashCode look only at the ids of the linked objects, read through userId()
 * and roleId(). Keys built from different object instances with the same ids therefore count as
 * equal. The id constructor wraps the bare ids in new WytUser and WytRole objects.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * 用户角色级别主键: 用户与角色
 */
@Embeddable
public class WytUserRoleLevelId implements Serializable {
	private static final long serialVersionUID = 5102397648730151384L;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID")
	private WytUser user;// 用户

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RoleID")
	private WytRole role;// 角色

	/**
	 * JPA needs a no-argument constructor to create the key when it loads a row.
	 */
	public WytUserRoleLevelId() {
		super();
	}

	/**
	 * This constructor forms a key from ids alone, without loading the user or the role.
	 */
	public WytUserRoleLevelId(Integer userId, Integer roleId) {
		super();
		this.user = new WytUser(userId);
		this.role = new WytRole();
		this.role.setId(roleId);
	}

	public WytUser getUser() {
		return user;
	}

	public void setUser(WytUser user) {
		this.user = user;
	}

	public WytRole getRole() {
		return role;
	}

	public void setRole(WytRole role) {
		this.role = role;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WytUserRoleLevelId)) {
			return false;
		}
		WytUserRoleLevelId other = (WytUserRoleLevelId) o;
		// The ids are compared, not the objects, so two keys built separately for user 4 and role
		// 2 are equal.
		return eq(userId(), other.userId()) && eq(roleId(), other.roleId());
	}

	private Integer userId() {
		// A missing user gives a null id, which eq matches only with another null.
		return user == null ? null : user.getId();
	}

	private Integer roleId() {
		return role == null ? null : role.getId();
	}

	/**
	 * Null-safe equality: two nulls are equal, and null never equals a value.
	 */
	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		Integer u = userId();
		Integer r = roleId();
		// For user 4 and role 2 the hash is 4*31+2 = 126; a missing user or role adds 0.
		return (u == null ? 0 : u.hashCode()) * 31 + (r == null ? 0 : r.hashCode());
	}
}
