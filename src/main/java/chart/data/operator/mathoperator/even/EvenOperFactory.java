/*
 * Each call lists fresh addition, subtraction and script operators, in that order.
 */
package chart.data.operator.mathoperator.even;

import java.util.Vector;

public class EvenOperFactory {
	public static Vector listAllEvenOperator(){
		Vector vector = new Vector();
		
		vector.add(new PlusEvenOper());
		vector.add(new MinusEvenOper());
		vector.add(new ShellEvenOper());
		
		return vector;
	}
}
