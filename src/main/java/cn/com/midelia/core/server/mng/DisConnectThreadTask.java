package cn.com.midelia.core.server.mng;

import cn.com.midelia.core.server.IClient;

/**
 * Closes the connection of a cluster-wide disconnect request (TopicDisConnect) if this server holds
 * it.
 */
class DisConnectThreadTask implements Runnable {
	private long clientID;

	public DisConnectThreadTask(long clientID) {
		this.clientID = clientID;
	}

	@Override
	public void run() {
		IClient client = ClientManager.getClient(clientID);
		if (client != null) {
			client.disConnect(43);
		}
	}
}
