package cn.com.midelia.im.cluster.auth;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 产品授权: the product licence. The separate data-loading program puts it into the cluster
 * (ProductAuthorityManager.init); this project never issues or fills one, so it has no setters and
 * a licence only ever arrives filled by deserialization.
 */
public class ProductAuthority implements Serializable {

	private static final long serialVersionUID = -2270911829520465113L;

	/** 加密的注册码: base64 of "encryptedKey|encryptedData" */
	private String encryptRights;
	/** 应用许可: base64 of "modulus|exponent" of the key that decrypts encryptRights */
	private String appLicence;
	private String machineCode;
	/** 最大同时在线用户数, 0 for no limit */
	private long maxUserCount;
	/** Android、iPhone客户端注册码 */
	private String androidVersion;
	private String iphoneVersion;
	/** 到期时间 */
	private Date expiredDate;

	/**
	 * A licence is usable only when it carries registration rights and has not expired.
	 */
	public boolean canUse() {
		return StringUtils.isNotBlank(encryptRights) && expiredDate != null
				&& System.currentTimeMillis() < expiredDate.getTime();
	}

	/**
	 * The expiry date as yyyy-MM-dd, or "" when the licence carries none.
	 */
	public String expiredInfo() {
		return expiredDate == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(expiredDate);
	}

	public String getEncryptRights() {
		return encryptRights;
	}

	public String getAppLicence() {
		return appLicence;
	}

	public String getMachineCode() {
		return machineCode;
	}

	public long getMaxUserCount() {
		return maxUserCount;
	}

	public String getAndroidVersion() {
		return androidVersion;
	}

	public String getIphoneVersion() {
		return iphoneVersion;
	}
}
