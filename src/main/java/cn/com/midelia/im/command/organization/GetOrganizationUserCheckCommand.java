/*
 * Answers a check on one target user id for the requesting client. It takes a pooled result object
 * and fills it with the target's online or offline state, the stored profile, the state record,
 * and a version taken from the target's cached UserInfo. If the requester's cached UserInfo has no
 * friend relation to the target, the result is marked type 1 with true name and voip name when the
 * target is in the requester's corp; otherwise addFriendLogic is called and the result is marked
 * type 0. The result is sent to the client, and in finally both the request and the result go back
 * to their pools.
 */
package cn.com.midelia.im.command.organization;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.CacheManager;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfo;
import cn.com.midelia.im.cluster.cache.corp.CorpUserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserRelation;
import cn.com.midelia.im.cluster.logic.IAddFriendLogic;
import cn.com.midelia.im.cluster.logic.support.UserStateLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.ProtocolConvert;
import cn.com.midelia.im.protocol.organization.GetOrganizationUserCheckProtocol;
import cn.com.midelia.im.protocol.organization.GetOrganizationUserCheckResultProtocol;
import cn.com.midelia.wyt.model.corp.biz.IWytCorpUserBiz;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserState;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;
import cn.com.midelia.wyt.model.user.biz.IWytUserStateBiz;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * <p>
 * Title: GetOrganizationUserCheckCommand
 * </p>
 * <p>
 * Description: 校验组织机构用户信息
 * </p>
 * 
 */
