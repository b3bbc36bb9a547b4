/*
 * Repository for a user's self-defined groups. It hands out the next position number per user and
 * saves and deletes groups through the Hibernate session. It also finds groups by user, parent or
 * id, and builds a map from each user id to all of that user's groups.
 */
package cn.com.midelia.wyt.model.group.dao.support;

import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.group.dao.IWytSelfGroupDao;
import cn.com.midelia.wyt.model.po.std.WytSelfGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class WytSelfGroupDao extends BaseDao<WytSelfGroup,Integer> implements
		IWytSelfGroupDao {
	public int getNewPosition(Integer userId) {
		// The count check runs first so max(position) is only read when rows exist. With positions
		// 1 and 4 the result is 5, and a user with no groups gets 1.
		return countByProperty("wytUser.id", userId)>0?(Integer)findUnique("select max(position) from WytSelfGroup wsg where wsg.wytUser.id=?",
				userId)+1:1;
	}

	public WytSelfGroup save(WytSelfGroup wytSelfGroup) {
		// The same instance is returned after the session has assigned its identifier.
		getSession().save(wytSelfGroup);
		return wytSelfGroup;
	}

	public List<WytSelfGroup> getByUserId(Integer userId) {
		return findByProperty("wytUser.id", userId);
	}

	public List<WytSelfGroup> getByParentId(Integer parentId) {
		return findByProperty("parentid", parentId);
	}

	public boolean isSelfGroupExists(Integer groupId) {
		return countByProperty("id", groupId)>0;
	}

	@Override
	protected Class<WytSelfGroup> getEntityClass() {
		return WytSelfGroup.class;
	}

	@Override
	public WytSelfGroup getById(Integer groupId) {
		return super.get(groupId);
	}
	
	@Override
	public void delete(Integer groupId) {
		// load supplies the entity to delete by id without the caller fetching it first.
		getSession().delete(getSession().load(WytSelfGroup.class, groupId));
	}

	@Override
	public Map<Integer, List<WytSelfGroup>> getAllReturnMap() {
		List<WytSelfGroup> selfGroups = select();
		Map<Integer, List<WytSelfGroup>> selfGroupsMap = new HashMap<Integer, List<WytSelfGroup>>();
		for(WytSelfGroup selfGroup : selfGroups){
			List<WytSelfGroup> selfGroupList = null;
			if(selfGroupsMap.containsKey(selfGroup.getWytUser().getId())){
				selfGroupList = selfGroupsMap.get(selfGroup.getWytUser().getId());
			}else{
				selfGroupList = new ArrayList<WytSelfGroup>();
				selfGroupsMap.put(selfGroup.getWytUser().getId(), selfGroupList);
			}
			selfGroupList.add(selfGroup);
		}
		return selfGroupsMap;
	}

}
