/*
 * Declares the province DAO: the generic IBaseDao CRUD plus a listing of the provinces of one
 * country by its id.
 */
package cn.com.midelia.wyt.model.dic.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytBaseProvince;

import java.util.List;

public interface IWytBaseProvinceDao extends IBaseDao<WytBaseProvince, Integer> {

	/**
	 * The provinces of the country.
	 */
	List<WytBaseProvince> getByCountryId(Integer countryId);
}
