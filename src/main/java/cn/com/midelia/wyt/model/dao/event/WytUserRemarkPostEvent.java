/*
 * Keeps a user's remarks for other users in step with WytUserRemark rows in the user's cached
 * UserInfo. Insert and update both pass the row's display name to addRemark for the otherId key.
 * Delete changes nothing, so a cached remark remains after its row is deleted.
 */
package cn.com.midelia.wyt.model.dao.event;

import cn.com.midelia.im.cluster.cache.user.UserInfo;
import cn.com.midelia.im.cluster.cache.user.UserInfoManager;
import cn.com.midelia.wyt.model.po.std.WytUserRemark;

import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

@Component
public class WytUserRemarkPostEvent extends FocuEntityPostEvent<WytUserRemark> {

	private static final long serialVersionUID = 1598696324373749068L;

	@Override
	protected Class<WytUserRemark> getClassType() {
		return WytUserRemark.class;
	}

	@Override
	protected void onPostInsert(PostInsertEvent event, WytUserRemark t) {
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(
				t.getId().getUserId());
		// The remark is stored under the owner's user id, keyed by the other user's id, and the
		// remark text is the row's display name.
		userInfo.addRemark(t.getId().getOtherId(), t.getDisplayName());
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户[").append(t.getId().getUserId())
					.append("]为[").append(t.getId().getOtherId())
					.append("]增加了备注[").append(t.getDisplayName())
					.append("],并更新了集群缓存!").toString());
			// This is read after addRemark, so it reports the remark version that follows the
			// change.
			log.debug(new StringBuilder("用户[").append(userInfo.getId())
					.append("]好友备注信息版本号已升级至[")
					.append(userInfo.getUserRemarkInfoVersion()).append("]!")
					.toString());
		}
	}

	/**
	 * The hook body is empty, so deleting a remark row leaves the cache and its remark version as
	 * they were.
	 */
	@Override
	protected void onPostDelete(PostDeleteEvent event, WytUserRemark t) {
	}

	@Override
	protected void onPostUpdate(PostUpdateEvent event, WytUserRemark t) {
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(
				t.getId().getUserId());
		// Update uses the same addRemark call as insert and passes the new display name for the
		// same otherId.
		userInfo.addRemark(t.getId().getOtherId(), t.getDisplayName());
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("用户[").append(t.getId().getUserId())
					.append("]为[").append(t.getId().getOtherId())
					.append("]修改备注为[").append(t.getDisplayName())
					.append("],并更新了集群缓存!").toString());
			log.debug(new StringBuilder("用户[").append(userInfo.getId())
					.append("]好友备注信息版本号已升级至[")
					.append(userInfo.getUserRemarkInfoVersion()).append("]!")
					.toString());
		}
	}

}
