/*
 * Declares the data-access contract for a corporation's branch tree, stored as WytCorpBranchs rows
 * keyed by Integer on top of the generic base DAO. The tree carries left/right (LR) bounds, so a
 * branch's subtree is every branch whose bounds lie inside its own; the user DAO relies on this
 * when it collects the users below a branch. Inserting or deleting a branch has to adjust those
 * bounds. Other methods read the bounds, list children, reorder siblings, check codes or names for
 * uniqueness within a corporation, and toggle a per-branch leaf flag.
 */
package cn.com.midelia.wyt.model.corp.dao;

import cn.com.midelia.util.LRValue;
import cn.com.midelia.wyt.model.dao.IBaseDao;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;
import cn.com.midelia.wyt.model.po.std.WytUser;

import java.util.List;

public interface IWytCorpBranchsDao extends IBaseDao<WytCorpBranchs,Integer>{

	/**
	 * 删除节点的时候要重建树的LR
	 * @param branch
	 */
	void updateMinusLRValue(WytCorpBranchs branch);
	
	/**
	 * 新增节点的时候要重建树的LR
	 * @param branch
	 * @return
	 */
	LRValue updatePlusLRValue(WytCorpBranchs branch);
	
	/**
	 * 获取整个树的深度和递归关系
	 * @param user
	 * @return
	 */
	List<WytCorpBranchs> get(WytUser user);
	/**
	 * 获取整个树的深度和递归关系
	 * @param corpId
	 * @return
	 */
	List<WytCorpBranchs> getByCorpId(Integer corpId);
	
	/**
	 * 是否为叶子节点
	 * @param id
	 * @return
	 */
	Boolean isLeafBranchs(Integer id);
	
	/**
	 * 根据上级节点获取子节点
	 * @param pid
	 * @return
	 */
	List<WytCorpBranchs> getByParentId(Integer pid, Integer corpId);
	
	void saveChangeParentBranch(WytCorpBranchs branch);
	
	void saveSiblingBranchs(WytCorpBranchs branch, Integer parent);
	
	void saveArrowBottom(Integer branch);
	
	void saveArrowTop(Integer branch);
	
	Boolean isBranchCodeExists(Integer corpId, String branchCode, Integer branchId);
	
	Boolean isBranchCodeExists(Integer corpId, String branchCode);
	
	/**
	 * 保存部门时，验证同一级目录下部门名称不能重复
	 * @param corpId
	 * @param branchName
	 * @return
	 */
	Boolean isBranchNameExists(Integer corpId, String branchName, Integer branchPid, Integer branchId);
	
	Boolean isBranchNameExists(Integer corpId, String branchName, String pCode);
	
	void deleteBranchs(Integer corp);
	
	/**
	 * Sets the leaf flag directly. The user DAO calls it to clear the flag when a branch gains a
	 * user, and to set it again when a branch reported as a leaf loses its last user.
	 */
	void updateSetLeafBranchs(Integer branchId, Boolean isLeaf);
	
	void saveImportData(WytCorpBranchs branch);
	
	Integer getIdByCode(Integer corpId, String code);
	
	Boolean isBranchExists(Integer id);
	
	List<Integer> getCanMngBranchs(Integer uid);
	
	List<Integer> getUserBizBranch(Integer userId);
	
	WytCorpBranchs getONBranch(Integer corp);
	
	List<WytCorpBranchs> getBranchPath(Integer branchID);
	
	/**
	 * Returns one branch's lft/rgt pair. The user DAO uses the result without a null check and
	 * treats both ends as inclusive bounds in a subtree query.
	 */
	LRValue getLRValue(Integer branchID , Integer corpId);
	
	List<Integer> getChildBranchs(Integer pid);
	
	List<Integer> getChildBranchs(Integer pid, LRValue lrValue, Integer corpId);
	
	void updateSyncLRValue();
	
	WytCorpBranchs getByUID(Integer userId);
	
	void clean(Integer corpId);
	
	/**
	 * 创建企业时候创建一个部门
	 * @param wytCorpBranchs
	 */
	void updateBranchInfo(WytCorpBranchs wytCorpBranchs);
	
	Integer getUsersInBranchCount(Integer branchId);
	
	/**
	 * May return null; the user DAO's init puts 1000 in place of a null result.
	 */
	Long getUserInBranchMaxPosition(Integer branchId);
	
	/**
	 * 获取当前所有开通部门的数量
	 * @param corpId
	 * @return
	 */
	Long getNowBranch(int corpId);
	/**
	 * 普通用户登陆获取正在使用的部门数量
	 */
	public Long getNowZJBranch(int corpId,int userId);
	
	WytCorpBranchs  getcorpBranchsById(int id);
	
	/**
	 * 查询管理员所有部门的账户
	 * @param corpId
	 * @param id
	 * @return
	 */
	Long getcorpNowBranchNum(Object corpId, int id);
	
	void rebuildLRValue(Integer corpId);
	
	WytCorpBranchs getOrgBranchs(Integer branchsId);

}
