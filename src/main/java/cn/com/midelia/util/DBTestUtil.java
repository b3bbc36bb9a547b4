package cn.com.midelia.util;

import cn.com.midelia.commons.ssh.utility.ConfigUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.commons.logging.Log;

public class DBTestUtil {

	/**
	 * Connects with the settings of the data source file that "db_file" in config.properties
	 * names: driverClassName, url, username and password.
	 */
	public static Connection getConn() throws ClassNotFoundException, SQLException {
		Properties p = ConfigUtil.getPropertiesForClassPathOrJarFile(ConfigProperties.get("db_file"));
		Class.forName(p.getProperty("driverClassName"));
		return DriverManager.getConnection(p.getProperty("url"), p.getProperty("username"), p.getProperty("password"));
	}

	public static boolean isDBReady(Log log) {
		return pInitDataListener.isDBReady(log);
	}
}
