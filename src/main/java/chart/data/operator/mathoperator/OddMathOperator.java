package chart.data.operator.mathoperator;

/**
 * Unary operator. Its toString text is used to describe it.
 */
public interface OddMathOperator extends MathOperator {
	/**
	 * <p>根据一个数据源生成另一个数据源</p>
	 * <p>原数据源是否被改变由具体算法实现决定</p>
	 * @param source 原数据源
	 * @return 新数据源
	 */
	public Object calculate(Object source);
	
	/**
	 * <p>应提供算子描述信息</p>
	 * @return String
	 */
	public String toString();
}
