package cn.com.midelia.commons.plugin.std.exception;

/**
 * A plugin's failure, with the code that callers turn into an answer.
 */
public class SMSPluginException extends Exception {

	private static final long serialVersionUID = 1L;

	private int code;

	public SMSPluginException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
