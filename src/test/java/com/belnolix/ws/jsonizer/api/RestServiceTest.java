/*
 * Tests RestService against an in-process HTTP server on a loopback port picked by the system.
 * CalcService wraps the calls the tests need: typed requests, both synchronous and asynchronous, a
 * generic list answer through TypeReference, and a call with no params. The server handler picks a
 * reply from the path after /ws/, so each method name maps to one canned JSON answer. The tests
 * check how RestService turns answers and error objects into results or exceptions.
 */
package com.belnolix.ws.jsonizer.api;

import com.belnolix.ws.api.AsyncCallback;
import com.belnolix.ws.api.OvhWsException;
import com.belnolix.ws.jsonizer.api.auth.AuthProviderClient;
import com.belnolix.ws.jsonizer.api.exception.AgreementRequiredException;
import com.belnolix.ws.jsonizer.api.parser.TypeReference;
import com.belnolix.ws.jsonizer.api.request.ParamsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A RestService against a local server answering {"answer": ..., "error": {...}}, with the params
 * as one JSON query parameter "params".
 */
public class RestServiceTest {

    private static HttpServer server;
    private static CalcService service;

    static class CalcService extends RestService {
        CalcService(String url) {
            // The session "s-1" is what the session endpoint echoes from the X-OVH-SESSION header,
            // so the test shows the auth provider's session reaching the request headers.
            super(url, new AuthProviderClient().session("s-1"));
        }

        Integer add(int a, int b) throws OvhWsException {
            return send(createRequest("add", Integer.class, new ParamsHelper().put("a", a).put("b", b)));
        }

        void add(int a, int b, AsyncCallback<Integer> callback) {
            send(createRequest("add", Integer.class, new ParamsHelper().put("a", a).put("b", b)), callback);
        }

        List<String> session() throws OvhWsException {
            // The anonymous TypeReference subclass keeps the List<String> type argument at
            // runtime, so the answer array is parsed as strings.
            return createRequest("session", new TypeReference<List<String>>() {}).send();
        }

        Integer call(String method) throws OvhWsException {
            return send(createRequest(method, Integer.class));
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when building the service
        // URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ws/", RestServiceTest::answer);
        server.start();
        service = new CalcService("http://127.0.0.1:" + server.getAddress().getPort() + "/ws");
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange ex) throws java.io.IOException {
        // The path minus "/ws/" is the method name, e.g. /ws/add gives add.
        String method = ex.getRequestURI().getPath().substring("/ws/".length());
        String query = ex.getRequestURI().getRawQuery();
        String body;
        if (method.equals("add")) {
            // The raw query must be exactly params= followed by encoded JSON. For example,
            // params={"a":2,"b":3} decodes to a and b and yields the answer 5.
            JsonObject p = new Gson().fromJson(URLDecoder.decode(query.substring("params=".length()), "UTF-8"), JsonObject.class);
            body = "{\"answer\":" + (p.get("a").getAsInt() + p.get("b").getAsInt()) + "}";
        } else if (method.equals("session")) {
            // Echoes the session header back as a one-element list.
            body = "{\"answer\":[\"" + ex.getRequestHeaders().getFirst("X-OVH-SESSION") + "\"]}";
        } else if (method.equals("missing")) {
            body = "{\"error\":{\"status\":404,\"message\":\"no such thing\"}}";
        } else if (method.equals("contract")) {
            body = "{\"error\":{\"status\":403,\"message\":\"accept first\",\"value\":[\"terms\",\"privacy\"]}}";
        } else {
            // An object with neither answer nor error, which the "nothing" call expects to surface
            // as NoAnswer.
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Always HTTP 200, so errors reach RestService only through the JSON body.
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    @Test
    public void typedAnswerSyncAndAsync() throws Exception {
        assertEquals(Integer.valueOf(5), service.add(2, 3));
        assertEquals(Arrays.asList("s-1"), service.session());

        // A one-slot array because the anonymous callback can only capture effectively final
        // locals. It holds either the result or the exception, so a failure shows up in the
        // assertEquals.
        final Object[] got = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        service.add(40, 2, new AsyncCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                got[0] = result;
                done.countDown();
            }

            @Override
            public void onFailure(OvhWsException caught) {
                got[0] = caught;
                done.countDown();
            }
        });
        // Waits at most 10 seconds, so a callback that never runs fails the test instead of
        // hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // 40 + 2 is computed by the server. The int 42 is autoboxed to Integer and compared with
        // equals.
        assertEquals(42, got[0]);
    }

    @Test
    public void errorAnswersRaiseTheirException() {
        try {
            service.call("missing");
            fail();
        } catch (OvhWsException e) {
            // The error object's status and message are carried onto the exception, and status 404
            // maps to ObjectNotFound.
            assertEquals(404, e.getStatus());
            assertEquals(OvhWsException.Type.ObjectNotFound, e.getType());
            assertEquals("no such thing", e.getMessage());
        }
        try {
            // The 403 answer with a value list must surface as AgreementRequiredException carrying
            // that list. Any other OvhWsException fails the test with its description.
            service.call("contract");
            fail();
        } catch (AgreementRequiredException e) {
            assertEquals(Arrays.asList("terms", "privacy"), e.getAgreementsRequired());
        } catch (OvhWsException e) {
            fail(e.toString());
        }
        try {
            service.call("nothing");
            fail();
        } catch (OvhWsException e) {
            assertEquals(OvhWsException.Type.NoAnswer, e.getType());
        }
    }
}
