package cn.com.midelia.core.command;

import cn.com.midelia.core.server.IClient;

/**
 * 命令管理: runs one message a client sent (the wire format of ManageCommand) on its command.
 */
public interface IManageCommand {
	void doCommand(IClient client, String message);
}
