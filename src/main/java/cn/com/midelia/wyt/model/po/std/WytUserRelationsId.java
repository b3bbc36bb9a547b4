/*
 * Embeddable key for an ordered pair of user ids, shared by the relation and remark entities.
 * Because the pair is ordered, (1, 2) and (2, 1) are different keys. equals and hashCode compare
 * both fields by value and treat null as a value.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * 用户与另一用户的关系主键(好友关系与好友备注共用)
 */
@Embeddable
public class WytUserRelationsId implements Serializable {
	private static final long serialVersionUID = -1937318270650424417L;

	@Column(name = "UserID")
	private Integer userId;// 用户ID

	@Column(name = "OtherID")
	private Integer otherId;// 对方用户ID

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getOtherId() {
		return otherId;
	}

	public void setOtherId(Integer otherId) {
		this.otherId = otherId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WytUserRelationsId)) {
			return false;
		}
		WytUserRelationsId other = (WytUserRelationsId) o;
		// Both fields must match, and a null field matches only null.
		return (userId == null ? other.userId == null : userId.equals(other.userId))
				&& (otherId == null ? other.otherId == null : otherId.equals(other.otherId));
	}

	@Override
	public int hashCode() {
		// For userId 1 and otherId 2 the hash is 1*31+2 = 33, while the swapped pair gives 2*31+1
		// = 63.
		return (userId == null ? 0 : userId.hashCode()) * 31 + (otherId == null ? 0 : otherId.hashCode());
	}
}
