/*
 * Carries the install wizard's choices as plain bean properties. These are the server address and
 * admin account, which optional parts to install and their addresses, the resource path, the
 * database connection with its Hibernate dialect, and registration.
 */
package cn.com.midelia.wyt.web.actions.dto;

import java.util.Properties;

/**
 * The install wizard's settings (InstallAction's idto, filled from the idto.* parameters).
 */
public class InstallDTO {

	private String url;// 服务器地址
	private String adminName;
	private String adminPWD;
	/**
	 * The three install flags default to false, so a part is left out unless its parameter is sent
	 * as true.
	 */
	private boolean installWebChat;
	private boolean installMSM;
	private boolean installPSM;
	private String webChatUrl;
	private String mmngUrl;// 移动服务管理系统地址
	private String pmngUrl;// PC服务管理器地址
	/**
	 * Empty string rather than null by default, so it can be read without a null check when no
	 * parameter was sent.
	 */
	private String resAbsolutePath = "";
	/** 1 Oracle, 2 SQL Server, 3 MySQL */
	private int dbType = 3;
	/**
	 * Driver, URL, user, password and dialect default to null. They are stored independently of
	 * dbType: nothing in this class derives one from the other.
	 */
	private String driverClassName;
	private String connectionUrl;
	private String connectionUser;
	private String connectionPwd;
	private String dialect;
	/**
	 * Has a setter only. It is filled by whoever calls setHibernateProp, not read back through
	 * this class.
	 */
	private Properties hibernateProp;
	/** registered edition: the registration code is kept */
	private boolean beReg;
	/**
	 * Holds the code as given. Nothing here checks it against beReg.
	 */
	private String registerCode;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public String getAdminPWD() {
		return adminPWD;
	}

	public void setAdminPWD(String adminPWD) {
		this.adminPWD = adminPWD;
	}

	public boolean isInstallWebChat() {
		return installWebChat;
	}

	public void setInstallWebChat(boolean installWebChat) {
		this.installWebChat = installWebChat;
	}

	public boolean isInstallMSM() {
		return installMSM;
	}

	public void setInstallMSM(boolean installMSM) {
		this.installMSM = installMSM;
	}

	public boolean isInstallPSM() {
		return installPSM;
	}

	public void setInstallPSM(boolean installPSM) {
		this.installPSM = installPSM;
	}

	public String getWebChatUrl() {
		return webChatUrl;
	}

	public void setWebChatUrl(String webChatUrl) {
		this.webChatUrl = webChatUrl;
	}

	public String getMmngUrl() {
		return mmngUrl;
	}

	public void setMmngUrl(String mmngUrl) {
		this.mmngUrl = mmngUrl;
	}

	public String getPmngUrl() {
		return pmngUrl;
	}

	public void setPmngUrl(String pmngUrl) {
		this.pmngUrl = pmngUrl;
	}

	public String getResAbsolutePath() {
		return resAbsolutePath;
	}

	public void setResAbsolutePath(String resAbsolutePath) {
		this.resAbsolutePath = resAbsolutePath;
	}

	public int getDbType() {
		return dbType;
	}

	public void setDbType(int dbType) {
		// Stores any int as given. Values outside 1 to 3 are not rejected here.
		this.dbType = dbType;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	public String getConnectionUrl() {
		return connectionUrl;
	}

	public void setConnectionUrl(String connectionUrl) {
		this.connectionUrl = connectionUrl;
	}

	public String getConnectionUser() {
		return connectionUser;
	}

	public void setConnectionUser(String connectionUser) {
		this.connectionUser = connectionUser;
	}

	public String getConnectionPwd() {
		return connectionPwd;
	}

	public void setConnectionPwd(String connectionPwd) {
		this.connectionPwd = connectionPwd;
	}

	public String getDialect() {
		return dialect;
	}

	public void setDialect(String dialect) {
		this.dialect = dialect;
	}

	public void setHibernateProp(Properties hibernateProp) {
		this.hibernateProp = hibernateProp;
	}

	public boolean isBeReg() {
		return beReg;
	}

	public void setBeReg(boolean beReg) {
		this.beReg = beReg;
	}

	public String getRegisterCode() {
		return registerCode;
	}

	public void setRegisterCode(String registerCode) {
		this.registerCode = registerCode;
	}
}
