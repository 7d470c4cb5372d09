/*
 * Stand-in for the Engage decision service, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers a decision point with the parameters that its decisions give it.
 */
package engage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class EngageServer {
    private final HttpServer server;
    private final String environmentKey;
    private final String hashSecret;
    private final JSONObject decisions;

    private EngageServer(String environmentKey, String hashSecret, JSONObject decisions) throws IOException {
        this.environmentKey = environmentKey;
        this.hashSecret = hashSecret;
        this.decisions = decisions;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts on a free port. decisions maps each decision point to the parameters it answers
     * with; a null or empty hashSecret takes requests without a hash.
     */
    public static EngageServer start(String environmentKey, String hashSecret, JSONObject decisions)
            throws IOException {
        return new EngageServer(environmentKey, hashSecret, decisions);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // "/key" splits into ["", key], "/key/hash/HASH" into ["", key, "hash", HASH].
        String[] path = exchange.getRequestURI().getPath().split("/");
        boolean hashed = path.length == 4 && path[2].equals("hash");
        byte[] answer = new byte[0];
        int status;
        if (!exchange.getRequestMethod().equals("POST")) {
            status = 405;
        } else if (path.length < 2 || !path[1].equals(environmentKey) || (path.length != 2 && !hashed)) {
            status = 404;
        } else if (hashSecret != null && !hashSecret.isEmpty()
                && !(hashed && path[3].equals(md5(body + hashSecret)))) {
            status = 403;
        } else {
            try {
                String decisionPoint = new JSONObject(body).getString("decisionPoint");
                JSONObject parameters = decisions.optJSONObject(decisionPoint);
                answer = new JSONObject()
                        .put("decisionPoint", decisionPoint)
                        .put("parameters", parameters != null ? parameters : new JSONObject())
                        .toString().getBytes(StandardCharsets.UTF_8);
                status = 200;
            } catch (JSONException e) {
                status = 400;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length > 0 ? answer.length : -1);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
