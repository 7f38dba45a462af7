package agency.exception;

import agency.MidLayerAccessException;

/** Stand-in for the middle-layer client's failure when the service can't be reached. */
public class ServiceConnectionException extends MidLayerAccessException {

	public ServiceConnectionException(String message) {
		super(message);
	}

	public ServiceConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
