/*
 * Answers a query for one user's online state. The requested id is parsed to an int and looked up
 * among the users held by UserManager; if the user is found, UserStateLogic builds the state,
 * which is sent back under the result protocol id. Users not held there get no reply.
 */
package cn.com.midelia.im.command.state;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.state.GetOnLineStateProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;

import org.springframework.stereotype.Component;

/**
 * 获取特定用户在线状态
 */
@Component
public class GetOnLineStateCommand extends BaseCommand<AbstractClient, GetOnLineStateProtocol> {

    @Override
    public void doCommand(AbstractClient client, GetOnLineStateProtocol getOnLineProtocol){
        try{
            // A non-numeric id throws NumberFormatException out of doCommand, but the finally
            // still returns the request to the pool.
            User user = UserManager.getUser(Integer.valueOf(getOnLineProtocol.getUserid()));
            if(user != null){
                UserStateProtocol userStateProtocol = UserStateLogic.getUserStateProtocolOnline(user);
                client.sendProtocol(ConProtocol.conGetOnLineStateResult, userStateProtocol);
            }
        } finally{
            // The request is recycled on every path so that getProtocolObject can hand it out
            // again.
            readProtocolQueue.offer(getOnLineProtocol);
        }
    }

    @Override
    public int getProtocolID(){
        return ConProtocol.conGetOnLineState;
    }

    @Override
    public GetOnLineStateProtocol getProtocolObject(){
        GetOnLineStateProtocol getOnLineStateProtocol = readProtocolQueue.poll();
        if(getOnLineStateProtocol == null){
            getOnLineStateProtocol = new GetOnLineStateProtocol();
        }
        return getOnLineStateProtocol;
    }
}
