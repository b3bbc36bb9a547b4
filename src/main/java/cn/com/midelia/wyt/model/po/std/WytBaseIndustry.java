/*
 * Entity for a top-level industry category with a generated id and a name. The one-argument
 * constructor sets only the name and leaves the id null, for the database to assign on save.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 基础数据：行业大类
 */
@Entity
@Table(name = "WYT_BaseIndustry")
public class WytBaseIndustry implements Serializable {
	private static final long serialVersionUID = -6048377427655364960L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String industryName;// 行业名称

	public WytBaseIndustry() {
		super();
	}

	public WytBaseIndustry(String industryName) {
		super();
		this.industryName = industryName;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
}
