package cn.com.midelia.wyt.model.group.biz;

import cn.com.midelia.wyt.model.po.std.WytGroupsUserCardInfo;

public interface IWytGroupsUserCardInfoBiz {

	/**
	 * The user's card in the group; null if there is none.
	 */
	WytGroupsUserCardInfo getGroupUserCardInfo(Integer userId, Integer groupId);

	/**
	 * Saves the card, new or changed, with its data version one higher.
	 */
	void saveUpdate(WytGroupsUserCardInfo card);
}
