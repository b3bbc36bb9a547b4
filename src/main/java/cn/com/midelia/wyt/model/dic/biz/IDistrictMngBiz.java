package cn.com.midelia.wyt.model.dic.biz;

import cn.com.midelia.wyt.model.po.std.WytBaseDistrict;

import java.util.List;

public interface IDistrictMngBiz {

	/**
	 * The districts of the province.
	 */
	List<WytBaseDistrict> getDistrictByPId(Integer provinceId);
}
