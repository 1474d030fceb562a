/* Stand-in for the hotel service's HTTP API (stubs/server): a small working replacement in plain
 * Java. stubs/hosts points every host the app names at 127.0.0.1, where this server answers by
 * Host and path; each area of the API is a class of its own that registers its routes here, and
 * each reply is computed from the request and the data in stubs/server/data. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

	/** One request, as the route sees it. */
	public static class Request {
		public final String method;
		public final String host;
		public final String path;
		/** Query and url-encoded form parameters, decoded as UTF-8. */
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, String> headers = new HashMap<String, String>();
		public final byte[] body;

		Request(String method, String host, String path, byte[] body) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.body = body;
		}

		public String param(String name) {
			return params.get(name);
		}

		public String param(String name, String fallback) {
			String v = params.get(name);
			return v == null || v.isEmpty() ? fallback : v;
		}

		public int intParam(String name, int fallback) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (RuntimeException e) {
				return fallback;
			}
		}
	}

	/** One reply. */
	public static class Reply {
		public final int status;
		public final String contentType;
		public final byte[] body;

		public Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public static Reply json(String json) {
			return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply bytes(String contentType, byte[] body) {
			return new Reply(200, contentType, body);
		}

		/** A PNG image of one solid colour. */
		public static Reply png(int width, int height, int rgb) throws IOException {
			BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return bytes("image/png", out.toByteArray());
		}

		public static Reply notFound() {
			return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	public interface Route {
		Reply handle(Request request) throws Exception;
	}

	private static StubServer instance;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final HttpServer server;

	private StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::serve);
		AppApi.register(this);
		OldSearchApi.register(this);
		OldDetailApi.register(this);
		OldBookingApi.register(this);
		TrainApi.register(this);
		HomeApi.register(this);
		AccountApi.register(this);
		NewSearchApi.register(this);
		MapApi.register(this);
		PhotoApi.register(this);
		NewOrderApi.register(this);
		server.start();
	}

	/** Starts the server on 127.0.0.1:80 once per JVM. */
	public static synchronized StubServer start() {
		if (instance == null) {
			try {
				instance = new StubServer(80);
			} catch (IOException e) {
				throw new IllegalStateException("stub server could not start", e);
			}
		}
		return instance;
	}

	/**
	 * Registers a route. The key is "host/path" for a route that one host serves, the last
	 * path segment alone (e.g. "mobile.check.version.php") for one that any host serves, or
	 * "host/folder" for every file in that folder.
	 */
	public void route(String key, Route route) {
		routes.put(key, route);
	}

	private Route find(String host, String path) {
		Route r = routes.get(host + path);
		if (r == null) {
			r = routes.get(path.substring(path.lastIndexOf('/') + 1));
		}
		if (r == null && path.lastIndexOf('/') > 0) {
			r = routes.get(host + path.substring(0, path.lastIndexOf('/')));
		}
		return r;
	}

	private void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceAll(":\\d+$", "");
			Request req = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getPath(), readAll(ex.getRequestBody()));
			for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
				req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
			}
			parseParams(ex.getRequestURI().getRawQuery(), req.params);
			String type = req.headers.get("content-type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseParams(new String(req.body, StandardCharsets.UTF_8), req.params);
			}
			Route route = find(host, req.path);
			reply = route == null ? Reply.notFound() : route.handle(req);
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", reply.contentType);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply.body);
		out.close();
	}

	static void parseParams(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				into.put(k, v);
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
