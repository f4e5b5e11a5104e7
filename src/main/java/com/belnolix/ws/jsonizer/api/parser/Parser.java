package com.belnolix.ws.jsonizer.api.parser;

import com.belnolix.ws.jsonizer.api.exception.ParseException;

import java.lang.reflect.Type;

/**
 * JSON conversion used for request params and responses.
 */
public interface Parser {

    /**
     * Deserializes JSON content from given JSON content String.
     */
    <T> T readValue(String content, Class<T> valueType) throws ParseException;
    
    /**
     * Converts input value to output object of specified target type.
     */
    <T> T convertValue(Object fromValue, Type valueType) throws ParseException;
    
    /**
     * Serializes Java Object to Json content String.
     */
    String writeValue(Object value) throws ParseException;

}
