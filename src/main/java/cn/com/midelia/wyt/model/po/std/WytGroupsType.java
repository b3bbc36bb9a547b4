/*
 * JPA entity for a group type. A type may sit under another type through parentId, which forms a
 * tree.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 群类型
 */
@Entity
@Table(name = "WYT_GroupsType")
public class WytGroupsType implements Serializable {
	private static final long serialVersionUID = -1730142987879398416L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String typeName;// 类型名称

	/**
	 * Both null and 0 mean top level, so a root check needs parentId == null || parentId == 0. It
	 * is a plain id, not an association.
	 */
	private Integer parentId;// 上级类型ID，顶级类型为空或0

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
}
