package cn.com.midelia.im.store;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;
import com.hazelcast.core.MessageListener;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writes the objects of type T published on the cluster topic "<simple name of T>-topic" (the
 * topic GlobalTopicManager.publish uses). Each subclass bean subscribes itself when it is created.
 */
public abstract class BaseWriter<T> implements MessageListener<T> {

	protected Log log = LogFactory.getLog(getClass());

	protected abstract Class<T> getClassType();

	@PostConstruct
	public void subscribe() {
		ITopic<T> topic = Hazelcast.getTopic(getClassType().getSimpleName() + "-topic");
		topic.addMessageListener(this);
	}
}
