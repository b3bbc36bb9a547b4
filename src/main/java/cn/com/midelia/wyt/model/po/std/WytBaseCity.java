/*
 * Entity for a city or county in the base data, with a generated id, a name and a link to its
 * district through DistrictID. Together with WytBaseDistrict, WytBaseProvince and WytBaseCountry,
 * it forms the chain city, district, province, country.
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
 * 基础数据：城市(县区)
 */
@Entity
@Table(name = "WYT_BaseCity")
public class WytBaseCity implements Serializable {
	private static final long serialVersionUID = 1270457321583912651L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String cityName;// 城市名称

	/**
	 * Lazy: reading the district's fields needs an open session or a fetch join.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "DistrictID")
	private WytBaseDistrict wytBaseDistrict;// 所属地区

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public WytBaseDistrict getWytBaseDistrict() {
		return wytBaseDistrict;
	}

	public void setWytBaseDistrict(WytBaseDistrict wytBaseDistrict) {
		this.wytBaseDistrict = wytBaseDistrict;
	}
}
