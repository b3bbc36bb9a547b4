/*
 * Hibernate-backed repository for hot-creator rows. It serves a page of rows ordered by ascending
 * sort value, the raw list of every sort value, and a bulk delete of all rows, using BaseDao's
 * paging find and its common DAO.
 */
package cn.com.midelia.wyt.model.group.dao.support;

import cn.com.midelia.commons.ssh.hibernate.Finder;
import cn.com.midelia.commons.ssh.page.Pagination;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupHotCreatorDao;
import cn.com.midelia.wyt.model.po.std.WytGroupHotCreator;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytGroupHotCreatorDao extends BaseDao<WytGroupHotCreator, Integer> implements
		IWytGroupHotCreatorDao {

	@Override
	protected Class<WytGroupHotCreator> getEntityClass() {
		return WytGroupHotCreator.class;
	}
	
	/**
	 * The page number and page size go unchanged to BaseDao's find, and the lowest sort value
	 * comes first.
	 */
	public Pagination getGroupHotCreator(int pageNo, int pageSize) {
		Finder finder = Finder.create("from WytGroupHotCreator order by sort asc");
		return find(finder, pageNo, pageSize);
	}

	/**
	 * Only the sort column is selected, with no ordering, so callers get bare values rather than
	 * entities.
	 */
	public List getAllGroupHotCreatorSort() {
		return getCommonDao().find("select sort from WytGroupHotCreator");
	}
	
	@Override
	public void delAllHotCreator() {
		// A single HQL bulk delete clears the whole table regardless of how many rows exist.
		getCommonDao().executeUpdate("delete from WytGroupHotCreator");
	}

}
