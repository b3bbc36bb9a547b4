/*
 * Records that an enterprise role may use an industry application. The row carries only its
 * composite key, so granting or revoking access means inserting or deleting a row.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 企业角色可用的企业行业应用
 */
@Entity
@Table(name = "WYT_CorpIndustryApplicationsAuthority")
public class WytCorpIndustryApplicationsAuthority implements Serializable {
	private static final long serialVersionUID = 2659914570130288723L;

	@EmbeddedId
	private WytCorpIndustryApplicationsAuthorityId id;// 主键：应用ID与角色ID

	public WytCorpIndustryApplicationsAuthorityId getId() {
		return id;
	}

	public void setId(WytCorpIndustryApplicationsAuthorityId id) {
		this.id = id;
	}
}
