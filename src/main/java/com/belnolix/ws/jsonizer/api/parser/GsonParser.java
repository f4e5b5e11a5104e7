/*
 * Implements Parser with one Gson instance set to a fixed date format, turning Gson's
 * JsonParseException into ParseException. Read and convert failures are reported as server errors,
 * and write failures as invalid arguments.
 */
package com.belnolix.ws.jsonizer.api.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.belnolix.ws.api.OvhWsException;
import com.belnolix.ws.jsonizer.api.exception.ParseException;

import java.lang.reflect.Type;

@SuppressWarnings("serial")
public class GsonParser implements Parser {

	private Gson gson = builder();

	@Override
	public <T> T readValue(String content, Class<T> valueType) throws ParseException {
		try {
			return gson.fromJson(content, valueType);
		} catch (JsonParseException e) {
			throw new ParseException(OvhWsException.Type.ServerError, "There was an error in the server response", e);
		}
	}

	@Override
	public <T> T convertValue(Object fromValue, Type toValueType) throws ParseException {
		try {
			// Converts by round-tripping through JSON text, so fromValue must be serializable by
			// Gson and toValueType may be a generic type.
			String json = gson.toJson(fromValue);
			return gson.fromJson(json, toValueType);
		} catch (JsonParseException e) {
			throw new ParseException(OvhWsException.Type.ServerError, "There was an error in the server response", e);
		}
	}

	@Override
	public String writeValue(Object value) throws ParseException {
		try {
			return gson.toJson(value);
		} catch (JsonParseException e) {
			throw new ParseException(OvhWsException.Type.InvalidArgument, "Error sending data to server.", e);
		}
	}
	
	private Gson builder() {
		GsonBuilder builder = new GsonBuilder();
		// Dates are both written and read in this pattern, where Z is a numeric zone offset such
		// as +0100.
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		return builder.create();
	}

}
