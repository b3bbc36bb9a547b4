/*
 * Builds protocols that describe a user's presence (state, camera, client software, address,
 * caption and a version number) and spreads a change of that state to passive friends, groups, the
 * corp and chat rooms. changeState is the entry point: it turns off private messaging for an
 * offline user, picks the UserInfo, then calls the friend, group, corp and chat room senders in
 * that order. Group senders lock each group through the group manager and also hold the monitor of
 * its id object. They encode the protocol once, compress it when long, and push it to members
 * flagged to receive state. The rece* methods answer requests by collecting the states of online
 * members into trimmed arrays, and set the requester's receive flag so later broadcasts reach it.
 * Static fields hold the lazily fetched chat room logic, the user info manager and a customer
 * service flag that is re-read at most once a minute.
 */
package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.core.server.IClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.CacheManager;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.group.AnonymityReceiveGroupManager;
import cn.com.midelia.im.cluster.cache.group.Group;
import cn.com.midelia.im.cluster.cache.group.GroupManager;
import cn.com.midelia.im.cluster.cache.group.GroupUser;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserRelation;
import cn.com.midelia.im.cluster.chatroom.ChatRoom;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.logic.IChatRoomLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.cluster.user.UserStateEnum;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.corp.CorpUserStateListProtocol;
import cn.com.midelia.im.protocol.corp.CorpUserStateProtocol;
import cn.com.midelia.im.protocol.friend.FriendListUserStateProtocol;
import cn.com.midelia.im.protocol.group.GetGroupUserListStaterResultProtocol;
import cn.com.midelia.im.protocol.group.GroupUserStateProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;
import cn.com.midelia.im.syscustomerservice.SysCustomerServiceManageCache;
import cn.com.midelia.util.DataConversion;
import cn.com.midelia.wyt.db.SpringContext;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Builds user state protocols and pushes a user's state changes to friends, groups, corps and chat
 * rooms. There are three stealth policies: stealth shown as online, stealth shown as offline, and
 * the real state. Methods that take a client send through it; the others use the static
 * AbstractClient senders.
 */
public class UserStateLogic {

	/**
	 * 系统客服标记
	 */
	public static boolean sysCustomerService;
	/**
	 * 系统客服标记 获取上一次获取时间
	 */
	public static long lastCheckSysCustomerService = 0;
	/**
	 * Null until the first call that needs a chat room. The bean is then fetched from the Spring
	 * context, stored here and reused by every later call in this class.
	 */
	public static IChatRoomLogic chatRoomLogic;

	/**
	 * 隐身状态 表示在线
	 * 
	 * @param user
	 */
	public static UserStateProtocol getUserStateProtocolOnline(User user) {

		// Each call builds a new protocol. Senders that reach many receivers encode it once and
		// reuse the resulting string.
		UserStateProtocol userStateProtocol = new UserStateProtocol();

		userStateProtocol.setId(user.getId());

		// getClientSoftInfo() is filled in place, so it must return a nested object that already
		// exists. The user's current client soft version must not be null.
		userStateProtocol.setCamera(user.getUserState().isCamera());
		userStateProtocol.getClientSoftInfo().setClientSoftMajorType(user.getUserState().getCurrentClientSoftVersion().getClientSoftMajorType());
		userStateProtocol.getClientSoftInfo().setClientSoftNetworkType(user.getUserState().getCurrentClientSoftVersion().getClientSoftNetworkType());
		userStateProtocol.getClientSoftInfo().setClientVersion(user.getUserState().getCurrentClientSoftVersion().getClientVersion());

		userStateProtocol.setIp(user.getUserState().getIp());
		userStateProtocol.setPort(user.getUserState().getPort());

		// Stealth is reported to the viewer as online; every other state is passed through
		// unchanged.
		if (user.getUserState().getUserStateEnum().intValue() == UserStateEnum.getStealth().intValue()) {
			// 如果是隐身状态
			userStateProtocol.setUserState(UserStateEnum.getOnline().intValue());
		} else {
			// Matching uses the number from intValue rather than equals, so any state value with
			// the stealth number takes the online branch.
			userStateProtocol.setUserState(user.getUserState().getUserStateEnum().intValue());
		}

		userStateProtocol.setStateCaption(user.getUserState().getRemark());

		// The user must be in the user info cache, because the result is read without a null
		// check.
		UserInfo userInfo = CacheManager.getInstance().getUserInfoManager().getUserInfo(user.getId());

		// Version is the sum of the user info version and the user level version, so info 7 and
		// level 2 give 9.
		userStateProtocol.setVersion(userInfo.getUserInfoVersion() + userInfo.getUserlevelVersion());

		return userStateProtocol;

	}

	/**
	 * 隐身状态 根据用户真实状态发送
	 * 
	 * @param user
	 */
	public static UserStateProtocol getUserStateProtocolReal(User user) {

		// Fills the same fields as the online builder but copies the state number unchanged, so a
		// stealthed user's stealth value reaches the receiver as it is.
		UserStateProtocol userStateProtocol = new UserStateProtocol();

		userStateProtocol.setId(user.getId());

		userStateProtocol.setCamera(user.getUserState().isCamera());
		userStateProtocol.getClientSoftInfo().setClientSoftMajorType(user.getUserState().getCurrentClientSoftVersion().getClientSoftMajorType());
		userStateProtocol.getClientSoftInfo().setClientSoftNetworkType(user.getUserState().getCurrentClientSoftVersion().getClientSoftNetworkType());
		userStateProtocol.getClientSoftInfo().setClientVersion(user.getUserState().getCurrentClientSoftVersion().getClientVersion());

		userStateProtocol.setIp(user.getUserState().getIp());
		userStateProtocol.setPort(user.getUserState().getPort());

		// No branch here: stealth, offline and every other state pass through as their own
		// numbers.
		userStateProtocol.setUserState(user.getUserState().getUserStateEnum().intValue());
		userStateProtocol.setStateCaption(user.getUserState().getRemark());

		UserInfo userInfo = CacheManager.getInstance().getUserInfoManager().getUserInfo(user.getId());

		userStateProtocol.setVersion(userInfo.getUserInfoVersion() + userInfo.getUserlevelVersion());

		return userStateProtocol;

	}

