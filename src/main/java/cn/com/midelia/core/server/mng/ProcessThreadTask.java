package cn.com.midelia.core.server.mng;

import cn.com.midelia.core.command.IManageCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.core.server.IClient;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.wyt.db.SpringContext;

/**
 * After the branches or users of a corp changed (CorpLogic), sends the corp's structure again to its
 * clients on this server, as if each had asked for it (protocol 400001).
 */
class ProcessThreadTask implements Runnable {
	private int corpID;

	public ProcessThreadTask(int corpID) {
		this.corpID = corpID;
	}

	@Override
	public void run() {
		IManageCommand manageCommand = SpringContext.getInstance().getBean(IManageCommand.class);
		String message = AbstractClient.staticGetSendProtocol(ConProtocol.conCorpGetBranchUserList, "{}");
		for (IClient client : ClientManager.getAll()) {
			if (client.getCorpID() == corpID) {
				manageCommand.doCommand(client, message);
			}
		}
	}
}
