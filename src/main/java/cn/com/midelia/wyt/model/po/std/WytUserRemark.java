/*
 * JPA entity for WYT_UserRemark, holding the display name one user gives another. It uses the same
 * ordered (userId, otherId) key as relations, so there is at most one remark per direction of a
 * pair.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 好友备注
 */
@Entity
@Table(name = "WYT_UserRemark")
public class WytUserRemark implements Serializable {
	private static final long serialVersionUID = -5269143418800617190L;

	/**
	 * The key is created here, so both ids can be set through getId() before the first save.
	 */
	@EmbeddedId
	private WytUserRelationsId id = new WytUserRelationsId();// 主键：用户ID与被备注用户ID

	private String displayName;// 备注名

	public WytUserRelationsId getId() {
		return id;
	}

	public void setId(WytUserRelationsId id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
