/*
 * Serializable operator base whose config may show setup UI over a dialog.
 */
package chart.data.operator.mathoperator;

import java.io.Serializable;

import javax.swing.JDialog;

public interface MathOperator extends Serializable {
	public void config(JDialog dialog);
}
