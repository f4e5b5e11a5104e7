package com.belnolix.ws.jsonizer.api.base;

import java.util.Iterator;

/**
 * Finds the implementations of a service listed in META-INF/services/&lt;service class name&gt;.
 * Each iterator reads the lists again.
 */
public class ServiceLoader<S> implements Iterable<S> {

	private final Class<S> service;

	private ServiceLoader(Class<S> service) {
		this.service = service;
	}

	public static <S> ServiceLoader<S> load(Class<S> service) {
		return new ServiceLoader<S>(service);
	}

	@Override
	public Iterator<S> iterator() {
		// This uses the service class's own class loader. A new java.util.ServiceLoader is made on
		// each call, so nothing is cached between iterators.
		return java.util.ServiceLoader.load(service, service.getClassLoader()).iterator();
	}
}
