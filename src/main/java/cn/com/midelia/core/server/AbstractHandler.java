/*
 * Base of the connection handlers of one server. It listens on the TransitServerProtocol topic
 * named after its server id for messages to its clients, and on the broadcast topic shared by all
 * servers for TransitProtocol messages. As a thread, it wakes every 30 seconds to run checkevent()
 * and then updateServerInfo(). terminat() ends that loop and removes both topic listeners.
 */
package cn.com.midelia.core.server;

import cn.com.midelia.core.command.IManageCommand;
import cn.com.midelia.core.protocol.transit.TransitProtocol;
import cn.com.midelia.core.protocol.transit.TransitServerProtocol;
import cn.com.midelia.core.server.mng.ClientManager;
import cn.com.midelia.im.cluster.dto.server.ServerInfo;
import cn.com.midelia.im.cluster.dto.soft.ClientSoftMajorType;
import cn.com.midelia.im.cluster.server.ServerManager;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;
import com.hazelcast.core.Message;
import com.hazelcast.core.MessageListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;

/**
 * Base of the TCP, HTTP and UDP handlers of one server. It receives the protocols sent to this
 * server's clients (its TransitServerProtocol topic, see onMessage) and the TransitProtocol
 * broadcasts, and as a thread runs checkevent() and updateServerInfo() every 30 seconds until
 * terminat().
 */
public abstract class AbstractHandler extends Thread implements IoHandler, MessageListener<TransitServerProtocol> {
	protected Log log = LogFactory.getLog(getClass());
	protected IManageCommand manageCommand;
	protected long serverID;
	private volatile boolean terminated = false;
	private ITopic<TransitServerProtocol> topic;
	/**
	 * Every server's handler subscribes here, so each one receives every broadcast, and
	 * broadcast() picks out its own clients.
	 */
	private ITopic<TransitProtocol> broadcastTopic = Hazelcast.getTopic(TransitProtocol.class.getSimpleName() + "-topic");
	private MessageListener<TransitProtocol> broadcastListener = new MessageListener<TransitProtocol>() {
		public void onMessage(Message<TransitProtocol> message) {
			broadcast(message.getMessageObject());
		}
	};

	public AbstractHandler(IManageCommand manageCommand, long serverID) {
		this.manageCommand = manageCommand;
		this.serverID = serverID;
		// Subscribing in the constructor lets messages arrive before the thread is started; the
		// handler itself is the listener, so its onMessage receives them.
		topic = Hazelcast.getTopic(TransitServerProtocol.getTopicName(serverID));
		topic.addMessageListener(this);
		broadcastTopic.addMessageListener(broadcastListener);
	}

	@Override
	public void run() {
		while (!terminated) {
			try {
				// The sleep comes first, so the first check runs 30 seconds after start.
				sleep(30000);
				checkevent();
				updateServerInfo();
			} catch (InterruptedException e) {
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void terminat() {
		terminated = true;
		// The interrupt wakes the sleep; the swallowed InterruptedException leads back to the
		// while test, which now sees terminated and ends the loop.
		interrupt();
		topic.removeMessageListener(this);
		broadcastTopic.removeMessageListener(broadcastListener);
	}

	/** 定时检查 the connections */
	public void checkevent() {
	}

	/** Stores the number of this server's connections in its ServerInfo of the cluster. */
	public void updateServerInfo() {
		ServerInfo serverInfo = ServerManager.getInstance().getServerInfo(serverID);
		if (serverInfo != null) {
			// Counts only the clients in ClientManager whose server id is this handler's.
			int count = 0;
			for (IClient client : ClientManager.getAll()) {
				if (client.getServerID() == serverID) {
					count++;
				}
			}
			serverInfo.setCurrentUserCount(count);
			// The updated info is handed to addServerInfo to store the new count.
			ServerManager.getInstance().addServerInfo(serverInfo);
		}
	}

	/** Sends a broadcast to this server's clients of the kinds it names. */
	protected void broadcast(TransitProtocol transitProtocol) {
		for (IClient client : ClientManager.getAll()) {
			ClientSoftMajorType type = client.getClientType();
			// Skips clients of other server ids and clients that never set a software type.
			if (client.getServerID() != serverID || type == null) {
				continue;
			}
			int t = type.intValue();
			// && binds tighter than ||, so each kind flag is checked only against its own types;
			// for example, toMobile alone reaches Android and iPhone clients but not Delphi or web
			// ones.
			if (transitProtocol.isToPc() && t == ClientSoftMajorType.getDelphiClient().intValue()
					|| transitProtocol.isToWeb() && t == ClientSoftMajorType.getWebClient().intValue()
					|| transitProtocol.isToMobile() && (t == ClientSoftMajorType.getAndroidClient().intValue()
							|| t == ClientSoftMajorType.getIphoneClient().intValue())) {
				// The protocol string goes out as it is, so it must already be a whole head/body
				// message.
				client.sendProtocol(transitProtocol.getProtocol());
			}
		}
	}

	public void inputClosed(IoSession session) throws Exception {
		// Closes the session at once when the peer shuts its input side.
		session.closeNow();
	}

	public Log getLog() {
		return log;
	}
}
