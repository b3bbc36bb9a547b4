/*
 * JPA entity for CSM_VisitorLocusSearchEngine, a lookup row naming one search engine under a
 * generated ID, referenced by VisitorLocus through SearchEngineID; the mapping sets no uniqueness
 * on the name.
 */
package cn.com.midelia.csm.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 访客来源搜索引擎
 */
@Entity
@Table(name = "CSM_VisitorLocusSearchEngine")
public class VisitorLocusSearchEngine implements Serializable {
	private static final long serialVersionUID = 5565843902750914587L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String name;// 搜索引擎名称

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
}
