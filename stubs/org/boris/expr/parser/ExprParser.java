package org.boris.expr.parser;

import java.io.IOException;

import org.boris.expr.Expr;
import org.boris.expr.ExprEvaluatable;
import org.boris.expr.ExprException;
import org.boris.expr.util.SimpleEvaluationContext;

/**
 * Stand-in for an expression library: parses arithmetic on numbers (+ - * /, signs and
 * brackets) into a tree whose evaluation gives a number node.
 */
public class ExprParser {

	private final String text;

	private int pos;

	private ExprParser(String text) {
		this.text = text;
	}

	/**
	 * Reads only numbers, + - * /, unary signs and brackets, and throws ExprException on anything
	 * else. The expression library's own parser also reads names, function calls and strings into
	 * node types of its own, which this stub never builds.
	 */
	public static Expr parse(String text) throws IOException, ExprException {
		ExprParser p = new ExprParser(text);
		Expr e = p.sum();
		p.skipSpaces();
		if (p.pos < text.length()) {
			throw new ExprException("unexpected '" + text.charAt(p.pos) + "' at " + p.pos + " in " + text);
		}
		return e;
	}

	private Expr sum() throws ExprException {
		Expr left = product();
		while (true) {
			char c = peek();
			if (c != '+' && c != '-') {
				return left;
			}
			pos++;
			left = new Operation(c, left, product());
		}
	}

	private Expr product() throws ExprException {
		Expr left = factor();
		while (true) {
			char c = peek();
			if (c != '*' && c != '/') {
				return left;
			}
			pos++;
			left = new Operation(c, left, factor());
		}
	}

	private Expr factor() throws ExprException {
		char c = peek();
		if (c == '+' || c == '-') {
			pos++;
			return new Operation(c, new Value(0), factor());
		}
		if (c == '(') {
			pos++;
			Expr e = sum();
			if (peek() != ')') {
				throw new ExprException("missing ')' in " + text);
			}
			pos++;
			return e;
		}
		int start = pos;
		while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'
				|| ((text.charAt(pos) == 'e' || text.charAt(pos) == 'E') && pos > start)
				|| ((text.charAt(pos) == '+' || text.charAt(pos) == '-') && pos > start
						&& (text.charAt(pos - 1) == 'e' || text.charAt(pos - 1) == 'E')))) {
			pos++;
		}
		if (start == pos) {
			throw new ExprException("number expected at " + pos + " in " + text);
		}
		try {
			return new Value(Double.parseDouble(text.substring(start, pos)));
		} catch (NumberFormatException e) {
			throw new ExprException("bad number '" + text.substring(start, pos) + "' in " + text);
		}
	}

	/** the next non-blank character, or 0 at the end */
	private char peek() {
		skipSpaces();
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private void skipSpaces() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	/** a number; its text is the value */
	static class Value extends Expr {
		final double value;

		Value(double value) {
			this.value = value;
		}

		public String toString() {
			return Double.toString(value);
		}
	}

	/** an arithmetic operation on two nodes */
	static class Operation extends Expr implements ExprEvaluatable {
		final char op;
		final Expr left;
		final Expr right;

		Operation(char op, Expr left, Expr right) {
			this.op = op;
			this.left = left;
			this.right = right;
		}

		public Expr evaluate(SimpleEvaluationContext context) throws ExprException {
			double a = value(left, context);
			double b = value(right, context);
			switch (op) {
			case '+':
				return new Value(a + b);
			case '-':
				return new Value(a - b);
			case '*':
				return new Value(a * b);
			default:
				return new Value(a / b);
			}
		}

		private static double value(Expr e, SimpleEvaluationContext context) throws ExprException {
			return ((Value) (e instanceof ExprEvaluatable ? ((ExprEvaluatable) e).evaluate(context) : e)).value;
		}

		public String toString() {
			return "(" + left + op + right + ")";
		}
	}
}
