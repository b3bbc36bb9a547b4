/*
 * JPA entity that stores, for one pair of member role level and group level, how many groups of
 * that level may be created and joined. The pair is the embedded WytGroupRoleLevelRelationId, so
 * there is at most one row per pair.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 群级别与会员角色级别的关系：可创建与可加入的群数
 */
@Entity
@Table(name = "WYT_GroupRoleLevelRelation")
public class WytGroupRoleLevelRelation implements Serializable {
	private static final long serialVersionUID = 1739443552384596695L;

	@EmbeddedId
	private WytGroupRoleLevelRelationId id;// 主键：群级别+会员角色级别

	/**
	 * Check for -1 before comparing with a real count, because -1 is lower than any count. A new
	 * instance holds 0 for both counts.
	 */
	private int ccount;// 可创建的该级别群数，-1为不限

	/**
	 * No unlimited value is defined for this count, so 0 here means no groups of this level may be
	 * joined.
	 */
	private int jcount;// 可加入的该级别群数

	public WytGroupRoleLevelRelationId getId() {
		return id;
	}

	public void setId(WytGroupRoleLevelRelationId id) {
		this.id = id;
	}

	public int getCcount() {
		return ccount;
	}

	public void setCcount(int ccount) {
		this.ccount = ccount;
	}

	public int getJcount() {
		return jcount;
	}

	public void setJcount(int jcount) {
		this.jcount = jcount;
	}
}
