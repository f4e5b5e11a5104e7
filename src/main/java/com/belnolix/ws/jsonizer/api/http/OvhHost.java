/*
 * Lists the host names of two regional web service endpoints, each available through getValue.
 */
package com.belnolix.ws.jsonizer.api.http;

public enum OvhHost {
    FR("ws.provider-fr.example"),
    CA("ws.provider-ca.example");
    
    private final String value;
    
    OvhHost(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return value;
    }
    
}
