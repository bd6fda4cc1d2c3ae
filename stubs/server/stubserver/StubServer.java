// Stand-in for the app's PHP JSON backend and its push sender, which can't be had here: a small
// working server on the JDK's own HTTP server. It answers every path the app calls, on each of the
// app's host names (resolved to this machine by stubs/hosts), http on port 80 and https on 443. It
// keeps users, OTPs, module states, visits and payments while it runs, and serves the content in
// stubs/data. It runs from main(): the README's command, or the tests, each in a JVM of its own.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements HttpHandler {

	static class User {
		int id;
		String mobile, name, email, password, code;
		boolean[] completed = new boolean[10];
		Set<String> packages = new LinkedHashSet<String>();
		List<Map<String, Object>> payments = new ArrayList<Map<String, Object>>();
		Map<String, Integer> completionsPerDay = new HashMap<String, Integer>();

		/** "2" completed, "1" open (module 0, or opened by a paid package), "0" locked. */
		String state(int module) {
			if (completed[module]) {
				return "2";
			}
			boolean open = module == 0 || packages.contains("package3")
					|| (module <= 5 && packages.contains("package1")) || (module >= 6 && packages.contains("package2"));
			return open ? "1" : "0";
		}
	}

	/** The paths that carry passwords, OTPs, profiles or payments answer only over https. */
	static final Set<String> HTTPS_ONLY = new HashSet<String>(Arrays.asList("/json_api/json_devicereginstall.php", "/json_api/json_check_otp.php",
			"/json_api/json_registrations.php", "/json_api/json_login.php", "/json_api/json_userprofile.php", "/json_api/payment_history.php"));

	private final Path data;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, User> usersByMobile = new HashMap<String, User>();
	private final Map<Integer, User> usersById = new HashMap<Integer, User>();
	private final Map<String, String> otps = new HashMap<String, String>();
	private final Map<String, List<Map<String, Object>>> outbox = new HashMap<String, List<Map<String, Object>>>();
	private int nextUserId = 1;

	StubServer(Path data) {
		this.data = data;
	}

	public static void main(String[] args) throws Exception {
		StubServer handler = new StubServer(dataFolder());
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", handler);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		System.out.println("stand-in server: http on 80, https on 443, content from " + dataFolder());
	}

	private static Path dataFolder() {
		return Paths.get(System.getProperty("stub.data", "stubs/data"));
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/admin/upload/")) {
				sendFile(exchange, path.substring("/admin/upload/".length()));
				return;
			}
			if (HTTPS_ONLY.contains(path) && !(exchange instanceof HttpsExchange)) {
				send(exchange, 403, "text/plain", "https only".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			byte[] body = readAll(exchange.getRequestBody());
			params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
			Map<String, Object> answer;
			synchronized (this) {
				answer = answer(path, params, exchange.getRequestHeaders().getFirst("Host"));
			}
			if (answer == null) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "application/json", json(answer).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	Map<String, Object> answer(String path, Map<String, String> p, String host) throws IOException {
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		switch (path) {
			case "/json_api/json_devicereginstall.php": {
				String mobile = mobile(p.get("mobile_no"));
				if (mobile.isEmpty() || usersByMobile.containsKey(mobile)) {
					return result(a, 0);
				}
				String otp = String.valueOf(1000 + random.nextInt(9000));
				otps.put(mobile, otp);
				Map<String, Object> message = new LinkedHashMap<String, Object>();
				message.put("otp", otp);
				String token = p.containsKey("deviceid") ? p.get("deviceid") : "";
				if (!outbox.containsKey(token)) {
					outbox.put(token, new ArrayList<Map<String, Object>>());
				}
				outbox.get(token).add(message);
				return result(a, 1);
			}
			case "/json_api/json_check_otp.php": {
				String otp = otps.get(mobile(p.get("mobile_no")));
				return result(a, otp != null && otp.equals(p.get("otp")) ? 1 : 0);
			}
			case "/json_api/json_registrations.php": {
				String mobile = mobile(p.get("Mobile_no"));
				if (mobile.isEmpty() || usersByMobile.containsKey(mobile)) {
					return result(a, 0);
				}
				User user = new User();
				user.id = nextUserId++;
				user.mobile = mobile;
				user.name = value(p, "Uname");
				user.email = value(p, "Email");
				user.password = value(p, "Password");
				user.code = value(p, "Pcode");
				usersByMobile.put(mobile, user);
				usersById.put(user.id, user);
				result(a, 1);
				a.put("user_id", user.id);
				return a;
			}
			case "/json_api/json_login.php": {
				User user = usersByMobile.get(mobile(p.get("mobile")));
				if (user == null || !user.password.equals(p.get("Password"))) {
					return result(a, 0);
				}
				result(a, 1);
				a.put("user_id", user.id);
				a.put("name", user.name);
				a.put("email", user.email);
				a.put("code", user.code);
				return a;
			}
			case "/json_api/json_homeImagelist.php": {
				List<Object> images = new ArrayList<Object>();
				for (String[] line : content("slide")) {
					Map<String, Object> image = new LinkedHashMap<String, Object>();
					image.put("image", "http://" + host + "/admin/upload/" + line[1]);
					image.put("title", line[2]);
					images.add(image);
				}
				result(a, images.isEmpty() ? 0 : 1);
				a.put("imageList", images);
				return a;
			}
			case "/json_api/json_modualLocker.php": {
				User user = user(p);
				if (user == null) {
					return result(a, 0);
				}
				Integer done = user.completionsPerDay.get(p.get("complete_date"));
				result(a, done != null && done >= 2 ? 2 : 1);
				a.put("Field_name", "modual");
				for (int i = 0; i < 10; i++) {
					a.put("modual" + i, user.state(i));
				}
				return a;
			}
			case "/json_api/json_modual_details.php": {
				Map<String, List<Object>> levels = new LinkedHashMap<String, List<Object>>();
				for (String[] line : content("module")) {
					if (line[1].equals(p.get("modual_id"))) {
						if (!levels.containsKey(line[2])) {
							levels.put(line[2], new ArrayList<Object>());
						}
						Map<String, Object> file = new LinkedHashMap<String, Object>();
						file.put("Filename", line[3]);
						levels.get(line[2]).add(file);
					}
				}
				List<Object> levelList = new ArrayList<Object>();
				for (Map.Entry<String, List<Object>> level : levels.entrySet()) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("Tittle", level.getKey());
					item.put("Detail", level.getValue());
					levelList.add(item);
				}
				result(a, levelList.isEmpty() ? 0 : 1);
				a.put("LevelList", levelList);
				return a;
			}
			case "/json_api/json_updatelockermodual.php": {
				User user = user(p);
				String name = value(p, "modual_name");
				if (user == null || !name.matches("modual[0-9]") || !value(p, "complete_time").matches("\\d{1,2}:\\d{1,2}:\\d{1,2}")) {
					return result(a, 0);
				}
				int module = name.charAt(6) - '0';
				if (!user.completed[module]) {
					user.completed[module] = true;
					String day = value(p, "complete_date");
					Integer done = user.completionsPerDay.get(day);
					user.completionsPerDay.put(day, done == null ? 1 : done + 1);
				}
				return result(a, 1);
			}
			case "/json_api/json_userprofile.php": {
				User user = user(p);
				if (user == null || user.payments.isEmpty()) {
					return result(a, 0);
				}
				result(a, 1);
				a.put("paymentlist", user.payments);
				return a;
			}
			case "/json_api/payment_history.php": {
				User user = user(p);
				String name = value(p, "package_name");
				if (user == null || name.isEmpty() || user.packages.contains(name)) {
					return result(a, 0);
				}
				user.packages.add(name);
				Map<String, Object> payment = new LinkedHashMap<String, Object>();
				payment.put("package_name", name);
				payment.put("package_date", LocalDate.now().toString());
				payment.put("package_price", value(p, "package_price"));
				user.payments.add(payment);
				return result(a, 1);
			}
			case "/gcm/outbox": {
				List<Map<String, Object>> messages = outbox.remove(value(p, "to"));
				a.put("messages", messages == null ? new ArrayList<Object>() : messages);
				return a;
			}
			default:
				return null;
		}
	}

	private static Map<String, Object> result(Map<String, Object> answer, int success) {
		answer.put("success", success);
		return answer;
	}

	private static String value(Map<String, String> params, String name) {
		String value = params.get(name);
		return value == null ? "" : value.trim();
	}

	/** The app sends "+91" and ten digits at OTP time and the bare ten digits at registration. */
	private static String mobile(String number) {
		String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
		return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
	}

	private User user(Map<String, String> params) {
		try {
			return usersById.get(Integer.parseInt(value(params, "user_id")));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Lines of stubs/data/content.txt of one kind, split at tabs. */
	private List<String[]> content(String kind) throws IOException {
		List<String[]> lines = new ArrayList<String[]>();
		for (String line : Files.readAllLines(data.resolve("content.txt"), StandardCharsets.UTF_8)) {
			String[] fields = line.split("\t");
			if (fields[0].equals(kind)) {
				lines.add(fields);
			}
		}
		return lines;
	}

	private void sendFile(HttpExchange exchange, String name) throws IOException {
		Path file = data.resolve("upload").resolve(name).normalize();
		if (name.isEmpty() || !file.startsWith(data.resolve("upload").normalize()) || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
		send(exchange, 200, type, Files.readAllBytes(file));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return params;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	@SuppressWarnings("unchecked")
	static String json(Object value) {
		if (value instanceof Map) {
			StringBuilder out = new StringBuilder("{");
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
				out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
			}
			return out.append('}').toString();
		}
		if (value instanceof List) {
			StringBuilder out = new StringBuilder("[");
			for (Object item : (List<Object>) value) {
				out.append(out.length() > 1 ? "," : "").append(json(item));
			}
			return out.append(']').toString();
		}
		if (value instanceof Number) {
			return value.toString();
		}
		StringBuilder out = new StringBuilder("\"");
		for (char c : String.valueOf(value).toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.append('"').toString();
	}
}
