/*
 * Serializable member record of a ChatRoom: user ID, type, names and a cached protocol string,
 * stored in the cluster inside its room.
 */
package cn.com.midelia.im.cluster.chatroom;

import java.io.Serializable;

/**
 * 聊天室成员. Types of 100 and above are shown to the room; lower ones are hidden.
 */
public class ChatRoomUser implements Serializable {

	private static final long serialVersionUID = 5120637451962875734L;

	private int id;

	private int type;

	/**
	 * The names and userinfo start null and are set separately after construction.
	 */
	private String displayName;

	private String loginName;

	/**
	 * 已生成的820002协议字符串
	 */
	private String userinfo;

	/**
	 * The ID is fixed here; type can change later through setType, as ChatRoom.addUser does for a
	 * user already present.
	 */
	public ChatRoomUser(int id, int type) {
		this.id = id;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(String userinfo) {
		this.userinfo = userinfo;
	}
}
