/*
 * Broadcasts a transit protocol by publishing it on the Hazelcast topic whose name is
 * TransitProtocol's simple class name plus "-topic".
 */
package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.core.protocol.transit.TransitProtocol;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;

public class TransitProtocolLogic
{

	public static void broadcastProtocol(TransitProtocol transitProtocol)
	{
		ITopic<TransitProtocol> topic = Hazelcast
				.getTopic(TransitProtocol.class.getSimpleName() + "-topic");// 名称不可改变
		topic.publish(transitProtocol);
	}
}
