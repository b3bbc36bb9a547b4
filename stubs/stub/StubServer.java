/*
 * Not a stand-in itself: the plumbing shared by the stand-ins for the outside hosts (stub.sms: the
 * SMS gateway, stub.push: the iPhone push service, stub.auth: the authentication directory,
 * stub.weather: the weather plugin's hosts). Each is a small HTTP service on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) that reads the query and form parameters of a request and answers text,
 * UTF-8 unless the stand-in names another charset. Requests are handled one at a time.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public abstract class StubServer implements HttpHandler {

	private HttpServer server;

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * The answer to a request for path with the given parameters.
	 */
	protected abstract String answer(String path, Map<String, String> params);

	/**
	 * The charset of the answer to a request for path.
	 */
	protected String charset(String path) {
		return "UTF-8";
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (query + "&" + IOUtils.toString(exchange.getRequestBody(), "UTF-8")).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		String path = exchange.getRequestURI().getPath();
		byte[] reply = answer(path, params).getBytes(charset(path));
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=" + charset(path));
		exchange.sendResponseHeaders(200, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}
}
