/*
 * Repository for navbar rows. It offers lists filtered by flg, a sorted page, and a lookup by id
 * and flg. Eight neighbour queries pick one navbar relative to a given sort value. The "One"
 * variants match a single flg, while the "Two" variants accept any flg except 2, 3 and 4.
 */
package cn.com.midelia.wyt.model.group.dao.support;

import cn.com.midelia.commons.ssh.hibernate.Finder;
import cn.com.midelia.commons.ssh.page.Pagination;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupNavbarDao;
import cn.com.midelia.wyt.model.po.std.WytGroupNavbar;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytGroupNavbarDao extends BaseDao<WytGroupNavbar, Integer> implements
		IWytGroupNavbarDao {

	@Override
	protected Class<WytGroupNavbar> getEntityClass() {
		return WytGroupNavbar.class;
	}

	@Override
	public List<WytGroupNavbar> getAllGrouopNavbar(int flg) {
		return this.find("from WytGroupNavbar where flg = "+flg);
	}

	@Override
	public List<WytGroupNavbar> getAllGrouopNavbar() {
		return this.find("from WytGroupNavbar");
	}
	
	@Override
	public Pagination getGroupNavbarReturnPage(int pageNo, int pageSize){
		Finder finder = Finder.create("from WytGroupNavbar order by sort asc");
		return find(finder, pageNo, pageSize);
	}

	@Override
	public WytGroupNavbar getNavbarById(int navbarId, int flg) {
		// Both id and flg must match, so an existing id with a different flg yields no entity.
		return (WytGroupNavbar) getCommonDao().uniqueResult("from WytGroupNavbar where id="+navbarId+" and flg="+flg);
	}

	@Override
	public WytGroupNavbar groupNavbarToTopOne(int sort, int flg) {
		return (WytGroupNavbar) getCommonDao().uniqueResult("from WytGroupNavbar where id=(select MIN(id) from WytGroupNavbar where sort < "+sort+" and flg="+flg+")");
	}

	@Override
	public WytGroupNavbar groupNavbarToUpOne(int sort, int flg) {
		return (WytGroupNavbar) getCommonDao().uniqueResult("from WytGroupNavbar where id=(select MAX(id) from WytGroupNavbar where sort < "+sort+" and flg="+flg+")");
	}

	@Override
	public WytGroupNavbar groupNavbarToDownOne(int sort, int flg) {
		return (WytGroupNavbar) getCommonDao().uniqueResult("from WytGroupNavbar where id=(select MIN(id) from WytGroupNavbar where sort > "+sort+" and flg="+flg+")");
	}

	@Override
	public WytGroupNavbar groupNavbarToEndOne(int sort, int flg) {
		return (WytGroupNavbar) getCommonDao().uniqueResult("from WytGroupNavbar where id=(select MAX(id) from WytGroupNavbar where sort > "+sort+" and flg="+flg+")");
	}

	@Override
	public WytGroupNavbar groupNavbarToTopTwo(int sort) {
		return (WytGroupNavbar) getCommonDao().uniqueResult("from WytGroupNavbar where id=(select MIN(id) from WytGroupNavbar where sort < "+sort+" and flg not in(2,3,4))");
	}

	@Override
	public WytGroupNavbar groupNavbarToUpTwo(int sort) {
		return (WytGroupNavbar) getCommonDao().uniqueResult("from WytGroupNavbar where id=(select MAX(id) from WytGroupNavbar where sort < "+sort+" and flg not in(2,3,4))");
	}

	@Override
	public WytGroupNavbar groupNavbarToDownTwo(int sort) {
		return (WytGroupNavbar) getCommonDao().uniqueResult("from WytGroupNavbar where id=(select MIN(id) from WytGroupNavbar where sort > "+sort+" and flg not in(2,3,4))");
	}

	@Override
	public WytGroupNavbar groupNavbarToEndTwo(int sort) {
		return (WytGroupNavbar) getCommonDao().uniqueResult("from WytGroupNavbar where id=(select MAX(id) from WytGroupNavbar where sort > "+sort+" and flg not in(2,3,4))");
	}

}
