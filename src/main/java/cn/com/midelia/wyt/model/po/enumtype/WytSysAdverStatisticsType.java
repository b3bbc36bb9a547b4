/*
 * Two advertisement statistic kinds, each also returned by its own static getter.
 */
package cn.com.midelia.wyt.model.po.enumtype;

/**
 * 广告统计类型: 展示次数或点击次数
 */
public enum WytSysAdverStatisticsType {
	FOR_SHOW, // 展示
	FOR_CLICK;// 点击

	public static WytSysAdverStatisticsType getForShow() {
		return FOR_SHOW;
	}

	public static WytSysAdverStatisticsType getForClick() {
		return FOR_CLICK;
	}
}
