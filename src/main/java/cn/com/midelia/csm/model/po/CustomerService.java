/*
 * JPA entity mapped to table CSM_CustomerService, tying a generated integer key to one WytUser row
 * through the UserID foreign key column.
 */
package cn.com.midelia.csm.model.po;

import cn.com.midelia.wyt.model.po.std.WytUser;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 客服人员
 */
@Entity
@Table(name = "CSM_CustomerService")
public class CustomerService implements Serializable {
	private static final long serialVersionUID = -1108475325040861893L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Lazy many-to-one: the user is loaded on first access rather than with this row, and nothing
	 * stops several rows pointing at the same user.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID")
	private WytUser user;// 客服对应的用户

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public WytUser getUser() {
		return user;
	}

	public void setUser(WytUser user) {
		this.user = user;
	}
}
