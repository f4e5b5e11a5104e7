/*
 * Supplies the first HttpClient returned by the shared service loader's iterator. It throws
 * IllegalStateException with "HttpClient not found" when no client is registered.
 */
package com.belnolix.ws.jsonizer.api.http;

import com.belnolix.ws.jsonizer.api.base.ServiceLoader;

import java.util.Iterator;

public abstract class HttpClientFactory {

    private static ServiceLoader<HttpClient> loader = ServiceLoader.load(HttpClient.class);

    public static HttpClient get() {
        Iterator<HttpClient> iterator = loader.iterator();
        if (!iterator.hasNext()) {
            throw new IllegalStateException("HttpClient not found");
        }
        return iterator.next();
    }

}
