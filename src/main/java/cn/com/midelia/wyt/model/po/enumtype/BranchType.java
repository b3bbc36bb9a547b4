/*
 * Department kinds. WytCorpBranchs stores this by ordinal, so NORMAL_BRANCH is written as 0.
 */
package cn.com.midelia.wyt.model.po.enumtype;

/**
 * 部门类型
 */
public enum BranchType {
	NORMAL_BRANCH;// 普通部门

	public static BranchType getNormalBranch() {
		return NORMAL_BRANCH;
	}
}
