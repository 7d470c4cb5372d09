/*
 * Tests EngageService against a bare loopback HttpServer that records the last request's path and
 * body and answers with whatever status and body the test has set. The test class is itself the
 * listener. Fields written on the server's thread are volatile so that the test thread's polling
 * sees them.
 */
package com.brasatec.unity.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngageServiceTest implements EngageServiceListener {
    private HttpServer server;
    private String url;
    private volatile String path;
    private volatile String body;
    private volatile int status = 200;
    private volatile String answer = "{\"parameters\":{\"adDdId\":\"id\"}}";
    private JSONObject response;
    private Integer failure;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, and url reads the chosen one back after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Override
    public void onEngageRequestSuccessful(JSONObject response) {
        this.response = response;
    }

    @Override
    public void onEngageRequestFailed(int statusCode) {
        this.failure = statusCode;
    }

    private EngageService service(String hashSecret, JSONObject config) {
        EngageService service = new EngageService(url, "env", hashSecret, config);
        service.setListener(this);
        return service;
    }

    @Test
    public void postsConfigDecisionPointAndParametersToTheHashedEndpoint() throws Exception {
        JSONObject config = new JSONObject().put("userID", "u1");
        EngageService service = service("s3cret", config);
        service.request("dp", new JSONObject().put("level", 3));
        // isRequesting is true as soon as request() returns and false once the answer has been
        // delivered.
        assertTrue(service.isRequesting());
        assertTrue(Wait.until(() -> response != null));
        assertFalse(service.isRequesting());

        // The expected path hashes the exact body received plus the secret as 32 uppercase hex
        // digits. BigInteger drops leading zero bytes and %032X pads them back, so a digest that
        // starts with 0x00 still gives 32 characters.
        byte[] digest = MessageDigest.getInstance("MD5").digest((body + "s3cret").getBytes(StandardCharsets.UTF_8));
        assertEquals("/env/hash/" + String.format("%032X", new BigInteger(1, digest)), path);
        JSONObject posted = new JSONObject(body);
        assertEquals("u1", posted.getString("userID"));
        assertEquals("dp", posted.getString("decisionPoint"));
        assertEquals(3, posted.getJSONObject("parameters").getInt("level"));
        // The caller's config must come out unchanged, with no decisionPoint or parameters added
        // to it.
        assertEquals("{\"userID\":\"u1\"}", config.toString());
        assertEquals("id", response.getJSONObject("parameters").getString("adDdId"));
        // getResponse returns the same object that was handed to the listener.
        assertSame(response, service.getResponse());
    }

    @Test
    public void withoutASecretOrParametersPostsToThePlainEndpoint() throws Exception {
        // A null secret gives the path /env with no hash segment, and null parameters leave that
        // key out of the body.
        service(null, new JSONObject()).request("dp", null);
        assertTrue(Wait.until(() -> response != null));

        assertEquals("/env", path);
        assertEquals("{\"decisionPoint\":\"dp\"}", body);
    }

    @Test
    public void failuresReachTheListenerWithTheirCode() throws Exception {
        // A non-2xx status reaches the listener unchanged.
        status = 404;
        service(null, new JSONObject()).request("dp", null);
        assertTrue(Wait.until(() -> failure != null));
        assertEquals(404, (int) failure);

        status = 200;
        // A 200 whose body is not JSON is reported as 500.
        answer = "not json";
        // Resetting failure lets the wait see the second failure rather than the first.
        failure = null;
        service(null, new JSONObject()).request("dp", null);
        assertTrue(Wait.until(() -> failure != null));
        assertEquals(500, (int) failure);
    }
}
