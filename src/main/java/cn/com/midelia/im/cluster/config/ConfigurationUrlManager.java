package cn.com.midelia.im.cluster.config;

import cn.com.midelia.im.cluster.cache.data.DataInfo;
import cn.com.midelia.im.cluster.cache.data.DataInfoManager;
import cn.com.midelia.im.cluster.dto.config.ConfigurationUrlDto;
import cn.com.midelia.wyt.model.po.std.WytSysConfigurationUrl;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置地址: the configured URLs (pages, upload paths) in the cluster, keyed by name.
 */
public class ConfigurationUrlManager {

	private static ConfigurationUrlManager configurationUrlManager;

	private IMap<String, ConfigurationUrlDto> dataMap = null;

	private ConfigurationUrlManager() {
		dataMap = Hazelcast.getMap("ConfigurationUrlCache_Cluster");
	}

	public static ConfigurationUrlManager getInstance() {
		if (configurationUrlManager == null) {
			synchronized (ConfigurationUrlManager.class) {
				if (configurationUrlManager == null) {
					configurationUrlManager = new ConfigurationUrlManager();
				}
			}
		}
		return configurationUrlManager;
	}

	/**
	 * Returns null for an unknown name.
	 */
	public ConfigurationUrlDto getConfig(String key) {
		return dataMap.get(key);
	}

	/**
	 * Caches the address row under its name.
	 */
	public void put(WytSysConfigurationUrl row) {
		ConfigurationUrlDto configurationUrlDto = new ConfigurationUrlDto();
		configurationUrlDto.setUrl(row.getUrl());
		configurationUrlDto.setParameters(row.getParameters());
		configurationUrlDto.setWidth(row.getWidth());
		configurationUrlDto.setHeight(row.getHeight());
		configurationUrlDto.setSavePath(row.getSavePath());
		dataMap.put(row.getId(), configurationUrlDto);
	}

	public List<ConfigurationUrlDto> getAll() {
		return new ArrayList<ConfigurationUrlDto>(dataMap.values());
	}

	/**
	 * The URL data sent to PC clients, stored in DataInfoManager under "ConfigurationUrlDto";
	 * version 0 until it is stored.
	 */
	public DataInfo getCacheDataForPcServer() {
		DataInfo dataInfo = DataInfoManager.getInstance().getDataInfo(ConfigurationUrlDto.class.getSimpleName());
		return dataInfo == null ? new DataInfo() : dataInfo;
	}
}
