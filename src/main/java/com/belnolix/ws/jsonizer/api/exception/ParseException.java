/*
 * An OvhWsException for JSON conversion errors, with the error type chosen by the caller and an
 * optional underlying cause.
 */
package com.belnolix.ws.jsonizer.api.exception;

import com.belnolix.ws.api.OvhWsException;

@SuppressWarnings("serial")
public class ParseException extends OvhWsException {
    
    public ParseException(Type type, String msg) {
        super(type, msg);
    }
    
    public ParseException(Type type, String msg, Throwable throwable) {
        super(type, msg, throwable);
    }

}
