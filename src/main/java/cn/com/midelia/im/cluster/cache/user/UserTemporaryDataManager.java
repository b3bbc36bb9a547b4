/*
 * Keeps UserTemporaryData objects in their own Hazelcast map keyed by id, behind a lazily created
 * singleton. Put, get and per-key lock and unlock pass straight to the map, and a caller that
 * locks must pair it with unLock.
 */
package cn.com.midelia.im.cluster.cache.user;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

public class UserTemporaryDataManager {

    private static UserTemporaryDataManager userTemporaryDataManager;

    private IMap<Integer, UserTemporaryData> userTemporaryDataMap = null;

    private UserTemporaryDataManager() {
        userTemporaryDataMap = Hazelcast.getMap("UserTemporaryDataCache_Cluster");
    }

    public static UserTemporaryDataManager getInstance() {
        if (userTemporaryDataManager == null) {
            // Synchronizes on UserInfoManager.class, so this creation shares a monitor with that
            // manager's locking.
            synchronized (UserInfoManager.class) {
                if (userTemporaryDataManager == null) {
                    userTemporaryDataManager = new UserTemporaryDataManager();
                }
            }
        }
        return userTemporaryDataManager;
    }


    public void addUserTemporaryData(UserTemporaryData userTemporaryData) {
        // Replaces any value already stored under the same id.
        userTemporaryDataMap.put(userTemporaryData.getId(), userTemporaryData);
    }

    public UserTemporaryData getUserTemporaryData(Integer id) {
        return userTemporaryDataMap.get(id);
    }

    public void lock(Integer id) {
        userTemporaryDataMap.lock(id);
    }

    public void unLock(Integer id) {
        userTemporaryDataMap.unlock(id);
    }
}
