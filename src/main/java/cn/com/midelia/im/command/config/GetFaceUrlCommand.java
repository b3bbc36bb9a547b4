/*
 * Answers a request for a chat face by the md5 the client sends: it looks up the face record
 * through the injected chat face service and replies with the face's md5 key and URL. Request and
 * result objects are both recycled through queues. doCommand hands the request back to
 * readProtocolQueue, and getProtocolObject draws from that same queue, so repeated requests reuse
 * instances rather than allocating new ones.
 */
package cn.com.midelia.im.command.config;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.configuration.GetFaceUrlProtocol;
import cn.com.midelia.im.protocol.configuration.GetFaceUrlResultProtocol;
import cn.com.midelia.wyt.model.chat.biz.IChatFaceBiz;
import cn.com.midelia.wyt.model.po.std.WytChatFace;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class GetFaceUrlCommand extends BaseCommand<AbstractClient, GetFaceUrlProtocol>
{
	@Resource
	IChatFaceBiz chatFaceBiz;
	
	/**
	 * Pool of reusable result objects, shared by every call to doCommand. A pooled object still
	 * holds the md5 and URL from its last use, but both are overwritten before it is sent again.
	 */
	protected Queue<GetFaceUrlResultProtocol> getFaceUrlResultProtocolQueue = new LinkedBlockingQueue<GetFaceUrlResultProtocol>();
	
	@Override
	public void doCommand(AbstractClient client, GetFaceUrlProtocol protocol)
	{
		GetFaceUrlResultProtocol getFaceUrlResultProtocol = getFaceUrlResultProtocolQueue.poll();
		// An empty pool makes poll return null, so a fresh result object is created.
		if(getFaceUrlResultProtocol==null){
			getFaceUrlResultProtocol = new GetFaceUrlResultProtocol();
		}
		try
		{
				WytChatFace wytChatFace = chatFaceBiz.getChatFace(protocol.getMd5());
				// When no face matches the md5, nothing is sent at all, and the client gets no
				// reply to this request.
				if(wytChatFace != null){
					getFaceUrlResultProtocol.setMd5(wytChatFace.getFaceMd5key());
					getFaceUrlResultProtocol.setUrl(wytChatFace.getFaceUrl());
					
					client.sendProtocol(ConProtocol.conGetFaceUrlResult, getFaceUrlResultProtocol);
				}
		}
		finally
		{
			// This runs in finally, so both objects go back to their pools even if the lookup or
			// the send throws.
			getFaceUrlResultProtocolQueue.offer(getFaceUrlResultProtocol);
			this.readProtocolQueue.offer(protocol);
		}
	}
	
	/**
	 * 获取网页地址协议编号值
	 */
	@Override
	public int getProtocolID() {
		return ConProtocol.conGetFaceUrl;
	}

	/**
	 * 获取网页地址协议实例
	 */
	@Override
	public GetFaceUrlProtocol getProtocolObject() {
		// A recycled request object is returned here when one is pooled; otherwise a new one is
		// built.
		GetFaceUrlProtocol retObj = this.readProtocolQueue.poll();
		if(retObj == null){
			retObj = new GetFaceUrlProtocol();
		}
		return retObj;
	}
}
