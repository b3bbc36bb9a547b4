/*
 * Holds config.properties from the classpath or jar in a static Properties object with typed
 * getters, in-memory set, and write-back to disk.
 */
package cn.com.midelia.util;

import cn.com.midelia.commons.ssh.utility.ConfigUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class ConfigProperties {
	private static Properties config = null;
	static {
		try {
			config = ConfigUtil.getPropertiesForClassPathOrJarFile("config.properties");
		} catch (Exception e) {

		}

	}
	
	/**
	 * Clears first, so a failed reload also leaves config null rather than keeping old values.
	 */
	public static void reload(){
		config = null;
		try {
			config = ConfigUtil.getPropertiesForClassPathOrJarFile("config.properties");
		} catch (Exception e) {

		}
	}
	
	public static String get(String key){
		return config.getProperty(key);
	}
	
	public static String get(String key,String defaultValue){
		return config.getProperty(key,defaultValue);
	}

	public static Boolean is(String key)
	{
		// Missing keys read as false; any value other than "true" (ignoring case) is also false.
		return Boolean.parseBoolean(config.getProperty(key,"false"));
	}
	
	public static Boolean is(String key,Boolean defaultValue)
	{
		return Boolean.parseBoolean(config.getProperty(key,defaultValue.toString()));
	}
	
	public static Integer number(String key)
	{
		// A missing key gives parseInt(null), which throws NumberFormatException.
		return Integer.parseInt(config.getProperty(key));
	}
	
	public static Integer number(String key,Integer defaultValue)
	{
		return Integer.parseInt(config.getProperty(key,defaultValue.toString()));
	}
	
	public static void set(String key, String value){
		config.setProperty(key, value);
	}
	
	/**
	 * Writes to the file path of the classpath resource, so it only persists when the config
	 * exists as a plain file, not inside a jar.
	 */
	public static void store(){
		try {
			OutputStream out = new FileOutputStream(ConfigProperties.class.getResource("/config.properties").getPath());
			
			config.store(out, null);
			
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}
