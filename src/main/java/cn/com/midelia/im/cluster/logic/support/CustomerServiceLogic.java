/*
 * Passes a customer service's state change on to visitors and replays waiting visitors' visit info
 * to a customer-service client. Both paths first get the plan IDs owned by the customer-service ID
 * from the injected plan biz, then use the negated customer-service ID as one more key, e.g. ID 7
 * also covers key -7. Visitors are read from VisitorUserManager's Hazelcast IMap by an SQL
 * predicate on planID.
 */
package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.csm.model.biz.ICustomerServicePlanBiz;
import cn.com.midelia.im.cluster.customerservice.VisitorUser;
import cn.com.midelia.im.cluster.customerservice.VisitorUserManager;
import cn.com.midelia.im.cluster.logic.ICustomerServiceLogic;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.CustomerServiceStateProtocol;

import com.hazelcast.core.IMap;
import com.hazelcast.query.SqlPredicate;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CustomerServiceLogic  implements ICustomerServiceLogic{
	/**
	 * Injected by Spring. Both changeCustomerService and receVisitInfo call it before they send
	 * anything.
	 */
	@Autowired
	ICustomerServicePlanBiz customerServicePlanBiz;
	@Override
	public void changeCustomerService(CustomerServiceStateProtocol customerServiceStateProtocol) {
		// Sends 81001 to visitors of each plan owned by this customer service. A null list skips
		// this part.
		List<Integer> customerServicePlanIDList =  customerServicePlanBiz.getCustomerServicePlanIDListByCustomerServiceID(customerServiceStateProtocol.getId());
		if(customerServicePlanIDList!=null)
			for (int i = 0; i < customerServicePlanIDList.size(); i++) {
				SendProtocolToVisitUser.SendProtocol(ConProtocol.conChangeCustomerServiceState, customerServiceStateProtocol,   customerServicePlanIDList.get(i));
			}

		//群发
		SendProtocolToVisitUser.SendProtocol(ConProtocol.conChangeCustomerServiceState, customerServiceStateProtocol,-customerServiceStateProtocol.getId());
	}
	@Override
	public void changeTemporaryCustomerService(CustomerServiceStateProtocol customerServiceStateProtocol) {
		//群发
		SendProtocolToVisitUser.SendProtocol(ConProtocol.conChangeCustomerServiceState, customerServiceStateProtocol,-customerServiceStateProtocol.getId());
	}
	/**
	 * Pushes each waiting visitor's stored visit info to this customer-service client. The plan
	 * visitors go first, then those under the negated user ID.
	 */
	@Override
	public void receVisitInfo(AbstractClient client) {

		// The client's user ID serves as the customer-service ID here, the same role getId() plays
		// in changeCustomerService.
		List<Integer> customerServicePlanIDList =  customerServicePlanBiz.getCustomerServicePlanIDListByCustomerServiceID(client.getUserID());
		VisitorUserManager visitorUserManager=VisitorUserManager.getInstance();
		IMap<Integer, VisitorUser> visitorUserMap=visitorUserManager.getUserMap();

		if(customerServicePlanIDList!=null)
			for (int i = 0; i < customerServicePlanIDList.size(); i++) {

				// Each plan ID runs its own cluster query. The predicate text comes from the
				// integer, so a negative key gives a string such as planID=-7.
				Collection<VisitorUser> visitorUsers=visitorUserMap.values(new SqlPredicate("planID="+String.valueOf(customerServicePlanIDList.get(i))));
				if(visitorUsers.isEmpty())
					continue;	

				Iterator<VisitorUser> iterator = visitorUsers.iterator();
				while(iterator.hasNext()) {
					VisitorUser visitorUser = iterator.next();
					// The visit-info string stored on the visitor is sent as it is, not rebuilt.
					client.sendProtocol(visitorUser.getSendVisitInfo());
				}
			}
		//群发
		Collection<VisitorUser> visitorUsers=visitorUserMap.values(new SqlPredicate("planID="+String.valueOf(-client.getUserID())));
		// Nothing follows the loop, so this early return has the same effect as looping over an
		// empty collection.
		if(visitorUsers.isEmpty())
			return;	

		Iterator<VisitorUser> iterator = visitorUsers.iterator();
		while(iterator.hasNext()) {
			VisitorUser visitorUser = iterator.next();
			client.sendProtocol(visitorUser.getSendVisitInfo());
		}

	}

}
