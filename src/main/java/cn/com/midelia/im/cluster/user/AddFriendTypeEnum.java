/*
 * Wraps an add-friend type code in an object: four shared constants plus parse for any int. parse
 * returns a new instance on every call, and no equals is defined here, so compare codes with
 * intValue() rather than by reference.
 */
package cn.com.midelia.im.cluster.user;

import java.io.Serializable;

/**
 * 加好友方式: 0 anyone may add, 1 needs the user's consent, 2 nobody may add, 3 answer the
 * question, as WytUser.addFriendType holds them.
 */
public class AddFriendTypeEnum implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final AddFriendTypeEnum ALLOW = new AddFriendTypeEnum(0);
	private static final AddFriendTypeEnum VALIDATE = new AddFriendTypeEnum(1);
	private static final AddFriendTypeEnum NOT_ALLOW = new AddFriendTypeEnum(2);
	private static final AddFriendTypeEnum QUESTION = new AddFriendTypeEnum(3);

	private int value;

	private AddFriendTypeEnum(int value) {
		this.value = value;
	}

	/**
	 * Despite their is- prefix, these getters test nothing; each returns its shared constant.
	 */
	public static AddFriendTypeEnum isAllow() {
		return ALLOW;
	}

	public static AddFriendTypeEnum isValidate() {
		return VALIDATE;
	}

	public static AddFriendTypeEnum isNotAllow() {
		return NOT_ALLOW;
	}

	public static AddFriendTypeEnum isQuestion() {
		return QUESTION;
	}

	/**
	 * Accepts any int, without checking that it is between 0 and 3.
	 */
	public static AddFriendTypeEnum parse(int value) {
		return new AddFriendTypeEnum(value);
	}

	public int intValue() {
		return value;
	}
}
