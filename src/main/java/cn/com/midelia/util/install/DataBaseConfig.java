/*
 * Holds the database settings as a serializable value. The constructor sets all six fields and the
 * class has only getters, so a received instance reads as it was built.
 */
package cn.com.midelia.util.install;

import java.io.Serializable;

/**
 * The database settings that the install publishes to the cluster (DataBaseConfigSync).
 */
public class DataBaseConfig implements Serializable {
	/**
	 * Fixed so that a copy serialized by one node reads back on another that uses the same class.
	 */
	private static final long serialVersionUID = 2374850436527781953L;

	private String dbFile;// 数据源属性文件名
	private String dialect;
	private String driverClassName;
	private String url;
	private String username;
	private String password;

	public DataBaseConfig(String dbFile, String dialect, String driverClassName, String url, String username, String password) {
		this.dbFile = dbFile;
		this.dialect = dialect;
		this.driverClassName = driverClassName;
		this.url = url;
		this.username = username;
		this.password = password;
	}

	public String getDbFile() {
		return dbFile;
	}

	public String getDialect() {
		return dialect;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public String getUrl() {
		return url;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
