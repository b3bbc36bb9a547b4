/*
 * Broadcasts the current login-logo advert data to the cluster. changeLogo reads the cached entry
 * keyed by the WytSysAdverLoginLogo class name, copies its JSON and version into a protocol object
 * and publishes it on a Hazelcast topic, which delivers it to the topic's listeners across the
 * cluster.
 */
package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.im.cluster.cache.data.DataInfo;
import cn.com.midelia.im.cluster.cache.data.DataInfoManager;
import cn.com.midelia.im.cluster.logic.IAdvertLogic;
import cn.com.midelia.im.protocol.advurl.GetWytSysAdverLoginLogoProtocol;
import cn.com.midelia.wyt.model.po.std.WytSysAdverLoginLogo;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;

import org.springframework.stereotype.Component;

@Component
public class AdvertLogic implements IAdvertLogic {

	@Override
	public void changeLogo() {
		final DataInfo dataInfo = DataInfoManager.getInstance().getDataInfo(WytSysAdverLoginLogo.class.getSimpleName());
		GetWytSysAdverLoginLogoProtocol getAdvUrlResultProtocol = new GetWytSysAdverLoginLogoProtocol();
		getAdvUrlResultProtocol.setAdvUrlJson(dataInfo.getData());
		getAdvUrlResultProtocol.setVersion(dataInfo.getVersion());
	
		//发送，集群间的消息
		ITopic<GetWytSysAdverLoginLogoProtocol> topic = Hazelcast.getTopic(
				GetWytSysAdverLoginLogoProtocol.class.getSimpleName() + "-topic");
		// The topic name is the protocol's simple class name plus "-topic", so listeners must
		// subscribe under exactly that name.
		topic.publish(getAdvUrlResultProtocol);
	}
}
