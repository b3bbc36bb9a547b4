/*
 * Keeps push-notification settings per user id in a cluster-wide Hazelcast map named
 * "IPhoneUserCache_Cluster", behind a lazily created singleton. addPhoneUser creates the record or
 * overwrites its settings, and getPhoneUser reads it back.
 */
package cn.com.midelia.im.cluster.iphone;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

public class IPhoneUserManager {
	private static IPhoneUserManager iphoneUserManager;
	private IMap<Integer, IPhoneUser> dataMap = null;

	private IPhoneUserManager() {
		dataMap = Hazelcast.getMap("IPhoneUserCache_Cluster");
	}

	/**
	 * Double-checked locking creates the instance at most once.
	 */
	public static IPhoneUserManager getInstance() {
		if (iphoneUserManager == null) {
			synchronized (IPhoneUserManager.class) {
				if (iphoneUserManager == null) {
					iphoneUserManager = new IPhoneUserManager();
				}
			}
		}
		return iphoneUserManager;
	}

	/**
	 * Creates the record only when none exists for the id. Both branches set the same settings and
	 * reset the time to the current milliseconds.
	 */
	public void addPhoneUser(int usreId, boolean isUsePush, String deviceToken, int pushKeepTime, int startTimeHour, int endTimeHour) {
		IPhoneUser iphoneUser = dataMap.get(usreId);
		if (iphoneUser == null) {
			iphoneUser = new IPhoneUser();
			iphoneUser.setUsreId(usreId);
			iphoneUser.setUsePush(isUsePush);
			iphoneUser.setDeviceToken(deviceToken);
			iphoneUser.setPushKeepTime(pushKeepTime);
			iphoneUser.setTime(System.currentTimeMillis());
			iphoneUser.setStartTimeHour(startTimeHour);
			iphoneUser.setEndTimeHour(endTimeHour);		
		} else {
			iphoneUser.setUsePush(isUsePush);
			iphoneUser.setDeviceToken(deviceToken);
			iphoneUser.setPushKeepTime(pushKeepTime);
			iphoneUser.setTime(System.currentTimeMillis());
			iphoneUser.setStartTimeHour(startTimeHour);
			iphoneUser.setEndTimeHour(endTimeHour);
		}
		// Putting in both branches makes changes to an existing record reach the map, not just the
		// local object read from it.
		dataMap.put(iphoneUser.getUsreId(), iphoneUser);
	}
	
	public IPhoneUser getPhoneUser(int usreId) {
		return dataMap.get(usreId);
	}
}
