/*
 * Delivers a connected user's stored backlog when the client asks for history. Stored personal
 * messages are replayed and deleted, then pending join requests for groups the user manages are
 * sent. Queued group messages are replayed at up to ten per group, with a loss notice for groups
 * that had more. The inner finally then marks the user able to receive live messages under the
 * UserManager lock, even if backlog delivery threw. After that, unread SMS are sent, and
 * announcements are handled once per connection. The JoinGroupProtocol and GroupMessageProtocol
 * objects come from pools, are overwritten for each item sent in a call, and are returned in the
 * outer finally.
 */
package cn.com.midelia.im.command.me;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.msg.AnnouncementInfo;
import cn.com.midelia.im.cluster.cache.msg.AnnouncementInfoManage;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.dto.msg.AnnouncementToUserDto;
import cn.com.midelia.im.cluster.topic.GlobalTopicManager;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.ProtocolConvert;
import cn.com.midelia.im.protocol.group.GroupMessageLoseProtocol;
import cn.com.midelia.im.protocol.group.GroupMessageProtocol;
import cn.com.midelia.im.protocol.group.JoinGroupProtocol;
import cn.com.midelia.im.protocol.sms.UserSMSProtocol;
import cn.com.midelia.im.protocol.systemmessage.SystemMessageProtocol;
import cn.com.midelia.im.protocol.user.GetHisMessageProtocol;
import cn.com.midelia.wyt.model.announce.biz.IAnnouncementHistoryBiz;
import cn.com.midelia.wyt.model.chat.biz.IGroupChatLogsBiz;
import cn.com.midelia.wyt.model.chat.biz.IWytGroupMessagesBiz;
import cn.com.midelia.wyt.model.chat.biz.IWytMessageBiz;
import cn.com.midelia.wyt.model.group.biz.IWytGroupValidateMessageBiz;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsBiz;
import cn.com.midelia.wyt.model.po.base.AnnouncementHistory;
import cn.com.midelia.wyt.model.po.std.WytGroupMessageLogs;
import cn.com.midelia.wyt.model.po.std.WytGroupMessages;
import cn.com.midelia.wyt.model.po.std.WytGroupValidateMessage;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytMessage;
import cn.com.midelia.wyt.model.po.std.WytUserSMS;
import cn.com.midelia.wyt.model.sms.biz.IUserSMSBiz;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * 获取历史信息,现在包括
 * 1.未读消息
 * 2.未接受完整的群消息
 */
@Component
public class GetHisMessageCommand extends BaseCommand<AbstractClient, GetHisMessageProtocol>{

	@Autowired
	private IWytMessageBiz wytMessageBiz;
	
	@Autowired
	private IWytGroupValidateMessageBiz wytGroupValidateMessageBiz;
	
	@Autowired
	private IGroupChatLogsBiz wytGroupMessageLogsBiz;
	
	@Autowired
	private IWytGroupMessagesBiz wytGroupMessagesBiz;
	
	@Autowired
	private IWytGroupsBiz wytGroupsBiz;
	

	
	@Autowired
	private IUserSMSBiz	userSMSBiz;
	
	@Autowired
	private IAnnouncementHistoryBiz announcementHistoryBiz;

	
	/**
	 * Pools of reusable outgoing objects: doCommand polls one of each, creates a new one if the
	 * pool is empty, and offers both back when it finishes.
	 */
	protected Queue<JoinGroupProtocol> joinGroupProtocolQueue = new LinkedBlockingQueue<JoinGroupProtocol>(); //入群申请通知对像
	protected Queue<GroupMessageProtocol> groupMessageProtocolQueue = new LinkedBlockingQueue<GroupMessageProtocol>(); //群消息实体
	

