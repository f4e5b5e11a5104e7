package com.belnolix.ws.jsonizer.api.parser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Keeps a generic type, such as List&lt;String&gt;, that a class literal would lose: subclass it
 * anonymously, {@code new TypeReference<List<String>>() {}}.
 */
public abstract class TypeReference<T> {

	private final Type type;

	protected TypeReference() {
		// The class must be subclassed directly with a type argument. A raw anonymous subclass
		// makes this cast throw ClassCastException.
		type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public Type getType() {
		return type;
	}
}
