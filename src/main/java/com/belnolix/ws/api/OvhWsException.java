package com.belnolix.ws.api;

/**
 * Failure of a web service call: the kind of failure and the status that goes with it.
 */
@SuppressWarnings("serial")
public class OvhWsException extends Exception {

	/**
	 * Kinds of failure, each with the status a server error answer carries for it.
	 */
	public enum Type {
		InvalidArgument(400),
		AgreementRequired(403),
		ObjectNotFound(404),
		ServerError(500),
		/**
		 * NoAnswer has status 204, so fromStatus(204) gives NoAnswer rather than ServerError.
		 */
		NoAnswer(204);

		private final int status;

		Type(int status) {
			this.status = status;
		}

		public int getStatus() {
			return status;
		}

		/**
		 * A status that no type has is a server error.
		 */
		public static Type fromStatus(int status) {
			// The statuses are distinct, so at most one type matches. For example, 404 gives
			// ObjectNotFound, and 418 falls through to ServerError.
			for (Type type : values()) {
				if (type.status == status) {
					return type;
				}
			}
			return ServerError;
		}
	}

	private final Type type;
	private final int status;

	public OvhWsException(Type type, String message) {
		this(type, message, null);
	}

	public OvhWsException(Type type, String message, Throwable cause) {
		super(message, cause);
		this.type = type;
		this.status = type.getStatus();
	}

	/**
	 * An error answer from the server: its status is kept as sent.
	 */
	public OvhWsException(int status, String message) {
		super(message);
		this.type = Type.fromStatus(status);
		// The status is kept as sent, so it can differ from the type's own status. For example,
		// 502 gives type ServerError with status 502.
		this.status = status;
	}

	public Type getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}
}
