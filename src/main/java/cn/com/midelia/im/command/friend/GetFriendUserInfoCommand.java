/*
 * Looks up profile data for other users on behalf of the caller. A single positive ID is answered
 * with one FriendUserProtocol, and a non-empty ID array with a FriendUsersResultProtocol holding
 * one entry per ID; a request carrying both gets two replies. Each entry is built from the user
 * record, the optional user state, the caller's relation to that user (which gives the caller's
 * own group for them), and the cached user info (which gives version and level). Only the
 * single-user reply object comes from a pool; array entries and the wrapper are allocated fresh on
 * each call.
 */
package cn.com.midelia.im.command.friend;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.cache.CacheManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.ProtocolConvert;
import cn.com.midelia.im.protocol.friend.FriendUserProtocol;
import cn.com.midelia.im.protocol.friend.FriendUsersResultProtocol;
import cn.com.midelia.im.protocol.friend.GetFriendUserInfoProtocol;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserRelations;
import cn.com.midelia.wyt.model.po.std.WytUserRelationsId;
import cn.com.midelia.wyt.model.po.std.WytUserState;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserRelationsBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserStateBiz;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GetFriendUserInfoCommand extends
        BaseCommand<AbstractClient, GetFriendUserInfoProtocol> {

    /**
     * Services for user records, relations and user states, injected by Spring.
     */
    @Autowired
    private IWytUserBiz wytUserBiz;
    @Autowired
    private IWytUserRelationsBiz wytUserRelationsBiz;
    @Autowired
    private IWytUserStateBiz wytUserStateBiz;

    @Override
    public int getProtocolID() {
        return ConProtocol.conGetFriendUserInfo;
    }

    /**
     * Pool for the single-user reply object only; batch entries do not use it.
     */
    protected Queue<FriendUserProtocol> friendUserProtocolQueue = new LinkedBlockingQueue<FriendUserProtocol>();

    @Override
    public void doCommand(AbstractClient client, GetFriendUserInfoProtocol p) {

        FriendUserProtocol up = friendUserProtocolQueue.poll();
        if (up == null) {
            up = new FriendUserProtocol();
        }
        try {
            // An ID of zero or below skips the single-user reply; the ID array below is handled
            // independently of it.
            if (p.getId() > 0) {
                WytUser po = this.wytUserBiz.getById(p.getId());

                // The user record fills the base fields first; the state, when one exists, is
                // applied on top of them.
                ProtocolConvert.WytUserToUserProtocol(po, up);

                WytUserState wytUserState = this.wytUserStateBiz.get(p.getId());
                if (wytUserState != null){
                    ProtocolConvert.WytUserStateToUserProtocol(wytUserState,up);
                }
                
                // The relation key is taken from the caller's side: userId is the caller and
                // otherId is the looked-up user, so the group returned is where the caller filed
                // that user.
                WytUserRelationsId wytUserRelationsId = new WytUserRelationsId();
                wytUserRelationsId.setUserId(client.getUserID());
                wytUserRelationsId.setOtherId(p.getId());
                WytUserRelations wytUserRelations = this.wytUserRelationsBiz.get(wytUserRelationsId);
                
                if(wytUserRelations != null){
                	up.setSelfGroupID(wytUserRelations.getSelfGroupId());
                }else{
                	// -999 is the group sent when no relation row exists from the caller to this
                	// user.
                	up.setSelfGroupID(-999);
                }
                
                //用户资料版本
                UserInfo userInfoFriend = CacheManager.getInstance().getUserInfoManager().getUserInfo(p.getId());
                
                // The version is the profile version plus the level version, so a change to either
                // moves it; for example, profile 3 and level 2 give 5. The user must be in the
                // cache, since userInfoFriend is used without a null check.
                up.setVersion(userInfoFriend.getUserInfoVersion() + userInfoFriend.getUserlevelVersion());
                up.setUserTypeLevel(userInfoFriend.getLevel());

                client.sendProtocol(ConProtocol.conFriendUserInfo, up);
            }
            
         
            int[] ids = p.getIds();
            if (ids != null && ids.length>0){
            	
                // The wrapper and each entry are new objects rather than pooled ones, so none of
                // them is returned to a queue.
                FriendUsersResultProtocol notify = new FriendUsersResultProtocol();
                FriendUserProtocol[] ups = new FriendUserProtocol[ids.length]; 
                for(int i = 0; i < ids.length; i++){
                	WytUser po = this.wytUserBiz.getById(ids[i]);
                	
                	 ups[i] = new FriendUserProtocol();
                	 
                    ProtocolConvert.WytUserToUserProtocol(po, ups[i]);

                    WytUserState wytUserState = this.wytUserStateBiz.get(ids[i]);
                    if (wytUserState != null){
                        ProtocolConvert.WytUserStateToUserProtocol(wytUserState,ups[i]);
                    }
                    
                    WytUserRelationsId wytUserRelationsId = new WytUserRelationsId();
                    wytUserRelationsId.setUserId(client.getUserID());
                    // In the batch path, the relation and cache lookups use the user ID copied
                    // from the record into ups[i], not ids[i] directly.
                    wytUserRelationsId.setOtherId(ups[i].getUserID());
                    WytUserRelations wytUserRelations = this.wytUserRelationsBiz.get(wytUserRelationsId);
                    
                    if(wytUserRelations != null){
                    	ups[i].setSelfGroupID(wytUserRelations.getSelfGroupId());
                    }else{
                    	ups[i].setSelfGroupID(-999);
                    }
                    
                    //用户资料版本
                    UserInfo userInfoFriend = CacheManager.getInstance().getUserInfoManager().getUserInfo(ups[i].getUserID());
                    
                    ups[i].setVersion(userInfoFriend.getUserInfoVersion() + userInfoFriend.getUserlevelVersion());
                    ups[i].setUserTypeLevel(userInfoFriend.getLevel());
                }
                notify.setFriendUsers(ups);
                // The logined flag from the request is echoed back in the batch reply.
                notify.setLogined(p.isLogined());

                client.sendProtocol(ConProtocol.conFriendUserInfos, notify);
            
            }
            
            
        } finally {
            readProtocolQueue.offer(p);
            // up is returned to its pool even on calls where no single-user reply was built.
            friendUserProtocolQueue.offer(up);
        }

    }

    @Override
    public GetFriendUserInfoProtocol getProtocolObject() {

        GetFriendUserInfoProtocol p = readProtocolQueue
                .poll();
        if (p == null) {
            p = new GetFriendUserInfoProtocol();
        }
        return p;
    }

}
