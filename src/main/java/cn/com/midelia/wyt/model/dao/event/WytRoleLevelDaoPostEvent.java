/*
 * Keeps the cluster's user role-level state in step with stored WytRoleLevel rows. After Hibernate
 * inserts, updates or deletes such a row, the matching hook raises the UserRoleLevelChangeEvent
 * version and then calls doChange. The entity passed in is never read, so every kind of change
 * triggers the same refresh.
 */
package cn.com.midelia.wyt.model.dao.event;

import cn.com.midelia.im.cluster.change.UserRoleLevelChangeEvent;
import cn.com.midelia.wyt.model.po.std.WytRoleLevel;

import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

@Component
public class WytRoleLevelDaoPostEvent extends FocuEntityPostEvent<WytRoleLevel> {

    @Override
    protected Class<WytRoleLevel> getClassType() {
        return WytRoleLevel.class;
    }

    @Override
    protected void onPostDelete(PostDeleteEvent event, WytRoleLevel t) {
    	// All three hooks run the same two calls in this order, version first and then doChange.
    	UserRoleLevelChangeEvent.upgradeVersion();
    	UserRoleLevelChangeEvent.doChange();
    }

    @Override
    protected void onPostInsert(PostInsertEvent event, WytRoleLevel t) {
    	UserRoleLevelChangeEvent.upgradeVersion();
    	UserRoleLevelChangeEvent.doChange();
    }

    @Override
    protected void onPostUpdate(PostUpdateEvent event, WytRoleLevel t) {
    	UserRoleLevelChangeEvent.upgradeVersion();
    	UserRoleLevelChangeEvent.doChange();
    }
    
}
