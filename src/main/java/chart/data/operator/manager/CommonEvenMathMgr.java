/*
 * Folds a list of value groups left to right, with one operator between each neighbouring pair; an
 * empty list yields a new empty group.
 */
package chart.data.operator.manager;

import chart.data.element.ElementFactory;
import chart.data.element.ValueGroup;

import java.util.List;

public class CommonEvenMathMgr extends AbstractEvenMethMgr {
	/**
	 * <p>序列化UID</p>
	 */
	private static final long serialVersionUID = -4431779624218525805L;

	public ValueGroup calculate(List valueGroupList) {
		ValueGroup valueGroup = ElementFactory.createValueGroup();
		if(!valueGroupList.isEmpty()){
			//设置初始值
			valueGroup = (ValueGroup)valueGroupList.get(0);
			if(valueGroupList.size()>1){
				//循环计算
				for(int i = 1;i < valueGroupList.size();i++){
					ValueGroup valueGroup2 = (ValueGroup)valueGroupList.get(i);
					// Operator i-1 joins the running result with element i, so [A, B, C] with
					// [plus, minus] gives (A+B)-C; this needs at least size-1 operators.
					valueGroup = this.getOper(i-1).calculate(valueGroup, valueGroup2);
				}
			}
		}
		return valueGroup;
	}

}
