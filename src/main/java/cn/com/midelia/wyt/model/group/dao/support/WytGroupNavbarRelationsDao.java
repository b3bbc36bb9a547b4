/*
 * Repository linking navbars to groups, plus two related queries. One ranks groups by message-log
 * volume through plain JDBC SQL chosen per database. The other pages users who own groups, with an
 * optional keyword filter. The rest read or delete relation rows for a navbar, check whether a
 * pair exists, and total the currentSize and online values of a navbar's relations.
 */
package cn.com.midelia.wyt.model.group.dao.support;

import cn.com.midelia.commons.ssh.hibernate.Finder;
import cn.com.midelia.commons.ssh.page.Pagination;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupNavbarRelationsDao;
import cn.com.midelia.wyt.model.po.std.WytGroupMessageLogs;
import cn.com.midelia.wyt.model.po.std.WytGroupNavbarRelations;
import cn.com.midelia.wyt.model.po.std.WytGroupNavbarRelationsId;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository
public class WytGroupNavbarRelationsDao extends BaseDao<WytGroupNavbarRelations, WytGroupNavbarRelationsId>
		implements IWytGroupNavbarRelationsDao {
	@Override
	protected Class<WytGroupNavbarRelations> getEntityClass() {
		return WytGroupNavbarRelations.class;
	}

	public List getAllGroupNavbarRelations() {
		return getCommonDao().find("select sort from WytGroupNavbarRelations");
	}

	public List getAllGroupNavbarRelations(Integer navbarId) {
		// Only the sort values of relations attached to the given navbar are returned.
		return getCommonDao().find("select sort from WytGroupNavbarRelations where wytGroupNavbar.id = "+navbarId);
	}
	
	@Override
	public Pagination getGroupNavbarRelationsReturnPage(int pageNo, int pageSize,int navbarId){
		// Page numbering and size go to BaseDao's find, and relations are ordered by ascending
		// sort within the navbar.
		Finder finder = Finder.create("from WytGroupNavbarRelations where wytGroupNavbar.id = "+navbarId+" order by sort asc");
		return find(finder, pageNo, pageSize);
	}
	
	/**
	 * Holds the physical table name for message logs, resolved on first use by getHotGroupByLogNum
	 * and reused afterwards.
	 */
	private String Wyt_Group_MessageLogs = null;
	
	/**
	 * Returns up to 10 group ids, the group with the most log rows first. The SQL Server branch
	 * counts every row, while the MySQL branch and the fallback (rownum) branch only count rows
	 * whose chattime falls within the last 30 days. Native SQL is needed because the limit syntax
	 * differs per database.
	 */
	public List getHotGroupByLogNum(){
		if(Wyt_Group_MessageLogs == null){
			Wyt_Group_MessageLogs = getTableName(WytGroupMessageLogs.class);
		}
		String sql = "";
		if(isSQLServer()){
			sql = "select top 10 groupId from " + Wyt_Group_MessageLogs + " GROUP BY groupId ORDER BY COUNT(*) desc";
		}else if(isMySQL()){
			sql = "select groupId from " + Wyt_Group_MessageLogs + " where DATE_SUB(CURDATE(),INTERVAL 30 DAY) <= chattime GROUP BY groupId ORDER BY COUNT(*) desc LIMIT 10";
		}else{
			sql = "select groupId from (select groupId from " + Wyt_Group_MessageLogs + " where chattime >= trunc(sysdate - 30) GROUP BY groupId ORDER BY COUNT(*) desc) where rownum <= 10";
		}
		SqlRowSet wytGroupMessageLogsRowSet = getJdbcTemplate().queryForRowSet(sql);
		List groupIds = new ArrayList(wytGroupMessageLogsRowSet.getRow());
		// Each row contributes one boxed Integer, so the list order matches the ORDER BY COUNT(*)
		// desc ranking.
		while (wytGroupMessageLogsRowSet.next()) {
			groupIds.add(wytGroupMessageLogsRowSet.getInt("groupId"));
		}
		return groupIds;
	}

	@Override
	public Pagination getGroupCreatorReturnPage(String keyWord, int pageNo, int pageSize) {
		String hql = "";
		// A null or empty keyword skips the text filter and pages every such owner.
		if(keyWord != null && !"".equals(keyWord)){
			// escape quotes (and backslashes on MySQL) so the keyword stays inside the HQL string literal
			String quotedKeyWord = quoteLiteralText(keyWord);
			hql = "from WytUser where id in(select wytUser.id from WytGroups where type<>2 and type<>3 GROUP BY wytUser.id) and " +
					"(displayName like '%"+ quotedKeyWord +"%' or loginName like '%"+ quotedKeyWord +"%' or loginNumber like '%"+ quotedKeyWord +"%')";
		}else{
			hql = "from WytUser where id in(select wytUser.id from WytGroups where type<>2 and type<>3 GROUP BY wytUser.id)";
		}
		Finder finder = Finder.create(hql);
		return find(finder, pageNo, pageSize);
	}

	/**
	 * Example: O'Brien becomes O''Brien. On MySQL, a\b also becomes a\\b before the quotes are
	 * doubled.
	 */
	private String quoteLiteralText(String text) {
		String quoted = text;
		if (isMySQL()) {
			quoted = quoted.replace("\\", "\\\\");
		}
		return quoted.replace("'", "''");
	}

	@Override
	public boolean isExist(Integer navbarId, Integer groupId) {
		// The count covers the pair of navbar id and group id, so any count of 1 or more reports
		// true.
		Long num = (Long) getCommonDao().uniqueResult("select COUNT(*) from WytGroupNavbarRelations where wytGroupNavbar.id="+navbarId+" and wytGroups.id=" + groupId);
		return (num > 0) ? true:false;
	}

	@Override
	public WytGroupNavbarRelations getById(Integer navbarId, Integer groupId) {
		return (WytGroupNavbarRelations) getCommonDao().uniqueResult("from WytGroupNavbarRelations where wytGroupNavbar.id="+navbarId+" and wytGroups.id=" + groupId);
	}

	@Override
	public void delAllNavbarRelationsByNavbarId(Integer navbarId) {
		getCommonDao().executeUpdate("delete from WytGroupNavbarRelations wgnr where wgnr.wytGroupNavbar.id="+navbarId);
	}

	@Override
	public Long getGroupCurrentSizeSum(Integer navbarId) {
		// SQL SUM over zero rows gives null, so a navbar without relations can yield null rather
		// than 0.
		Long num = (Long) getCommonDao().uniqueResult("select SUM(currentSize) from WytGroupNavbarRelations where wytGroupNavbar.id=?",navbarId);
		return num ;
	}
	
	@Override
	public Long getGroupOnlineSum(Integer navbarId) {
		// Like getGroupCurrentSizeSum, a navbar with no relations can yield null here.
		Long num = (Long) getCommonDao().uniqueResult("select SUM(online) from WytGroupNavbarRelations where wytGroupNavbar.id=?",navbarId);
		return num ;
	}
}
