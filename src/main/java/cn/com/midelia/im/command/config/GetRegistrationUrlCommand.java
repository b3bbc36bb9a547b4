/*
 * Replies to a registration URL request with the value of the configuration key "RegistrationUrl".
 * The reply is encoded into a string and reused for five seconds before it is read and encoded
 * again. The incoming request object is recycled through readProtocolQueue for later calls to
 * getProtocolObject.
 */
package cn.com.midelia.im.command.config;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.configuration.GetUrlProtocol;
import cn.com.midelia.im.protocol.configuration.GetUrlResultProtocol;

import org.springframework.stereotype.Component;

@Component
public class GetRegistrationUrlCommand extends BaseCommand<AbstractClient, GetUrlProtocol>{

	protected String sendStr = null;
	protected long oldtimer = 0;
	@Override
	public void doCommand(AbstractClient client, GetUrlProtocol protocol) {
		try{
			// Example: last build at t=20000 ms. A request at t=25000 (5000 ms later, not more)
			// reuses the cached string; one at t=25001 rebuilds it.
			if((System.currentTimeMillis() - oldtimer) > 5*1000){
				GetUrlResultProtocol getRegistrationUrlResultProtocol = new GetUrlResultProtocol();
				getRegistrationUrlResultProtocol.setUrl(cacheManager.getConfigurationManager().getString("RegistrationUrl"));
				
				sendStr = client.getSendProtocol(ConProtocol.conGetRegistrationUrlResult, getRegistrationUrlResultProtocol);
				
				oldtimer = System.currentTimeMillis();
			}
			// This send runs on every request, using either the fresh or the cached encoded
			// string.
			client.sendProtocol(sendStr);
		}finally{
			this.readProtocolQueue.offer(protocol);
		}
	}
	
	/**
	 * 获取网页地址协议编号值
	 */
	@Override
	public int getProtocolID() {
		return ConProtocol.conGetRegistrationUrl;
	}

	/**
	 * 获取网页地址协议实例
	 */
	@Override
	public GetUrlProtocol getProtocolObject() {
		// The request pool may be empty, in which case a new request object is created instead.
		GetUrlProtocol retObj = this.readProtocolQueue.poll();
		if(retObj == null){
			retObj = new GetUrlProtocol();
		}
		return retObj;
	}
}
