/*
 * Maps an enterprise role owned by one corporation, with its creator's ID and its name. Users
 * receive roles through WytCorpUserRole, and applications are opened to roles through
 * WytCorpIndustryApplicationsAuthority.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 企业角色(企业管理员、机构管理员、企业人员等)
 */
@Entity
@Table(name = "WYT_CorpRole")
public class WytCorpRole implements Serializable {
	private static final long serialVersionUID = -2593434651406580741L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	/**
	 * The CorpID column is written from this reference, so a role saved with a null corporation is
	 * stored with a null CorpID.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CorpID")
	private WytCorpInfo wytCorpInfo;// 所属企业

	private Integer creater;// 创建者ID，0为系统

	private String roleName;// 角色名称

	public WytCorpRole() {
		super();
	}

	/**
	 * Leaves id null for the provider to generate. creater is an Integer ID, not a user reference,
	 * so no user entity is loaded for it.
	 */
	public WytCorpRole(WytCorpInfo wytCorpInfo, Integer creater, String roleName) {
		super();
		this.wytCorpInfo = wytCorpInfo;
		this.creater = creater;
		this.roleName = roleName;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public WytCorpInfo getWytCorpInfo() {
		return wytCorpInfo;
	}

	public void setWytCorpInfo(WytCorpInfo wytCorpInfo) {
		this.wytCorpInfo = wytCorpInfo;
	}

	public Integer getCreater() {
		return creater;
	}

	public void setCreater(Integer creater) {
		this.creater = creater;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
