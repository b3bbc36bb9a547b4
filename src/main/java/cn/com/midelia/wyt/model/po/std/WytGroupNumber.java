/*
 * JPA entity for one number in the group-number pool, with an assignment status.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 群号码池中的号码
 */
@Entity
@Table(name = "WYT_GroupNumber")
public class WytGroupNumber implements Serializable {
	private static final long serialVersionUID = -2186430357795734210L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * Stored as a String, so numbers compare as text: "0123" and "123" are different numbers.
	 */
	private String number;// 群号

	private int status;// 状态：0未分配，1已分配

	public WytGroupNumber() {
		super();
	}

	/**
	 * Builds an unassigned pool entry: status keeps its default 0, and id stays null until the row
	 * is saved.
	 */
	public WytGroupNumber(String number) {
		super();
		this.number = number;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
