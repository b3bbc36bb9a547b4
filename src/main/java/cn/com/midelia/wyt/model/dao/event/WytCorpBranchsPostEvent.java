/*
 * Mirrors each insert, update and delete of a WytCorpBranchs row into the cluster branch cache
 * held by BranchsInfoManager, then refreshes the structure users of the owning corp when that corp
 * is cached. Insert builds a new BranchsInfo from the entity's id, parent, name, corp and
 * position; update rewrites those fields on the already cached BranchsInfo and calls
 * refreshCorpBranchs; delete removes it by id. The getLoadDefaultBranch flag decides whether
 * branches coded "DEFAULT" enter the cache at all, and the insert and update paths apply the same
 * test.
 */
package cn.com.midelia.wyt.model.dao.event;

import cn.com.midelia.im.cluster.cache.CacheManager;
import cn.com.midelia.im.cluster.cache.corp.BranchsInfo;
import cn.com.midelia.im.cluster.cache.corp.BranchsInfoManager;
import cn.com.midelia.im.cluster.cache.corp.CorpInfoManager;
import cn.com.midelia.wyt.model.po.std.WytCorpBranchs;

import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostUpdateEvent;
import org.springframework.stereotype.Component;

@Component
public class WytCorpBranchsPostEvent extends
		FocuEntityPostEvent<WytCorpBranchs> {
	private static final long serialVersionUID = -2377236354555341772L;

	@Override
	protected Class<WytCorpBranchs> getClassType() {
		return WytCorpBranchs.class;
	}

	/**
	 * Refreshes the cached corp's structure users. A corp not in the cache is left to its first
	 * read, which loads it whole from the database (loading it here, in the session that fires
	 * this event, would load the branch being inserted a second time).
	 */
	private void refreshCorpDataVersion(Integer corpID) {
		if (CorpInfoManager.getInstance().clusterExists(corpID)) {
			CorpInfoManager.getInstance().getCorpInfo(corpID).refreshStructureUser();
		}
	}

	@Override
	protected void onPostDelete(PostDeleteEvent event, WytCorpBranchs t) {
		BranchsInfoManager.getInstance().deleteBranchsInfo(t.getId());
		this.refreshCorpDataVersion(t.getCorpId());
		if (log.isDebugEnabled()) {
			log.debug("成功删除了一个部门信息");
		}
	}

	@Override
	protected void onPostInsert(PostInsertEvent event, WytCorpBranchs t) {
		if(CacheManager.getInstance().getLoadDefaultBranch()){
			BranchsInfo branchsInfo = new BranchsInfo();
			branchsInfo.setId(t.getId());
			branchsInfo.setParentId(t.getParentId());
			branchsInfo.setBranchsName(t.getBranchName());
			branchsInfo.setCorpId(t.getCorpId());
			branchsInfo.setPos(t.getPosition());
			BranchsInfoManager.getInstance().addBranchsInfo(branchsInfo);
		}
		else{
			// equals is called on the branch code itself, so the code must be non-null whenever
			// the flag is off.
			if(!t.getBranchCode().equals("DEFAULT")){
				BranchsInfo branchsInfo = new BranchsInfo();
				branchsInfo.setId(t.getId());
				branchsInfo.setParentId(t.getParentId());
				branchsInfo.setBranchsName(t.getBranchName());
				branchsInfo.setCorpId(t.getCorpId());
				branchsInfo.setPos(t.getPosition());
				BranchsInfoManager.getInstance().addBranchsInfo(branchsInfo);
			}
		}
		
		this.refreshCorpDataVersion(t.getCorpId());
		if (log.isDebugEnabled()) {
			log.debug("成功添加了一个部门信息");
		}
	}

	@Override
	protected void onPostUpdate(PostUpdateEvent event, WytCorpBranchs t) {
		if(CacheManager.getInstance().getLoadDefaultBranch()){
			// The cached object is read and dereferenced directly, so the branch must already be
			// in the cache; insert puts it there under the same flag and code test, so a "DEFAULT"
			// branch skipped on insert is skipped here too.
			BranchsInfo branchsInfo = BranchsInfoManager.getInstance()
					.getBranchsInfo(t.getId());
			branchsInfo.setId(t.getId());
			branchsInfo.setParentId(t.getParentId());
			branchsInfo.setBranchsName(t.getBranchName());
			branchsInfo.setCorpId(t.getCorpId());
			branchsInfo.setPos(t.getPosition());
			// Runs after all setters, so the refresh sees the complete new state of the branch.
			branchsInfo.refreshCorpBranchs();
		}
		else{
			if(!t.getBranchCode().equals("DEFAULT")){
				BranchsInfo branchsInfo = BranchsInfoManager.getInstance()
						.getBranchsInfo(t.getId());
				branchsInfo.setId(t.getId());
				branchsInfo.setParentId(t.getParentId());
				branchsInfo.setBranchsName(t.getBranchName());
				branchsInfo.setCorpId(t.getCorpId());
				branchsInfo.setPos(t.getPosition());
				branchsInfo.refreshCorpBranchs();
			}
		}
		
		// Runs on every path, whatever the flag and branch code, just as in insert and delete.
		this.refreshCorpDataVersion(t.getCorpId());
		if (log.isDebugEnabled()) {
			log.debug("成功更新了一个部门信息");
		}
	}

}
