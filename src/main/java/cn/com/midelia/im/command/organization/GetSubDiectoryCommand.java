/*
 * Answers a sub-directory request for one branch id in the requester's corp. It lists the branch's
 * child branches and, for each, counts all members and online members across that child and all
 * its descendants through the recursive doUserStatistics. It then lists the users placed directly
 * in the requested branch whose corp id matches the requester's, adding to each the voip name, the
 * mobile number from the user card and the current state. The result, branch and user protocol
 * objects come from LinkedBlockingQueue pools: each is polled, or created when its pool is empty,
 * and offered back in finally.
 */
package cn.com.midelia.im.command.organization;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.corp.BranchsInfo;
import cn.com.midelia.im.cluster.cache.corp.BranchsInfoManager;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.organization.GetSubDiectoryResultProtocol;
import cn.com.midelia.im.protocol.organization.GetSubDirectoryProtocol;
import cn.com.midelia.im.protocol.organization.OrganizationBranchProtocol;
import cn.com.midelia.im.protocol.organization.OrganizationUserProtocol;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpUserBiz;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.user.biz.IWytUserCardBiz;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * <p>
 * Title: GetSubDiectoryCommand
 * </p>
 * <p>
 * Description: 获得组织结构
 * </p>
 * 
 */

@Component
public class GetSubDiectoryCommand extends
		BaseCommand<AbstractClient, GetSubDirectoryProtocol> {

	/**
	 * Injected by Spring; supplies each listed user's voip name.
	 */
	@Autowired
	private IWytCorpUserBiz wytCorpUserBiz;
	/**
	 * Supplies the card whose mobile number is sent as the user's phone.
	 */
	@Resource
	private IWytUserCardBiz wytUserCardBiz;

	private CorpUserInfoManager corpUserInfoManager = CorpUserInfoManager
			.getInstance();
	private BranchsInfoManager branchsInfoManager = BranchsInfoManager
			.getInstance();

	/**
	 * Polls the result pool and creates a new object only when it is empty; the caller overwrites
	 * the lists and command id before sending.
	 */
	public GetSubDiectoryResultProtocol getSubDiectoryResultProtocol() {

		GetSubDiectoryResultProtocol getSubDiectoryResultProtocol = getSubDiectoryResultProtocolQueue
				.poll();

		if (getSubDiectoryResultProtocol == null)
			getSubDiectoryResultProtocol = new GetSubDiectoryResultProtocol();

		return getSubDiectoryResultProtocol;

	}

	/**
	 * Returns the request and the result to their pools; doCommand calls it from finally, so it
	 * runs after a send and after a caught exception alike.
	 */
	public void putProtocol(GetSubDirectoryProtocol getSubDirectoryProtocol  , GetSubDiectoryResultProtocol getSubDiectoryResultProtocol ){
		readProtocolQueue.offer(getSubDirectoryProtocol);
		getSubDiectoryResultProtocolQueue
				.offer(getSubDiectoryResultProtocol);
	}
	
	protected Queue<GetSubDiectoryResultProtocol> getSubDiectoryResultProtocolQueue = new LinkedBlockingQueue<GetSubDiectoryResultProtocol>();

	/**
	 * Pools for per-entry objects; entries placed in the response arrays are offered back once
	 * doCommand finishes.
	 */
	protected Queue<OrganizationBranchProtocol> organizationBranchProtocolQueue = new LinkedBlockingQueue<OrganizationBranchProtocol>();
	protected Queue<OrganizationUserProtocol> organizationUserProtocolQueue = new LinkedBlockingQueue<OrganizationUserProtocol>();

	@Override
	public void doCommand(AbstractClient client,
			GetSubDirectoryProtocol getSubDirectoryProtocol) {

		GetSubDiectoryResultProtocol getSubDiectoryResultProtocol = getSubDiectoryResultProtocol();

		// Declared outside the try so finally can return their entries; they stay null if the
		// branch lookup throws first, and finally then skips them.
		OrganizationBranchProtocol[] organizationBranchList = null;
		OrganizationUserProtocol[] organizationUserList = null;

		try {

			List<BranchsInfo> branchsInfoList = branchsInfoManager
					.getBranchses(client.getCorpID(), getSubDirectoryProtocol
							.getRequestID());
			// Sized to the number of child branches; a branch with no children yields an empty
			// array.
			organizationBranchList = new OrganizationBranchProtocol[branchsInfoList.size()];
			for (int i = 0; i < branchsInfoList.size(); i++) {

				organizationBranchList[i] = organizationBranchProtocolQueue.poll() ; 
				if ( organizationBranchList[i] == null){
					organizationBranchList[i] = new OrganizationBranchProtocol() ; 
				}
				
				BranchsInfo branchsInfo = branchsInfoList.get(i);

				organizationBranchList[i].setId(branchsInfo.getId());
				organizationBranchList[i].setName(branchsInfo.getBranchsName());
				organizationBranchList[i].setPos(branchsInfo.getPos());

				// A new accumulator for each child, because doUserStatistics only adds to its
				// counts and never resets them.
				UserStatistics userStatistics = new UserStatistics();
				doUserStatistics(userStatistics,
						organizationBranchList[i].getId(),
						client.getCorpID());
				// E.g. a child with 3 direct users, 1 of them online, and one sub-branch with 2
				// users, 1 online, gets member 5 and online_member 2.
				organizationBranchList[i].setMember(userStatistics.allUser);
				organizationBranchList[i]
						.setOnline_member(userStatistics.onlineUser);

			}

			// Only non-null users whose corp id equals the requester's corp are listed; any other
			// users in the branch are dropped.
			List<CorpUserInfo> corpUserInfoList = new ArrayList<CorpUserInfo>();
			for (CorpUserInfo branchUser : corpUserInfoManager
					.getUserInBranchs(getSubDirectoryProtocol.getRequestID())) {
				if (branchUser != null && branchUser.getCorpId() != null
						&& branchUser.getCorpId().equals(client.getCorpID())) {
					corpUserInfoList.add(branchUser);
				}
			}
			organizationUserList = new OrganizationUserProtocol[corpUserInfoList
					.size()];
			for (int i = 0; i < corpUserInfoList.size(); i++) {

				CorpUserInfo corpUserInfo = corpUserInfoList.get(i);
				organizationUserList[i] = organizationUserProtocolQueue.poll() ; 
				if ( organizationUserList[i] == null){ 
					organizationUserList[i] = new OrganizationUserProtocol() ; 
				}

				organizationUserList[i].setId(corpUserInfo.getId());
				organizationUserList[i].setTrueName(corpUserInfo.getTrueName());

				organizationUserList[i].setSex(corpUserInfo.getSex());
				organizationUserList[i].setWatchword(corpUserInfo
						.getWatchword());
				organizationUserList[i].setLoginName(corpUserInfo
						.getLoginName());

				// Looks up the stored corp user for every listed user to read the voip name from
				// its linked user.
				WytCorpUser wytCorpUser = wytCorpUserBiz.getByUserId(corpUserInfo.getId());
				organizationUserList[i].setVoipUName(wytCorpUser.getWytUser()
						.getVoipUName());

				organizationUserList[i].setPos(corpUserInfo.getPos());
				
				//手机号的设置
				WytUserCard wytUserCard = wytUserCardBiz.findByUserId(corpUserInfo.getId(), 1);
				// A null mobile is sent as an empty string.
				if(wytUserCard.getMobile() != null ){
					organizationUserList[i].setUserPhone(wytUserCard.getMobile());
				}else {
					organizationUserList[i].setUserPhone("");
				}
				
				// Users with a live User get their corp state; all others get the offline state
				// for their id.
				User user = UserManager.getUser(corpUserInfo.getId());
				if (user != null) {
					organizationUserList[i]
							.setUserStateProtocol(UserStateLogic
									.getCorpUserStateProtocol(user));
				} else {
					organizationUserList[i]
							.setUserStateProtocol(UserStateLogic
									.getUserStateProtocolOffLine(corpUserInfo
											.getId()));
				}
			}

			getSubDiectoryResultProtocol
					.setOrganizationBranchList(organizationBranchList);
			getSubDiectoryResultProtocol
					.setOrganizationUserList(organizationUserList);
			// Echoes the request's command id so the client can match this response to its
			// request.
			getSubDiectoryResultProtocol.setCommandID(getSubDirectoryProtocol.getCommandID());      //commandid
			/** 发送协议 **/
			client.sendProtocol(ConProtocol.conOrganizationGetSubDirectoryResult, getSubDiectoryResultProtocol);
		} catch (Exception e) {
			// The exception is printed and swallowed, so no response is sent for this request, but
			// finally still returns the pooled objects.
			e.printStackTrace();
		} finally {
			putProtocol(getSubDirectoryProtocol, getSubDiectoryResultProtocol); 
			
			// Offers each entry back to its pool for reuse by later requests.
			if ( organizationBranchList  != null ){
				for ( int i = 0 ; i < organizationBranchList.length ; i ++ ){
					organizationBranchProtocolQueue.offer(organizationBranchList[i]) ;
				}
			}
			if ( organizationUserList  != null ){
				for ( int i = 0 ; i < organizationUserList.length ; i ++ ){
					organizationUserProtocolQueue.offer(organizationUserList[i]) ;
				}
			}
		}

	}

	@Override
	public int getProtocolID() {
		// Id under which the framework routes this request type to this command.
		return ConProtocol.conOrganizationGetSubDirectory;
	}

	@Override
	public GetSubDirectoryProtocol getProtocolObject() {

		// Reuses a pooled request object, or creates one when the pool is empty.
		GetSubDirectoryProtocol getSubDirectoryProtocol = readProtocolQueue
				.poll();

		if (getSubDirectoryProtocol == null)
			getSubDirectoryProtocol = new GetSubDirectoryProtocol();
		return getSubDirectoryProtocol;

	}

	/**
	 * 统计某部门(包括子部门)信息 递归+遍历 递归调用函数只考虑当前分支下的所有子组织结构 遍历，计算对象为当前次循环的节点
	 * 
	 * @param userStatistics
	 * @param branchId
	 * @param corpID
	 *            注意：userStatistics为输入数据支持一个历史累积的过程，但是无法手动重置
	 */
	public void doUserStatistics(UserStatistics userStatistics, int branchId,
			int corpID) {

		// 循环：递归统计当前节点下所有子部门
		List<BranchsInfo> branchsInfoList = branchsInfoManager.getBranchses(
				corpID, branchId);
		// Recurses into every child first, so the totals cover the whole subtree before this
		// branch's own users are added.
		for (int i = 0; i < branchsInfoList.size(); i++) {
			BranchsInfo branchsInfo = branchsInfoList.get(i);
			doUserStatistics(userStatistics, branchsInfo.getId(), corpID);
		}

		// 当前部门下的所有用户
		List<CorpUserInfo> branchsUserInfo = corpUserInfoManager
				.getUserInBranchs(branchId);
		// Adds this branch's direct users; because every recursion level shares one accumulator,
		// the counts build up across the subtree.
		userStatistics.allUser += branchsUserInfo.size();

		// 当前活跃用户
		int onlineUser = 0;
		for (int b = 0; b < branchsUserInfo.size(); b++) {
			CorpUserInfo user = branchsUserInfo.get(b);
			// Counts only users that UserManager reports as online.
			if (UserManager.isOnline(user.getId(), false)) {
				onlineUser++;
			}
		}

		// Adds this branch's online count to the shared total.
		userStatistics.onlineUser += onlineUser;
	}
}
