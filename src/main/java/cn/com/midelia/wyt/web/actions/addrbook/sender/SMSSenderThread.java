/*
 * Queues SMS messages from any thread and sends them one at a time, in arrival order, on a single
 * daemon thread. send may be called before startSender; those messages wait in the queue until the
 * thread runs.
 */
package cn.com.midelia.wyt.web.actions.addrbook.sender;

import cn.com.midelia.commons.plugin.PluginManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.stereotype.Service;

@Service
public class SMSSenderThread extends Thread implements ISMSSenderThread {

	/**
	 * Unbounded, so add never blocks or fails for lack of room. Each entry is a pair of mobile
	 * number and content.
	 */
	private BlockingQueue<String[]> queue = new LinkedBlockingQueue<String[]>();

	public SMSSenderThread() {
		super("SMSSenderThread");
		// Daemon, so a thread blocked in take never keeps the JVM from exiting.
		setDaemon(true);
	}

	@Override
	public void startSender() {
		// Thread.start, so calling startSender a second time throws IllegalThreadStateException.
		start();
	}

	@Override
	public void send(String mobile, String content) {
		queue.add(new String[] { mobile, content });
	}

	/**
	 * A failed message is only printed; the gateway (plugin_sms) is looked up for each message.
	 */
	@Override
	public void run() {
		while (true) {
			try {
				String[] sms = queue.take();
				try {
					PluginManager.getSMSPlugin().sendEx(sms[0], "", sms[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (InterruptedException e) {
				// Interruption is the only way out of the loop. Messages still queued then stay
				// unsent.
				return;
			}
		}
	}
}
