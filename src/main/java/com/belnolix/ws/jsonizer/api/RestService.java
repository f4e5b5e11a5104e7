/*
 * Base for concrete services: holds the service URL, a JsonizerConfig and a DefaultRequestSender
 * built on that config, and builds ObjectRequests bound to this service. Sending goes through a
 * RequestHandler, the service's own or else the config's, whose beforeSend receives the sender and
 * the request. Listener and HTTP client settings are passed on to the sender, so they change that
 * sender and not the config.
 */
package com.belnolix.ws.jsonizer.api;

import com.belnolix.ws.api.AsyncCallback;
import com.belnolix.ws.api.OvhService;
import com.belnolix.ws.api.OvhWsException;
import com.belnolix.ws.api.auth.AuthProvider;
import com.belnolix.ws.api.request.RequestListener;
import com.belnolix.ws.jsonizer.api.base.OvhObject;
import com.belnolix.ws.jsonizer.api.http.HttpClient;
import com.belnolix.ws.jsonizer.api.parser.TypeReference;
import com.belnolix.ws.jsonizer.api.request.ObjectRequest;
import com.belnolix.ws.jsonizer.api.request.ParamsHelper;
import com.belnolix.ws.jsonizer.api.request.RequestHandler;
import com.belnolix.ws.jsonizer.api.request.RequestSender;
import com.belnolix.ws.jsonizer.api.request.RestRequest;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * Service should be extended in order to add specific configuration.
 */
public abstract class RestService implements OvhService {

	private final JsonizerConfig config;
	private final DefaultRequestSender requestSender;
	/**
	 * Null means the config's handler is used; it is looked up again on every send.
	 */
	private RequestHandler requestHandler;
	private URL serviceUrl;

	/**
	 * Create a service - {@link JsonizerConfig Configuration} creation - on the URL
	 * @param url
	 */
	protected RestService(String url) {
		// Each service built this way gets its own fresh config.
		this(url, new JsonizerConfig());
	}

	/**
	 * Create a service - {@link DefaultRequestSender Web service client} creation - on the URL
	 * @param url
	 * @param authProvider
	 */
	protected RestService(String url, AuthProvider authProvider) {
		this(url);
		// Runs after the chained constructor, so the auth provider is set on the config that
		// constructor just created.
		this.config.setAuthProvider(authProvider);
	}

	/**
	 * Create web service client on the base of the {@link JsonizerConfig configuration}.
	 * @param url
	 * @param config
	 */
	protected RestService(String url, JsonizerConfig config) {
		this(url, config, new DefaultRequestSender(config));
	}

	/**
	 * Passing the same sender to several services shares its listeners and HTTP client among them.
	 */
	protected RestService(String url, JsonizerConfig config, DefaultRequestSender requestSender) {
		serviceUrl = OvhObject.newUrl(url);
		this.config = config;
		this.requestSender = requestSender;
	}

	public <T> T send(RestRequest<T> request) throws OvhWsException {
		RequestSender sender = requestSender;
		// The result is whatever the handler's beforeSend returns; the sender is passed only under
		// its RequestSender interface.
		return getRequestHandler().beforeSend(sender, request);
	}

	public <T> void send(RestRequest<T> request, AsyncCallback<T> callback) {
		RequestSender sender = requestSender;
		getRequestHandler().beforeSend(sender, request, callback);
	}

	protected <T> ObjectRequest<T> createRequest(String method, Class<T> returnType) {
		// Requests without parameters get the empty map from Collections.emptyMap, which cannot be
		// modified.
		return newRequest(method, returnType, Collections.<String, Object> emptyMap());
	}

	@SuppressWarnings("UnusedDeclaration")
	protected <T> ObjectRequest<T> createRequest(String method, TypeReference<T> returnType) {
		// getType passes a Type, which allows generic response types that a Class argument cannot
		// express.
		return newRequest(method, returnType.getType(), Collections.<String, Object> emptyMap());
	}

	protected <T> ObjectRequest<T> createRequest(String method, Class<T> returnType, ParamsHelper map) {
		return newRequest(method, returnType, map.get());
	}

	protected <T> ObjectRequest<T> createRequest(String method, TypeReference<T> returnType, ParamsHelper map) {
		return newRequest(method, returnType.getType(), map.get());
	}

	private <T> ObjectRequest<T> newRequest(String methodName, Type returnType, Map<String, Object> params) {
		return new ObjectRequest<T>(this, methodName, returnType, params);
	}

	private RequestHandler getRequestHandler() {
		return requestHandler == null ? config.getRequestHandler() : requestHandler;
	}

	public void setRequestHandler(RequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	@Override
	public void setRequestListener(RequestListener requestListener) {
		// Goes to the sender, not the config, so passing null here falls back to the config's
		// listener.
		requestSender.setRequestListener(requestListener);
	}

	public void setAsyncCallbackListener(AsyncCallbackListener callbackListener) {
		requestSender.setAsyncCallbackListener(callbackListener);
	}

	public HttpClient getHttpClient() {
		return requestSender.getHttpClient();
	}

	public void setHttpClient(HttpClient httpClient) {
		requestSender.setHttpClient(httpClient);
	}

	@Override
	public URL getUrl() {
		return serviceUrl;
	}

	@Override
	public void setUrl(URL url) {
		serviceUrl = OvhObject.checkNotNull(url, "Url is required");
	}

	@Override
	public void setUrl(String url) {
		serviceUrl = OvhObject.newUrl(url);
	}
}
