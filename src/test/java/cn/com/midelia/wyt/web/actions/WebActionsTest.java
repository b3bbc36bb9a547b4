/*
 * Builds web actions the way struts2-spring-plugin does, as autowired Spring beans, and runs them
 * on servlet objects made from dynamic proxies. One InvocationHandler backs the request, session,
 * servlet context, filter chain and response. It reads request parameters from params, attributes
 * from attrs, and the upload body from body. The session is the request proxy itself, so session
 * and request attributes are the same map. Each test fills params and attrs, often through login,
 * calls the action, and checks the JSON it leaves in getJson or the value it returns.
 */
package cn.com.midelia.wyt.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.midelia.im.cluster.config.ConfigurationManager;
import cn.com.midelia.im.cluster.logic.IGroupLogic;
import cn.com.midelia.util.WytUserCondition;
import cn.com.midelia.wyt.db.SpringContext;
import cn.com.midelia.wyt.exceptions.BizException;
import cn.com.midelia.wyt.model.dao.ICommonDao;
import cn.com.midelia.wyt.model.po.std.WytClientStatistics;
import cn.com.midelia.wyt.model.po.std.WytGroups;
import cn.com.midelia.wyt.model.po.std.WytGroupsType;
import cn.com.midelia.wyt.model.po.std.WytGroupsUser;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserCardInfo;
import cn.com.midelia.wyt.model.po.std.WytGroupsUserId;
import cn.com.midelia.wyt.model.po.std.WytRole;
import cn.com.midelia.wyt.model.po.std.WytRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytSysAdverValue;
import cn.com.midelia.wyt.model.po.std.WytSysConfigurationUrl;
import cn.com.midelia.wyt.model.po.std.WytSysPcupdate;
import cn.com.midelia.wyt.model.po.std.WytUser;
import cn.com.midelia.wyt.model.po.std.WytUserCard;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevel;
import cn.com.midelia.wyt.model.po.std.WytUserRoleLevelId;
import cn.com.midelia.wyt.web.actions.base.BaseAction;
import cn.com.midelia.wyt.web.actions.install.InstallAction;
import cn.com.midelia.wyt.web.actions.me.upload.UploadOfflineFileAction;
import cn.com.midelia.wyt.web.actions.pc.adver.WytAdverMngAction;
import cn.com.midelia.wyt.web.actions.pc.card.StandardDetailCardAction;
import cn.com.midelia.wyt.web.actions.pc.card.StandardGroupInfoCardAction;
import cn.com.midelia.wyt.web.actions.pc.download.DownloadOfflineFileAction;
import cn.com.midelia.wyt.web.actions.pc.search.StandardSearchAction;
import cn.com.midelia.wyt.web.filter.DownloadFilter;
import cn.com.midelia.wyt.web.interceptor.HttpServiceInterceptor;
import cn.com.midelia.wyt.web.listeners.pInitDataListener;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.servlet.FilterChain;
import javax.servlet.ReadListener;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.apache.struts2.ServletActionContext;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * The install, card, search, advert and offline-file actions, the download filter and the service
 * interceptor, built as struts2-spring-plugin builds them (a Spring bean of the class, its fields
 * injected) and run on a request, session and servlet context of this test.
 */
public class WebActionsTest {
	private static ApplicationContext ctx;
	private static ICommonDao dao;
	private static final String TAG = "w" + System.currentTimeMillis();
	/**
	 * getRealPath resolves paths under this directory, so uploaded and update files stay inside
	 * target.
	 */
	private static final File ROOT = new File("target/web-actions-" + TAG);
	/**
	 * Holds request parameters, plus "uri", which the handler returns as the request URI.
	 */
	private final Map<String, String> params = new HashMap<String, String>();
	/**
	 * One map serves request, session and context attributes alike.
	 */
	private final Map<String, Object> attrs = new HashMap<String, Object>();
	/**
	 * Returned from getInputStream; the upload test sets it before executing.
	 */
	private byte[] body = new byte[0];

