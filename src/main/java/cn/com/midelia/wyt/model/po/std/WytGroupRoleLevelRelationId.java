/*
 * Embeddable composite key made of two lazy many-to-one references. Their join columns,
 * RoleLevelID and GroupsLevelID, become the key columns of the owning table. equals and hashCode
 * combine both parts and accept nulls, so instances can serve as map keys and as identifiers in
 * the persistence context.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.apache.commons.lang.ObjectUtils;

/**
 * WytGroupRoleLevelRelation的复合主键
 */
@Embeddable
public class WytGroupRoleLevelRelationId implements Serializable {
	private static final long serialVersionUID = -8302193421795284035L;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RoleLevelID")
	private WytRoleLevel wytRoleLevel;// 会员角色级别

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "GroupsLevelID")
	private WytGroupsLevel wytGroupsLevel;// 群级别

	public WytRoleLevel getWytRoleLevel() {
		return wytRoleLevel;
	}

	public void setWytRoleLevel(WytRoleLevel wytRoleLevel) {
		this.wytRoleLevel = wytRoleLevel;
	}

	public WytGroupsLevel getWytGroupsLevel() {
		return wytGroupsLevel;
	}

	public void setWytGroupsLevel(WytGroupsLevel wytGroupsLevel) {
		this.wytGroupsLevel = wytGroupsLevel;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WytGroupRoleLevelRelationId)) {
			return false;
		}
		WytGroupRoleLevelRelationId other = (WytGroupRoleLevelRelationId) o;
		// ObjectUtils.equals treats two nulls as equal. WytGroupsLevel does not override equals,
		// so that half is compared by instance, not by id.
		return ObjectUtils.equals(wytRoleLevel, other.wytRoleLevel) && ObjectUtils.equals(wytGroupsLevel, other.wytGroupsLevel);
	}

	@Override
	public int hashCode() {
		// ObjectUtils.hashCode gives 0 for null, so a key with neither part set hashes to 0. Equal
		// parts always give equal hashes.
		return ObjectUtils.hashCode(wytRoleLevel) * 31 + ObjectUtils.hashCode(wytGroupsLevel);
	}
}
