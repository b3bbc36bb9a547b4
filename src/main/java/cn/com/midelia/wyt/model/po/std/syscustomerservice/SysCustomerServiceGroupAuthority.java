/*
 * JPA entity whose only content is its (group id, role level id) key. One row exists for each role
 * level the group is shown to.
 */
package cn.com.midelia.wyt.model.po.std.syscustomerservice;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 客服分组对某一用户角色级别可见
 */
@Entity
@Table(name = "SYS_SysCustomerServiceGroupAuthority")
public class SysCustomerServiceGroupAuthority implements Serializable {
	private static final long serialVersionUID = 7461230958216478810L;

	/**
	 * There are no other columns, so inserting or deleting the row is the only possible change.
	 */
	@EmbeddedId
	private SysCustomerServiceGroupAuthorityId id;// 主键

	public SysCustomerServiceGroupAuthorityId getId() {
		return id;
	}

	public void setId(SysCustomerServiceGroupAuthorityId id) {
		this.id = id;
	}
}
