/*
 * ValueGroup backed by an ArrayList of Value objects kept in insertion order. listValues copies
 * each node's string into a new list, so that list can be changed without touching the group,
 * while getValue hands out the stored Value itself.
 */
package chart.data.element;

import java.util.ArrayList;
import java.util.List;

public final class CommonValueGroup implements ValueGroup {
	private ArrayList datagroup = new ArrayList();

	public void addValue(Value value) {
		datagroup.add(value);
	}

	public Value getValue(int index) {
		return (Value) datagroup.get(index);
	}

	public int valueCount() {
		return datagroup.size();
	}

	public void remove(Value value) {
		datagroup.remove(value);
	}

	public String toString() {
		return this.datagroup.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see chart.data.element.ValueGroup#listValues()
	 */
	public List listValues() {
		List list = new ArrayList();
		for (int i = 0; i < this.datagroup.size(); i++)
			list.add(this.getValue(i).getValue());
		return list;
	}

}
