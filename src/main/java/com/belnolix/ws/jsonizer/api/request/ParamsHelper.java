package com.belnolix.ws.jsonizer.api.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the params of a request: {@code new ParamsHelper().put("id", 1).put("name", "a")}.
 */
public class ParamsHelper {

	/**
	 * Insertion order is kept. Putting a name again replaces its value but keeps its first place.
	 */
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public ParamsHelper put(String name, Object value) {
		params.put(name, value);
		return this;
	}

	public Map<String, Object> get() {
		// The live map is returned, so later put calls still change it.
		return params;
	}
}
