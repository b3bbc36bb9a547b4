package cn.com.midelia.wyt.model.adver.biz;

import cn.com.midelia.wyt.model.po.std.WytSysAdvertisingClick;

/**
 * The adverts of the advert positions.
 */
public interface IWytSysAdvertisingClickBiz {

	/**
	 * How many adverts of the configuration are displayed, of those placed by role or not.
	 */
	Long getDisplayCount(String configuration, boolean hasRole);

	WytSysAdvertisingClick getAdvById(Integer id);

	/**
	 * Whether the advert is expired: its end time is past.
	 */
	boolean checkAdverDate(WytSysAdvertisingClick adver);
}
