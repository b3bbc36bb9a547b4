/*
 * Caches corporation records in a cluster-wide Hazelcast map keyed by corp id, with one lazily
 * built instance per JVM. getCorpInfo is the loading path: on a miss it has SpringContext fill the
 * map and reads again. exists and getStructureVersion go through it, so they may trigger a load,
 * while clusterExists only checks the cache.
 */
package cn.com.midelia.im.cluster.cache.corp;

import cn.com.midelia.wyt.db.SpringContext;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

import java.util.List;

public class CorpInfoManager{
    private static CorpInfoManager corpInfoManager;
    private IMap<Integer,CorpInfo> dataMap = null;
    
    private CorpInfoManager(){
        this.dataMap = Hazelcast.getMap("CorpInfoCache_Cluster");
    }
    
    public static CorpInfoManager getInstance(){
        if(corpInfoManager ==null){
            synchronized(CorpInfoManager.class){
                if(corpInfoManager ==null){
                    corpInfoManager = new CorpInfoManager();
                }
            }
        }
        
        return corpInfoManager;
    }

	public void addCorpInfo(CorpInfo corpInfo) {
		this.dataMap.put(corpInfo.getId(), corpInfo);
	}

	public CorpInfo getCorpInfo(Integer corpID) {
		// The class monitor serialises lookups within this JVM and the map key lock does so across
		// nodes, so concurrent misses on one id wait rather than load side by side; the finally
		// releases the key lock even if loading throws.
		synchronized (CorpInfoManager.class) {
			this.lock(corpID);
			CorpInfo corpInfo = null;
			try {
			    corpInfo = this.dataMap.get(corpID);
				if (corpInfo == null) {
					SpringContext.loadCorpToCluster(corpID);
					corpInfo = this.dataMap.get(corpID);
				}
			} finally {
				this.unLock(corpID);
			}
			return corpInfo;
		}
	}

	public void deleteCorpInfo(Integer corpID) {
		this.dataMap.remove(corpID);
	}

	public void addCorpInfo(List<CorpInfo> corpInfos) {
		if (corpInfos != null) {
			for (CorpInfo corpInfo : corpInfos) {
				this.dataMap.put(corpInfo.getId(), corpInfo);
			}
		}
	}

	public Integer getStructureVersion(Integer corpId) {
		CorpInfo corpInfo = getCorpInfo(corpId);
		if (corpInfo != null) {
			return corpInfo.getStructureVersion();
		}
		// 0 stands for an unknown corp as well as for version 0.
		return 0;
	}

	public boolean exists(Integer corpID) {
		CorpInfo corpInfo = getCorpInfo(corpID);
		if (corpInfo != null) {
			return true;
		}
		return false;
	}

	public boolean clusterExists(Integer corpID){
	    return this.dataMap.containsKey(corpID);
	}
	
	/**
	 * Each lock must be matched by unLock on the same id from the same thread, since Hazelcast key
	 * locks are held per thread.
	 */
	public void lock(Integer corpID){
	    this.dataMap.lock(corpID);
	}
	
	public void unLock(Integer corpID){
	    this.dataMap.unlock(corpID);
	}
}
