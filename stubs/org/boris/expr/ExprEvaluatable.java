package org.boris.expr;

import org.boris.expr.util.SimpleEvaluationContext;

/**
 * Stand-in for an expression library: a node that evaluates to a value node.
 */
public interface ExprEvaluatable {

	Expr evaluate(SimpleEvaluationContext context) throws ExprException;
}
