/*
 * Replies to a logged-in request for the suggestion feedback URL, configured under
 * "SuggestionFeedbackUrl". The encoded reply is kept in sendStr and re-read from configuration
 * only once more than five seconds have passed since the last build. Every request in between gets
 * that same cached string.
 */
package cn.com.midelia.im.command.config;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.configuration.GetUrlProtocol;
import cn.com.midelia.im.protocol.configuration.GetUrlResultProtocol;

import org.springframework.stereotype.Component;

@Component
public class GetSuggestionFeedbackUrlCommand extends BaseCommand<AbstractClient, GetUrlProtocol>{

	protected String sendStr = null;
	protected long oldtimer = 0;
	@Override
	public void doCommand(AbstractClient client, GetUrlProtocol protocol) {
		try{
			// The rebuild condition is strictly more than 5000 ms since oldtimer. Since oldtimer
			// starts at 0, the first request always builds the reply.
			if((System.currentTimeMillis() - oldtimer) > 5*1000){
				GetUrlResultProtocol getSuggestionFeedbackUrlResultProtocol = new GetUrlResultProtocol();
				getSuggestionFeedbackUrlResultProtocol.setUrl(cacheManager.getConfigurationManager().getString("SuggestionFeedbackUrl"));
				
				sendStr = client.getSendProtocol(ConProtocol.conGetSuggestionFeedbackUrlResult, getSuggestionFeedbackUrlResultProtocol);
				
				oldtimer = System.currentTimeMillis();
			}
			// Each request is answered here, whether or not a rebuild just happened.
			client.sendProtocol(sendStr);
		}finally{
			// The request object goes back to the pool even if the send throws.
			this.readProtocolQueue.offer(protocol);
		}
		
	}
	
	

	/**
	 * 获取网页地址协议实例
	 */
	@Override
	public GetUrlProtocol getProtocolObject() {
		// Pooled request objects are reused first, and new ones are made only when the pool is
		// empty.
		GetUrlProtocol retObj = this.readProtocolQueue.poll();
		if(retObj == null){
			retObj = new GetUrlProtocol();
		}
		return retObj;
	}



	@Override
	public int getProtocolID() {
		return ConProtocol.conGetSuggestionFeedbackUrl;
	}

}
