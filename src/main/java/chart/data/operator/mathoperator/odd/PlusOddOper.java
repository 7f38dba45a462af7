/*
 * Unary operator that adds a configurable number to a numeric string; config asks the user for the
 * number and calculate applies it.
 */
package chart.data.operator.mathoperator.odd;

import chart.data.operator.mathoperator.OddMathOperator;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * 加法运算符
 */

public class PlusOddOper implements OddMathOperator {
  
  private static final long serialVersionUID = -4623639627039816067L;

  /** 加值数值 */
  private double addValue = 0.0D;
  
  public PlusOddOper(double addValue) {
    super();
    this.addValue = addValue;
  }
  
  public Object calculate(Object value) {
    String val = null;
    val = (String) value;
    try {
      // Example: with addValue 2.5, "3" becomes "5.5". Text that does not parse is returned as
      // given.
      val = String.valueOf(Double.parseDouble((value.toString())) + addValue);
    } catch (Exception e) {
      
      e.printStackTrace();
    }
    return val;
  }

  public String toString() {
    return " 加法 " + addValue;
  }

  private double getAddValue() {
    return addValue;
  }

  private void setAddValue(double addValue) {
    this.addValue = addValue;
  }
  
	public void config(JDialog parentDialog) {
		String tempInputAddValue = JOptionPane.showInputDialog("请输入加值：", String.valueOf(getAddValue()));
		// A null result means the dialog was cancelled, so the add value stays. Non-numeric text
		// makes parseDouble throw NumberFormatException out of config.
		if (tempInputAddValue != null) {
			setAddValue(Double.parseDouble(tempInputAddValue));
		}
	}
}
