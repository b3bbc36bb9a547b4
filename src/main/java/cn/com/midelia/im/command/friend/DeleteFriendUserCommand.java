/*
 * Removes a friend on request: it deletes the relation from the caller to the other user through
 * the relations service. It then replies to the caller with a result carrying the other user's ID
 * and an error code. If the request also asks for the reverse removal, the relation in the other
 * direction is deleted too. When the other user is online, the same result object is re-addressed
 * with the caller's ID and forwarded to them. Request and result objects are both pooled and
 * returned to their queues after each call.
 */
package cn.com.midelia.im.command.friend;

import cn.com.midelia.core.command.BaseCommand;
import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.UserManager;
import cn.com.midelia.im.cluster.user.User;
import cn.com.midelia.im.protocol.ConProtocol;
import cn.com.midelia.im.protocol.friend.DeleteFriendResultProtocol;
import cn.com.midelia.im.protocol.friend.DeleteFriendUserProtocol;
import cn.com.midelia.wyt.model.user.biz.IWytUserRelationsBiz;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 删除好友
 */
@Component
public class DeleteFriendUserCommand extends
		BaseCommand<AbstractClient, DeleteFriendUserProtocol> {

	@Autowired
	private IWytUserRelationsBiz wytUserRelationsBiz;

	@Override
	public int getProtocolID() {
		return ConProtocol.conDeleteFriendUser;
	}

	/**
	 * Pool of result objects reused across calls; LinkedBlockingQueue lets concurrent calls poll
	 * and offer without extra locking.
	 */
	protected Queue<DeleteFriendResultProtocol> deleteFriendResultProtocolQueue = new LinkedBlockingQueue<DeleteFriendResultProtocol>();

	@Override
	public void doCommand(AbstractClient client, DeleteFriendUserProtocol p) {

		DeleteFriendResultProtocol rp = deleteFriendResultProtocolQueue.poll();
		if (rp == null) {
			rp = new DeleteFriendResultProtocol();
		}
		try {

			rp.setOtherID(p.getOtherID());

			try {

				this.wytUserRelationsBiz.deleteFriend(client.getUserID(),p.getOtherID());

				// Error ID 0 marks success and -1 any exception from the delete; the reply to the
				// caller is sent either way.
				rp.getResultProtocol().setErrorID(0);

			} catch (Exception e) {
				e.printStackTrace();
				rp.getResultProtocol().setErrorID(-1);
			}

			client.sendProtocol(ConProtocol.conDeleteFriendUserResult, rp);

			//对方把自己删除
			if (p.isOtherRemoveYourself()) {

				// This reverse delete has no catch of its own. An exception here leaves the method
				// after the caller's reply has already gone out, though the finally block still
				// returns both objects to their pools.
				this.wytUserRelationsBiz.deleteFriend(p.getOtherID(),client.getUserID());

				User otherUser = UserManager.getUser(p.getOtherID());

				if (otherUser != null) {
					// The reused result now names the caller as the other ID, so the receiving
					// side is told who removed them.
					rp.setOtherID(client.getUserID());
					client.sendTransitProtocol(ConProtocol.conDeleteFriendUserResult, rp, otherUser);
				}
			}

		} finally {
			this.deleteFriendResultProtocolQueue.offer(rp);
			readProtocolQueue.offer(p);
		}
	}

	@Override
	public DeleteFriendUserProtocol getProtocolObject() {

		DeleteFriendUserProtocol obj = readProtocolQueue
				.poll();
		if (obj == null) {
			obj = new DeleteFriendUserProtocol();

		}

		return obj;
	}

}
