package cn.com.midelia.im.cluster.dto.syscustomerservice;

import cn.com.midelia.im.cluster.dto.base.BaseDto;

/**
 * 系统客服变更, published on "SysCustomerServiceChangeDto-topic" when the system customer service
 * groups or users change.
 */
public class SysCustomerServiceChangeDto extends BaseDto {

	private static final long serialVersionUID = 7745391036934468591L;
}
