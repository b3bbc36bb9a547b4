package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 敏感字; its class name also names the cached data of the sensitive words
 */
@Entity
@Table(name = "WYT_SensitiveChars")
public class WytSensitiveChars implements Serializable {
	private static final long serialVersionUID = 5560227349962815034L;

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
