/*
 * JPA entity for WYT_UserRoleLevel, recording the level a user holds within one role. The key is
 * the user and role pair, so each user has one level per role. The level is a lazy many-to-one
 * through LevelID and can be set from an entity or from a bare id.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 用户在某一角色下的级别
 */
@Entity
@Table(name = "WYT_UserRoleLevel")
public class WytUserRoleLevel implements Serializable {
	private static final long serialVersionUID = -2968427108395301472L;

	@EmbeddedId
	private WytUserRoleLevelId id;// 主键：用户与角色

	/**
	 * LevelID is written from whatever level object is set, including one built only from an id.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "LevelID")
	private WytRoleLevel level;// 级别

	public WytUserRoleLevelId getId() {
		return id;
	}

	public void setId(WytUserRoleLevelId id) {
		this.id = id;
	}

	public WytRoleLevel getLevel() {
		return level;
	}

	public void setLevel(WytRoleLevel level) {
		this.level = level;
	}

	/**
	 * Sets the level by its id.
	 */
	public void setLevel(int levelId) {
		// The new object is not loaded from the database; only its id is set, so reading other
		// level fields from it gives no stored values.
		this.level = new WytRoleLevel();
		this.level.setId(levelId);
	}
}
