/*
 * Lazily created singleton wrapping the Hazelcast map WeatherCityCache_Cluster, from city name to
 * city code; entries put by one node are seen by every cluster member.
 */
package cn.com.midelia.im.cluster.cache.weather;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

/**
 * Weather city codes in the cluster, keyed by city name.
 */
public class WeatherCityManager {

	private static WeatherCityManager weatherCityManager;

	private IMap<String, String> dataMap = null;

	private WeatherCityManager() {
		dataMap = Hazelcast.getMap("WeatherCityCache_Cluster");
	}

	public static WeatherCityManager getInstance() {
		if (weatherCityManager == null) {
			synchronized (WeatherCityManager.class) {
				if (weatherCityManager == null) {
					weatherCityManager = new WeatherCityManager();
				}
			}
		}
		return weatherCityManager;
	}

	/**
	 * Returns null for an unknown city.
	 */
	public String getCityCode(String cityName) {
		return dataMap.get(cityName);
	}

	public void addCityCode(String cityName, String cityCode) {
		// Overwrites any earlier code stored for the same city name.
		dataMap.put(cityName, cityCode);
	}
}
