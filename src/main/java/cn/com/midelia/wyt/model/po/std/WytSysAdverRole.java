/*
 * Targets one advert at member roles: each row links a WytSysAdvertisingClick through
 * AdvertisingClickID to a role id and a level id. An advert needs one row for each role and level
 * pair it reaches.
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
 * 按角色投放的广告: an advert (hasRole) shown to the users of a role and level; level 0 stands
 * for all levels of the role
 */
@Entity
@Table(name = "WYT_SysAdverRole")
public class WytSysAdverRole implements Serializable {
	private static final long serialVersionUID = 2710946215381870913L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "AdvertisingClickID")
	private WytSysAdvertisingClick wytSysAdvertisingClick;// 广告

	/**
	 * Both ids are bare Integers, not mapped links, so no WytRole or WytRoleLevel is loaded
	 * through this row.
	 */
	private Integer roleId;// 角色ID

	/**
	 * For example, roleId 3 with levelId 0 reaches every level of role 3, while levelId 5 reaches
	 * only that one level.
	 */
	private Integer levelId;// 级别ID，0为角色的所有级别

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public WytSysAdvertisingClick getWytSysAdvertisingClick() {
		return wytSysAdvertisingClick;
	}

	public void setWytSysAdvertisingClick(WytSysAdvertisingClick wytSysAdvertisingClick) {
		this.wytSysAdvertisingClick = wytSysAdvertisingClick;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public Integer getLevelId() {
		return levelId;
	}

	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}
}
