package chart.data.operator.mathoperator;

/**
 * For types that hold both a unary operator list and a binary operator list.
 */
public interface MathOperAble {

	/**
	 * <p>增加落单算子</p>
	 * <p>两个落单算子相加，把两个算子的结果以顺序串联起来</p>
	 * @param oper
	 */
	public void addOddMathOper(OddMathOperator oper);
	
	/**
	 * <p>移除落单算子</p>
	 * @param oper
	 */
	public void removeOddMathOper(OddMathOperator oper);
	
	/**
	 * <p>增加双目算子</p>
	 * <p>两个双目算子相加，把两个算子的结果以顺序串联起来</p>
	 * @param oper
	 */
	public void addEvenMathOper(EvenMathOperator oper);
	
	/**
	 * <p>移除双目算子</p>
	 * @param oper
	 */
	public void removeEvenMathOper(EvenMathOperator oper);
}
