/*
 * Each call builds a new, empty CommonEvenMathMgr or CommonOddMathMgr, so managers never share
 * operator lists.
 */
package chart.data.operator.manager;

public class MathOperFactory {
	/**
	 * <p>返回一个具体的双目算子管理器实例</p>
	 * @return 双目算子管理器
	 */
	public static EvenMathOperMgr getEvenMathOperMgr(){
		return new CommonEvenMathMgr();
	}
	
	/**
	 * <p>返回一个具体的落单算子管理器实例</p>
	 * @return 落单算子管理器
	 */
	public static OddMathOperMgr getOddMathOperMgr(){
		return new CommonOddMathMgr();
	}
}
