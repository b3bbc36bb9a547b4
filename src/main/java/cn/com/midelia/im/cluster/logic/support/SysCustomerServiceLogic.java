/*
 * Announces a customer-service change by publishing a new, empty SysCustomerServiceChangeDto on
 * the Hazelcast topic whose name is the DTO's simple class name plus "-topic". Every subscriber to
 * that topic receives it.
 */
package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.im.cluster.dto.syscustomerservice.SysCustomerServiceChangeDto;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;

public class SysCustomerServiceLogic
{

	public static void change()
	{
		ITopic<SysCustomerServiceChangeDto> topic = Hazelcast
				.getTopic(SysCustomerServiceChangeDto.class.getSimpleName()
						+ "-topic");// 名称不可改变
		SysCustomerServiceChangeDto sysCustomerServiceChangeDto = new SysCustomerServiceChangeDto();
		topic.publish(sysCustomerServiceChangeDto);
	}

}
