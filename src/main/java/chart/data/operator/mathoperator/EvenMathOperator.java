package chart.data.operator.mathoperator;

import chart.data.element.ValueGroup;

/**
 * Binary operator that EvenMathOperMgr uses to combine neighbouring value groups.
 */
public interface EvenMathOperator extends MathOperator {
	/**
	 * <p>根据两个数据元素生成另一个数据元素</p>
	 * <p>这两个数据元素都不被改变，只是由它们生成了另一个数据元素</p>
	 * @param v1 第一个数据元素
	 * @param v2 第二个数据元素
	 */
	public ValueGroup calculate(ValueGroup v1,ValueGroup v2);
}
