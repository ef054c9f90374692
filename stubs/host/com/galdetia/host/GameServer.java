/*
 * Stand-in for the game's server that the Galdetia SDK talks to: a small HTTP server on
 * 127.0.0.1 that answers the SDK's requests (login page, coins, app items, purchases, added
 * coins, registered emails, usage records, sessions, events, notifications) from plain
 * in-memory state.
 */
package com.galdetia.host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
	/** An item of the app's shop, priced in coins or in B coins. */
	static class Item {
		int iid;
		String internalId, name;
		int price;
		boolean inB;
	}

	/** What the server knows of one device. */
	static class Device {
		int coins, coinsB, sessid, usageSeconds, seenNotices;
		long lastLogin;
		String email = "", dt = "", geo = "", gcmId = "";
		Map<Integer, Integer> owned = new LinkedHashMap<Integer, Integer>();
	}

	private final HttpServer http;
	private final int appId;
	private final String secret;
	private final Map<String, Device> devices = new HashMap<String, Device>();
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final List<Item> items = new ArrayList<Item>();
	private final List<Map<String, String>> events = new ArrayList<Map<String, String>>();
	private final List<String[]> notices = new ArrayList<String[]>();
	private int sessions;
	private volatile boolean available = true;

	public GameServer(int appId, String secret) throws IOException {
		this.appId = appId;
		this.secret = secret;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** The base address, ending in '/'. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** An account that can log in on the login page. */
	public synchronized void addAccount(String email, String password) {
		accounts.put(email, password);
	}

	public synchronized void addItem(int iid, String internalId, String name, int price, boolean inB) {
		Item item = new Item();
		item.iid = iid;
		item.internalId = internalId;
		item.name = name;
		item.price = price;
		item.inB = inB;
		items.add(item);
	}

	/** A notification for every device, delivered once to each. */
	public synchronized void notify(String title, String message) {
		notices.add(new String[] { title, message });
	}

	/** While unavailable every request gets 503. */
	public void setAvailable(boolean available) {
		this.available = available;
	}

	/** The events received so far, each with its device_id, id, param, timestamp and duration. */
	public synchronized List<Map<String, String>> events() {
		return new ArrayList<Map<String, String>>(events);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String page = ex.getRequestURI().getPath().substring(1);
		if (page.equals("entrypoint.php"))
			page = q.get("action");
		Object answer = null;
		if (available) {
			synchronized (this) {
				answer = answer(String.valueOf(page), q);
			}
		}
		byte[] body = answer == null ? new byte[0]
				: (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/html" : "application/json");
		ex.sendResponseHeaders(!available ? 503 : answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The reply to one request: a map sent as JSON, a page, or null for an unknown request. */
	private Object answer(String page, Map<String, String> q) {
		if (q.containsKey("aid") && (!String.valueOf(appId).equals(q.get("aid")) || !secret.equals(q.get("scid"))))
			return error(3, "Unknown app");
		String deviceId = q.get("device_id");
		if (deviceId == null || deviceId.isEmpty())
			return error(3, "No device id");
		Device d = devices.computeIfAbsent(deviceId, k -> new Device());
		Map<String, Object> ok = reply("OK", 0, "OK");
		switch (page) {
		case "applogin":
			return loginPage(d, q);
		case "updatelastlogintime.php":
			long now = System.currentTimeMillis() / 1000;
			d.sessid = ++sessions;
			d.dt = q.getOrDefault("dt", d.dt);
			d.geo = q.getOrDefault("geo", d.geo);
			ok.put("device_id", deviceId);
			ok.put("sessid", d.sessid);
			ok.put("duration", d.lastLogin == 0 ? 0 : now - d.lastLogin);
			d.lastLogin = now;
			return ok;
		case "appdata.php":
			d.usageSeconds += Integer.parseInt(q.getOrDefault("duration", "0"));
			d.dt = q.getOrDefault("dt", d.dt);
			d.geo = q.getOrDefault("geo", d.geo);
			d.gcmId = q.getOrDefault("GCM_device_id", d.gcmId);
			return ok;
		case "register_event.php":
			Map<String, String> event = new LinkedHashMap<String, String>();
			for (String key : new String[] { "device_id", "id", "param", "timestamp", "duration" })
				event.put(key, q.get(key));
			events.add(event);
			return ok;
		case "getcoinsamount":
			ok.put("total_coins", String.valueOf(d.coins));
			ok.put("total_coins_B", String.valueOf(d.coinsB));
			return ok;
		case "getappitems":
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(), bought = new ArrayList<Map<String, Object>>();
			for (Item item : items) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("iid", String.valueOf(item.iid));
				m.put("internal_id", item.internalId);
				m.put("name", item.name);
				m.put("state", "active");
				m.put("price", String.valueOf(item.price));
				m.put("in_B_currency", item.inB ? 1 : 0);
				list.add(m);
				if (d.owned.containsKey(item.iid)) {
					Map<String, Object> p = new LinkedHashMap<String, Object>();
					p.put("iid", item.iid);
					p.put("aid", appId);
					p.put("internal_id", item.internalId);
					p.put("name", item.name);
					p.put("price", item.price);
					p.put("amount", d.owned.get(item.iid));
					bought.add(p);
				}
			}
			ok.put("items", list);
			if ("1".equals(q.get("with_purchases")))
				ok.put("purchases", bought);
			return ok;
		case "purchaseitem":
			for (Item item : items) {
				if (!String.valueOf(item.iid).equals(q.get("iid")))
					continue;
				int amount = Integer.parseInt(q.getOrDefault("quantity", "1")), cost = item.price * amount;
				if ((item.inB ? d.coinsB : d.coins) < cost)
					return error(1, "Not enough coins");
				if (item.inB)
					d.coinsB -= cost;
				else
					d.coins -= cost;
				d.owned.merge(item.iid, amount, Integer::sum);
				return ok;
			}
			return error(1, "Unknown item");
		case "addcoins":
			int coins;
			try {
				coins = Integer.parseInt(q.get("coins"));
			} catch (NumberFormatException e) {
				return error(1, "Bad coins amount");
			}
			d.coins = "1".equals(q.get("as_total")) ? coins : d.coins + coins;
			return ok;
		case "register_email":
			String email = q.getOrDefault("email", "");
			if (!email.matches("[^@\\s]+@[^@\\s]+"))
				return error(1, "Invalid email");
			d.email = email;
			return ok;
		case "is_device_registered":
			return d.email.isEmpty() ? error(1, "Device not registered") : ok;
		case "checkpublicities":
			List<Map<String, String>> news = new ArrayList<Map<String, String>>();
			for (String[] n : notices.subList(d.seenNotices, notices.size())) {
				Map<String, String> m = new LinkedHashMap<String, String>();
				m.put("m1t", n[0]);
				m.put("m1m", n[1]);
				news.add(m);
			}
			d.seenNotices = notices.size();
			ok.put("publicities", news);
			return ok;
		default:
			return null;
		}
	}

	/** The login form; with a password, the outcome in the title ("Login correct/<email>"). */
	private String loginPage(Device d, Map<String, String> q) {
		String email = q.getOrDefault("email", ""), title = "Galdetia login";
		if (q.containsKey("password")) {
			boolean known = q.get("password").equals(accounts.get(email));
			if (known)
				d.email = email;
			title = known ? "Login correct/" + email : "Login failed";
		}
		return "<html><head><title>" + title + "</title></head><body><form action=\"entrypoint.php\">"
				+ "<input type=\"hidden\" name=\"action\" value=\"applogin\">"
				+ "<input type=\"hidden\" name=\"device_id\" value=\"" + q.get("device_id") + "\">"
				+ "<input name=\"email\" value=\"" + email + "\"><input type=\"password\" name=\"password\">"
				+ "<input type=\"submit\"></form></body></html>";
	}

	private static Map<String, Object> error(int code, String message) {
		return reply("ERROR", code, message);
	}

	private static Map<String, Object> reply(String result, int code, String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("result", result);
		m.put("error_code", code);
		m.put("message", message);
		return m;
	}
}
