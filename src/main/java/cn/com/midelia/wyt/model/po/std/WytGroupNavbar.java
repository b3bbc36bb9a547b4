/*
 * JPA entity for a group navigation column, holding a category flag and a sort order. The groups
 * shown in the column are listed through WytGroupNavbarRelations.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 群导航栏目
 */
@Entity
@Table(name = "WYT_GroupNavbar")
public class WytGroupNavbar implements Serializable {
	private static final long serialVersionUID = -3692030070762553288L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private int flg;// 栏目类别标志

	/**
	 * Sort order among columns. It defaults to 0 and has no uniqueness rule.
	 */
	private int sort;// 排序

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getFlg() {
		return flg;
	}

	public void setFlg(int flg) {
		this.flg = flg;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
