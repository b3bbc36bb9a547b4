/*
 * Target platforms of client upgrade packages. Each constant also has a static getter that returns
 * it, for callers that reach constants through methods.
 */
package cn.com.midelia.wyt.model.po.enumtype;

/**
 * 客户端升级包的平台
 */
public enum Platform {
	PC, // PC客户端
	J2ME, // J2ME手机客户端
	ANDROID, // Android客户端
	IPHONE;// iPhone客户端

	public static Platform getPC() {
		return PC;
	}

	public static Platform getJ2ME() {
		return J2ME;
	}

	public static Platform getAndroid() {
		return ANDROID;
	}

	public static Platform getIPhone() {
		return IPHONE;
	}
}
