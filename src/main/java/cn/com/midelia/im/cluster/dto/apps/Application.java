package cn.com.midelia.im.cluster.dto.apps;

import cn.com.midelia.im.cluster.dto.base.BaseDto;

/**
 * 应用: an application shown to clients at a position of the client window.
 */
public class Application extends BaseDto {

	private static final long serialVersionUID = 6160227813577437735L;

	private Integer position;

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}
}
