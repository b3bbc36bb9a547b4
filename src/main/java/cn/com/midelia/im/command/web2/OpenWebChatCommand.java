/*
 * Resolves the target of a web chat by numeric id or by login name. It sends back the target's
 * display name, id, account, head file and current state. A missing user gets a reply with state
 * and id set to -1 and empty strings. For a found user, it also performs an SSO login labelled
 * "IM". Request and response objects are pooled and returned in finally on every path, including
 * the early return.
 */
package cn.com.midelia.im.command.web2;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.auth.SSOAuthorityManager;
import cn.com.midelia.im.cluster.cache.CacheManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.cluster.user.UserStateEnum;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.web2.OpenWebChatProtocol;
import cn.com.midelia.im.protocol.web2.OpenWebChatResultProtocol;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class OpenWebChatCommand extends BaseCommand<AbstractClient, OpenWebChatProtocol>{
	
	/**
	 * Pool of response objects shared by all calls; the finally puts each one back after it is
	 * sent.
	 */
	protected Queue<OpenWebChatResultProtocol> openWebChatResultProtocolQueue = new LinkedBlockingQueue<OpenWebChatResultProtocol>();

    @Override
    public void doCommand(AbstractClient client, OpenWebChatProtocol openWebChatProtocol){
        OpenWebChatResultProtocol openWebChatResultProtocol = openWebChatResultProtocolQueue.poll();
        if(openWebChatResultProtocol == null){
            openWebChatResultProtocol = new OpenWebChatResultProtocol();
        }
        UserInfo userInfo = null;
        String mainTicket=null;
        try{
            // An id above zero takes precedence. Zero or a negative id falls back to the login
            // name, which is echoed in the reply even if the lookup fails.
            if(openWebChatProtocol.getId() > 0){
                userInfo = CacheManager.getInstance().getUserInfoManager().getUserInfo(openWebChatProtocol.getId());
            } else{
                userInfo = cacheManager.getUserInfoManager().getUserInfo(openWebChatProtocol.getLoginName());
                openWebChatResultProtocol.setLoginName(openWebChatProtocol.getLoginName());
            }
            if(userInfo == null){
                if(openWebChatProtocol.getId() > 0){
                    log.error("OpenWebChatCommand 找不到用户" + openWebChatProtocol.getId());
                } else{
                    log.error("OpenWebChatCommand 找不到用户" + openWebChatProtocol.getLoginName());
                }
                // A value of -1 in both state and id marks the not-found reply.
                openWebChatResultProtocol.setState(-1);
                openWebChatResultProtocol.setId(-1);
                openWebChatResultProtocol.setClientKey("");
                openWebChatResultProtocol.setDisplayName("");
                client.sendProtocol(ConProtocol.conWeb2OpenWebChatResult, openWebChatResultProtocol);
                return;
            }
            // The state comes from the live User if UserManager holds one; otherwise the offline
            // value is used.
            User user = UserManager.getUser(userInfo.getId());
            if(user != null){
                openWebChatResultProtocol.setState(user.getUserState().getUserStateEnum().intValue());
            } else{
                openWebChatResultProtocol.setState(UserStateEnum.getOffline().intValue());
            }
            openWebChatResultProtocol.setDisplayName(userInfo.getDisplayName());
            openWebChatResultProtocol.setId(userInfo.getId());
            // This overwrites the echoed login name with the cached account.
            openWebChatResultProtocol.setLoginName(userInfo.getAccount());
            openWebChatResultProtocol.setHeadFileName(userInfo.getHeadFileName());
            // mainTicket starts as null in this method, so the SSO login runs on every successful
            // lookup. It uses the login name from the request rather than the cached account.
            if(StringUtils.isBlank(mainTicket)){
            	mainTicket=SSOAuthorityManager.getInstance().login(false,"IM",openWebChatProtocol.getLoginName());
            }
            client.sendProtocol(ConProtocol.conWeb2OpenWebChatResult, openWebChatResultProtocol);
        } finally{
            openWebChatResultProtocolQueue.offer(openWebChatResultProtocol);
            readProtocolQueue.offer(openWebChatProtocol);
        }
    }

    @Override
    public OpenWebChatProtocol getProtocolObject(){
        OpenWebChatProtocol openWebChatProtocol = readProtocolQueue.poll();
        if(openWebChatProtocol == null){
            openWebChatProtocol = new OpenWebChatProtocol();
        }
        return openWebChatProtocol;
    }

    @Override
    public int getProtocolID(){
        return ConProtocol.conWeb2OpenWebChat;
    }
}
