/*
 * Declares data access for corporate user records, stored as WytCorpUser rows keyed by
 * WytCorpUserId, which the implementation builds from a branch id and a user id. Lookups go by
 * user, branch or corporation. Paged searches fill a caller-supplied PageResult instead of
 * returning a list. Other methods move a user between branches, create a record with its defaults,
 * or refresh it from the user's profile. Each record holds a position used to order users within a
 * branch.
 */
package cn.com.midelia.wyt.model.corp.dao;

import cn.com.midelia.util.PageResult;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpUser;
import cn.com.midelia.wyt.model.po.std.WytCorpUserId;
import cn.com.midelia.wyt.model.po.std.WytUser;

import java.util.List;

public interface IWytCorpUserDao extends IBaseDao<WytCorpUser,WytCorpUserId>{

	/**
	 * 获取指定的企业内用户
	 * 
	 * @param corpId 企业id
	 * @param keyWords 用户名称(truename,loginname,displayname)
	 * @return
	 */
	List<WytCorpUser> getCorpUsersFuzzy(Integer corpId, String keyWords);

	WytCorpUser getByUserId(Integer id);
	/**
	 * 获取部门的用户，要求根据pos排序。
	 * @param id
	 * @return
	 */
	List<WytCorpUser> getByBranchId(Integer id);
	/**
	 * 获取企业的用户，先根据pos排序，然后根据用户id排序。
	 * @param id
	 * @return
	 */
	List<WytCorpUser> getByCorpId(Integer id);
	
	/**
	 * @param uid
	 * @param branch
	 * 在部门变换时调用
	 * 该部门之前维护最大pos，然后进行+1000的赋值。
	 */
	void saveChangeBranch(Integer uid, Integer branch);
	
	WytCorpUser getCorpUserByUserId(Integer uid);
	
	WytCorpUser getByUserIdForBranch(Integer uid) ;
	
	
	Boolean deleteUser(Integer id);
	
	void listPageByBranchId(Integer branchId , PageResult pr);
	
	Long getCountByBranchId(Integer branchId);
	
	/**
	 * Reads only the branch half of the composite key for the given user.
	 */
	Integer getBranchIDByUserId(Integer uid);
	
	List<WytCorpUser> getUserBranchUsers(Integer uid);
	
	List<WytCorpUser> getUserBranchUsers(Integer uid, Long dkid);
	
	void searchUserByPage(String key , PageResult pr);
	
	/**
	 * 查询指定企业的用户
	 * @param corpId
	 * @param key
	 * @param pr
	 */
	void searchUserByCorpId(Integer corpId, String key, PageResult pr);
	
	/**
	 * Covers the whole subtree under the branch, including the branch itself, not only its direct
	 * members.
	 */
	int[] getAllUsersByBId(Integer branchId,Integer corpId);
	
	void FuzzQueryUser(String dname,int flag,Integer corpID,PageResult pr);
	
	void delete(Class<WytCorpUser> clazz, int id);
	
	void clean(Integer corpId);
	
	void listPageByCorpNameAndUserName(String corpName , String userName, PageResult pr);
	
	/**
	 * Reports 0 when the branch has no users.
	 */
	Long getBranchsMaxPos(Integer branch);
	
	/**
	 * Reports 1000 when the branch has no users.
	 */
	Long getBranchsMinPos(Integer branch);
	
	List<WytCorpUser> getCorpUsers(Integer corpId , String personName);
	
	/**
	 * Inserts the corporate record, a user card and two default role grants in one call, and
	 * returns the new record.
	 */
	WytCorpUser init(Integer bid,Integer uid,String account,String truename,Integer sex);
	
	/**
	 * 	用用户的当前资料更新其企业用户信息
	 * @param user
	 */
	void clear(WytUser user);


    void getAllCorpUserByCorpId(Integer corpId, PageResult pageResult);

    void getAllCorpUserByCorpId(Integer corpId, String keyWords, PageResult pageResult);
}
