/*
 * Runs the web setup wizard that configures the database and writes the configuration on first
 * deployment. toInstall fills the shared InstallDTO with defaults from config.properties and a
 * bundled JDBC properties file. The client then fetches connection details, tests the connection
 * and probes the service managers. doInstall tests again, writes both properties files, builds the
 * schema, pushes settings to the chosen service managers and publishes them on a Hazelcast topic.
 * The servlet context flag "installed" and the config flag "install" gate most entry points.
 * setDBInfo must fill idto's driver and connection fields before they are read.
 */
package cn.com.midelia.wyt.web.actions.install;

import cn.com.midelia.commons.ssh.utility.ConfigUtil;
import cn.com.midelia.commons.ssh.utility.SpringUtil;
import cn.com.midelia.im.cluster.auth.ProductAuthority;
import cn.com.midelia.im.cluster.auth.ProductAuthorityManager;
import cn.com.midelia.install.InstallCopyExtraFile;
import cn.com.midelia.util.ConfigProperties;
import cn.com.midelia.util.RegexPattern;
import cn.com.midelia.util.Server;
import cn.com.midelia.util.install.DataBaseConfig;
import cn.com.midelia.util.install.DataBaseConfigSync;
import cn.com.midelia.util.install.IGeneratorDB;
import cn.com.midelia.wyt.web.actions.base.BaseAction;
import cn.com.midelia.wyt.web.actions.dto.InstallDTO;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.ITopic;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 安装配置Action
 */
@Scope("prototype")
@Controller
public class InstallAction extends BaseAction {
	
	private static final long serialVersionUID = 7838020444823189485L;
	/**
	 * Holds both the form values and the derived settings; every method here reads and writes this
	 * one instance, and prototype scope gives each bean lookup its own.
	 */
	private InstallDTO idto = new InstallDTO();
	/**
	 * Injected by Spring and used only in doInstall, after the properties files are written and
	 * the Spring config is initialised.
	 */
	@Resource
	private IGeneratorDB generatorDB;

	public InstallDTO getIdto() {
		return idto;
	}

	public void setIdto(InstallDTO idto) {
		this.idto = idto;
	}
	/**
	 * PC服务管理器相对路径
	 */
	private String relativePMng = "/WYTPCServiceManage/";
	/**
	 * 移动服务管理系统相对路径
	 */
	private String relativeMMng = "/WYTMobileServiceManage/";
	/**
	 * 网页即时通讯相对路径
	 */
	private String relativeWebIM = "/WebWyt/";

	public String getRelativeWebIM() {
		return relativeWebIM;
	}

	public void setRelativeWebIM(String relativeWebIM) {
		this.relativeWebIM = relativeWebIM;
	}

	public String getRelativePMng() {
		return relativePMng;
	}

	public void setRelativePMng(String relativePMng) {
		this.relativePMng = relativePMng;
	}

	public String getRelativeMMng() {
		return relativeMMng;
	}

	public void setRelativeMMng(String relativeMMng) {
		this.relativeMMng = relativeMMng;
	}

	/**
	 * 进入安装页面
	 * 
	 * @return 安装页面或锁定页面的结果名
	 * @throws Exception
	 */
	public String toInstall() throws Exception {
		// doInstall sets this context attribute, so once it is present the wizard shows the locked
		// page even if config.properties still says install=true.
		if (ServletActionContext.getServletContext().getAttribute("installed") == null) {
			String install = ConfigProperties.get("install");
			// parseBoolean yields false for null or any text other than "true" in any case, so a
			// missing key also locks the wizard.
			if (Boolean.parseBoolean(install)) {

				idto.setUrl(Server.getServerURL());
				idto.setAdminName(ConfigProperties.get("admin"));
				idto.setAdminPWD(ConfigProperties.get("password"));
				idto.setInstallWebChat(ConfigProperties.is("installWebChat", false));
				idto.setInstallMSM(ConfigProperties.is("installMSM", false));
				idto.setInstallPSM(ConfigProperties.is("installPSM", false));
				idto.setResAbsolutePath(ServletActionContext.getServletContext().getRealPath("/"));
				// Doubles every backslash, e.g. C:\web\ becomes C:\\web\\; saveProperties later
				// stores this doubled form as resAbsolutePath.
				idto.setResAbsolutePath(idto.getResAbsolutePath().replace("\\", "\\\\"));
				idto.setDbType(getTypeByPF(ConfigProperties.get("db_file")));

				HttpServletRequest request = ServletActionContext.getRequest();
				request.setAttribute("os", System.getProperty("os.name"));
				request.setAttribute("arch", System.getProperty("os.arch"));
				request.setAttribute("version", System.getProperty("os.version"));
				String jvmVersion = System.getProperty("java.version");
				request.setAttribute("jvm", jvmVersion);
				// Substring test: "1.6.0_45" gives "w", while "1.8.0" gives "nw"; the container
				// check below works the same way.
				request.setAttribute("jvmok", (jvmVersion.indexOf("1.6") != -1 ? "w" : "nw"));
				String container = ServletActionContext.getServletContext().getServerInfo();
				request.setAttribute("container", container);
				request.setAttribute("containerok", (container.indexOf("Tomcat/6.0") != -1 ? "w" : "nw"));
				// 防盗版信息
				if (this.getIdto().isBeReg()) {
					request.setAttribute("machine_code", ProductAuthorityManager.getInstance().get().expiredInfo());
				}
				String separatorChar = "";
				// On Windows the attribute is an escaped pair of backslashes, matching the
				// escaping applied to resAbsolutePath above.
				if (File.separatorChar == '\\') {
					separatorChar = "\\\\";
				} else {
					separatorChar = "/";
				}
				request.setAttribute("separatorChar", separatorChar);
				// setDBInfo fills only blank connection fields, so values already bound to idto
				// are kept.
				setDBInfo(idto.getDbType());
				return "install";
			} else {
				return "lockedInstall";
			}
		} else {
			return "lockedInstall";
		}
	}

