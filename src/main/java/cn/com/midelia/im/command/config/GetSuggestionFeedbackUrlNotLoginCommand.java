/*
 * Replies to the not-logged-in request for the suggestion feedback URL, which uses its own
 * configuration key, "SuggestionFeedbackUrlNotLogin". The encoded reply is cached for five seconds
 * between rebuilds. The reply uses the same result protocol ID as the logged-in feedback command,
 * so only the request ID and the URL differ. Request objects are recycled through
 * readProtocolQueue.
 */
package cn.com.midelia.im.command.config;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.configuration.GetUrlProtocol;
import cn.com.midelia.im.protocol.configuration.GetUrlResultProtocol;

import org.springframework.stereotype.Component;

@Component
public class GetSuggestionFeedbackUrlNotLoginCommand extends BaseCommand<AbstractClient, GetUrlProtocol>{

	protected String sendStr = null;
	protected long oldtimer = 0;
	@Override
	public void doCommand(AbstractClient client, GetUrlProtocol protocol) {
		try{
			// Elapsed time above 5000 ms triggers a rebuild. The initial oldtimer of 0 guarantees
			// a build on the first request.
			if((System.currentTimeMillis() - oldtimer) > 5*1000){
				GetUrlResultProtocol getSuggestionFeedbackUrlResultProtocol = new GetUrlResultProtocol();
				getSuggestionFeedbackUrlResultProtocol.setUrl(cacheManager.getConfigurationManager().getString("SuggestionFeedbackUrlNotLogin"));
				
				// The result ID matches the logged-in variant, so clients receive this reply under
				// the same ID whichever request they sent.
				sendStr = client.getSendProtocol(ConProtocol.conGetSuggestionFeedbackUrlResult, getSuggestionFeedbackUrlResultProtocol);
				
				oldtimer = System.currentTimeMillis();
			}
			client.sendProtocol(sendStr);
		}finally{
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



	@Override
	public int getProtocolID() {
		// The request ID differs from the logged-in command, which is how the two commands are
		// told apart on the way in.
		return ConProtocol.conGetUnLoginedSuggestionFeedbackUrl;
	}

}
