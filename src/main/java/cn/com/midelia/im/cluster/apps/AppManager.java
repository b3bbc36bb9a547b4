/*
 * Lazily creates a singleton that groups applications by position in a cluster-wide Hazelcast map
 * holding one list per position. put adds one app by reading that position's list, appending to it
 * and writing the whole list back. init clears the map and rebuilds every group. The versioned
 * init also publishes the rebuilt map as a JSON string through DataInfoManager under the id
 * "Application".
 */
package cn.com.midelia.im.cluster.apps;

import cn.com.midelia.im.cluster.cache.data.DataInfo;
import cn.com.midelia.im.cluster.cache.data.DataInfoManager;
import cn.com.midelia.im.cluster.dto.apps.Application;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

public class AppManager {
	private IMap<Integer, List<Application>> appsMap = null;
	private static AppManager appManager;

	private AppManager() {
		appsMap = Hazelcast.getMap("cluster-apps");
	}

	/**
	 * Double-checked creation: the class lock is taken only while the instance is still null.
	 */
	public static AppManager getInstance() {
		if (appManager == null) {
			synchronized (AppManager.class) {
				if (appManager == null) {
					appManager = new AppManager();
				}
			}
		}
		return appManager;
	}

	public void putAll(List<Application> apps) {
		if (apps != null) {
			for (Application app : apps) {
				put(app);
			}
		}
	}

	public void put(Application app) {
		if (app != null) {
			// A null list starts a new one; the list has to be put back because changes to the
			// fetched list do not update the map by themselves.
			List<Application> apps = appsMap.get(app.getPosition());
			if (apps == null) {
				apps = new ArrayList<Application>();
			}
			apps.add(app);
			appsMap.put(app.getPosition(), apps);
		}
	}

	public void init(List<Application> apps) {
		appsMap.clear();
		if (apps != null) {
			// First collects the distinct positions, for example positions 1, 2, 1 give [1, 2],
			// then builds one list for each position in that order.
			List<Integer> ptype = new ArrayList<Integer>();
			for (Application app : apps) {
				if (!ptype.contains(app.getPosition())) {
					ptype.add(app.getPosition());
				}
			}
			List<Application> appsTemp = null;
			for (Integer t : ptype) {
				appsTemp = new ArrayList<Application>();
				for (Application app : apps) {
					if (app.getPosition().equals(t)) {
						appsTemp.add(app);
					}
				}
				appsMap.put(t, appsTemp);
			}
		}
	}
	
	public void init(List<Application> apps, int version) {
		init(apps);
		cachedData(version);
	}
	
	private void cachedData(int version) {
		DataInfo dataInfo = new DataInfo();
		// The data is a snapshot of the map as it stands just after init, stored together with the
		// caller's version.
		dataInfo.setData(JSONArray.fromObject(appsMap).toString());
		dataInfo.setVersion(version);
		dataInfo.setId(Application.class.getSimpleName());
		DataInfoManager.getInstance().init(dataInfo);
	}
}
