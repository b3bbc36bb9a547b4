package cn.com.midelia.core.server.udp.p2puser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The users of the UDP P2P server by id and by "ip:port"; as a thread it drops, every 30 seconds,
 * the users whose last heartbeat is more than 120 seconds old.
 */
public class ManagerP2PUser extends Thread {
	private Map<Integer, P2PUser> users = new ConcurrentHashMap<Integer, P2PUser>();
	private Map<String, P2PUser> addressUsers = new ConcurrentHashMap<String, P2PUser>();

	public void addUser(P2PUser user) {
		users.put(user.getId(), user);
		addressUsers.put(user.getIp() + ":" + user.getPort(), user);
	}

	public P2PUser getUser(int id) {
		return users.get(id);
	}

	public P2PUser getUser(String ipAndPort) {
		return addressUsers.get(ipAndPort);
	}

	@Override
	public void run() {
		for (;;) {
			try {
				sleep(30000);
			} catch (InterruptedException e) {
				return;
			}
			long now = System.currentTimeMillis();
			for (P2PUser user : users.values()) {
				if (now - user.getLastTime() > 120000) {
					users.remove(user.getId());
					addressUsers.remove(user.getIp() + ":" + user.getPort());
				}
			}
		}
	}
}
