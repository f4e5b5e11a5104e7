package com.belnolix.ws.jsonizer.api.response;

/**
 * The error part of a web service answer.
 */
public class Error {

	/**
	 * There are no setters. A field missing from the error part stays 0 or null.
	 */
	private int status;
	private String message;
	private Object value;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public Object getValue() {
		return value;
	}
}
