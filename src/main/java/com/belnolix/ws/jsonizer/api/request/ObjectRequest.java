/*
 * Holds one call to a service method. toUri derives the address from the service URL and the
 * method name, and both send forms route back to the owning RestService, which does the transport
 * and reads the answer into the return type.
 */
package com.belnolix.ws.jsonizer.api.request;

import com.belnolix.ws.api.AsyncCallback;
import com.belnolix.ws.api.OvhWsException;
import com.belnolix.ws.jsonizer.api.RestService;
import com.belnolix.ws.jsonizer.api.http.UriBuilder;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.Map;

/**
 * A request whose answer is read as an object of the return type; its URI is the service URL
 * followed by the method name.
 */
public class ObjectRequest<T> implements RestRequest<T> {

	private final RestService service;
	private final String methodName;
	private final Type returnType;
	private final Map<String, Object> params;

	public ObjectRequest(RestService service, String methodName, Type returnType, Map<String, Object> params) {
		this.service = service;
		this.methodName = methodName;
		this.returnType = returnType;
		this.params = params;
	}

	@Override
	public URI toUri() {
		// Built anew on each call from the service's current URL.
		return UriBuilder.fromUrl(service.getUrl()).path(methodName).build();
	}

	@Override
	public String getMethodName() {
		return methodName;
	}

	@Override
	public Map<String, Object> getParams() {
		return params;
	}

	@Override
	public Type getResponseType() {
		return returnType;
	}

	@Override
	public T send() throws OvhWsException {
		// Passes itself so that the service can read its URI, params and response type.
		return service.send(this);
	}

	@Override
	public void send(AsyncCallback<T> callback) {
		service.send(this, callback);
	}
}
