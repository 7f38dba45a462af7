package org.boris.expr.util;

/**
 * Stand-in for an expression library: the context an expression is evaluated in. Arithmetic on
 * numbers needs nothing from it.
 */
public class SimpleEvaluationContext {
}
