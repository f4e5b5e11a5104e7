package com.belnolix.ws.api.auth;

/**
 * Authentication provider.
 */
public interface AuthProvider {

	/**
	 * Get the session
	 * @return the session or null when not authenticated.
	 */
	String getSessionId();

	/**
	 * Get the token
	 * @return the token or null when not authenticated.
	 */
	String getToken();
}
