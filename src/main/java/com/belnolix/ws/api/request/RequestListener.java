package com.belnolix.ws.api.request;

import com.belnolix.ws.api.OvhWsException;

/**
 * Listener called when a request is sent to the web service and when a response is received.
 * 
 * If there is an exception an {@link #onFailure(Request, OvhWsException)} is called instead of an {@link #onSuccess(Request, Object)}  
 */
public interface RequestListener {
	/**
	 * Called when the request is successfully.
	 * @param request successful request
	 * @param result answer
	 * @param <T> answer type
	 */
	<T> void onSuccess(Request<T> request, T result);

	/**
	 * Called when an exception occurred during this request.
	 * @param request failed request
	 * @param caught the exception that occurred
	 * @param <T> expected object
	 */
	<T> void onFailure(Request<T> request, OvhWsException caught);
}
