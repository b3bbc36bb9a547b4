package cn.com.midelia.im.cluster.change;

import cn.com.midelia.im.cluster.database.SqlDataBase;
import cn.com.midelia.im.cluster.dto.DataChangeEventDto;
import cn.com.midelia.im.cluster.topic.GlobalTopicManager;
import cn.com.midelia.wyt.model.po.std.WytRoleLevel;

/**
 * 用户角色等级变更: roles or role levels changed.
 */
public class UserRoleLevelChangeEvent {

	/**
	 * Raises the data version of the role levels (the WYT_DataVersion row "WytRoleLevel") through
	 * the cluster's SQL writer.
	 */
	public static void upgradeVersion() {
		GlobalTopicManager.publish(new SqlDataBase("update WytDataVersion set version=version+1 where id=?",
				WytRoleLevel.class.getSimpleName()));
	}

	/**
	 * Tells every server (UserRoleLevelCache) that the role levels changed.
	 */
	public static void doChange() {
		GlobalTopicManager.publish(new DataChangeEventDto());
	}
}
