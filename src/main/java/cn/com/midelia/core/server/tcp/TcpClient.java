/*
 * Wraps a MINA session for one TCP client, and every send variant ends in the same plain write of
 * the string.
 */
package cn.com.midelia.core.server.tcp;

import cn.com.midelia.core.server.AbstractClient;

import org.apache.mina.core.session.IoSession;

public class TcpClient extends AbstractClient {

    private static final long serialVersionUID = -1163164860842045853L;

    public TcpClient(IoSession session, TcpHandle handler) {
        super(session,handler);
    }

    public void sendProtocol(String data) {
	   try {	
		  // A write failure is printed and not passed on to the caller.
		  session.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} 
    }


	public void safetySendProtocol(String data, int sendID,
			int canRemove) {
		sendProtocol(data);
	}

	public void ZipSendProtocol(String data, int sendID, int canRemove,
			byte[] zipdata, boolean safety) {
		if (safety) {
			safetySendProtocol(data, sendID, canRemove);
		} else {
			sendProtocol(data);
		}

	}


	@Override
	public void disConnect(int type) {
		// close(false) lets queued writes flush before the connection closes; the type is not
		// used.
		session.close(false);		
	}


}
