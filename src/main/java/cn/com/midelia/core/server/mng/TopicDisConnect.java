/*
 * Receives client IDs published on the cluster disconnect topic and runs a DisConnectThreadTask
 * for each on ClientManager's shared pool; constructing it registers it as the listener.
 */
package cn.com.midelia.core.server.mng;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;
import com.hazelcast.core.Message;
import com.hazelcast.core.MessageListener;

class TopicDisConnect implements MessageListener<Long>{
	protected ITopic<Long> topicDisConnect = Hazelcast.getTopic("topicDisConnect");
	public TopicDisConnect(){
		topicDisConnect.addMessageListener(this);
	}
	@Override
	public void onMessage(Message<Long> message) {
		ClientManager.processThreadPool.execute(new DisConnectThreadTask(message.getMessageObject()));
	}
}
