/*
 * Links a branch to an industry application it may use, keyed by the pair in
 * WytCorpIndustryAppBranchsId, with a sort weight per link. The IndustryAppID column belongs to
 * the key, and industryApp only reads the application through that same column.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 部门可用的企业行业应用
 */
@Entity
@Table(name = "WYT_CorpIndustryAppBranchs")
public class WytCorpIndustryAppBranchs implements Serializable {
	private static final long serialVersionUID = -2711493385137993914L;

	@EmbeddedId
	private WytCorpIndustryAppBranchsId id;// 主键：部门ID与应用ID

	/**
	 * The join column is neither insertable nor updatable, so setIndustryApp does not change the
	 * stored link; change id.industryAppId instead.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IndustryAppID", insertable = false, updatable = false)
	private WytCorpIndustryApplications industryApp;// 应用

	private int sort;// 排序，大者在前

	public WytCorpIndustryAppBranchsId getId() {
		return id;
	}

	public void setId(WytCorpIndustryAppBranchsId id) {
		this.id = id;
	}

	public WytCorpIndustryApplications getIndustryApp() {
		return industryApp;
	}

	public void setIndustryApp(WytCorpIndustryApplications industryApp) {
		this.industryApp = industryApp;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
