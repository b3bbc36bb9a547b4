/*
 * Composite key of WytRoleLevelRight, made of lazy links to a WytRoleLevel (RoleLevelID) and a
 * WytLevelRight (LevelRightID). It is Serializable and overrides equals and hashCode, as JPA
 * requires of an embedded id, so the provider and hash-based collections can match keys.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.apache.commons.lang.ObjectUtils;

/**
 * WytRoleLevelRight的复合主键
 */
@Embeddable
public class WytRoleLevelRightId implements Serializable {
	private static final long serialVersionUID = -9174287366948936308L;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RoleLevelID")
	private WytRoleLevel wytRoleLevel;// 角色级别

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "LevelRightID")
	private WytLevelRight wytLevelRight;// 权限项

	public WytRoleLevelRightId() {
		super();
	}

	public WytRoleLevelRightId(WytRoleLevel wytRoleLevel, WytLevelRight wytLevelRight) {
		super();
		this.wytRoleLevel = wytRoleLevel;
		this.wytLevelRight = wytLevelRight;
	}

	public WytRoleLevel getWytRoleLevel() {
		return wytRoleLevel;
	}

	public void setWytRoleLevel(WytRoleLevel wytRoleLevel) {
		this.wytRoleLevel = wytRoleLevel;
	}

	public WytLevelRight getWytLevelRight() {
		return wytLevelRight;
	}

	public void setWytLevelRight(WytLevelRight wytLevelRight) {
		this.wytLevelRight = wytLevelRight;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof also rejects null, so equals(null) returns false.
		if (!(o instanceof WytRoleLevelRightId)) {
			return false;
		}
		WytRoleLevelRightId other = (WytRoleLevelRightId) o;
		// ObjectUtils.equals is null-safe; because neither WytRoleLevel nor WytLevelRight
		// overrides equals, each part matches only the same instance or another null.
		return ObjectUtils.equals(wytRoleLevel, other.wytRoleLevel) && ObjectUtils.equals(wytLevelRight, other.wytLevelRight);
	}

	@Override
	public int hashCode() {
		// ObjectUtils.hashCode gives 0 for null; with part hashes 7 and 3 the key hashes to 7*31+3
		// = 220, and two null parts give 0.
		return ObjectUtils.hashCode(wytRoleLevel) * 31 + ObjectUtils.hashCode(wytLevelRight);
	}
}
