/*
 * Composite key of branch ID and user ID for WytCorpUser. Its explicit column names, BranchID and
 * UserID, are the ones that WytCorpUser's read-only branch and user joins reuse.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * 企业用户主键：部门ID与用户ID
 */
@Embeddable
public class WytCorpUserId implements Serializable {
	private static final long serialVersionUID = -850404735117063316L;

	@Column(name = "BranchID")
	private Integer branchId;// 部门ID

	@Column(name = "UserID")
	private Integer userId;// 用户ID

	public WytCorpUserId() {
		super();
	}

	public WytCorpUserId(Integer branchId, Integer userId) {
		super();
		this.branchId = branchId;
		this.userId = userId;
	}

	public Integer getBranchId() {
		return branchId;
	}

	public void setBranchId(Integer branchId) {
		this.branchId = branchId;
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
		if (!(o instanceof WytCorpUserId)) {
			return false;
		}
		WytCorpUserId other = (WytCorpUserId) o;
		return (branchId == null ? other.branchId == null : branchId.equals(other.branchId))
				&& (userId == null ? other.userId == null : userId.equals(other.userId));
	}

	@Override
	public int hashCode() {
		// Null parts count as 0: branch 4 with user 10 hashes to 31*4+10 = 134, and branch 0 with
		// user 134 hashes the same, a case that equals still tells apart.
		return 31 * (branchId == null ? 0 : branchId.hashCode()) + (userId == null ? 0 : userId.hashCode());
	}
}
