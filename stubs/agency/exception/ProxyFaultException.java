package agency.exception;

import agency.MidLayerAccessException;

/** Stand-in for the middle-layer client's failure when the local proxy failed. */
public class ProxyFaultException extends MidLayerAccessException {

	public ProxyFaultException(String message) {
		super(message);
	}

	public ProxyFaultException(String message, Throwable cause) {
		super(message, cause);
	}
}
