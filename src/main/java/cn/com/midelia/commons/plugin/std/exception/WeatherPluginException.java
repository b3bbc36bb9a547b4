package cn.com.midelia.commons.plugin.std.exception;

/**
 * The weather plugin's failure, with its code. Unchecked: WeatherUtil.getCityCode declares none.
 */
public class WeatherPluginException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private int code;

	public WeatherPluginException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
