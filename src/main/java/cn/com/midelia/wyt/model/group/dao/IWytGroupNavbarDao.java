/*
 * DAO contract for group navbars: lists with or without a flg filter, a page, a lookup by id and
 * flg, and sort moves that each return one navbar.
 */
package cn.com.midelia.wyt.model.group.dao;

import cn.com.midelia.commons.ssh.page.Pagination;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupNavbar;

import java.util.List;

/**
 * The *One moves look within one flg, the *Two moves among the navbars whose flg is not 2, 3 or 4.
 */
public interface IWytGroupNavbarDao extends IBaseDao<WytGroupNavbar, Integer> {

	List<WytGroupNavbar> getAllGrouopNavbar(int flg);

	List<WytGroupNavbar> getAllGrouopNavbar();

	Pagination getGroupNavbarReturnPage(int pageNo, int pageSize);

	WytGroupNavbar getNavbarById(int navbarId, int flg);

	/**
	 * Each One form takes the current sort value and a flg; the Two forms below take the sort
	 * value alone.
	 */
	WytGroupNavbar groupNavbarToTopOne(int sort, int flg);

	WytGroupNavbar groupNavbarToUpOne(int sort, int flg);

	WytGroupNavbar groupNavbarToDownOne(int sort, int flg);

	WytGroupNavbar groupNavbarToEndOne(int sort, int flg);

	WytGroupNavbar groupNavbarToTopTwo(int sort);

	WytGroupNavbar groupNavbarToUpTwo(int sort);

	WytGroupNavbar groupNavbarToDownTwo(int sort);

	WytGroupNavbar groupNavbarToEndTwo(int sort);
}
