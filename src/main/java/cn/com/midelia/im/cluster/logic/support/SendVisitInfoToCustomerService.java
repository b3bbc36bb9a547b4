/*
 * Sends a visitor's visit info to customer-service users. With a positive plan ID it loads that
 * plan's list of service IDs and sends to each one whose customer-service record has state 1 and
 * who is found as a user. Otherwise it takes the negated plan ID as a user ID. Under that user's
 * lock, it marks the user as a temporary customer service and sends to them.
 */
package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.cache.csm.CustomerServicePlanInfo;
import cn.com.midelia.im.cluster.cache.csm.CustomerServiceSystem;
import cn.com.midelia.im.cluster.customerservice.CustomerServiceUser;
import cn.com.midelia.im.cluster.customerservice.CustomerServiceUserManager;
import cn.com.midelia.im.cluster.customerservice.VisitorUser;
import cn.com.midelia.im.cluster.user.User;

import java.util.List;

public class SendVisitInfoToCustomerService
{

	public static void send(VisitorUser visitorUser)
	{
		// Only a positive plan ID uses the plan route. Zero or a negative value goes to the else
		// branch, where a plan ID of -7 addresses user 7.
		if (visitorUser.getPlanID() > 0)
		{
			CustomerServicePlanInfo customerServicePlanInfo = CustomerServiceSystem
					.getInstance().getByID(visitorUser.getPlanID());
			List<Integer> list = customerServicePlanInfo.getCustomerServices();
			// A plan with a null service list sends nothing.
			if (list != null)
			{
				for (int i = 0; i < list.size(); i++)
				{
					Integer sid = list.get(i);
					CustomerServiceUser customerServiceUser = CustomerServiceUserManager
							.getInstance().getCustomerServiceUser(sid);
					if (customerServiceUser != null)
					{
						// Only records with state exactly 1 are sent to. A service ID that has no
						// record or no user is skipped silently.
						if (customerServiceUser.getState() == 1)
						{
							User user = UserManager.getUser(sid);
							if (user != null)
							{
								AbstractClient
										.staticSendTransitProtocol(
												visitorUser.getSendVisitInfo(),
												user);
							}
						}
					}
				}
			}
		} else
		{// 临时客服身份，即凭空生成一个客服身份出来
			// The lock key is the same user ID used for the get and the add. It is released in the
			// finally block, so a failing send cannot leave it held.
			UserManager.lock(-visitorUser.getPlanID());
			try
			{
				User user = UserManager.getUser(-visitorUser.getPlanID());
				if (user != null)
				{
					if (!user.isTemporaryCustomerService())
					{
						user.setTemporaryCustomerService(true);// 临时客服身份
						// The user is passed back to UserManager.addUser only when the flag
						// changes, so later visits skip this step.
						UserManager.addUser(user);
					}
					AbstractClient.staticSendTransitProtocol(
							visitorUser.getSendVisitInfo(), user);
				}
			} finally
			{
				UserManager.unlock(-visitorUser.getPlanID());
			}
		}
	}
}
