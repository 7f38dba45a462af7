package agency.exception;

import agency.MidLayerAccessException;

/** Stand-in for the middle-layer client's failure when the data asked for is missing or wrong. */
public class DataFaultException extends MidLayerAccessException {

	public DataFaultException(String message) {
		super(message);
	}

	public DataFaultException(String message, Throwable cause) {
		super(message, cause);
	}
}
