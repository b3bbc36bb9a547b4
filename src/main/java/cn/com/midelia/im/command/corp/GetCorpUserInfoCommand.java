/*
 * Sends the client one member of its own company, looked up by the requested id, with the same
 * fields and version sum the branch-and-user list uses. The match is found by scanning the
 * company's full member list, so an id outside the client's company, or a client whose company id
 * is zero or below, gets no reply.
 */
package cn.com.midelia.im.command.corp;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.corp.CorpUserProtocol;
import cn.com.midelia.im.protocol.corp.GetCorpUserInfoProtocol;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.stereotype.Component;

/**
 * 企业用户最新版本
 * */
@Component
public class GetCorpUserInfoCommand extends BaseCommand<AbstractClient, GetCorpUserInfoProtocol> {

	/**
	 * Pool of reply objects; each is polled, filled, sent and offered back within a single match.
	 */
	protected Queue<CorpUserProtocol> corpUserProtocolQueue=new LinkedBlockingQueue<CorpUserProtocol>();
	@Override
	public void doCommand(AbstractClient client, GetCorpUserInfoProtocol logicProtocol) {
		if(client.getCorpID()>0)
		{
			CorpUserInfoManager corpUserInfoManager=CorpUserInfoManager.getInstance();
			// Scanned in full with no early exit, so an id listed twice is answered twice.
			List<CorpUserInfo> corpUserInfoList=corpUserInfoManager.getUserInCorpId(client.getCorpID());
			UserInfoManager userInfoManager = UserInfoManager.getInstance();
			for(int i=0;i<corpUserInfoList.size();i++)//for each
			{
				CorpUserInfo corpUserInfo=corpUserInfoList.get(i);
				// Compared with equals, so two ids match by value rather than by reference.
				if(corpUserInfo.getId().equals(logicProtocol.getId())){
					CorpUserProtocol corpUserProtocol=corpUserProtocolQueue.poll();
					if(corpUserProtocol == null)
						corpUserProtocol=new CorpUserProtocol();
					corpUserProtocol.setBreanchID(corpUserInfo.getBranchsId());
					corpUserProtocol.setHeadFileName(corpUserInfo.getHeadFileName());
					corpUserProtocol.setId(corpUserInfo.getId());
					corpUserProtocol.setLoginName(corpUserInfo.getAccount());
					corpUserProtocol.setTrueName(corpUserInfo.getTrueName());
					corpUserProtocol.setSex(corpUserInfo.getSex());
					corpUserProtocol.setWatchword(corpUserInfo.getWatchword());
					corpUserProtocol.setPos(corpUserInfo.getPos());
					UserInfo userInfo = userInfoManager.getUserInfo(corpUserInfo.getId());
					// Version is the user's info version plus level version, e.g. 3 + 1 = 4.
					corpUserProtocol.setVersion(userInfo.getUserInfoVersion()+userInfo.getUserlevelVersion());
					client.sendProtocol(ConProtocol.conCorpUserInfo, corpUserProtocol);
					// Returned to the pool after sendProtocol, ready for the next match.
					corpUserProtocolQueue.offer(corpUserProtocol);
				}
			}
		}
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conCorpGetUserInfo;
	}

	@Override
	public GetCorpUserInfoProtocol getProtocolObject() {
		// Takes a waiting request object from readProtocolQueue if there is one, else makes a new
		// one.
		GetCorpUserInfoProtocol getCorpUserInfoProtocol = readProtocolQueue.poll();
		if (getCorpUserInfoProtocol == null) {
			getCorpUserInfoProtocol = new GetCorpUserInfoProtocol();
		}
		return getCorpUserInfoProtocol;
	}

}
