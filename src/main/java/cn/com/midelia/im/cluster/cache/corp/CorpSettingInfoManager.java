/*
 * Keeps corp settings, keyed by corp id, in a cluster-wide Hazelcast map reached through one
 * lazily created instance. getSetting asks SpringContext to load a corp that is not in the map,
 * then reads the map again, while addSetting ignores null and otherwise puts the setting under its
 * own corp id.
 */
package cn.com.midelia.im.cluster.cache.corp;

import cn.com.midelia.wyt.db.SpringContext;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

public class CorpSettingInfoManager {

	private static CorpSettingInfoManager corpSettingInfoManager = null;

	private IMap<Integer, CorpSettingInfo> dataMap = null;

	private CorpSettingInfoManager() {
		dataMap = Hazelcast.getMap("CorpSettingInfoCache_Cluster");
	}

	public static CorpSettingInfoManager getInstance() {

		if (corpSettingInfoManager==null)
		{
			synchronized (CorpSettingInfoManager.class) {
				if (corpSettingInfoManager==null)
				{
					corpSettingInfoManager = new CorpSettingInfoManager();
				}
			}
		}
		return corpSettingInfoManager;
	}
	
	
	public boolean  clusterExists (Integer id)
	{
		return dataMap.containsKey(id);
	}

	public CorpSettingInfo getSetting(Integer id) {
		if (!clusterExists(id)){
			// If the load stores nothing for this id, the get below returns null.
			SpringContext.loadCorpSettingToCluster(id);
		}
		return dataMap.get(id);
	}

	public void addSetting(CorpSettingInfo corpSettingInfo) {
		if (corpSettingInfo != null) {
			dataMap.put(corpSettingInfo.getCorpId(), corpSettingInfo);
		}
	}

}
