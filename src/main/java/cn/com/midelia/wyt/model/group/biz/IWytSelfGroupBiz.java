/*
 * Service contract for listing the self groups of one user.
 */
package cn.com.midelia.wyt.model.group.biz;

import cn.com.midelia.wyt.model.po.std.WytSelfGroup;

import java.util.List;

public interface IWytSelfGroupBiz {

	List<WytSelfGroup> getByUserId(Integer userId);
}
