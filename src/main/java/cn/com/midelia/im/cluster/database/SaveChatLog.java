package cn.com.midelia.im.cluster.database;

import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.friend.MessageProtocol;

/**
 * Keeps a two-person chat message on the server: a WytMessage of type 0 for the receiver, holding
 * the 1014 body (sender, time and content).
 */
public class SaveChatLog {

	public static void save(MessageProtocol protocol) {
		DatabaseManager.getInstance().addData(
				SaveReadyToSendProtocol.newMessage(protocol.getReceID(), 0, ConProtocol.conSendFriendUserMessage, protocol.toJson().toString()));
	}
}
