/*
 * Keeps chat-room membership in the shared ChatRoomManager cache and broadcasts join, leave and
 * state protocols to the room's members. Each method that changes a room first takes the local
 * monitor on chatRoomManager, then that room's cluster lock. It then reads the room, changes it,
 * writes it back with addChatRoom, and releases the lock in finally. Members whose type is 100 or
 * more are visible: their join, leave and state changes are broadcast, and only they are listed to
 * newcomers. Lower types join and leave without notice. Broadcasts look up each member's User in
 * UserManager and send through AbstractClient's static transit methods.
 */
package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.group.Group;
import cn.com.midelia.im.cluster.cache.group.GroupManager;
import cn.com.midelia.im.cluster.cache.group.GroupUser;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.chatroom.ChatRoom;
import cn.com.midelia.im.cluster.chatroom.ChatRoomManager;
import cn.com.midelia.im.cluster.chatroom.ChatRoomUser;
import cn.com.midelia.im.cluster.logic.IChatRoomLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.cluster.user.UserStateEnum;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.chatroom.ChatRoomUserProtocol;
import cn.com.midelia.im.protocol.chatroom.ChatRoomUserStateProtocol;
import cn.com.midelia.util.DataConversion;

import java.io.IOException;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ChatRoomLogic implements IChatRoomLogic{
	/**
	 * Singleton room cache; the same object serves as the local monitor that every locking method
	 * synchronizes on before taking a cluster lock.
	 */
	private ChatRoomManager chatRoomManager = ChatRoomManager.getInstance();
	@Override
	public ChatRoom getChatRoom(int chatRoomID)
	{
		// May return null for an unknown room, which is why the join and leave paths check for it.
		return chatRoomManager.getChatRoom(chatRoomID);
	}
	/**
	 *有用户登录加入对应ChatRoom
	 */
	@Override
	public void joinChatRoom(int chatRoomID, User user, GroupUser groupUser) {
		//自己锁定
		synchronized (chatRoomManager) {
			//分布式锁定，在进行加锁之前，请先本地锁定
			chatRoomManager.lock(chatRoomID);
			// The cluster lock is released in finally, so an exception while building or
			// broadcasting a protocol cannot leave the room locked for other servers.
			try {
				//新建 ChatRoom
				ChatRoom chatRoom = chatRoomManager.getChatRoom(chatRoomID);
				// The first joiner creates the room locally; it only reaches the cache when
				// addChatRoom stores it further down.
				if(chatRoom==null)
					chatRoom = new ChatRoom(chatRoomID);
				
				//1.加入对应ChatRoom
				int type;
				// A user with no group membership gets type 100 and is visible. A group member
				// takes its group level, so a level below 100 makes the member hidden from lists
				// and notices.
				if(groupUser==null)
					type = 100; //个人群组的都为员工级别
				else
					type = groupUser.getLevel();
				
				// addUser returns the member entry that is filled in here. The display name
				// prefers the group display name over the account's own.
				ChatRoomUser chatRoomUser = chatRoom.addUser(user.getId(), type);
				if(groupUser!=null)
					chatRoomUser.setDisplayName(groupUser.getDisplayName()); //这里保存一份是为了在ChatRoom列表信息发出去的时候用到
				else
					chatRoomUser.setDisplayName(user.getDisplayName());      //这里保存一份是为了在ChatRoom列表信息发出去的时候用到
				chatRoomUser.setLoginName(user.getAccount());
				
				//2.生成对应的协议字符串
				ChatRoomUserProtocol chatRoomUserProtocol = new ChatRoomUserProtocol();
				chatRoomUserProtocol.setChatroomid(chatRoom.getId());
				chatRoomUserProtocol.setUserid(user.getId());
				chatRoomUserProtocol.setLoginName(user.getAccount());
				chatRoomUserProtocol.setType(type);
				// The user's info record is looked up here to supply the head image and sex
				// fields.
				UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(user.getId());
				chatRoomUserProtocol.setHeadImage(userInfo.getHeadFileName());
				chatRoomUserProtocol.setSex(userInfo.getSex());
				chatRoomUserProtocol.setNickname(chatRoomUser.getDisplayName());
				// The serialized info protocol is cached on the member so that
				// sendChatRoomUserListToUser can forward it to later joiners without rebuilding
				// it.
				chatRoomUser.setUserinfo
					(AbstractClient.staticGetSendProtocol(ConProtocol.conChatRoomUserInfo, chatRoomUserProtocol));
				
				//3.将chatRoomUserProtocol协议发出去，通知其他人该人上线
				if(type>=100)
					sendProtocolToChatRoomUserList(chatRoom, ConProtocol.conChatRoomUserAdd,
							chatRoomUserProtocol);
				
				//4.这里再把ChatRoom中其他用户信息发给该人(里面会再循环一次)
				chatRoomManager.addChatRoom(chatRoom);
				// The user's own room list records the room and type, and the updated user is
				// stored back through UserManager.
				user.addChatRoom(chatRoomID, type);
				UserManager.addUser(user);
				
				// The newcomer first receives the visible member list and states; only after that
				// is their own state broadcast, and only if they are visible.
				sendChatRoomUserListToUser(chatRoom, user);
				if(type>=100)
				    sendStateToChatRoom(chatRoomID,user);
				
				
			} finally {
				chatRoomManager.unLock(chatRoomID);
			}
		}
	}
	/**
	 *User离开ChatRoom
	 * @param id 
	 */
	@Override
	public void leaveChatRoom(int id,User user) {
		//自己锁定
		synchronized (chatRoomManager) {
			//分布式锁定，在进行加锁之前，请先本地锁定
			chatRoomManager.lock(id);
			try {
					// A missing room returns early; the finally block still releases the cluster
					// lock.
					ChatRoom chatRoom =chatRoomManager.getChatRoom(id);
					if(chatRoom==null)
						return;
					ChatRoomUser chatRoomUser=chatRoom.getUser(user.getId());
					
					// The delete notice uses the login and display names cached on the member
					// entry, and hidden members leave without one.
					if(chatRoomUser!=null&&chatRoomUser.getType()>=100)
					{
						ChatRoomUserProtocol chatRoomUserProtocol = new ChatRoomUserProtocol();
						chatRoomUserProtocol.setUserid(user.getId());
						chatRoomUserProtocol.setChatroomid(chatRoom.getId());
						chatRoomUserProtocol.setLoginName(chatRoomUser.getLoginName());
						chatRoomUserProtocol.setNickname(chatRoomUser.getDisplayName());
						
						//3.将chatRoomUserProtocol协议发出去，通知其他人该人退出
						sendProtocolToChatRoomUserList
						(chatRoom, ConProtocol.conChatRoomUserDelete,
								chatRoomUserProtocol);
					}
					
				//1.将用户从ChatRoom中删除
				chatRoom.deleteUser(user.getId());
				//		2.更新缓存中的数据
				chatRoomManager.addChatRoom(chatRoom);
				
				// The user is stored again only when deleteChatRoom returns true.
				if(user.deleteChatRoom(id))
					UserManager.addUser(user);
				
			}
			finally {
				chatRoomManager.unLock(id);
			}
		}
	}
	/**
	 * 离开ChatRoom
	 */
	@Override
	public void leaveChatRoom(User user)
	{
		// The monitor is held across the whole loop while each room's cluster lock is taken and
		// released in turn. This version does not remove the rooms from the user's own list.
		synchronized (chatRoomManager) {
			List<Integer> rooms=user.getChatRoomListAll();
			
			for(int i=rooms.size()-1;i>=0;i--){
				//分布式锁定，在进行加锁之前，请先本地锁定
				chatRoomManager.lock(rooms.get(i));
				try {
						ChatRoom chatRoom =chatRoomManager.getChatRoom(rooms.get(i));
						// continue still runs the finally block, so a missing room's lock is
						// released before the next room.
						if(chatRoom==null)
							continue;
						ChatRoomUser chatRoomUser=chatRoom.getUser(user.getId());
						
						if(chatRoomUser!=null&&chatRoomUser.getType()>=100)
						{
							ChatRoomUserProtocol chatRoomUserProtocol = new ChatRoomUserProtocol();
							chatRoomUserProtocol.setUserid(user.getId());
							chatRoomUserProtocol.setChatroomid(chatRoom.getId());
							chatRoomUserProtocol.setLoginName(chatRoomUser.getLoginName());
							chatRoomUserProtocol.setNickname(chatRoomUser.getDisplayName());
							
							//3.将chatRoomUserProtocol协议发出去，通知其他人该人退出
							sendProtocolToChatRoomUserList
							(chatRoom, ConProtocol.conChatRoomUserDelete,
									chatRoomUserProtocol);
						}
						
					//1.将用户从ChatRoom中删除
					chatRoom.deleteUser(user.getId());
					//		2.更新缓存中的数据
					chatRoomManager.addChatRoom(chatRoom);
				}
				finally {
					chatRoomManager.unLock(rooms.get(i));
				}
			}
		}
	}
	/**
	 *检测用户是否退出ChatRoom，如果退出了，重新设置在线
	 
	 */
	@Override
	public void checkChatRoomUser(int groupId,GroupUser groupUser) {
		//自己锁定
		synchronized (chatRoomManager) {
			//分布式锁定，在进行加锁之前，保证所有服务器上都已经拿到锁了，请先本地锁定
			User user=UserManager.getUser(groupUser.getUserID());
			// Group chat rooms are keyed by the negated group ID; for example, group 25 uses room
			// -25. Nothing happens unless the user is online and already lists that room.
			if(user==null||!user.haveChatRoomId(-groupId))
				return;
			// Refreshes the stored type to the member's current group level.
			user.addChatRoom(-groupId, groupUser.getLevel());
			chatRoomManager.lock(-groupId);
			
			try {
				//获取 ChatRoom
				ChatRoom chatRoom = chatRoomManager.getChatRoom(-groupId);
				if(chatRoom==null)
					return;
				ChatRoomUser chatRoomUser =chatRoom.getUser(user.getId());
				// For a visible member, a conChatRoomUserDelete notice goes to the room and the
				// member's receive state in the group cache is set to true.
				if(chatRoomUser!=null&&chatRoomUser.getType()>=100)
				{
					//2.生成对应的协议字符串
					ChatRoomUserProtocol chatRoomUserProtocol = new ChatRoomUserProtocol();
					chatRoomUserProtocol.setUserid(user.getId());
					chatRoomUserProtocol.setChatroomid(chatRoom.getId());
					chatRoomUserProtocol.setLoginName(chatRoomUser.getLoginName());
					chatRoomUserProtocol.setNickname(chatRoomUser.getDisplayName());
						
					//3.将chatRoomUserProtocol协议发出去，通知其他人
					sendProtocolToChatRoomUserList
					(chatRoom, ConProtocol.conChatRoomUserDelete,
							chatRoomUserProtocol);
					
					//同时将cluster中的数据设置为正常接收
					GroupManager.getInstance().lock(groupId);
					try {
						Integer groupIdInteger = GroupLogic.getGroupIdIngeger(groupId);
						synchronized (groupIdInteger) {
							//拿到group
							Group group=GroupManager.getInstance().getGroup(groupId);
							//1.取得对应的群组成员
							GroupUser groupMember=group.getGroupUser(groupUser.getUserID());
							//保存状态
							groupMember.setReceState(true);
							//3.保存新的数据到cluster中
							GroupManager.getInstance().addGroup(group);
						}
					} finally {
						GroupManager.getInstance().unLock(groupId);
					}
				}
				
				//1.加入对应ChatRoom
				chatRoom.addUser(user.getId(), groupUser.getLevel());
				
				//3.将保存chatRoom
				chatRoomManager.addChatRoom(chatRoom);
			} finally {
				chatRoomManager.unLock(-groupId);
			}
		}
		
	}

	/**
	 * Walks the room's members in reverse. For each visible member, it sends the cached info
	 * string and, if the member is online in UserManager, a fresh state protocol, all addressed to
	 * the given user.
	 */
	public void sendChatRoomUserListToUser(ChatRoom chatRoom,User user)
	{
		List<ChatRoomUser> userList = chatRoom.getUserList();
		for(int i=userList.size()-1;i >=0;i--)
		{
			ChatRoomUser roomUser=userList.get(i);
			
			if(roomUser.getType()>=100)
			{
				AbstractClient.staticSendTransitProtocol(roomUser.getUserinfo(), user);
				
				User member=UserManager.getUser(Integer.valueOf(roomUser.getId()));
				if(member!=null)
				{
					//同时将用户所带的状态信息也发送过去
					ChatRoomUserStateProtocol chatRoomUserStateProtocol = 
					         getChatRoomUserStateProtocol(chatRoom.getId(),member);
					
					AbstractClient.staticSendTransitProtocol(ConProtocol.conChatRoomUserState,
							chatRoomUserStateProtocol,user);
				}
			}
		}
	}
	 /**
	  *发送协议给该ChatRoom中的所有人
	  */
	 public void sendProtocolToChatRoomUserList(ChatRoom chatRoom,String protocolStr)
	 {
	  List<ChatRoomUser> userList = chatRoom.getUserList();
	  // Unlike sendProtocolToVisibleChatRoomUserList, this sends to every member regardless of type.
	  // Members missing from UserManager are skipped.
	  for(int i=userList.size()-1;i >=0;i--)
	  {			  
	    ChatRoomUser roomUser=userList.get(i);
	    User member=UserManager.getUser(Integer.valueOf(roomUser.getId()));
	    if(member!=null)
	    {
	     AbstractClient.staticSendTransitProtocol(protocolStr, member);
	    }
	   }
	}	 

	/**
	 * 一对多发送群组协议方法（zip为true时发送压缩数据）
	 * @param chatRoom
	 * @param protocolStr
	 * @param zip
	 * @param zipdata
	 */
	@Override
	public void sendProtocolToVisibleChatRoomUserList(ChatRoom chatRoom,String protocolStr,boolean zip,byte[] zipdata)
	{
		// Hidden members and users absent from UserManager are skipped. With zip true, both the
		// string and the compressed bytes are passed to the zip send.
		List<ChatRoomUser> userList = chatRoom.getUserList();
		for(int i=userList.size()-1;i >=0;i--)
		{
			ChatRoomUser roomUser=userList.get(i);
			if(roomUser.getType()>=100)
			{
				User member=UserManager.getUser(Integer.valueOf(roomUser.getId()));
				if(member!=null)
				{
					if(zip)
					{
						AbstractClient.staticSendTransitProtocolZip(protocolStr,zipdata,member);
					}
					else
					{
						AbstractClient.staticSendTransitProtocol(protocolStr, member);
					}
				}
			}
		}
	}
	
	 /**
	  * 发送协议给该ChatRoom中的所有人
	  * @param chatRoom
	  * @param protocol
	  * @param baseProtocol
	  */
	 public void sendProtocolToChatRoomUserList(ChatRoom chatRoom,int protocol,BaseProtocol baseProtocol)
	 {
		 // Serializes once, then sends the same string to every member.
		 String protocolStr = AbstractClient.staticGetSendProtocol(protocol, baseProtocol);
		 sendProtocolToChatRoomUserList(chatRoom, protocolStr);
	 }
	
	 /**
	 * 一对多封装群组协议方法（若协议字符长度大于配置的临界值则压缩发送）
	 * @param chatRoom 聊天房间信息
	 * @param protocol 发送协议号
	 * @param baseProtocol 协议对象名称
	 */
	@Override
	public void sendProtocolToVisibleChatRoomUserList(ChatRoom chatRoom, int protocol, BaseProtocol baseProtocol) {
		// Compression is tried only when the string is longer than
		// DataConversion.compressCritical, so a string of exactly that length goes uncompressed.
		// If compress throws IOException, the plain string is sent instead.
		String protocolStr = AbstractClient.staticGetSendProtocol(protocol,
				baseProtocol);
		boolean protocolZip = false;
		byte[] protocolData = null;
		if (protocolStr.length() > DataConversion.compressCritical) {
			try {
				protocolData = DataConversion.compress(protocolStr);
				protocolZip = true;
			} catch (IOException e) {
				protocolZip = false;
				e.printStackTrace();
			}
		}
		sendProtocolToVisibleChatRoomUserList(chatRoom, protocolStr, protocolZip,
				protocolData);
	}

	/**
	 * 发送用户状态给所有存在的群组中所对应的ChatRoom中的用户
	 */
	@Override
	public void sendStateToChatRoom(User user)
	{
		// Sends one state broadcast per room in the user's list, in list order.
		List<Integer> chatRoomList = user.getChatRoomList();
		for (int i = 0; i < chatRoomList.size(); i++) {
			Integer chatRoomID = chatRoomList.get(i);
			sendStateToChatRoom(chatRoomID,user);
		}
	}
	/**
	 * 只发送给对应的ChatRoom中的用户
	 * @param chatRoomID
	 * @param user
	 */
	@Override
	public void sendStateToChatRoom(int chatRoomID,User user)
	{
		// The state protocol is built for any member of the room but is broadcast only when that
		// member is visible.
		ChatRoom chatRoom = chatRoomManager.getChatRoom(chatRoomID);
		ChatRoomUser chatRoomUser=chatRoom.getUser(user.getId());
		if(chatRoomUser!=null)
		{
		    ChatRoomUserStateProtocol chatRoomUserStateProtocol= 
			    getChatRoomUserStateProtocol(chatRoom.getId(),user);
		
		    //3.将chatRoomUserProtocol协议发出去，通知其他人该人状态改变
			if(chatRoomUser.getType()>=100)
		        sendProtocolToChatRoomUserList(chatRoom,
				     ConProtocol.conChatRoomUserState, chatRoomUserStateProtocol);
		}
	}
	public ChatRoomUserStateProtocol getChatRoomUserStateProtocol
	      (Integer chatRoomID,User user)	
	{

		// Builds a snapshot of the user's camera flag, client software info, IP, port and remark,
		// with version fixed at 0. A stealth user is reported as offline, so other members cannot
		// tell them apart from an offline user.
		ChatRoomUserStateProtocol chatRoomUserStateProtocol = new ChatRoomUserStateProtocol();
		chatRoomUserStateProtocol.setChatRoomID(chatRoomID);
		chatRoomUserStateProtocol.setId(user.getId());
		
		chatRoomUserStateProtocol.setCamera(user.getUserState().isCamera());
		chatRoomUserStateProtocol.getClientSoftInfo().setClientSoftMajorType(user.getUserState().getCurrentClientSoftVersion().getClientSoftMajorType().intValue());
		chatRoomUserStateProtocol.getClientSoftInfo().setClientSoftNetworkType(user.getUserState().getCurrentClientSoftVersion().getClientSoftNetworkType().intValue());
		chatRoomUserStateProtocol.getClientSoftInfo().setClientVersion(user.getUserState().getCurrentClientSoftVersion().getClientVersion());
		chatRoomUserStateProtocol.setIp(user.getUserState().getIp());
		chatRoomUserStateProtocol.setPort(user.getUserState().getPort());
		//隐身的人也向各个用户发送，就发送为离线
		if(user.getUserState().getUserStateEnum().equals(UserStateEnum.getStealth()))
			chatRoomUserStateProtocol.setUserState(UserStateEnum.getOffline().intValue());
		else
		    chatRoomUserStateProtocol.setUserState(user.getUserState().getUserStateEnum().intValue());
		
		chatRoomUserStateProtocol.setStateCaption(user.getUserState().getRemark());
		chatRoomUserStateProtocol.setVersion(0);
		return chatRoomUserStateProtocol;
	}
}
