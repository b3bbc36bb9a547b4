/*
 * Holds a member role: a generated key, its name and the path of its icon. WytRoleLevel rows
 * belong to a role through RoleID, and WytIndustryApplications lists the roles allowed to use an
 * application.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 会员角色
 */
@Entity
@Table(name = "WYT_Role")
public class WytRole implements Serializable {
	private static final long serialVersionUID = 8363584407979485942L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String name;// 角色名称

	private String roleIcon;// 角色图标路径

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoleIcon() {
		return roleIcon;
	}

	public void setRoleIcon(String roleIcon) {
		this.roleIcon = roleIcon;
	}
}
