package cn.com.midelia.im.cluster.chatroom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室, kept in the cluster by ChatRoomManager; a group's room has the negated group ID.
 * Changes reach other nodes only after addChatRoom stores it again.
 */
public class ChatRoom implements Serializable {

	private static final long serialVersionUID = -3398816370145264012L;

	private int id;

	private List<ChatRoomUser> userList = new ArrayList<ChatRoomUser>();

	public ChatRoom(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public List<ChatRoomUser> getUserList() {
		return userList;
	}

	public ChatRoomUser getUser(int userID) {
		for (int i = 0; i < userList.size(); i++) {
			if (userList.get(i).getId() == userID) {
				return userList.get(i);
			}
		}
		return null;
	}

	/**
	 * Adds the user, or sets the type of a user already in the room; returns the room user.
	 */
	public ChatRoomUser addUser(int userID, int type) {
		ChatRoomUser chatRoomUser = getUser(userID);
		if (chatRoomUser == null) {
			chatRoomUser = new ChatRoomUser(userID, type);
			userList.add(chatRoomUser);
		} else {
			chatRoomUser.setType(type);
		}
		return chatRoomUser;
	}

	public void deleteUser(int userID) {
		ChatRoomUser chatRoomUser = getUser(userID);
		if (chatRoomUser != null) {
			userList.remove(chatRoomUser);
		}
	}
}
