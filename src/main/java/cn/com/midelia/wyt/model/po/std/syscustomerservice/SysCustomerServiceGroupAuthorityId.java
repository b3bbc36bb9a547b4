/*
 * Embeddable key pairing a customer service group id with a role level id. Without @Column, the
 * default mapping names the columns after the fields. equals and hashCode compare both fields by
 * value and treat null as a value.
 */
package cn.com.midelia.wyt.model.po.std.syscustomerservice;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * 客服分组可见级别主键: 客服分组ID与用户角色级别ID
 */
@Embeddable
public class SysCustomerServiceGroupAuthorityId implements Serializable {
	private static final long serialVersionUID = 2843015769921458316L;

	private Integer groupId;// 客服分组ID

	private Integer levelId;// 角色级别ID

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public Integer getLevelId() {
		return levelId;
	}

	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SysCustomerServiceGroupAuthorityId)) {
			return false;
		}
		SysCustomerServiceGroupAuthorityId other = (SysCustomerServiceGroupAuthorityId) o;
		// Both ids must match, and a null id matches only null.
		return (groupId == null ? other.groupId == null : groupId.equals(other.groupId))
				&& (levelId == null ? other.levelId == null : levelId.equals(other.levelId));
	}

	@Override
	public int hashCode() {
		// For groupId 3 and levelId 5 the hash is 3*31+5 = 98.
		return (groupId == null ? 0 : groupId.hashCode()) * 31 + (levelId == null ? 0 : levelId.hashCode());
	}
}
