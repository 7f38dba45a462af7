package org.boris.expr;

/**
 * Stand-in for an expression library: an expression that cannot be parsed or evaluated.
 */
public class ExprException extends Exception {

	public ExprException(String message) {
		super(message);
	}
}
