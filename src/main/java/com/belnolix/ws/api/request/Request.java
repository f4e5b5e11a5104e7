package com.belnolix.ws.api.request;

import com.belnolix.ws.api.AsyncCallback;
import com.belnolix.ws.api.OvhWsException;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.Map;

/**
 * Request interface.
 *
 * @param <T> response object
 */
public interface Request<T> {
	/**
	 * Build the uri to send to the web service.
	 * @return uri
	 */
	URI toUri();

	/**
	 * Get the method name.
	 * @return method name
	 */
	String getMethodName();

	/**
	 * Get the parameters to sent to the web service.
	 * @return of parameters
	 */
	Map<String, Object> getParams();

	/**
	 * Get the response type.
	 * @return response type
	 */
	Type getResponseType();

	/**
	 * Send the request in synchronous.
	 * @return the web service response
	 * @throws OvhWsException ovh web service exception
	 */
	T send() throws OvhWsException;

	/**
	 * Send the request in asynchronous.
	 * @param callback the callback
	 */
	void send(AsyncCallback<T> callback);
}
