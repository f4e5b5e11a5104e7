package com.belnolix.ws.jsonizer.api.request;

import com.belnolix.ws.api.request.Request;

/**
 * A request to a method of a RestService.
 */
public interface RestRequest<T> extends Request<T> {
}
