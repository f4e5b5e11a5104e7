/*
 * Sends a RestRequest through an HttpClient, either returning the raw response text or handing it
 * to a response handler. Both paths build a resource from the request URI, then prepareResource
 * serializes the parameters to JSON once. It uses that string both for signing and as the single
 * "params" query parameter. Headers start from the client's defaults, then gain the session id and
 * signing headers when the config has an auth provider. A client set through setHttpClient takes
 * precedence over the config's client.
 */
package com.belnolix.ws.jsonizer.api.http;

import com.belnolix.ws.api.OvhWsException;
import com.belnolix.ws.api.auth.AuthProvider;
import com.belnolix.ws.api.http.RequestSigner;
import com.belnolix.ws.jsonizer.api.JsonizerConfig;
import com.belnolix.ws.jsonizer.api.base.OvhObject;
import com.belnolix.ws.jsonizer.api.request.RestRequest;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HttpRequester {
    
    private static final String SESSION_PARAM = "X-OVH-SESSION";

    /**
     * Optional override; while it is null, every call asks the config for its client.
     */
    private HttpClient httpClient;
    private final JsonizerConfig config;
    private final RequestSigner requestSigner;

    public HttpRequester(JsonizerConfig config) {
        this.config = config;
        requestSigner = new RequestSigner();
    }

    public <T> String execute(RestRequest<T> request) throws OvhWsException {
        SyncWebResource resource = getHttpClient().resource(request.toUri());
        prepareResource(resource, request);
        return resource.execute();
    }

    /**
     * Failures while building or preparing the resource go to the handler's onFailure instead of
     * being thrown, so an async caller learns of every error through the handler.
     */
    public <T> void execute(RestRequest<T> request, HttpResponseHandler<T> responseHandler) {
        try {
            AsyncWebResource asyncResource = getHttpClient().asyncResource(request.toUri());
            prepareResource(asyncResource, request);
            asyncResource.execute(responseHandler);
        } catch (OvhWsException caught) {
            responseHandler.onFailure(caught);
        }
    }

    private void prepareResource(WebResource resource, RestRequest<?> request) throws OvhWsException {
        // Serialized once so the signed string and the sent "params" value are the same text.
        String paramsValue = serializeParams(request.getParams());

        // add headers
        Map<String, String> headers = new HashMap<String, String>();
        // Client defaults go in first, so the session and signing headers put afterwards replace
        // any default with the same name.
        headers.putAll(getHttpClient().getHeaders());
        AuthProvider authProvider = config.getAuthProvider();
        if (authProvider != null) {
            addSessionHeader(headers, authProvider);
            headers.putAll(signingIfNecessary(request.toUri(), paramsValue, authProvider));
        }
        resource.headers(headers);

        // add params
        Map<String, String> params = buildParams(paramsValue);
        resource.queryParams(params);
    }

    private String serializeParams(Map<String, Object> params) throws OvhWsException {
        // An empty map gives "" instead of "{}". buildParams then sends no query parameters, and
        // the signature is computed over the empty string.
        return !params.isEmpty() ? config.getParser().writeValue(params) : "";
    }

    private void addSessionHeader(Map<String, String> headers, AuthProvider authProvider) {
        // add session-id if any
        if (authProvider.getSessionId() != null) {
            headers.put(SESSION_PARAM, authProvider.getSessionId());
        }
    }

    private Map<String, String> signingIfNecessary(URI url, String paramsValue, AuthProvider authProvider) throws OvhWsException {
        return requestSigner.getSigningHeaders(url.toString(), paramsValue, authProvider.getToken());
    }

    private Map<String, String> buildParams(String paramsValue) {
        Map<String, String> params;
        // For example, params {"a":1} yield the single query parameter params={"a":1}, while "" or
        // null yields an empty map.
        if (OvhObject.isNullOrEmpty(paramsValue)) {
            params = Collections.emptyMap();
        } else {
            params = Collections.singletonMap("params", paramsValue);
        }
        return params;
    }

    public HttpClient getHttpClient() {
        return httpClient == null ? config.getHttpClient() : httpClient;
    }

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

}
