package cn.com.midelia.core.command;

import cn.com.midelia.core.server.IClient;
import cn.com.midelia.im.Constant;
import cn.com.midelia.im.cluster.cache.CacheManager;
import cn.com.midelia.im.protocol.BaseProtocol;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 命令基类: the command of one protocol ID. The command manager takes a protocol object from
 * getProtocolObject(), fills it from the message body and calls doCommand; the command offers the
 * object back to readProtocolQueue when done, so protocol objects are reused.
 */
public abstract class BaseCommand<C extends IClient, P extends BaseProtocol> {
	protected Log log = LogFactory.getLog(getClass());

	protected Queue<P> readProtocolQueue = new ArrayBlockingQueue<P>(Constant.readProtocolCount);

	protected CacheManager cacheManager = CacheManager.getInstance();

	public abstract void doCommand(C client, P protocol);

	public abstract P getProtocolObject();

	public abstract int getProtocolID();
}
