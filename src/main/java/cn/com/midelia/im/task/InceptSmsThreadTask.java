/*
 * Polls an SMS plugin for incoming messages each time the timer runs and routes each one. A
 * message may register a new account, confirm a mobile binding, or be relayed to the user whose
 * extension code ends the destination address. Relayed messages are pushed to the recipient's live
 * connection, forwarded through another server, or sent as SMS to the recipient's own mobile when
 * they are offline. Every relayed message is saved to the SMS log with a 0/1 delivery status.
 * Protocol objects are reused through a queue kept between runs.
 */
package cn.com.midelia.im.task;

import cn.com.midelia.commons.plugin.PluginManager;
import cn.com.midelia.commons.plugin.std.ISMSPlugin;
import cn.com.midelia.commons.plugin.std.entity.sms.SmsData;
import cn.com.midelia.commons.plugin.std.entity.sms.SmsInfo;
import cn.com.midelia.commons.plugin.std.exception.SMSPluginException;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.core.server.IClient;
import cn.com.midelia.core.server.mng.ClientManager;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.sms.BindingMobileManager;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.sms.UserSMSProtocol;
import cn.com.midelia.util.RandomUtil;
import cn.com.midelia.util.RulesException;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.number.dao.IWytIMNumberDao;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserSMS;
import cn.com.midelia.wyt.model.server.biz.IWytSysAlarmManagementBiz;
import cn.com.midelia.wyt.model.sms.biz.IUserSMSBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;

import java.util.List;
import java.util.Queue;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang.StringUtils;

public class InceptSmsThreadTask extends TimerTask{
	
	/**
	 * Prefix whose length decides how many leading characters of a destination address are cut off
	 * to get the extension code.
	 */
	private final String DESTADDR="106500000000000";
	
	/**
	 * Pool of protocol objects: each run takes one with poll() and offers it back after logging,
	 * so later runs reuse it instead of allocating a new one.
	 */
	protected Queue<UserSMSProtocol> userSMSProtocolQueue = new LinkedBlockingQueue<UserSMSProtocol>();
	
	private IWytUserBiz wytUserBiz = SpringContext.getInstance().getBean(IWytUserBiz.class);
	
	private IWytIMNumberDao wytIMNumberDao = SpringContext.getInstance().getBean(IWytIMNumberDao.class);
	
	private IUserSMSBiz userSMSBiz = SpringContext.getInstance().getBean(IUserSMSBiz.class);
	
	private IWytSysAlarmManagementBiz wytSysAlarmManagementBiz = SpringContext.getInstance().getBean(IWytSysAlarmManagementBiz.class);
	
	// 取扩展码
	private String getExpSmsId(String expSmsId) {
		
		// Cuts off the first DESTADDR.length() (15) characters, so a 19-character address yields
		// its last 4. An address shorter than 15 characters or null is caught and returns null.
		try {
			
			return expSmsId.substring(DESTADDR.length(),expSmsId.length());
		} catch (Exception e) {
			
			e.printStackTrace();
			
			System.err.println("网关类型不符！");
			
			return null;
		}
	}
	
