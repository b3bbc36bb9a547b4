/*
 * Answers a profile request for one user id. It looks the user up in the UserInfoManager cache,
 * copies selected fields into a UserProtocol and sends that to the client. The request and the
 * response object are both pooled in queues and given back in finally, so each is reused by later
 * calls.
 */
package cn.com.midelia.im.command.user;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.user.GetUserInfoProtocol;
import cn.com.midelia.im.protocol.user.UserProtocol;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.stereotype.Component;

/**
 * 用户信息命令
 */
@Component
public class GetUserInfoCommand extends BaseCommand<AbstractClient,GetUserInfoProtocol>{
	
	/**
	 * Pool of response objects. A reused object keeps its old values until the setters below
	 * overwrite them.
	 */
	protected Queue<UserProtocol> userProtocolQueue=new LinkedBlockingQueue<UserProtocol>();

	@Override
	public void doCommand(AbstractClient client, GetUserInfoProtocol getUserInfoProtocol) {
		UserProtocol userProtocol=userProtocolQueue.poll();
		if(userProtocol==null){
			userProtocol=new UserProtocol();
		}
		UserInfo userInfo;
		try{
			userInfo=UserInfoManager.getInstance().getUserInfo(Integer.valueOf(getUserInfoProtocol.getUserId()));
			// An unknown id is logged and gets no reply; the finally still recycles both objects.
			if(userInfo==null){
				log.error("GetUserInfoCommand 找不到用户" + getUserInfoProtocol.getUserId());
				return;
			}
			userProtocol.setUserID(userInfo.getId());
			userProtocol.setDisplayName(userInfo.getDisplayName());
			userProtocol.setHeadFileName(userInfo.getHeadFileName());
			userProtocol.setWatchword(userInfo.getWatchword());
			userProtocol.setSex(userInfo.getSex());
			userProtocol.setAddFriendType(userInfo.getAddFriendType().intValue());
			// The login name in the reply is taken from the account field of the cached record.
			userProtocol.setLoginName(userInfo.getAccount());
			client.sendProtocol(ConProtocol.conGetUserInfoResult, userProtocol);
		}finally{
			this.readProtocolQueue.offer(getUserInfoProtocol);
			this.userProtocolQueue.offer(userProtocol);
		}
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conGetUserInfo;
	}

    @Override
    public GetUserInfoProtocol getProtocolObject(){
        GetUserInfoProtocol getUserInfoProtocol = readProtocolQueue.poll();
        if(getUserInfoProtocol == null){
            getUserInfoProtocol = new GetUserInfoProtocol();
        }
        return getUserInfoProtocol;
    }
}
