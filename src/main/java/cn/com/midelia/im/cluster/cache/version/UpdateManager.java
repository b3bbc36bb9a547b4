package cn.com.midelia.im.cluster.cache.version;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

/**
 * Client updates in the cluster, keyed by download path (the request URI without the context
 * path, e.g. "/update/x.exe").
 */
public class UpdateManager {

	private static UpdateManager updateManager;

	private IMap<String, UpdateInfo> dataMap = null;

	private UpdateManager() {
		dataMap = Hazelcast.getMap("UpdateInfoCache_Cluster");
	}

	public static UpdateManager getInstance() {
		if (updateManager == null) {
			synchronized (UpdateManager.class) {
				if (updateManager == null) {
					updateManager = new UpdateManager();
				}
			}
		}
		return updateManager;
	}

	/**
	 * Returns null when the path is no update.
	 */
	public UpdateInfo getUpdate(String url) {
		return dataMap.get(url);
	}

	public void addUpdate(String url, UpdateInfo updateInfo) {
		dataMap.put(url, updateInfo);
	}
}
