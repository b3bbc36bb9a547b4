/*
 * JPA entity for CSM_CustomerServiceCard, one row joining a CustomerServicePlan (PlanID) to a
 * WytUser (ServiceID) with the name and page file used for that pairing. Nothing in the mapping
 * stops two cards sharing the same plan and user.
 */
package cn.com.midelia.csm.model.po;

import cn.com.midelia.wyt.model.po.std.WytUser;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 客服在某客服方案中的名片
 */
@Entity
@Table(name = "CSM_CustomerServiceCard")
public class CustomerServiceCard implements Serializable {
	private static final long serialVersionUID = -6253164185512394560L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Lazily fetched; the same plan may be referenced by many cards, each naming a different user.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PlanID")
	private CustomerServicePlan plan;// 客服方案

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ServiceID")
	private WytUser service;// 客服

	/**
	 * Both strings are plain columns with no length set, so JPA's default column length of 255
	 * applies.
	 */
	private String displayName;// 在方案中显示的名称

	private String htmlFileName;// 名片网页文件名

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public CustomerServicePlan getPlan() {
		return plan;
	}

	public void setPlan(CustomerServicePlan plan) {
		this.plan = plan;
	}

	public WytUser getService() {
		return service;
	}

	public void setService(WytUser service) {
		this.service = service;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getHtmlFileName() {
		return htmlFileName;
	}

	public void setHtmlFileName(String htmlFileName) {
		this.htmlFileName = htmlFileName;
	}
}
