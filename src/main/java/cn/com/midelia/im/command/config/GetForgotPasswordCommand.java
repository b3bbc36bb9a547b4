/*
 * Answers a request for the forgot-password page URL, which is read from the configuration key
 * "ForgotPassword". The encoded reply is cached as a string and rebuilt at most once every five
 * seconds. Between rebuilds every requesting client receives the identical cached string, and a
 * configuration change can take up to five seconds to appear.
 */
package cn.com.midelia.im.command.config;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.configuration.GetUrlProtocol;
import cn.com.midelia.im.protocol.configuration.GetUrlResultProtocol;

import org.springframework.stereotype.Component;

@Component
public class GetForgotPasswordCommand extends BaseCommand<AbstractClient, GetUrlProtocol>{

	/**
	 * sendStr stays null until the first request. Because oldtimer starts at 0, the first request
	 * always sees far more than 5000 ms elapsed and builds it.
	 */
	protected String sendStr = null;
	protected long oldtimer = 0;
	@Override
	public void doCommand(AbstractClient client, GetUrlProtocol protocol) {
		try{
			// Example: with a build at t=1000 ms, a request at t=5500 reuses sendStr, while a
			// request at t=6001 (5001 ms later) rebuilds it.
			if((System.currentTimeMillis() - oldtimer) > 5*1000){
				GetUrlResultProtocol getForgotPasswordResultProtocol = new GetUrlResultProtocol();
				getForgotPasswordResultProtocol.setUrl(cacheManager.getConfigurationManager().getString("ForgotPassword"));
				
				sendStr = client.getSendProtocol(ConProtocol.conGetForgotPasswordUrlResult, getForgotPasswordResultProtocol);
				
				oldtimer = System.currentTimeMillis();
			}
			client.sendProtocol(sendStr);
		}finally{
			// The request object returns to the pool in finally, even when the send throws, so
			// getProtocolObject can reuse it.
			this.readProtocolQueue.offer(protocol);
		}
		
	}

	/**
	 * 获取网页地址协议实例
	 */
	@Override
	public GetUrlProtocol getProtocolObject() {
		GetUrlProtocol retObj = this.readProtocolQueue.poll();
		if(retObj == null){
			retObj = new GetUrlProtocol();
		}
		return retObj;
	}

	/**
	 * 获取网页地址协议编号值
	 */
	@Override
	public int getProtocolID() {
		return ConProtocol.conGetForgotPasswordUrl;
	}

}
