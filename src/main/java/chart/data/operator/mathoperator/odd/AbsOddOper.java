/*
 * Unary operator that turns a numeric string into its absolute value; it has no settings, so
 * config does nothing.
 */
package chart.data.operator.mathoperator.odd;

import chart.data.operator.mathoperator.OddMathOperator;

import javax.swing.JDialog;

/**
 * 绝对值运算符
 */
public class AbsOddOper implements OddMathOperator {

    private static final long serialVersionUID = 8151298704444672497L;

    public Object calculate(Object value) {
        String val = null;
        val = (String) value;
        try {
            // Example: "-4" becomes "4.0". Text that does not parse is returned as given after the
            // stack trace is printed.
            val = String.valueOf(Math.abs(Double.parseDouble((value.toString()))));
        } catch (Exception e) {

            e.printStackTrace();
        }
        return val;
    }

    public void config(JDialog parentDialog) {

    }
    

    
    public String toString() {
        return " 绝对值 ";
    }
}
