/*
 * JPA entity for CSM_Visitor, a visitor known by a GUID string within one plan, with a visit
 * counter; VisitorLocus and VisitorChatLogs rows point to it.
 */
package cn.com.midelia.csm.model.po;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 访客
 */
@Entity
@Table(name = "CSM_Visitor")
public class Visitor implements Serializable {
	private static final long serialVersionUID = 7806309134924451522L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String guid;// 访客标识(UUID)

	private Integer planId;// 访问的客服方案ID

	/**
	 * Starts at 0 for each new object; nothing here increments it, so the updated count has to be
	 * set before saving.
	 */
	private int frequency = 0;// 访问次数

	public Visitor() {
		super();
	}

	public Visitor(Integer id) {
		super();
		this.id = id;
	}

	public Visitor(String guid, Integer planId) {
		super();
		this.guid = guid;
		this.planId = planId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
}