	/**
	 * 隐身状态 表示离线状态
	 * 
	 * @param user
	 */
	public static UserStateProtocol getUserStateProtocolNormal(User user) {

		// Shared by the friend senders, receFriendUserState, sendUserStateToUser and
		// getUserStateToUser, so every friend path shows stealth the same way.
		UserStateProtocol userStateProtocol = new UserStateProtocol();

		userStateProtocol.setId(user.getId());

		userStateProtocol.setCamera(user.getUserState().isCamera());
		userStateProtocol.getClientSoftInfo().setClientSoftMajorType(user.getUserState().getCurrentClientSoftVersion().getClientSoftMajorType());
		userStateProtocol.getClientSoftInfo().setClientSoftNetworkType(user.getUserState().getCurrentClientSoftVersion().getClientSoftNetworkType());
		userStateProtocol.getClientSoftInfo().setClientVersion(user.getUserState().getCurrentClientSoftVersion().getClientVersion());

		userStateProtocol.setIp(user.getUserState().getIp());
		userStateProtocol.setPort(user.getUserState().getPort());

		// Stealth is reported as offline here, so a stealthed user is shown as offline to the
		// viewer.
		if (user.getUserState().getUserStateEnum().equals(UserStateEnum.getStealth())) {
			// 如果是隐身状态
			userStateProtocol.setUserState(UserStateEnum.getOffline().intValue());
		} else {
			// Any state other than stealth, including offline, is copied unchanged.
			userStateProtocol.setUserState(user.getUserState().getUserStateEnum().intValue());
		}
		userStateProtocol.setStateCaption(user.getUserState().getRemark());

		// Reads the version from the cache, as the other builders do, and needs the cached entry
		// to exist.
		UserInfo userInfo = CacheManager.getInstance().getUserInfoManager().getUserInfo(user.getId());

		userStateProtocol.setVersion(userInfo.getUserInfoVersion() + userInfo.getUserlevelVersion());

		return userStateProtocol;
	}

	/**
	 * 隐身状态 表示离线状态
	 * 
	 * @param groupID
	 * @param user
	 */
	public static GroupUserStateProtocol getGroupUserStateProtocol(Integer groupID, User user) {

		// Used for members who are online. The group senders and receGroupUserListState call it
		// once per group with the changed or listed user.
		GroupUserStateProtocol groupUserStateProtocol = new GroupUserStateProtocol();

		groupUserStateProtocol.setGroupID(groupID);
		groupUserStateProtocol.setId(user.getId());

		groupUserStateProtocol.setCamera(user.getUserState().isCamera());
		groupUserStateProtocol.getClientSoftInfo().setClientSoftMajorType(user.getUserState().getCurrentClientSoftVersion().getClientSoftMajorType());
		groupUserStateProtocol.getClientSoftInfo().setClientSoftNetworkType(user.getUserState().getCurrentClientSoftVersion().getClientSoftNetworkType());
		groupUserStateProtocol.getClientSoftInfo().setClientVersion(user.getUserState().getCurrentClientSoftVersion().getClientVersion());

		groupUserStateProtocol.setIp(user.getUserState().getIp());
		groupUserStateProtocol.setPort(user.getUserState().getPort());

		// Stealth is mapped to offline here as in getUserStateProtocolNormal, so group members see
		// the same thing friends see.
		if (user.getUserState().getUserStateEnum().equals(UserStateEnum.getStealth())) {
			// 如果是隐身状态
			groupUserStateProtocol.setUserState(UserStateEnum.getOffline().intValue());
		} else {
			groupUserStateProtocol.setUserState(user.getUserState().getUserStateEnum().intValue());
		}
		groupUserStateProtocol.setStateCaption(user.getUserState().getRemark());

		UserInfo userInfo = CacheManager.getInstance().getUserInfoManager().getUserInfo(user.getId());

		// The group must be present in the cache. A user missing from its member list contributes
		// a card version of 0.
		GroupUser groupUser = CacheManager.getInstance().getGroupManager().getGroup(groupID).getGroupUser(user.getId());
		// Starts at 0, so a user who is not a member of the group adds nothing to the version.
		int groupCardInfoVersion = 0;
		if (groupUser != null) {
			groupCardInfoVersion = groupUser.getGroupCardInfoVersion();
		}
		// Version adds the group card version to the two user versions, so 7 + 4 + 2 gives 13.
		groupUserStateProtocol.setVersion(userInfo.getUserInfoVersion() + groupCardInfoVersion + userInfo.getUserlevelVersion());

		return groupUserStateProtocol;
	}

	/**
	 * 不在线用户的组用户状态，按离线状态填充
	 * 
	 * @param groupID
	 * @param userID
	 */
	public static GroupUserStateProtocol getGroupUserStateProtocol(Integer groupID, int userID) {

		// Used for members that are not online. Client info, address and caption are empty or zero
		// and the state is offline, but the version is still read from the cache.
		GroupUserStateProtocol groupUserStateProtocol = new GroupUserStateProtocol();

		// Only the group id, the user id, the offline state and the version carry information.
		// Every other field gets a fixed empty or zero value.
		groupUserStateProtocol.setGroupID(groupID);
		groupUserStateProtocol.setId(userID);

		groupUserStateProtocol.setCamera(false);
		groupUserStateProtocol.getClientSoftInfo().setClientSoftMajorType(0);
		groupUserStateProtocol.getClientSoftInfo().setClientSoftNetworkType(0);
		groupUserStateProtocol.getClientSoftInfo().setClientVersion("");

		groupUserStateProtocol.setIp("");
		groupUserStateProtocol.setPort(0);

		// Offline is always set here, whatever the user's last known state was.
		groupUserStateProtocol.setUserState(UserStateEnum.getOffline().intValue());
		groupUserStateProtocol.setStateCaption("");

		UserInfo userInfo = CacheManager.getInstance().getUserInfoManager().getUserInfo(userID);

		// getGroup(groupID) must return a group. sendStateToGroup(int, int) checks the group
		// before calling this builder.
		GroupUser groupUser = CacheManager.getInstance().getGroupManager().getGroup(groupID).getGroupUser(userID);
		int groupCardInfoVersion = 0;
		if (groupUser != null) {
			groupCardInfoVersion = groupUser.getGroupCardInfoVersion();
		}
		groupUserStateProtocol.setVersion(userInfo.getUserInfoVersion() + groupCardInfoVersion + userInfo.getUserlevelVersion());

		return groupUserStateProtocol;
	}

