/*
 * Receives the outcome of an asynchronous request, either the raw response text or the failure,
 * together with the request and the caller's callback to notify.
 */
package com.belnolix.ws.jsonizer.api.http;

import com.belnolix.ws.api.AsyncCallback;
import com.belnolix.ws.api.OvhWsException;
import com.belnolix.ws.jsonizer.api.request.RestRequest;

public interface HttpAsyncHandler {
    
    <T> void onComplete(RestRequest<T> request, String response, AsyncCallback<T> callback);

    <T> void onFailure(RestRequest<T> request, OvhWsException caught, AsyncCallback<T> callback);

}
