/*
 * A web resource whose execute call returns the response as a string or throws OvhWsException.
 */
package com.belnolix.ws.jsonizer.api.http;

import com.belnolix.ws.api.OvhWsException;

public interface SyncWebResource extends WebResource {

    String execute() throws OvhWsException;

}
