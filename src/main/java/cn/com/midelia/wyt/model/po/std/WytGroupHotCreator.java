/*
 * JPA entity for one entry in a recommended-creators list. As shown, it holds only a generated id
 * and a sort value.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 热门群创建者（推荐列表）
 */
@Entity
@Table(name = "WYT_GroupHotCreator")
public class WytGroupHotCreator implements Serializable {
	private static final long serialVersionUID = 4590918294016240934L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Ordering key for the list. It defaults to 0 and has no uniqueness rule, so entries can share
	 * a value.
	 */
	private int sort;// 排序

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
