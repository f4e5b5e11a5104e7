package com.belnolix.ws.jsonizer.api.http;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * The default HttpClient, over java.net.HttpURLConnection. Asynchronous requests run on a thread
 * of their own and answer through their HttpResponseHandler on that thread.
 */
public class UrlConnectionHttpClient implements HttpClient {

    /**
     * The map itself is returned by getHeaders, not a copy, so headers put into it stay for later
     * requests. It is a plain HashMap.
     */
    private final Map<String, String> headers = new HashMap<String, String>();

    public UrlConnectionHttpClient() {
        headers.put("Accept", "application/json");
    }

    @Override
    public SyncWebResource resource(URI uri) {
        // The resource starts with no headers. The client's headers reach it only through its
        // headers() method.
        return new UrlConnectionWebResource(uri);
    }

    @Override
    public AsyncWebResource asyncResource(URI uri) {
        return new UrlConnectionWebResource(uri);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

}
