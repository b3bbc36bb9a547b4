package cn.com.midelia.im.cluster.dto.soft;

/**
 * 客户端网络类型: 1 TCP, 2 HTTP, 3 UDP, the network types of the IM servers.
 */
public class ClientSoftNetworkType {

	private static final Integer HTTP = 2;

	public static Integer getHttp() {
		return HTTP;
	}

	public static Integer parse(int value) {
		return value;
	}
}
