/*
 * Entity for a province in the base data, with a generated id and a name. It links up to its
 * country through CountryID, while districts link down to it through ProvinceID.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 基础数据：省份
 */
@Entity
@Table(name = "WYT_BaseProvince")
public class WytBaseProvince implements Serializable {
	private static final long serialVersionUID = 5937806013187385537L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String provinceName;// 省份名称

	/**
	 * Lazy: reading the country's fields needs an open session or a fetch join.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CountryID")
	private WytBaseCountry wytBaseCountry;// 所属国家

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public WytBaseCountry getWytBaseCountry() {
		return wytBaseCountry;
	}

	public void setWytBaseCountry(WytBaseCountry wytBaseCountry) {
		this.wytBaseCountry = wytBaseCountry;
	}
}
