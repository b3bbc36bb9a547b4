// Stand-in written for this project for the asyncweb HTTP codec (org.apache.asyncweb.common.MutableHttpResponse).
package org.apache.asyncweb.common;

import java.util.Map;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * An HTTP response being built; written to the session and encoded by HttpCodecFactory.
 */
public interface MutableHttpResponse {

	HttpResponseStatus getStatus();

	void setStatus(HttpResponseStatus status);

	String getHeader(String name);

	void setHeader(String name, String value);

	Map<String, String> getHeaders();

	void setContentType(String type);

	IoBuffer getContent();

	void setContent(IoBuffer content);

	/** Fits the response to the request: sets "Connection" to "Keep-Alive" or "close". */
	void normalize(HttpRequest request);
}
