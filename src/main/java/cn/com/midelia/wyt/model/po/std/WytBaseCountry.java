/*
 * Entity for a country in the base data. It maps only a generated id and is the top of the chain
 * that provinces point to through CountryID.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 基础数据：国家
 */
@Entity
@Table(name = "WYT_BaseCountry")
public class WytBaseCountry implements Serializable {
	private static final long serialVersionUID = -2283605981716462210L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
