/*
 * Supports web-app startup. isDBReady checks that the database is reachable by opening and closing
 * one connection. initData, given that result, starts optional services from the root Spring
 * context according to config flags, then publishes pattern data, the version and the system
 * configuration to the servlet context.
 */
package cn.com.midelia.util;

import cn.com.midelia.util.install.IGeneratorDB;
import cn.com.midelia.wyt.model.config.biz.IConfigBiz;
import cn.com.midelia.wyt.web.actions.addrbook.sender.ISMSSenderThread;
import cn.com.midelia.wyt.web.actions.transaction.TransctionPool;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.springframework.web.context.WebApplicationContext;

public class pInitDataListener {

	/**
	 * Returns false and logs the cause when the driver class is missing or the connection fails; a
	 * connection that was opened is closed in finally.
	 */
	public static boolean isDBReady(Log log) {
		Connection conn = null;
		try {
			conn = DBTestUtil.getConn();
		} catch (ClassNotFoundException e) {
			log.error("找不到数据库驱动." + e.getMessage());
			return false;
		} catch (SQLException e) {
			
			log.error("获取数据库连接失败." + e.getMessage());
			return false;

		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				conn = null;
			}
		}
		return true;
	}

	public static void initData(boolean dbOK, ServletContext sc) {
		// When the database is down nothing runs, so Version and sys_config are never set in the
		// servlet context.
		if(dbOK!=true)
			return;
		WebApplicationContext ctx = (WebApplicationContext) sc
				.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
		// Each flag is off when its key is absent.
		Boolean smsEnabled = ConfigProperties.is("sms_enabled", false);
		if(smsEnabled==true)
		{
			ISMSSenderThread smsSenderThread= ctx.getBean(ISMSSenderThread.class);
			smsSenderThread.startSender();
		}
		Boolean autoUpdateDBStruct = ConfigProperties.is("auto_update_db_struct", false);
				
		if(autoUpdateDBStruct==true)
		{
			IGeneratorDB generatorDB = ctx.getBean(IGeneratorDB.class);
			generatorDB.update();
		}
		Boolean trans = ConfigProperties.is("transaction", false);
		if(trans == true)
		{
			TransctionPool transctionPool = ctx.getBean(TransctionPool.class);
			transctionPool.start();
		}
		SysFacesUtil.loadPatternToContext(sc);
		IConfigBiz configBiz = ctx.getBean(IConfigBiz.class);
		sc.setAttribute("Version", configBiz.getVersion());
		sc.setAttribute("sys_config", configBiz.loadAll());
	}
}