	/**
	 * 只带用户ID和版本号的离线状态
	 * 
	 * @param userID
	 */
	public static UserStateProtocol getUserStateProtocolOffLine(int userID) {

		// Only the id and version are set; every other field keeps its UserStateProtocol default.
		UserStateProtocol userStateProtocol = new UserStateProtocol();
		// This is the form sent to relations whose self group is -1. The receiver learns only that
		// the user's data version may have changed.
		userStateProtocol.setId(userID);

		UserInfo userInfo = CacheManager.getInstance().getUserInfoManager().getUserInfo(userID);
		// The user must still be in the user info cache even though the user is not online. For
		// example, info 7 and level 2 give version 9.
		userStateProtocol.setVersion(userInfo.getUserInfoVersion() + userInfo.getUserlevelVersion());

		return userStateProtocol;
	}

	/**
	 * userManager中的用户对象改变状态之后，所要执行的操作
	 * 
	 * @param client
	 * @param user
	 * @param userInfo
	 */
	public static void changeState(IClient client, User user, UserInfo userInfo) {
		// A null user sends nothing.
		if (user == null) {
			// Returning early also skips the offline handling, so a null user changes nothing.
			return;
		}

		// 如果变成离线，设置为不可私聊
		if (user.getUserState().getUserStateEnum().equals(UserStateEnum.getOffline())) {
			// Private messaging is turned off before the state is spread.
			user.setCanReceMessage(false);
		}

		// A caller that already holds the UserInfo can pass it in and skip a cache lookup.
		UserInfo fromUserInfo;
		// Without a supplied UserInfo, the cached one for the user is used.
		if (userInfo == null) {
			// Uses the static userInfoManager, which is captured when the class initializes.
			fromUserInfo = userInfoManager.getUserInfo(user.getId());
		} else {
			fromUserInfo = userInfo;
		}

		// 发送用户状态给单向相关联者
		sendStateToFriendPassive(client, user, fromUserInfo);

		// 发送用户状态给组中的在线用户
		sendStateToGroup(client, user, fromUserInfo);

		// 发送用户状态企业中在线用户
		if (client.getCorpID() >= 0) {
			// The corp is taken from the client, not from the user. A negative corp id skips corp
			// delivery entirely.
			sendUserStateToCorp(client, user);
		}

		/**
		 * 在聊天室中
		 */
		if (user.getChatRoomList().size() > 0) {
			// The chat room logic is fetched from Spring on first use and kept in the static
			// field.
			if (chatRoomLogic == null) {
				// Fetched only when the user is in at least one chat room, so users who never join
				// one never touch the Spring context from here.
				chatRoomLogic = SpringContext.getInstance().getBean(IChatRoomLogic.class);
			}
			chatRoomLogic.sendStateToChatRoom(user);
		}

		// 有系统客服
		checkSysCustomerService();
		// checkSysCustomerService re-reads the configuration at most once a minute, so a
		// configuration change can take up to about a minute to affect this branch.
		if (sysCustomerService) {

			SysCustomerServiceManageCache.getInstance().sysCustomerServiceChangeState(user);

		}
	}

	/**
	 * Looked up once, when the class initializes.
	 */
	public static UserInfoManager userInfoManager = CacheManager.getInstance().getUserInfoManager();

	/**
	 * userManager中的用户对象改变状态之后，所要执行的操作
	 * 
	 * @param user
	 */
	public static void changeState(User user) {

		// 如果变成离线，设置为不可私聊
		if (user.getUserState().getUserStateEnum().equals(UserStateEnum.getOffline())) {
			// Same steps as the client variant, but it sends through the static senders, takes the
			// corp id from the user and never notifies the system customer service cache.
			user.setCanReceMessage(false);
		}

		// Always reads the cached UserInfo, so the user must be in the user info cache.
		UserInfo fromUserInfo = userInfoManager.getUserInfo(user.getId());

		// 发送用户状态给单向相关联者
		sendStateToFriendPassive(user, fromUserInfo);

		// 发送用户状态给组中的在线用户
		sendStateToGroup(user, fromUserInfo);

		// 发送用户状态企业中在线用户
		if (user.getCorpID() >= 0) {
			// A negative corp id on the user skips corp delivery.
			sendUserStateToCorp(user);
		}

		/**
		 * 在聊天室中
		 */
		if (user.getChatRoomList().size() > 0) {
			if (chatRoomLogic == null) {
				chatRoomLogic = SpringContext.getInstance().getBean(IChatRoomLogic.class);
			}
			chatRoomLogic.sendStateToChatRoom(user);
		}
	}

	/**
	 * 发送自己的用户状态给所有的单项好友
	 * 
	 * @param client
	 * @param user
	 * @param fromUserInfo
	 */
	public static void sendStateToFriendPassive(IClient client, User user, UserInfo fromUserInfo) {
		// Walks the passive relation list of fromUserInfo. It looks up each relation's getUserID()
		// in UserManager and skips relations whose user is not online.
		UserRelation tempUserRelation = null;
		User tempUser = null;
		// Each string is built lazily, at most once per call. For example, with 50 online watchers
		// the normal protocol is built and encoded once and then sent 50 times.
		String userStateProtocolNormalStr = null;
		String userStateProtocolBlackStr = null;

		// 发送用户状态给相关联者
		List<UserRelation> userRelationList = fromUserInfo.getUserRelationListPassive();
		int tempSize = userRelationList.size();
		for (int i = 0; i < tempSize; i++) {
			tempUserRelation = userRelationList.get(i);

			// A relation whose user is not in UserManager is skipped, so no state is queued for
			// users who are not online.
			tempUser = UserManager.getUser(tempUserRelation.getUserID());
			if (tempUser != null) {
				// A relation whose other self group is -1 gets only the id and version; every
				// other relation gets the normal state, where stealth is shown as offline.
				if (tempUserRelation.getOtherSelfGroup().intValue() != -1) {
					if (userStateProtocolNormalStr == null) {
						UserStateProtocol userStateProtocolNormal = UserStateLogic.getUserStateProtocolNormal(user);
						// Encoded with this client's getSendProtocol, and the resulting string is
						// handed to every matching receiver.
						userStateProtocolNormalStr = client.getSendProtocol(ConProtocol.conFriendUserState, userStateProtocolNormal);
					}
					client.sendTransitProtocol(userStateProtocolNormalStr, tempUser);
				} else {
					if (userStateProtocolBlackStr == null) {
						UserStateProtocol userStateProtocolBlack = UserStateLogic.getUserStateProtocolOffLine(user.getId());
						userStateProtocolBlackStr = client.getSendProtocol(ConProtocol.conFriendUserState, userStateProtocolBlack);
					}
					// Relations with self group -1 all share the one encoded id-and-version
					// protocol.
					client.sendTransitProtocol(userStateProtocolBlackStr, tempUser);
				}
			}
		}
	}

