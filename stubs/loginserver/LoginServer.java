/*
 * Stand-in for the game's login server on 127.0.0.1:8701 (the userlogin_url in strings.xml). It answers the
 * two login paths with an announcement, a server list and a login key made for the account.
 */
package loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginServer {
	public static final int PORT = 8701;
	static final int ANNC_VERSION = 2;
	private HttpServer mServer;

	public void start() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		mServer.createContext("/playerAuthDataSdk", this::handle);
		mServer.createContext("/playerAuthTest2", this::handle);
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			JSONObject request = new JSONObject(
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			answer = login(request).toString();
		} catch (JSONException e) {
			answer = "{\"code\":2,\"message\":\"bad request\"}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject login(JSONObject request) throws JSONException {
		if (request.optString("token").isEmpty()) {
			return new JSONObject().put("code", 1).put("message", "token is empty");
		}
		JSONObject data = new JSONObject();
		if (Integer.parseInt(request.optString("anncVersion", "0")) < ANNC_VERSION) {
			data.put("anncInfo", new JSONObject().put("version", String.valueOf(ANNC_VERSION)).put("annc",
					"Welcome to server 1"));
		} else {
			data.put("anncInfo", JSONObject.NULL);
		}
		JSONArray servers = new JSONArray().put(new JSONObject().put("id", 1).put("name", "S1")
				.put("host", "127.0.0.1").put("port", 8702));
		data.put("serverInfo", new JSONObject().put("version", "1").put("servers", servers));
		data.put("player", new JSONObject().put("loginKey",
				request.optString("accountId") + "-" + UUID.randomUUID().toString().replace("-", "")));
		return new JSONObject().put("code", 0).put("data", data);
	}
}
