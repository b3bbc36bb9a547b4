/*
 * Service for a member's card in a group, stored under the composite user-and-group id.
 */
package cn.com.midelia.wyt.model.group.biz.support;

import cn.com.midelia.wyt.model.group.biz.IWytGroupsUserCardInfoBiz;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsUserCardInfoDao;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserCardInfo;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserId;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WytGroupsUserCardInfoBiz implements IWytGroupsUserCardInfoBiz {

	@Resource
	private IWytGroupsUserCardInfoDao wytGroupsUserCardInfoDao;

	@Override
	@Transactional(readOnly = true)
	public WytGroupsUserCardInfo getGroupUserCardInfo(Integer userId, Integer groupId) {
		// The key takes userId first, then groupId.
		return wytGroupsUserCardInfoDao.get(new WytGroupsUserId(userId, groupId));
	}

	@Override
	public void saveUpdate(WytGroupsUserCardInfo card) {
		// Bumped before the save, so a card at version 4 is written as 5; the same path serves
		// both new and changed cards.
		card.setDataVersion(card.getDataVersion() + 1);
		wytGroupsUserCardInfoDao.saveOrUpdate(card);
	}
}
