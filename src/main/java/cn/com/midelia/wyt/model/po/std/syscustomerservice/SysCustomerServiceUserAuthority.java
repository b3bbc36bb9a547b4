/*
 * JPA entity whose only content is its (customer service user id, role level id) key. One row
 * exists for each role level the person is shown to.
 */
package cn.com.midelia.wyt.model.po.std.syscustomerservice;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 客服人员对某一用户角色级别可见
 */
@Entity
@Table(name = "SYS_SysCustomerServiceUserAuthority")
public class SysCustomerServiceUserAuthority implements Serializable {
	private static final long serialVersionUID = -640182337519288674L;

	/**
	 * With no other columns, inserting or deleting the row is the only possible change.
	 */
	@EmbeddedId
	private SysCustomerServiceUserAuthorityId id;// 主键

	public SysCustomerServiceUserAuthorityId getId() {
		return id;
	}

	public void setId(SysCustomerServiceUserAuthorityId id) {
		this.id = id;
	}
}
