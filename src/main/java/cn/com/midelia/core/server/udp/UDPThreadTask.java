package cn.com.midelia.core.server.udp;

import cn.com.midelia.core.command.IManageCommand;

/**
 * Runs the messages a UDP client has received, in order, through the command manager, then marks
 * the client as not processing.
 */
class UDPThreadTask implements Runnable {
	private IManageCommand manageCommand;
	private UdpClient client;

	public UDPThreadTask(IManageCommand manageCommand, UdpClient client) {
		this.manageCommand = manageCommand;
		this.client = client;
	}

	@Override
	public void run() {
		try {
			String data;
			while ((data = client.getReceDataQueue().poll()) != null) {
				manageCommand.doCommand(client, data);
			}
		} finally {
			client.setProcesseding(false);
		}
	}
}
