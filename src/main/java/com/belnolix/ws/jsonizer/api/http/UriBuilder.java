package com.belnolix.ws.jsonizer.api.http;

import java.net.URI;
import java.net.URL;

public class UriBuilder {
	
	private String protocol;
	private String host;
	/**
	 * -1 means no port. This matches URL.getPort for a URL without one, and create then omits the
	 * port.
	 */
	private int port = -1;
	private StringBuilder path = new StringBuilder();
	
	private UriBuilder() {
	}

	public static UriBuilder fromUrl(URL url) {
		UriBuilder b = new UriBuilder();
		b.url(url);
		return b;
	}
	
	public UriBuilder url(URL url) {
		if (url == null) {
			throw new IllegalArgumentException("URL parameter is null");
		}
		this.protocol = url.getProtocol();
		this.host = url.getHost();
		this.port = url.getPort();
		// Clears any earlier path so that calling url again replaces the path rather than
		// extending it.
		this.path.setLength(0);
		this.path.append(url.getPath());
		return this;
	}

	public UriBuilder protocol(String protocol) {
		// A null argument keeps the current value rather than clearing it, and host behaves the
		// same way.
		if (protocol != null) {
			this.protocol = protocol;
		}
		return this;
	}
	
	public UriBuilder host(String host) {
		if (host != null) {
			this.host = host;
		}
		return this;
	}
	public UriBuilder port(int port) {
		this.port = port;
		return this;
	}

	public UriBuilder path(String path) {
		appendPath(path);
		return this;
	}

	public URI build() {
		return URI.create(create());
	}

	private void appendPath(String segments) {
		// Adds a slash only when the path does not already end in one. Both "/api" plus "me" and
		// "/api/" plus "me" give "/api/me", and an empty path plus "me" gives "/me".
		boolean slash = path.length() > 0 && path.charAt(path.length() - 1) == '/';
		if (!slash) {
			path.append('/');
		}
		path.append(segments);
	}

	private String create() {
		StringBuilder sb = new StringBuilder();
		sb.append(protocol).append(':');
        sb.append("//").append(host);
        if (port != -1) {
            sb.append(':').append(port);
        } 
		sb.append(path);
		return sb.toString();
	}
    

}
