/*
 * JPA entity for CSM_VisitorSource, a referring address under a generated ID, referenced by
 * VisitorLocus through SourceID.
 */
package cn.com.midelia.csm.model.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 访客来源网址
 */
@Entity
@Table(name = "CSM_VisitorSource")
public class VisitorSource implements Serializable {
	private static final long serialVersionUID = 8130364497418306338L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Allows up to 1000 characters, matching VisitorLocusURL.url, instead of the default 255.
	 */
	@Column(length = 1000)
	private String url;// 来源网址

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
