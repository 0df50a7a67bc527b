// Stand-in for the app's backend server: the chef API on the JDK's HttpServer, state in memory seeded from chef-seed.json.
package com.seltezo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Serves /chef/api/&lt;name&gt;.php and the uploaded pictures under /chef/upload/ on 127.0.0.1.
 * Parameters come from the query and a form, multipart or JSON body; replies are
 * {"code":"200","data":...} or {"code":"400","msg":...}; any other path gets HTTP 404. Each API
 * call's path and query are kept in the table "requests".
 */
public class ChefServer {
	private static final String[] STYLES = {"yuecai", "chuancai", "xiangcai", "huaicai"};
	private static final String[] CHEF = {"_id", "chef_name", "photo", "goodat", "c_star", "comments", "appointments", "exper", "style", "age", "hometown"};
	private static final String[] USER = {"_id", "account", "favor", "level", "password", "photo", "score", "username", "nickname"};
	private static final String[] ADDR = {"id", "adress", "telphone", "a_area"};
	private final ObjectMapper mapper = new ObjectMapper();
	private final Random random = new Random();
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private HttpServer server;

	/** A bad request: answered with code 400 and the message. */
	private static class Bad extends Exception {
		Bad(String msg) {
			super(msg);
		}
	}

	/** The parameters of a request, and its file parts by name. */
	private static class Req {
		final Map<String, String> p = new HashMap<String, String>();
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		final Map<String, String> fileNames = new HashMap<String, String>();

		Req(String query, String type, byte[] body) throws IOException {
			form(query);
			if (type == null) return;
			if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, "UTF-8"));
			else if (type.startsWith("multipart/form-data")) multipart("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), body);
			else if (type.startsWith("application/json") && body.length > 0)
				for (Map.Entry<?, ?> e : ((Map<?, ?>) new ObjectMapper().readValue(body, Map.class)).entrySet()) p.put((String) e.getKey(), String.valueOf(e.getValue()));
		}

		void form(String s) throws IOException {
			if (s == null) return;
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}

		void multipart(String sep, byte[] body) throws IOException {
			String s = new String(body, "ISO-8859-1");
			for (int at = s.indexOf(sep), next; at >= 0 && (next = s.indexOf(sep, at + sep.length())) > 0; at = next) {
				int head = s.indexOf("\r\n\r\n", at);
				if (head < 0 || head > next) continue;
				String h = new String(body, at, head - at, "UTF-8"), name = attr(h, "name"), fn = attr(h, "filename");
				byte[] v = Arrays.copyOfRange(body, head + 4, next - 2);
				if (fn != null && name != null) {
					files.put(name, v);
					fileNames.put(name, fn);
				} else if (name != null) p.put(name, new String(v, "UTF-8"));
			}
		}

