/*
 * Maps one extra-information row per branch. The id is not generated, so the caller must assign
 * the branch's ID before persisting a new row.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 部门附加信息，主键即部门ID
 */
@Entity
@Table(name = "WYT_CorpBranchsInfo")
public class WytCorpBranchsInfo implements Serializable {
	private static final long serialVersionUID = -3520137775851606409L;

	@Id
	private Integer id;// 主键，与部门ID相同

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
