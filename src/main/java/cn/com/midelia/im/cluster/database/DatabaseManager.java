/*
 * Queues save and update requests as BaseDataBase items on a cluster-wide Hazelcast queue named
 * "ClusterDatabaseManager". The singleton is created eagerly, and consumers take items in order
 * with getSaveData.
 */
package cn.com.midelia.im.cluster.database;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IQueue;

public class DatabaseManager {
	private IQueue<BaseDataBase> queue;
	private static DatabaseManager databaseManager = new DatabaseManager();

	public static DatabaseManager getInstance() {
		return databaseManager; 
	}

	private DatabaseManager() {
		queue = Hazelcast.getQueue("ClusterDatabaseManager");
	}
	
	public void addData(Object object) {
		BaseDataBase baseDataBase = new BaseDataBase(object, DataOperateType.getSave());
		queue.add(baseDataBase);
	}
	
	public void updateData(Object object) {
		BaseDataBase baseDataBase = new BaseDataBase(object, DataOperateType.getUpdate());
		queue.add(baseDataBase);
	}

	public int queueSize() {
		return queue.size();
	}
	
	public BaseDataBase getSaveData(){
		// poll does not block and returns null when the queue is empty.
		return  queue.poll();
	}
}
