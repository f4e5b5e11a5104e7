/*
 * A pass-through RequestHandler: both forms hand the request unchanged to the given RequestSender,
 * so the sync form returns or throws exactly what send does.
 */
package com.belnolix.ws.jsonizer.api.request;

import com.belnolix.ws.api.AsyncCallback;
import com.belnolix.ws.api.OvhWsException;

/**
 * Hands every request straight to the sender.
 */
public class DefaultRequestHandler implements RequestHandler {

	@Override
	public <T> T beforeSend(RequestSender sender, RestRequest<T> request) throws OvhWsException {
		return sender.send(request);
	}

	@Override
	public <T> void beforeSend(RequestSender sender, RestRequest<T> request, AsyncCallback<T> callback) {
		sender.send(request, callback);
	}
}
