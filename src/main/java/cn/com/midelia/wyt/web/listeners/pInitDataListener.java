/*
 * Loads the application's data at web start, once the database answers. It starts optional
 * background services by config flags and runs one-time repairs that switch their own flag off in
 * config.properties. It then fills the servlet context and the cluster caches that the servers
 * read: settings, setting URLs, login logos, client updates, weather cities, and groups with their
 * members. Steps run in order on the starting thread. Exceptions from the cache loads are not
 * caught here and leave contextInitialized.
 */
package cn.com.midelia.wyt.web.listeners;

import cn.com.midelia.commons.plugin.PluginChecker;
import cn.com.midelia.commons.ssh.utility.ConfigUtil;
import cn.com.midelia.im.cluster.cache.data.DataInfo;
import cn.com.midelia.im.cluster.cache.data.DataInfoManager;
import cn.com.midelia.im.cluster.cache.group.Group;
import cn.com.midelia.im.cluster.cache.group.GroupManager;
import cn.com.midelia.im.cluster.cache.group.GroupUser;
import cn.com.midelia.im.cluster.cache.version.UpdateInfo;
import cn.com.midelia.im.cluster.cache.version.UpdateManager;
import cn.com.midelia.im.cluster.cache.weather.WeatherCityManager;
import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.config.ConfigurationUrlManager;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.util.DBTestUtil;
import cn.com.midelia.util.SysFacesUtil;
import cn.com.midelia.util.install.IGeneratorDB;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.model.config.biz.IConfigBiz;
import cn.com.midelia.wyt.model.config.biz.IConfigUrlBiz;
import cn.com.midelia.wyt.model.group.biz.IWytGroupsBiz;
import cn.com.midelia.wyt.model.number.biz.IWytGroupNumberBiz;
import cn.com.midelia.wyt.model.config.dao.IWytDataVersionDao;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.std.WytDataVersion;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytGroupsDataVersion;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;
import cn.com.midelia.wyt.model.po.std.WytSysAdverLoginLogo;
import cn.com.midelia.wyt.model.po.std.WytSysConfigurationUrl;
import cn.com.midelia.wyt.model.po.std.WytSysPcupdate;
import cn.com.midelia.wyt.model.user.biz.IWytUserBiz;
import cn.com.midelia.wyt.web.actions.addrbook.sender.ISMSSenderThread;
import cn.com.midelia.wyt.web.actions.install.InstallAction;
import cn.com.midelia.wyt.web.actions.transaction.TransctionPool;
import cn.com.midelia.wyt.web.task.SaveDownloadStatisticsTask;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import net.sf.json.JSONArray;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;

/**
 * 系统启动时相关资源加载
 */
public class pInitDataListener implements ServletContextListener {

	/**
	 * The data load of the start: after Spring's context (web.xml), before the servers.
	 */
	@Override
	public void contextInitialized(ServletContextEvent sce) {
		// The database check runs first. When it reports not ready, initData does nothing: no
		// service starts and no cache is filled.
		initData(DBTestUtil.isDBReady(LogFactory.getLog(pInitDataListener.class)), sce.getServletContext());
	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
	}

