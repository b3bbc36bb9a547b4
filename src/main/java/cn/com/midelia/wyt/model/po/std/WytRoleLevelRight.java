/*
 * Stores the value that one role level holds for one right, under a composite key made of that
 * level and the WytLevelRight.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 会员角色级别的权限值
 */
@Entity
@Table(name = "WYT_RoleLevelRight")
public class WytRoleLevelRight implements Serializable {
	private static final long serialVersionUID = 7192220345621241919L;

	/**
	 * Nothing is generated here: build a WytRoleLevelRightId from both parts before saving.
	 */
	@EmbeddedId
	private WytRoleLevelRightId id;// 主键：角色级别+权限项

	private String val;// 权限值

	public WytRoleLevelRightId getId() {
		return id;
	}

	public void setId(WytRoleLevelRightId id) {
		this.id = id;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
