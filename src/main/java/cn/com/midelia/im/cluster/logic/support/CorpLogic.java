/*
 * Publishes the corporation ID to the Hazelcast topic "TopicCorpUpdateBranchUser", so it reaches
 * every cluster member subscribed to that topic; nothing else is done locally.
 */
package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.im.cluster.logic.ICorpLogic;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;

import org.springframework.stereotype.Component;

@Component
public class CorpLogic implements ICorpLogic {
	@Override
	public void updateBranchAndUserToClient(int corpID) {
		ITopic<Integer> topicCorpUpdateBranchUser = Hazelcast.getTopic("TopicCorpUpdateBranchUser");
		topicCorpUpdateBranchUser.publish(corpID);
	}

}
