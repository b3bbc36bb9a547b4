/*
 * Embeddable key of user id and group id, mapped to UserID and GroupID, with equals and hashCode
 * that accept null parts. It is the key for both WytGroupsUser and WytGroupsUserCardInfo.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.apache.commons.lang.ObjectUtils;

/**
 * 群成员(WytGroupsUser)与群名片(WytGroupsUserCardInfo)的复合主键
 */
@Embeddable
public class WytGroupsUserId implements Serializable {
	private static final long serialVersionUID = -9022796373018519420L;

	@Column(name = "UserID")
	private Integer userId;// 用户ID

	@Column(name = "GroupID")
	private Integer groupId;// 群ID

	public WytGroupsUserId() {
		super();
	}

	public WytGroupsUserId(Integer userId, Integer groupId) {
		super();
		this.userId = userId;
		this.groupId = groupId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WytGroupsUserId)) {
			return false;
		}
		WytGroupsUserId other = (WytGroupsUserId) o;
		// ObjectUtils.equals counts two nulls as equal, so two empty keys are equal.
		return ObjectUtils.equals(userId, other.userId) && ObjectUtils.equals(groupId, other.groupId);
	}

	@Override
	public int hashCode() {
		// For example, userId 5 and groupId 7 give 5 * 31 + 7 = 162. Null parts count as 0.
		return ObjectUtils.hashCode(userId) * 31 + ObjectUtils.hashCode(groupId);
	}
}
