/*
 * Describes one level within a member role: a display name, a numeric level value, an icon path
 * and the owning WytRole through RoleID. The rights of a level are kept elsewhere, in
 * WytRoleLevelRight rows keyed by this level and a WytLevelRight.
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
 * 会员角色级别
 */
@Entity
@Table(name = "WYT_RoleLevel")
public class WytRoleLevel implements Serializable {
	private static final long serialVersionUID = -7908305574789156559L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String name;// 级别名称，如Lv0

	/**
	 * Primitive int, so an unset level value reads as 0 rather than null.
	 */
	private int levelValue;// 级别值

	private String roleLevelIcon;// 级别图标路径

	/**
	 * Lazy many-to-one: many levels can share one role.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RoleID")
	private WytRole role;// 所属角色

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(int levelValue) {
		this.levelValue = levelValue;
	}

	public String getRoleLevelIcon() {
		return roleLevelIcon;
	}

	public void setRoleLevelIcon(String roleLevelIcon) {
		this.roleLevelIcon = roleLevelIcon;
	}

	public WytRole getRole() {
		return role;
	}

	public void setRole(WytRole role) {
		this.role = role;
	}
}
