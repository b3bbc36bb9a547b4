package cn.com.midelia.im.cluster.config;

import cn.com.midelia.im.cluster.cache.data.DataInfo;
import cn.com.midelia.im.cluster.cache.data.DataInfoManager;
import cn.com.midelia.im.cluster.dto.config.ConfigurationDto;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 系统配置: the system settings in the cluster, keyed by setting name.
 */
public class ConfigurationManager {

	private static ConfigurationManager configurationManager;

	private IMap<String, ConfigurationDto> dataMap = null;

	private ConfigurationManager() {
		dataMap = Hazelcast.getMap("ConfigurationCache_Cluster");
	}

	public static ConfigurationManager getInstance() {
		if (configurationManager == null) {
			synchronized (ConfigurationManager.class) {
				if (configurationManager == null) {
					configurationManager = new ConfigurationManager();
				}
			}
		}
		return configurationManager;
	}

	/**
	 * Returns null for an unknown setting.
	 */
	public ConfigurationDto getConfig(String key) {
		return dataMap.get(key);
	}

	/**
	 * The value of the setting, null when it is not set.
	 */
	public String getString(String key) {
		ConfigurationDto configurationDto = dataMap.get(key);
		return configurationDto == null ? null : configurationDto.getValue();
	}

	/**
	 * True only when the value is "true" (any case).
	 */
	public boolean is(String key) {
		return Boolean.parseBoolean(getString(key));
	}

	/**
	 * The value as a number, defaultValue when it is not set.
	 */
	public Integer integer(String key, int defaultValue) {
		String value = getString(key);
		return StringUtils.isBlank(value) ? defaultValue : Integer.valueOf(value.trim());
	}

	/**
	 * Caches the setting's value under its name.
	 */
	public void put(String key, String value) {
		ConfigurationDto configurationDto = new ConfigurationDto();
		configurationDto.setValue(value);
		dataMap.put(key, configurationDto);
	}

	public List<ConfigurationDto> getAll() {
		return new ArrayList<ConfigurationDto>(dataMap.values());
	}

	/**
	 * The settings data sent to PC clients, stored in DataInfoManager under
	 * "ConfigurationDto"; version 0 until it is stored.
	 */
	public DataInfo getCacheDataForPcServer() {
		DataInfo dataInfo = DataInfoManager.getInstance().getDataInfo(ConfigurationDto.class.getSimpleName());
		return dataInfo == null ? new DataInfo() : dataInfo;
	}
}
