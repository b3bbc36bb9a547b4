package cn.com.midelia.im.cluster.cache;

import cn.com.midelia.im.cluster.cache.group.GroupManager;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.config.ConfigurationUrlManager;

/**
 * One access point to the cluster caches.
 */
public class CacheManager {

	private static CacheManager cacheManager = new CacheManager();

	public static CacheManager getInstance() {
		return cacheManager;
	}

	public UserInfoManager getUserInfoManager() {
		return UserInfoManager.getInstance();
	}

	public GroupManager getGroupManager() {
		return GroupManager.getInstance();
	}

	public ConfigurationManager getConfigurationManager() {
		return ConfigurationManager.getInstance();
	}

	public ConfigurationUrlManager getConfigurationUrlManager() {
		return ConfigurationUrlManager.getInstance();
	}

	/**
	 * Whether the DEFAULT branches of corps are loaded into the branch cache: the system setting
	 * "LoadDefaultBranch", false when it is not set.
	 */
	public boolean getLoadDefaultBranch() {
		return ConfigurationManager.getInstance().is("LoadDefaultBranch");
	}
}