	/**
	 * Handles the whole batch returned by getMo() in one pass. Only SMSPluginException is caught
	 * here, so any other runtime exception ends the run for the rest of the batch.
	 */
	@Override
	public void run() {

		try {
			
			ISMSPlugin smsPlugin = PluginManager.getSMSPlugin();
			
			List<SmsInfo> smsInfos = smsPlugin.getMo();
			
			if(smsInfos == null||smsInfos.size()==0){
				
				return;
			}
			
			for(int i = 0; i<smsInfos.size();i++){
				SmsInfo smsInfo = smsInfos.get(i);
				
				if(StringUtils.isNotBlank(smsInfo.getMsgContext())){
					// Content exactly "88" from a mobile with no account creates a user with a
					// random login number and a 6-character password, then texts both back. If the
					// mobile already exists, the message falls through to the binding check.
					if(smsInfo.getMsgContext().equals("88")){
						if(!wytUserBiz.isMobileExists(smsInfo.getMobile(), 0)){
							WytUser user = new WytUser();
							user.setLoginNumber(wytIMNumberDao.random());
							user.setPassword(RandomUtil.getRandmonVerifyCode(6));
							
							wytUserBiz.register(user, 1, 1, 1);
							
							String str = "恭喜您！注册IM号码成功，你的帐号为："+user.getLoginNumber()+",初始密码为："+user.getPassword()+ "!祝您愉快！"; 
							
							smsPlugin.sendEx(smsInfo.getMobile(), "", str);
							continue;
						}
					}
					
					// A non-null uid means the content matched a pending binding code for this
					// mobile; the message is consumed here and never relayed.
					Integer uid = BindingMobileManager.getInstance().validate(smsInfo.getMsgContext(), smsInfo.getMobile());
					if(uid != null){
						try{
							// A RulesException from binding is ignored and the message still
							// counts as handled.
							wytUserBiz.bindingMobile(uid, smsInfo.getMobile());
						}
						catch(RulesException ex){
						}
						continue;
					}
				}
				
				UserSMSProtocol userSMSProtocol = userSMSProtocolQueue.poll();
				
				if(userSMSProtocol==null){
					
					userSMSProtocol = new UserSMSProtocol();
				}
				
				// The i-th entry is the same object as smsInfo, so these reads match the earlier
				// ones.
				userSMSProtocol.setContent(smsInfos.get(i).getMsgContext());
				
				userSMSProtocol.setReceMobileNumber(getExpSmsId(smsInfos.get(i).getDestAddr()));
				
				userSMSProtocol.setSendMobileNumber(smsInfos.get(i).getMobile());
				
				userSMSProtocol.setSendTime(smsInfo.getMoTime());
				
				UserInfo senderUserInfo = UserInfoManager.getInstance().getUserInfo(userSMSProtocol.getSendMobileNumber());
				
				// Messages from unknown senders or to unknown extension codes are dropped without
				// a log entry.
				if(senderUserInfo==null){continue;}
				
				userSMSProtocol.setSendID(senderUserInfo.getId());
				
				Integer userId = wytUserBiz.getIDBySMSExp(userSMSProtocol.getReceMobileNumber());
				
				if(userId == null){continue;}

				userSMSProtocol.setReceID(userId);
				
				
				// Status stays 0 unless delivery by connection or by SMS succeeds.
				Integer status=0;
				
				if(UserManager.isOnline(userId, true)){
					
					// The recipient is online somewhere; a local client connection is used when
					// present, otherwise the protocol is handed to the server that holds the user.
					if(ClientManager.isOnline(userId)){
						
						IClient client = ClientManager.getClient(UserManager.getUser(userId).getServerClientID());
						
						client.sendProtocol(ConProtocol.conSMS, userSMSProtocol);
						
					}else {
						
						AbstractClient.staticSendTransitProtocol(ConProtocol.conSMS, userSMSProtocol, UserManager.getUser(userId));
					}
					
					status=1;
					
				}else{
					
					UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(userId);
					
					// Offline recipients get an SMS copy only when mobile login is allowed for
					// them. On success the logged receiving number becomes their real mobile
					// instead of the extension code.
					if(userInfo.isAllowMobileLogin())
					{
						try{
							SmsData smsData = smsPlugin.sendEx(userInfo.getMobile(), null, userSMSProtocol.getContent());
							
							if (smsData.getCode()==0){
								
								userSMSProtocol.setReceMobileNumber(userInfo.getMobile());
								
								status=1;
							}
						}
						catch(Exception ex){
							// Send failures raise an alarm and leave status 0, but the message is
							// still logged below.
							wytSysAlarmManagementBiz.alarmedForSMSInterface(userSMSProtocol.getSendID(), ex);
						}
					}
					
				}
				
				WytUserSMS wytUserSMS = new WytUserSMS();
				
				wytUserSMS.setSender(senderUserInfo.getId());
				
				wytUserSMS.setReceiver(userId);
				
				wytUserSMS.setContent(userSMSProtocol.getContent());
				
				wytUserSMS.setReceSMSId(userSMSProtocol.getReceMobileNumber());
				
				wytUserSMS.setSendSMSId(userSMSProtocol.getSendMobileNumber());
				
				wytUserSMS.setStatus(status);
				
				//保存日志
				userSMSBiz.saveChatLog(wytUserSMS);
				
				// Returned to the pool only after the log entry has read the protocol's fields.
				userSMSProtocolQueue.offer(userSMSProtocol);
				
			}
			
		} catch (SMSPluginException e) {

			// Plugin failures are reported with a fixed ID of 1 because no single sender applies.
			wytSysAlarmManagementBiz.alarmedForSMSInterface(1, e);
			
		}
	}
}
