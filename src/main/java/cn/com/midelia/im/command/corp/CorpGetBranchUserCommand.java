/*
 * Answers a client's request for its company's branch tree and member list, doing the work off the
 * calling thread. doCommand hands each request to a CorpGetBranchUserTask on
 * getBranchUserThreadPool, and sendBranchAndUser builds and sends the reply; it is synchronized,
 * so calls on one instance never overlap. The encoded reply is kept per company id in the static
 * corpBranchAndUserMap and rebuilt only when stale, so most requests just resend the stored data.
 * Branch, user and result protocol objects are borrowed from three queues during a build and
 * offered back when it ends.
 */
package cn.com.midelia.im.command.corp;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.cache.corp.BranchsInfo;
import cn.com.midelia.im.cluster.cache.corp.BranchsInfoManager;
import cn.com.midelia.im.cluster.cache.corp.CorpInfoManager;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.corp.CorpBranchProtocol;
import cn.com.midelia.im.protocol.corp.CorpUserProtocol;
import cn.com.midelia.im.protocol.corp.GetCorpBranchAndUserProtocol;
import cn.com.midelia.im.protocol.corp.GetCorpBranchAndUserResultProtocol;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * 400001
 * 向客户端发送企业的部门结构及其用户,结果按企业缓存
 * */
@Component
public class CorpGetBranchUserCommand extends BaseCommand<AbstractClient, GetCorpBranchAndUserProtocol>{


