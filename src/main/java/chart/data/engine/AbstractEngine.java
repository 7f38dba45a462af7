/*
 * Base data engine that pulls chart data from a SourceCollection and pushes it to a DataReceiver.
 * setViewData runs the whole refresh: parameter and source checks, collection through
 * getAllDataList, and the dataProccess hook. It then delivers the list to the receiver, publishes
 * statistics to StatisticObservable observers, and finally calls dataChange on each registered
 * listener. The source collection and receiver are set after construction, as EngineFactory does,
 * and must be present before the first refresh. Subclasses decide when refreshes happen through
 * startup and shutdown.
 */
package chart.data.engine;

import chart.controller.DataChangeListener;
import chart.data.collection.SourceCollection;
import chart.data.entity.DataEntity;
import chart.data.observe.StatisticObservable;
import chart.data.source.DataSource;
import chart.data.statistic.Statistic;
import chart.parameter.ParameterManager;
import chart.view.DataReceiver;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public abstract class AbstractEngine extends StatisticObservable implements
		Engine {
	private DataReceiver dataReceiver = null;

	private SourceCollection sourceCollection = null;

	private Statistic statistic = null;

	private ParameterManager parameterManager = null;

	/**
	 * Filled from the source collection on first use and then kept, so parameters used by entities
	 * added later are not picked up.
	 */
	private List usedParameterList = null;

	private ArrayList dataChangeListener = new ArrayList();

	public AbstractEngine(Statistic statistic, ParameterManager parameterManager) {
		setStatistic(statistic);
		setParameterManager(parameterManager);
	}

	protected void setSourceCollection(SourceCollection sourceCollection) {
		this.sourceCollection = sourceCollection;
	}

	protected SourceCollection getSourceCollection() {
		return sourceCollection;
	}

	protected void setDataReceiver(DataReceiver dataReceiver) {
		this.dataReceiver = dataReceiver;
	}

	protected DataReceiver getDataReceiver() {
		return dataReceiver;
	}

	public void setViewData() {
		// Nothing is collected, sent or announced unless both checks pass.
		if (checkParamValid() && this.checkDataSource()) {
			List list = collectData();
			// The return value is ignored; an override must change the list in place for later
			// steps to see it.
			dataProccess(list);
			setData(list);
			// Statistics run on the same list after the receiver already holds it, and before the
			// data-change listeners are called.
			dataStatistic(list);

			this.notifyDataChange();
		}
	}

	private void setData(List list) {
		getDataReceiver().setData(list);
	}

	private List collectData() {
		return getSourceCollection().getAllDataList();
	}

	protected List dataProccess(List list) {
		return list;
	}

	protected void dataStatistic(List list) {
		this.getStatistic().statistic(list);
		// The Hashtable from getStatisticInfo is passed as the notification argument to the
		// statistic observers.
		Hashtable hash = getStatistic().getStatisticInfo();
		this.setChanged();
		this.notifyObservers(hash);
	}

	protected Statistic getStatistic() {
		return statistic;
	}

	protected void setStatistic(Statistic statistic) {
		this.statistic = statistic;
	}

	protected ParameterManager getParameterManager() {
		return parameterManager;
	}

	protected void setParameterManager(ParameterManager parameterManager) {
		this.parameterManager = parameterManager;
	}

	protected boolean checkParamValid() {
		boolean flag = getInValidParamList().isEmpty();
		if (!flag) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Collects the used parameter names whose value from the ParameterManager is null or blank
	 * after trimming; a value of "  " counts as missing.
	 */
	private List getInValidParamList() {
		List list = new ArrayList();
		List paramList = getUsedParameterList();
		for (int i = 0; i < paramList.size(); i++) {
			String paramName = (String) paramList.get(i);
			String paramValue = parameterManager.getParamValue(paramName);
			if (paramValue == null || paramValue.trim().equals("")) {
				list.add(paramName);
			}
		}
		return list;
	}

	private List getUsedParameterList() {
		if (usedParameterList == null) {
			setUsedParameterList(this.getSourceCollection()
					.getUsedParameter());
		}
		return usedParameterList;
	}

	private void setUsedParameterList(List usedParameterList) {
		this.usedParameterList = usedParameterList;
	}

	/**
	 * Requires every entity to have both an x and a y DataSource with at least one child. The scan
	 * stops at the first entity that fails and prints one error line to standard error. An empty
	 * collection passes.
	 */
	private boolean checkDataSource() {
		boolean flag = true;
		int count = this.getSourceCollection().getDataEntityCount();
		for (int i = 0; i < count; i++) {
			DataEntity entity = this.getSourceCollection().getDataEntity(i);
			DataSource firstds = entity.getXAxisDataSource();
			DataSource secondds = entity.getYAxisDataSource();
			if (firstds == null || firstds.getChildren().isEmpty()) {
				flag = false;
				break;
			}
			if (secondds == null || secondds.getChildren().isEmpty()) {
				flag = false;
				break;
			}
		}
		if (!flag) {
			System.err.println("数据源定义不完整！");
		}
		return flag;
	}

	public abstract void shutdown();

	public abstract void startup();

	private ArrayList getDataChangeListener() {
		if (dataChangeListener == null) {
			dataChangeListener = new ArrayList();
		}
		return dataChangeListener;
	}

	private void notifyDataChange() {
		for (int i = 0; i < getDataChangeListener().size(); i++) {
			DataChangeListener listener = (DataChangeListener) this
					.getDataChangeListener().get(i);
			listener.dataChange();
		}
	}

	/**
	 * Duplicates, judged by equals through contains, are ignored, so a listener is called at most
	 * once per refresh.
	 */
	public void registerDataChange(DataChangeListener dataChangeListener) {
		if (!getDataChangeListener().contains(dataChangeListener)) {
			getDataChangeListener().add(dataChangeListener);
		}
	}

}
