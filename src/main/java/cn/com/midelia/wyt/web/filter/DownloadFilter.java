/*
 * Counts downloads of known update files per client address, and passes every request on down the
 * chain whatever the outcome. doFilter skips partial (Range) requests and any address already
 * counted within MIN_DOWNLOAD_INTERVAL. When UpdateManager knows the path and the file exists on
 * disk, it records a WytClientStatistics and the access time under the shared objHelper lock.
 * getDownloads drains the pending list for its caller, and the AccessCheck thread started by init
 * prunes old addresses from lastAccessMap. All of this state is static, so every instance of the
 * filter shares it.
 */
package cn.com.midelia.wyt.web.filter;

import cn.com.midelia.commons.ssh.utility.ClientInfo;
import cn.com.midelia.im.cluster.cache.version.UpdateInfo;
import cn.com.midelia.im.cluster.cache.version.UpdateManager;
import cn.com.midelia.wyt.model.po.enumtype.ClientActionType;
import cn.com.midelia.wyt.model.po.std.WytClientStatistics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.xwork.StringUtils;
import org.apache.struts2.ServletActionContext;

/**
 * 文件下载拦截过滤器，在这里对于版本更新文件的下载进行拦截统计，
 * 采用异步方式进行
 *
 */
public class DownloadFilter extends HttpServlet implements Filter {

	private static final long serialVersionUID = -7353186069572530331L;

	/**
	 * Pending records, added by doFilter and drained by getDownloads; both changes are made while
	 * holding objHelper.
	 */
	private static List<WytClientStatistics> downloads = new ArrayList<WytClientStatistics>();
	private static Object objHelper = new Object();
	/**
	 * Maps a client address to the time in ms of its last counted download; written by doFilter
	 * and emptied of old entries by AccessCheck.
	 */
	private static ConcurrentHashMap<String, Long> lastAccessMap = new ConcurrentHashMap<String, Long>();
	/**
	 * Window in ms (30 s) in which a repeat download from the same address is not counted;
	 * AccessCheck also drops entries older than this.
	 */
	private static long MIN_DOWNLOAD_INTERVAL = 30000;

	/**
	 * 获取下载成功列表副本信息，并清空原列表
	 */
	public static List<WytClientStatistics> getDownloads() {
		// Copy and clear happen under one lock, so a record added concurrently is either in this
		// copy or kept for the next call; with nothing pending the new list is returned empty.
		List<WytClientStatistics> downloadTemps = new ArrayList<WytClientStatistics>();
		if (downloads.size() > 0) {
			synchronized (objHelper) {
				if (downloads.size() > 0) {
					for (WytClientStatistics wytDownloadstatistics : downloads) {
						downloadTemps.add(wytDownloadstatistics);
					}
					downloads.clear();
				}
			}
		}
		return downloadTemps;
	}

	/**
	 * 获取客户端信息
	 */
	private String[] getClientInfo() {
		String[] cinfo = new String[3]; // ip，浏览器，os
		HttpServletRequest request = ServletActionContext.getRequest();
		// With no request bound to the Struts action context, all three entries are returned as
		// null.
		if (request == null) {
			return cinfo;
		}
		if (request.getHeader("x-forwarded-for") == null) {
			cinfo[0] = request.getRemoteAddr();
		} else {
			// The forwarded header is used verbatim, so a proxy chain gives its whole value as the
			// address key.
			cinfo[0] = request.getHeader("x-forwarded-for");
		}
		String agent = request.getHeader("user-agent");
		ClientInfo clientInfo = new ClientInfo(agent);
		// Parsing failures are swallowed, leaving the browser or OS entry null instead of failing
		// the request.
		try {
			cinfo[1] = clientInfo.getExplorerName() + " "
					+ clientInfo.getExplorerVer();
		} catch (Exception e) {
		}
		try {
			cinfo[2] = clientInfo.getOSName() + " " + clientInfo.getOSVer();
		} catch (Exception e) {

		}
		return cinfo;
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {
		try {
			HttpServletRequest request = (HttpServletRequest) req;
			// Strips the context path so the URL matches UpdateManager's keys, e.g.
			// "/app/update/v2.zip" with context "/app" becomes "/update/v2.zip".
			String requestUrl = request.getRequestURI().replace(
					request.getContextPath(), "");
			if (StringUtils.isNotBlank(requestUrl)) {
				String range = request.getHeader("Range");
				if (StringUtils.isNotBlank(range)) {
					// Range requests (resumed or split downloads) are not counted; the finally
					// block still forwards them.
					return;
				}
				String[] cinfo = getClientInfo();
				if (lastAccessMap.containsKey(cinfo[0])) {
					long lastAccess = lastAccessMap.get(cinfo[0]);
					// Example: counted at t=100000, a request at t=125000 is 25000 ms later, which
					// is at most 30000, so it is not counted; one at t=131000 is.
					if ((System.currentTimeMillis() - lastAccess) <= MIN_DOWNLOAD_INTERVAL) {
						return;
					}
				}
				UpdateInfo updateInfo = UpdateManager.getInstance().getUpdate(
						requestUrl);
				if (updateInfo != null) {
					String absolutePath = request
							.getRealPath(requestUrl);
					if (new File(absolutePath).exists()) {
						Integer vid = updateInfo.getId();
						// The timestamp and the record are written together under the same lock
						// that getDownloads uses.
						synchronized (objHelper) {
							lastAccessMap.put(cinfo[0], System
									.currentTimeMillis());
							downloads.add(new WytClientStatistics(vid,
									ClientActionType.getDownload(), cinfo[0],
									cinfo[1], cinfo[2]));
						}
					}
				}
			}
		} finally {
			// Runs on every path, including early returns and exceptions, so counting never blocks
			// the download itself.
			chain.doFilter(req, res);
		}
	}

	private AccessCheck accessCheck;

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		// Each init call starts a pruning thread, which destroy ends.
		accessCheck = new AccessCheck();
		accessCheck.start();
	}

	@Override
	public void destroy() {
		// An interrupt that arrives while AccessCheck is scanning stays set as the thread's flag,
		// so its next sleep throws at once and run returns.
		accessCheck.interrupt();
	}

	/**
	 * Every 30 s this removes addresses whose last counted download is older than
	 * MIN_DOWNLOAD_INTERVAL, until it is interrupted. Keys are collected first and removed afterwards.
	 */
	class AccessCheck extends Thread {
		@Override
		public void run() {
			while (true) {
				// ConcurrentHashMap iterators are weakly consistent, so the scan tolerates puts
				// from doFilter running at the same time.
				Set<Map.Entry<String, Long>> entries = lastAccessMap.entrySet();
				Iterator<Map.Entry<String, Long>> it = entries.iterator();
				List<String> deleteKeys = new ArrayList<String>();
				while (it.hasNext()) {
					Map.Entry<String, Long> entry = it.next();
					if (entry != null) {
						long access = entry.getValue();
						if ((System.currentTimeMillis() - access) > MIN_DOWNLOAD_INTERVAL) {
							deleteKeys.add(entry.getKey());
						}
					}
				}
				for (String key : deleteKeys) {
					lastAccessMap.remove(key);
				}
				try {
					Thread.sleep(1000 * 30);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
