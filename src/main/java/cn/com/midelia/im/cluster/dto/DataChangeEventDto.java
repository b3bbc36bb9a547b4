package cn.com.midelia.im.cluster.dto;

import cn.com.midelia.im.cluster.dto.base.BaseDto;

/**
 * 数据变更事件, published on "DataChangeEventDto-topic" when cached data has changed.
 */
public class DataChangeEventDto extends BaseDto {

	private static final long serialVersionUID = -4316512316349431245L;
}
