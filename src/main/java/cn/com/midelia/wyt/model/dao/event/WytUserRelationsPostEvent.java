/*
 * Applies committed changes to WytUserRelations rows (a friend link from userId to otherId, filed
 * under a custom group) to the cached UserInfo of userId only. Insert adds the friend to the
 * group, delete drops the friend, and update moves the friend to the row's current group. Each
 * hook then logs the owner's active relation-list version when debug is enabled.
 */
package cn.com.midelia.wyt.model.dao.event;

import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.im.cluster.cache.user.UserRelation;
import cn.com.midelia.wyt.model.po.std.WytUserRelations;

import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

@Component
public class WytUserRelationsPostEvent extends
		FocuEntityPostEvent<WytUserRelations> {

	private static final long serialVersionUID = 4731832061900024202L;

	@Override
	protected Class<WytUserRelations> getClassType() {
		return WytUserRelations.class;
	}

	@Override
	protected void onPostInsert(PostInsertEvent event, WytUserRelations t) {
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(
				t.getId().getUserId());
		// Only the userId side of the pair is touched. The other user's cache changes only through
		// the row keyed the other way round.
		userInfo.addFriend(t.getId().getOtherId(), t.getSelfGroupId());
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户[").append(t.getId().getUserId())
					.append("]与[").append(t.getId().getOtherId())
					.append("]建立好友并存放于自定义组[")
					.append(t.getSelfGroupId()).append("]中,并更新了集群缓存.")
					.toString());
			// The version is read after addFriend, so the log shows the version that follows the
			// change.
			log.debug(new StringBuilder("[").append(userInfo.getId())
					.append("]好友关系版本号已升级至[")
					.append(userInfo.getUserRelationListActiveVersion())
					.append("]!").toString());
		}
	}

	@Override
	protected void onPostDelete(PostDeleteEvent event, WytUserRelations t) {
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(
				t.getId().getUserId());
		// Removal is keyed by otherId alone. The group id appears only in the log message.
		userInfo.deleteFriend(t.getId().getOtherId());
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户[").append(t.getId().getUserId())
					.append("]与[").append(t.getId().getOtherId())
					.append("]解除了好友并从[").append(t.getId().getUserId())
					.append("]自定义组[").append(t.getSelfGroupId())
					.append("]中删除,并更新了集群缓存.").toString());
			log.debug(new StringBuilder("[").append(userInfo.getId())
					.append("]好友关系版本号已升级至[")
					.append(userInfo.getUserRelationListActiveVersion())
					.append("]!").toString());
		}
	}

	@Override
	protected void onPostUpdate(PostUpdateEvent event, WytUserRelations t) {
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(
				t.getId().getUserId());
		// The friend's current group is read before moveFriend runs, so the log can name both the
		// source and the target group.
		UserRelation r = userInfo.getActiveRelation(t.getId().getOtherId());
		Integer oldGroupId = r.getUserSelfGroup();
		// The row's selfGroupId is the target group, and the cache entry is moved to it.
		userInfo.moveFriend(t.getId().getOtherId(), t.getSelfGroupId());
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户[").append(t.getId().getUserId())
					.append("]将[").append(t.getId().getOtherId())
					.append("]从[").append(t.getId().getUserId())
					.append("]的自定义组[").append(oldGroupId).append("]移至[")
					.append(t.getSelfGroupId()).append("]中,并更新了集群缓存.")
					.toString());
			log.debug(new StringBuilder("用户[").append(userInfo.getId())
					.append("]好友关系版本号已升级至[")
					.append(userInfo.getUserRelationListActiveVersion())
					.append("]!").toString());
		}
	}

}
