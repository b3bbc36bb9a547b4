/*
 * JPA entity for CSM_VisitorLocusURL, a page address and title under a generated ID, referenced by
 * VisitorLocus through PageUrlID.
 */
package cn.com.midelia.csm.model.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 访客访问的页面
 */
@Entity
@Table(name = "CSM_VisitorLocusURL")
public class VisitorLocusURL implements Serializable {
	private static final long serialVersionUID = 2093187441367106252L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Widened to 1000 characters because page addresses with query strings can exceed the default;
	 * the title keeps the default length of 255.
	 */
	@Column(length = 1000)
	private String url;// 页面地址

	private String title;// 页面标题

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