	/**
	 * Keyed by company id and static, so every instance of this command shares one cache; entries
	 * are created and refreshed in place here but never removed.
	 */
	protected static Map<Integer,CorpBranchAndUser> corpBranchAndUserMap=new HashMap<Integer, CorpBranchAndUser>();

	
	/**
	 * Recycling pools: an empty poll makes a fresh object, and the finally block in
	 * sendBranchAndUser offers each used object back, so a pool grows to the largest count a
	 * single build has needed.
	 */
	protected Queue<GetCorpBranchAndUserResultProtocol> getCorpBranchAndUserResultProtocolQueue=new LinkedBlockingQueue<GetCorpBranchAndUserResultProtocol>();
	protected Queue<CorpBranchProtocol> corpBranchProtocolQueue=new LinkedBlockingQueue<CorpBranchProtocol>();
	protected Queue<CorpUserProtocol> corpUserProtocolQueue=new LinkedBlockingQueue<CorpUserProtocol>();
	/**
	 * One core and one maximum thread with an unbounded work queue, so requests are handled one at
	 * a time in the order they arrive.
	 */
	protected ThreadPoolExecutor getBranchUserThreadPool=new ThreadPoolExecutor(1, 1, 120, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(),new ThreadPoolExecutor.DiscardOldestPolicy());
	@Override
	public void doCommand(AbstractClient client, GetCorpBranchAndUserProtocol logicProtocol) {
		try{
			getBranchUserThreadPool.execute(new CorpGetBranchUserTask(this, client, logicProtocol));
		}finally {
			// The request object goes back to readProtocolQueue, where getProtocolObject looks
			// first, even if execute throws.
			this.readProtocolQueue.offer(logicProtocol);
		}

	}
	/**
	 * Does nothing for clients whose company id is zero or below; anything thrown inside is
	 * printed and swallowed, so the caller never sees an error.
	 */
	public synchronized  void sendBranchAndUser(AbstractClient client, GetCorpBranchAndUserProtocol logicProtocol) {
		try{
			if(client.getCorpID()>0)
			{
				CorpInfoManager corpInfoManager=CorpInfoManager.getInstance();
				int structureVersion=corpInfoManager.getStructureVersion(client.getCorpID());//该企业结构版本号
				// The first request for a company creates an empty entry and registers it before
				// the freshness test, so the rebuild below fills that same entry in place.
				CorpBranchAndUser corpBranchAndUser=corpBranchAndUserMap.get(client.getCorpID());
				if(corpBranchAndUser==null)
				{
					corpBranchAndUser=new CorpBranchAndUser();
					corpBranchAndUser.setId(client.getCorpID());
					corpBranchAndUserMap.put(corpBranchAndUser.getId(), corpBranchAndUser);
				}
				//结构版本更新或缓存超过一小时时重新生成
				if(structureVersion>corpBranchAndUser.getVersion()||System.currentTimeMillis()-corpBranchAndUser.getDateTime()>60*60*1000)
				{
					// Example of the freshness test: company structure version 7 against a cached
					// 6 rebuilds; equal versions with data stored 3,600,001 ms ago also rebuild,
					// since that is past 60*60*1000 = 3,600,000.
					GetCorpBranchAndUserResultProtocol getCorpBranchAndUserResultProtocol = getCorpBranchAndUserResultProtocolQueue.poll();
					if(getCorpBranchAndUserResultProtocol == null){
						getCorpBranchAndUserResultProtocol = new GetCorpBranchAndUserResultProtocol();
					}
					// Kept null until allocated so the finally block returns only arrays that were
					// actually made.
					CorpUserProtocol[] userList=null;
					CorpBranchProtocol[] branchList=null;
					try{
						BranchsInfoManager branchsInfoManager=BranchsInfoManager.getInstance();
						List<BranchsInfo> branchsInfoList=branchsInfoManager.getBranchses(client.getCorpID());
						// Arrays are sized from the lists, so a company with no branches or
						// members yields empty arrays and the reply is still built and sent.
						branchList=new CorpBranchProtocol[branchsInfoList.size()];
						for(int i=0;i<branchsInfoList.size();i++)
						{
							// The setters below overwrite whatever a reused object held in those
							// fields.
							branchList[i]=corpBranchProtocolQueue.poll();
							if(branchList[i] == null)
								branchList[i]=new CorpBranchProtocol();
							BranchsInfo branchsInfo=branchsInfoList.get(i);
							branchList[i].setId(branchsInfo.getId());
							branchList[i].setParentID(branchsInfo.getParentId());
							branchList[i].setBranchName(branchsInfo.getBranchsName());
							branchList[i].setPos(branchsInfo.getPos());
						}
						CorpUserInfoManager corpUserInfoManager=CorpUserInfoManager.getInstance();
						List<CorpUserInfo> corpUserInfoList=corpUserInfoManager.getUserInCorpId(client.getCorpID());
						userList=new CorpUserProtocol[corpUserInfoList.size()];
						for(int i=0;i<corpUserInfoList.size();i++)
						{
							CorpUserInfo corpUserInfo=corpUserInfoList.get(i);
							userList[i]=corpUserProtocolQueue.poll();
							if(userList[i] == null)
								userList[i]=new CorpUserProtocol();
							userList[i].setBreanchID(corpUserInfo.getBranchsId());
							userList[i].setHeadFileName(corpUserInfo.getHeadFileName());
							userList[i].setId(corpUserInfo.getId());
							userList[i].setLoginName(corpUserInfo.getAccount());
							userList[i].setTrueName(corpUserInfo.getTrueName());
							userList[i].setSex(corpUserInfo.getSex());
							userList[i].setWatchword(corpUserInfo.getWatchword());
							userList[i].setPos(corpUserInfo.getPos());
							//用户详细版本
							UserInfoManager userInfoManager=UserInfoManager.getInstance();
							// One lookup per member, so the cost of a rebuild grows with the
							// member count.
							UserInfo userInfo=userInfoManager.getUserInfo(corpUserInfo.getId());
							// Sum of the two version counters, e.g. 4 + 2 = 6, so a rise in either
							// raises the number sent for this member.
							userList[i].setVersion(userInfo.getUserInfoVersion()+userInfo.getUserlevelVersion());
						}
						getCorpBranchAndUserResultProtocol.setBranchList(branchList);
						getCorpBranchAndUserResultProtocol.setUserList(userList);
						getCorpBranchAndUserResultProtocol.setVersion(structureVersion);
						// Version and time are stamped only after both lists are built, so they
						// describe the data stored on the next line.
						corpBranchAndUser.setVersion(structureVersion);
						// The cache keeps what getSendProtocol returns for this message id; later
						// requests resend it without touching the protocol objects, which are
						// offered back to the pools below.
						corpBranchAndUser.setData(client.getSendProtocol(ConProtocol.conCorpGetBranchUserListResult, getCorpBranchAndUserResultProtocol));
						corpBranchAndUser.setDateTime(System.currentTimeMillis());
					}finally{
						// Runs whether or not the build succeeded, so a failed rebuild still
						// returns the result object and the allocated arrays' contents.
						getCorpBranchAndUserResultProtocolQueue.offer(getCorpBranchAndUserResultProtocol);
						if(branchList != null){
							for(int i = 0; i < branchList.length; i ++){
								corpBranchProtocolQueue.offer(branchList[i]);
							}
						}
						if(userList != null){
							for(int i = 0; i < userList.length; i ++){
								corpUserProtocolQueue.offer(userList[i]);
							}
						}
					}
				}
				// Entries flagged as zipped go out through ZipSendProtocol with the stored
				// zipdata; others send the stored data as is.
				if(corpBranchAndUser.isZip())
				{
					client.ZipSendProtocol(corpBranchAndUser.getData(), -1, ConProtocol.conCorpGetBranchUserListResult, corpBranchAndUser.getZipdata(), false);

				}else{
					client.sendProtocol(corpBranchAndUser.getData());

				}

				// Member states are sent after the structure reply on every request, whether the
				// reply was rebuilt or taken from the cache.
				UserStateLogic.receCorpUserStates(client.getCorpID(), client);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public GetCorpBranchAndUserProtocol getProtocolObject() {
		// Reuses a request object that doCommand returned when one is waiting, otherwise makes a
		// new one.
		GetCorpBranchAndUserProtocol getCorpBranchAndUserProtocol = readProtocolQueue.poll();
		if (getCorpBranchAndUserProtocol == null) {
			getCorpBranchAndUserProtocol = new GetCorpBranchAndUserProtocol();
		}
		return getCorpBranchAndUserProtocol;
	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conCorpGetBranchUserList;
	}

}
