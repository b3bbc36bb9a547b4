/*
 * Declares the industry DAO: the generic IBaseDao CRUD plus a listing of the industries under one
 * base industry.
 */
package cn.com.midelia.wyt.model.dic.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytIndustry;

import java.util.List;

public interface IWytIndustryDao extends IBaseDao<WytIndustry, Integer> {

	/**
	 * The industries under the base industry.
	 */
	List<WytIndustry> getByBaseId(Integer baseId);
}