	@Override
	public void doCommand(AbstractClient client, GetHisMessageProtocol protocol) {
		
		JoinGroupProtocol joinGroupProtocol = joinGroupProtocolQueue.poll();
		if(joinGroupProtocol == null){
			joinGroupProtocol = new JoinGroupProtocol();
		}
		
		GroupMessageProtocol groupMessageProtocol = groupMessageProtocolQueue.poll();
		if(groupMessageProtocol == null){
			groupMessageProtocol = new GroupMessageProtocol();
		}
		
		try{
			try{
				// Each stored message is resent with the protocol id and raw data it was saved
				// with. The same argument 1 is passed to the delete after the loop.
				List<WytMessage> wytMessageList = wytMessageBiz.getByUserId(client.getUser().getId(), Integer.valueOf(1));
				WytMessage wytMessage = null;
				for(int i = 0; i < wytMessageList.size(); i++){
					wytMessage = wytMessageList.get(i);
					client.sendProtocol(wytMessage.getProtocolId(), wytMessage.getData());
				}
				// Deletion comes only after every send; if a send throws, control leaves before
				// this line and the stored rows remain for a later request.
				wytMessageBiz.delete(Integer.valueOf(client.getUserID()), Integer.valueOf(1));
				
				
				
				// Join requests waiting on this user as group manager; a null list is tolerated. A
				// request is logged and skipped if its applicant is not in the user cache or its
				// group does not load. None of these rows are deleted here.
				List<WytGroupValidateMessage> wytGroupValidateMessageList = wytGroupValidateMessageBiz.getByGroupManagerId(client.getUserID(), ConProtocol.conJoinGroup);
				if(wytGroupValidateMessageList != null){
					for(int i = 0; i < wytGroupValidateMessageList.size(); i++){
						WytGroupValidateMessage wytGroupValidateMessage = wytGroupValidateMessageList.get(i);
						UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(wytGroupValidateMessage.getUserId());
						if(userInfo == null){
							log.error("111111GetHisMessageCommand WytGroupValidateMessage 用户ID找不到" + wytGroupValidateMessage.getUserId());
							continue;
						}
						
						WytGroups wytGroups = wytGroupsBiz.get(wytGroupValidateMessage.getGroupId());
						if(wytGroups == null){
							log.error("111111GetHisMessageCommand WytGroupValidateMessage 群ID找不到" + wytGroupValidateMessage.getGroupId());
							continue;
						}
						
						// Every field is set again on each iteration, so nothing from the previous
						// request carries into this send.
						joinGroupProtocol.setGroupID(wytGroups.getId());
						joinGroupProtocol.setGroupName(wytGroups.getTeamCaption());
						joinGroupProtocol.setUserID(userInfo.getId());
						joinGroupProtocol.setLoginName(userInfo.getLoginName());
						joinGroupProtocol.setNickName(userInfo.getDisplayName());
						joinGroupProtocol.setMessage(wytGroupValidateMessage.getData());
						
						client.sendProtocol(ConProtocol.conJoinGroup, joinGroupProtocol);
					}
				}
				
				//处理群消息
				List<WytGroupMessages> wytGroupMessagesList = wytGroupMessagesBiz.getByUserId(client.getUserID());
				// Queued group-message rows are deleted right after loading and before any are
				// sent. Rows over the per-group cap, or whose log entry is missing, are therefore
				// dropped rather than kept.
				wytGroupMessagesBiz.deleteByUserId(client.getUserID());
				List<GroupMessageItemCount> groupMessageItemCountList = new ArrayList<GroupMessageItemCount>();
				
				// The list is walked from its end, and up to ten messages are collected per group.
				// For example, with 14 rows for one group, the last ten in list order are kept;
				// the other four only set that group's lose flag.
				for(int i = wytGroupMessagesList.size() - 1 ; i >= 0; i--){
					Long messageID = wytGroupMessagesList.get(i).getId().getMessageId();
					// Finds or creates the per-group counter, so groups are ordered by where they
					// first appear in this reverse walk.
					GroupMessageItemCount groupMessageItemCount = getGroupMessageItemCount(groupMessageItemCountList, wytGroupMessagesList.get(i).getId().getGroupId());
					if(groupMessageItemCount.getCount() < 10){
						WytGroupMessageLogs wytGroupMessageLogs = wytGroupMessageLogsBiz.getByID(messageID);
						if(wytGroupMessageLogs == null){
							log.error("111111GetHisMessageCommand 群消息记录着找不到 wytGroupMessages GroupId:" +  wytGroupMessagesList.get(i).getId().getGroupId() + " MessagesId:" + wytGroupMessagesList.get(i).getId().getMessageId());
						}else{
							groupMessageProtocol.setContent(wytGroupMessageLogs.getContent());
							groupMessageProtocol.setContentFormat(wytGroupMessageLogs.getContentFormat());
							groupMessageProtocol.setSendTime(DateFormatUtils.format(wytGroupMessageLogs.getSendTime(), "yyyy-MM-dd HH:mm:ss"));
							groupMessageProtocol.setGroupID(wytGroupMessageLogs.getGroup().getId());
							groupMessageProtocol.setSendID(wytGroupMessageLogs.getSender().getId());
							// The cached account name is used, not the display name; if the sender
							// is not in the cache, the name stays blank.
							if(StringUtils.isBlank(wytGroupMessageLogs.getSenderName())){ //发送者名称为空时从缓存补充
								UserInfo uinfo = UserInfoManager.getInstance().getUserInfo(wytGroupMessageLogs.getSender().getId());
								if(uinfo != null){
									wytGroupMessageLogs.setSenderName(uinfo.getAccount());
								}
							}
							
							groupMessageProtocol.setSendName(wytGroupMessageLogs.getSenderName());
							groupMessageProtocol.getFontProtocol().setBold(wytGroupMessageLogs.isBold());
							groupMessageProtocol.getFontProtocol().setColor(wytGroupMessageLogs.getColor());
							groupMessageProtocol.getFontProtocol().setFontName(wytGroupMessageLogs.getFontName());
							groupMessageProtocol.getFontProtocol().setItalic(wytGroupMessageLogs.isItalic());
							groupMessageProtocol.getFontProtocol().setSize(wytGroupMessageLogs.getSize());
							groupMessageProtocol.getFontProtocol().setUnderline(wytGroupMessageLogs.isUnderline());
							groupMessageProtocol.setLeavWord(1);
							// The prepared output of getSendProtocol is stored, not sent yet, so
							// each group's messages can be reordered before anything goes out. The
							// count rises only for messages whose log was found.
							groupMessageItemCount.messageList.add(client.getSendProtocol(ConProtocol.conSendGroupMessage, groupMessageProtocol));
							groupMessageItemCount.setCount(groupMessageItemCount.getCount() + 1);
						}
					}else{
						// Rows past the cap are not looked up at all; they only mark the group as
						// having lost messages.
						groupMessageItemCount.setLose(true);
					}
				}
				
				
				GroupMessageLoseProtocol groupMessageLoseProtocol  = null;
				//最后处理 群消息数据发送
				for(int i = 0; i <= groupMessageItemCountList.size() - 1 ; i++){
					GroupMessageItemCount groupMessageItemCount = groupMessageItemCountList.get(i);
					// Sending each group's list backwards undoes the reverse collection, so
					// messages go out in the original list order, group by group. A group's loss
					// notice follows its own messages.
					for(int j = groupMessageItemCount.messageList.size() - 1 ; j >= 0; j--){
						client.sendProtocol(groupMessageItemCount.messageList.get(j)); 
					}
					
					if(groupMessageItemCount.isLose()){
						// One GroupMessageLoseProtocol is created lazily and reused for every
						// lossy group, with only its group id changing between sends.
						if(groupMessageLoseProtocol == null){
							groupMessageLoseProtocol = new GroupMessageLoseProtocol();
						}
						
						groupMessageLoseProtocol.setGroupID(groupMessageItemCount.getGroupId());
							
						client.sendProtocol(ConProtocol.conGroupMessageLose, groupMessageLoseProtocol);
					}
				}
				
			}finally {
				
				// The lock is released in the inner finally, so an exception while updating the
				// user cannot leave this user id locked.
				UserManager.lock(client.getUserID());
				try{
					//此用户可以接受消息
					User user = client.getUser();
					user.setCanReceMessage(true);
					UserManager.addUser(user);
				}finally{
					UserManager.unlock(client.getUserID());
				}

				
			}
			// Unread SMS are sent after the user is re-registered; nothing in this method marks
			// them read.
			List<WytUserSMS> smses = userSMSBiz.unread(client.getUserID());
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for(WytUserSMS wytUserSMS : smses){
				UserSMSProtocol userSMSProtocol = new UserSMSProtocol();
				userSMSProtocol.setContent(wytUserSMS.getContent());
				userSMSProtocol.setReceID(wytUserSMS.getReceiver());
				userSMSProtocol.setSendID(wytUserSMS.getSender());
				userSMSProtocol.setSendTime(sdf.format( wytUserSMS.getSendSMSTime()));
				client.sendProtocol(ConProtocol.conSMS, userSMSProtocol);
			}
			
			
			// The flag is set before any announcement work, so a failure partway through still
			// prevents a resend on the same connection.
			if(!client.isHaveReceHis())//获取通知信息,每个连接只发送一次
			{
				client.setHaveReceHis(true);
				//给所有当前公告的信息
				List<AnnouncementInfo> announcementInfos = AnnouncementInfoManage.getInstance().getByReceiver(client.getUserID());
				for(AnnouncementInfo announcementInfo:announcementInfos)
				{
					AnnouncementToUserDto dto = new AnnouncementToUserDto();
					try {
						BeanUtils.copyProperties(dto, announcementInfo);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
					dto.setReceiver(client.getUserID());
					GlobalTopicManager.publish(dto);
				}
			
				// Unreceived announcement history is sent as system messages. Each item has its
				// own try block, so a failing item is logged and the rest still go out.
				List<AnnouncementHistory> histories = announcementHistoryBiz.getUnReceived(client.getUserID());
				for(AnnouncementHistory history:histories)
				{
					try {
						SystemMessageProtocol systemMessageProtocol = new SystemMessageProtocol();
						ProtocolConvert.AnnouncementDtoToSystemMessageProtocol(history.getAnnouncement().getAnnouncementDto(),systemMessageProtocol);
						String sendStr = AbstractClient.staticGetSendProtocol(ConProtocol.conSystemMessage,
								systemMessageProtocol);
						client.sendProtocol(sendStr);
					} catch (Exception e) {
						e.printStackTrace();
						log.error("AnnouncementHistory UserID:"+client.getUserID());
					}
				}
			}
	
		}finally{
			//对像重用
			readProtocolQueue.offer(protocol); 
			// These offers run even when an exception escapes. The request object goes back to
			// readProtocolQueue, which getProtocolObject draws from.
			joinGroupProtocolQueue.offer(joinGroupProtocol);
			groupMessageProtocolQueue.offer(groupMessageProtocol);
		}
	}
	
	@Override
	public GetHisMessageProtocol getProtocolObject() {
		// Reuses a request object returned by an earlier doCommand if one is pooled; otherwise it
		// allocates a new one.
		GetHisMessageProtocol protocol = readProtocolQueue.poll();
		if(protocol == null){
			protocol = new GetHisMessageProtocol();
		}

		return protocol;
	}
	
	
	@Override
	public int getProtocolID() {
		return ConProtocol.conGetHisMessage;
	}
	
	/**
	 *  按群ID查找计数项,不存在时新建并加入列表
	 */
	public GroupMessageItemCount getGroupMessageItemCount(List<GroupMessageItemCount> groupMessageItemCountList, int groupId){
		// Linear search by group id. A new entry starts with count 0 and lose false, and it is
		// appended so later rows for the same group find it.
		for(int i = 0; i < groupMessageItemCountList.size(); i++){
			GroupMessageItemCount groupMessageItemCount = groupMessageItemCountList.get(i);
			if(groupMessageItemCount.getGroupId() == groupId){
				return groupMessageItemCount;
			}
		}
		
		GroupMessageItemCount groupMessageItemCount = new GroupMessageItemCount();
		groupMessageItemCount.setGroupId(groupId);
		groupMessageItemCount.setCount(0);
		groupMessageItemCount.setLose(false);
		
		groupMessageItemCountList.add(groupMessageItemCount);
		return groupMessageItemCount;
	}
}
