package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 登录窗口广告图片; its class name also names the cached data of the login adverts
 */
@Entity
@Table(name = "WYT_SysAdverLoginLogo")
public class WytSysAdverLoginLogo implements Serializable {
	private static final long serialVersionUID = -3371509260187306718L;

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
