// A stand-in for the rank server, which can't be had here: a plain JDK program, run as
// `java stubs/RankServer.java [config]`. It reads the SDK's config (initGscUrl, SecretKey), listens at
// initGscUrl, takes a form POST jsonStr=<DES hex> and answers DES hex JSON; scores are kept in memory.
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class RankServer {
	static final Pattern PAIR = Pattern.compile("\"(\\w+)\":\"((?:[^\"\\\\]|\\\\.)*)\"");
	static final List<String[]> scores = new ArrayList<>(); // tokenId, type, score
	static String key;

	public static void main(String[] args) throws Exception {
		Properties cfg = new Properties();
		try (FileReader in = new FileReader(args.length > 0 ? args[0] : "src/main/resources/brasaria_cfg.properties")) {
			cfg.load(in);
		}
		key = cfg.getProperty("SecretKey");
		URI uri = URI.create(cfg.getProperty("initGscUrl"));
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] answer;
			try {
				String request = new String(des(Cipher.DECRYPT_MODE, HexFormat.of().parseHex(body.substring(body.indexOf('=') + 1))),
						StandardCharsets.UTF_8);
				answer = HexFormat.of().formatHex(des(Cipher.ENCRYPT_MODE, handle(request).getBytes(StandardCharsets.UTF_8)))
						.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
			} catch (Exception e) {
				System.out.println("RankServer: unreadable request: " + e);
				answer = new byte[0];
				exchange.sendResponseHeaders(400, -1);
			}
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("RankServer listening at " + uri);
	}

	static String handle(String request) throws Exception {
		Map<String, String> req = new HashMap<>();
		for (Matcher m = PAIR.matcher(request); m.find();) {
			req.put(m.group(1), m.group(2).replaceAll("\\\\(.)", "$1"));
		}
		String tokenId = req.getOrDefault("tokenId", "");
		String player = tokenId.isEmpty() ? "guest" : tokenId;
		switch (req.getOrDefault("interfaceId", "")) {
		case "1000":
			StringBuilder list = new StringBuilder();
			for (String[] s : scores) {
				list.append(list.length() == 0 ? "" : ",").append("{\"tokenId\":\"").append(quote(s[0]))
						.append("\",\"type\":\"").append(quote(s[1])).append("\",\"score\":\"").append(s[2]).append("\"}");
			}
			return "{\"status\":\"0\",\"actFlag\":\"1\",\"list\":[" + list + "]}";
		case "1003":
			String text = "";
			for (String name : new String[] { "reqkey", "serviceId", "channelId", "localeId", "platformId", "deviceMac",
					"deviceUniqueId", "score", "type", "tokenId" }) {
				text += req.getOrDefault(name, "");
			}
			byte[] md5 = MessageDigest.getInstance("MD5").digest((text + key).getBytes(StandardCharsets.UTF_8));
			if (!HexFormat.of().formatHex(md5).equals(req.get("reqsign"))) {
				return "{\"status\":\"1\"}";
			}
			String[] entry = { player, req.get("type"), String.valueOf(Integer.parseInt(req.get("score"))) };
			int at = 0;
			while (at < scores.size() && Integer.parseInt(scores.get(at)[2]) >= Integer.parseInt(entry[2])) {
				at++;
			}
			scores.add(at, entry);
			return "{\"status\":\"0\"}";
		default:
			return "{\"status\":\"1\"}";
		}
	}

	static byte[] des(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		return cipher.doFinal(data);
	}

	static String quote(String value) {
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
