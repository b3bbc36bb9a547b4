package cn.com.midelia.wyt.model.corp.biz;

import cn.com.midelia.wyt.model.po.std.WytBaseCity;

import java.util.List;

public interface IWytBaseCityBiz {

	/**
	 * The cities of the district.
	 */
	List<WytBaseCity> getAllCitiesByDistrictId(Integer districtId);
}
