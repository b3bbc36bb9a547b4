/*
 * Holds visitor records in a cluster-wide Hazelcast map named "VisitorCache_Cluster", keyed by
 * visitor id, behind a lazily created singleton. serverClose handles a server going away: it
 * updates every visitor, removes those left without connections, stores the rest again, and
 * notifies customer service.
 */
package cn.com.midelia.im.cluster.customerservice;

import cn.com.midelia.im.cluster.logic.support.SendVisitInfoToCustomerService;
import cn.com.midelia.im.protocol.VisitInfoProtocol;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class VisitorUserManager {
	private static VisitorUserManager visitorUserManager;
	private IMap<Integer, VisitorUser> userMap = null;

	private VisitorUserManager() {
		userMap = Hazelcast.getMap("VisitorCache_Cluster");
	}

	/**
	 * Double-checked locking creates the instance at most once, even when several threads call
	 * this at the same time.
	 */
	public static VisitorUserManager getInstance() {
		if (visitorUserManager == null) {
			synchronized (VisitorUserManager.class) {
				if (visitorUserManager == null) {
					visitorUserManager = new VisitorUserManager();
				}
			}
		}
		return visitorUserManager;
	}

	public void addVisitorUser(VisitorUser visitorUser) {
		// put replaces any earlier visitor with the same id.
		userMap.put(visitorUser.getId(), visitorUser);
	}

	public VisitorUser getVisitorUser(Integer id) {
		return userMap.get(id);
	}

	public void deleteVisitorUser(Integer id) {
		userMap.remove(id);
	}

	public IMap<Integer, VisitorUser> getUserMap() {
		return userMap;
	}
	
	/**
	 * Each visitor loses its connections on that server. The visitor is then stamped with a local
	 * leave time in HH:mm:ss form.
	 */
	public void serverClose(long serverID) {
		Collection<VisitorUser> userCollection = userMap.values();
		Iterator<VisitorUser> userIterator = userCollection.iterator();
		while(userIterator.hasNext()) {
			VisitorUser visitorUser = userIterator.next();
			visitorUser.deleteSocketInfo(serverID);
			
			VisitInfoProtocol visitInfoProtocol = visitorUser.getVisitInfoProtocol();
			SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss");
			visitInfoProtocol.setLeaveTime(formatter.format(new Date()));			
			
			
			// A visitor with no connections also has state 0, because chatting needs a connection.
			// So a removed visitor is never written back below.
			if (!visitorUser.isonline()) {
				visitorUserManager.deleteVisitorUser(visitorUser.getId());
			}
			// The protocol is encoded again after the leave time is set, so the send string
			// includes it.
			visitorUser.setVisitInfoProtocol(visitInfoProtocol);
			if(visitInfoProtocol.getState()>0){
				// write the changed user back to the cluster map
				getInstance().addVisitorUser(visitorUser);
			}
			SendVisitInfoToCustomerService.send(visitorUser);
		}		
	}

}
