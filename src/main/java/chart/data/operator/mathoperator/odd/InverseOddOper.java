/*
 * Unary operator that negates a numeric string; it has no settings, so config does nothing.
 */
package chart.data.operator.mathoperator.odd;

import chart.data.operator.mathoperator.OddMathOperator;

import javax.swing.JDialog;

/**
 * 取反运算符
 */
public class InverseOddOper implements OddMathOperator {

    private static final long serialVersionUID = -593016563720342801L;

    public Object calculate(Object value) {
        String val = null;
        val = (String) value;
        try {
            // Example: "2" becomes "-2.0" and "-3.5" becomes "3.5". Text that does not parse is
            // returned as given.
            val = String.valueOf(-Double.parseDouble((value.toString())));
        } catch (Exception e) {

            e.printStackTrace();
        }
        return val;
    }

    public void config(JDialog parentDialog) {

    }
    

    
    public String toString() {
        return " 取反 ";
    }
}
