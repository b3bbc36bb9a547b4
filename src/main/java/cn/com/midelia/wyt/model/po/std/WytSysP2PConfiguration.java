/*
 * Persists the login name, password, server host and port for a P2P server connection, with each
 * row under a generated key.
 */
package cn.com.midelia.wyt.model.po.std;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * P2P服务器参数
 */
@Entity
@Table(name = "WYT_SysP2PConfiguration")
public class WytSysP2PConfiguration implements Serializable {
	private static final long serialVersionUID = -6218394032557174425L;

	/**
	 * The four-argument constructor leaves this null, so the persistence provider assigns it when
	 * the row is saved.
	 */
	@Id
	@GeneratedValue
	private Integer id;// 主键

	private String loginName;// 登录名

	/**
	 * Kept as given in a plain string column; nothing in this class transforms it.
	 */
	private String loginPwd;// 登录密码

	private String server;// 服务器地址

	/**
	 * A wrapper type, so an unset port is null rather than 0.
	 */
	private Integer port;// 端口

	public WytSysP2PConfiguration() {
		super();
	}

	public WytSysP2PConfiguration(String loginName, String loginPwd, String server, Integer port) {
		super();
		this.loginName = loginName;
		this.loginPwd = loginPwd;
		this.server = server;
		this.port = port;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}
}
