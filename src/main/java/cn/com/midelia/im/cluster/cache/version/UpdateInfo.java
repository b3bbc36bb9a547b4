package cn.com.midelia.im.cluster.cache.version;

import java.io.Serializable;

/**
 * 升级包: the client update a download path belongs to.
 */
public class UpdateInfo implements Serializable {

	private static final long serialVersionUID = 7309458153466071203L;

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
