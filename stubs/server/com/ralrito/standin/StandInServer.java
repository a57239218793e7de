/*
 * Stand-in for the app's backend (the real server cannot be had here): a small HTTP server on the
 * JDK's com.sun.net.httpserver, bound to 127.0.0.1. It answers the /mobile/....do paths the app calls,
 * reading the form field "req" as the request class's JSON and writing the reply class's JSON, and
 * keeps everything in memory (Store). Operator content (carousel, news, versions, rule pages) comes
 * from a JSON start file.
 */
package com.ralrito.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ralrito.client.base.AbstractReturnCodeConstant;
import com.ralrito.client.base.AbstractUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {

	/** One endpoint: gets the call, returns the reply object (written as JSON) or a String (HTML). */
	public interface Route {
		Object handle(Call call) throws Exception;
	}

	/** What a route sees of one request. */
	public static class Call {
		public final String path;
		public final JSONObject req;
		public final Map<String, String> params;
		public final Map<String, byte[]> files;
		/** The logged-in account of the request's loginToken, or null. */
		public final Store.Account account;

		Call(String path, JSONObject req, Map<String, String> params, Map<String, byte[]> files, Store.Account account) {
			this.path = path;
			this.req = req;
			this.params = params;
			this.files = files;
			this.account = account;
		}

		/** The request JSON as the app's request class. */
		public <T> T as(Class<T> type) {
			return req.toJavaObject(type);
		}
	}

	public final Store store;
	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, Boolean> needsLogin = new HashMap<String, Boolean>();

	public StandInServer(int port, Store store) throws IOException {
		this.store = store;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.createContext("/", this::serve);
		AppRoutes.register(this);
		AccountRoutes.register(this);
		ProfileRoutes.register(this);
		ContentRoutes.register(this);
		GoodsRoutes.register(this);
		OrderRoutes.register(this);
		ServiceRoutes.register(this);
		WarehouseRoutes.register(this);
		ContactRoutes.register(this);
	}

	/** Starts a server on the port (0 = any free port) with the start file's content (null = none). */
	public static StandInServer start(int port, File startFile) throws IOException {
		Store store = new Store(startFile == null ? new JSONObject()
				: JSON.parseObject(new String(Files.readAllBytes(startFile.toPath()), StandardCharsets.UTF_8)));
		StandInServer server = new StandInServer(port, store);
		server.http.start();
		store.base = server.url();
		return server;
	}

	/** Adds an account as the start file's "accounts" entries do (see Store.seed). */
	public Store.Account addAccount(JSONObject account) {
		synchronized (store) {
			return store.seed(account);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** An endpoint open to anyone. */
	void open(String path, Route route) {
		routes.put(path, route);
		needsLogin.put(path, false);
	}

	/** An endpoint that needs a login token this server issued; others get "5555". */
	void secured(String path, Route route) {
		routes.put(path, route);
		needsLogin.put(path, true);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/nfs/")) {
				byte[] data;
				synchronized (store) {
					data = store.uploads.get(path.substring(4));
				}
				send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
				return;
			}
			Route route = routes.get(path);
			if (route == null) {
				String page = store.pages.get(path);
				send(ex, page == null ? 404 : 200, "text/html; charset=UTF-8", bytes(page == null ? "Not found" : page));
				return;
			}
			Map<String, String> params = new LinkedHashMap<String, String>();
			Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
			parseQuery(ex.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				Multipart.parse(body, type, params, files);
			} else {
				parseQuery(new String(body, StandardCharsets.UTF_8), params);
			}
			String json = params.get(AbstractUrls.REQUEST_KEY);
			JSONObject req = json == null ? new JSONObject() : JSON.parseObject(json);
			Store.Account account = store.accountOfToken(req.getString("loginToken"));
			if (account == null && params.containsKey("JSESSIONID")) {
				account = store.accountOfToken(params.get("JSESSIONID"));
			}
			Object reply;
			if (needsLogin.get(path) && account == null) {
				JSONObject invalid = new JSONObject();
				invalid.put("returnCode", AbstractReturnCodeConstant.SESSION_INVALID);
				reply = invalid;
			} else {
				synchronized (store) {
					reply = route.handle(new Call(path, req, params, files, account));
				}
			}
			if (reply instanceof String) {
				send(ex, 200, "text/html; charset=UTF-8", bytes((String) reply));
			} else {
				send(ex, 200, "application/json; charset=UTF-8",
						bytes(JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", bytes(String.valueOf(e)));
		}
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseQuery(String query, Map<String, String> into) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** Start command: java ... com.ralrito.standin.StandInServer [port] [start.json] */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		StandInServer server = start(port, args.length > 1 ? new File(args[1]) : null);
		System.out.println("stand-in backend at " + server.url());
	}
}
