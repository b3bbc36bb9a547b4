/*
 * Per-session client for HTTP polling: outgoing protocol strings are collected in one
 * comma-separated buffer until the next poll drains them as JSON array text. Messages that need
 * offline storage are also tracked as SafetyItem records, taken from and returned to a static pool
 * shared by all clients. On disconnect these records are saved for registered users; otherwise
 * they are released when the buffer is drained. priorCount counts non-waiting requests in
 * progress, and the handler uses it to decide when a waiting poll may answer.
 */
package cn.com.midelia.core.server.http;

import cn.com.midelia.core.server.AbstractClient;
import cn.com.midelia.im.cluster.database.SaveReadyToSendProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.mina.core.session.IoSession;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient extends AbstractClient {

    private static final long serialVersionUID = -9027359358667407657L;

    private String sessionID = UUID.randomUUID().toString();

    private StringBuffer protocolArray = new StringBuffer();

    private boolean disConnected;

    private boolean haveSendData = false;

    // 检查是否有等待请求
    private int priorCount = 0;

    // ---------------------------------------------
    private boolean refresh = false;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    private long refreshTime = 0L;

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    // ---------------------------------------------

    public int getPriorCount() {
        return priorCount;
    }

    // 添加等待请求
    public synchronized void addPriorCount() {
        // Increment and decrement are synchronized so that concurrent requests on one session keep
        // the count exact; getPriorCount reads it without the lock.
        priorCount++;
    }

    // 删除等待请求
    public synchronized void subductionPriorCount() {
        priorCount--;
    }

    public HttpClient(IoSession session, HttpHandler handler) {
        super(session, handler);
    }

    public synchronized void sendProtocol(String protocol) {
        try {

            // The separator is added only after the first entry, so sending a and then b leaves
            // the buffer as a,b.
            if (protocolArray.length() == 0) {
                protocolArray.append(protocol);
            } else {
                protocolArray.append(",");
                protocolArray.append(protocol);
            }
            haveSendData = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<SafetyItem> safetyList = new ArrayList<>();

    @Override
    public synchronized void safetySendProtocol(String protocol, int userid, int msgtype) {
        // Items from the pool may be reused objects, so every field is overwritten here.
        SafetyItem safetyItem = getSafetyItem();
        safetyItem.data = protocol;
        safetyItem.sendID = userid;
        safetyItem.protocol = msgtype;
        safetyList.add(safetyItem);
        // The message is also queued for the next poll; the item is only a record kept for offline
        // saving.
        sendProtocol(protocol);
    }

    @Override
    public void ZipSendProtocol(String protocol, int userid, int msgtype, byte[] data, boolean isSafe) {
        if (isSafe) {
            safetySendProtocol(protocol, userid, msgtype);
        } else {
            sendProtocol(protocol);
        }
    }

    public boolean checkHaveSendData() {
        return haveSendData;
    }

    public synchronized String getSendProtocol() {
        // Every tracked item goes back to the shared pool once its message has been drained into a
        // reply.
        for (int i = safetyList.size() - 1; i >= 0; i--) {
            /** 回收对象 **/
            recoverSafetyItem(safetyList.get(i));
        }
        safetyList.clear();

        haveSendData = false;
        // Brackets turn the buffer into JSON array text: a buffered a,b yields [a,b], and an empty
        // buffer yields [].
        String temp = new StringBuilder("[").append(protocolArray.toString()).append("]").toString();
        protocolArray = new StringBuffer();
        return temp;
    }

    public boolean isDisConnected() {
        return disConnected;
    }

    @Override
    public void disConnect(int errNO) {
        disConnected = true;
        ((HttpHandler) handler).httpDisconnect(this);
    }

    public String getSessionID() {
        return sessionID;
    }

    /**
     * Static and backed by a LinkedBlockingQueue, so all clients share it and its poll and offer
     * calls need no further locking.
     */
    protected static Queue<SafetyItem> safetyItemQueue = new LinkedBlockingQueue<SafetyItem>();

    public static SafetyItem getSafetyItem() {
        SafetyItem safetyItem = safetyItemQueue.poll();
        if (safetyItem == null) {
            safetyItem = new SafetyItem();
        }
        return safetyItem;
    }

    public static void recoverSafetyItem(SafetyItem safetyItem) {
        safetyItemQueue.offer(safetyItem);
    }

    public synchronized void doSaveSafetyItem() {
        // Only registered users (type 0) with a positive ID get offline copies; for everyone else
        // the items are just dropped.
        if (getUserID() > 0 && getUserType() == 0) {
            for (int i = 0; i < safetyList.size(); i++) {
                try {
                    // 保存用户的离线信息
                    SafetyItem safetyItem = safetyList.get(i);
                    JSONObject json = new JSONObject(safetyItem.data);

                    // Only the body object of each protocol JSON is stored; a message that is not
                    // valid JSON or has no body throws JSONException, which is printed, and that
                    // item is skipped.
                    JSONObject body = json.getJSONObject("body");

                    SaveReadyToSendProtocol.save(safetyItem.sendID, userID, safetyItem.protocol, body.toString(), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        safetyList.clear();
    }
}
