/*
 * Mirrors a user's custom friend groups (WytSelfGroup rows) into that user's cached UserInfo once
 * Hibernate has committed an insert, update or delete. Each hook looks up the owner's cache entry
 * through UserInfoManager by the group's user id. It then adds, removes or rewrites the group
 * there. With debug logging on, it also logs the user's group-list version that results.
 */
package cn.com.midelia.wyt.model.dao.event;

import cn.com.midelia.im.cluster.cache.user.UserGroup;
import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.wyt.model.po.std.WytSelfGroup;

import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

@Component
public class WytSelfGroupPostEvent extends FocuEntityPostEvent<WytSelfGroup> {

	private static final long serialVersionUID = 7174361634670535644L;

	@Override
	protected Class<WytSelfGroup> getClassType() {
		return WytSelfGroup.class;
	}

	@Override
	protected void onPostInsert(PostInsertEvent event, WytSelfGroup t) {
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(
				t.getWytUser().getId());
		// The cached UserGroup is built from the row's id, parent id, name and position, so the
		// cache holds the same tree placement as the database.
		userInfo.addSelfGroup(new UserGroup(t.getId(), t.getParentid(), t
				.getGroupName(), t.getPosition()), true);
		// Debug output is guarded so that neither message string is built when debug is off. The
		// version is read after the add, so the log shows the value the change produced.
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户[").append(t.getWytUser().getId())
					.append("]增加自定义分组[").append(t.getId()).append("][")
					.append(t.getGroupName()).append("]至集群！").toString());
			log.debug(new StringBuilder("自定义分组版本号已升级至[")
					.append(userInfo.getUserSelfGroupListVersion()).append("]!")
					.toString());
		}
	}

	@Override
	protected void onPostDelete(PostDeleteEvent event, WytSelfGroup t) {
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(
				t.getWytUser().getId());
		// Only the group id is needed to drop the group. The name is read again below just for the
		// log.
		userInfo.removeSelfGroup(t.getId());
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户[").append(t.getWytUser().getId())
					.append("]删除自定义分组[").append(t.getId()).append("][")
					.append(t.getGroupName()).append("]并更新了集群缓存！").toString());
			log.debug(new StringBuilder("自定义分组版本号已升级至[")
					.append(userInfo.getUserSelfGroupListVersion()).append("]!")
					.toString());
		}
	}

	@Override
	protected void onPostUpdate(PostUpdateEvent event, WytSelfGroup t) {
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(
				t.getWytUser().getId());
		// Parent id and position go through the same call as the new name, so a move or reorder of
		// a group is applied through this rename path as well.
		userInfo.renameSelfGroup(t.getId(), t.getParentid(), t.getGroupName(),
				t.getPosition());
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户[").append(t.getWytUser().getId())
					.append("]重命名自定义分组[").append(t.getId()).append("][")
					.append(t.getGroupName()).append("]并更新了集群缓存！").toString());
			log.debug(new StringBuilder("自定义分组版本号已升级至[")
					.append(userInfo.getUserSelfGroupListVersion()).append("]!")
					.toString());
		}
	}

}
