/*
 * Ties the servers to the servlet container's lifecycle. On startup, in install mode it first
 * waits for the data loader. Then, if the database is ready, it activates the HTTP, TCP and UDP
 * servers taken from the Spring context and, when enabled, schedules SMS polling. On shutdown it
 * deactivates each server that was fetched and cancels the timer.
 */
package cn.com.midelia.core.server.mng;

import cn.com.midelia.commons.plugin.PluginChecker;
import cn.com.midelia.core.server.IServer;
import cn.com.midelia.core.server.http.HttpServer;
import cn.com.midelia.core.server.tcp.TcpServer;
import cn.com.midelia.core.server.udp.UDPServer;
import cn.com.midelia.im.cluster.ServerManagerBean;
import cn.com.midelia.im.task.InceptSmsThreadTask;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.util.DBTestUtil;
import cn.com.midelia.util.install.DataBaseConfigSync;
import cn.com.midelia.wyt.db.SpringContext;

import java.util.Timer;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServerListener implements ServletContextListener {
	private static Log log = LogFactory.getLog(ServerListener.class);
	IServer httpServer = null;
	IServer tcpServer = null;
	IServer udpServer = null;
	Timer timer = null;
	@Override
	public void contextDestroyed(ServletContextEvent arg0) {
		// These null checks matter because nothing is fetched when the database was not ready at
		// startup.
		if (httpServer != null)
			httpServer.setActive(false);

		if (tcpServer != null)
			tcpServer.setActive(false);

		if (udpServer != null)
			udpServer.setActive(false);

		if (timer != null)
			timer.cancel();
	}

	@Override
	public void contextInitialized(ServletContextEvent arg0) {
		/* 安装模式下，等待 DataLoader 启动 */
		if ( ConfigProperties.is("service_install", false))  {
			log.info("Please Startup DataAccess ...");
			// This blocks the container's startup thread, polling once a second until
			// isDataLoaderStartup is true, with no timeout.
			while (true) {
				if (ServerManagerBean.isDataLoaderStartup()) {
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		DataBaseConfigSync.getInstance();

		if(DBTestUtil.isDBReady(log)) {
			try {
				// If the plugin check fails, the error is printed and the servers are still
				// started.
				PluginChecker.check();
			} catch ( Exception e ) {
				e.printStackTrace();
			}

			httpServer = SpringContext.getInstance().getBean(HttpServer.class);
			httpServer.setActive(true);
	
			tcpServer = SpringContext.getInstance().getBean(TcpServer.class);
			tcpServer.setActive(true);
			udpServer = SpringContext.getInstance().getBean(UDPServer.class);
			udpServer.setActive(true);

			if(ConfigProperties.is("sms_open",false)){
				timer = new Timer(); 
				InceptSmsThreadTask smsTask = new InceptSmsThreadTask();
				// The SMS task runs at once and then every 30 seconds on the timer's single
				// thread.
				timer.scheduleAtFixedRate(smsTask, 0, 30000);
			}
		}
	}
}
