/*
 * DAO contract for navbar-to-group links under the composite navbar-and-group id: pages, lookups
 * by both ids, bulk removal per navbar, and two Long totals per navbar.
 */
package cn.com.midelia.wyt.model.group.dao;

import cn.com.midelia.commons.ssh.page.Pagination;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupNavbarRelations;
import cn.com.midelia.wyt.model.po.std.WytGroupNavbarRelationsId;

public interface IWytGroupNavbarRelationsDao extends
		IBaseDao<WytGroupNavbarRelations, WytGroupNavbarRelationsId> {

	Pagination getGroupNavbarRelationsReturnPage(int pageNo, int pageSize, int navbarId);

	/**
	 * A page of the users who created groups other than discussion (2) and system (3) groups.
	 */
	Pagination getGroupCreatorReturnPage(String keyWord, int pageNo, int pageSize);

	/**
	 * Both this and getById take the navbar id first, then the group id.
	 */
	boolean isExist(Integer navbarId, Integer groupId);

	WytGroupNavbarRelations getById(Integer navbarId, Integer groupId);

	void delAllNavbarRelationsByNavbarId(Integer navbarId);

	Long getGroupCurrentSizeSum(Integer navbarId);

	Long getGroupOnlineSum(Integer navbarId);
}
