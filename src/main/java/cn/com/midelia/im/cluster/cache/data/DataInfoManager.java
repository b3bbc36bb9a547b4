/*
 * Keeps data entries and their version numbers in two cluster-wide Hazelcast maps keyed by the
 * same string id, behind a lazily created single instance. init and changeDataInfo do the same
 * thing: each writes the entry and its version together. getDataVersion reports 0 for an id with
 * no recorded version.
 */
package cn.com.midelia.im.cluster.cache.data;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

public class DataInfoManager {

	private static DataInfoManager dataInfoManager;

	// 数据表的完整数据语句
	private IMap<String, DataInfo> dataMap = null;

	// 数据表版本号
	private IMap<String, Integer> dataMapVersion = null;

	private DataInfoManager() {
		dataMap = Hazelcast.getMap("DataInfoCache_Cluster");
		dataMapVersion = Hazelcast.getMap("DataInfoCache_Version_Cluster");
	}

	public static DataInfoManager getInstance() {

		if (dataInfoManager == null) {
			synchronized (DataInfoManager.class) {
				if (dataInfoManager == null) {
					dataInfoManager = new DataInfoManager();
				}
			}
		}

		return dataInfoManager;
	}

	/**
	 * 初始化
	 * 
	 * @param dataInfo
	 */
	public void init(DataInfo dataInfo) {
		if (dataInfo == null) {
			return;
		}

		dataMap.put(dataInfo.getId(), dataInfo);
		dataMapVersion.put(dataInfo.getId(), dataInfo.getVersion());

		return;
	}

	/**
	 * 改变DataInfo
	 * 
	 * @param dataInfo
	 */
	public void changeDataInfo(DataInfo dataInfo) {

		if (dataInfo == null) {
			return;
		}

		dataMap.put(dataInfo.getId(), dataInfo);
		dataMapVersion.put(dataInfo.getId(), dataInfo.getVersion());

		return;
	}

	
	public int getDataVersion(String id){
		
		if (dataMapVersion.containsKey(id))
		{
			return dataMapVersion.get(id);
		}else
		{
			return 0;
		}
	}

	public DataInfo getDataInfo(String id) {
		return dataMap.get(id);
	}

	/**
	 * Only the data entry is removed. Its version stays in the version map, so getDataVersion
	 * still returns the last version for this id.
	 */
	public void deleteDataInfo(String id) {
		dataMap.remove(id);
	}
}
