/*
 * Keeps the cluster group membership in step with WytGroupsUser rows. Insert saves a
 * WytGroupsUserCardInfo row for the user and group through a separate session and transaction. It
 * then, under the GroupManager lock and a monitor on the group's Integer, adds the group to the
 * user's list and the user to the group at the row's level, and afterwards hands the new GroupUser
 * to the chat room logic. Delete reverses the two cache steps under the same lock, and update
 * changes the user's level in the cached group. The lock is always released in a finally block.
 */
package cn.com.midelia.wyt.model.dao.event;

import cn.com.midelia.im.cluster.cache.group.Group;
import cn.com.midelia.im.cluster.cache.group.GroupManager;
import cn.com.midelia.im.cluster.cache.group.GroupUser;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.logic.IChatRoomLogic;
import cn.com.midelia.im.cluster.logic.support.GroupLogic;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserCardInfo;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

@Component
public class WytGroupsUserPostEvent extends FocuEntityPostEvent<WytGroupsUser> {

	private static final long serialVersionUID = -9030411866645795324L;
	
	/**
	 * Static and null until the first insert, which looks it up from SpringContext; every instance
	 * then reuses the same reference.
	 */
	private static IChatRoomLogic chatRoomLogic;

	@Override
	protected Class<WytGroupsUser> getClassType() {
		return WytGroupsUser.class;
	}

	@Override
	protected void onPostInsert(PostInsertEvent event, WytGroupsUser groupUser) {
		Session s = null;
		Transaction tx = null;
		try{
			s = event.getSession().getSessionFactory().openSession();
			tx = s.beginTransaction();	
			//加入群组时，需要在群组用户卡片里面插入一条记录......
			s.saveOrUpdate(new WytGroupsUserCardInfo(groupUser.getId().getUserId(),groupUser.getId().getGroupId()));
			// On failure the card row is rolled back and the exception is not rethrown, so the
			// cache updates below still run.
			tx.commit();
		} catch(Exception e){
			if (tx != null) {
				tx.rollback();
			}
		} finally {
			if (s != null) {
				s.close();
			}
		}
		// 集群初始化后，相应的业务数据已经完成初始化了只需要将相应的变化同步到集群缓存中......
		UserInfo userInfo = UserInfoManager.getInstance()
				.getUserInfo(groupUser.getId().getUserId());

		// Declared outside the try so the group is still reachable after the lock is released, for
		// the chat room call and the debug log.
		Group group;

		// The lock and monitor use the id from getWytGroups(), while the cached group is fetched
		// by the group part of the composite id; both are expected to name the same group.
		GroupManager.getInstance().lock(groupUser.getWytGroups().getId());

		try {
			Integer groupIdInteger = GroupLogic.getGroupIdIngeger(groupUser
					.getWytGroups().getId());
			synchronized (groupIdInteger) {
				group = GroupManager.getInstance().getGroup(
						groupUser.getId().getGroupId());
				// The user's group list gains the group before the group gains the user, and both
				// happen inside the same lock and monitor.
				userInfo.joinGroup(groupUser.getId().getGroupId());
				group.userJoin(userInfo.getId(), groupUser.getLevel());
			}
		} finally {
			GroupManager.getInstance()
					.unLock(groupUser.getWytGroups().getId());
		}

		if(chatRoomLogic == null){
			chatRoomLogic = SpringContext.getInstance().getBean(IChatRoomLogic.class);
		}
		
		// Fetches the GroupUser that userJoin created above, by user id, so the chat room logic
		// gets the member with its level.
		GroupUser groupUserInfo = group.getGroupUser(userInfo
				.getId());

		//此时，将用户添入数据聊天室中......
		chatRoomLogic.checkChatRoomUser(group.getId(),
				groupUserInfo);
		if (log.isDebugEnabled()) {

			log.debug(new StringBuilder("用户[").append(
					groupUser.getId().getUserId()).append("]加入了群[").append(
					groupUser.getId().getGroupId())
					.append("],并更新了集群缓存!").toString());
			log.debug(new StringBuilder("用户群组版本号已升级至[")
					.append(userInfo.getGroupListVersion()).append("]!")
					.toString());
			log.debug(new StringBuilder("群组用户关系版本号已升级至[")
					.append(group.getGroupUserInfoVersion()).append("]!")
					.toString());
		}
	}

	@Override
	protected void onPostDelete(PostDeleteEvent event, WytGroupsUser groupUser) {
		// 从群组里退出，在集群中对相应的群组做同步处理......
		UserInfo userInfo = UserInfoManager.getInstance()
				.getUserInfo(groupUser.getId().getUserId());

		Group group;

		GroupManager.getInstance().lock(groupUser.getWytGroups().getId());

		try {
			Integer groupIdInteger = GroupLogic.getGroupIdIngeger(groupUser
					.getWytGroups().getId());
			synchronized (groupIdInteger) {
				group = GroupManager.getInstance().getGroup(
						groupUser.getId().getGroupId());
				// Mirrors insert in the same order: the user leaves first, then the group drops
				// the user.
				userInfo.leaveGroup(groupUser.getId().getGroupId());
				group.userLeave(userInfo.getId());
			}
		} finally {
			GroupManager.getInstance()
					.unLock(groupUser.getWytGroups().getId());
		}
		// Unlike insert, no card row or chat room step runs on delete.
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户[").append(
					groupUser.getId().getUserId()).append("]离开了群[").append(
					groupUser.getId().getGroupId())
					.append("],并更新了集群缓存!").toString());
			log.debug(new StringBuilder("用户群组关系版本号已升级至[")
					.append(userInfo.getGroupListVersion()).append("]!")
					.toString());
			log.debug(new StringBuilder("群组用户关系版本号已升级至[")
					.append(group.getGroupUserInfoVersion()).append("]!")
					.toString());
		}
	}

	@Override
	protected void onPostUpdate(PostUpdateEvent event, WytGroupsUser groupUser) {
		// 修改了用户在群组中的级别，同步修改缓存中的相关属性......
		GroupManager.getInstance().lock(groupUser.getWytGroups().getId());
		try {
			Integer groupIdInteger = GroupLogic.getGroupIdIngeger(groupUser
					.getWytGroups().getId());
			synchronized (groupIdInteger) {
				Group group = GroupManager.getInstance().getGroup(
						groupUser.getId().getGroupId());
				// Both the cached group and the member must exist. The boolean result only
				// controls logging; when it is false nothing is logged and the lock is still
				// released.
				boolean result = group.changeUserLevel(groupUser.getId()
						.getUserId(), groupUser.getLevel());
				if (result) {
					if (log.isDebugEnabled()) {
						log.debug(new StringBuilder("用户[").append(
								groupUser.getId().getUserId()).append(
								"]在群中的级别更改为[").append(groupUser.getLevel())
								.append("],并更新了集群缓存!").toString());
						log.debug(new StringBuilder("群组用户关系版本号已升级至[")
								.append(group.getGroupUserInfoVersion())
								.append("]!").toString());
					}
				}
			}
		} finally {
			GroupManager.getInstance().unLock(groupUser.getWytGroups().getId());
		}
	}
}
