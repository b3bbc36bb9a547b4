/*
 * JPA entity for CSM_VisitorLocusKeyword, a lookup row holding one search keyword under a
 * generated ID so that many VisitorLocus rows can point at it through KeywordID. The mapping
 * declares no unique constraint on the keyword text.
 */
package cn.com.midelia.csm.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 访客来源搜索关键词
 */
@Entity
@Table(name = "CSM_VisitorLocusKeyword")
public class VisitorLocusKeyword implements Serializable {
	private static final long serialVersionUID = -3120698453271845010L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String keyword;// 关键词

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
