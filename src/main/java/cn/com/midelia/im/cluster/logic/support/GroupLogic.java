package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.im.cluster.logic.IGroupLogic;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsBiz;
import cn.com.midelia.wyt.model.group.dao.IWytGroupsUserDao;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 群组逻辑. The cluster cache and the chat rooms follow the saved rows through
 * WytGroupsPostEvent and WytGroupsUserPostEvent.
 */
@Component
public class GroupLogic implements IGroupLogic {

	@Autowired
	private IWytGroupsBiz wytGroupsBiz;

	@Autowired
	private IWytGroupsUserDao wytGroupsUserDao;

	private static Map<Integer, Integer> groupIdIntegerMap = new HashMap<Integer, Integer>();

	/**
	 * 创建群: saves the group, then its members, and gives it a group number from the pool. The
	 * creator joins as manager (level 3) when the member list does not hold him.
	 */
	@Override
	@Transactional
	public void createGroup(WytGroups wytGroups) {
		List<WytGroupsUser> wytGroupsUsers = wytGroups.getWytGroupsUsers();
		if (wytGroupsUsers == null) {
			wytGroupsUsers = new ArrayList<WytGroupsUser>();
		}
		Integer creatorID = wytGroups.getWytUser().getId();
		boolean haveCreator = false;
		for (int i = 0; i < wytGroupsUsers.size(); i++) {
			if (wytGroupsUsers.get(i).getId().getUserId().equals(creatorID)) {
				haveCreator = true;
			}
		}
		if (!haveCreator) {
			WytGroupsUser creator = new WytGroupsUser();
			creator.getId().setUserId(creatorID);
			creator.setLevel(3);
			wytGroupsUsers.add(creator);
		}

		wytGroupsBiz.save(wytGroups);

		for (int i = 0; i < wytGroupsUsers.size(); i++) {
			WytGroupsUser wytGroupsUser = wytGroupsUsers.get(i);
			wytGroupsUser.getId().setGroupId(wytGroups.getId());
			wytGroupsUser.setWytGroups(wytGroups);
			wytGroupsUserDao.insert(wytGroupsUser);
		}
		wytGroupsBiz.groupNumberRepair();
	}

	/**
	 * Returns the same Integer instance for a group each time, so that it can serve as the local
	 * monitor of that group (taken after GroupManager.lock).
	 */
	public static Integer getGroupIdIngeger(int groupId) {
		synchronized (groupIdIntegerMap) {
			Integer groupIdInteger = groupIdIntegerMap.get(groupId);
			if (groupIdInteger == null) {
				groupIdInteger = new Integer(groupId);
				groupIdIntegerMap.put(groupIdInteger, groupIdInteger);
			}
			return groupIdInteger;
		}
	}
}
