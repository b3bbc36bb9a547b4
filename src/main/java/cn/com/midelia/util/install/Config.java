/*
 * Holds installation settings read from config.properties, all loaded in the constructor, so each
 * new Config reads the file again. Install flags default to false, and each management or web-chat
 * URL is read only when its flag is true; otherwise it stays null. The remaining fields are read
 * unconditionally. The getters and setters only change this object and never write the file.
 */
package cn.com.midelia.util.install;

import cn.com.midelia.commons.ssh.utility.ConfigUtil;

import java.util.Properties;

public class Config{
	  
	/**
	 * Resource name passed to ConfigUtil when the constructor loads its properties.
	 */
	public static final String CONFIG_FILE_NAME = "config.properties";

	private String domain;
	private String resAbsolutePath;
	/**
	 * The constructor always assigns these flags, so these initializers only hold until it runs.
	 */
	private boolean installKFT = false;
	private boolean installMSM = false;
	private boolean installPSM = false;
	private boolean installWeb = false;
	private String kftManageURL;
	private String webChatURL;
	private String SessionSharedPath;
	private String defaultAdminName;
	private String defaultAdminPWD;
	private String p2pServer;
	private int p2pPort;
	private String p2pLoginName;
	private String p2pLoginPwd;
	private String mobileServiceManageURL;
	private String pcServiceManageURL;
	private boolean installLP;
	private String lpManageURL;
	private String registerCode;
	/**
	 * installLP and its URL are declared apart from the other install flags but load the same way
	 * in the constructor.
	 */
	public boolean isInstallLP() {
		return installLP;
	}
	public void setInstallLP(boolean installLP) {
		this.installLP = installLP;
	}
	public String getLpManageURL() {
		return lpManageURL;
	}
	public void setLpManageURL(String lpManageURL) {
		this.lpManageURL = lpManageURL;
	}
	
	public Config()
	{
	
		Properties p = ConfigUtil.getPropertiesForClassPathOrJarFile(CONFIG_FILE_NAME);
		
		// Property keys differ from field names: domain comes from "url", and installWeb below
		// comes from "installWebChat".
		domain = p.getProperty("url");
		resAbsolutePath = p.getProperty("resAbsolutePath");
		
		// Boolean.parseBoolean gives true only for "true" in any letter case, so values such as
		// "yes" or "1" leave a feature off.
		installKFT = Boolean.parseBoolean(p.getProperty("installKFT","false"));
		installMSM = Boolean.parseBoolean(p.getProperty("installMSM","false"));
		installPSM = Boolean.parseBoolean(p.getProperty("installPSM","false"));
		installLP = Boolean.parseBoolean(p.getProperty("installLP","false"));
		installWeb = Boolean.parseBoolean(p.getProperty("installWebChat","false"));

		// A feature whose flag is off leaves its URL null, even when the URL key is present in the
		// file.
		if(installKFT){
			kftManageURL = p.getProperty("kftManageUrl");
		}
		if(installLP){
			lpManageURL = p.getProperty("lpManageUrl");
		}
		if(installPSM){
			pcServiceManageURL = p.getProperty("PCServiceManageUrl");
		}
		if(installMSM){
			mobileServiceManageURL = p.getProperty("MobileServiceManageUrl");
		}
		if(installWeb){
			webChatURL = p.getProperty("webChatUrl");
		}
		// Read regardless of any flag; a missing key leaves the field null.
		SessionSharedPath = p.getProperty("sessionSharedPath");
		defaultAdminName = p.getProperty("admin");
		defaultAdminPWD = p.getProperty("password");
		
		
		p2pLoginName = p.getProperty("p2p_login_name");
		p2pLoginPwd = p.getProperty("p2p_password");
		p2pServer = p.getProperty("p2p_server");
		// p2p_port is required: a missing or non-numeric value throws NumberFormatException, and
		// no Config is built.
		p2pPort= Integer.parseInt(p.getProperty("p2p_port"));
		
		registerCode=p.getProperty("register_code");
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getResAbsolutePath() {
		return resAbsolutePath;
	}

	public void setResAbsolutePath(String resAbsolutePath) {
		this.resAbsolutePath = resAbsolutePath;
	}

	public boolean isInstallKFT() {
		return installKFT;
	}

	public void setInstallKFT(boolean installKFT) {
		this.installKFT = installKFT;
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
	

	public String getKftManageURL() {
		return kftManageURL;
	}

	public void setKftManageURL(String kftManageURL) {
		this.kftManageURL = kftManageURL;
	}

	public String getSessionSharedPath() {
		return SessionSharedPath;
	}

	public void setSessionSharedPath(String sessionSharedPath) {
		SessionSharedPath = sessionSharedPath;
	}

	public String getDefaultAdminName() {
		return defaultAdminName;
	}

	public void setDefaultAdminName(String defaultAdminName) {
		this.defaultAdminName = defaultAdminName;
	}

	public String getDefaultAdminPWD() {
		return defaultAdminPWD;
	}

	public void setDefaultAdminPWD(String defaultAdminPWD) {
		this.defaultAdminPWD = defaultAdminPWD;
	}

	public String getP2pServer() {
		return p2pServer;
	}

	public void setP2pServer(String server) {
		p2pServer = server;
	}

	public int getP2pPort() {
		return p2pPort;
	}

	public void setP2pPort(int port) {
		p2pPort = port;
	}

	public String getP2pLoginName() {
		return p2pLoginName;
	}

	public void setP2pLoginName(String loginName) {
		p2pLoginName = loginName;
	}

	public String getP2pLoginPwd() {
		return p2pLoginPwd;
	}

	public void setP2pLoginPwd(String loginPwd) {
		p2pLoginPwd = loginPwd;
	}

	public String getMobileServiceManageURL() {
		return mobileServiceManageURL;
	}

	public void setMobileServiceManageURL(String mobileServiceManageURL) {
		this.mobileServiceManageURL = mobileServiceManageURL;
	}

	public String getPcServiceManageURL() {
		return pcServiceManageURL;
	}

	public void setPcServiceManageURL(String pcServiceManageURL) {
		this.pcServiceManageURL = pcServiceManageURL;
	}

	public boolean isInstallWeb() {
		return installWeb;
	}

	public String getWebChatURL() {
		return webChatURL;
	}

	public void setWebChatURL(String webChatURL) {
		this.webChatURL = webChatURL;
	}

	/**
	 * Changing a flag here does not load the matching URL, which is read only during construction.
	 */
	public void setInstallWeb(boolean installWeb) {
		this.installWeb = installWeb;
	}

	public String getRegisterCode() {
		return registerCode;
	}

	public void setRegisterCode(String registerCode) {
		this.registerCode = registerCode;
	}
}
