/*
 * JPA entity for a group level: its name, member capacity, shared disk size and the category it
 * belongs to. WytGroupCorpLevelRelation and WytGroupRoleLevelRelation pair it with a corporate or
 * role level to set how many groups of that level may be created or joined.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 群级别
 */
@Entity
@Table(name = "WYT_GroupsLevel")
public class WytGroupsLevel implements Serializable {
	private static final long serialVersionUID = 6488255561890694923L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String lvName;// 级别名称

	/**
	 * Check for -1 before comparing. For example, a group with 10 members and capacity -1 still
	 * has room.
	 */
	private int capacity;// 群容量，-1为不限

	/**
	 * A long, so sizes above 2 GiB fit: 10737418240 is 10 GiB.
	 */
	private long diskSize;// 群共享空间(字节)

	/**
	 * Lazy: the category is loaded only when accessed, inside an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CategoryID")
	private WytGroupsCategory wytGroupsCategory;// 所属群分类

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLvName() {
		return lvName;
	}

	public void setLvName(String lvName) {
		this.lvName = lvName;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public long getDiskSize() {
		return diskSize;
	}

	public void setDiskSize(long diskSize) {
		this.diskSize = diskSize;
	}

	public WytGroupsCategory getWytGroupsCategory() {
		return wytGroupsCategory;
	}

	public void setWytGroupsCategory(WytGroupsCategory wytGroupsCategory) {
		this.wytGroupsCategory = wytGroupsCategory;
	}
}
