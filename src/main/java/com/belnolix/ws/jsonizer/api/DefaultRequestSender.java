/*
 * Sends REST requests over HTTP, unwraps the JSON envelope and converts its answer to the
 * request's response type. Synchronous sends return the result, or notify the request listener and
 * rethrow. Asynchronous sends hand the request to the HTTP requester with a response handler that
 * holds this sender; the onComplete and onFailure methods below notify the request listener first
 * and the callback listener second. Listeners set on this sender override the ones in the shared
 * JsonizerConfig, and both are looked up on every call.
 */
package com.belnolix.ws.jsonizer.api;

import com.belnolix.ws.api.AsyncCallback;
import com.belnolix.ws.api.OvhWsException;
import com.belnolix.ws.api.request.RequestListener;
import com.belnolix.ws.jsonizer.api.exception.AgreementRequiredException;
import com.belnolix.ws.jsonizer.api.http.HttpAsyncHandler;
import com.belnolix.ws.jsonizer.api.http.HttpClient;
import com.belnolix.ws.jsonizer.api.http.HttpRequester;
import com.belnolix.ws.jsonizer.api.http.HttpResponseHandler;
import com.belnolix.ws.jsonizer.api.parser.Parser;
import com.belnolix.ws.jsonizer.api.request.RequestSender;
import com.belnolix.ws.jsonizer.api.request.RestRequest;
import com.belnolix.ws.jsonizer.api.response.RestResponse;

import java.util.List;

public class DefaultRequestSender implements RequestSender, HttpAsyncHandler {

	private final JsonizerConfig config;
	private final HttpRequester httpRequester;
	/**
	 * Null means the config's listener is used; it is checked on every notification, so setting
	 * null again restores that fallback.
	 */
	private RequestListener requestListener;
	private AsyncCallbackListener callbackListener;

	public DefaultRequestSender(JsonizerConfig config) {
		this.config = config;
		this.httpRequester = new HttpRequester(config);
	}

	@Override
	public <T> T send(RestRequest<T> request) throws OvhWsException {
		try {
			String answer = httpRequester.execute(request);
			return onComplete(request, answer);
		} catch (OvhWsException e) {
			// HTTP failures and failures from parsing or checking the response both land here, and
			// the listener sees them before the caller does.
			getRequestListener().onFailure(request, e);
			throw e;
		}
	}

	@Override
	public <T> void send(RestRequest<T> request, AsyncCallback<T> listener) {
		// The handler receives this sender as its HttpAsyncHandler, together with the caller's
		// callback.
		HttpResponseHandler<T> handler = new HttpResponseHandler<T>(this, request, listener);
		httpRequester.execute(request, handler);
	}

	@Override
	public <T> void onComplete(RestRequest<T> request, String answer, AsyncCallback<T> callback) {
		try {
			// The request listener's onSuccess runs inside this call, before the callback listener
			// is told.
			T result = onComplete(request, answer);
			getCallbackListener().onSuccess(result, callback);
		} catch (OvhWsException e) {
			onFailure(request, e, callback);
		}
	}

	private <T> T onComplete(RestRequest<T> request, String answer) throws OvhWsException {
		RestResponse response = readAndCheckResponse(request, answer);
		// Second conversion step: the envelope's raw answer becomes the declared response type,
		// which is a Type and can be generic.
		T result = getParser().convertValue(response.getAnswer(), request.getResponseType());

		// An enum type whose conversion yields null is raised as ObjectNotFound, with the raw
		// answer in the message, instead of returning null.
		if (result == null && request.getResponseType() instanceof Class && ((Class<?>) request.getResponseType()).isEnum()) {
			throw new OvhWsException(OvhWsException.Type.ObjectNotFound, "The server response of type " + request.getResponseType() + " is not recognized : " + response.getAnswer());
		}

		getRequestListener().onSuccess(request, result);
		return result;
	}

	@Override
	public <T> void onFailure(RestRequest<T> request, OvhWsException caught, AsyncCallback<T> callback) {
		getRequestListener().onFailure(request, caught);
		getCallbackListener().onFailure(caught, callback);
	}

	private <T> RestResponse readAndCheckResponse(RestRequest<T> request, String answer) throws OvhWsException {
		RestResponse response = getParser().readValue(answer, RestResponse.class);
		// An error in the envelope takes precedence over any answer; a missing answer is accepted
		// only when the request expects Void.
		if (response.getError() != null) {
			throw createOvhWsException(response.getError());
		} else if (response.getAnswer() == null && !Void.class.equals(request.getResponseType())) {
			throw new OvhWsException(OvhWsException.Type.NoAnswer, "There was an error in the server response");
		}
		return response;
	}

	private OvhWsException createOvhWsException(com.belnolix.ws.jsonizer.api.response.Error error) throws OvhWsException {
		final OvhWsException rc;
		// Only an AgreementRequired status that carries a value becomes
		// AgreementRequiredException, with that value converted to a string list; any other error,
		// including that status without a value, becomes a plain exception with its status and
		// message.
		if (OvhWsException.Type.AgreementRequired.getStatus() == error.getStatus() && error.getValue() != null) {
			List<String> value = getParser().convertValue(error.getValue(), AgreementRequiredException.getResponseType());
			rc = new AgreementRequiredException(error.getMessage(), value);
		} else {
			rc = new OvhWsException(error.getStatus(), error.getMessage());
		}
		return rc;
	}

	private RequestListener getRequestListener() {
		return requestListener == null ? config.getRequestListener() : requestListener;
	}

	public void setRequestListener(RequestListener requestListener) {
		this.requestListener = requestListener;
	}

	private AsyncCallbackListener getCallbackListener() {
		return callbackListener == null ? config.getCallbackListener() : callbackListener;
	}

	public void setAsyncCallbackListener(AsyncCallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	public HttpClient getHttpClient() {
		return httpRequester.getHttpClient();
	}

	public void setHttpClient(HttpClient httpClient) {
		httpRequester.setHttpClient(httpClient);
	}

	private Parser getParser() {
		return config.getParser();
	}

}
