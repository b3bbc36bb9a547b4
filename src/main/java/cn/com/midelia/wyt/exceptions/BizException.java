package cn.com.midelia.wyt.exceptions;

/**
 * A business rule broken in a service or action, carrying the error id shown to the client.
 */
public class BizException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private int errorID;

	public BizException(int errorID) {
		super("error id " + errorID);
		this.errorID = errorID;
	}

	public int getErrorID() {
		return errorID;
	}
}
