/*
 * Serves the help document URL from the configuration key "HelpDocURL" as a pre-encoded reply. The
 * reply is rebuilt only when more than five seconds have passed since the last build, and requests
 * in between resend the cached string unchanged. Request objects cycle through readProtocolQueue
 * between doCommand and getProtocolObject.
 */
package cn.com.midelia.im.command.config;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.configuration.GetUrlProtocol;
import cn.com.midelia.im.protocol.configuration.GetUrlResultProtocol;

import org.springframework.stereotype.Component;

/**
 * 获取帮助地址命令实现类
 */
@Component
public class GetHelpUrlCommand extends BaseCommand<AbstractClient, GetUrlProtocol>
	{

	protected String sendStr = null;
	protected long oldtimer = 0;
	@Override
	public void doCommand(AbstractClient client, GetUrlProtocol protocol) {
		try{
			// The first call always rebuilds, since oldtimer is 0. After that, a call 5000 ms or
			// less after the last build resends sendStr as it is.
			if((System.currentTimeMillis() - oldtimer) > 5*1000){
				GetUrlResultProtocol getHelpUrlResultProtocol = new GetUrlResultProtocol();
				getHelpUrlResultProtocol.setUrl(cacheManager.getConfigurationManager().getString("HelpDocURL"));
				
				sendStr = client.getSendProtocol(ConProtocol.conGetHelpUrlResult, getHelpUrlResultProtocol);
				
				// The timestamp is taken after encoding, so the five-second window counts from
				// when the reply was ready.
				oldtimer = System.currentTimeMillis();
			}
			client.sendProtocol(sendStr);
		}finally{
			// This runs in finally, so the request object is pooled again whether or not sending
			// succeeded.
			this.readProtocolQueue.offer(protocol);
		}
		
	}
	
	/**
	 * 获取网页地址协议编号值
	 */
	@Override
	public int getProtocolID() {
		return ConProtocol.conGetHelpUrl;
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

}
