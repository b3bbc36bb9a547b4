package cn.com.midelia.commons.ssh.utility;

/**
 * Prepares the settings the Spring XML reads before a context is built from it.
 */
public class SpringUtil {

	/**
	 * Publishes config.properties' db_file as the system property "db_file", which names the JDBC
	 * settings file the Spring XML loads. Called again after the install wrote new settings.
	 */
	public static void initSpringConfig() {
		System.setProperty("db_file", ConfigUtil.getPropertiesForClassPathOrJarFile(
				"config.properties").getProperty("db_file"));
	}
}
