/*
 * Declares group creation; GroupLogic saves the WytGroups together with its members.
 */
package cn.com.midelia.im.cluster.logic;

import cn.com.midelia.wyt.model.po.std.WytGroups;

/**
 * 群组
 */
public interface IGroupLogic {

	void createGroup(WytGroups wytGroups);
}
