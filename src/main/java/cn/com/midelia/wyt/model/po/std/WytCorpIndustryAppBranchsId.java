/*
 * Composite key for a branch's industry-application link, compared by value, so the persistence
 * context and hash-based collections treat two keys holding the same pair as one row.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * 部门行业应用主键
 */
@Embeddable
public class WytCorpIndustryAppBranchsId implements Serializable {
	private static final long serialVersionUID = 3392540211686310711L;

	private Integer branchsId;// 部门ID

	@Column(name = "IndustryAppID")
	private Integer industryAppId;// 应用ID

	public Integer getBranchsId() {
		return branchsId;
	}

	public void setBranchsId(Integer branchsId) {
		this.branchsId = branchsId;
	}

	public Integer getIndustryAppId() {
		return industryAppId;
	}

	public void setIndustryAppId(Integer industryAppId) {
		this.industryAppId = industryAppId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WytCorpIndustryAppBranchsId)) {
			return false;
		}
		WytCorpIndustryAppBranchsId other = (WytCorpIndustryAppBranchsId) o;
		return (branchsId == null ? other.branchsId == null : branchsId.equals(other.branchsId))
				&& (industryAppId == null ? other.industryAppId == null : industryAppId.equals(other.industryAppId));
	}

	@Override
	public int hashCode() {
		// Null parts hash as 0 and the first part is weighted by 31, so branch 2 with app 5 gives
		// 31*2+5 = 67, while branch 5 with app 2 gives 157.
		return 31 * (branchsId == null ? 0 : branchsId.hashCode()) + (industryAppId == null ? 0 : industryAppId.hashCode());
	}
}
