package cn.com.midelia.wyt.web.task;

import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.std.WytClientStatistics;
import cn.com.midelia.wyt.web.filter.DownloadFilter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 保存下载统计: every interval ms, saves the downloads DownloadFilter has counted since the last
 * run. Starts itself on creation; the first run is one interval later.
 */
public class SaveDownloadStatisticsTask extends TimerTask {

	public SaveDownloadStatisticsTask(long interval) {
		new Timer("SaveDownloadStatisticsTask", true).schedule(this, interval, interval);
	}

	@Override
	public void run() {
		// A failed run is only printed, so that the timer keeps running.
		try {
			ICommonDao commonDao = SpringContext.getInstance().getBean(ICommonDao.class);
			for (WytClientStatistics download : DownloadFilter.getDownloads()) {
				commonDao.save(download);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
