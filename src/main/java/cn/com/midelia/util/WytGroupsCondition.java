package cn.com.midelia.util;

import cn.com.midelia.wyt.model.po.std.WytGroups;

/**
 * Group search conditions, given as the group's own fields.
 */
public class WytGroupsCondition extends WytGroups {

	private static final long serialVersionUID = 1L;
}
