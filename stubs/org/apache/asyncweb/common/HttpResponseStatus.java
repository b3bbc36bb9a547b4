// Stand-in written for this project for the asyncweb HTTP codec (org.apache.asyncweb.common.HttpResponseStatus).
package org.apache.asyncweb.common;

/**
 * The status of an HTTP response: code and reason phrase of the status line.
 */
public class HttpResponseStatus {

	public static final HttpResponseStatus OK = new HttpResponseStatus(200, "OK");

	private final int code;

	private final String description;

	private HttpResponseStatus(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public int getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
