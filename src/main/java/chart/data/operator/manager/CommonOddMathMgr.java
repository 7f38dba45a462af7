/*
 * Pipes a source through every operator in list order, each taking the previous result; with no
 * operators the source comes back unchanged.
 */
package chart.data.operator.manager;

import chart.data.operator.mathoperator.OddMathOperator;

public class CommonOddMathMgr extends AbstractOddMathMgr {
	/**
	 * <p>序列化UID</p>
	 */
	private static final long serialVersionUID = 2606633050781172361L;

	public Object calculate(Object source) {
		Object result = source;
		
		for(int i = 0; i < this.operCount(); i++){
			OddMathOperator mathOp = getOper(i);
			result = mathOp.calculate(result);
		}
		
		return result;
	}
}
