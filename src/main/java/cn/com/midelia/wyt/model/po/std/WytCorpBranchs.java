/*
 * Entity for an enterprise department, stored as a tree in two ways: parentId names the direct
 * parent, and lft/rgt hold nested-set bounds. The corporation is mapped twice over the CorpID
 * column, once as a writable id and once as a lazy, read-only link. The full constructor sets the
 * descriptive fields and the parent, leaves id, lft and rgt null, and leaf starts as true.
 */
package cn.com.midelia.wyt.model.po.std;

import cn.com.midelia.wyt.model.po.enumtype.BranchType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 企业部门(按lft/rgt嵌套集合存储的树)
 */
@Entity
@Table(name = "WYT_CorpBranchs")
public class WytCorpBranchs implements Serializable {
	private static final long serialVersionUID = -5206981846093264307L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * The writable side of CorpID. If only wytCorpInfo is set, this stays null and the column is
	 * not filled on insert.
	 */
	@Column(name = "CorpID")
	private Integer corpId;// 所属企业ID

	/**
	 * Read-only view of the CorpID column; corpId is the value written.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CorpID", insertable = false, updatable = false)
	private WytCorpInfo wytCorpInfo;// 所属企业

	/**
	 * Stored by ordinal, so NORMAL_BRANCH is written as 0.
	 */
	@Enumerated
	private BranchType branchType;// 部门类型

	private String branchName;// 部门名称

	/**
	 * A boxed Long, so an unset position is null rather than 0.
	 */
	private Long position;// 排序位置

	private Integer parentId;// 上级部门ID，0为顶级

	private String branchCode;// 部门编码，默认部门为DEFAULT

	private String shortName;// 部门简称

	/**
	 * In the nested-set model, a descendant's lft and rgt lie strictly between its ancestor's. For
	 * example, a department with bounds 1 and 6 holds children with bounds 2 to 3 and 4 to 5.
	 */
	private Long lft;// 嵌套集合左值

	private Long rgt;// 嵌套集合右值

	/**
	 * Starts as true on every new object, whichever constructor is used. Only a call to
	 * setLeaf(false) changes it.
	 */
	private boolean leaf = true;// 是否叶子节点(无下级部门与用户)

	public WytCorpBranchs() {
		super();
	}

	public WytCorpBranchs(Integer corpId, BranchType branchType, String branchName, Long position, Integer parentId,
			String branchCode, String shortName) {
		super();
		this.corpId = corpId;
		this.branchType = branchType;
		this.branchName = branchName;
		this.position = position;
		this.parentId = parentId;
		this.branchCode = branchCode;
		this.shortName = shortName;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCorpId() {
		return corpId;
	}

	public void setCorpId(Integer corpId) {
		this.corpId = corpId;
	}

	public WytCorpInfo getWytCorpInfo() {
		return wytCorpInfo;
	}

	public void setWytCorpInfo(WytCorpInfo wytCorpInfo) {
		this.wytCorpInfo = wytCorpInfo;
	}

	public BranchType getBranchType() {
		return branchType;
	}

	public void setBranchType(BranchType branchType) {
		this.branchType = branchType;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public Long getPosition() {
		return position;
	}

	public void setPosition(Long position) {
		this.position = position;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public Long getLft() {
		return lft;
	}

	public void setLft(Long lft) {
		this.lft = lft;
	}

	public Long getRgt() {
		return rgt;
	}

	public void setRgt(Long rgt) {
		this.rgt = rgt;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}
}