	/**
	 * Does nothing when dbOK is false. Each step is gated by a config flag, and only download
	 * statistics are on by default.
	 */
	public static void initData(boolean dbOK, ServletContext sc) {
		if (dbOK) {
			// Spring's root web context, read from the attribute Spring's context loader sets. It
			// is null if that loader has not run before this listener.
			WebApplicationContext ctx = (WebApplicationContext) sc
					.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
			// 开启短信发送线程
			Boolean smsEnabled = ConfigProperties.is("sms_enabled", false);
			if (smsEnabled) {
				ISMSSenderThread smsSenderThread = ctx
						.getBean(ISMSSenderThread.class);
				// Until this runs, messages handed to the thread are only queued.
				smsSenderThread.startSender();
			}
			// 自动更新数据库
			Boolean autoUpdateDBStruct = ConfigProperties.is(
					"auto_update_db_struct", false);
			if (autoUpdateDBStruct) {
				IGeneratorDB generatorDB = ctx.getBean(IGeneratorDB.class);
				// Runs before the repairs and cache loads, so they read the updated structure.
				generatorDB.update();
			}
			// 开启异步事务处理库
			Boolean trans = ConfigProperties.is("transaction", false);
			if (trans) {
				TransctionPool transctionPool = ctx
						.getBean(TransctionPool.class);
				transctionPool.start();
			}
			// 保存统计数据
			if (ConfigProperties.is("download_statistics", true)) {
				// The interval defaults to 60000 ms (one minute).
				new SaveDownloadStatisticsTask(ConfigProperties.number(
						"download_statistics_interval", 60000));
			}
			// account repair
			if (ConfigProperties.is("account_repair", false)) {
				IWytUserBiz wytUserBiz = ctx.getBean(IWytUserBiz.class);
				Properties properties = ConfigUtil
						.getPropertiesForClassPathOrJarFile("/config.properties");
				// The flag is cleared only in the loaded copy. The copy is written back after
				// accountRepair returns; if the repair throws, out stays null, nothing is stored,
				// and the repair runs again on the next start.
				properties.setProperty("account_repair", "false");
				OutputStream out = null;
				try {
					wytUserBiz.accountRepair();
					out = new FileOutputStream(InstallAction.class
							.getResource("/config.properties").getPath());
					// Properties.store rewrites the whole file from the loaded keys, without the
					// original comments or key order.
					properties.store(out, null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.flush();
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// group number auto generate
			IWytGroupNumberBiz wytGroupNumberBiz = ctx
					.getBean(IWytGroupNumberBiz.class);
			// This runs on every start, regardless of any flag.
			wytGroupNumberBiz.autoGenerate(2000);

			// groupnumber repair
			if (ConfigProperties.is("groupNumber_repair", false)) {
				IWytGroupsBiz wytGroupsBiz = ctx.getBean(IWytGroupsBiz.class);
				Properties properties = ConfigUtil
						.getPropertiesForClassPathOrJarFile("/config.properties");
				// Same pattern as the account repair. groupNumber_repair is cleared in the file
				// only after groupNumberRepair returns without throwing.
				properties.setProperty("groupNumber_repair", "false");
				OutputStream out = null;
				try {
					wytGroupsBiz.groupNumberRepair();
					out = new FileOutputStream(InstallAction.class
							.getResource("/config.properties").getPath());
					properties.store(out, null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.flush();
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			SpringContext.setServletContext(sc);
			// the settings: in the context as util/pInitDataListener puts them, and in the
			// cluster caches that the commands read
			IConfigBiz configBiz = ctx.getBean(IConfigBiz.class);
			sc.setAttribute("Version", configBiz.getVersion());
			// The same map goes into the servlet context whole and, entry by entry, into the
			// cluster cache.
			Map<String, String> sysConfig = configBiz.loadAll();
			sc.setAttribute("sys_config", sysConfig);
			for (Map.Entry<String, String> e : sysConfig.entrySet()) {
				ConfigurationManager.getInstance().put(e.getKey(), e.getValue());
			}
			// Each configuration URL row, such as the upload save paths, is cached as it is.
			for (WytSysConfigurationUrl row : ctx.getBean(IConfigUrlBiz.class).getAll()) {
				ConfigurationUrlManager.getInstance().put(row);
			}
			loadLoginLogos(ctx);
			loadUpdates(ctx);
			loadWeatherCities();
			// the groups, their versions and members, which the group commands read from the cluster
			ICommonDao dao = ctx.getBean(ICommonDao.class);
			// LinkedHashMap keeps the groups in query order and lets each member row find its
			// group by id.
			Map<Integer, Group> groups = new LinkedHashMap<Integer, Group>();
			for (WytGroups g : dao.<WytGroups> find("from WytGroups")) {
				// The stored type is shifted down by one for the cluster's Group, so a stored type
				// of 1 becomes 0.
				Group group = new Group(g.getId(), g.getTeamCaption(), g.getTeamCallBoard(), g.isAllowAnonymousAccess(),
						g.getIsSysCustomer(), g.getType() - 1, g.isChatLogsPublic(), g.getGroupNumber());
				WytGroupsDataVersion v = (WytGroupsDataVersion) dao.get(WytGroupsDataVersion.class, g.getId());
				// A group without a version row keeps Group's own default versions.
				if (v != null) {
					group.setGroupInfoVersion(v.getGroupInfoDataVersion());
					group.setGroupUserInfoVersion(v.getGroupUserDataVersion());
				}
				groups.put(g.getId(), group);
			}
			// Members are attached only after every group is in the map, using one query for all
			// members rather than one per group.
			for (WytGroupsUser u : dao.<WytGroupsUser> find("from WytGroupsUser")) {
				groups.get(u.getId().getGroupId()).getGroupUserList().add(new GroupUser(u.getId().getUserId(), u.getLevel()));
			}
			// The cache receives all groups at once, in the order of the groups query.
			GroupManager.getInstance().init(new ArrayList<Group>(groups.values()));
			// A failed plugin check is only printed, so loadPatternToContext still runs.
			try {
				PluginChecker.check();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			SysFacesUtil.loadPatternToContext(sc);
		}
	}

	/** the login logos and their version, which login and AdvertLogic read from the cluster */
	public static void loadLoginLogos(ApplicationContext ctx) {
		DataInfo logo = new DataInfo();
		logo.setId(WytSysAdverLoginLogo.class.getSimpleName());
		// All login logo rows are serialized to one JSON array string, so the set is cached as a
		// single data item.
		logo.setData(JSONArray.fromObject(ctx.getBean(ICommonDao.class).find("from WytSysAdverLoginLogo")).toString());
		WytDataVersion version = ctx.getBean(IWytDataVersionDao.class).selectPk(logo.getId());
		// A missing version row counts as version 0.
		logo.setVersion(version == null ? 0 : version.getVersion());
		DataInfoManager.getInstance().init(logo);
	}

	/** the client updates by the path of their upgradeUrl, which DownloadFilter counts the downloads of */
	public static void loadUpdates(ApplicationContext ctx) {
		for (WytSysPcupdate row : ctx.getBean(ICommonDao.class).<WytSysPcupdate> find("from WytSysPcupdate where upgradeUrl is not null")) {
			UpdateInfo update = new UpdateInfo();
			update.setId(row.getId());
			// Keyed by the URL's path only, so scheme, host and query are dropped. Rows with a
			// null upgradeUrl are excluded by the query.
			UpdateManager.getInstance().addUpdate(URI.create(row.getUpgradeUrl()).getPath(), update);
		}
	}

	/** the weather code of each city by name (weather_city.properties), which WeatherUtil looks up */
	public static void loadWeatherCities() {
		Properties cities = new Properties();
		try {
			// Read through a UTF-8 reader; Properties.load on a raw InputStream would decode the
			// file as ISO-8859-1.
			Reader in = new InputStreamReader(pInitDataListener.class.getResourceAsStream("/weather_city.properties"), "UTF-8");
			cities.load(in);
			in.close();
		} catch (IOException e) {
			// An I/O failure is rethrown unchecked. It ends initData here, so the group cache
			// after it is not filled.
			throw new IllegalStateException(e);
		}
		// Each key is a city name and its value is that city's code.
		for (String name : cities.stringPropertyNames()) {
			WeatherCityManager.getInstance().addCityCode(name, cities.getProperty(name));
		}
	}
}
