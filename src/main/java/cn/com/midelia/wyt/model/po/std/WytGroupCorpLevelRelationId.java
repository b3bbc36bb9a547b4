/*
 * Embeddable composite key made of two lazy many-to-one references. Their join columns,
 * CorpLevelID and GroupsLevelID, become the key columns of the owning table. equals and hashCode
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
 * WytGroupCorpLevelRelation的复合主键
 */
@Embeddable
public class WytGroupCorpLevelRelationId implements Serializable {
	private static final long serialVersionUID = 3283504794315334565L;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CorpLevelID")
	private WytCorpLevel wytCorpLevel;// 企业级别

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "GroupsLevelID")
	private WytGroupsLevel wytGroupsLevel;// 群级别

	public WytCorpLevel getWytCorpLevel() {
		return wytCorpLevel;
	}

	public void setWytCorpLevel(WytCorpLevel wytCorpLevel) {
		this.wytCorpLevel = wytCorpLevel;
	}

	public WytGroupsLevel getWytGroupsLevel() {
		return wytGroupsLevel;
	}

	public void setWytGroupsLevel(WytGroupsLevel wytGroupsLevel) {
		this.wytGroupsLevel = wytGroupsLevel;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WytGroupCorpLevelRelationId)) {
			return false;
		}
		WytGroupCorpLevelRelationId other = (WytGroupCorpLevelRelationId) o;
		// ObjectUtils.equals treats two nulls as equal. WytGroupsLevel does not override equals,
		// so that half is compared by instance, not by id.
		return ObjectUtils.equals(wytCorpLevel, other.wytCorpLevel) && ObjectUtils.equals(wytGroupsLevel, other.wytGroupsLevel);
	}

	@Override
	public int hashCode() {
		// ObjectUtils.hashCode gives 0 for null, so a key with neither part set hashes to 0. Equal
		// parts always give equal hashes.
		return ObjectUtils.hashCode(wytCorpLevel) * 31 + ObjectUtils.hashCode(wytGroupsLevel);
	}
}
