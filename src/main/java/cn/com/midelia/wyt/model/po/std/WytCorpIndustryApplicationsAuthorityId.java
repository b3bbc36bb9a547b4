/*
 * Composite key of application ID and role ID for an authorisation row. Its field named id holds
 * the application ID, not a row ID, and has no explicit column name.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * 企业行业应用授权主键
 */
@Embeddable
public class WytCorpIndustryApplicationsAuthorityId implements Serializable {
	private static final long serialVersionUID = 6603385208916346005L;

	private Integer id;// 应用ID

	private Integer roleId;// 企业角色ID

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WytCorpIndustryApplicationsAuthorityId)) {
			return false;
		}
		WytCorpIndustryApplicationsAuthorityId other = (WytCorpIndustryApplicationsAuthorityId) o;
		return (id == null ? other.id == null : id.equals(other.id))
				&& (roleId == null ? other.roleId == null : roleId.equals(other.roleId));
	}

	@Override
	public int hashCode() {
		// Null parts count as 0, so a key with only roleId 7 set hashes to 7, while application 3
		// with role 7 gives 31*3+7 = 100.
		return 31 * (id == null ? 0 : id.hashCode()) + (roleId == null ? 0 : roleId.hashCode());
	}
}
