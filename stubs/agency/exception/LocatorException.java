package agency.exception;

import agency.MidLayerAccessException;

/** Stand-in for the middle-layer client's failure when the server or file can't be found. */
public class LocatorException extends MidLayerAccessException {

	public LocatorException(String message) {
		super(message);
	}

	public LocatorException(String message, Throwable cause) {
		super(message, cause);
	}
}
