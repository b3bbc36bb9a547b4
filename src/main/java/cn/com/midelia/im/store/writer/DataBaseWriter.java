/*
 * Spring starts a daemon timer whose single thread calls write(). write() takes entries from the
 * DatabaseManager singleton until it returns null and hands each one to ICommonDao as raw SQL with
 * parameters, an update, or otherwise a save. stop() cancels the timer when the bean is destroyed.
 */
package cn.com.midelia.im.store.writer;

import cn.com.midelia.im.cluster.database.BaseDataBase;
import cn.com.midelia.im.cluster.database.DataOperateType;
import cn.com.midelia.im.cluster.database.DatabaseManager;
import cn.com.midelia.im.cluster.database.SqlDataBase;
import cn.com.midelia.wyt.model.dao.ICommonDao;

import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
 * Empties the cluster database queue (DatabaseManager) once a second: runs queued SqlDataBase
 * statements and saves or updates queued entities, in queue order. Each entry is taken by one
 * member of the cluster only.
 */
@Service
public class DataBaseWriter {
	private static Log log = LogFactory.getLog(DataBaseWriter.class);

	@Resource
	ICommonDao commonDao;

	private Timer timer;

	@PostConstruct
	public void start() {
		// A daemon thread, so the timer does not keep the JVM alive. A single Timer thread also
		// means two runs of write() never overlap.
		timer = new Timer("DataBaseWriter", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				write();
			}
		}, 1000, 1000);
	}

	@PreDestroy
	public void stop() {
		timer.cancel();
	}

	public void write() {
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		BaseDataBase baseDataBase;
		// The loop drains the queue, so one run lasts as long as entries keep arriving.
		while ((baseDataBase = databaseManager.getSaveData()) != null) {
			Object data = baseDataBase.getData();
			try {
				if (data instanceof SqlDataBase) {
					commonDao.executeUpdate(((SqlDataBase) data).getSql(), ((SqlDataBase) data).getParameter());
				} else if (baseDataBase.getDataOperateType() == DataOperateType.getUpdate()) {
					commonDao.update(data);
				} else {
					// Every entry that is neither SQL nor marked as an update is saved as a new
					// row.
					commonDao.save(data);
				}
			} catch (RuntimeException e) {
				// Catching per entry means a failing entry is logged and the rest are still
				// written; an uncaught exception would end the Timer thread and with it every
				// later run.
				log.error("写入失败: " + (data instanceof SqlDataBase ? ((SqlDataBase) data).getSql() : data), e);
			}
		}
	}
}
