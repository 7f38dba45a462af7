package chart.data.element;

import java.util.List;

/**
* <p>Description: 数据结点组</p>
*/
public interface ValueGroup {
	/**
	 * 添加一个节点值
	 * 
	 * @param value
	 */
	public void addValue(Value value);

	/**
	 * 根据序号得到节点值
	 * 
	 * @param index
	 *            节点在队列中的位置
	 * @return Value
	 */
	public Value getValue(int index);

	/**
	 * 取得节点值的个数
	 * @return 节点值个数
	 */
	public int valueCount();

	/**
	 * 移除一个节点值
	 * 
	 * @param value
	 */
	public void remove(Value value);

	/**
	 * 根据节点组取得值的列表
	 * 
	 * @return list of String
	 */
	public List listValues();

}
