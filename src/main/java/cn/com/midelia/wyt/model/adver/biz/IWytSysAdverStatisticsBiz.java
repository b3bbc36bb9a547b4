package cn.com.midelia.wyt.model.adver.biz;

import cn.com.midelia.wyt.model.po.enumtype.WytSysAdverStatisticsType;

/**
 * The show and click counts of the advert values.
 */
public interface IWytSysAdverStatisticsBiz {

	/**
	 * Adds one show or click to the advert value; 1 when counted, 0 for an unknown value.
	 */
	Integer subjoinFrequency(Integer valueId, WytSysAdverStatisticsType type);
}
