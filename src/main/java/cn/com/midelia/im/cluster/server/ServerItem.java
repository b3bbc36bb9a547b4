/*
 * Holds the cluster address of the member that constructs it, as the string of its Hazelcast
 * socket address. It is serializable so items can sit in a distributed list and be compared across
 * members.
 */
package cn.com.midelia.im.cluster.server;

import com.hazelcast.core.Hazelcast;

import java.io.Serializable;

/**
 * 记录一台服务器的地址
 */
class ServerItem implements Serializable
{

	private static final long serialVersionUID = -8429712997055134272L;

	protected String localInetSocketAddress;// toString

	public ServerItem()
	{
		synchronized (ServerItem.class)
		{
			localInetSocketAddress = Hazelcast.getCluster().getLocalMember()
					.getInetSocketAddress().toString();
		}
	}
}
