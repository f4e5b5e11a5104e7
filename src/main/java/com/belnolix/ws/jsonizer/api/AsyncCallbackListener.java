package com.belnolix.ws.jsonizer.api;

import com.belnolix.ws.api.AsyncCallback;
import com.belnolix.ws.api.OvhWsException;

/**
 * Listener called when a response is received.
 * 
 * If there is an exception an {@link #onFailure(OvhWsException, AsyncCallback)} is called instead of an {@link #onSuccess(Object, AsyncCallback)}  
 */
public interface AsyncCallbackListener {
	/**
	 * Called when the request is successfully.
	 * @param result request result
	 * @param callback the callback
	 * @param <T> expected object
	 */
	<T> void onSuccess(T result, AsyncCallback<T> callback);

	/**
	 * Called when an exception occurred during this request.
	 * @param caught the exception that occurred 
	 * @param callback the callback
	 */
	void onFailure(OvhWsException caught, AsyncCallback<?> callback);
}
