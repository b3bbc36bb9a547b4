/*
 * Composite key pairing an industry application's ID with a user's ID for event rows. Equality and
 * hashing are by value, so a lookup with a freshly built key finds the stored row.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Embeddable;

/**
 * 企业行业应用事件主键
 */
@Embeddable
public class WytCorpIndustryApplicationsEventsId implements Serializable {
	private static final long serialVersionUID = -1940771503627702880L;

	private Integer industryId;// 应用ID

	private Integer userId;// 用户ID

	public Integer getIndustryId() {
		return industryId;
	}

	public void setIndustryId(Integer industryId) {
		this.industryId = industryId;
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
		if (!(o instanceof WytCorpIndustryApplicationsEventsId)) {
			return false;
		}
		WytCorpIndustryApplicationsEventsId other = (WytCorpIndustryApplicationsEventsId) o;
		// Each part is compared null-safely, so two keys whose fields are both null are equal,
		// while a key with one field null never equals a fully set key.
		return (industryId == null ? other.industryId == null : industryId.equals(other.industryId))
				&& (userId == null ? other.userId == null : userId.equals(other.userId));
	}

	@Override
	public int hashCode() {
		return 31 * (industryId == null ? 0 : industryId.hashCode()) + (userId == null ? 0 : userId.hashCode());
	}
}
