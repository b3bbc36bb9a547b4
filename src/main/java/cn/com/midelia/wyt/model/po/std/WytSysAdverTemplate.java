/*
 * Maps an advert template by its generated key; WytSysAdvertisingClick refers to it through TplID.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 广告模板
 */
@Entity
@Table(name = "WYT_SysAdverTemplate")
public class WytSysAdverTemplate implements Serializable {
	private static final long serialVersionUID = 1262874079128514631L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	public WytSysAdverTemplate() {
		super();
	}

	/**
	 * Builds an instance that carries only an id, for example to pass to
	 * WytSysAdvertisingClick.setTpl for an existing template.
	 */
	public WytSysAdverTemplate(Integer id) {
		super();
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
