package agency;

/** Stand-in for the middle-layer client's failure: any data, file or service call that fails. */
public class MidLayerAccessException extends Exception {

	public MidLayerAccessException() {
	}

	public MidLayerAccessException(String message) {
		super(message);
	}

	public MidLayerAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
