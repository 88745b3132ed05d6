/*
 * Stand-in for the weather web service that WeatherTask calls by name
 * (http://api.openweathermap.org/data/2.5/weather?q=<city>&lang=it).
 * A small HTTP server that answers that request from its own table of cities and
 * condition codes, in the shape of the service's JSON; an unknown city gets the
 * service's "city not found" error answer. Point the host name at this machine with a
 * hosts file (-Djdk.net.hosts.file=stubs/hosts) and start it on port 80:
 *   java stubs/weather/WeatherServer.java [port]
 */
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {

	/** City name (lower case) to condition id, as the service codes them. */
	private static final Map<String, Integer> CONDITIONS = new HashMap<String, Integer>();

	static {
		CONDITIONS.put("milano", 800);   // clear sky
		CONDITIONS.put("roma", 801);     // few clouds
		CONDITIONS.put("torino", 804);   // overcast clouds
		CONDITIONS.put("napoli", 500);   // light rain
		CONDITIONS.put("venezia", 502);  // heavy rain
		CONDITIONS.put("bologna", 211);  // thunderstorm
		CONDITIONS.put("reggio emilia", 500); // light rain
		CONDITIONS.put("mantova", 741);  // fog
	}

	private final HttpServer server;

	public WeatherServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/data/2.5/weather", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Reads only q and ignores lang and every other parameter. The JSON carries just the condition
	 * id, name and cod, far less than the real service's answer.
	 */
	private void handle(HttpExchange exchange) throws IOException {
		String city = queryParameter(exchange.getRequestURI().getRawQuery(), "q");
		Integer id = city == null ? null : CONDITIONS.get(city.toLowerCase(Locale.ROOT));
		int status;
		String body;
		if (id == null) {
			status = 404;
			body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
		} else {
			status = 200;
			// The name echoes the query as sent, not the service's own spelling of the city.
			body = "{\"weather\":[{\"id\":" + id + "}],\"name\":\"" + city + "\",\"cod\":200}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String queryParameter(String query, String name) {
		if (query == null) {
			return null;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		new WeatherServer(port).start();
		System.out.println("weather stand-in listening on 127.0.0.1:" + port);
	}
}
