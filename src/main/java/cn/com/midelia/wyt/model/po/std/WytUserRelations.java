/*
 * JPA entity for WYT_UserRelations, one directed row from a user to another user, keyed by the
 * (userId, otherId) pair. It also stores an integer relation type and a custom group id. The two
 * user associations read the key columns without writing them, so the pair is set only through the
 * key.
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
 * 好友关系
 */
@Entity
@Table(name = "WYT_UserRelations")
public class WytUserRelations implements Serializable {
	private static final long serialVersionUID = 2413094474829330914L;

	/**
	 * The key is created here, so a new instance can be filled through getId().setUserId(...)
	 * without calling setId.
	 */
	@EmbeddedId
	private WytUserRelationsId id = new WytUserRelationsId();// 主键：用户ID与好友ID

	/**
	 * This is a read-only view of UserID; the stored user comes only from id.userId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID", insertable = false, updatable = false)
	private WytUser wytUserByUserId;// 用户

	/**
	 * This is a read-only view of OtherID; the stored other user comes only from id.otherId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "OtherID", insertable = false, updatable = false)
	private WytUser wytUserByOtherId;// 好友

	/**
	 * The field is a primitive int, so a new instance starts at 0 and this entity never writes
	 * null here.
	 */
	private int relations;// 关系类型

	/**
	 * -1 and -2 are not friend groups; -2 keeps the user only among recent contacts.
	 */
	private Integer selfGroupId;// 所在自定义分组

	public WytUserRelationsId getId() {
		return id;
	}

	public void setId(WytUserRelationsId id) {
		this.id = id;
	}

	public WytUser getWytUserByUserId() {
		return wytUserByUserId;
	}

	public void setWytUserByUserId(WytUser wytUserByUserId) {
		this.wytUserByUserId = wytUserByUserId;
	}

	public WytUser getWytUserByOtherId() {
		return wytUserByOtherId;
	}

	public void setWytUserByOtherId(WytUser wytUserByOtherId) {
		this.wytUserByOtherId = wytUserByOtherId;
	}

	public int getRelations() {
		return relations;
	}

	public void setRelations(int relations) {
		this.relations = relations;
	}

	public Integer getSelfGroupId() {
		return selfGroupId;
	}

	public void setSelfGroupId(Integer selfGroupId) {
		this.selfGroupId = selfGroupId;
	}
}
