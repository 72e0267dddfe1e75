/*
 * Stand-in for the feed's server, which can't be reached from here: a small static file server on
 * 127.0.0.1 for a folder, by default stubs/feed (the feed copy, its icons and a video page).
 */
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {
	/** The port that the feed copy's item and icon addresses name. */
	public static final int PORT = 8947;
	public static final String FEED = "http://127.0.0.1:" + PORT + "/makeuptips.json";

	public static HttpServer start(Path root, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			boolean found = file.startsWith(root) && Files.isRegularFile(file);
			byte[] body = found ? Files.readAllBytes(file) : new byte[0];
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static HttpServer start() throws IOException {
		return start(Paths.get("stubs/feed").toAbsolutePath(), PORT);
	}
}