	/**
	 * 发送自己的用户状态给所有的单项好友
	 * 
	 * @param user
	 * @param fromUserInfo
	 */
	public static void sendStateToFriendPassive(User user, UserInfo fromUserInfo) {
		// Same flow as the client variant, but encoding and sending go through the static
		// AbstractClient methods, so no client is needed.
		UserRelation tempUserRelation = null;
		User tempUser = null;
		String userStateProtocolNormalStr = null;
		String userStateProtocolBlackStr = null;

		// 发送用户状态给相关联者
		List<UserRelation> userRelationList = fromUserInfo.getUserRelationListPassive();
		int tempSize = userRelationList.size();
		for (int i = 0; i < tempSize; i++) {
			tempUserRelation = userRelationList.get(i);

			tempUser = UserManager.getUser(tempUserRelation.getUserID());
			if (tempUser != null) {
				if (tempUserRelation.getOtherSelfGroup().intValue() != -1) {
					if (userStateProtocolNormalStr == null) {
						UserStateProtocol userStateProtocolNormal = UserStateLogic.getUserStateProtocolNormal(user);
						userStateProtocolNormalStr = AbstractClient.staticGetSendProtocol(ConProtocol.conFriendUserState, userStateProtocolNormal);
					}
					AbstractClient.staticSendTransitProtocol(userStateProtocolNormalStr, tempUser);
				} else {
					if (userStateProtocolBlackStr == null) {
						UserStateProtocol userStateProtocolBlack = UserStateLogic.getUserStateProtocolOffLine(user.getId());
						userStateProtocolBlackStr = AbstractClient.staticGetSendProtocol(ConProtocol.conFriendUserState, userStateProtocolBlack);
					}
					AbstractClient.staticSendTransitProtocol(userStateProtocolBlackStr, tempUser);
				}
			}
		}
	}

	/**
	 * 发送自己的用户状态给所在的组
	 * 
	 * @param client
	 * @param user
	 * @param fromUserInfo
	 */
	public static void sendStateToGroup(IClient client, User user, UserInfo fromUserInfo) {

		// Walks every group id in fromUserInfo.getGroupList(). Each group is handled under its own
		// lock, so only one group is locked at a time.
		Group group = null;
		GroupManager groupManager = CacheManager.getInstance().getGroupManager();
		User tempUser = null;

		// 群组中的相关联者

		List<Integer> groupList = fromUserInfo.getGroupList();
		int tempSize = groupList.size();
		for (int i = 0; i < tempSize; i++) {
			// 获取群组
			groupManager.lock(groupList.get(i));
			// The lock is taken before this try, and unLock in the finally runs on every path,
			// including the continue for a missing group and any exception.
			try {
				// The Integer returned for this id is used as a monitor. The body therefore holds
				// both the manager lock and that object's monitor.
				Integer groupIdInteger = GroupLogic.getGroupIdIngeger(groupList.get(i));
				synchronized (groupIdInteger) {
					group = groupManager.getGroup(groupList.get(i));
					if (group == null) {
						// continue leaves the synchronized block and passes through the finally,
						// so the group is unlocked before the next id.
						continue;
					}

					// Built once per group because the version includes this group's card version,
					// so two groups can give two different versions.
					GroupUserStateProtocol groupUserStateProtocol = getGroupUserStateProtocol(group.getId(), user);

					// Encoded with the calling client's encoder. Compressed or not, this one
					// string is reused for members, the anonymous chat room and anonymous
					// receivers.
					String groupUserStateProtocolStr = client.getSendProtocol(ConProtocol.conGroupUserState, groupUserStateProtocol);

					// 如果超过临界点，压缩
					boolean groupUserStateProtocolStrZip = false;
					byte[] groupUserStateProtocolStrZipData = null;
					// States longer than DataConversion.compressCritical are compressed once and
					// shared by all recipients. If compression throws IOException, the flag stays
					// false and every recipient gets the plain string instead.
					if (groupUserStateProtocolStr.length() > DataConversion.compressCritical) {

						try {
							groupUserStateProtocolStrZipData = DataConversion.compress(groupUserStateProtocolStr);
							groupUserStateProtocolStrZip = true;
						} catch (IOException e) {
							groupUserStateProtocolStrZip = false;
							e.printStackTrace();
						}
					}

					// Only members whose receive flag is set get the state. The flag is set by
					// receGroupUserListState and cleared below when a member goes offline.
					List<GroupUser> groupUserList = group.getGroupUserList();
					int tempSize2 = groupUserList.size();
					for (int j = 0; j < tempSize2; j++) {
						GroupUser groupUser = groupUserList.get(j);
						if (groupUser.isReceState()) {
							tempUser = UserManager.getUser(groupUser.getUserID());
							if (tempUser != null) {
								// 已压缩时发送压缩数据
								if (groupUserStateProtocolStrZip) {
									// The compressed path passes the receiver's id, server client
									// id and server id explicitly. The plain path passes the User
									// object.
									AbstractClient.staticSendTransitProtocolZip(groupUserStateProtocolStr, groupUserStateProtocolStrZipData, tempUser.getId(), 0, tempUser.getServerClientID(), tempUser.getServerID(), false);
								} else {
									client.sendTransitProtocol(groupUserStateProtocolStr, tempUser);
								}
							}
						}
						// 如果是自己并且状态是离线
						if (groupUser.getUserID().equals(user.getId()) && user.getUserState().getUserStateEnum().equals(UserStateEnum.getOffline())) {
							// The check runs after the send for the same member, so an offline
							// user's own entry is still considered for this broadcast and then
							// stops receiving. addGroup stores the changed group back.
							groupUser.setReceState(false);
							groupManager.addGroup(group);
						}
					}

					// 给匿名访问聊天室用户发送消息
					if (group.getAllowAnonymousAccess()) {
						// The anonymous chat room of a group is keyed by the negated group id, so
						// group 42 maps to chat room -42.
						int chatRoomID = -group.getId();
						// Fetched lazily here too, so a group allowing anonymous access can be the
						// first user of the chat room logic.
						if (chatRoomLogic == null) {
							chatRoomLogic = SpringContext.getInstance().getBean(IChatRoomLogic.class);
						}
						ChatRoom chatRoom = chatRoomLogic.getChatRoom(chatRoomID);
						if (chatRoom != null) {
							// The compressed bytes, when present, are passed along so the chat
							// room logic does not compress the same string again.
							chatRoomLogic.sendProtocolToVisibleChatRoomUserList(chatRoom, groupUserStateProtocolStr, groupUserStateProtocolStrZip, groupUserStateProtocolStrZipData);
						}
					}

					// 给匿名接收群发消息
					if (group.isChatLogsPublic()) {
						// Groups with public chat logs also send the state to anonymous receivers,
						// using the same string and compressed data.
						AnonymityReceiveGroupManager.sendProtocolToAnonymityReceiveGroupUser(group.getId(), groupUserStateProtocolStr, groupUserStateProtocolStrZip, groupUserStateProtocolStrZipData);
					}
				}
			} finally {
				// Unlocks with the same id taken from groupList that was used for the lock.
				groupManager.unLock(groupList.get(i));
			}
		}
	}

