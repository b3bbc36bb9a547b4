package cn.com.midelia.im.cluster.user;

import java.io.Serializable;

/**
 * 用户在线状态: 0 offline, 1 online, 3 stealth, as the user state table holds them (online users are
 * those whose State is neither 0 nor 3); parse keeps any other state a client sends.
 */
public class UserStateEnum implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final UserStateEnum OFFLINE = new UserStateEnum(0);
	private static final UserStateEnum ONLINE = new UserStateEnum(1);
	private static final UserStateEnum STEALTH = new UserStateEnum(3);

	private int value;

	private UserStateEnum(int value) {
		this.value = value;
	}

	public static UserStateEnum getOffline() {
		return OFFLINE;
	}

	public static UserStateEnum getOnline() {
		return ONLINE;
	}

	public static UserStateEnum getStealth() {
		return STEALTH;
	}

	public static UserStateEnum parse(int value) {
		return new UserStateEnum(value);
	}

	public int intValue() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof UserStateEnum && ((UserStateEnum) obj).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}
}
