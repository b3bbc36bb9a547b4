/*
 * Service entry point for reading the full list of base industries.
 */
package cn.com.midelia.wyt.model.dic.biz;

import cn.com.midelia.wyt.model.po.std.WytBaseIndustry;

import java.util.List;

public interface IWytBaseIndustryBiz {

	List<WytBaseIndustry> getAllIndustryList();
}