	/**
	 * 发送一个用户的状态给指定的组
	 * 
	 * @param userID
	 * @param groupID
	 */
	public static void sendStateToGroup(int userID, int groupID) {
		// May be called for a user who is not online. In that case the offline builder below gives
		// an offline state with only the version.
		User user = UserManager.getUser(userID);
		GroupManager groupManager = CacheManager.getInstance().getGroupManager();
		// Unlike the other group senders, this one takes no group lock and no id monitor.
		Group group = groupManager.getGroup(groupID);
		if (group != null) {

			GroupUserStateProtocol groupUserStateProtocol;
			// 获取userid的userstate

			if (user != null) {
				// An online user is described with the stealth-to-offline rules of the group
				// builder.
				groupUserStateProtocol = getGroupUserStateProtocol(group.getId(), user);
			} else {
				// With no User object, the member is reported as offline, with the version read
				// from the cache.
				groupUserStateProtocol = getGroupUserStateProtocol(group.getId(), userID);
			}
			String groupUserStateProtocolStr = AbstractClient.staticGetSendProtocol(ConProtocol.conGroupUserState, groupUserStateProtocol);

			// 如果超过临界点，压缩
			boolean groupUserStateProtocolStrZip = false;
			byte[] groupUserStateProtocolStrZipData = null;
			// Strings longer than DataConversion.compressCritical are compressed once. If
			// compression throws IOException, the plain string is sent instead.
			if (groupUserStateProtocolStr.length() > DataConversion.compressCritical) {

				try {
					groupUserStateProtocolStrZipData = DataConversion.compress(groupUserStateProtocolStr);
					groupUserStateProtocolStrZip = true;
				} catch (IOException e) {
					groupUserStateProtocolStrZip = false;
					e.printStackTrace();
				}
			}

			// Only delivers to flagged members. Receive flags are not changed here, and anonymous
			// receivers of public chat logs are not notified.
			List<GroupUser> groupUserList = group.getGroupUserList();
			int tempSize2 = groupUserList.size();
			for (int j = 0; j < tempSize2; j++) {
				GroupUser groupUser = groupUserList.get(j);
				if (groupUser.isReceState()) {
					User tempUser = UserManager.getUser(groupUser.getUserID());
					if (tempUser != null) {
						if (groupUserStateProtocolStrZip) {
							// This compressed send takes the User directly, unlike the client
							// variant, which passes the receiver's ids.
							AbstractClient.staticSendTransitProtocolZip(groupUserStateProtocolStr, groupUserStateProtocolStrZipData, tempUser);
						} else {
							AbstractClient.staticSendTransitProtocol(groupUserStateProtocolStr, tempUser);
						}
					}
				}
			}

			// 给匿名访问聊天室用户发送消息
			if (group.getAllowAnonymousAccess()) {
				int chatRoomID = -group.getId();
				if (chatRoomLogic == null) {
					chatRoomLogic = SpringContext.getInstance().getBean(IChatRoomLogic.class);
				}
				ChatRoom chatRoom = chatRoomLogic.getChatRoom(chatRoomID);
				if (chatRoom != null) {
					chatRoomLogic.sendProtocolToVisibleChatRoomUserList(chatRoom, groupUserStateProtocolStr, groupUserStateProtocolStrZip, groupUserStateProtocolStrZipData);
				}
			}

		}
	}

	/**
	 * Same as the client variant, except that the static senders are used and public chat log
	 * receivers are not notified.
	 */
	public static void sendStateToGroup(User user, UserInfo fromUserInfo) {

		// Holds the same group lock and id monitor as the client variant, for the same reasons.
		Group group = null;
		GroupManager groupManager = CacheManager.getInstance().getGroupManager();
		User tempUser = null;

		// 群组中的相关联者

		List<Integer> groupList = fromUserInfo.getGroupList();
		int tempSize = groupList.size();
		for (int i = 0; i < tempSize; i++) {
			// 获取群组
			groupManager.lock(groupList.get(i));
			try {
				Integer groupIdInteger = GroupLogic.getGroupIdIngeger(groupList.get(i));
				synchronized (groupIdInteger) {
					group = groupManager.getGroup(groupList.get(i));
					if (group == null) {
						continue;
					}

					GroupUserStateProtocol groupUserStateProtocol = getGroupUserStateProtocol(group.getId(), user);

					// Encoded with the static encoder, once per group.
					String groupUserStateProtocolStr = AbstractClient.staticGetSendProtocol(ConProtocol.conGroupUserState, groupUserStateProtocol);

					// 如果超过临界点，压缩
					boolean groupUserStateProtocolStrZip = false;
					byte[] groupUserStateProtocolStrZipData = null;
					if (groupUserStateProtocolStr.length() > DataConversion.compressCritical) {

						try {
							groupUserStateProtocolStrZipData = DataConversion.compress(groupUserStateProtocolStr);
							groupUserStateProtocolStrZip = true;
						} catch (IOException e) {
							groupUserStateProtocolStrZip = false;
							e.printStackTrace();
						}
					}

					List<GroupUser> groupUserList = group.getGroupUserList();
					int tempSize2 = groupUserList.size();
					for (int j = 0; j < tempSize2; j++) {
						GroupUser groupUser = groupUserList.get(j);
						if (groupUser.isReceState()) {
							tempUser = UserManager.getUser(groupUser.getUserID());
							if (tempUser != null) {
								// 已压缩时发送压缩数据
								if (groupUserStateProtocolStrZip) {
									// The compressed bytes are shared by every member, so the
									// compression work is done once per group.
									AbstractClient.staticSendTransitProtocolZip(groupUserStateProtocolStr, groupUserStateProtocolStrZipData, tempUser);
								} else {
									AbstractClient.staticSendTransitProtocol(groupUserStateProtocolStr, tempUser);
								}
							}
						}
						// 如果是自己并且状态是离线
						if (groupUser.getUserID().equals(user.getId()) && user.getUserState().getUserStateEnum().intValue() == UserStateEnum.getOffline().intValue()) {
							groupUser.setReceState(false);
							groupManager.addGroup(group);
						}
					}

					// 给匿名访问聊天室用户发送消息
					if (group.getAllowAnonymousAccess()) {
						int chatRoomID = -group.getId();
						if (chatRoomLogic == null) {
							chatRoomLogic = SpringContext.getInstance().getBean(IChatRoomLogic.class);
						}
						ChatRoom chatRoom = chatRoomLogic.getChatRoom(chatRoomID);
						if (chatRoom != null) {
							chatRoomLogic.sendProtocolToVisibleChatRoomUserList(chatRoom, groupUserStateProtocolStr, groupUserStateProtocolStrZip, groupUserStateProtocolStrZipData);
						}
					}
				}
			} finally {
				groupManager.unLock(groupList.get(i));
			}
		}
	}

