package com.belnolix.ws.jsonizer.api.request;

import com.belnolix.ws.api.AsyncCallback;
import com.belnolix.ws.api.OvhWsException;

/**
 * Stands before the sender: it gets every request and decides how it is sent.
 */
public interface RequestHandler {

	<T> T beforeSend(RequestSender sender, RestRequest<T> request) throws OvhWsException;

	<T> void beforeSend(RequestSender sender, RestRequest<T> request, AsyncCallback<T> callback);
}
