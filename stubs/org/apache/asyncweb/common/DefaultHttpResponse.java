// Stand-in written for this project for the asyncweb HTTP codec (org.apache.asyncweb.common.DefaultHttpResponse).
package org.apache.asyncweb.common;

import java.util.Map;
import java.util.TreeMap;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * Holds a response in memory: status OK, case-insensitive headers and an empty body until set;
 * normalize sets only the Connection header, from the request's keep-alive.
 */
public class DefaultHttpResponse implements MutableHttpResponse {

	private HttpResponseStatus status = HttpResponseStatus.OK;

	private final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	private IoBuffer content = IoBuffer.wrap(new byte[0]);

	public HttpResponseStatus getStatus() {
		return status;
	}

	public void setStatus(HttpResponseStatus status) {
		this.status = status;
	}

	public String getHeader(String name) {
		return headers.get(name);
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setContentType(String type) {
		setHeader("Content-Type", type);
	}

	public IoBuffer getContent() {
		return content;
	}

	public void setContent(IoBuffer content) {
		this.content = content;
	}

	public void normalize(HttpRequest request) {
		setHeader("Connection", request.isKeepAlive() ? "Keep-Alive" : "close");
	}
}
