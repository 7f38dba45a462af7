/*
 * Keeps an ordered list of single-argument operators; subclasses define how calculate runs a
 * source through them.
 */
package chart.data.operator.manager;

import chart.data.operator.mathoperator.OddMathOperator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractOddMathMgr implements OddMathOperMgr,Serializable {

	private List operList = new ArrayList();
	
	public void addOper(OddMathOperator oper) {
		this.operList.add(oper);
	}

	public void removeOper(OddMathOperator oper) {
		this.operList.remove(oper);
	}

	public int operCount(){
		return this.operList.size();
	} 
	
	/**
	 * The index runs from zero to operCount() - 1; outside that range ArrayList.get throws
	 * IndexOutOfBoundsException.
	 */
	public OddMathOperator getOper(int index){
		return (OddMathOperator)this.operList.get(index);
	}
 
	public abstract Object calculate(Object source);
}
