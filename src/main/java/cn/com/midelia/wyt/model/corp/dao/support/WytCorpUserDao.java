/*
 * Implements corporate user persistence on the Hibernate-backed base DAO, mostly by building HQL
 * and handing it to the shared common DAO for single results, lists, or pages written into a
 * PageResult. It calls the branch DAO to read LR bounds and to keep each branch's leaf flag in
 * step with whether users sit in it. It calls the role DAOs to grant default roles, and the
 * user-card DAO to add a card beside each new record. Because the branch id is part of the key,
 * moving a user deletes the old row and merges a cloned row under the new key. A moved user is
 * placed 1000 past the target branch's highest position.
 */
package cn.com.midelia.wyt.model.corp.dao.support;

import cn.com.midelia.commons.ssh.hibernate.Finder;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.util.LRValue;
import cn.com.midelia.util.PageResult;
import cn.com.midelia.util.PinYin;
import cn.com.midelia.util.Validate;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpBranchsDao;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpRoleDao;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpUserDao;
import cn.com.midelia.wyt.model.corp.dao.IWytCorpUserRoleDao;
import cn.com.midelia.wyt.model.dao.support.BaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchAuthorityByUser;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;
import cn.com.midelia.wyt.model.po.std.WytCorpRole;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytCorpUserId;
import cn.com.midelia.wyt.model.po.std.WytCorpUserRole;
import cn.com.midelia.wyt.model.po.std.WytCorpUserRoleId;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserCardId;
import cn.com.midelia.wyt.model.user.dao.IWytUserCardDao;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class WytCorpUserDao extends BaseDao<WytCorpUser, WytCorpUserId> implements IWytCorpUserDao{
	/**
	 * Used for leaf-flag upkeep, LR bounds, branch lookup and the maximum position during init.
	 */
	@Resource
	IWytCorpBranchsDao wytCorpBranchsDao;
	@Resource
	IWytCorpUserRoleDao wytCorpUserRoleDao;
	@Resource
	IWytCorpRoleDao wytCorpRoleDao;
	@Resource
	IWytUserCardDao wytUserCardDao;
	
	@Override
	public List<WytCorpUser> getCorpUsersFuzzy(Integer corpId, String keyWords) {
		// Matches the keyword as a substring of any of the three name columns; a null keyWords
		// becomes the literal text null through StringBuilder.append.
		Finder finder = Finder.create("from WytCorpUser corpUser left join fetch corpUser.wytUser where corpUser.wytCorpInfo.id =:corpId and (corpUser.trueName like :keywords or corpUser.displayName like :keywords or corpUser.loginName like :keywords)");
		finder.setParam("corpId", corpId);
		finder.setParam("keywords", new StringBuilder("%").append(keyWords).append("%").toString());
		return find(finder);
	}
	
	
	@Override
	public WytCorpUser getByUserId(Integer id) {
		// Fetches the record with its corporation eagerly, then attaches the user's corporate
		// roles from the role DAO to the linked WytUser, so callers get roles without another
		// lookup; returns null when no record exists.
		String hql = "from WytCorpUser wcu left join fetch wcu.wytCorpInfo where wcu.wytUser.id=?";
		Object object = getCommonDao().uniqueResult(hql, new Object[]{id});
		if(!Validate.isObjectNull(object)){
			WytCorpUser user=(WytCorpUser)object;
			user.getWytUser().setWytCorpUserRoles(wytCorpUserRoleDao.getByUserId(id));
			return user ;
		}
		return null;
	}
	

	@Override
	public List<WytCorpUser> getByBranchId(Integer branchId) {
		// Ordered by position only, so users with equal positions come back in whatever order the
		// database returns.
		return getCommonDao().find("from WytCorpUser wcu where wcu.wytCorpBranchs.id=? order by wcu.position", new Object[]{branchId});
	}

	@Override
	public List<WytCorpUser> getByCorpId(Integer corpId) {
		return getCommonDao().find("from WytCorpUser wcu left join fetch wcu.wytUser where wcu.wytCorpInfo.id=? order by wcu.position,wcu.id.userId", new Object[]{corpId});
	}


	/**
	 * Moves a user in this order: read the target's highest position, delete the user's rows,
	 * flush, merge a clone keyed to the new branch, flush, then re-check the old branch.
	 */
	@Override
	public void saveChangeBranch(Integer uid, Integer branch) {
		Object obj = getCommonDao().uniqueResult("select max(position) from WytCorpUser where wytCorpBranchs.id=?", new Object[]{branch});
		Long max = 0l;
		// A null max means the target branch has no users yet; its leaf flag is cleared because it
		// is about to receive one.
		if(obj != null){
			max = (Long)obj;
		}else{
			if(wytCorpBranchsDao.isLeafBranchs(branch)){
				wytCorpBranchsDao.updateSetLeafBranchs(branch, false);
			}
		}
		// The user must already have a record, otherwise corpUser is null and the next line
		// throws; the lookup has to come before deleteUser removes the row.
		WytCorpUser corpUser = getCorpUserByUserId(uid);
		Integer branchId = corpUser.getWytCorpBranchs().getId();
		
		// Deletes by user id, so every row of this user goes, whatever branch it sits in.
		deleteUser(corpUser.getId().getUserId());
		
		// Pushes the delete to the database before the row with the new key is written.
		flushAll();
		
		// Example: if the target's highest position is 3000, the user gets 4000; into an empty
		// branch, max stays 0 and the user gets 1000.
		max = max + 1000;
		WytCorpUser corpUser1 = corpUser.clone();
		corpUser1.getId().setBranchId(branch);
		corpUser1.setPosition(max);
		merge(corpUser1);
		
		flushAll();
		
		// The second flush makes the moved row visible to the count; only when the branch DAO
		// reports the old branch as a leaf is the count checked, and an empty branch then has its
		// leaf flag set.
		if(wytCorpBranchsDao.isLeafBranchs(branchId)){
			Long count = (Long) getCommonDao().uniqueResult("select count(*) from WytCorpUser where id.branchId=?", new Object[]{branchId});
			if(count == 0){
				wytCorpBranchsDao.updateSetLeafBranchs(branchId, Boolean.TRUE);
			}
		}
	}


	@Override
	public WytCorpUser getCorpUserByUserId(Integer userId) {
		return (WytCorpUser) getCommonDao().uniqueResult("from WytCorpUser where wytUser.id=?", new Object[]{userId});
		
	}


	@Override
	public WytCorpUser getByUserIdForBranch(Integer userId) {
		return (WytCorpUser) getCommonDao().uniqueResult("from WytCorpUser wcu left join fetch wcu.wytCorpBranchs where wcu.wytUser.id=?", new Object[]{userId});
	}

	@Override
	public void listPageByBranchId(Integer branchId,PageResult pr) {
		// Reads the branch with its corporation first so the query can also filter on corporation
		// id; an unknown branchId leaves branch null and the next line throws.
		WytCorpBranchs branch = (WytCorpBranchs) getCommonDao().uniqueResult("from WytCorpBranchs wcb left join fetch wcb.wytCorpInfo where wcb.id=?", new Object[]{branchId});
		List<WytCorpBranchAuthorityByUser> wcbabus = getCommonDao().find("from WytCorpBranchAuthorityByUser wcbabu where wcbabu.wytCorpBranchs.id=?",new Object[]{branchId});
		String hql = "from WytCorpUser wcu left join fetch wcu.wytUser where wcu.wytCorpInfo.id="+branch.getWytCorpInfo().getId()+" and wcu.wytCorpBranchs.id="+branchId;
		// Excludes users who hold a WytCorpBranchAuthorityByUser row for this branch; with no such
		// rows the not-in clause is left out rather than emitted empty.
		if(wcbabus.size()>0){
			hql = hql + " and wcu.wytUser.id not in (";
			// Builds a comma list, e.g. users 7 and 9 give "not in (7,9)"; the ids are spliced
			// into the query text, not bound.
			for(int i = 0; i < wcbabus.size(); i++){
				Integer uid = wcbabus.get(i).getWytUser().getId();
				hql = hql + (i==0?uid.toString():"," + uid);
			}
			hql = hql + ")";
		}
		getCommonDao().listPage(hql,pr);
	}


	@Override
	public Long getCountByBranchId(Integer branchId) {
		return (Long) getCommonDao().uniqueResult("select count(*) from WytCorpUser where id.branchId =?", new Object[]{branchId});
	}
	
	
	@Override
	public Integer getBranchIDByUserId(Integer uid) {
		return (Integer) getCommonDao().uniqueResult("select id.branchId from WytCorpUser where id.userId=?", new Object[]{uid});
	}
	
	
	@Override
	public List<WytCorpUser> getUserBranchUsers(Integer uid) {
		// Returns everyone who shares any branch with the user, excluding the user; the same id
		// fills both placeholders.
		return getCommonDao().find("from WytCorpUser where id.branchId in (select id.branchId from WytCorpUser where id.userId=?) and id.userId<>?", new Object[]{uid,uid});
	}
	
	@Override
	public List<WytCorpUser> getUserBranchUsers(Integer uid, Long dkid) {
		// Treats dkid as a sharing-disk role id: finds the disk of that role, then the disk's
		// group, and returns the group's members who do not already hold a sharing-disk user role
		// with that role id.
		return getCommonDao().find("from WytCorpUser where (id.userId in (select id.userId from WytGroupsUser where id.groupId =(select sd.group.id from WytSharingDisk sd where sd.id=(select disk.id from WytSharingDiskRole where id=?)))) and (id.userId not in (select id.userId from WytSharingDiskUserRole where id.roleId =?))",new Object[]{dkid,dkid});
	}
	

	@Override
	public void searchUserByCorpId(Integer corpId, String condition, PageResult pageResult) {
		// A blank condition becomes an empty string, so the pattern is %% and the page lists the
		// whole corporation, ordered by true name.
		if(StringUtils.isBlank(condition)){
			condition = "";
		}
		List<Object> params = new ArrayList<Object>();
		params.add("%"+condition+"%");
		params.add("%"+condition+"%");
		getCommonDao().listPage("from WytCorpUser wcu left join fetch wcu.wytUser where wcu.wytCorpInfo.id=" + corpId + " and (wcu.trueName like ? or wcu.loginName like ?) order by wcu.trueName asc",pageResult,params);
	}
	
	@Override
	public void searchUserByPage(String keywords, PageResult pageResult) {
		// Same blank handling as searchUserByCorpId, but across all corporations.
		if(StringUtils.isBlank(keywords)){
			keywords = "";
		}
		List<Object> params = new ArrayList<Object>();
		params.add("%"+keywords+"%");
		params.add("%"+keywords+"%");
		getCommonDao().listPage("from WytCorpUser where trueName like ? or loginName like ? order by trueName asc",pageResult,params);
		
	}
	

	@Override
	public int[] getAllUsersByBId(Integer branchId,Integer corpId) {
		// Collects the subtree with inclusive bounds, e.g. for a branch with lft 2 and rgt 9 it
		// takes every branch of the corporation whose bounds lie within 2..9, including itself,
		// then returns those branches' user ids.
		LRValue lr = wytCorpBranchsDao.getLRValue(branchId, corpId);
		List<Integer> ids = getCommonDao().find("select id from WytCorpBranchs where lft>=? and rgt<=? and wytCorpInfo.id=?",new Object[]{Long.valueOf(lr.getLft()),Long.valueOf(lr.getRgt()),corpId});
		// The branch ids are joined into the HQL text as a comma list rather than bound as a
		// parameter.
		String idStr = StringUtils.join(ids, ",");
		List<Integer> uids = getCommonDao().find("select id.userId from WytCorpUser where id.branchId in ("+ idStr +") and wytCorpInfo.id=?",new Object[]{corpId});
		int[] idsArray = new int[uids.size()];
		for(int i = 0; i < idsArray.length; i++){
			idsArray[i] = uids.get(i);
		}
		return idsArray;
	}

	@Override
	public Boolean deleteUser(Integer userId) {
		// Any exception from the bulk delete is caught and reported as false; true means only that
		// the statement ran, even if it removed no rows.
		try{
			getCommonDao().executeUpdate("delete from WytCorpUser wur where wur.wytUser.id=?",userId);
		}catch(Exception e){
			return false;
		}
		return true;
	}

	@Override
	public void FuzzQueryUser(String dname, int flag, Integer corpID,
			PageResult pageResult) {
		// flag 1 matches the login name and flag 2 the display name; any other value adds no name
		// filter and lists the whole corporation, highest user id first.
		String hql = "from WytCorpUser wcu left join fetch wcu.wytUser where wcu.wytCorpInfo.id="+corpID;
		List<Object> params = new ArrayList<Object>();
		if(flag==1){
			hql+=" and wcu.wytUser.loginName like ?";
			params.add("%"+dname+"%");
		}else if(flag==2){
			hql+=" and wcu.wytUser.displayName like ?";
			params.add("%"+dname+"%");
		}
		hql+=" order by wcu.wytUser.id desc";
		getCommonDao().listPage(hql, pageResult, params);
	}

	/**
	 * Tells the base DAO which entity its generic operations work on.
	 */
	@Override
	protected Class<WytCorpUser> getEntityClass() {
		return WytCorpUser.class;
	}

	@Override
	public void delete(Class<WytCorpUser> clazz, int id) {
		// Deletes every row with this user id across branches; clazz plays no part in the query.
		getCommonDao().executeUpdate("delete from WytCorpUser where id.userId=?", id);
	}

	@Override
	public void clean(Integer corp) {
		// Finds the corporation's users through the branch table's corporation id rather than
		// through the record's own corporation link.
		getCommonDao().executeUpdate("delete from WytCorpUser where id.branchId in (select id from WytCorpBranchs where corpId=?)", corp);
	}

	@Override
	public void listPageByCorpNameAndUserName(String corpName, String userName,
			PageResult pr) {
		// Each pattern wraps its argument in %, so an empty corpName or userName matches anything;
		// userName is bound three times, once per name column.
		List<Object> params = new ArrayList<Object>();
		String hqlString = "from WytCorpUser corpUser where corpUser.wytCorpInfo.corpName like ? and (corpUser.trueName like ? or corpUser.loginName like ? or corpUser.displayName like ?)";
		params.add(new StringBuilder("%").append(corpName).append("%").toString());
		params.add(new StringBuilder("%").append(userName).append("%").toString());
		params.add(new StringBuilder("%").append(userName).append("%").toString());
		params.add(new StringBuilder("%").append(userName).append("%").toString());
		getCommonDao().listPage(hqlString, pr,params);
	}
	
	@Override
	public Long getBranchsMaxPos(Integer branchId) {
		Object o = getCommonDao().uniqueResult("select max(position) from WytCorpUser where wytCorpBranchs.id=?", new Object[]{branchId});
		if(o == null){
			return 0l;
		}
		return (Long)o;
	}
	
	@Override
	public Long getBranchsMinPos(Integer branchId) {
		Object o = getCommonDao().uniqueResult("select min(position) from WytCorpUser where wytCorpBranchs.id=?", new Object[]{branchId});
		if(o == null){
			return 1000l;
		}
		return (Long)o;
	}
	
	@Override
	public List<WytCorpUser> getCorpUsers(Integer corpId, String keyWords) {
		// Searches seven name forms, including the pinyin and pinyin-initial columns that init
		// fills, and skips users whose account is flagged deleted; 0 and 5 are passed to the
		// common DAO as the result window.
		String hql = new StringBuilder("from WytCorpUser corpuser left join fetch corpuser.wytUser user " +
				" where corpuser.wytCorpInfo.id=").append(corpId)
				.append(" and user.deleted=false and (corpuser.displayName like ? or corpuser.displayNamePinYin like ? " +
						"or corpuser.displayNamePinYinSimple like ? or corpuser.trueName like ? or corpuser.trueNamePinYin like ? " +
						"or corpuser.trueNamePinYinSimple like ? or corpuser.loginName like ?)").toString();
		return commonDao.get(hql, 
				new Object[]{new StringBuilder("%").append(keyWords).append("%").toString(),
						new StringBuilder("%").append(keyWords).append("%").toString(),
						new StringBuilder("%").append(keyWords).append("%").toString(),
						new StringBuilder("%").append(keyWords).append("%").toString(),
						new StringBuilder("%").append(keyWords).append("%").toString(),
						new StringBuilder("%").append(keyWords).append("%").toString(),
						new StringBuilder("%").append(keyWords).append("%").toString()},0,5);
	}


	@Override
	public WytCorpUser init(Integer bid, Integer uid, String account, String truename, Integer sex) {
		// bid must name an existing branch, because its corporation is read right away. The
		// display name and true name both take truename, each with full pinyin and head-letter
		// forms for search.
		WytCorpBranchs corpBranchs = wytCorpBranchsDao.selectPk(bid);
		WytCorpUser corpUser = new WytCorpUser();
		corpUser.setWytCorpBranchs(corpBranchs);
		corpUser.setWytCorpInfo(corpBranchs.getWytCorpInfo());
		corpUser.setCardSex(sex);
		corpUser.setSex(sex);
		corpUser.setDisplayName(truename);
		corpUser.setDisplayNamePinYin(PinYin.getPinYin(corpUser.getDisplayName()));
		corpUser.setDisplayNamePinYinSimple(PinYin.getPinYinHeadChar(corpUser.getDisplayName()));
		corpUser.setLoginName(account);
		corpUser.setTrueName(truename);
		corpUser.setTrueNamePinYin(PinYin.getPinYin(corpUser.getTrueName()));
		corpUser.setTrueNamePinYinSimple(PinYin.getPinYinHeadChar(corpUser.getTrueName()));
		corpUser.setWytUser(new WytUser(uid));
		corpUser.setId(new WytCorpUserId(bid, uid));
		// Takes the branch DAO's maximum position as given and falls back to 1000 when it reports
		// null.
		Long pos = wytCorpBranchsDao.getUserInBranchMaxPosition(bid);
		if(pos==null)pos=1000l;
		corpUser.setPosition(pos);
		insert(corpUser);
		
		// The card is keyed by the user, the constant 2 and the branch's corporation id, and
		// carries the same true name and sex.
		WytUserCard ucard = new WytUserCard(new WytUserCardId(uid, 2, corpBranchs.getCorpId()));
		ucard.setTrueName(truename);
		ucard.setSex(sex);
		wytUserCardDao.insert(ucard);
		// Looks up two role ids for this corporation by the names configured under
		// DefaultCorpUserRoleName and DefaultBranchUserRoleName, then inserts one grant per id
		// with grant id 0.
		Integer[] initRoles = {wytCorpRoleDao.getIdByName(ConfigurationManager.getInstance().getString("DefaultCorpUserRoleName"), corpBranchs.getWytCorpInfo().getId()),wytCorpRoleDao.getIdByName(ConfigurationManager.getInstance().getString("DefaultBranchUserRoleName"), corpBranchs.getWytCorpInfo().getId())};
		for(int i = 0; i < initRoles.length; i++){
			WytCorpUserRole wytCorpUserRole = new WytCorpUserRole();
			wytCorpUserRole.setId(new WytCorpUserRoleId(initRoles[i], uid));
			WytCorpRole role = new WytCorpRole();
			role.setId(initRoles[i]);
			wytCorpUserRole.setWytCorpRole(role);
			wytCorpUserRole.setWytUser(new WytUser(uid));
			wytCorpUserRole.setGrantId(0);
			wytCorpUserRoleDao.insert(wytCorpUserRole);
		}
		// A branch that gains a user has its leaf flag cleared, as in saveChangeBranch.
		if(corpBranchs.isLeaf())wytCorpBranchsDao.updateSetLeafBranchs(bid, false);
		return corpUser;
	}
	
	@Override
	public void clear(WytUser user) {
		// Copies the user's current account, display name and sex onto the corporate record, and
		// also uses the display name as the true name. No explicit save happens here, so the
		// changes reach the database only if the loaded entity is managed and flushed later. A
		// user without a record is ignored.
		WytCorpUser corpUser = getCorpUserByUserId(user.getId());
		if(corpUser!=null){
			corpUser.setLoginName(user.getDisplayAccount());
			corpUser.setDisplayName(user.getDisplayName());
			corpUser.setCardSex(user.getSex());
			corpUser.setSex(user.getSex());
			corpUser.setTrueName(user.getDisplayName());
			corpUser.setDisplayNamePinYin(PinYin.getPinYin(user.getDisplayName()));
			corpUser.setDisplayNamePinYinSimple(PinYin.getPinYinHeadChar(user.getDisplayName()));
		}
		
	}



    @Override
    public void getAllCorpUserByCorpId(Integer corpId, PageResult pageResult) {
        // Returns an unfiltered page of the corporation's users with no ordering.
        getCommonDao().listPage(new StringBuilder("from WytCorpUser user where user.wytCorpInfo.id=").append(corpId).toString(),pageResult);
    }

    @Override
    public void getAllCorpUserByCorpId(Integer corpId, String keyWords, PageResult pageResult) {
        String hqlString = new StringBuilder("from WytCorpUser user where user.wytCorpInfo.id=").append(corpId).toString();
        List<Object> params = new ArrayList<Object>();
        // Without keywords the query has no placeholders and params stays empty; with keywords,
        // the same %keyword% pattern binds to three name columns.
        if(StringUtils.isNotBlank(keyWords)){
            hqlString =new StringBuilder(hqlString).append(" and (trueName like ? or loginName like ? or displayName like ?)").toString();
            params.add(new StringBuilder("%").append(keyWords).append("%").toString());
            params.add(new StringBuilder("%").append(keyWords).append("%").toString());
            params.add(new StringBuilder("%").append(keyWords).append("%").toString());
        }
        getCommonDao().listPage(hqlString,pageResult,params);
    }


}
