package cn.com.midelia.wyt.model.group.dao;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytGroupRoleLevelRelation;
import cn.com.midelia.wyt.model.po.std.WytGroupRoleLevelRelationId;

import java.util.List;

public interface IWytGroupRoleLevelRelDao extends
		IBaseDao<WytGroupRoleLevelRelation, WytGroupRoleLevelRelationId> {

	List<WytGroupRoleLevelRelation> getAllList();

	List<WytGroupRoleLevelRelation> getGroupRoleLevelByLevelId(Integer... levelId);

	void listPage(PageResult pageResult);

	/**
	 * Rows of [group level id, max count] for the levels of the category that the role levels
	 * still let the user create (count -1: no limit).
	 */
	List getCreateGroupLevel(Integer cateId, Integer userId, Integer... levelIds);
}
