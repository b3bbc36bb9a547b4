package cn.com.midelia.im.cluster.dto.soft;

import java.io.Serializable;

/**
 * 客户端类型: 0 none, 1 PC (Delphi), 2 J2ME, 3 Android, 4 web, 5 iPhone, as the login protocol
 * carries them. The getters give the plain numbers, which the protocols and ClientSoftVersion
 * hold; an instance stands for one type where a connection reports its type.
 */
public class ClientSoftMajorType implements Serializable {

	private static final long serialVersionUID = -6185262102108618797L;

	private static final Integer NONE = 0;
	private static final Integer DELPHI = 1;
	private static final Integer ANDROID = 3;
	private static final Integer WEB = 4;
	private static final Integer IPHONE = 5;

	private int value;

	public ClientSoftMajorType(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}

	public static Integer getNoneClient() {
		return NONE;
	}

	public static Integer getDelphiClient() {
		return DELPHI;
	}

	public static Integer getAndroidClient() {
		return ANDROID;
	}

	public static Integer getWebClient() {
		return WEB;
	}

	public static Integer getIphoneClient() {
		return IPHONE;
	}

	public static Integer parse(int value) {
		return value;
	}
}
