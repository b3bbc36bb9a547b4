/*
 * JPA entity that stores one integer version for each named data set. The key is a string name,
 * not a generated number.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 公共数据版本，每个数据表（以实体类简单名为键，如WytRoleLevel）一条
 */
@Entity
@Table(name = "WYT_DataVersion")
public class WytDataVersion implements Serializable {
	private static final long serialVersionUID = 6733131366023003391L;

	/**
	 * The key is never generated, so the name must be set before the row is saved. A new instance
	 * starts at version 0.
	 */
	@Id
	private String id;// 数据名称，实体类简单名

	private int version;// 版本号

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
