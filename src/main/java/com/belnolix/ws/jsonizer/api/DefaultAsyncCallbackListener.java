/*
 * Default async callback listener that passes each result or failure straight to the given
 * callback and does nothing else.
 */
package com.belnolix.ws.jsonizer.api;

import com.belnolix.ws.api.AsyncCallback;
import com.belnolix.ws.api.OvhWsException;

class DefaultAsyncCallbackListener implements AsyncCallbackListener {
	@Override
	public <T> void onSuccess(T response, AsyncCallback<T> listener) {
		listener.onSuccess(response);
	}

	@Override
	public void onFailure(OvhWsException caught, AsyncCallback<?> listener) {
		listener.onFailure(caught);
	}
}
