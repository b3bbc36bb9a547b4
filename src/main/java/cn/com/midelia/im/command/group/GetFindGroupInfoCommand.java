/*
 * Answers a group search by id with the group's caption, number and the creator's id, login name
 * and display name. doCommand loads the group from the database through wytGroupsBiz and reads the
 * creator from the UserInfoManager cache. It then sends one result protocol; when no group is
 * found it sends nothing. The request object is pooled through readProtocolQueue.
 */
package cn.com.midelia.im.command.group;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.group.GetFindGroupInfoProtocol;
import cn.com.midelia.im.protocol.group.GetFindGroupInfoResultProtocol;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsBiz;
import cn.com.midelia.wyt.model.po.std.WytGroups;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 查找群信息
 * 
 */
@Component
public class GetFindGroupInfoCommand extends
		BaseCommand<AbstractClient, GetFindGroupInfoProtocol> {

	@Autowired
	private IWytGroupsBiz wytGroupsBiz;

	/**
	 * Result objects are taken from this queue when one is present, otherwise a new one is
	 * created.
	 */
	protected Queue<GetFindGroupInfoResultProtocol> getFindGroupInfoResultProtocolQueue = new LinkedBlockingQueue<GetFindGroupInfoResultProtocol>();

	@Override
	public void doCommand(AbstractClient client,
			GetFindGroupInfoProtocol protocol) {

		GetFindGroupInfoResultProtocol getFindGroupInfoResultProtocol = getFindGroupInfoResultProtocolQueue
				.poll();
		if (getFindGroupInfoResultProtocol == null) {
			getFindGroupInfoResultProtocol = new GetFindGroupInfoResultProtocol();
		}
		try {

			// Looked up with the requested group id; the same id is echoed back in the result.
			WytGroups wytGroups = wytGroupsBiz.getByGroupId(protocol.getGroupID());

			if (wytGroups != null) {
				getFindGroupInfoResultProtocol.setGroupID(protocol.getGroupID());
				getFindGroupInfoResultProtocol.setGroupCaption(wytGroups.getTeamCaption());
				getFindGroupInfoResultProtocol.setGroupNumber(wytGroups.getGroupNumber());

				// 获取群创建人的信息
				UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(wytGroups.getWytUser().getId());
				
				// Creator fields come from the cached user info for the group's owner id, not from
				// the database record.
				getFindGroupInfoResultProtocol.setGroupCreateUserID(userInfo.getId());
				getFindGroupInfoResultProtocol.setGroupCreateUserLoginName(userInfo.getLoginName());
				getFindGroupInfoResultProtocol.setGroupCreateUserNickName(userInfo.getDisplayName());
				 
				// The reply is sent only inside the found branch, so a missing group leaves the
				// client without any reply.
				client.sendProtocol(
						ConProtocol.conGetFindGroupInfoResult,
						getFindGroupInfoResultProtocol);
			}
		} finally {
			readProtocolQueue.offer(protocol);
		}

	}

	@Override
	public int getProtocolID() {
		return ConProtocol.conGetFindGroupInfo;
	}

	@Override
	public GetFindGroupInfoProtocol getProtocolObject() {
		GetFindGroupInfoProtocol getFindGroupInfoProtocol = readProtocolQueue
				.poll();
		if (getFindGroupInfoProtocol == null) {
			getFindGroupInfoProtocol = new GetFindGroupInfoProtocol();
		}
		return getFindGroupInfoProtocol;
	}

}
