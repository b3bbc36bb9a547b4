/*
 * Starts the TCP listener on a MINA NIO acceptor whose filter chain injects MDC logging context,
 * runs processing on a thread pool, and splits the stream into UTF-8 strings that end in a NUL
 * character; messages go to a TcpHandle. It binds the port from getPort(), and only after a
 * successful bind does it create a ServerInfoConfig and call super.start().
 */
package cn.com.midelia.core.server.tcp;

import cn.com.midelia.core.server.AbstractServer;
import cn.com.midelia.core.server.ServerInfoConfig;
import cn.com.midelia.im.Constant;
import cn.com.midelia.im.cluster.server.ServerManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.logging.MdcInjectionFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class TcpServer extends AbstractServer {
	public TcpServer() {

	}
	
	@Override
	public void stop() throws Exception{
		super.stop();
	}

	@Override
	public void start() {
		acceptor = new NioSocketAcceptor();
		acceptor.setReuseAddress(true);
		DefaultIoFilterChainBuilder chain = acceptor.getFilterChain();
		MdcInjectionFilter mdcInjectionFilter = new MdcInjectionFilter();
		
		// use key name "mdc"
		chain.addLast( "mdc", mdcInjectionFilter);

		// NUL is the delimiter in both directions: incoming text is cut at each NUL, and each
		// outgoing string is followed by one.
		TextLineCodecFactory lcf = new TextLineCodecFactory(Charset.forName("UTF-8"),"\0", "\0");
		chain.addLast("threadPool", new ExecutorFilter(Constant.threadProcessCountTCP));
		chain.addLast("codec", new ProtocolCodecFilter(lcf));

		// 10 * 1024 * 1024 = 10485760 is the longest line allowed, both when encoding and when
		// decoding.
		lcf.setEncoderMaxLineLength( 10 * 1024 * 1024 );
		lcf.setDecoderMaxLineLength( 10 * 1024 * 1024 );

		handler = new TcpHandle(manageCommand,serverID);
		acceptor.setHandler(handler);

		// After 1800 seconds (30 minutes) with no traffic either way, sessionIdle runs and
		// disconnects the client.
		acceptor.getSessionConfig().setIdleTime( IdleStatus.BOTH_IDLE, 1800 );

		setNetworkInfo(1);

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
		new ServerInfoConfig(3);
		super.start();
	}

}
