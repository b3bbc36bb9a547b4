/*
 * Mapped superclass that gives each subclass entity a database-generated Integer primary key,
 * which is null until the row is saved, and no other columns.
 */
package cn.com.midelia.wyt.model.po.base;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 登录用户的公共基类(保存在session中的当前用户)
 */
@MappedSuperclass
public abstract class User implements Serializable {
	private static final long serialVersionUID = -2406311960264170914L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
