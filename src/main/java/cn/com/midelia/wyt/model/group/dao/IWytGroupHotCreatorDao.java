/*
 * DAO contract for hot group creators: a page by number and size, and removal of all entries.
 */
package cn.com.midelia.wyt.model.group.dao;

import cn.com.midelia.commons.ssh.page.Pagination;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupHotCreator;

public interface IWytGroupHotCreatorDao extends IBaseDao<WytGroupHotCreator, Integer> {

	Pagination getGroupHotCreator(int pageNo, int pageSize);

	void delAllHotCreator();
}
