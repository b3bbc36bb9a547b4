/*
 * Repository for relations between role levels and group levels, each carrying a ccount value. It
 * lists and pages the relations and filters them by role-level ids. It also works out which group
 * levels in a category a user may still create groups at, comparing ccount with the number of
 * groups the user already owns at each level.
 */
package cn.com.midelia.wyt.model.group.dao.support;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.group.dao.IWytGroupRoleLevelRelDao;
import cn.com.midelia.wyt.model.po.std.WytGroupRoleLevelRelation;
import cn.com.midelia.wyt.model.po.std.WytGroupRoleLevelRelationId;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class WytGroupRoleLevelRelDao extends
		BaseDao<WytGroupRoleLevelRelation, WytGroupRoleLevelRelationId> implements IWytGroupRoleLevelRelDao {

	@Override
	public List<WytGroupRoleLevelRelation> getAllList() {
		// Results are ordered by the name of the related role level.
		return getCommonDao().find("from WytGroupRoleLevelRelation order by id.wytRoleLevel.name");
	}

	@Override
	public List<WytGroupRoleLevelRelation> getGroupRoleLevelByLevelId(Integer... levelId) {
		String ids = "";
		if(levelId.length == 0) return new ArrayList<WytGroupRoleLevelRelation>();
		for(Integer idInteger : levelId){
			ids += idInteger.toString()+",";
		}
		ids = ids.substring(0, ids.length()-1);
		return getCommonDao().find("from WytGroupRoleLevelRelation where id.wytRoleLevel.id in("+ids+")");
	}

	@Override
	public void listPage(PageResult pageResult) {
		getCommonDao().listPage("from WytGroupRoleLevelRelation", pageResult);
	}

	@Override
	public List getCreateGroupLevel(Integer cateId, Integer userId,
			Integer... levelIds) {
		String ids = "";
		//如果传人的参数为空，直接返回一个空的集合对象
		if(levelIds.length == 0) return new ArrayList();
		for(Integer idInteger : levelIds){
			ids += idInteger.toString()+",";
		}
		ids = ids.substring(0, ids.length()-1);
		return getCommonDao().find("select rlr.id.wytGroupsLevel.id,max(rlr.ccount) as ccount from WytGroupRoleLevelRelation rlr where rlr.id.wytRoleLevel.id in("+
					ids+")"+
					" and rlr.id.wytGroupsLevel.wytGroupsCategory.id =" +cateId+
					" "+
					"and (rlr.ccount>(select count(*) from WytGroups group where "+
					"group.wytGroupsLevel.id=rlr.id.wytGroupsLevel.id and group.wytUser.id="+userId+") or rlr.ccount=-1) " +
					"group by rlr.id.wytGroupsLevel.id");
	}

	@Override
	protected Class<WytGroupRoleLevelRelation> getEntityClass() {
		return WytGroupRoleLevelRelation.class;
	}
}