	/**
	 * 获取好友列表中好友的状态
	 * 
	 * @param client
	 * @param userID
	 */
	public static void receFriendUserState(AbstractClient client, int userID) {
		// Walks the requester's active relation list. It reports only partners that are online,
		// looked up by getOtherID().
		UserInfo userInfo = userInfoManager.getUserInfo(userID);
		List<UserRelation> userRelationList = null;

		UserRelation userRelation = null;
		userRelationList = userInfo.getUserRelationListActive();

		// Sized for the worst case, where every relation is online. Only the first tempLen slots
		// get filled.
		UserStateProtocol[] userStatesProtocol = new UserStateProtocol[userRelationList.size()];
		int tempSize = userRelationList.size();
		int tempLen = 0;
		for (int i = 0; i < tempSize; i++) {
			userRelation = userRelationList.get(i);

			// 获取好友详细信息
			User tempUser = UserManager.getUser(userRelation.getOtherID());
			if (tempUser != null) {
				// A relation whose other self group is -1 gets only the id and version. Every
				// other online partner gets the normal state, where stealth is shown as offline.
				if (userRelation.getOtherSelfGroup().equals(-1)) {
					userStatesProtocol[tempLen] = getUserStateProtocolOffLine(userRelation.getOtherID());
				} else {
					userStatesProtocol[tempLen] = UserStateLogic.getUserStateProtocolNormal(tempUser);
				}
				tempLen++;
			}
		}

		// Trims to the online count, so 10 relations with 3 online give 3 entries.
		UserStateProtocol[] userStatesProtocol1 = new UserStateProtocol[tempLen];
		// Copies only the filled prefix, so no null entries are sent.
		System.arraycopy(userStatesProtocol, 0, userStatesProtocol1, 0, tempLen);
		userStatesProtocol = new UserStateProtocol[tempLen];

		FriendListUserStateProtocol friendListUserStateProtocol = new FriendListUserStateProtocol();
		friendListUserStateProtocol.setUserStatesProtocol(userStatesProtocol1);

		// The reply goes only to the requesting client.
		client.sendProtocol(ConProtocol.congetFriendUserListStateResult, friendListUserStateProtocol);
	}

	/**
	 * 获取组中的用户的状态
	 * 
	 * @param groupID
	 * @param chatRoom
	 * @param group
	 * @return
	 */
	@SuppressWarnings("unused")
	public static GetGroupUserListStaterResultProtocol receGroupUserListState(Integer groupID, ChatRoom chatRoom, Group group) {
		// Works on the Group passed in and takes no lock. A null group gives a null result rather
		// than an empty list.
		GroupManager groupManager = CacheManager.getInstance().getGroupManager();

		if (group != null) {
			List<GroupUser> groupUserList = group.getGroupUserList();
			int tempSize = groupUserList.size();
			GroupUserStateProtocol[] userStateList = new GroupUserStateProtocol[tempSize];
			GroupUser groupUser = null;
			int tempLen = 0;
			for (int i = 0; i < tempSize; i++) {
				groupUser = groupUserList.get(i);
				User tempUser = UserManager.getUser(groupUser.getUserID());
				if (tempUser != null) {
					// Uses the groupID argument rather than group.getId(). The builder looks that
					// id up in the cache, so the id must name a cached group.
					userStateList[tempLen] = getGroupUserStateProtocol(groupID, tempUser);
					tempLen++;
				}
			}

			// Trimmed to the online members. For example, 20 members with 4 online give 4 entries.
			GroupUserStateProtocol[] userStateList2 = new GroupUserStateProtocol[tempLen];
			System.arraycopy(userStateList, 0, userStateList2, 0, tempLen);

			GetGroupUserListStaterResultProtocol getGroupUserListStaterResultProtocol = new GetGroupUserListStaterResultProtocol();
			getGroupUserListStaterResultProtocol.setGroupUserStateList(userStateList2);
			getGroupUserListStaterResultProtocol.setGroupID(groupID);

			return getGroupUserListStaterResultProtocol;
		}
		return null;
	}

