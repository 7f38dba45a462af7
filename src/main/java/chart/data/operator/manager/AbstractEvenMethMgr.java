/*
 * Keeps an ordered list of two-argument operators for subclasses, which define how calculate
 * applies them to a list of value groups.
 */
package chart.data.operator.manager;

import chart.data.element.ValueGroup;
import chart.data.operator.mathoperator.EvenMathOperator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractEvenMethMgr implements EvenMathOperMgr,Serializable {
	/**
	 * <p>算子群</p>
	 */
	private List operList = new ArrayList();
	
	public void addOper(EvenMathOperator oper) {
		this.operList.add(oper);
	}
	
	/**
	 * Removes only the first equal occurrence; the list allows duplicates and keeps insertion
	 * order.
	 */
	public void removeOper(EvenMathOperator oper){
		this.operList.remove(oper);
	}
	
	public int operCount(){
		return this.operList.size();
	}
	
	public EvenMathOperator getOper(int index){
		return (EvenMathOperator)this.operList.get(index);
	}
	
	public abstract ValueGroup calculate(List valueGroupList);
}
