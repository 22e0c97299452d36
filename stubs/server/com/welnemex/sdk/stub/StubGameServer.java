/*
 * Runs an in-memory HTTP server on a loopback port the system picks, and answers user.init with a
 * name-based UUID derived from the posted android_id. UG coin consume requests are checked against
 * the stored second password and balance, and the amount is deducted only when both checks pass.
 * Query and body parameters are merged, with the body winning on duplicate keys. Replies are
 * status 200 JSON carrying a state code, and an account's password and balance exist only after
 * addAccount stores them.
 */
package com.welnemex.sdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game's server, on a free loopback port: it is not the real server. It answers
 * the two requests the SDK's jobs make: "method=user.init" (a uuid derived from the posted Android
 * ID) and the UG coin consume request (checks the account's second password and balance, and
 * deducts). Accounts are keyed by device uuid and made with addAccount, as sign-in would.
 */
public class StubGameServer {
    private final HttpServer server;
    private final Map<String, String> twoPwds = new HashMap<>();
    private final Map<String, Integer> balances = new HashMap<>();

    public StubGameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The host to configure: http://127.0.0.1:port/ */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The uuid that the init request gives for an Android ID. */
    public static String uuidFor(String androidId) {
        return UUID.nameUUIDFromBytes(("server-uuid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public synchronized void addAccount(String uuid, String twoPwd, int balance) {
        twoPwds.put(uuid, twoPwd);
        balances.put(uuid, balance);
    }

    public synchronized int balance(String uuid) {
        return balances.get(uuid);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String answer;
        if ("user.init".equals(params.get("method"))) {
            answer = init(params.get("android_id"));
        } else if ("ugcoin".equals(params.get("ct")) && "consume".equals(params.get("ac"))) {
            answer = consume(params.get("uuid"), params.get("two_pwd"), Integer.parseInt(params.get("amount")));
        } else {
            answer = state(0, "unknown request");
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String init(String androidId) {
        if (androidId == null || androidId.trim().isEmpty()) {
            return state(0, "android_id is missing");
        }
        return "{\"state\":1,\"message\":\"ok\",\"data\":{\"uuid\":\"" + uuidFor(androidId) + "\"}}";
    }

    private synchronized String consume(String uuid, String twoPwd, int amount) {
        if (twoPwd == null || !twoPwd.equals(twoPwds.get(uuid))) {
            return state(2, "Wrong second password");
        }
        int balance = balances.get(uuid);
        if (balance < amount) {
            return state(0x65, "Insufficient UG coin balance");
        }
        balances.put(uuid, balance - amount);
        return "{\"state\":1,\"message\":\"ok\",\"data\":{\"balance\":" + (balance - amount) + "}}";
    }

    private static String state(int state, String message) {
        return "{\"state\":" + state + ",\"message\":\"" + message + "\"}";
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