	@BeforeClass
	public static void context() {
		ctx = SpringContext.getInstance();
		dao = ctx.getBean(ICommonDao.class);
		// The UploadHead row is added only when absent, with save path res/head, so an existing
		// row is kept.
		if (dao.get(WytSysConfigurationUrl.class, "UploadHead") == null) {
			WytSysConfigurationUrl head = new WytSysConfigurationUrl("UploadHead");
			head.setSavePath("res/head");
			dao.save(head);
		}
	}

	@Before
	public void request() {
		// A fresh ActionContext for each test keeps values from one test out of the next.
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		InvocationHandler h = new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) throws Throwable {
				String n = m.getName();
				if (n.equals("getParameter")) return params.get(a[0]);
				if (n.equals("getHeader")) return "user-agent".equals(a[0]) ? "Mozilla/5.0 (Windows NT 6.1)" : null;
				if (n.equals("getAttribute")) return attrs.get(a[0]);
				if (n.equals("setAttribute")) return attrs.put((String) a[0], a[1]);
				// Maps every real path under ROOT, for example "/update/x.exe" to
				// target/web-actions-TAG/update/x.exe.
				if (n.equals("getRealPath")) return new File(ROOT, (String) a[0]).getPath();
				// A new stream is built on each call, so a body set after setup is still the one
				// read.
				if (n.equals("getInputStream")) return input(new ByteArrayInputStream(body));
				if (n.equals("getRequestURI")) return params.get("uri");
				// Returning the proxy itself makes the session share attrs with the request.
				if (n.equals("getSession")) return p;
				// Any other method returning int answers 80.
				if (m.getReturnType() == int.class) return 80;
				if (m.getReturnType() == String.class) return n.equals("getContextPath") ? "" : "10.0.0.1";
				// Other boolean methods give false, and everything else null.
				return m.getReturnType() == boolean.class ? false : null;
			}
		};
		ClassLoader l = getClass().getClassLoader();
		// A single proxy implements all four interfaces, so the same object can be cast to
		// request, session, context or filter chain.
		Object any = Proxy.newProxyInstance(l, new Class[] { HttpServletRequest.class, HttpSession.class,
				ServletContext.class, FilterChain.class }, h);
		ServletActionContext.setRequest((HttpServletRequest) any);
		ServletActionContext.setServletContext((ServletContext) any);
		// The response is a separate proxy because it needs its own interface, but it uses the
		// same handler.
		ServletActionContext.setResponse((HttpServletResponse) Proxy.newProxyInstance(l,
				new Class[] { HttpServletResponse.class }, h));
	}

	/**
	 * Adapts a plain InputStream, reading byte by byte and always reporting itself ready.
	 */
	private static ServletInputStream input(final InputStream in) {
		return new ServletInputStream() {
			public int read() throws java.io.IOException { return in.read(); }
			public boolean isFinished() { return false; }
			public boolean isReady() { return true; }
			public void setReadListener(ReadListener l) { }
		};
	}

	private <T> T action(Class<T> c) {
		// createBean instantiates the class and injects its fields from the context, with no bean
		// definition needed.
		return ctx.getAutowireCapableBeanFactory().createBean(c);
	}

	private WytUser user(String name) {
		WytUser u = new WytUser(name + TAG, "pw");
		u.setAllowNameLogin(true);
		dao.save(u);
		return u;
	}

	/** the user's UNIFIED_LOGIN_KEY, with the user in the session as BaseAction keeps it */
	private void login(WytUser u) {
		// The parameter names an attribute key, and that attribute holds the user, which is how
		// BaseAction finds the current user.
		params.put("UNIFIED_LOGIN_KEY", "k" + u.getId() + TAG);
		attrs.put("k" + u.getId() + TAG, u);
	}

	/**
	 * Parses the JSON text the action stored, so fields can be read by name.
	 */
	private static JSONObject json(BaseAction a) {
		return JSONObject.fromObject(a.getJson());
	}

	@Test
	public void installWizardAnswersAndItsErrors() throws Exception {
		InstallAction a = action(InstallAction.class);
		assertEquals("install", a.toInstall());
		a.getDBTypeInfo();
		// The default database URL is expected to point at the wyt_test database.
		assertTrue(a.getJson(), json(a).getString("url").contains("wyt_test"));
		a.testConnectDB();
		assertEquals("{success:true}", a.getJson());
		a.checkRC();
		assertEquals("{success:false,error:0}", a.getJson()); // no licence loaded
		// An address that is not a URL makes checkMSM answer error 0.
		a.getIdto().setMmngUrl("not a url");
		a.checkMSM();
		assertEquals("{success:false,error:0}", a.getJson());
		// An unknown database user makes the connection test fail with 2000200007.
		a.getIdto().setConnectionUser("nobody" + TAG);
		a.testConnectDB();
		assertEquals("{success:false,error:2000200007}", a.getJson());
		// Before the installed flag is set, installed() sends the caller back to the wizard.
		assertEquals("toInstall", a.installed());

		// Once the installed attribute is "true", the wizard is locked and every later call
		// answers 2000200010.
		attrs.put("installed", "true");
		assertEquals("lockedInstall", a.toInstall());
		a.doInstall();
		assertEquals("{success:false,error:2000200010}", a.getJson());
		a.getDBTypeInfo();
		assertEquals("{success:false,error:2000200010}", a.getJson());
		a.checkPSM();
		assertEquals("{success:false,error:2000200010}", a.getJson());
	}

	@Test
	public void detailCardOfAUserAndOfNone() throws Exception {
		login(user("me"));
		WytUser other = user("card");
		StandardDetailCardAction a = action(StandardDetailCardAction.class);
		a.setUser_UserName(other.getLoginName());
		a.showCardInfo();
		JSONObject card = json(a);
		assertEquals(other.getId().intValue(), card.getInt("fid"));
		// A user with no head file gets a default image named by sex.
		assertTrue(card.getString("headFile"), card.getString("headFile").endsWith("/" + other.getSex() + ".jpg"));
		// A user with no watchword is shown "-".
		assertEquals("-", card.getString("watchword"));
		WytUser corp = new WytUser("corp" + TAG, "pw"); // a corp user who has no corp record
		corp.setCorpUser(true);
		dao.save(corp);
		a.setUser_UserName(corp.getLoginName());
		a.showCardInfo();
		assertEquals(corp.getId().intValue(), json(a).getInt("fid"));
		a.setUser_UserName("none" + TAG);
		try {
			a.showCardInfo();
			// Reached only if no exception was thrown, so a missing user that produced a card
			// fails the test.
			throw new AssertionError();
		} catch (BizException e) {
			assertEquals(2000300008, e.getErrorID()); // struts.xml answers it as {success:false,error:..}
		}
	}

	@Test
	public void groupCardShownAndChangedByItsOwnerOrAManagerItAllows() throws Exception {
		WytUser owner = user("gowner");
		WytUser member = user("gmember");
		WytGroupsType type = new WytGroupsType();
		type.setTypeName(TAG);
		dao.save(type);
		WytGroups g = new WytGroups();
		g.setTeamCaption("g" + TAG);
		g.setPassword("join");
		// The group's owner and type are set through objects its getters return, and createGroup
		// stores the group with its one member.
		g.getWytUser().setId(owner.getId());
		g.getWytGroupsType().setId(type.getId());
		WytGroupsUser m = new WytGroupsUser();
		m.getId().setUserId(member.getId());
		m.setLevel(1);
		g.setWytGroupsUsers(new ArrayList<WytGroupsUser>(Arrays.asList(m)));
		ctx.getBean(IGroupLogic.class).createGroup(g);

		login(member);
		StandardDetailCardAction a = action(StandardDetailCardAction.class);
		a.setGroup(g.getId());
		a.setUser_UserName(user("gguest").getLoginName()); // no card in the group
		a.showCardInfo();
		// The guest has no card in this group, so it cannot be edited.
		assertEquals(false, json(a).getJSONObject("gcard").getBoolean("editable"));
		a.setUser_UserName(owner.getLoginName());
		WytUserCard card = new WytUserCard();
		card.setTrueName("n" + TAG);
		a.setWuc(card);
		// A member changing the owner's card is refused with 2000300009.
		a.modifyGroupCardInfo();
		assertEquals("{success:false,error:2000300009}", a.getJson());
		a.setUser_UserName(member.getLoginName());
		// A member may change their own card.
		a.modifyGroupCardInfo();
		assertEquals("{success:true}", a.getJson());
		StandardGroupInfoCardAction info = action(StandardGroupInfoCardAction.class);
		info.setGroupId(g.getId());
		// The group password is hidden from a plain member.
		assertTrue(info.cardInfoResult().get("passWord") == null);

		login(owner);
		// The owner is refused too until the member allows manager changes on their card.
		a.modifyGroupCardInfo();
		assertEquals("{success:false,error:2000300009}", a.getJson());
		WytGroupsUserCardInfo allowed = (WytGroupsUserCardInfo) dao.get(WytGroupsUserCardInfo.class, new WytGroupsUserId(member.getId(), g.getId()));
		allowed.setAllowAdminChange(true);
		dao.update(allowed);
		a.modifyGroupCardInfo();
		assertEquals("{success:true}", a.getJson());
		// The owner sees the password.
		assertEquals("join", info.cardInfoResult().get("passWord"));
	}

	@Test
	public void searchFindsAUserWithoutWatchword() throws Exception {
		login(user("seeker"));
		WytUser found = user("found");
		StandardSearchAction a = action(StandardSearchAction.class);
		WytUserCondition c = new WytUserCondition();
		// Search by login name, with selectType 1.
		c.setSelectType(1);
		c.setLoginName(found.getLoginName());
		a.setUserCondition(c);
		a.doSearchUser();
		JSONObject row = json(a).getJSONArray("result").getJSONObject(0);
		assertEquals(found.getId().intValue(), row.getInt("id"));
		// A user with no watchword is given "" here, unlike the "-" on the detail card.
		assertEquals("", row.getString("watchword"));
	}

	@Test
	public void advertCountsAndTheConfigOfAUserWithARole() throws Exception {
		WytSysAdverValue v = new WytSysAdverValue();
		dao.save(v);
		WytAdverMngAction a = action(WytAdverMngAction.class);
		a.setVid(v.getId());
		a.subjoinShowFrequency();
		a.subjoinShowFrequency();
		a.subjoinClickFrequency();
		v = (WytSysAdverValue) dao.get(WytSysAdverValue.class, v.getId());
		// Two show calls and one click call give counts of 2 and 1.
		assertEquals(2, v.getShowCount());
		assertEquals(1, v.getClickCount());

		WytUser u = user("adv");
		WytRole role = new WytRole();
		role.setName(TAG);
		dao.save(role);
		WytRoleLevel level = new WytRoleLevel();
		level.setRole(role);
		dao.save(level);
		WytUserRoleLevel ul = new WytUserRoleLevel();
		ul.setId(new WytUserRoleLevelId(u.getId(), role.getId()));
		ul.setLevel(level);
		dao.save(ul);
		// The config row is named uniquely so getConfigs finds this one.
		dao.save(new WytSysConfigurationUrl("adv" + TAG));
		login(u);
		a.setConfig("adv" + TAG);
		a.getConfigs();
		assertTrue(json(a).getBoolean("success"));
		// The config is reported, but it is not enabled for this user.
		assertEquals(false, json(a).getBoolean("isEnable"));
	}

	@Test
	public void advertDateCheckOfNoAdverts() throws Exception {
		WytAdverMngAction a = action(WytAdverMngAction.class);
		a.setAdverIds(new String("")); // as a request's parameter: not the literal ""
		a.checkAdverDate();
		// No ids yields an empty data array.
		assertEquals(0, json(a).getJSONArray("data").size());
	}

	@Test
	public void offlineFileUploadDownloadAndErrors() throws Exception {
		WytUser sender = user("from");
		WytUser receiver = user("to");
		WytSysConfigurationUrl files = new WytSysConfigurationUrl("off" + TAG);
		files.setSavePath("files");
		dao.save(files);
		login(sender);
		UploadOfflineFileAction up = action(UploadOfflineFileAction.class);
		up.execute();
		// With no parameters set, the upload answers 2000100006.
		assertEquals("{success:false,error:2000100006}", up.getJson());
		up.setSingle("true");
		up.setReceiver("0");
		up.execute();
		// Receiver 0 answers 2000100009.
		assertEquals("{success:false,error:2000100009}", up.getJson());
		up.setReceiver(String.valueOf(receiver.getId()));
		up.setFileName("a.txt");
		up.setBlockIndex("1");
		up.setBlockCount("1");
		// One block of 5 bytes, matching "hello" below.
		up.setBlockSize("5");
		up.setConfig(files.getId());
		body = "hello".getBytes("UTF-8");
		up.execute();
		String url = json(up).getString("url");
		// The download URL ends with the sender and config ids; fileId is read from it further
		// down.
		assertTrue(url, url.endsWith("&sender=" + sender.getId() + "&config=" + files.getId()));

		DownloadOfflineFileAction down = action(DownloadOfflineFileAction.class);
		down.setConfig(files.getId());
		down.execute();
		// Without a sender and file id the download answers 002.
		assertEquals("{success:false,error:002}", down.getJson());
		down.setSender(sender.getId());
		// Keeps only the digits after "fileId=", for example "…fileId=42&sender=…" gives 42.
		down.setFileId(Long.valueOf(url.replaceAll(".*fileId=(\\d+).*", "$1")));
		login(user("stranger"));
		down.execute();
		// A user who is neither sender nor receiver gets 010.
		assertEquals("{success:false,error:010}", down.getJson());
		login(receiver);
		// The receiver gets the "down" result with the stored bytes and the original name.
		assertEquals("down", down.execute());
		assertEquals("hello", new Scanner(down.getDownloadFile(), "UTF-8").next());
		assertEquals("a.txt", down.getDownloadFileName());
	}

	@Test
	public void downloadFilterCountsAnUpdateOncePerAddress() throws Exception {
		String uri = "/update/" + TAG + ".exe";
		WytSysPcupdate update = new WytSysPcupdate();
		update.setUpgradeUrl("http://127.0.0.1:8080" + uri);
		dao.save(update);
		// The updates are reloaded so the filter knows the new upgrade URL.
		pInitDataListener.loadUpdates(ctx);
		// Both the directory and the empty file must be created fresh under ROOT, so the filter
		// finds a real file at the URI.
		assertTrue(new File(ROOT, "update").mkdirs() && new File(ROOT, uri).createNewFile());
		params.put("uri", uri);
		DownloadFilter filter = new DownloadFilter();
		// The request proxy also serves as the filter chain; the response is null.
		filter.doFilter(ServletActionContext.getRequest(), null, (FilterChain) ServletActionContext.getRequest());
		filter.doFilter(ServletActionContext.getRequest(), null, (FilterChain) ServletActionContext.getRequest());
		List<WytClientStatistics> downloads = DownloadFilter.getDownloads();
		assertEquals(1, downloads.size());
		assertEquals(update.getId(), downloads.get(0).getVersionId());
	}

	@Test
	public void interceptorLetsKeysThroughAndLimitsTheRest() throws Exception {
		// The invocation answers "success" to any call, so a pass-through shows up as that value.
		ActionInvocation invocation = (ActionInvocation) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ActionInvocation.class }, new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						return "success";
					}
				});
		HttpServiceInterceptor i = action(HttpServiceInterceptor.class);
		ConfigurationManager.getInstance().put("HTTP_SERVICE_APP_KEY_INTERCEPTOR", "[{\"key\":\"k" + TAG + "\"}]");
		try {
			// Without a key parameter the request is limited.
			assertEquals("toLimitedAccess", i.intercept(invocation));
			params.put("key", "k" + TAG);
			// A listed key lets the request through.
			assertEquals("success", i.intercept(invocation));
			ConfigurationManager.getInstance().put("HTTP_SERVICE_IP_TABLES_INTERCEPTOR", "{flag:false,ips:\"10.0.0.1\"}");
			assertEquals("toLimitedAccess", i.intercept(invocation));
		} finally {
			// Both settings are blanked afterwards, so other tests run without the limits.
			ConfigurationManager.getInstance().put("HTTP_SERVICE_APP_KEY_INTERCEPTOR", "");
			ConfigurationManager.getInstance().put("HTTP_SERVICE_IP_TABLES_INTERCEPTOR", "");
		}
	}
}
