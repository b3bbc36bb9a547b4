/*
 * Carries one branch of a corporation, linked to its corp and parent branch by id, and can push
 * itself into the cluster cache; it is Serializable so Hazelcast can store it.
 */
package cn.com.midelia.im.cluster.cache.corp;

import java.io.Serializable;

/**
 * <p>标题: 集团分支信息类 </p>
 * <p>功能: 定义集团分支的基本信息 </p>
 */
public class BranchsInfo implements Serializable {

	private static final long serialVersionUID = 3359550446757075969L;
	private Integer id;
	private Integer corpId;
	private Integer parentId;
	private String branchsName;
	private long pos;

	public Integer getId() {
		return this.id;
	}

	public void refreshCorpBranchs() {
		// Replaces any cached branch with the same id; the id must be set first, since it is the
		// map key.
		BranchsInfoManager.getInstance().addBranchsInfo(this);
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getBranchsName() {
		return this.branchsName;
	}

	public void setBranchsName(String branchsName) {
		this.branchsName = branchsName;
	}

	public Integer getCorpId() {
		return this.corpId;
	}

	public void setCorpId(Integer corpId) {
		this.corpId = corpId;
	}

	public Integer getParentId() {
		return this.parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public long getPos() {
		return this.pos;
	}

	public void setPos(long pos) {
		this.pos = pos;
	}
}
