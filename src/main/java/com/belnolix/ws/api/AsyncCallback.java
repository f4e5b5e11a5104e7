package com.belnolix.ws.api;

/**
 * Callback to processing asynchronous call.
 * @param <T> expected object
 */
public interface AsyncCallback<T> {

	/**
	 * Called when a service call is successful.
	 * @param result call result
	 */
	void onSuccess(T result);

	/**
	 * Called when a service call fails to complete.
	 * @param caught the exception that occurred 
	 */
	void onFailure(OvhWsException caught);
}