		static String attr(String h, String key) {
			Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(h);
			return m.find() ? m.group(1) : null;
		}
	}

	/** Starts a seeded server on a free port of 127.0.0.1. */
	public static ChefServer start() throws IOException {
		final ChefServer s = new ChefServer();
		s.reset();
		s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		s.server.createContext("/chef/", s::handle);
		s.server.start();
		return s;
	}

	/** "http://127.0.0.1:PORT/chef/api", no trailing slash. */
	public String apiUrl() {
		return base() + "/chef/api";
	}

	/** Drops all state and reseeds from chef-seed.json. */
	@SuppressWarnings("unchecked")
	public synchronized void reset() {
		tables.clear();
		try (InputStream in = ChefServer.class.getResourceAsStream("chef-seed.json")) {
			Map<String, List<Map<String, Object>>> seed = mapper.readValue(in, Map.class);
			seed.remove("_comment");
			tables.putAll(seed);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (String t : new String[]{"feedback", "uploads", "checkcodes", "requests"}) tables.put(t, new ArrayList<Map<String, Object>>());
	}

	public void stop() {
		server.stop(0);
	}

	/** The live rows of a table. */
	public List<Map<String, Object>> table(String name) {
		return tables.get(name);
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
		String path = ex.getRequestURI().getPath();
		Map<String, Object> up = path.startsWith("/chef/upload/") ? first("uploads", "name", path.substring(13)) : null;
		if (up != null) {
			String type = URLConnection.guessContentTypeFromName(path);
			send(ex, type == null ? "application/octet-stream" : type, (byte[]) up.get("bytes"));
			return;
		}
		if (path.startsWith("/chef/api/") && path.endsWith(".php")) {
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			rows("requests").add(row("path", path, "query", ex.getRequestURI().getRawQuery()));
			try {
				Object data = call(path.substring(10),
						new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body.toByteArray()));
				if (data != null) reply.put("code", "200");
				reply.put("data", data);
			} catch (Bad | RuntimeException e) {
				reply.put("code", "400");
				reply.put("msg", String.valueOf(e.getMessage()));
			}
			if (reply.containsKey("code")) {
				send(ex, "application/json; charset=UTF-8", mapper.writeValueAsBytes(reply));
				return;
			}
		}
		ex.sendResponseHeaders(404, -1);
		ex.close();
	}

	private static void send(HttpExchange ex, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	/** The data of endpoint name, or null when there is no such endpoint. */
	private Object call(String name, Req r) throws Bad {
		Map<String, String> p = r.p;
		List<Object> out = new ArrayList<Object>();
		switch (name) {
		case "styles.php": {
			String st = p.get("style");
			int page = empty(p.get("page")) ? 1 : Integer.parseInt(p.get("page").trim());
			for (Map<String, Object> c : rows("chefs"))
				if (empty(st) || Arrays.asList(s(c, "style").split(",")).contains(STYLES[Integer.parseInt(st.trim()) - 1])) out.add(chef(c));
			return out.subList(Math.min(out.size(), (page - 1) * 10), Math.min(out.size(), page * 10));
		}
		case "chefinfo.php": {
			String id = s(find("chefs", "_id", need(p, "chefid")), "_id");
			return Collections.singletonList(row("dish4", pickAll(where("dishes", "chef_id", id), "d_name", "photo"),
					"comments", pickAll(where("comments", "chef_id", id), "nickname", "contents", "userstar")));
		}
		case "recommend.php":
			return pick(rows("recommend").get(0), "photo", "r_name", "intro");
		case "commonweal.php":
			return pickAll(rows("welfare"), "w_name", "photo", "intro");
		case "QandA.php":
			return pickAll(rows("qa"), "question", "answer");
		case "getorder.php":
			for (Map<String, Object> o : where("orders", "uid", user(p), "pay_status", need(p, "status"))) {
				Map<String, Object> m = new LinkedHashMap<String, Object>(o), c = first("chefs", "_id", s(o, "chef_id"));
				if (c != null) {
					c = chef(c);
					m.putAll(row("chef_name", c.get("chef_name"), "chef_photo", c.get("photo"), "chef_star", c.get("c_star"),
							"exper", c.get("exper"), "style", c.get("style"), "comments", c.get("comments")));
				}
				out.add(m);
			}
			return out;
		case "deleteorder.php":
			rows("orders").remove(find("orders", "_id", need(p, "orderid")));
			return p.get("orderid");
		case "usercomment.php": {
			Map<String, Object> o = find("orders", "_id", need(p, "orderid")), u = find("users", "_id", need(p, "userid"));
			List<String> photos = new ArrayList<String>();
			for (String part : r.files.keySet()) if (r.files.get(part).length > 0) photos.add(store(r, part));
			Map<String, Object> c = row("chef_id", o.get("chef_id"), "nickname", u.get("nickname"), "contents", p.containsKey("contents") ? p.get("contents").trim() : "",
					"userstar", need(p, "userstar"), "photo", String.join(",", photos));
			rows("comments").add(c);
			return pick(c, "nickname", "contents", "userstar");
		}
		case "userlog.php": {
			Map<String, Object> u = first("users", "username", need(p, "username"));
			if (u == null || !s(u, "password").equals(need(p, "password"))) throw new Bad("用户名或密码错误");
			return row("personinfo", userInfo(u), "adresslist", pickAll(where("addresses", "uid", s(u, "_id")), ADDR));
		}
		case "sendcheck.php": {
			String phone = need(p, "phonenum"), code = String.format("%04d", random.nextInt(10000));
			rows("checkcodes").removeAll(where("checkcodes", "phone", phone));
			rows("checkcodes").add(row("phone", phone, "checkcode", code));
			return row("checkcode", code);
		}
		case "userreg.php": {
			String phone = need(p, "phonenum"), pwd = need(p, "password"), id = String.valueOf(nextId("users", "_id"));
			if (first("users", "username", phone) != null) throw new Bad("手机号已注册");
			rows("users").add(row("_id", id, "account", "0", "level", "1", "password", pwd, "photo", "", "score", "0", "username", phone, "nickname", phone));
			return id;
		}
		case "uploadusericon.php": {
			Map<String, Object> u = find("users", "_id", need(p, "userid"));
			if (!r.files.containsKey("file") || r.files.get("file").length == 0) throw new Bad("没有图片");
			u.put("photo", store(r, "file"));
			return u.get("photo");
		}
		case "myscore.php": {
			Map<String, Object> u = find("users", "_id", need(p, "userid"));
			return row("scores", u.get("score"), "QA", pickAll(where("scores", "uid", s(u, "_id")), "question", "answer"));
		}
		case "mycoupons.php":
			return pickAll(where("coupons", "uid", user(p)), "c_name", "price", "deadline");
		case "complain.php":
			rows("feedback").add(row("complain", need(p, "complain")));
			return need(p, "complain");
		case "myfavor.php":
			for (Map<String, Object> f : where("favors", "uid", user(p))) {
				Map<String, Object> c = first("chefs", "_id", s(f, "chef_id"));
				if (c != null) out.add(chef(c));
			}
			return out;
		case "getadress.php":
			return pickAll(where("addresses", "uid", user(p)), ADDR);
		case "setadress.php": {
			Map<String, Object> a = row("id", nextId("addresses", "id"), "uid", user(p), "name", p.get("name"),
					"adress", need(p, "adress"), "telphone", need(p, "phone"), "a_area", p.containsKey("a_area") ? p.get("a_area") : "");
			rows("addresses").add(a);
			return pick(a, ADDR);
		}
		case "editadress.php": {
			Map<String, Object> a = find("addresses", "id", need(p, "adressid"));
			a.putAll(row("adress", need(p, "adress"), "telphone", need(p, "phone")));
			if (p.containsKey("name")) a.put("name", p.get("name"));
			if (p.containsKey("a_area")) a.put("a_area", p.get("a_area"));
			return pick(a, ADDR);
		}
		case "deleteadress.php":
			rows("addresses").remove(find("addresses", "id", need(p, "adressid")));
			return p.get("adressid");
		default:
			return null;
		}
	}

	/** Keeps the file part of r and answers the URL it is served at. */
	private String store(Req r, String part) {
		String fileName = r.fileNames.get(part);
		int dot = fileName.lastIndexOf('.');
		String name = (rows("uploads").size() + 1) + (dot < 0 ? "" : fileName.substring(dot).replaceAll("[^.\\w]", ""));
		rows("uploads").add(row("name", name, "file", fileName, "bytes", r.files.get(part)));
		return base() + "/chef/upload/" + name;
	}

	private List<Map<String, Object>> rows(String table) {
		return tables.get(table);
	}

	/** The rows of table whose values match the key/value pairs, compared as strings. */
	private List<Map<String, Object>> where(String table, String... kv) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		next:
		for (Map<String, Object> m : rows(table)) {
			for (int i = 0; i < kv.length; i += 2) if (!kv[i + 1].equals(s(m, kv[i]))) continue next;
			out.add(m);
		}
		return out;
	}

	private Map<String, Object> first(String table, String key, String value) {
		List<Map<String, Object>> l = where(table, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	private Map<String, Object> find(String table, String key, String value) throws Bad {
		Map<String, Object> m = first(table, key, value);
		if (m == null) throw new Bad("没有此" + key + ": " + value);
		return m;
	}

	/** The _id of the user named by the parameter userid. */
	private String user(Map<String, String> p) throws Bad {
		return s(find("users", "_id", need(p, "userid")), "_id");
	}

	private long nextId(String table, String key) {
		long max = 0;
		for (Map<String, Object> m : rows(table)) max = Math.max(max, Long.parseLong(s(m, key)));
		return max + 1;
	}

	/** A chef as the app reads it, comments being the count of its comments. */
	private Map<String, Object> chef(Map<String, Object> c) {
		Map<String, Object> m = pick(c, CHEF);
		m.put("comments", String.valueOf(where("comments", "chef_id", s(c, "_id")).size()));
		return m;
	}

	/** A user as the app reads it, favor being the comma list of the favourite chefs' ids. */
	private Map<String, Object> userInfo(Map<String, Object> u) {
		Map<String, Object> m = pick(u, USER);
		List<String> ids = new ArrayList<String>();
		for (Map<String, Object> f : where("favors", "uid", s(u, "_id"))) ids.add(s(f, "chef_id"));
		m.put("favor", String.join(",", ids));
		return m;
	}

	private static String need(Map<String, String> p, String key) throws Bad {
		if (empty(p.get(key))) throw new Bad(key + "不能为空");
		return p.get(key).trim();
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String s(Map<String, Object> m, String key) {
		return String.valueOf(m.get(key));
	}

	private static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** A copy of the keys of m, a missing value being "". */
	private static Map<String, Object> pick(Map<String, Object> m, String... keys) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String k : keys) out.put(k, m.containsKey(k) ? m.get(k) : "");
		return out;
	}

	private static List<Object> pickAll(List<Map<String, Object>> rows, String... keys) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> m : rows) out.add(pick(m, keys));
		return out;
	}
}
