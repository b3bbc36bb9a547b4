/*
 * Maps corporate categories, each a generated integer key plus a name. WytCorpLevel refers to a
 * category through its CategoryID column.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 企业类别
 */
@Entity
@Table(name = "WYT_CorpCategory")
public class WytCorpCategory implements Serializable {
	private static final long serialVersionUID = 8872450365339410932L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String categoryName;// 类别名称

	public WytCorpCategory() {
		super();
	}

	public WytCorpCategory(String categoryName) {
		super();
		this.categoryName = categoryName;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
