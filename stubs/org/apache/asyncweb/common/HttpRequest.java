// Stand-in written for this project for the asyncweb HTTP codec (org.apache.asyncweb.common.HttpRequest).
package org.apache.asyncweb.common;

import java.util.Map;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * A decoded HTTP request: protocol version, headers (names case-insensitive), the URL-decoded
 * parameters of the query string and form body, and the body.
 */
public class HttpRequest {

	private final String protocol;

	private final Map<String, String> headers;

	private final Map<String, String> parameters;

	private final IoBuffer content;

	public HttpRequest(String protocol, Map<String, String> headers, Map<String, String> parameters, IoBuffer content) {
		this.protocol = protocol;
		this.headers = headers;
		this.parameters = parameters;
		this.content = content;
	}

	public String getHeader(String name) {
		return headers.get(name);
	}

	/** The first value of the parameter, or null. */
	public String getParameter(String name) {
		return parameters.get(name);
	}

	public IoBuffer getContent() {
		return content;
	}

	/** HTTP/1.1 keeps the connection unless "Connection: close"; HTTP/1.0 only with "Connection: keep-alive". */
	public boolean isKeepAlive() {
		String connection = getHeader("Connection");
		if ("HTTP/1.1".equalsIgnoreCase(protocol)) {
			return !"close".equalsIgnoreCase(connection);
		}
		return "keep-alive".equalsIgnoreCase(connection);
	}
}
