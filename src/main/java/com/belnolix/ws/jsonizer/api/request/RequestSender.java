package com.belnolix.ws.jsonizer.api.request;

import com.belnolix.ws.api.AsyncCallback;
import com.belnolix.ws.api.OvhWsException;

/**
 * Sends a request to the web service and gives back its typed answer.
 */
public interface RequestSender {

	<T> T send(RestRequest<T> request) throws OvhWsException;

	<T> void send(RestRequest<T> request, AsyncCallback<T> callback);
}
