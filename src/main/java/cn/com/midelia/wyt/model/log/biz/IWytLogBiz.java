package cn.com.midelia.wyt.model.log.biz;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.po.std.WytLog;

public interface IWytLogBiz {

	void saveOrUpdate(WytLog t);

	/**
	 * Fills pageResult with a page of the logs that match wytLog's class, method, info and remark
	 * (parts of them) and level, created from beginTime to endTime (yyyy-MM-dd).
	 */
	void listPage(String beginTime, String endTime, WytLog wytLog, PageResult pageResult);
}
