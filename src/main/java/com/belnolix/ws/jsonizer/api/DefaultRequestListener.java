/*
 * Request listener whose success and failure hooks do nothing; JsonizerConfig creates it lazily
 * when no other request listener has been set.
 */
package com.belnolix.ws.jsonizer.api;

import com.belnolix.ws.api.OvhWsException;
import com.belnolix.ws.api.request.Request;
import com.belnolix.ws.api.request.RequestListener;

class DefaultRequestListener implements RequestListener {

	@Override
	public <T> void onSuccess(Request<T> request, T response) {
	}

	@Override
	public <T> void onFailure(Request<T> request, OvhWsException caught) {
	}
}
