/*
 * Declares state changes taken from a CustomerServiceStateProtocol, and the handling of visitor
 * info from a client connection.
 */
package cn.com.midelia.im.cluster.logic;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.protocol.CustomerServiceStateProtocol;

/**
 * 客服状态和访客信息
 */
public interface ICustomerServiceLogic {

	void changeCustomerService(CustomerServiceStateProtocol customerServiceStateProtocol);

	/**
	 * This takes the same protocol type, for the temporary customer-service state.
	 */
	void changeTemporaryCustomerService(CustomerServiceStateProtocol customerServiceStateProtocol);

	void receVisitInfo(AbstractClient client);
}
