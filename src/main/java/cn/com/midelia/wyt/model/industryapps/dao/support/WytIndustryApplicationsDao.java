/*
 * Hibernate DAO for system applications, with a query for those a user may use at a position.
 */
package cn.com.midelia.wyt.model.industryapps.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.industryapps.dao.IWytIndustryApplicationsDao;
import cn.com.midelia.wyt.model.po.enumtype.AppsPosition;
import cn.com.midelia.wyt.model.po.std.WytIndustryApplications;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytIndustryApplicationsDao extends BaseDao<WytIndustryApplications, Integer> implements IWytIndustryApplicationsDao {

	@Override
	protected Class<WytIndustryApplications> getEntityClass() {
		return WytIndustryApplications.class;
	}

	@Override
	public List<WytIndustryApplications> getByUserIdByRoleAndCorplevel(Integer userId, AppsPosition position) {
		// Left joins keep applications granted only by role or only by corp level, and distinct
		// folds the repeats when several roles or levels match; userId is bound once per subquery.
		return find("select distinct a from WytIndustryApplications a left join a.roles r left join a.corpLevels l where a.position=?"
				+ " and (r.id in (select u.id.role.id from WytUserRoleLevel u where u.id.user.id=?)"
				+ " or l.id in (select c.wytCorpLevel.id from WytCorpUser cu, WytCorpInfo c where c.id=cu.wytCorpInfo.id and cu.id.userId=?)) order by a.id",
				position, userId, userId);
	}
}
