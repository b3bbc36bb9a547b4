package cn.com.midelia.core.command;

import cn.com.midelia.core.server.IClient;
import cn.com.midelia.im.protocol.BaseProtocol;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 命令管理器: registers every BaseCommand bean by its protocol ID and runs each message
 * {"head":{"protocol":id},"body":{...}} on the command of that ID, with the protocol object filled
 * from the body. Unknown IDs and unreadable messages are logged and dropped.
 */
@Component
public class ManageCommand implements IManageCommand {
	private Log log = LogFactory.getLog(getClass());

	private Map<Integer, BaseCommand> commands = new HashMap<Integer, BaseCommand>();

	@Autowired
	public void setCommands(List<BaseCommand> list) {
		for (BaseCommand command : list) {
			commands.put(command.getProtocolID(), command);
		}
	}

	@SuppressWarnings("unchecked")
	public void doCommand(IClient client, String message) {
		// Any message counts as activity of the client.
		client.active();
		try {
			JSONObject json = new JSONObject(message);
			BaseCommand command = commands.get(json.getJSONObject("head").getInt("protocol"));
			if (command == null) {
				log.info("no command for " + message);
				return;
			}
			BaseProtocol protocol = command.getProtocolObject();
			protocol.fromJson(json.optJSONObject("body"));
			command.doCommand(client, protocol);
		} catch (Exception e) {
			log.error("doCommand " + message, e);
		}
	}
}
