/*
 * An OvhWsException of type AgreementRequired that also carries the list of agreement identifiers
 * the server reports as still required.
 */
package com.belnolix.ws.jsonizer.api.exception;

import com.belnolix.ws.api.OvhWsException;
import com.belnolix.ws.jsonizer.api.parser.TypeReference;

import java.util.List;

@SuppressWarnings("serial")
public class AgreementRequiredException extends OvhWsException {

    private List<String> agreementsRequired;

    public AgreementRequiredException(String message, List<String> agreementsRequired) {
        super(Type.AgreementRequired, message);
        this.agreementsRequired = agreementsRequired;
    }

    public List<String> getAgreementsRequired() {
        return agreementsRequired;
    }
    
    /**
     * Returns the type of a list of strings, captured through an anonymous TypeReference subclass,
     * so a parser can read the agreement list with that element type.
     */
    public static java.lang.reflect.Type getResponseType() {
        return new TypeReference<List<String>>() {}.getType();
    }

}
