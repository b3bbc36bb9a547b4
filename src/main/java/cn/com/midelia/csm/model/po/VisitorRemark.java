/*
 * JPA entity for CSM_VisitorRemark, holding a name a service user gives to a visitor.
 */
package cn.com.midelia.csm.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 客服对访客的备注，主键即访客ID
 */
@Entity
@Table(name = "CSM_VisitorRemark")
public class VisitorRemark implements Serializable {
	private static final long serialVersionUID = -2611239880617342166L;

	@Id
	private Integer id;// 主键，与访客ID相同

	private String name;// 备注名称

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
