package org.boris.expr.util;

import org.boris.expr.Expr;

/**
 * Stand-in for an expression library: helpers on parsed expressions.
 */
public class Exprs {

	/**
	 * Upper-cases the names in an expression. The parser here reads arithmetic on numbers, which
	 * has no names, so there is nothing to change.
	 */
	public static void toUpperCase(Expr expr) {
	}
}
