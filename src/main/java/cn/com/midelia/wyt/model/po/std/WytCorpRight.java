/*
 * Maps a corporate right that carries nothing but its generated key. Levels refer to rights
 * through the list in WytCorpLevel.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 企业权限
 */
@Entity
@Table(name = "WYT_CorpRight")
public class WytCorpRight implements Serializable {
	private static final long serialVersionUID = -6446915683311869716L;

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
