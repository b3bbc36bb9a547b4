/*
 * JPA entity that places one group in one navigation column, with a sort position and stored
 * member and online counts. The key columns NavbarID and GroupID are written only through the
 * embedded id. The two many-to-one fields map the same columns read-only.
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
 * 群导航栏目中的群
 */
@Entity
@Table(name = "WYT_GroupNavbarRelations")
public class WytGroupNavbarRelations implements Serializable {
	private static final long serialVersionUID = -1566622676683807415L;

	@EmbeddedId
	private WytGroupNavbarRelationsId id;// 主键：栏目+群

	/**
	 * insertable and updatable are false, so setting this field never changes NavbarID. To change
	 * it, change id.navbarId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "NavbarID", insertable = false, updatable = false)
	private WytGroupNavbar wytGroupNavbar;// 栏目

	/**
	 * Read-only in the same way as the column reference: to move the row to another group, change
	 * id.groupId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "GroupID", insertable = false, updatable = false)
	private WytGroups wytGroups;// 群

	private int sort;// 排序

	/**
	 * These counts are stored values, not computed from the group's members. They change only when
	 * set here and the row is saved.
	 */
	private int currentSize;// 群当前人数

	private int online;// 群在线人数

	public WytGroupNavbarRelationsId getId() {
		return id;
	}

	public void setId(WytGroupNavbarRelationsId id) {
		this.id = id;
	}

	public WytGroupNavbar getWytGroupNavbar() {
		return wytGroupNavbar;
	}

	public void setWytGroupNavbar(WytGroupNavbar wytGroupNavbar) {
		this.wytGroupNavbar = wytGroupNavbar;
	}

	public WytGroups getWytGroups() {
		return wytGroups;
	}

	public void setWytGroups(WytGroups wytGroups) {
		this.wytGroups = wytGroups;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}
}
