/*
 * Maps a friend group defined by a user: the owning WytUser through UserID, an optional parent
 * group id, a name and a sort position. Nesting is kept through the plain parentid value rather
 * than an association, so finding the parent or the children takes a separate query.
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
 * 用户的自定义好友分组
 */
@Entity
@Table(name = "WYT_SelfGroup")
public class WytSelfGroup implements Serializable {
	private static final long serialVersionUID = -6046151931853426270L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID")
	private WytUser wytUser;// 所属用户

	/**
	 * Wrapper type, so a group may have no parent (null).
	 */
	private Integer parentid;// 上级分组ID

	private String groupName;// 分组名称

	/**
	 * A nullable Integer, so groups with no position set read back as null.
	 */
	private Integer position;// 排序位置

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public WytUser getWytUser() {
		return wytUser;
	}

	public void setWytUser(WytUser wytUser) {
		this.wytUser = wytUser;
	}

	public Integer getParentid() {
		return parentid;
	}

	public void setParentid(Integer parentid) {
		this.parentid = parentid;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}
}
