/*
 * Runs one SMS send off the request thread. It passes the recipient number, the user's stored SMS
 * exp and the text to the SMS plugin, tells the client whether the send worked and, on success,
 * saves a chat log record. SUserSMSCommand builds it with its own copy of the request, so it does
 * not touch the pooled request object. The WytUser it holds is the one whose exp the command has
 * just ensured.
 */
package cn.com.midelia.im.command.sms;

import cn.com.midelia.commons.plugin.PluginManager;
import cn.com.midelia.commons.plugin.std.ISMSPlugin;
import cn.com.midelia.commons.plugin.std.entity.sms.SmsData;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.sms.UserSMSProtocol;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserSMS;
import cn.com.midelia.wyt.model.server.biz.IWytSysAlarmManagementBiz;
import cn.com.midelia.wyt.model.sms.biz.IUserSMSBiz;

import java.io.Serializable;

public class SmsThreadTask implements Runnable,Serializable{
private static final long serialVersionUID = 8799299871559844554L;
	
	protected AbstractClient client;
    protected WytUser wytUser;
    protected UserSMSProtocol userSMSProtocol;
    private IUserSMSBiz userSMSBiz;
    private IWytSysAlarmManagementBiz wytSysAlarmManagementBiz;

    public SmsThreadTask(IWytSysAlarmManagementBiz wytSysAlarmManagementBiz
    		,IUserSMSBiz userSMSBiz,AbstractClient client,WytUser wytUser,UserSMSProtocol userSMSProtocol){
    	this.userSMSBiz=userSMSBiz;
    	this.wytSysAlarmManagementBiz=wytSysAlarmManagementBiz;
        this.client = client;
        this.wytUser = wytUser;
        this.userSMSProtocol = userSMSProtocol;
    }
    
	@Override
	public void run() {
		// Any exception from the plugin, the reply or the log save lands in the catch. The catch
		// records an alarm against the request's sender ID and sends nothing to the client.
		try {
			//获得ISMSPlugin接口类
            ISMSPlugin smsPlugin=PluginManager.getSMSPlugin();
            UserSMSProtocol smsResultProtocol=new UserSMSProtocol();
			//通过短信接口发送短信
            SmsData result=smsPlugin.sendEx(userSMSProtocol.getReceMobileNumber(), wytUser.getSmsExp(), userSMSProtocol.getContent());
			//0成功
			if(result.getCode()==0){
				smsResultProtocol.setSendResult(true);
				// The success reply goes out before the log is saved, so a failed save raises an
				// alarm after the client has already been told the send worked.
				client.sendProtocol(ConProtocol.conSMS,smsResultProtocol);
				//创建对象 并将信息存入数据库
				WytUserSMS wytUserSMS=new WytUserSMS();
				wytUserSMS.setSender(client.getUserID());
				wytUserSMS.setReceiver(userSMSProtocol.getReceID());
				wytUserSMS.setContent(userSMSProtocol.getContent());
				// The receiver's and sender's mobile numbers are stored as the SMS ids of the
				// record.
				wytUserSMS.setReceSMSId(userSMSProtocol.getReceMobileNumber());
				wytUserSMS.setSendSMSId(userSMSProtocol.getSendMobileNumber());
				this.userSMSBiz.saveChatLog(wytUserSMS);
			}
			//其他非0的都认为是失败
			else{
				smsResultProtocol.setSendResult(false);
				this.client.sendProtocol(ConProtocol.conSMS,smsResultProtocol);
			}
		} catch (Exception e) {
			//在警告管理中记录 短信接口相关报错
			this.wytSysAlarmManagementBiz.alarmedForSMSInterface(userSMSProtocol.getSendID(),e);
		}
	}

}
