/*
 * Each request's URI is recorded before the caller's handler runs. reply writes a status and a
 * body and closes the stream, and close stops the server without waiting.
 */
package jp.co.welrenix.mraahhlite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An HTTP server on 127.0.0.1 with an ephemeral port, which records the paths and queries it is asked. */
public class LocalServer implements AutoCloseable {
	/**
	 * Synchronized because the server's own thread adds entries while the test thread reads them.
	 */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	final HttpServer server;

	public LocalServer(HttpHandler handler) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			handler.handle(exchange);
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
		// A length of -1 tells HttpServer there is no body; 0 would mean a chunked one.
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
