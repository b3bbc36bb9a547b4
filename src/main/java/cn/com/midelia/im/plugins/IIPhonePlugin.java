package cn.com.midelia.im.plugins;

/**
 * Push to iPhone clients.
 */
public interface IIPhonePlugin {

	/**
	 * Pushes message to the device with the token deviceToken.
	 */
	void push(String deviceToken, String message);
}
