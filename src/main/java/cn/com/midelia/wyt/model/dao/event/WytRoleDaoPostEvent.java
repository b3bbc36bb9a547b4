/*
 * Any insert, update or delete of a WytRole runs the same two static calls on
 * UserRoleLevelChangeEvent: upgradeVersion, then doChange. The entity itself is never read, so
 * which role changed is not passed on.
 */
package cn.com.midelia.wyt.model.dao.event;

import cn.com.midelia.im.cluster.change.UserRoleLevelChangeEvent;
import cn.com.midelia.wyt.model.po.std.WytRole;

import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

@Component
public class WytRoleDaoPostEvent extends FocuEntityPostEvent<WytRole> {

	@Override
	protected Class<WytRole> getClassType() {
		return WytRole.class;
	}

	@Override
	protected void onPostDelete(PostDeleteEvent event, WytRole t) {
		UserRoleLevelChangeEvent.upgradeVersion();
		UserRoleLevelChangeEvent.doChange();
	}

	@Override
	protected void onPostInsert(PostInsertEvent event, WytRole t) {
		UserRoleLevelChangeEvent.upgradeVersion();
		UserRoleLevelChangeEvent.doChange();
	}

	@Override
	protected void onPostUpdate(PostUpdateEvent event, WytRole t) {
		UserRoleLevelChangeEvent.upgradeVersion();
		UserRoleLevelChangeEvent.doChange();
	}
}
