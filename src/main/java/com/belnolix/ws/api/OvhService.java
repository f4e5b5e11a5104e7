package com.belnolix.ws.api;

import com.belnolix.ws.api.request.RequestListener;

import java.net.URL;

/**
 * The service is the abstraction of a set of endpoint that are accessible at the common URL.
 * It makes the bridge between the client and the web service.
 */
public interface OvhService {

	/**
	 * Get the service url that could be http or https
	 * @return url
	 */
	URL getUrl();

	/**
	 * Define the service url.
	 * @param url url (http or https)
	 */
	void setUrl(URL url);

	/**
	 * Define the service url.
	 * @param url url (http or https)
	 */
	void setUrl(String url);

	/**
	 * Set the listener that will be notified when a request is sent to the web service and when a response is received.
	 * @param listener request listener
	 */
	void setRequestListener(RequestListener listener);
}
