package cn.com.midelia.commons.ssh.utility;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads settings files.
 */
public class ConfigUtil {

	/**
	 * Loads a properties file from the classpath (the name may start with "/"), or else from the
	 * file system path of that name.
	 */
	public static Properties getPropertiesForClassPathOrJarFile(String name) {
		Properties p = new Properties();
		InputStream in = ConfigUtil.class.getClassLoader().getResourceAsStream(
				name.startsWith("/") ? name.substring(1) : name);
		try {
			if (in == null) {
				in = new FileInputStream(name);
			}
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(name, e);
		}
		return p;
	}
}
