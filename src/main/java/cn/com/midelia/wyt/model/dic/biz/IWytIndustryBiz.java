package cn.com.midelia.wyt.model.dic.biz;

import cn.com.midelia.wyt.model.po.std.WytBaseIndustry;
import cn.com.midelia.wyt.model.po.std.WytIndustry;

import java.util.List;

/**
 * Industries in two levels: base industries, and the industries under each.
 */
public interface IWytIndustryBiz {

	List<WytBaseIndustry> getIndustryBase();

	List<WytIndustry> getIndustry(Integer baseId);
}
