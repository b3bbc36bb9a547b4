/*
 * Caches corp users cluster-wide in one Hazelcast map keyed by user id, behind a lazily created
 * single instance. getCorpUser loads a missing user through SpringContext, while getCorpUserInfo
 * reads the map alone. Branch and corp queries run a Hazelcast SqlPredicate over the values and
 * drop entries marked deleted. Updates write whole objects back with put.
 */
package cn.com.midelia.im.cluster.cache.corp;

import cn.com.midelia.wyt.db.SpringContext;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;
import com.hazelcast.query.SqlPredicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CorpUserInfoManager {

	private static CorpUserInfoManager corpUserInfoManager;

	private IMap<Integer, CorpUserInfo> dataMap = null;

	private CorpUserInfoManager() {
		dataMap = Hazelcast.getMap("CorpUserInfoCache_Cluster");
	}

	public static CorpUserInfoManager getInstance() {
		
		if (corpUserInfoManager==null)
		{
			synchronized (CorpUserInfoManager.class) {
				if (corpUserInfoManager==null)
				{
					corpUserInfoManager = new CorpUserInfoManager();
				}
			}
		}
		return corpUserInfoManager;
	}

	/**
	 * On a miss, asks SpringContext to load the user and reads the map once more; the result is
	 * still null if nothing was stored for this id.
	 */
	public CorpUserInfo getCorpUser(int userId) {
		CorpUserInfo corpUserInfo = dataMap.get(userId);
		if (corpUserInfo == null) {
			SpringContext.loadCorpUserToCluster(userId);
			corpUserInfo = dataMap.get(userId);
		}
		return corpUserInfo;
	}

	public boolean isCorpUser(Integer userId) {
		return dataMap.containsKey(userId);
	}

	public void deleteCorpUser(Integer corpUserID) {
		dataMap.remove(corpUserID);
	}

	

	/**
	 * Unlike getCorpUser, a miss here returns null without trying any load.
	 */
	public CorpUserInfo getCorpUserInfo(Integer corpUserID) {
		return dataMap.get(corpUserID);
	}

	public void addCorpUserInfo(CorpUserInfo corpUserInfo) {
		if (corpUserInfo != null) {
			if (dataMap.containsKey(corpUserInfo.getId())) {
				dataMap.remove(corpUserInfo.getId());
			}
			dataMap.put(corpUserInfo.getId(), corpUserInfo);
		}
	}

	/**
	 * Sets the flag on the entry as the cluster holds it now, not on a copy read earlier, so that
	 * a change made to the entry in the meantime (an entity event) is kept.
	 */
	public void setReceCorpState(Integer corpUserID, boolean receCorpState) {
		CorpUserInfo corpUserInfo = dataMap.get(corpUserID);
		if (corpUserInfo != null) {
			corpUserInfo.setReceCorpState(receCorpState);
			dataMap.put(corpUserID, corpUserInfo);
		}
	}

	public List<CorpUserInfo> getUserInBranchs(Integer branchsId) {
		// The query text is built from the id, so branch 12 gives branchsId=12. fetchCollection
		// then copies only the users not marked deleted into a new list.
		Collection<CorpUserInfo> r = dataMap.values(new SqlPredicate("branchsId=" + branchsId));
		List<CorpUserInfo> corpUsers = new ArrayList<CorpUserInfo>();

		if (!r.isEmpty()) {
			fetchCollection(r, corpUsers);
		}
		return corpUsers;
	}

	private void fetchCollection(Collection<CorpUserInfo> r, List<CorpUserInfo> corpUsers) {
		CorpUserInfo corpUserInfo;
		Iterator<CorpUserInfo> iterator = r.iterator();
		while (iterator.hasNext()) {
			corpUserInfo = iterator.next();

			// Deleted users are left out of the returned list but remain in the map.
			if (corpUserInfo.isDeleted() == false) {
				corpUsers.add(corpUserInfo);
			}
		}
	}

	public List<CorpUserInfo> getUserInCorpId(Integer corpId) {
		Collection<CorpUserInfo> r = dataMap.values(new SqlPredicate("corpId=" + corpId));
		List<CorpUserInfo> corpUsers = new ArrayList<CorpUserInfo>();

		if (!r.isEmpty()) {
			fetchCollection(r, corpUsers);
		}
		return corpUsers;
	}

	/**
	 * Unlike getUserInCorpId, this returns null rather than an empty iterator when nothing
	 * matches, and it does not skip deleted users.
	 */
	public Iterator<CorpUserInfo> getUserIteratorInCorpId(Integer corpId) {
		Collection<CorpUserInfo> r = dataMap.values(new SqlPredicate("corpId=" + corpId));
		if (!r.isEmpty()) {
			return r.iterator();
		}
		return null;
	}

	/**
	 * Each element goes through the single-user add, so null elements are skipped and a null list
	 * does nothing.
	 */
	public void addCorpUserInfo(List<CorpUserInfo> corpUserInfoList) {
		if (corpUserInfoList != null) {
			for (CorpUserInfo corpUserInfo : corpUserInfoList) {
				addCorpUserInfo(corpUserInfo);
			}
		}
	}

}
