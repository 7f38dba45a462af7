package org.boris.expr;

/**
 * Stand-in for an expression library: a node of a parsed expression.
 */
public abstract class Expr {
}
