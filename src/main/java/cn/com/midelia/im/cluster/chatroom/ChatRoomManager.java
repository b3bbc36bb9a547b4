package cn.com.midelia.im.cluster.chatroom;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

/**
 * 聊天室缓存管理器
 */
public class ChatRoomManager {

	private static ChatRoomManager chatRoomManager = new ChatRoomManager();

	private IMap<Integer, ChatRoom> chatRoomMap;

	public static ChatRoomManager getInstance() {
		return chatRoomManager;
	}

	private ChatRoomManager() {
		chatRoomMap = Hazelcast.getMap("ChatRoomCache_Cluster");
	}

	public ChatRoom getChatRoom(int chatRoomID) {
		return chatRoomMap.get(chatRoomID);
	}

	public void addChatRoom(ChatRoom chatRoom) {
		chatRoomMap.put(chatRoom.getId(), chatRoom);
	}

	/**
	 * Cluster lock of one room; pair each lock with unLock on the same ID in the same thread.
	 */
	public void lock(int chatRoomID) {
		chatRoomMap.lock(chatRoomID);
	}

	public void unLock(int chatRoomID) {
		chatRoomMap.unlock(chatRoomID);
	}
}
