/*
 * Holds the collaborators that senders and services share: HTTP client, parser, auth provider,
 * request handler and the two listeners. Every getter except getAuthProvider creates a default on
 * first use, so setting a field to null makes the next get build a fresh default.
 */
package com.belnolix.ws.jsonizer.api;

import com.belnolix.ws.api.auth.AuthProvider;
import com.belnolix.ws.api.request.RequestListener;
import com.belnolix.ws.jsonizer.api.auth.AuthProviderClient;
import com.belnolix.ws.jsonizer.api.http.HttpClient;
import com.belnolix.ws.jsonizer.api.http.HttpClientFactory;
import com.belnolix.ws.jsonizer.api.parser.Parser;
import com.belnolix.ws.jsonizer.api.parser.ParserFactory;
import com.belnolix.ws.jsonizer.api.request.DefaultRequestHandler;
import com.belnolix.ws.jsonizer.api.request.RequestHandler;

public class JsonizerConfig {

	private HttpClient httpClient;
	private Parser parser;
	private AuthProvider authProvider;
	private RequestHandler requestHandler;
	private RequestListener requestListener;
	private AsyncCallbackListener callbackListener;

	public HttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = HttpClientFactory.get();
		}
		return httpClient;
	}

	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	/**
	 * The sender uses this parser both to read the response envelope and to convert answers, so
	 * replacing it changes both steps.
	 */
	public Parser getParser() {
		if (parser == null) {
			parser = ParserFactory.get();
		}
		return parser;
	}

	public void setParser(Parser parser) {
		this.parser = parser;
	}

	/**
	 * No default is created here; this returns null until an auth provider is set or created.
	 */
	public AuthProvider getAuthProvider() {
		return authProvider;
	}

	/**
	 * Installs the new client as this config's auth provider before returning it; the overloads
	 * below chain session and then token onto this call.
	 */
	public AuthProviderClient createAuthProvider() {
		AuthProviderClient authProvider = new AuthProviderClient();
		setAuthProvider(authProvider);
		return authProvider;
	}

	public AuthProviderClient createAuthProvider(String session) {
		return createAuthProvider().session(session);
	}

	public AuthProviderClient createAuthProvider(String session, String token) {
		return createAuthProvider(session).token(token);
	}

	public void setAuthProvider(AuthProvider authProvider) {
		this.authProvider = authProvider;
	}

	public RequestHandler getRequestHandler() {
		if (requestHandler == null) {
			requestHandler = new DefaultRequestHandler();
		}
		return requestHandler;
	}

	public void setRequestHandler(RequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	/**
	 * DefaultRequestSender falls back to this listener whenever its own is null, and reads it on
	 * each notification.
	 */
	public RequestListener getRequestListener() {
		if (requestListener == null) {
			requestListener = new DefaultRequestListener();
		}
		return requestListener;
	}

	public void setRequestListener(RequestListener requestListener) {
		this.requestListener = requestListener;
	}

	public AsyncCallbackListener getCallbackListener() {
		if (callbackListener == null) {
			callbackListener = new DefaultAsyncCallbackListener();
		}
		return callbackListener;
	}

	public void setCallbackListener(AsyncCallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}
}
