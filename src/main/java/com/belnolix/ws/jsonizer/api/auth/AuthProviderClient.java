/*
 * Holds a session id and a token and exposes them through the AuthProvider getters. The token and
 * session setters return this, so a client can be filled in one chained expression.
 */
package com.belnolix.ws.jsonizer.api.auth;

import com.belnolix.ws.api.auth.AuthProvider;

import java.io.Serializable;

public class AuthProviderClient implements AuthProvider, Serializable {
	
	private String sessionId;
    private String token;

	/**
	 * @return the token
	 */
	@Override
	public String getToken() {
		return token;
	}
    
    public AuthProviderClient token(String token) {
		this.token = token;
		return this;
	}
	
	/**
	 * @return the session id
	 */
    @Override
	public String getSessionId() {
		return sessionId;
	}
    
    public AuthProviderClient session(String sessionId) {
		this.sessionId = sessionId;
		return this;
	}

}
