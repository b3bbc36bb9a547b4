/*
 * JPA entity for SYS_SysCustomerServiceGroup, one node in a tree of customer service groups. Nodes
 * point to their parent by a plain integer parentId, not an association, and siblings are ordered
 * by pos. WytSysGroupBiz lists children by parentId. The role levels a group is shown to are kept
 * as separate SysCustomerServiceGroupAuthority rows keyed by the group id.
 */
package cn.com.midelia.wyt.model.po.std.syscustomerservice;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 系统客服分组(树形，顶层分组的上级为0)
 */
@Entity
@Table(name = "SYS_SysCustomerServiceGroup")
public class SysCustomerServiceGroup implements Serializable {
	private static final long serialVersionUID = -1209512630771386513L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * The default is 0, so a new group is top-level unless a parent is set.
	 */
	private Integer parentId = 0;// 上级分组ID，顶层为0

	private String name;// 分组名称

	/**
	 * Siblings are ordered by this value when listed.
	 */
	private int pos;// 排序位置

	private boolean toAllUsers;// 是否对所有用户可见

	private boolean isInheritPower;// 是否继承上级分组的可见级别

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public boolean isToAllUsers() {
		return toAllUsers;
	}

	public void setToAllUsers(boolean toAllUsers) {
		this.toAllUsers = toAllUsers;
	}

	/**
	 * The getter is named getIsInheritPower, so the bean property is isInheritPower; renaming the
	 * getter changes the property name.
	 */
	public boolean getIsInheritPower() {
		return isInheritPower;
	}

	public void setIsInheritPower(boolean isInheritPower) {
		this.isInheritPower = isInheritPower;
	}
}
