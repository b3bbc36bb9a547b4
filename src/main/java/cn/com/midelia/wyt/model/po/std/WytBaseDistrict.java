/*
 * Entity for a district, a city-level area in the base data, with a generated id and a name. It
 * links up to its province through ProvinceID, while cities link down to it through DistrictID.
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
 * 基础数据：地区(市)
 */
@Entity
@Table(name = "WYT_BaseDistrict")
public class WytBaseDistrict implements Serializable {
	private static final long serialVersionUID = -4416787407409632113L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String districtName;// 地区名称

	/**
	 * Lazy: reading the province's fields needs an open session or a fetch join.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ProvinceID")
	private WytBaseProvince wytBaseProvince;// 所属省份

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public WytBaseProvince getWytBaseProvince() {
		return wytBaseProvince;
	}

	public void setWytBaseProvince(WytBaseProvince wytBaseProvince) {
		this.wytBaseProvince = wytBaseProvince;
	}
}
