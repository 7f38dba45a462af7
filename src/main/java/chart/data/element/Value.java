package chart.data.element;

/**
* <p>Description: 数据结点</p>
*/

public interface Value {
	/**
	 * 设置节点值
	 * 
	 * @param value 节点值
	 */
	public void setValue(String value);

	/**
	 * 取得节点值
	 *  
	 */
	public String getValue();
}
