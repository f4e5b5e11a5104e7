/*
 * A web resource whose outcome is delivered to a response handler instead of being returned.
 */
package com.belnolix.ws.jsonizer.api.http;

public interface AsyncWebResource extends WebResource {

    <T> void execute(HttpResponseHandler<T> responseHandler);

}
