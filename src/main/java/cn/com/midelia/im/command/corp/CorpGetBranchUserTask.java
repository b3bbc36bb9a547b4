/*
 * Packs one branch-and-user send into a Runnable. The constructor captures the command, the client
 * and the request protocol, and run passes all three to command.sendBranchAndUser on whichever
 * thread executes the task.
 */
package cn.com.midelia.im.command.corp;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.protocol.corp.GetCorpBranchAndUserProtocol;

/**
 * 在命令的线程池中为一个客户端发送企业的部门及用户 (CorpGetBranchUserCommand.sendBranchAndUser)
 */
public class CorpGetBranchUserTask implements Runnable {

	private CorpGetBranchUserCommand command;
	private AbstractClient client;
	private GetCorpBranchAndUserProtocol protocol;

	public CorpGetBranchUserTask(CorpGetBranchUserCommand command, AbstractClient client, GetCorpBranchAndUserProtocol protocol) {
		this.command = command;
		this.client = client;
		this.protocol = protocol;
	}

	@Override
	public void run() {
		command.sendBranchAndUser(client, protocol);
	}
}
