/*
 * Entity linking a department to a user through BranchID and UserID, one row per user who has a
 * per-user setting for that department. Both links are lazy, so reading fields of either side
 * needs an open session or a fetch join.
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
 * 部门对个别用户的权限设置(列表中不显示的用户)
 */
@Entity
@Table(name = "WYT_CorpBranchAuthorityByUser")
public class WytCorpBranchAuthorityByUser implements Serializable {
	private static final long serialVersionUID = 7435286630155046102L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "BranchID")
	private WytCorpBranchs wytCorpBranchs;// 部门

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID")
	private WytUser wytUser;// 用户

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public WytCorpBranchs getWytCorpBranchs() {
		return wytCorpBranchs;
	}

	public void setWytCorpBranchs(WytCorpBranchs wytCorpBranchs) {
		this.wytCorpBranchs = wytCorpBranchs;
	}

	public WytUser getWytUser() {
		return wytUser;
	}

	public void setWytUser(WytUser wytUser) {
		this.wytUser = wytUser;
	}
}