@Component
public class GetOrganizationUserCheckCommand extends
		BaseCommand<AbstractClient, GetOrganizationUserCheckProtocol> {

	/**
	 * Injected by Spring and read only when the target belongs to the requester's corp, to get the
	 * voip name.
	 */
	@Autowired
	private IWytCorpUserBiz wytCorpUserBiz;

	@Autowired
	private IWytUserBiz wytUserBiz;

	@Autowired
	private IWytUserStateBiz wytUserStateBiz;

	@Autowired
	private IAddFriendLogic addFriendLogic;

	/**
	 * Singleton caches fetched when the command is built; corpUserInfoManager decides whether the
	 * target shares the requester's corp.
	 */
	private CorpUserInfoManager corpUserInfoManager = CorpUserInfoManager
			.getInstance();
	private UserInfoManager userInfoManager = UserInfoManager.getInstance();

	/**
	 * Polls the result pool and creates a new object only when the pool is empty, so the caller
	 * may receive an object that still holds values from an earlier request.
	 */
	public GetOrganizationUserCheckResultProtocol getOrganizationUserCheckResultProtocol() {

		GetOrganizationUserCheckResultProtocol getOrganizationUserCheckResultProtocol = getOrganizationUserCheckResultProtocolQueue
				.poll();
		if (getOrganizationUserCheckResultProtocol == null)
			getOrganizationUserCheckResultProtocol = new GetOrganizationUserCheckResultProtocol();

		return getOrganizationUserCheckResultProtocol;

	}

	/**
	 * Result pool refilled in doCommand's finally; a LinkedBlockingQueue keeps poll and offer
	 * consistent across threads.
	 */
	protected Queue<GetOrganizationUserCheckResultProtocol> getOrganizationUserCheckResultProtocolQueue = new LinkedBlockingQueue<GetOrganizationUserCheckResultProtocol>();

	@Override
	public void doCommand(AbstractClient client,
			GetOrganizationUserCheckProtocol getOrganizationUserCheckProtocol) {

		GetOrganizationUserCheckResultProtocol getOrganizationUserCheckResultProtocol = getOrganizationUserCheckResultProtocol();
		// Clears values left from the pooled object's previous use before any field is set.
		getOrganizationUserCheckResultProtocol.initialize();

		try {
			UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(
					client.getUserID());

			// Null when the requester has no friend relation to the target; that null selects the
			// branch that sets type and may add a friend.
			UserRelation userRelation = userInfo
					.getFriendUser(getOrganizationUserCheckProtocol.getId());
			// 返回用户状态
			User user = UserManager.getUser(getOrganizationUserCheckProtocol
					.getId());
			// No live User for the id means the target is reported offline; otherwise its state is
			// computed relative to the requesting user.
			if (user == null) {
				getOrganizationUserCheckResultProtocol
						.setUserStateProtocol(UserStateLogic
								.getUserStateProtocolOffLine(getOrganizationUserCheckProtocol
										.getId()));
			} else {
				getOrganizationUserCheckResultProtocol
						.setUserStateProtocol(UserStateLogic.getUserStateToUser(
								user, client.getUser()));
			}

			WytUser wytUser = wytUserBiz
					.getById(getOrganizationUserCheckProtocol.getId());
			// Profile fields come from the stored user; state fields are copied only when a state
			// record exists.
			ProtocolConvert.WytUserToUserProtocol(wytUser,
					getOrganizationUserCheckResultProtocol);

			WytUserState wytUserState = wytUserStateBiz.get(getOrganizationUserCheckProtocol.getId());
			if (wytUserState != null) {
				ProtocolConvert.WytUserStateToUserProtocol(wytUserState,
						getOrganizationUserCheckResultProtocol);
			}

			UserInfo userInfoFriend = CacheManager.getInstance()
					.getUserInfoManager()
					.getUserInfo(getOrganizationUserCheckProtocol.getId());
			// The version is the sum of the two cached versions, e.g. info version 3 and level
			// version 2 give 5.
			getOrganizationUserCheckResultProtocol
					.setVersion(userInfoFriend.getUserInfoVersion()
							+ userInfoFriend.getUserlevelVersion());
			// 查询不到好友关系时
			if (userRelation == null) {
				CorpUserInfo corp = corpUserInfoManager
						.getCorpUserInfo(getOrganizationUserCheckProtocol
								.getId());
				// 本企业
				if (corp != null
						&& corp.getCorpId().equals(client.getCorpID())) {
					// Same corp: display the corp true name and mark type 1.
					getOrganizationUserCheckResultProtocol.setDisplayName(corp
							.getTrueName());
					getOrganizationUserCheckResultProtocol.setType(1);

					WytCorpUser wytCorpUser = wytCorpUserBiz
							.getByUserId(getOrganizationUserCheckProtocol
									.getId());
					getOrganizationUserCheckResultProtocol
							.setVoipUName(wytCorpUser.getWytUser()
									.getVoipUName());
				}
				// 非企业自动添加好友
				else {
					// A target outside the requester's corp is added as a friend with group id -2
					// and an empty string, and the same -2 is returned as selfGroupID with type 0.
					addFriendLogic.addFriend(client.getUserID(),
							getOrganizationUserCheckProtocol.getId(), -2, "");
					getOrganizationUserCheckResultProtocol.setType(0);

					getOrganizationUserCheckResultProtocol.setSelfGroupID(-2);
				}
			}

			/** 发送协议 **/
			client.sendProtocol(ConProtocol.conOrganizationUserCheckResult,
					getOrganizationUserCheckResultProtocol);
		} finally {
			// Runs even when an exception escapes, so the request returns to readProtocolQueue for
			// getProtocolObject and the result returns to its own pool.
			readProtocolQueue.offer(getOrganizationUserCheckProtocol);
			getOrganizationUserCheckResultProtocolQueue
					.offer(getOrganizationUserCheckResultProtocol);
		}
	}

	@Override
	public int getProtocolID() {
		// Id under which the framework routes this request type to this command.
		return ConProtocol.conOrganizationUserCheck;
	}

	@Override
	public GetOrganizationUserCheckProtocol getProtocolObject() {

		// Reuses a pooled request object, or creates one when the pool is empty.
		GetOrganizationUserCheckProtocol getOrganizationUserCheckProtocol = readProtocolQueue
				.poll();
		if (getOrganizationUserCheckProtocol == null)
			getOrganizationUserCheckProtocol = new GetOrganizationUserCheckProtocol();
		return getOrganizationUserCheckProtocol;

	}

}
