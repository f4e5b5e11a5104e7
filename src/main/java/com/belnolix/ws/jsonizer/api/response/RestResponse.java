package com.belnolix.ws.jsonizer.api.response;

/**
 * A web service answer: {"answer": ..., "error": {"status", "message", "value"}}.
 */
public class RestResponse {

	private Object answer;
	/**
	 * This is null when the answer has no error part.
	 */
	private Error error;

	public Object getAnswer() {
		return answer;
	}

	public Error getError() {
		return error;
	}
}
