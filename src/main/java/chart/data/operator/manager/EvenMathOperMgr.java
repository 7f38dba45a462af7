package chart.data.operator.manager;

import chart.data.element.ValueGroup;
import chart.data.operator.mathoperator.EvenMathOperator;

import java.util.List;

/**
 * <p>双目算子管理器</p>
 */
public interface EvenMathOperMgr {
	/**
	 * <p>增加双目算子</p>
	 * @param oper
	 */
	public void addOper(EvenMathOperator oper);
	
	/**
	 * <p>移除双目算子</p>
	 * @param oper
	 */
	public void removeOper(EvenMathOperator oper);
	
	/**
	 * <p>返回算子群的算子数量</p>
	 * @return int
	 */
	public int operCount();
	
	/**
	 * <p>按索引返回一个算子，传入的索引从零开始</p>
	 * <p>传入的索引不能大于或等于算子数量。</p>
	 * @param i 索引
	 */
	public EvenMathOperator getOper(int i);
	
	/**
	 * <p>根据数据元素计算一个新的数据元素</p>
	 * @param valueGroupList 数据元素段
	 * @return 新的数据元素
	 */
	public ValueGroup calculate(List valueGroupList);
}
