package cn.com.midelia.im.cluster.customerservice;

import cn.com.midelia.im.cluster.dto.base.BaseDto;

/**
 * 在线客服: a customer service user and its service state (1 serving, 0 off).
 */
public class CustomerServiceUser extends BaseDto {

	private static final long serialVersionUID = -1150981306542216862L;

	private Integer id;
	private int state;

	public CustomerServiceUser(Integer id, int state) {
		this.id = id;
		this.state = state;
	}

	public Integer getId() {
		return id;
	}

	public int getState() {
		return state;
	}
}
