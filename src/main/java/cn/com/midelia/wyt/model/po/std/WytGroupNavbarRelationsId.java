/*
 * Embeddable key of navbar id and group id, mapped to NavbarID and GroupID.
 * WytGroupNavbarRelations also maps these columns, read-only, for its associations.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.apache.commons.lang.ObjectUtils;

/**
 * WytGroupNavbarRelations的复合主键
 */
@Embeddable
public class WytGroupNavbarRelationsId implements Serializable {
	private static final long serialVersionUID = 3017375220482498139L;

	@Column(name = "NavbarID")
	private Integer navbarId;// 栏目ID

	@Column(name = "GroupID")
	private Integer groupId;// 群ID

	public Integer getNavbarId() {
		return navbarId;
	}

	public void setNavbarId(Integer navbarId) {
		this.navbarId = navbarId;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WytGroupNavbarRelationsId)) {
			return false;
		}
		WytGroupNavbarRelationsId other = (WytGroupNavbarRelationsId) o;
		// Null parts compare equal through ObjectUtils, so two empty keys are equal.
		return ObjectUtils.equals(navbarId, other.navbarId) && ObjectUtils.equals(groupId, other.groupId);
	}

	@Override
	public int hashCode() {
		// Null parts hash as 0. For example, navbarId 2 and groupId 10 give 2 * 31 + 10 = 72.
		return ObjectUtils.hashCode(navbarId) * 31 + ObjectUtils.hashCode(groupId);
	}
}