	/**
	 * 获取组中的用户的状态
	 * 
	 * @param groupID
	 * @param client
	 * @param user
	 */
	public static void receGroupUserListState(final Integer groupID, final AbstractClient client, User user) {
		// Unlike the overload that takes a group, this one locks the group, reads it from the
		// cache and also sets the requester's receive flag.
		GroupManager groupManager = CacheManager.getInstance().getGroupManager();
		try {
			// lock is inside the try, so the finally unlocks even when the lock call itself
			// throws.
			groupManager.lock(groupID);
			Integer groupIdInteger = GroupLogic.getGroupIdIngeger(groupID);
			GroupUserStateProtocol[] userStateList;
			int tempLen = 0;
			synchronized (groupIdInteger) {
				// The group must be cached, because it is read without a null check.
				Group group = groupManager.getGroup(groupID);

				List<GroupUser> groupUserList = group.getGroupUserList();
				int tempSize = groupUserList.size();
				userStateList = new GroupUserStateProtocol[tempSize];
				GroupUser groupUser = null;
				for (int i = 0; i < tempSize; i++) {
					groupUser = groupUserList.get(i);
					User tempUser = UserManager.getUser(groupUser.getUserID());
					if (tempUser != null) {
						// Only online members are listed. Offline members are left out rather than
						// reported as offline.
						userStateList[tempLen] = getGroupUserStateProtocol(groupID, tempUser);
						tempLen++;
					}

					// The requesting user is marked as a state receiver of this group, so later
					// group broadcasts include it. The group is stored again so the flag is kept.
					if (user != null && groupUser.getUserID().equals(user.getId())) {
						groupUser.setReceState(true);
						groupManager.addGroup(group);
					}
				}
			}
			// Trimming and sending happen after the monitor is released but while the manager lock
			// is still held.
			GroupUserStateProtocol[] userStateList2 = new GroupUserStateProtocol[tempLen];
			System.arraycopy(userStateList, 0, userStateList2, 0, tempLen);

			GetGroupUserListStaterResultProtocol getGroupUserListStaterResultProtocol = new GetGroupUserListStaterResultProtocol();
			getGroupUserListStaterResultProtocol.setGroupUserStateList(userStateList2);
			getGroupUserListStaterResultProtocol.setGroupID(groupID);

			// The reply goes only to the requesting client.
			client.sendProtocol(ConProtocol.conGetGroupUserStateListResult, getGroupUserListStaterResultProtocol);
		} finally {
			groupManager.unLock(groupID);
		}
	}

	/**
	 * 发送一个用户的在线状态给一个用户
	 * 
	 * @param user1
	 * @param user2
	 */
	public static void sendUserStateToUser(User user1, User user2) {

		// Either user being null sends nothing.
		if (user1 == null) {
			return;
		}

		if (user2 == null) {
			return;
		}

		// Looks in user1's active list for the first relation whose other id is user2. The first
		// match alone decides the form.
		UserInfo userInfo = userInfoManager.getUserInfo(user1.getId());
		List<UserRelation> userRelationList = userInfo.getUserRelationListActive();
		int tempSize = userRelationList.size();
		UserRelation tempUserRelation;
		for (int i = 0; i < tempSize; i++) {
			tempUserRelation = userRelationList.get(i);
			if (tempUserRelation.getOtherID().equals(user2.getId())) {
				// Checks getUserSelfGroup here, while receFriendUserState checks
				// getOtherSelfGroup. A self group of -1 yields only the id and version.
				if (tempUserRelation.getUserSelfGroup().intValue() != -1) {
					AbstractClient.staticSendTransitProtocol(ConProtocol.conFriendUserState, getUserStateProtocolNormal(user1), user2);
				} else {
					AbstractClient.staticSendTransitProtocol(ConProtocol.conFriendUserState, getUserStateProtocolOffLine(user1.getId()), user2);
				}
				return;
			}
		}

		// When user2 is not in user1's active list, user2 gets the full normal state.
		AbstractClient.staticSendTransitProtocol(ConProtocol.conFriendUserState, getUserStateProtocolNormal(user1), user2);

	}

	/**
	 * Returns the same protocol that sendUserStateToUser would send, or null if either user is
	 * null.
	 */
	public static UserStateProtocol getUserStateToUser(User user1, User user2) {

		if (user1 == null) {
			return null;
		}

		if (user2 == null) {
			return null;
		}

		// Makes the same lookup and choice as sendUserStateToUser, but returns the protocol
		// instead of sending it.
		UserInfo userInfo = userInfoManager.getUserInfo(user1.getId());
		List<UserRelation> userRelationList = userInfo.getUserRelationListActive();
		int tempSize = userRelationList.size();
		UserRelation tempUserRelation;
		for (int i = 0; i < tempSize; i++) {
			tempUserRelation = userRelationList.get(i);
			if (tempUserRelation.getOtherID().equals(user2.getId())) {
				if (tempUserRelation.getUserSelfGroup().intValue() != -1) {
					return getUserStateProtocolNormal(user1);
				} else {
					return getUserStateProtocolOffLine(user1.getId());
				}
			}
		}

		return getUserStateProtocolNormal(user1);
	}

	/**
	 * 生成企业用户状态
	 */

	public static CorpUserStateProtocol getCorpUserStateProtocol(User user) {

		// Fills the same fields as the normal user builder, in a corp protocol type. The version
		// is the user info version plus the user level version.
		CorpUserStateProtocol corpUserStateProtocol = new CorpUserStateProtocol();

		corpUserStateProtocol.setId(user.getId());

		corpUserStateProtocol.setCamera(user.getUserState().isCamera());
		corpUserStateProtocol.getClientSoftInfo().setClientSoftMajorType(user.getUserState().getCurrentClientSoftVersion().getClientSoftMajorType());
		corpUserStateProtocol.getClientSoftInfo().setClientSoftNetworkType(user.getUserState().getCurrentClientSoftVersion().getClientSoftNetworkType());
		corpUserStateProtocol.getClientSoftInfo().setClientVersion(user.getUserState().getCurrentClientSoftVersion().getClientVersion());

		corpUserStateProtocol.setIp(user.getUserState().getIp());
		corpUserStateProtocol.setPort(user.getUserState().getPort());

		// Stealth is shown to corp members as offline.
		if (user.getUserState().getUserStateEnum().equals(UserStateEnum.getStealth())) {
			// 如果是隐身状态
			corpUserStateProtocol.setUserState(UserStateEnum.getOffline().intValue());
		} else {
			corpUserStateProtocol.setUserState(user.getUserState().getUserStateEnum().intValue());
		}

		corpUserStateProtocol.setStateCaption(user.getUserState().getRemark());

		UserInfo userInfo = CacheManager.getInstance().getUserInfoManager().getUserInfo(user.getId());

		corpUserStateProtocol.setVersion(userInfo.getUserInfoVersion() + userInfo.getUserlevelVersion());

		return corpUserStateProtocol;

	}

