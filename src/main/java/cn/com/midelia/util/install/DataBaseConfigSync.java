/*
 * Spreads database settings across cluster members over a Hazelcast topic named
 * "DataBaseConfigSync-topic". Loading the class subscribes one instance. Each message received
 * while this member still has install=true is written to the db_file setting and the database
 * properties, and service_install is then set to true.
 */
package cn.com.midelia.util.install;

import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.util.DBProperties;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;
import com.hazelcast.core.Message;
import com.hazelcast.core.MessageListener;

public class DataBaseConfigSync implements MessageListener<DataBaseConfig> {
	static {

			new DataBaseConfigSync();
	}

	private DataBaseConfigSync() {
		 ITopic<DataBaseConfig> dataBaseConfigAsyncTopic = Hazelcast
				.getTopic(DataBaseConfigSync.class.getSimpleName()
						+ "-topic");
		dataBaseConfigAsyncTopic.addMessageListener(this);
	}

	@Override
	public void onMessage(Message<DataBaseConfig> message) {

		// the member that ran the install has stored its own settings (install=false) and hears its
		// own message too: only the members still waiting for an install take them
		ConfigProperties.reload();
		if (!ConfigProperties.is("install", false)) {
			return;
		}
		DataBaseConfig config = message.getMessageObject();
		ConfigProperties.set("db_file",config.getDbFile());
		ConfigProperties.store();
		
		DBProperties.set("dialect",config.getDialect());
		DBProperties.set("driverClassName",config.getDriverClassName());
		DBProperties.set("url",config.getUrl());
		DBProperties.set("username",config.getUsername());
		DBProperties.set("password",config.getPassword());
		DBProperties.store();
		ConfigProperties.reload();
		ConfigProperties.set("service_install","true");
		ConfigProperties.store();
		System.out.println("database config sync success!!");
	}

	/**
	 * Calling this forces class initialization, which runs the static block and subscribes the
	 * listener.
	 */
	public static void getInstance(){}
}
