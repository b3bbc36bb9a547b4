/*
 * Declares the chat-room operations: finding a room by ID, joining and leaving, checking a member,
 * and sending protocols or a user's state to the room's visible users.
 */
package cn.com.midelia.im.cluster.logic;

import cn.com.midelia.im.cluster.cache.group.GroupUser;
import cn.com.midelia.im.cluster.chatroom.ChatRoom;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.BaseProtocol;

/**
 * 聊天室: 进出聊天室, 向聊天室成员发送协议和状态
 */
public interface IChatRoomLogic {

	ChatRoom getChatRoom(int chatRoomID);

	void joinChatRoom(int chatRoomID, User user, GroupUser groupUser);

	void leaveChatRoom(int id, User user);

	/**
	 * This overload takes no room ID, unlike the one above.
	 */
	void leaveChatRoom(User user);

	void checkChatRoomUser(int groupId, GroupUser groupUser);

	/**
	 * There are two forms: a ready protocol string with optional compressed bytes, or a protocol
	 * number with its body.
	 */
	void sendProtocolToVisibleChatRoomUserList(ChatRoom chatRoom, String protocolStr, boolean zip, byte[] zipdata);

	void sendProtocolToVisibleChatRoomUserList(ChatRoom chatRoom, int protocol, BaseProtocol baseProtocol);

	/**
	 * Without a room ID, the call is not limited to one room.
	 */
	void sendStateToChatRoom(User user);

	void sendStateToChatRoom(int chatRoomID, User user);
}
