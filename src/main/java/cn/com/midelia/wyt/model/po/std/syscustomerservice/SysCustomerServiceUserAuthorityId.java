/*
 * Embeddable key pairing a customer service user id with a role level id, with column names from
 * the default mapping. equals and hashCode compare both fields by value and treat null as a value.
 */
package cn.com.midelia.wyt.model.po.std.syscustomerservice;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * 客服人员可见级别主键: 客服用户ID与用户角色级别ID
 */
@Embeddable
public class SysCustomerServiceUserAuthorityId implements Serializable {
	private static final long serialVersionUID = -5938221407716380129L;

	private Integer userId;// 客服用户ID

	private Integer levelId;// 角色级别ID

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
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
		if (!(o instanceof SysCustomerServiceUserAuthorityId)) {
			return false;
		}
		SysCustomerServiceUserAuthorityId other = (SysCustomerServiceUserAuthorityId) o;
		// Both ids must match, and a null id matches only null.
		return (userId == null ? other.userId == null : userId.equals(other.userId))
				&& (levelId == null ? other.levelId == null : levelId.equals(other.levelId));
	}

	@Override
	public int hashCode() {
		// For userId 3 and levelId 5 the hash is 3*31+5 = 98.
		return (userId == null ? 0 : userId.hashCode()) * 31 + (levelId == null ? 0 : levelId.hashCode());
	}
}
