/*
 * Maps one sub-industry row of WYT_Industry: a generated Integer key, a name, and a many-to-one
 * link to its parent WytBaseIndustry through the BaseIndustryID column.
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
 * 行业（行业大类WytBaseIndustry下的小类）
 */
@Entity
@Table(name = "WYT_Industry")
public class WytIndustry implements Serializable {
	private static final long serialVersionUID = -4843450691681147260L;

	/**
	 * Null on a new instance; the persistence provider assigns the value when the row is
	 * persisted.
	 */
	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String name;// 行业名称

	/**
	 * Lazy fetch is requested, so the parent industry is read on first access rather than together
	 * with this row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "BaseIndustryID")
	private WytBaseIndustry wytBaseIndustry;// 所属行业大类

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public WytBaseIndustry getWytBaseIndustry() {
		return wytBaseIndustry;
	}

	public void setWytBaseIndustry(WytBaseIndustry wytBaseIndustry) {
		this.wytBaseIndustry = wytBaseIndustry;
	}
}
