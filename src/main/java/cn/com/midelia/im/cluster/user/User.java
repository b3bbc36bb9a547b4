package cn.com.midelia.im.cluster.user;

import cn.com.midelia.im.cluster.dto.base.BaseDto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 在线用户, kept in UserManager's cluster map under its id: the connection it is bound to
 * (server and server client ID), its state and the chat rooms it is in, each with the user's
 * type there (100 and above are shown to the room).
 */
public class User extends BaseDto {

	private static final long serialVersionUID = 3092880328391591170L;

	private Integer id;
	private String loginName;
	private String loginNumber;
	private String displayName;
	/** -1 for users without corp */
	private Integer corpID = -1;
	private long serverID;
	private long serverClientID;
	private UserState userState;
	private String mainTicket;
	/** Key of this login for unified (web) login, found again by UserManager.getUserByUnifiedLogin. */
	private String unifiedLogin = UUID.randomUUID().toString().replace("-", "");
	private boolean canReceMessage;
	private boolean temporaryCustomerService;
	private Map<Integer, Integer> chatRooms = new LinkedHashMap<Integer, Integer>();

	public User(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginNumber() {
		return loginNumber;
	}

	/**
	 * The account the user logged in with, which is its login name here.
	 */
	public String getAccount() {
		return loginName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getCorpID() {
		return corpID;
	}

	public void setCorpID(Integer corpID) {
		this.corpID = corpID;
	}

	public long getServerID() {
		return serverID;
	}

	public void setServerID(long serverID) {
		this.serverID = serverID;
	}

	public long getServerClientID() {
		return serverClientID;
	}

	public void setServerClientID(long serverClientID) {
		this.serverClientID = serverClientID;
	}

	public UserState getUserState() {
		return userState;
	}

	public void setUserState(UserState userState) {
		this.userState = userState;
	}

	public String getMainTicket() {
		return mainTicket;
	}

	public void setMainTicket(String mainTicket) {
		this.mainTicket = mainTicket;
	}

	public String getUnifiedLogin() {
		return unifiedLogin;
	}

	public boolean isCanReceMessage() {
		return canReceMessage;
	}

	public void setCanReceMessage(boolean canReceMessage) {
		this.canReceMessage = canReceMessage;
	}

	public boolean isTemporaryCustomerService() {
		return temporaryCustomerService;
	}

	public void setTemporaryCustomerService(boolean temporaryCustomerService) {
		this.temporaryCustomerService = temporaryCustomerService;
	}

	/**
	 * Adds the room, or changes the user's type in it.
	 */
	public void addChatRoom(int chatRoomID, int type) {
		chatRooms.put(chatRoomID, type);
	}

	/**
	 * Returns whether the user was in the room.
	 */
	public boolean deleteChatRoom(int chatRoomID) {
		return chatRooms.remove(chatRoomID) != null;
	}

	public boolean haveChatRoomId(int chatRoomID) {
		return chatRooms.containsKey(chatRoomID);
	}

	/**
	 * The rooms the user is shown in (type 100 and above).
	 */
	public List<Integer> getChatRoomList() {
		List<Integer> list = new ArrayList<Integer>();
		for (Map.Entry<Integer, Integer> entry : chatRooms.entrySet()) {
			if (entry.getValue() >= 100) {
				list.add(entry.getKey());
			}
		}
		return list;
	}

	public List<Integer> getChatRoomListAll() {
		return new ArrayList<Integer>(chatRooms.keySet());
	}
}
