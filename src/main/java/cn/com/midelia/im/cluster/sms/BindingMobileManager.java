package cn.com.midelia.im.cluster.sms;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

/**
 * 手机绑定: pending mobile bindings in the cluster, the user ID under "mobile:code", where code is
 * the text the user sends from that mobile by SMS.
 */
public class BindingMobileManager {

	private static BindingMobileManager bindingMobileManager;

	private IMap<String, Integer> dataMap = null;

	private BindingMobileManager() {
		dataMap = Hazelcast.getMap("BindingMobileCache_Cluster");
	}

	public static BindingMobileManager getInstance() {
		if (bindingMobileManager == null) {
			synchronized (BindingMobileManager.class) {
				if (bindingMobileManager == null) {
					bindingMobileManager = new BindingMobileManager();
				}
			}
		}
		return bindingMobileManager;
	}

	/**
	 * The user waiting to bind this mobile with this code, or null. A binding is used once: it is
	 * removed when it matches.
	 */
	public Integer validate(String code, String mobile) {
		return dataMap.remove(mobile + ":" + code);
	}
}
