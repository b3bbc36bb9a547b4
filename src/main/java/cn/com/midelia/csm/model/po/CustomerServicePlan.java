/*
 * JPA entity for CSM_CustomerServicePlan, holding a plan's corp ID, name, phone and one
 * responsible WytUser. Cards (CustomerServiceCard.plan) and visitors (Visitor.planId) refer back
 * to a plan by its generated ID.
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
 * 客服方案
 */
@Entity
@Table(name = "CSM_CustomerServicePlan")
public class CustomerServicePlan implements Serializable {
	private static final long serialVersionUID = 4458713609364092237L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * A bare integer rather than a relation, so the mapping neither loads the corp nor implies a
	 * foreign key.
	 */
	private Integer corpId;// 所属企业ID

	private String name;// 方案名称

	private String tel;// 联系电话

	/**
	 * Same ServiceID column name as in CustomerServiceCard, but in this table.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ServiceID")
	private WytUser service;// 方案负责客服

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCorpId() {
		return corpId;
	}

	public void setCorpId(Integer corpId) {
		this.corpId = corpId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public WytUser getService() {
		return service;
	}

	public void setService(WytUser service) {
		this.service = service;
	}
}
