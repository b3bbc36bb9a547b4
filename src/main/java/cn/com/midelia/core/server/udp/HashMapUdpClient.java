package cn.com.midelia.core.server.udp;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps two indexes over the same clients: by identification, then by remote address string, and
 * by session id. The getters and the writers lock this object.
 */
class HashMapUdpClient {
	private Map<Integer, HashMap<String, UdpClient>> sessions;
	private Map<Long, UdpClient> sessionsId;

	public HashMapUdpClient() {
		sessions = new HashMap<Integer, HashMap<String, UdpClient>>();
		sessionsId = new HashMap<Long, UdpClient>();
	}

	/**
	 * 根据远程地址和会话IDENTIFICATION号得到链接
	 * 
	 * @param key
	 *            远程地址
	 * @param identification
	 *            会话IDENTIFICATION号
	 * @return 链接
	 */
	protected synchronized UdpClient getUdpClient(String key, int identification) {
		UdpClient client = null;
		HashMap<String, UdpClient> temp = sessions.get(identification);
		if (temp != null) {
			client = temp.get(key);
		}
		return client;
	}

	/**
	 * 根据id得到链接
	 * 
	 * @param sessionId
	 *            链接id
	 * @return 链接
	 */
	protected synchronized UdpClient getUdpClient(long sessionId) {
		return sessionsId.get(sessionId);
	}

	/**
	 * 添加UDP联接
	 * 
	 * @param client
	 *            UDP联接
	 */
	protected void addUdpClient(UdpClient client, int identification) {
		synchronized (this) {
			HashMap<String, UdpClient> temp = sessions.get(identification);
			if (temp == null) {
				temp = new HashMap<String, UdpClient>();
				sessions.put(identification, temp);
			}
			// A second client with the same address and identification replaces the first here,
			// while the id index keeps both.
			temp.put(client.getSocketAddressStr(), client);
			sessionsId.put(client.sessionId, client);
		}
	}

	/**
	 * 删除UDP联接
	 * 
	 * @param client
	 *            UDP联接
	 * @param identification
	 *            会话IDENTIFICATION号
	 */
	protected void deleteUdpClient(UdpClient client, int identification) {
		synchronized (this) {
			HashMap<String, UdpClient> temp = sessions.get(identification);
			if (temp != null) {
				// Both entries are removed only when a bucket exists for this identification. The address
				// entry is found by client, as udpActive may have moved its address since it was added.
				sessionsId.remove(client.getSessionId());
				temp.values().remove(client);
				// Empty buckets are dropped, so an identification key exists only while it has
				// clients.
				if (temp.size() == 0) {
					sessions.remove(identification);
				}
			}
		}
	}
}
