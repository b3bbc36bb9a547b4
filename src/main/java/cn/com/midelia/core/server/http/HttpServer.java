/*
 * Starts the HTTP listener on a MINA NIO acceptor, where requests pass through a thread-pool
 * executor filter, then the HTTP codec, to an HttpHandler built from the inherited command manager
 * and server ID. Socket options, the handler, the idle time and the network info are all set
 * before the bind, and super.start() is reached only after a successful bind.
 */
package cn.com.midelia.core.server.http;

import cn.com.midelia.core.server.AbstractServer;
import cn.com.midelia.im.Constant;
import cn.com.midelia.im.cluster.server.ServerManager;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.asyncweb.common.codec.HttpCodecFactory;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class HttpServer extends AbstractServer {

	/*--------------------------开启服务实现--------------------------*/
	public HttpServer(){
	}
	@Override
	public void start(){
		acceptor = new NioSocketAcceptor();
		DefaultIoFilterChainBuilder chain = acceptor.getFilterChain();
		// The executor filter comes before the codec, so decoding and handler calls run on the
		// pool sized by Constant.threadProcessCountHTTP.
		chain.addLast( "threadPool", new ExecutorFilter(Constant.threadProcessCountHTTP));
		chain.addLast("codec",new ProtocolCodecFilter(new HttpCodecFactory()));
		acceptor.setReuseAddress(true);
		// 1048576 bytes is 1 MiB, used for both the receive and the send buffer.
		acceptor.getSessionConfig().setReceiveBufferSize(1048576);
		acceptor.getSessionConfig().setSendBufferSize(1048576);
		handler = new HttpHandler(manageCommand,serverID);
		acceptor.setHandler(handler);
		// After 120 seconds with no traffic in either direction, the handler gets an idle event.
		acceptor.getSessionConfig().setIdleTime( IdleStatus.BOTH_IDLE, 120 );

		setNetworkInfo(2);

		try {
			acceptor.bind(new InetSocketAddress(getPort()));
			log.info("绑定端口"+getPort()+"成功");
		} catch (IOException e) {
			log.error("绑定端口："+getPort()+"  错误："+e.getMessage());
			// Nothing listens: what start set up is released, and setActive leaves the server inactive.
			handler.terminat();
			acceptor.dispose();
			ServerManager.getInstance().deleteServerInfo(serverID);
			throw new IllegalStateException(e);
		}
		super.start();
	}



	
}
