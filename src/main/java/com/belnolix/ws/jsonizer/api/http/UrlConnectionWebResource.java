/*
 * Builds the query string in queryParams, keeps the headers given to headers, and sends both in
 * execute. The asynchronous execute runs the same synchronous path on a new daemon thread. That
 * runnable either calls onFailure and returns, or calls onComplete, never both.
 */
package com.belnolix.ws.jsonizer.api.http;

import com.belnolix.ws.api.OvhWsException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * One GET request over HttpURLConnection, with the query params appended to the URI.
 */
class UrlConnectionWebResource implements SyncWebResource, AsyncWebResource {

    private final URI uri;
    /**
     * Empty until headers is called, so a resource sent without that call carries no request
     * properties.
     */
    private Map<String, String> headers = Collections.emptyMap();
    /**
     * An empty string means no params, and execute then leaves the URI unchanged.
     */
    private String query = "";

    UrlConnectionWebResource(URI uri) {
        this.uri = uri;
    }

    @Override
    public void headers(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public void queryParams(Map<String, String> queryParams) throws OvhWsException {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : queryParams.entrySet()) {
                // Keys and values are form-encoded in UTF-8 and joined with &, so {"q": "a b"}
                // becomes q=a+b; the map's iteration order sets the param order.
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new OvhWsException(OvhWsException.Type.InvalidArgument, "Error sending data to server.", e);
        }
        // Each call replaces the earlier query rather than adding to it.
        query = sb.toString();
    }

    /**
     * The body is returned whatever the HTTP status, since an error answer carries its error in
     * the body; only a failed status with no body is an exception.
     */
    @Override
    public String execute() throws OvhWsException {
        HttpURLConnection connection = null;
        try {
            String url = uri.toString();
            if (query.length() > 0) {
                url += (uri.getRawQuery() == null ? "?" : "&") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            // Sends the request and waits for the status line.
            int status = connection.getResponseCode();
            // HttpURLConnection gives the body of a 4xx or 5xx answer only through getErrorStream,
            // which may be null, hence the empty-string fallback below.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            if (status >= 400 && body.trim().length() == 0) {
                // The status is kept as sent: 403 gives AgreementRequired, and 502, which no type
                // has, gives ServerError.
                throw new OvhWsException(status, connection.getResponseMessage());
            }
            return body;
        } catch (IOException e) {
            // Any IO failure, including one while reading the body, becomes a ServerError whatever
            // the HTTP status was.
            throw new OvhWsException(OvhWsException.Type.ServerError, "The server could not be reached", e);
        } finally {
            if (connection != null) {
                // Runs on every path, including after the throws above.
                connection.disconnect();
            }
        }
    }

    @Override
    public <T> void execute(final HttpResponseHandler<T> responseHandler) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    // Calls the synchronous execute on this new thread, so the handler runs off
                    // the caller's thread.
                    answer = execute();
                } catch (OvhWsException e) {
                    responseHandler.onFailure(e);
                    return;
                }
                responseHandler.onComplete(answer);
            }
        }, "ws " + uri);
        // A daemon thread, so a pending request does not keep the JVM alive at exit.
        thread.setDaemon(true);
        thread.start();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the answer declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

}
