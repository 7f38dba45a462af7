/*
 * Holds an ordered list of DataEntity objects and turns them into chart data. getAllDataList walks
 * the entities by index and reads each entity's x and y DataSource value groups. It rewrites the x
 * values through DataTool.formatDate and returns one [xValues, yValues] pair per entity.
 * getUsedParameter gathers the parameter names from both sources of every entity into one list
 * without repeats.
 */
package chart.data.collection;

import chart.data.element.Value;
import chart.data.element.ValueGroup;
import chart.data.entity.DataEntity;
import chart.data.source.DataSource;
import chart.tools.DataTool;

import java.util.ArrayList;
import java.util.List;

final class CC2000DataSourceCollection implements SourceCollection {

	private static final long serialVersionUID = -1219495744790553776L;
	/**
	 * Raw list of DataEntity; insertion order is the index order seen by getDataEntity and
	 * getAllDataList.
	 */
	private List dataEntitylist = new ArrayList();

	public CC2000DataSourceCollection() {

	}

	public void addDataEntity(DataEntity dataentity) {
		dataEntitylist.add(dataentity);
	}

	public void addDataEntity(DataEntity dataentity, int index) {
		dataEntitylist.add(index, dataentity);
	}

	public DataEntity getDataEntity(int index) {
		// Returns null only when the list is empty; an out-of-range index on a non-empty list
		// still throws from ArrayList.get.
		if (dataEntitylist.size() > 0)
			return (DataEntity) dataEntitylist.get(index);
		else
			return null;
	}

	public int getDataEntityCount() {
		return dataEntitylist.size();
	}

	public void removeDataEntity(DataEntity dataentity) {
		dataEntitylist.remove(dataentity);
	}

	public List getAllDataList() {

		List allDataList = new ArrayList();

		int entitycount = this.getDataEntityCount();

		for (int i = 0; i < entitycount; i++) {
			List one = new ArrayList();
			DataEntity dataEntity = this.getDataEntity(i);
			DataSource xDataSource = dataEntity.getXAxisDataSource();
			DataSource yDataSource = dataEntity.getYAxisDataSource();
			ValueGroup xValueGroup = xDataSource.getValueGroup();
			ValueGroup yValueGroup = yDataSource.getValueGroup();
			// Runs before listValues, so the x list that is returned holds the formatted strings;
			// each Value in the group is overwritten with String.valueOf of the formatDate result.
			this.formatXAxisTimeValue(xValueGroup);
			one.add(xValueGroup.listValues());
			one.add(yValueGroup.listValues());
			allDataList.add(one);
		}
		return allDataList;
	}

	private void formatXAxisTimeValue(ValueGroup xValueGroup) {
		for (int k = 0; k < xValueGroup.valueCount(); k++) {
			Value value = xValueGroup.getValue(k);
			value.setValue(String.valueOf(DataTool.formatDate(value.getValue())));
		}
	}
	public List getUsedParameter() {
		List usedParameterlist = new ArrayList();
		int entitycount = this.getDataEntityCount();
		List all = new ArrayList();
		for (int i = 0; i < entitycount; i++) {

			DataEntity dataEntity = this.getDataEntity(i);
			DataSource xDataSource = dataEntity.getXAxisDataSource();
			DataSource yDataSource = dataEntity.getYAxisDataSource();
			List one = xDataSource.getUsedParameter();
			List two = yDataSource.getUsedParameter();
			all.addAll(one);
			all.addAll(two);
		}
		// Keeps the first occurrence of each name in the order met: x names [a, b] and y names [b,
		// c] give [a, b, c].
		for (int i = 0; i < all.size(); i++) {
			String pareName = (String) all.get(i);
			if (!usedParameterlist.contains(pareName))
				usedParameterlist.add(pareName);
		}
		return usedParameterlist;
	}
}
