/*
 * Service contract for reading a single group level by id.
 */
package cn.com.midelia.wyt.model.group.biz;

import cn.com.midelia.wyt.model.po.std.WytGroupsLevel;

public interface IWytGroupsLevelBiz {

	WytGroupsLevel get(Integer id);
}
