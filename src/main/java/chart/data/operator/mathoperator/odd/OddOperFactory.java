/*
 * Builds the list of unary operators offered for selection: each call returns a new Vector with
 * the addition, absolute value, negation and script operators, in that order.
 */
package chart.data.operator.mathoperator.odd;

import java.util.Vector;

/**
 * 工厂方法模式
 * 这里的工厂当前只是负责方便列出所有存在的操作符。
 */
public class OddOperFactory {
	
	public static Vector listAllOddOperator() {
		Vector oddOperList = new Vector();
		// 
		// 加法操作符。
		PlusOddOper plusAddOper = new PlusOddOper(0.0D);
		oddOperList.add(plusAddOper);
		//
		// 绝对值操作符
		AbsOddOper absOper = new AbsOddOper();
		oddOperList.add(absOper);
		//
		// 取反操作符 
		InverseOddOper inverseOper = new InverseOddOper();
		oddOperList.add(inverseOper);
		//
		// 脚本操作算子。
		ShellOddOper shellOper = new ShellOddOper();
		oddOperList.add(shellOper);
		//
		return oddOperList;
	}
	
}
