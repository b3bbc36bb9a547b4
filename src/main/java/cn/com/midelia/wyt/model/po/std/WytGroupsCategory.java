/*
 * JPA entity for a group category, with a name and a visibility flag. WytGroupsLevel refers to it.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 群分类（普通群、讨论组、系统群）
 */
@Entity
@Table(name = "WYT_GroupsCategory")
public class WytGroupsCategory implements Serializable {
	private static final long serialVersionUID = -2391255910322615627L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String cateName;// 分类名称

	/**
	 * The initializer applies only to new instances. Rows loaded from the database carry the
	 * stored value.
	 */
	private boolean visible = true;// 是否可见，默认可见

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
