package cn.com.midelia.core.server;

import cn.com.midelia.util.ConfigProperties;

/**
 * The address and port of the IM server of one network type (1 TCP, 2 HTTP, 3 UDP) from
 * config.properties: foreign_ip (the address clients reach the servers at), tcp_port, http_port,
 * udp_port (the port the server binds and clients use) and max_user (users one server takes).
 */
public class ServerInfoConfig {
	private static final String[] PORT_KEYS = { null, "tcp_port", "http_port", "udp_port" };

	private String foreignIP;
	private int foreignPort;
	private int maxUser;

	public ServerInfoConfig(int networkType) {
		foreignIP = ConfigProperties.get("foreign_ip");
		foreignPort = ConfigProperties.number(PORT_KEYS[networkType]);
		maxUser = ConfigProperties.number("max_user");
	}

	public String getForeignIP() {
		return foreignIP;
	}

	public int getForeignPort() {
		return foreignPort;
	}

	public int getMaxUser() {
		return maxUser;
	}
}