	/**
	 * 发送用户状态给企业接收状态用户
	 */
	public static void sendUserStateToCorp(IClient client, User user) {

		// Built and encoded before the loop, so encoding happens even when no corp member is
		// listening.
		CorpUserStateProtocol corpUserStateProtocol = getCorpUserStateProtocol(user);

		CorpUserInfoManager corpUserInfoManager = CorpUserInfoManager.getInstance();
		// The corp is taken from the client's corp id, which changeState has already checked to be
		// zero or above.
		Iterator<CorpUserInfo> iterator = corpUserInfoManager.getUserIteratorInCorpId(client.getCorpID());
		User tempUser = null;
		CorpUserInfo corpUserInfo = null;

		String sendProtocol = client.getSendProtocol(ConProtocol.conCorpUserState, corpUserStateProtocol);
		// A null iterator, meaning no users are listed for that corp, sends nothing.
		if (iterator != null) {
			while (iterator.hasNext()) {
				corpUserInfo = iterator.next();
				// 如果是自己并且状态是离线
				if (corpUserInfo.getId().equals(user.getId()) && user.getUserState().getUserStateEnum().intValue() == UserStateEnum.getOffline().intValue()) {
					// The flag is cleared both on the iterated object and through the manager by
					// id. The manager path covers the case where the iterated object is not the
					// one the manager keeps.
					corpUserInfo.setReceCorpState(false);
					corpUserInfoManager.setReceCorpState(corpUserInfo.getId(), false);
				}
				// The clearing above runs before this check, so an offline user is not sent its
				// own state here. This differs from the group path.
				if (corpUserInfo.isReceCorpState()) {
					tempUser = UserManager.getUser(corpUserInfo.getId());
					if (tempUser != null) {
						client.sendTransitProtocol(sendProtocol, tempUser);
					}
				}
			}
		}

	}

	/**
	 * Same as the client variant, but it uses the user's own corp id and encodes the protocol only
	 * when the first recipient is found.
	 */
	public static void sendUserStateToCorp(User user) {

		// Iterates the members of the user's own corp id.
		CorpUserInfoManager corpUserInfoManager = CorpUserInfoManager.getInstance();
		Iterator<CorpUserInfo> iterator = corpUserInfoManager.getUserIteratorInCorpId(user.getCorpID());
		User tempUser = null;
		CorpUserInfo corpUserInfo = null;

		String sendProtocol = null;
		if (iterator != null) {
			while (iterator.hasNext()) {
				corpUserInfo = iterator.next();
				// 如果是自己并且状态是离线
				if (corpUserInfo.getId().equals(user.getId()) && user.getUserState().getUserStateEnum().intValue() == UserStateEnum.getOffline().intValue()) {
					corpUserInfo.setReceCorpState(false);
					corpUserInfoManager.setReceCorpState(corpUserInfo.getId(), false);
				}
				if (corpUserInfo.isReceCorpState()) {
					tempUser = UserManager.getUser(corpUserInfo.getId());
					if (tempUser != null) {
						// Encoding waits for the first online receiver, so a corp with no listener
						// costs no encoding.
						if (sendProtocol == null) {
							CorpUserStateProtocol corpUserStateProtocol = getCorpUserStateProtocol(user);
							sendProtocol = AbstractClient.staticGetSendProtocol(ConProtocol.conCorpUserState, corpUserStateProtocol);
						}
						AbstractClient.staticSendTransitProtocol(sendProtocol, tempUser);
					}
				}
			}
		}
	}

	/**
	 * 接收corp的用户状态
	 */
	public static void receCorpUserStates(Integer corpID, AbstractClient client) {

		// Collects the state of every online member of the corp into a growing array and sends it
		// to the requesting client.
		CorpUserInfoManager corpUserInfoManager = CorpUserInfoManager.getInstance();
		Iterator<CorpUserInfo> iterator = corpUserInfoManager.getUserIteratorInCorpId(corpID);
		CorpUserInfo corpUserInfo = null;
		int maxLen = 2;
		CorpUserStateProtocol[] corpUserStateProtocolList = new CorpUserStateProtocol[maxLen];
		User tempUser = null;
		int index = 0;
		if (iterator != null) {
			while (iterator.hasNext()) {
				corpUserInfo = iterator.next();
				// The requester is marked as receiving corp state, so later calls to
				// sendUserStateToCorp include it.
				if (corpUserInfo.getId().equals(client.getUserID())) {
					corpUserInfoManager.setReceCorpState(corpUserInfo.getId(), true);
				}
				// Offline members are skipped and do not take a slot in the array.
				tempUser = UserManager.getUser(corpUserInfo.getId());
				if (tempUser != null) {
					corpUserStateProtocolList[index] = getCorpUserStateProtocol(tempUser);
					index++;
					// The array grows as soon as it becomes full, so the next write always has
					// room. Its length goes from 2 to 102 to 202, growing by 100 each time.
					if (index >= maxLen) {
						maxLen += 100;
						CorpUserStateProtocol[] corpUserStateProtocolListTemp = corpUserStateProtocolList;
						corpUserStateProtocolList = new CorpUserStateProtocol[maxLen];
						System.arraycopy(corpUserStateProtocolListTemp, 0, corpUserStateProtocolList, 0, index);
					}
				}
			}
		}

		// Trims to the number actually filled, so 5 online members give an array of 5.
		CorpUserStateProtocol[] corpUserStateProtocolListTemp = corpUserStateProtocolList;
		corpUserStateProtocolList = new CorpUserStateProtocol[index];
		System.arraycopy(corpUserStateProtocolListTemp, 0, corpUserStateProtocolList, 0, index);

		CorpUserStateListProtocol corpUserStateListProtocol = new CorpUserStateListProtocol();
		corpUserStateListProtocol.setCorpUserStateProtocolList(corpUserStateProtocolList);

		// The reply goes only to the requesting client, even when the array is empty.
		client.sendProtocol(ConProtocol.conCorpUserStateList, corpUserStateListProtocol);
	}

	/**
	 * Refreshes the cached sysCustomerService flag. The first call always reads the configuration
	 * because lastCheckSysCustomerService starts at 0.
	 */
	public static void checkSysCustomerService() {
		// 判断系统客服是否启用，每分钟最多读取一次配置
		if (System.currentTimeMillis() - lastCheckSysCustomerService > 1000 * 60) {

			// Reads the boolean "SysCustomerService" key. The value stays in the static field
			// until the next refresh.
			sysCustomerService = ConfigurationManager.getInstance().is("SysCustomerService");

			// The time is taken after the read, so the next refresh is more than 60000 ms later.
			// For example, calls at t and t+30 s reuse the first value, and a call at t+61 s reads
			// it again.
			lastCheckSysCustomerService = System.currentTimeMillis();
		}
	}

}
