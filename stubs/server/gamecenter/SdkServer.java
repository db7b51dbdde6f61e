/* Stand-in for the SDK server at http://sdk.gamecenter.example, which cannot be had here: listens on 127.0.0.1:80
 * (the tests map the host name there with -Djdk.net.hosts.file); serves versionupdate and deviceinfo. */
package gamecenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class SdkServer {
	/** Device info as received, one form a request. */
	public final BlockingQueue<Map<String, String>> deviceInfo = new LinkedBlockingQueue<>();
	private final Map<String, String> appKeys = new ConcurrentHashMap<>();
	private final String latestAppVersion, latestResVersion;
	private final HttpServer server;

	public SdkServer(String latestAppVersion, String latestResVersion) throws IOException {
		this.latestAppVersion = latestAppVersion;
		this.latestResVersion = latestResVersion;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/buildSDK/versionupdate", this::versionUpdate);
		server.createContext("/buildSDK/deviceinfo", ex -> {
			deviceInfo.add(form(ex));
			answer(ex, 200, "{}");
		});
		server.start();
	}

	public void setAppKey(String appId, String appKey) {
		appKeys.put(appId, appKey);
	}

	public void stop() {
		server.stop(0);
	}

	private void versionUpdate(HttpExchange ex) throws IOException {
		try {
			Map<String, String> f = form(ex);
			String appKey = appKeys.get(f.get("appId"));
			String sign = md5(f.get("appId") + f.get("appVersion") + f.get("opId") + f.get("resVersion"));
			if (appKey == null || !md5(sign + appKey).equals(f.get("key"))) {
				answer(ex, 403, "{\"error\":\"bad key\"}");
				return;
			}
			answer(ex, 200, String.format("{\"appId\":\"%s\",\"opId\":\"%s\",\"appUpdate\":%b,\"appVersion\":\"%s\","
					+ "\"resUpdate\":%b,\"resVersion\":\"%s\"}", f.get("appId"), f.get("opId"),
					newer(latestAppVersion, f.get("appVersion")), latestAppVersion,
					newer(latestResVersion, f.get("resVersion")), latestResVersion));
		} catch (RuntimeException e) {
			answer(ex, 400, "{\"error\":\"bad request\"}");
		}
	}

	/** Whether dotted version a is newer than b. */
	private static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0)
				return d > 0;
		}
		return false;
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> f = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return f;
	}

	private static void answer(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	private static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
