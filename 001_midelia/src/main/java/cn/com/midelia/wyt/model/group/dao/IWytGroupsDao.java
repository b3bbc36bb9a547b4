package cn.com.midelia.wyt.model.group.dao;

import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroups;

public interface IWytGroupsDao extends IBaseDao<WytGroups, Integer> {

	/**
	 * Takes the user out of his groups; each group he created passes to its highest ranking other
	 * member (a group without other members keeps him).
	 */
	void deleteByUser(Integer userId);
}
