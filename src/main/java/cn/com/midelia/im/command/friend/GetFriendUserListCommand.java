/*
 * Sends the caller the list of active friends, optionally preceded by the system customer-service
 * list. A cached configuration flag, re-read at most once a minute, decides whether the
 * customer-service list and its state go out first. That list is chosen by the caller's level
 * under a configured role, or by -1 if the caller has no level there. Then each active relation in
 * the caller's cached info becomes a pooled FriendUserTidyProtocol. The array is sent with the
 * relation-list version, and friend states are pushed afterwards through UserStateLogic. All
 * pooled objects go back to their queues after sending.
 */
package cn.com.midelia.im.command.friend;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserRelation;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.friend.FriendUserTidyProtocol;
import cn.com.midelia.im.protocol.friend.GetFriendUserListProtocol;
import cn.com.midelia.im.protocol.friend.GetFriendUserListResultProtocol;
import cn.com.midelia.im.syscustomerservice.SysCustomerServiceManageCache;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.user.biz.IWytUserRoleLevelBiz;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GetFriendUserListCommand extends BaseCommand<AbstractClient,GetFriendUserListProtocol>{
	
	protected Queue<GetFriendUserListResultProtocol> getFriendUserListResultProtocolQueue = new LinkedBlockingQueue<GetFriendUserListResultProtocol>();
	protected Queue<FriendUserTidyProtocol> friendUserTidyProtocolQueue = new LinkedBlockingQueue<FriendUserTidyProtocol>();
	
	@Autowired
	protected IWytUserRoleLevelBiz wytUserRoleLevelBiz;
	/**
	 * These fields hold the cached SysCustomerService setting and the time it was last read, and
	 * every call on this component instance shares them.
	 */
	protected boolean sysCustomerService;
	protected long lastCheckSysCustomerService = 0;
	
	@Override
	public void doCommand(AbstractClient client, GetFriendUserListProtocol p) {
		
		// The setting is re-read once more than 60,000 ms have passed. Since
		// lastCheckSysCustomerService starts at 0, the first call always reads it.
		if (System.currentTimeMillis() - lastCheckSysCustomerService > 1000*60)
		{
			sysCustomerService = ConfigurationManager.getInstance().is("SysCustomerService");
			lastCheckSysCustomerService = System.currentTimeMillis();
		}
		
		if (sysCustomerService){
			// The role ID comes from configuration with a default of 1, and it selects which of
			// the caller's role levels picks the customer-service list.
			Integer bindRoleID = ConfigurationManager.getInstance().integer("DEFAULT_LEVELUP_BIND_ROLEID", 1);
			WytUserRoleLevel wytUserRoleLevel = this.wytUserRoleLevelBiz.getUserRoleLevel(client.getUserID(), bindRoleID);
			
			if (wytUserRoleLevel != null){
				String sendStr = SysCustomerServiceManageCache.getInstance().receSysCustomerServiceList(wytUserRoleLevel.getLevel().getId());
				// The state message is sent only when a list was produced for this level.
				if(sendStr != null){
					client.sendProtocol(sendStr);
					
					sendStr = SysCustomerServiceManageCache.getInstance().receSysCustomerServiceState(wytUserRoleLevel.getLevel().getId());
					client.sendProtocol(sendStr);
					
				}
			}else{
				// Without a level under that role, -1 is passed to fetch the list and its state.
				String sendStr = SysCustomerServiceManageCache.getInstance().receSysCustomerServiceList(-1);
				if(sendStr != null){
					client.sendProtocol(sendStr);
					
					sendStr = SysCustomerServiceManageCache.getInstance().receSysCustomerServiceState(-1);
					client.sendProtocol(sendStr);
				}
			}
		}

		
		
		GetFriendUserListResultProtocol rp = getFriendUserListResultProtocolQueue.poll();
		if(rp == null){
			rp = new GetFriendUserListResultProtocol();
		}
		try{
			
			UserInfo userInfo = this.cacheManager.getUserInfoManager().getUserInfo(client.getUserID());
			
			// The array length follows the active relation list, so an empty list sends a
			// zero-length array. The caller's info and each friend's info must be cached, as both
			// are used without null checks.
			FriendUserTidyProtocol[] friendUsersProtocol = new FriendUserTidyProtocol[userInfo.getUserRelationListActive().size()];
			
			for(int i = 0; i < friendUsersProtocol.length; i++){
				UserRelation ur = userInfo.getUserRelationListActive().get(i);
				UserInfo tempUserInfo = this.cacheManager.getUserInfoManager().getUserInfo(ur.getOtherID());
				
				friendUsersProtocol[i] = this.friendUserTidyProtocolQueue.poll();
				if(friendUsersProtocol[i] == null){
					friendUsersProtocol[i] = new FriendUserTidyProtocol();
				}
				friendUsersProtocol[i].setId(ur.getOtherID());
				friendUsersProtocol[i].setLoginName(tempUserInfo.getAccount());
				friendUsersProtocol[i].setBranchID(ur.getUserSelfGroup());
				friendUsersProtocol[i].setRemark(ur.getRemark());
				// Same version sum as the single-user lookup: profile version plus level version.
				friendUsersProtocol[i].setVersion(tempUserInfo.getUserInfoVersion() + tempUserInfo.getUserlevelVersion());
				

			}
			
			try{

				rp.setFriendUsersProtocol(friendUsersProtocol);
				rp.setFriendVersion(userInfo.getUserRelationListActiveVersion());

				// The error ID is set to 0 unconditionally; nothing on this path sets any other
				// code.
				rp.getResultProtocol().setErrorID(0);
				client.sendProtocol(ConProtocol.conGetFriendUserListResult, rp);

				//发送好友状态
				UserStateLogic.receFriendUserState(client, client.getUserID());
			}finally{
				// Tidy objects return to their pool in finally even if the send or the state push
				// throws.
				for(int i = 0; i < friendUsersProtocol.length; i++){
					if(friendUsersProtocol[i] != null){
						this.friendUserTidyProtocolQueue.offer(friendUsersProtocol[i]);	
					}
				}					
			}
		}finally{
			readProtocolQueue.offer(p);
			this.getFriendUserListResultProtocolQueue.offer(rp);
		}
	}


	@Override
	public int getProtocolID() {
		return ConProtocol.conGetFriendUserList;
	}

	@Override
	public GetFriendUserListProtocol getProtocolObject() {
		
		GetFriendUserListProtocol obj = readProtocolQueue.poll();
		if (obj == null) {
			obj = new GetFriendUserListProtocol();
			
		}
		
		return obj;
	}

}
