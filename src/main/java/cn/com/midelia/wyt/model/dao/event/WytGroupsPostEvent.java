/*
 * Keeps the cluster group cache in GroupManager in step with WytGroups rows. Insert first writes a
 * WytGroupsDataVersion row for the new group through a separate session, then adds a Group built
 * from the entity. Delete and update both take the GroupManager lock for the group id and then
 * synchronize on the Integer from GroupLogic.getGroupIdIngeger, releasing the lock in finally so
 * an exception does not leave it held. Delete removes the group from every member's UserInfo
 * before dropping the group from the cache; update copies editable fields onto the cached Group
 * and calls changeGroupInfo.
 */
package cn.com.midelia.wyt.model.dao.event;

import cn.com.midelia.im.cluster.cache.group.Group;
import cn.com.midelia.im.cluster.cache.group.GroupManager;
import cn.com.midelia.im.cluster.cache.group.GroupUser;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.logic.support.GroupLogic;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytGroupsDataVersion;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

/**
 * 事件拦截器：WytGroups HIbernat钩子，当Hibernate进行数据库操作时被调用
 */
@Component
public class WytGroupsPostEvent extends FocuEntityPostEvent<WytGroups> {
	private static final long serialVersionUID = -2693651189230901697L;

	@Override
	protected Class<WytGroups> getClassType() {
		return WytGroups.class;
	}

	@Override
	protected void onPostInsert(PostInsertEvent event, WytGroups group) {
		Session s = null;
		Transaction tx = null;
		try {

			// The version row is written in a session and transaction of their own, so its commit
			// or rollback is separate from the session that fired this event.
			s = event.getSession().getSessionFactory().openSession();
			tx = s.beginTransaction();	
			//群组信息版本管理表，默认插入
			s.save(new WytGroupsDataVersion(group.getId()));
			tx.commit();
		} catch (Exception e) {
			if (tx != null) {
				tx.rollback();
			}
		} finally {
			if (s != null) {
				s.close();
			}
		}
		// 集群初始化后，相应的业务数据已经完成初始化了只需要将相应的变化同步到集群缓存中......
		GroupManager.getInstance().addGroup(
				new Group(group.getId(), group.getTeamCaption(),
						group.getTeamCallBoard(), group
								.isAllowAnonymousAccess(), group
								.getIsSysCustomer(),
						group.getType() - 1,
								group.isChatLogsPublic(), group
										.getGroupNumber()));
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("群组:[").append(group.getId()).append(
					"][").append(group.getTeamCaption()).append("] 由用户[")
					.append(group.getWytUser().getId()).append("][").append(
							group.getWytUser().getDisplayAccount()).append(
							"]创建成功!").toString());
		}
	}

	@Override
	protected void onPostDelete(PostDeleteEvent event, WytGroups group) {
		// 在数据库中删除了群组，此时在集群中对相应的群组做同步处理......
		GroupManager.getInstance().lock(group.getId());
		try {
			Integer groupIdInteger = GroupLogic.getGroupIdIngeger(group.getId());
			synchronized (groupIdInteger) {
				Group g = GroupManager.getInstance().getGroup(group.getId());

				// 将所有群组中的用户从群组里退出，修改各用户的信息
				List<GroupUser> groupUsers = g.getGroupUserList();

				// The member list is read from the cached group, so users must leave it before
				// deleteGroup removes the group from the cache.
				for (GroupUser guser : groupUsers) {
					// 先从用户的群组列表中删除群组
					UserInfo uinfo = UserInfoManager.getInstance().getUserInfo(
							guser.getUserID());
					uinfo.leaveGroup(g.getId());
				}

				// 从缓存中删除群组信息
				GroupManager.getInstance().deleteGroup(group.getId());
				if (log.isDebugEnabled()) {
					log.debug(new StringBuilder("群组:[").append(
							group.getTeamCaption()).append("] 由用户:[").append(
							group.getWytUser().getId()).append("][").append(
							group.getWytUser().getDisplayAccount()).append(
							"]解散成功!").toString());
				}
			}
		} finally {
			GroupManager.getInstance().unLock(group.getId());
		}
	}

	@Override
	protected void onPostUpdate(PostUpdateEvent event, WytGroups group) {
		GroupManager.getInstance().lock(group.getId());
		// 修改集群中缓存中群组信息......
		try {
			Integer groupIdInteger = GroupLogic.getGroupIdIngeger(group.getId());
			synchronized (groupIdInteger) {
				Group g = GroupManager.getInstance().getGroup(group.getId());
				// A group absent from the cache is skipped without being added.
				if (g != null) {
					g.setGroupNumber(group.getGroupNumber());
					g.setCaption(group.getTeamCaption());
					g.setTeamCallBoard(group.getTeamCallBoard());
					g.setAllowAnonymousAccess(group
							.isAllowAnonymousAccess());
					g.setChatLogsPublic(group
							.isChatLogsPublic());
					// Called after all setters. The version in the debug log is read after this
					// call.
					g.changeGroupInfo();
					if (log.isDebugEnabled()) {
						log
								.debug(new StringBuilder("群组:[").append(
										group.getTeamCaption())
										.append("]信息版本号升级至[").append(
												g.getGroupInfoVersion()).append(
												"]!").toString());
					}
				}
			}
		} finally {
			GroupManager.getInstance().unLock(group.getId());
		}
	}
}
