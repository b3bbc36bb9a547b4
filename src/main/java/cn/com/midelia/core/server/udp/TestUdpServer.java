/*
 * Starts a UDPServer on port 8900 from the command line.
 */
package cn.com.midelia.core.server.udp;

public class TestUdpServer {

	public static void main(String[] args) {
		UDPServer server = new UDPServer();
		server.setPort(8900);
		server.start();
	}
}
