/*
 * Mutable presence record for one user: its state value, camera flag, address and port, remark,
 * login time, last activation and client version. A new instance starts offline with an empty ip
 * and remark, a port and login time of 0, and its own client version object. That object has no
 * setter and is only reached through getCurrentClientSoftVersion, so callers change it in place.
 */
package cn.com.midelia.im.cluster.user;

import cn.com.midelia.im.cluster.dto.soft.ClientSoftVersion;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 用户状态 of a logged-in user: online state, camera, address, remark, login time and client.
 */
public class UserState implements Serializable {

	private static final long serialVersionUID = -7020963497006328236L;

	private Integer userID;
	/**
	 * Starts as the shared offline instance. UserStateEnum.parse builds new instances, so compare
	 * states with equals, which matches on the numeric value; == would miss a parsed 0.
	 */
	private UserStateEnum userStateEnum = UserStateEnum.getOffline();
	private boolean camera;
	private String ip = "";
	private int port;
	private String remark = "";
	private long currentLoginTime;
	private Timestamp lastActivation;
	private ClientSoftVersion currentClientSoftVersion = new ClientSoftVersion();

	public void setUserID(Integer userID) {
		this.userID = userID;
	}

	public UserStateEnum getUserStateEnum() {
		return userStateEnum;
	}

	public void setUserStateEnum(UserStateEnum userStateEnum) {
		this.userStateEnum = userStateEnum;
	}

	public boolean isCamera() {
		return camera;
	}

	public void setCamera(boolean camera) {
		this.camera = camera;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getCurrentLoginTime() {
		return currentLoginTime;
	}

	public void setCurrentLoginTime(long currentLoginTime) {
		this.currentLoginTime = currentLoginTime;
	}

	public void setLastActivation(Timestamp lastActivation) {
		this.lastActivation = lastActivation;
	}

	public ClientSoftVersion getCurrentClientSoftVersion() {
		return currentClientSoftVersion;
	}
}
