/*
 * Handles an incoming SMS request by making sure the sending user has a stored SMS exp value, then
 * handing a copy of the request to a background pool. In that pool, SmsThreadTask calls the SMS
 * plugin and replies to the client. doCommand does its database work on the caller's thread and
 * returns at once, so the reply arrives later from a pool thread. Request objects are recycled
 * through readProtocolQueue: getProtocolObject takes from it and doCommand gives them back.
 */
package cn.com.midelia.im.command.sms;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.sms.UserSMSProtocol;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.server.biz.IWytSysAlarmManagementBiz;
import cn.com.midelia.wyt.model.sms.biz.IUserSMSBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * UserSMS信息命令
 */
@Component
public class SUserSMSCommand extends BaseCommand<AbstractClient, UserSMSProtocol> {
    
    @Autowired
    IWytUserBiz wytUserBiz;
    @Autowired
    IUserSMSBiz userSMSBiz;
    @Autowired
    IWytSysAlarmManagementBiz wytSysAlarmManagementBiz;
    
    /**
     * Every request to this component shares this pool. Because the work queue is unbounded, tasks
     * wait in the queue once the two core threads are busy, rather than starting extra threads.
     */
    protected ThreadPoolExecutor smsThreadPool = new ThreadPoolExecutor(2, 15, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());
    
    /**
     * @Description <p>获得发送短信sms接口时需要的exp<p>
     * @return
     */
    private String getExp(){
        Date date = new Date();
        // Produces a 14-digit local timestamp, from year down to seconds. A new SimpleDateFormat
        // is made on each call because that class is not thread-safe.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(date);
    }
    
    @Override
    public void doCommand(AbstractClient client, UserSMSProtocol userSMSProtocol){
    	WytUser wytUser;
		try {
			//拿到User的SMS密匙,并更新数据库
			wytUser = wytUserBiz.get(client.getUserID());
			// The exp is created and persisted only when the stored value is blank, so later sends
			// reuse it.
			if(StringUtils.isBlank(wytUser.getSmsExp())){
				wytUser.setSmsExp(getExp());
				wytUserBiz.update(wytUser);
			}
			//调用 短信发送平台接口
			UserSMSProtocol smsProtocol = new UserSMSProtocol();
			// The request is deep-copied through JSON because the original goes back to
			// readProtocolQueue in finally and may be refilled by the next request while the task
			// is still running.
			smsProtocol.fromJson(userSMSProtocol.toJson());
			smsThreadPool.execute(new SmsThreadTask(wytSysAlarmManagementBiz,userSMSBiz,client,wytUser,smsProtocol));
		} catch (Exception e) {
			// Any failure here is only printed, and no result is sent to the client.
			e.printStackTrace();
		}finally{
			readProtocolQueue.offer(userSMSProtocol);	
		}
	}

    @Override
    public int getProtocolID(){
        return ConProtocol.conSMS;
    }

    @Override
    public UserSMSProtocol getProtocolObject(){
    	UserSMSProtocol userSMSProtocol = readProtocolQueue.poll();
        if(userSMSProtocol == null){
        	userSMSProtocol  = new UserSMSProtocol();
        }
        return userSMSProtocol;
    }
}
