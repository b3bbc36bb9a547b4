// Stand-in written for this project for the asyncweb HTTP codec (org.apache.asyncweb.common.codec.HttpCodecFactory).
package org.apache.asyncweb.common.codec;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.asyncweb.common.HttpRequest;
import org.apache.asyncweb.common.MutableHttpResponse;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * HTTP/1.1 codec: decodes requests into HttpRequest (parameters from the query string and from
 * an application/x-www-form-urlencoded body, URL-decoded in the charset named by the "charset"
 * parameter, UTF-8 by default) and encodes MutableHttpResponse.
 */
public class HttpCodecFactory implements ProtocolCodecFactory {

	/** Waits until the head and the Content-Length bytes of body are in; loops for pipelined requests. */
	private static final ProtocolDecoder DECODER = new CumulativeProtocolDecoder() {
		protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
			int start = in.position();
			int end = -1;
			for (int i = start; i + 3 < in.limit(); i++) {
				if (in.get(i) == '\r' && in.get(i + 1) == '\n' && in.get(i + 2) == '\r' && in.get(i + 3) == '\n') {
					end = i;
					break;
				}
			}
			if (end < 0) {
				return false;
			}
			byte[] head = new byte[end - start];
			in.get(head);
			String[] lines = new String(head, "ISO-8859-1").split("\r\n");
			String[] requestLine = lines[0].split(" ");
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (int i = 1; i < lines.length; i++) {
				int colon = lines[i].indexOf(':');
				if (colon > 0) {
					headers.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
				}
			}
			String length = headers.get("Content-Length");
			// Only Content-Length sets the body's length in this stub, so a chunked request body
			// is not read, unlike asyncweb's codec, which decodes chunked bodies.
			byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
			if (in.limit() - end - 4 < body.length) {
				in.position(start);
				return false;
			}
			in.position(end + 4);
			in.get(body);

			String uri = requestLine[1];
			int q = uri.indexOf('?');
			String raw = q < 0 ? "" : uri.substring(q + 1);
			String type = headers.get("Content-Type");
			if ("POST".equalsIgnoreCase(requestLine[0]) && type != null
					&& type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
				raw = raw + "&" + new String(body, "ISO-8859-1");
			}
			String[] pairs = raw.split("&");
			String charset = "UTF-8";
			for (String pair : pairs) {
				if (pair.startsWith("charset=") && pair.length() > 8) {
					charset = URLDecoder.decode(pair.substring(8), "ISO-8859-1");
				}
			}
			Map<String, String> parameters = new LinkedHashMap<String, String>();
			for (String pair : pairs) {
				if (pair.length() == 0) {
					continue;
				}
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
				// The stub keeps only the first value of a repeated parameter and drops the rest,
				// where asyncweb's request keeps every value of a name.
				if (!parameters.containsKey(name)) {
					parameters.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
				}
			}
			out.write(new HttpRequest(requestLine.length > 2 ? requestLine[2] : "HTTP/1.0", headers, parameters,
					IoBuffer.wrap(body)));
			return true;
		}
	};

	/** Status line, headers with Content-Length from the body, blank line, body. */
	private static final ProtocolEncoder ENCODER = new ProtocolEncoderAdapter() {
		public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
			MutableHttpResponse response = (MutableHttpResponse) message;
			IoBuffer content = response.getContent();
			response.setHeader("Content-Length", String.valueOf(content.remaining()));
			StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(response.getStatus().getCode()).append(' ')
					.append(response.getStatus().getDescription()).append("\r\n");
			for (Map.Entry<String, String> header : response.getHeaders().entrySet()) {
				sb.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
			}
			byte[] head = sb.append("\r\n").toString().getBytes("ISO-8859-1");
			IoBuffer buffer = IoBuffer.allocate(head.length + content.remaining());
			buffer.put(head).put(content.duplicate()).flip();
			out.write(buffer);
		}
	};

	public ProtocolEncoder getEncoder(IoSession session) {
		return ENCODER;
	}

	public ProtocolDecoder getDecoder(IoSession session) {
		return DECODER;
	}
}
