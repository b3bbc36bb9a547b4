/*
 * Receives datagrams on the server socket in an endless loop and hands each one, wrapped in a
 * task, to a thread pool for processing. A task is taken from the queue when one is waiting;
 * otherwise a new one is made.
 */
package cn.com.midelia.core.server.udp;

import cn.com.midelia.im.Constant;

import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class UDPServerThread extends Thread {
	/** 服务器指针 */
	protected UDPServer server;
	/** 接收线程任务队列 */
	protected Queue<UdpReceThreadTask> udpReceThreadTaskQueue = new LinkedBlockingQueue<UdpReceThreadTask>();
	/** 线程池 */
	protected ThreadPoolExecutor udpThreadPool;

	/**
	 * 构造
	 * 
	 * @param server
	 *            SERVER指针
	 */
	public UDPServerThread(UDPServer server) {
		this.server = server;
		udpThreadPool = new ThreadPoolExecutor(2,
				Constant.threadProcessCountData, 60, TimeUnit.SECONDS,
				new LinkedBlockingQueue(),
				new ThreadPoolExecutor.DiscardOldestPolicy());
	}

	/**
	 * 接收数据
	 */
	@Override
	public void run() {
		for (;;) {
			UdpReceThreadTask udpReceThreadTask = udpReceThreadTaskQueue
					.poll();
			if (udpReceThreadTask == null) {
				udpReceThreadTask = new UdpReceThreadTask(server, this);
			}
			try {
				// Blocks until a datagram arrives and fills the task's packet.
				server.socket.receive(udpReceThreadTask.recePacket);
				udpThreadPool.execute(udpReceThreadTask);
			} catch (IOException e) {
				// stop() closed the socket: the thread ends
				if (server.socket.isClosed()) {
					return;
				}
				e.printStackTrace();
				// A failed receive puts the task back, so the next loop reuses it instead of
				// making a new one.
				udpReceThreadTaskQueue.offer(udpReceThreadTask);
			}
		}
	}
}