	/**
	 * 根据数据库类型的常量获取数据源属性文件的名称
	 * 
	 * @param dbType
	 *            数据库类型的常量
	 * @return 数据源属性文件的名称
	 */
	private String getPropertiesName(int dbType) {
		// Inverse of getTypeByPF for 1 to 3; any other constant falls back to the Oracle file,
		// just as an unknown file name maps to 1.
		switch (dbType) {
		case 1:
			return "jdbc_oracle9i.properties";
		case 2:
			return "jdbc_mssqlserver.properties";
		case 3:
			return "jdbc_mysql.properties";
		}
		return "jdbc_oracle9i.properties";
	}

	/**
	 * 设置数据库连接信息
	 * 
	 * @param dbType
	 *            数据库连接类型
	 * @throws IOException 
	 */
	private void setDBInfo(int dbType) throws IOException {
		Properties p = new Properties();
		p.load(InstallAction.class.getResourceAsStream("/"+getPropertiesName(dbType)));
		// The driver class is always taken from the file, while URL, user, password and dialect
		// are filled only when blank. Switching dbType from 1 to 3 therefore changes the driver
		// but keeps a URL the user already entered.
		idto.setDriverClassName(p.getProperty("driverClassName"));

		// 只设置一次
		if (StringUtils.isBlank(idto.getConnectionUrl())) {
			idto.setConnectionUrl(p.getProperty("url"));
		}
		if (StringUtils.isBlank(idto.getConnectionUser())) {
			idto.setConnectionUser(p.getProperty("username"));
		}
		if (StringUtils.isBlank(idto.getConnectionPwd())) {
			idto.setConnectionPwd(p.getProperty("password"));
		}
		if (StringUtils.isBlank(idto.getDialect())) {
			idto.setDialect(p.getProperty("dialect"));
		}

		// Mirrors the current idto values under Hibernate-style keys, so it reflects any values
		// the user overrode.
		Properties hibernateProp = new Properties();
		hibernateProp.setProperty("dialect", idto.getDialect());
		hibernateProp.setProperty("connection.driver_class", idto.getDriverClassName());
		hibernateProp.setProperty("connection.username", idto.getConnectionUser());
		hibernateProp.setProperty("connection.password", idto.getConnectionPwd());
		hibernateProp.setProperty("connection.url", idto.getConnectionUrl());
		idto.setHibernateProp(hibernateProp);
	}

	/**
	 * 根据指定的数据库类型获取数据源的连接信息
	 * 
	 * @return json数据
	 * @throws Exception
	 */
	public String getDBTypeInfo() throws Exception {
		// Same gate as checkSM: error 2000200010 once installed or while the install flag is not
		// "true".
		if (ServletActionContext.getServletContext().getAttribute("installed") != null || !ConfigProperties.is("install", false)) {
			return sendErrorJson(2000200010);
		}
		setDBInfo(idto.getDbType());
		StringBuffer sb = new StringBuffer();
		// Hand-built JSON with unquoted keys; the values are inserted as they are.
		sb.append("{success:true,url:\"" + idto.getConnectionUrl() + "\",userName:\"" + idto.getConnectionUser() + "\",password:\"" + idto.getConnectionPwd() + "\"}");
		return sendJson(sb.toString());
	}

