package cn.com.midelia.im.cluster.database;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.wyt.model.po.std.WytMessage;
import cn.com.midelia.wyt.model.po.std.WytUser;

/**
 * Keeps a protocol for a user who is not online, as a WytMessage of type 1; GetHisMessageCommand
 * sends these to the user (body as data) and deletes them.
 */
public class SaveReadyToSendProtocol {

	/**
	 * @param sendID 发送者
	 * @param receID 接收者
	 * @param protocolID 协议号
	 * @param protocol 协议
	 * @param imageType 1 for a protocol with a custom image or additional value, else 0 (not stored:
	 *            WytMessage has no column for it)
	 */
	public static void save(int sendID, int receID, int protocolID, BaseProtocol protocol, int imageType) {
		save(sendID, receID, protocolID, protocol.toJson().toString(), imageType);
	}

	/**
	 * @param data the protocol's body (JSON text)
	 */
	public static void save(int sendID, int receID, int protocolID, String data, int imageType) {
		DatabaseManager.getInstance().addData(newMessage(receID, 1, protocolID, data));
	}

	static WytMessage newMessage(int userID, int type, int protocolID, String data) {
		WytMessage wytMessage = new WytMessage();
		wytMessage.setWytUser(new WytUser(userID));
		wytMessage.setType(type);
		wytMessage.setProtocolId(protocolID);
		wytMessage.setData(data);
		return wytMessage;
	}
}
