/*
 * JPA entity for SYS_SysCustomerServiceUser, one customer service person keyed by their own user
 * id. The person is placed in a group by an integer parentId and ordered by pos, with the same two
 * visibility flags that groups have.
 */
package cn.com.midelia.wyt.model.po.std.syscustomerservice;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 系统客服人员，主键即该客服的用户ID
 */
@Entity
@Table(name = "SYS_SysCustomerServiceUser")
public class SysCustomerServiceUser implements Serializable {
	private static final long serialVersionUID = 6150981043277592046L;

	/**
	 * The id is not generated; it must be set to the user's id before saving.
	 */
	@Id
	private Integer id;// 用户ID

	/**
	 * Unlike the group's parentId, this has no default, so it stays null until it is set.
	 */
	private Integer parentId;// 所在客服分组ID

	private int pos;// 排序位置

	private boolean toAllUsers;// 是否对所有用户可见

	private boolean isInheritPower;// 是否继承所在分组的可见级别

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

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	/**
	 * This getter uses the get prefix where the group class uses isToAllUsers; both expose the
	 * property toAllUsers.
	 */
	public boolean getToAllUsers() {
		return toAllUsers;
	}

	public void setToAllUsers(boolean toAllUsers) {
		this.toAllUsers = toAllUsers;
	}

	public boolean getIsInheritPower() {
		return isInheritPower;
	}

	public void setIsInheritPower(boolean isInheritPower) {
		this.isInheritPower = isInheritPower;
	}
}
