/*
 * Subtracts two value groups element by element, parsing each value as a double and storing the
 * difference as text in a new group.
 */
package chart.data.operator.mathoperator.even;

import chart.data.element.ElementFactory;
import chart.data.element.Value;
import chart.data.element.ValueGroup;
import chart.data.operator.mathoperator.EvenMathOperator;

import javax.swing.JDialog;

public class MinusEvenOper implements EvenMathOperator {
	/**
	 * <p>序列化UID</p>
	 */
	private static final long serialVersionUID = 9119002006831003431L;

	public ValueGroup calculate(ValueGroup v1, ValueGroup v2) {
		ValueGroup valueGroup = ElementFactory.createValueGroup();
		
		//对数据源1 和 数据源2 中相同位置的元素逐个进行计算
		int size = v1.valueCount();
		// The length follows v1, so v2 needs at least as many values; "5" minus "2" yields "3.0".
		for(int i = 0;i < size;i++){
			Value va1 = v1.getValue(i);
			Value va2 = v2.getValue(i);
			Value value = ElementFactory.createValue();
			try {
				// 计算(减法)
				double dValue = Double.parseDouble(va1.getValue()) - Double.parseDouble(va2.getValue());
				value.setValue(String.valueOf(dValue));
			} catch (Exception e) {
				e.printStackTrace();
			}
			//添加数据元素
			valueGroup.addValue(value);
		}
		
		return valueGroup;
	}

	public void config(JDialog dialog) {
	}
	
	public String toString() {
		return " 减法 ";
	}
}
