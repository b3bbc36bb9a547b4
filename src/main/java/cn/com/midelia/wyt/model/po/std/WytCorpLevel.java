/*
 * Maps a corporate level that belongs to one category and holds a list of corporate rights through
 * a many-to-many link. The level owns the link, so adding or removing entries in corpRightList and
 * saving the level rewrites the link rows.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 企业级别及其拥有的企业权限
 */
@Entity
@Table(name = "WYT_CorpLevel")
public class WytCorpLevel implements Serializable {
	private static final long serialVersionUID = 1964062750129733604L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String levelName;// 级别名称

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CategoryID")
	private WytCorpCategory wytCorpCategory;// 所属企业类别

	/**
	 * With no join table named, the provider derives the link table and its columns from its
	 * naming rules, and many-to-many collections load lazily by default. The list starts empty, so
	 * a new level never returns null here unless setCorpRightList(null) is called.
	 */
	@ManyToMany
	private List<WytCorpRight> corpRightList = new ArrayList<WytCorpRight>();// 级别拥有的权限

	public WytCorpLevel() {
		super();
	}

	public WytCorpLevel(String levelName, WytCorpCategory wytCorpCategory) {
		super();
		this.levelName = levelName;
		this.wytCorpCategory = wytCorpCategory;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public WytCorpCategory getWytCorpCategory() {
		return wytCorpCategory;
	}

	public void setWytCorpCategory(WytCorpCategory wytCorpCategory) {
		this.wytCorpCategory = wytCorpCategory;
	}

	public List<WytCorpRight> getCorpRightList() {
		return corpRightList;
	}

	public void setCorpRightList(List<WytCorpRight> corpRightList) {
		this.corpRightList = corpRightList;
	}
}
