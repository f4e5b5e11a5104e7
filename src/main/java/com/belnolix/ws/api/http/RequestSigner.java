package com.belnolix.ws.api.http;

import com.belnolix.ws.api.OvhWsException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request with the session token: an HMAC-SHA256 keyed by the token over the URL, the
 * params string and the time, sent as headers next to the session header.
 */
public class RequestSigner {

	public static final String TIMESTAMP_HEADER = "X-OVH-TIMESTAMP";
	public static final String SIGNATURE_HEADER = "X-OVH-SIGNATURE";

	/**
	 * With no token there is nothing to sign with, so no header is added.
	 */
	public Map<String, String> getSigningHeaders(String url, String params, String token) throws OvhWsException {
		if (token == null) {
			return Collections.emptyMap();
		}
		// This is seconds since the epoch, not milliseconds. The same string goes into the header
		// and into the signed data.
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(TIMESTAMP_HEADER, timestamp);
		// The signed data joins URL, params and timestamp with '+', for example "u+p+1234". The
		// server can only check it against the same three values.
		headers.put(SIGNATURE_HEADER, sign(token, url + "+" + params + "+" + timestamp));
		return headers;
	}

	private static String sign(String token, String data) throws OvhWsException {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			StringBuilder sb = new StringBuilder();
			for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
				// Each byte becomes two lowercase hex digits, and a negative byte prints unsigned.
				// The 32-byte digest gives 64 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (GeneralSecurityException e) {
			// A missing algorithm or a rejected key is reported as InvalidArgument, with status
			// 400.
			throw new OvhWsException(OvhWsException.Type.InvalidArgument, "The request could not be signed", e);
		}
	}
}
