/*
 * Forces a logout. quitUser builds a quit protocol that carries the given reason and sends it,
 * tagged with the conQuit code, to the user that UserManager finds for the ID.
 */
package cn.com.midelia.im.cluster.logic.support;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.logic.IUserLogic;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.login.QuitProtocol;

import org.springframework.stereotype.Component;

/**
 * 让指定用户退出
 * 
 */
@Component
public class UserLogic implements IUserLogic
{

	@Override
	public void quitUser(int userID, String reason)
	{
		QuitProtocol quitProtocol = new QuitProtocol();
		quitProtocol.setReason(reason);
		User user = UserManager.getUser(userID);
		// An ID with no current user is ignored, and the quit protocol is dropped unsent.
		if (user != null)
		{
			AbstractClient.staticSendTransitProtocol(
					ConProtocol.conQuit, quitProtocol, user);
		}
	}

}
