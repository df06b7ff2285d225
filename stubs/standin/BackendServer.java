/*
 * Stand-in for the back-end servers that the app talks to: one plain HTTP server on 127.0.0.1 that
 * keeps in memory what the app sends and answers from it. The app reaches it through its settings
 * (e.g. the string resource tam_server_url). So far it serves the TEE management (TAM) server's
 * activation log, otav2/log/{suid}.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackendServer {

    public static final int PORT = 18480;

    private static HttpServer server;
    /** activation logs received by the TAM, each with its SUID under "suid" */
    private static final List<JSONObject> activations = Collections.synchronizedList(new ArrayList<>());

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/tam/otav2/log/", exchange -> {
            try {
                JSONObject log = new JSONObject(body(exchange));
                log.put("suid", exchange.getRequestURI().getPath().substring("/tam/otav2/log/".length()));
                activations.add(log);
                reply(exchange, 200, "{}");
            } catch (JSONException e) {
                reply(exchange, 400, "{}");
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        activations.clear();
    }

    public static List<JSONObject> activations() {
        return activations;
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
