package cn.com.midelia.wyt.web.actions.transaction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.stereotype.Component;

/**
 * 异步事务处理库: runs the transactions handed to it one after another on its own thread, once
 * started.
 */
@Component
public class TransctionPool {

	private ExecutorService pool;

	public void start() {
		pool = Executors.newSingleThreadExecutor();
	}

	public void execute(Runnable transaction) {
		pool.execute(transaction);
	}
}
