/*
 * Starts the server manager singleton on a separate thread and keeps a cluster-wide
 * dataloader-startup flag in a Hazelcast map. The flag is seeded to false only when it is absent,
 * so isDataLoaderStartup can unbox it.
 */
package cn.com.midelia.im.cluster;

import cn.com.midelia.im.cluster.server.ServerManager;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

public class ServerManagerBean extends Thread
{
	private static IMap<String, Boolean> system = Hazelcast.getMap("system-argument");
	
	static
	{
		if(!system.containsKey("dataloader-startup")) system.put("dataloader-startup", false);
	}
	
	public void run()
	{
		ServerManager.getInstance();
	}

	public static void dataLoaderStartup()
	{
		system.put("dataloader-startup", true);
	}
	
	public static boolean isDataLoaderStartup()
	{
		return system.get("dataloader-startup");
	}
}
