/*
 * Binds one request and its callback to an HttpAsyncHandler, so a transport only reports the
 * response text or an exception. Each report is forwarded together with the stored request and
 * callback.
 */
package com.belnolix.ws.jsonizer.api.http;

import com.belnolix.ws.api.AsyncCallback;
import com.belnolix.ws.api.OvhWsException;
import com.belnolix.ws.jsonizer.api.request.RestRequest;

public class HttpResponseHandler<T> {

    private final HttpAsyncHandler httpAsyncHandler;
    private final RestRequest<T> request;
    private final AsyncCallback<T> callback;

    public HttpResponseHandler(HttpAsyncHandler httpAsyncHandler, RestRequest<T> request, AsyncCallback<T> callback) {
        this.httpAsyncHandler = httpAsyncHandler;
        this.request = request;
        this.callback = callback;
    }

    public void onComplete(String result) {
        httpAsyncHandler.onComplete(request, result, callback);
    }

    public void onFailure(OvhWsException caught) {
        httpAsyncHandler.onFailure(request, caught, callback);
    }

}
