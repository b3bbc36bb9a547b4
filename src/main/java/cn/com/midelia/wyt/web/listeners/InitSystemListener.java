/*
 * Brings the application up when the servlet context starts. It first initialises Spring; when the
 * "service_install" property is true, it then blocks until ServerManagerBean reports the data
 * loader started, and last it calls DataBaseConfigSync.getInstance. Shutdown only logs.
 */
package cn.com.midelia.wyt.web.listeners;

import cn.com.midelia.commons.ssh.utility.SpringUtil;
import cn.com.midelia.im.cluster.ServerManagerBean;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.util.install.DataBaseConfigSync;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 系统初始化监听，包括了SPRING初始化和数据库配置同步
 */
public class InitSystemListener implements ServletContextListener {

	private static Log log = LogFactory.getLog(InitSystemListener.class);

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
		log.info("系统关闭...");
	}

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		log.info("系统启动...");
		log.info("开始初始化Spring配置...");
		SpringUtil.initSpringConfig();
		log.info("初始化Spring配置成功...");

		// 处于服务安装模式时，等待DataAccess启动
		if (ConfigProperties.is("service_install", false)) {
			log.info("Please Startup DataAccess ...");
			// Polls once a second with no timeout, so context startup does not finish until the
			// data loader is up; an interrupt is printed and polling goes on.
			while (!ServerManagerBean.isDataLoaderStartup()) {
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Comes last, so it is reached only after Spring and, in install mode, the data loader are
		// up.
		DataBaseConfigSync.getInstance();
	}
}
