/*
 * Lists the provinces of a country; WytBaseProvinceBiz implements it over the province DAO.
 */
package cn.com.midelia.wyt.model.corp.biz;

import cn.com.midelia.wyt.model.po.std.WytBaseProvince;

import java.util.List;

public interface IWytBaseProvinceBiz {

	/**
	 * The provinces of the country.
	 */
	List<WytBaseProvince> getAllProvinceByCountryId(Integer countryId);
}
