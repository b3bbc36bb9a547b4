/*
 * Loads the database properties file named by the db_file key of ConfigProperties, and can change
 * and write it back.
 */
package cn.com.midelia.util;

import cn.com.midelia.commons.ssh.utility.ConfigUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class DBProperties {
	private static Properties dbconfig = null;

	static {
		try {
			// Reading db_file first triggers ConfigProperties' static load; a missing key or
			// failed load leaves dbconfig null.
			String dbfile = ConfigProperties.get("db_file");
			dbconfig = ConfigUtil.getPropertiesForClassPathOrJarFile(dbfile);
		} catch (Exception e) {

		}

	}

	public static void set(String key, String value){
		dbconfig.setProperty(key, value);
	}
	
	public static void store(){
		try {
			// Resolves the same db_file name as a classpath resource to find the file to
			// overwrite.
			OutputStream out = new FileOutputStream(ConfigProperties.class.getResource("/"+ConfigProperties.get("db_file")).getPath());
			
			dbconfig.store(out, null);
			
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}
