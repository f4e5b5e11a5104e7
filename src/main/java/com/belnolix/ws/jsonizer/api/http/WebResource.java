/*
 * A request target that takes headers and query parameters before its sync or async subtype
 * executes it.
 */
package com.belnolix.ws.jsonizer.api.http;

import com.belnolix.ws.api.OvhWsException;

import java.util.Map;

public interface WebResource {
    
    void headers(Map<String, String> headers);

    void queryParams(Map<String, String> queryParams) throws OvhWsException;

}
