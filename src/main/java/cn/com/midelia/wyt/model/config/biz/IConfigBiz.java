package cn.com.midelia.wyt.model.config.biz;

import java.util.Map;

/**
 * The system settings (WytSysConfiguration), read from the database.
 */
public interface IConfigBiz {

	/**
	 * The setting's value, or null when there is no such setting.
	 */
	String get(String key);

	/**
	 * The setting read as a boolean ("true" in any case); defaultValue when it is missing or blank.
	 */
	boolean is(String key, boolean defaultValue);

	/**
	 * is(key, false).
	 */
	boolean is(String key);

	/**
	 * The product version: the "Version" setting (JSON), or null.
	 */
	String getVersion();

	/**
	 * Every setting's value by its name.
	 */
	Map<String, String> loadAll();
}
