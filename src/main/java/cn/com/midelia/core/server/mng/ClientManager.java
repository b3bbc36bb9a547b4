/*
 * Tracks the clients connected to this server in two static structures: a map by client ID for
 * lookups and a list for iteration, which addClient and removeClient keep in step. As a thread, it
 * subscribes to a cluster topic of corp IDs and hands each one to a shared pool. It also sweeps
 * the clients every 30 seconds and disconnects those inactive for more than 130 seconds.
 * disConnect closes a local client, or publishes the ID on the cluster disconnect topic so another
 * server can close it.
 */
package cn.com.midelia.core.server.mng;

import cn.com.midelia.core.server.IClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.user.User;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;
import com.hazelcast.core.Message;
import com.hazelcast.core.MessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ClientManager extends Thread
implements MessageListener<Integer>{
	/**
	 * A ConcurrentHashMap, so lookups need no extra lock.
	 */
	protected static Map<Long,IClient> clientMap = new ConcurrentHashMap<Long,IClient>();
	//用于遍历的客户端列表
	protected static List<IClient> clientList = new ArrayList<IClient>();
	private volatile boolean terminated = false;
	private ITopic<Integer> topicCorpUpdateBranchUser; //处理多台服务器的同步
	/**
	 * Built during static initialisation, and its constructor registers the topic listener, so
	 * disconnect messages are received once this class is loaded.
	 */
	protected static TopicDisConnect topicDisConnect = new TopicDisConnect(); //处理多台服务器的同步下线消息

	/**
	 * 处理IClient状态缓存
	 */
	public static void addClient(IClient client){
		clientMap.put(client.getClientID(), client);
		synchronized (clientList) {
			clientList.add(client);
		}		
	}
	public static void removeClient(IClient client){
		clientMap.remove(client.getClientID());
		synchronized(clientList){
			clientList.remove(client);
		}
	}
	public static IClient getClient(long clientID){
		return clientMap.get(clientID);
	}
	/**
	 * Returns a copy taken under the lock, so callers can iterate without holding it and without
	 * seeing later additions or removals.
	 */
	public static List<IClient> getAll(){
		List<IClient> clientList1 = new ArrayList<IClient>();
		synchronized (clientList) {
			clientList1.addAll(clientList);
		}
		return clientList1;
	}
	//通过userId查询user是否在本服务器在线  在线返回IClient  否则为null
	protected IClient getClient(Integer userId){
		User user = UserManager.getUser(userId);
		if( user == null )
			return null;
		long clientID = user.getServerClientID();
		return getClient(clientID);
	}
	public static boolean isOnline( Integer userId ){
		User user = UserManager.getUser(userId);
		if( user == null )
			return false;
		long clientID = user.getServerClientID();
		return clientMap.containsKey(clientID);
	}
	//////////////////////////////////////////////////////
	///////////////////   线程服务管理   ///////////////////
	//////////////////////////////////////////////////////
	public void startThread(){
		start();
	}
	public void stopThread(){
		// The flag is read only at the top of the loop, so the thread can still sleep up to 30
		// seconds before it exits.
		terminated = true;
	}
	//////////////////////////////////////////////////////
	////////////////////////处理线程////////////////////////
	//////////////////////////////////////////////////////
	public static ThreadPoolExecutor processThreadPool; //全局处理线程池
	static{
		// Idle threads above the two core threads are ended after 120 seconds.
		processThreadPool = new ThreadPoolExecutor(2, 20, 120, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());
	}
	public static void disConnect(long clientID){
		IClient client = ClientManager.getClient(clientID);
		if( client != null ){
			client.disConnect(43);
		}
		else{
			// A client missing from the local map may belong to another server, so its ID is
			// broadcast for that server to close.
			topicDisConnect.topicDisConnect.publish(clientID);  //有可能不是本服务器连接的客户端
		}
	}
	@Override
	public void run() {
		topicCorpUpdateBranchUser = Hazelcast.getTopic("TopicCorpUpdateBranchUser");
		topicCorpUpdateBranchUser.addMessageListener(this);
		List<IClient> clientList1 = new ArrayList<IClient>();
		while (!terminated) {
			long currentTime = System.currentTimeMillis();
			clientList1.clear();
			//在锁内复制一份列表再遍历
			synchronized (clientList) {
				clientList1.addAll(clientList);
			}
			// The loop runs over the copy, so clients can be added or removed while the sweep is
			// calling disConnect.
			for (int i = clientList1.size() - 1; i >= 0 ; i--) { //从后向前遍历
				IClient client = clientList1.get(i);
				if ( client == null ) {
					continue;
				}
				// For example, a client last active 131 seconds ago gives 131000 > 130000 and is
				// disconnected with type 5, while one at exactly 130000 ms is kept.
				if ( currentTime - client.getLastActivation() > 130000L )   //超过保活时间
					client.disConnect(5);
			}
			try {
				sleep(30000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onMessage(Message<Integer> message) {
		Integer corpID = message.getMessageObject();
		// Only the corp ID is handed to the pool here, so the delivery thread is not held up by
		// the processing.
		processThreadPool.execute(new ProcessThreadTask(corpID));
	}
	
}
