package chart.data.element;

/**
* <p>Description: 数据结构元素生成工厂 </p>
*/

public class ElementFactory {
	/**
	 * 
	 * @return Value
	 */
	public static Value createValue() {
		// Callers depend only on the Value and ValueGroup interfaces. The concrete classes are
		// chosen here.
		return new CommonValue();
	}
	/**
	 * 
	 * @return ValueGroup
	 */
	public static ValueGroup createValueGroup() {
		return new CommonValueGroup();
	}

}
