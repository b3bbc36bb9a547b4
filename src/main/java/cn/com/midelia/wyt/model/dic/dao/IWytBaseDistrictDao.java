/*
 * Declares the district DAO: the generic IBaseDao CRUD plus a listing of the districts that belong
 * to a given province.
 */
package cn.com.midelia.wyt.model.dic.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytBaseDistrict;

import java.util.List;

public interface IWytBaseDistrictDao extends IBaseDao<WytBaseDistrict, Integer> {

	/**
	 * The districts of the province.
	 */
	List<WytBaseDistrict> getByProvinceId(Integer provinceId);
}
