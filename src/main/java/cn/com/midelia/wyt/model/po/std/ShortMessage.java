/*
 * Entity for a user's short message row. It holds only a generated id and the owning user, linked
 * through the UserID column.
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
 * 用户短消息
 */
@Entity
@Table(name = "ShortMessage")
public class ShortMessage implements Serializable {
	private static final long serialVersionUID = 3815244786519327465L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Lazy: the user row loads on first access to its fields, which needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID")
	private WytUser user;// 所属用户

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
