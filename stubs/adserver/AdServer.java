package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's in-house ad server (adserver.example), which cannot be had here. It
 * listens on 127.0.0.1; useAsProxy points the JVM's plain-HTTP proxy at it, so BackService's
 * requests reach it while the URLs in the code stay as they are.
 * POST /recharge/get_ad.php answers the ad it was started with as
 * type<>id<>targetUrl<>downloadUrl<>statsSaved, statsSaved being 1 when the posted form carried a
 * non-empty ads_xml (kept decoded in postedStats, and the request's query in query); the download
 * URL points back at this server, which serves the media's bytes and honours a Range header with
 * 206.
 */
public class AdServer {
	private final HttpServer server;
	private final String ad;
	private final byte[] media;
	public volatile String postedStats = "";
	public volatile String query = "";

	public AdServer(int type, String id, String targetUrl, byte[] media) throws IOException {
		this.media = media;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ad = type + "<>" + id + "<>" + targetUrl + "<>http://127.0.0.1:" + server.getAddress().getPort()
				+ "/media_" + id;
		server.createContext("/recharge/get_ad.php", this::getAd);
		server.createContext("/media_", this::serveMedia);
		server.start();
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void getAd(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String stats = "";
		for (String field : body.split("&"))
			if (field.startsWith("ads_xml="))
				stats = URLDecoder.decode(field.substring("ads_xml=".length()), StandardCharsets.UTF_8);
		query = exchange.getRequestURI().getQuery();
		if (!stats.isEmpty()) {
			postedStats = stats;
		}
		send(exchange, 200, (ad + "<>" + (stats.isEmpty() ? "0" : "1")).getBytes(StandardCharsets.UTF_8));
	}

	private void serveMedia(HttpExchange exchange) throws IOException {
		String range = exchange.getRequestHeaders().getFirst("Range");
		Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
		if (!m.matches()) {
			send(exchange, 200, media);
			return;
		}
		int from = Integer.parseInt(m.group(1));
		int to = m.group(2).isEmpty() ? media.length - 1 : Math.min(Integer.parseInt(m.group(2)), media.length - 1);
		if (from > to) {
			send(exchange, 416, new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + media.length);
		send(exchange, 206, Arrays.copyOfRange(media, from, to + 1));
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