	/**
	 * 测试数据库连接
	 * 
	 * @return json数据
	 */
	public String testConnectDB() {
		try {
			setDBInfo(idto.getDbType());
		} catch (IOException e) {
			sendErrorJson(2000200009);
		}
		Connection conn = null;
		try {
			// Loading the class lets DriverManager find the driver. A missing class gives error
			// 2000200008 and a refused connection gives 2000200007.
			Class.forName(idto.getDriverClassName());
			conn = DriverManager.getConnection(idto.getConnectionUrl(), idto.getConnectionUser(), idto.getConnectionPwd());
		} catch (ClassNotFoundException e) {
			return sendErrorJson(2000200008);// 驱动包没有加载
		} catch (SQLException e) {
			return sendErrorJson(2000200007);// 没有连接成功
		} finally {
			// The connection only proves the settings work, so it is closed at once whether or not
			// opening succeeded.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// doInstall does not use this return value; it judges the outcome by parsing getJson().
		return sendSuccess();
	}

	private int getTypeByPF(String propertiesName) {
		// Trimmed and lower-cased first, so " JDBC_MySQL.properties " maps to 3.
		propertiesName = propertiesName.trim().toLowerCase();
		if (propertiesName.equals("jdbc_oracle9i.properties")) {
			return 1;
		} else if (propertiesName.equals("jdbc_mssqlserver.properties")) {
			return 2;
		} else if (propertiesName.equals("jdbc_mysql.properties")) {
			return 3;
		}
		return 1;
	}

	public String installed() throws Exception {
		// Checks the session, not the context, so only the session that ran doInstall gets
		// "success"; any other session is sent to "toInstall".
		if (ServletActionContext.getRequest().getSession().getAttribute("installed") == null) {
			return "toInstall";
		}
		return "success";
	}

	/**
	 * 执行安装动作
	 * 
	 * @return json数据信息
	 * @throws Exception
	 */
	public String doInstall() throws Exception {
		if (ServletActionContext.getServletContext().getAttribute("installed") == null) {
			if (ConfigProperties.is("install", false)) {
				// The result is read back through getJson() on the next line rather than from the
				// returned string.
				testConnectDB();
				if (JSONObject.fromObject(getJson()).getBoolean("success")) {
					setDBInfo(idto.getDbType());
					// The properties files are written before the Spring config is initialised and
					// before generatorDB builds the schema.
					saveProperties();
					SpringUtil.initSpringConfig();
					// 安装SQL 初始化数据库
					generatorDB.install();
					if (idto.isInstallPSM()) {
						setPSMConfig();
					}
					if (idto.isInstallMSM()) {
						setMSMConfig();
					}
					// Both flags are needed: the session one lets installed() report success, and
					// the context one locks toInstall, doInstall, getDBTypeInfo and checkSM.
					ServletActionContext.getRequest().getSession().setAttribute("installed", "true");
					ServletActionContext.getServletContext().setAttribute("installed", "true");
					// The topic name is the DataBaseConfigSync simple name plus "-topic"; the
					// published DataBaseConfig carries the file name and all connection settings.
					ITopic<DataBaseConfig> dataBaseConfigTopic = Hazelcast.getTopic(DataBaseConfigSync.class.getSimpleName() + "-topic");
					dataBaseConfigTopic.publish(new DataBaseConfig(getPropertiesName(idto.getDbType()), idto.getDialect(), idto.getDriverClassName(),
							idto.getConnectionUrl(), idto.getConnectionUser(), idto.getConnectionPwd()));

					InstallCopyExtraFile.copyFontFile();
					InstallCopyExtraFile.copySigar();

					return sendJson("{success:true,url:\"" + this.getCurrentURL() + "install/sys.installed.action\"}");
				}
				// All three failure paths return the same code, 2000200010, so the client cannot
				// tell them apart.
				return sendErrorJson(2000200010);
			}
			return sendErrorJson(2000200010);
		}
		return sendErrorJson(2000200010);
	}

	/**
	 * 保存配置属性到数据源属性文件和config.properties中
	 */
	private void saveProperties() throws Exception {
		String prop = getPropertiesName(idto.getDbType());
		try {
			// 数据库配置文件
			Properties p = ConfigUtil.getPropertiesForClassPathOrJarFile(prop);
			p.setProperty("url", idto.getConnectionUrl());
			p.setProperty("username", idto.getConnectionUser());
			p.setProperty("password", idto.getConnectionPwd());
			// Writes back to the classpath resource itself; new File(URI) accepts only file: URIs,
			// so the resource must be a plain file on disk.
			OutputStream out = new FileOutputStream(new File(InstallAction.class.getResource("/" + prop).toURI()));
			p.store(out, null);
			out.close();
			// 主配置文件
			p = ConfigUtil.getPropertiesForClassPathOrJarFile("/config.properties");
			// Clears the install flag that toInstall, doInstall, getDBTypeInfo and checkSM test.
			p.setProperty("install", "false");

			
			p.setProperty("url", idto.getUrl());
			p.setProperty("admin", idto.getAdminName());
			p.setProperty("password", idto.getAdminPWD());
			p.setProperty("db_file", prop);
			p.setProperty("resAbsolutePath", idto.getResAbsolutePath());
			// Optional keys are written only for the features chosen in idto.
			if (this.getIdto().isBeReg()) {
				p.setProperty("register_code", idto.getRegisterCode());
			}
			if (idto.isInstallPSM()) {
				p.setProperty("PCServiceManageUrl", idto.getPmngUrl());
			}
			if (idto.isInstallMSM()) {
				p.setProperty("MobileServiceManageUrl", idto.getMmngUrl());
			}
			if (idto.isInstallWebChat()) {
				p.setProperty("webChatUrl", idto.getWebChatUrl());
			}

			out = new FileOutputStream(new File(InstallAction.class.getResource("/config.properties").toURI()));
			p.store(out, null);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		}
	}

	private void setMSMConfig() {
		// Passes the mobile manager's base URL and its failure message to the shared sender.
		setSMConfig(idto.getMmngUrl(), "初始化Mobile服务管理器出错!");
	}

	/**
	 * 初始化PC服务管理器
	 */
	private void setPSMConfig() {
		// Passes the PC manager's base URL and its failure message to the shared sender.
		setSMConfig(idto.getPmngUrl(), "初始化PC服务管理器出错!");
	}

	/**
	 * 向服务管理器发送请求进行配置
	 * @param mngUrl 管理器的根url
	 * @param tips 失败提示
	 */
	private void setSMConfig(String mngUrl, String tips) {
		HttpClient client = new HttpClient();
		PostMethod postMethod = new PostMethod(mngUrl + "config_changeMng.action");
		// The type constant is sent as text, e.g. 3 becomes "3".
		postMethod.setParameter("config.type", idto.getDbType() + "");
		postMethod.setParameter("config.url", idto.getConnectionUrl());
		postMethod.setParameter("config.username", idto.getConnectionUser());
		postMethod.setParameter("config.password", idto.getConnectionPwd());
		postMethod.setParameter("config.authCenterUrl", Server.getServerURL());
		try {
			// The status and body are ignored and exceptions only print the tip, so doInstall
			// carries on if a manager is unreachable.
			client.executeMethod(postMethod);
		} catch (Exception e) {
			System.out.println(tips);
		}
	}

	/**
	 * 检查服务管理系统是否可以连接
	 * 
	 * @param url 服务管理系统的url
	 * @return 服务管理系统返回的内容或错误json
	 */
	private String checkSM(String url) {
		if (ServletActionContext.getServletContext().getAttribute("installed") != null || !ConfigProperties.is("install", false)) {
			return sendErrorJson(2000200010);
		}
		// An invalid URL returns error 0; a transport failure returns 1; a non-200 reply returns
		// its status, e.g. 404.
		if (RegexPattern.isUrl(url)) {
			GetMethod getMethod = null;
			HttpClient httpClient = new HttpClient();
			getMethod = new GetMethod(url);
			int statusCode = -1;
			try {
				statusCode = httpClient.executeMethod(getMethod);
			} catch (Exception e) {
				return sendErrorJson(1);// 服务器异常
			}
			if (statusCode == HttpStatus.SC_OK) {
				try {
					// A 200 reply's trimmed body is passed straight to the client as JSON.
					return sendJson(getMethod.getResponseBodyAsString().trim());
				} catch (IOException e) {
					return sendErrorJson(statusCode);// 其它错误
				}
			} else {
				return sendErrorJson(statusCode);
			}
		}
		return sendErrorJson(0);// url不正确
	}

	/**
	 * 检查注册码
	 * 
	 * @return json数据，格式为
	 *         true:{success:true,validDate:...},false:{success:false,error:1,validDate:...}
	 */
	public String checkRC() {
		try {
			// Returns error 0 when the authority is null, and also when any exception occurs.
			ProductAuthority pa = ProductAuthorityManager.getInstance().get();
			if (pa != null) {
				// Both branches include expiredInfo; only canUse decides between success and error
				// 1.
				if (pa.canUse()) {
					return sendJson("{success:true,validDate:\"" + pa.expiredInfo() + "\"}");
				} else {
					return sendJson("{success:false,error:1,validDate:\"" + pa.expiredInfo() + "\"}");
				}
			}

		} catch (Exception e) {
		}
		return sendErrorJson(0);
	}

	public String checkPSM() {
		// Probes the PC service manager at the URL bound to idto.
		return checkSM(idto.getPmngUrl());
	}

	public String checkMSM() {
		// Probes the mobile service manager at the URL bound to idto.
		return checkSM(idto.getMmngUrl());
	}

}
