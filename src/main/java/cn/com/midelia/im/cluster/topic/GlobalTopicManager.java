package cn.com.midelia.im.cluster.topic;

import com.hazelcast.core.Hazelcast;

/**
 * Publishes cluster messages: each on the topic named after its class, e.g. "SqlDataBase-topic".
 */
public class GlobalTopicManager {

	public static void publish(Object dto) {
		Hazelcast.getTopic(dto.getClass().getSimpleName() + "-topic").publish(dto);
	}
}
