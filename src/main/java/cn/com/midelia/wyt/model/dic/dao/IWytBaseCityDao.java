/*
 * Declares the city DAO: the generic IBaseDao CRUD plus a lookup of the cities in one district.
 */
package cn.com.midelia.wyt.model.dic.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytBaseCity;

import java.util.List;

public interface IWytBaseCityDao extends IBaseDao<WytBaseCity, Integer> {

	/**
	 * The cities of the district.
	 */
	List<WytBaseCity> getByDistrictId(Integer districtId);
}
