/*
 * Static helpers that fail fast: newUrl rejects a null URL with a NullPointerException and wraps a
 * malformed one in an IllegalArgumentException, while isNullOrEmpty treats null and "" alike.
 */
package com.belnolix.ws.jsonizer.api.base;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Small checks shared by the library.
 */
public abstract class OvhObject {

	public static URL newUrl(String url) {
		try {
			return new URL(checkNotNull(url, "Url is required"));
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("Invalid url: " + url, e);
		}
	}

	public static <T> T checkNotNull(T value, String message) {
		if (value == null) {
			throw new NullPointerException(message);
		}
		return value;
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
