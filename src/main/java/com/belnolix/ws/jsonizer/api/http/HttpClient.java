package com.belnolix.ws.jsonizer.api.http;

import java.net.URI;
import java.util.Map;

/**
 * Transport of the requests; the implementation is found through the service loader
 * (META-INF/services/com.belnolix.ws.jsonizer.api.http.HttpClient).
 */
public interface HttpClient {

    /**
     * Both return a resource for the one URI. The sync one answers from execute(), the async one
     * through a handler.
     */
    SyncWebResource resource(URI uri);

    AsyncWebResource asyncResource(URI uri);

    /**
     * Headers sent with every request.
     */
    Map<String, String> getHeaders();

}
