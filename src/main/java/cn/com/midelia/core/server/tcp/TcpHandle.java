/*
 * Handles MINA events for the TCP server. Each decoded string is either answered as a time query
 * or passed, together with the session's client, to the command manager. The client is created and
 * registered on the session's first other message. Closing and idling both run sessionDisconnect,
 * which marks the user offline only for their current connection and then unregisters the client.
 * onMessage delivers cluster transit content to clients connected here.
 */
package cn.com.midelia.core.server.tcp;

import cn.com.midelia.core.command.IManageCommand;
import cn.com.midelia.core.protocol.transit.TransitServerProtocol;
import cn.com.midelia.core.server.AbstractHandler;
import cn.com.midelia.core.server.IClient;
import cn.com.midelia.core.server.mng.ClientManager;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.dto.soft.ClientSoftMajorType;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.cluster.user.UserStateEnum;

import com.hazelcast.core.Message;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class TcpHandle extends AbstractHandler {

	public TcpHandle(IManageCommand manageCommand,long serverID) {
		super(manageCommand,serverID);
	}

	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		log.info(cause.getMessage());
		// close(true) drops any pending writes at once.
		session.close(true);
	}

	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		// The text-line codec installed by TcpServer delivers each message as a String.
		String content = (String) message;
		// A time query gets the current epoch milliseconds, and the session is closed once the
		// answer is written, without registering a client.
		if (content.contains("<getTime>")) {
			String time = String.valueOf(System.currentTimeMillis());
			session.write(time);
			session.close(false);
			return;
		}
		// The client is kept in the "Client" session attribute, which is set here and cleared in
		// sessionDisconnect.
		IClient client = (IClient) session.getAttribute("Client");
		if (client == null) {
			client = new TcpClient(session,this);
			session.setAttribute("Client", client);
			ClientManager.addClient(client);
		}

		manageCommand.doCommand(client, content);
	}

	public void sessionClosed(IoSession session) throws Exception {
		sessionDisconnect(session);
	}

	public void onMessage(Message<TransitServerProtocol> received) {
		TransitServerProtocol message = received
				.getMessageObject();
		// Content is written only when the receiving client is connected to this server.
		IClient client = ClientManager.getClient(message.getReceClientID());
		if (client != null) {
			client.sendProtocol(message.getContent());
		} else {
			if (!message.isNeedSave()) {
				// 说明是临时数据，不保存
				return;
			}
		}

	}

	public void messageSent(IoSession session, Object message) throws Exception {
	}

	public void sessionCreated(IoSession session) throws Exception {
	}

	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		sessionDisconnect(session);
	}

	public void sessionOpened(IoSession session) throws Exception {
	}

	
	public void sessionDisconnect(IoSession session) {
		IClient client = (IClient) session.getAttribute("Client");
		if (client != null) {
			try {
				User user = client.getUser();
				if (user != null) {
					// Both IDs must match, so closing an older connection after the user has
					// connected again, here or elsewhere, leaves the newer state alone.
					if (user.getServerID() == client.getServerID()
							&& user.getServerClientID() == client.getClientID()) {
						user.getUserState().setUserStateEnum(
								UserStateEnum.getOffline());
						user.getUserState()
								.setCamera(false);
						user.getUserState()
								.setIp("");
						user.getUserState()
								.setPort(0);
						user.getUserState()
								.setRemark("");
						user.getUserState().getCurrentClientSoftVersion()
								.setClientSoftMajorType(
										ClientSoftMajorType.getNoneClient());

						UserManager.deleteUser(user.getId());

						UserStateLogic.changeState(client, user, null);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The cleanup still runs if the offline update throws, because that exception is
			// caught above.
			client.unBind();
			ClientManager.removeClient(client);
			// Clearing the attribute makes a repeat call a no-op, for example sessionClosed
			// following the close done after sessionIdle.
			session.setAttribute("Client", null);
			session.close(false);
		}
	}

}
