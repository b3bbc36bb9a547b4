package cn.com.midelia.util;

/**
 * A broken business rule, carrying the error id that is sent back to the client.
 */
public class RulesException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private int errorID;

	public RulesException(int errorID) {
		super("error id " + errorID);
		this.errorID = errorID;
	}

	public int getErrorID() {
		return errorID;
	}
}
