package chart.data.operator.manager;

import chart.data.operator.mathoperator.OddMathOperator;

/**
 * <p>落单算子管理器</p>
 */
public interface OddMathOperMgr {
	/**
	 * <p>增加落单算子</p>
	 * @param oper
	 */
	public void addOper(OddMathOperator oper);
	
	/**
	 * <p>移除落单算子</p>
	 * @param oper
	 */
	public void removeOper(OddMathOperator oper);
	
	/**
	 * <p>返回算子群的算子数量</p>
	 * @return int 落单算子数量
	 */
	public int operCount();
	
	/**
	 * 按索引返回一个算子,传入的索引从零开始
	 * 传入的索引不能大于或等于算子数量.
	 * @param i 索引值
	 * @return OddMathOperator
	 */
	public OddMathOperator getOper(int i);
	
	/**
	 * <p>根据指定数据源计算一个新数据源</p>
	 * @param source 原数据源
	 * @return 新数据源
	 */
	public Object calculate(Object source);
}
