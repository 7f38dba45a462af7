/*
 * Shows the fifteen values of one database row (columns ACE15_1 to ACE15_15) for the time held in
 * the FAULT_INDEX_TIME parameter, drawn in the shared AceCurve1_15_CurvePanel. The constructor
 * reads the parameter and builds the panel. refreshView rereads the parameter and starts a loop
 * that queries again and redraws every ten seconds, until stopRefreshData clears the thread field.
 * initCustomizeArgs declares that parameter.
 */
package syrilia.browser.curve.acecurve;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.Component;
import java.util.Vector;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;

import support.DataClient;

public class AceCurve1_15_CurveView extends DockingBorderLayoutView {

	private static final long serialVersionUID = -6104928079817606949L;

	/**
	 * 索引时间
	 */
	private String indexTime = null;

	public AceCurve1_15_CurveView(String titale, Icon icon, Component comp,
			IBrowser browser) {
		super(titale, icon, comp, browser);
		
		// Must run before setCenter, because it is what assigns pacPanel.
		initializtion();
		// 为了尽量让每个画面看上去风格一致，不提倡用BorderLayout布局， 而是建议采用setCenter的方法
		this.setCenter(pacPanel);
	}

	public AceCurve1_15_CurveView(IBrowser browser) {
		this("ACE15分钟平均值曲线 ", null, null, browser);
	}

	AceCurve1_15_CurvePanel pacPanel = null;
	
	private void initializtion() {
		// Appending "" turns the parameter into a string; getDataPoints and the panel both parse
		// it as epoch seconds.
		indexTime = this.getParaValue("FAULT_INDEX_TIME") + "";
		// getInstance reuses one panel for every view of this class, so this data only takes
		// effect for the first view built.
		pacPanel = AceCurve1_15_CurvePanel.getInstance(getDataPoints(), 15,
				indexTime);
	}
	/**
	 * 从历史库中取出该字段
	 * 
	 * @return
	 */
	private Double[] getDataPoints() {
		// 每条曲线15个点
		Double[] dataPoints = new Double[15];
		for (int i = 0; i < dataPoints.length; i++) {
			dataPoints[i] = null;
		}

		String colName = "ACE15_";
		String[] cols = new String[15];
		for (int i = 0; i < cols.length; i++) {
			cols[i] = colName + (i + 1);
		}

		String columStrings = "";
		for (int i = 0; i < cols.length; i++) {
			columStrings = columStrings + cols[i] + ",";
		}

		// Drops the trailing comma, leaving ACE15_1,...,ACE15_15.
		columStrings = columStrings.substring(0, columStrings.length() - 1);
		Long timelong = Long.parseLong(indexTime);

		try {
			Vector results = DataClient
					.RDBCommand("select " + columStrings
							+ " from ialarm.agc_statics_data where PERIOD_START_TIME = "
							+ timelong);
			// Only the first row is read, and its i-th cell belongs to column ACE15_(i+1). With no
			// row, all fifteen entries stay null.
			if (results != null && results.size() > 0) {
				Vector v = (Vector) results.get(0);
				for (int i = 0; i < dataPoints.length; i++) {
					// Example: 12000 gives 1.2 and becomes null, while exactly 10000 gives 1 and
					// is kept; negative values are kept too.
					Double curveData = ((DataUnit) v.get(i))
							.getDoubleData();
					// 超过10000的值视为无效
					if ((curveData / 10000) > 1) {
						dataPoints[i] = null;
					} else {
						dataPoints[i] = curveData;
					}
				}
			}
		} catch (MidLayerAccessException e) {
			// On a query error, the points filled so far are kept and the rest stay null.
			e.printStackTrace();
		}
		return dataPoints;
	}

	/**
	 * 当外部通过刷新按钮接触时间设定， 然后当执行刷新时， 将会调用此方法。
	 */
	@Override
	public void refreshView() {
		indexTime = this.getParaValue("FAULT_INDEX_TIME") + "";
		super.refreshView();
		// 启动线程，每10秒从数据库取数据刷新曲线。
		
		thread = new Thread() {
			@Override
			public void run() {
				// Each pass checks the thread field, so once stopRefreshData sets it to null the
				// loop ends after the current sleep.
				while (thread != null && !thread.isInterrupted()) {
					try {
						// Queries again with the indexTime read in refreshView and rebuilds the
						// chart.
						pacPanel.update(
								getDataPoints(), 15, indexTime);
						Thread.sleep(10 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// The anonymous Thread is wrapped in a new Thread, which runs its run method.
		new Thread(thread).start();
	}

	/**
	 * 添加画面的时间设定参数(注意，一个画面可以设定多个时间参数)
	 */
	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		// Long类型参数以秒(S)为单位，默认值为1
		this.addPara("FAULT_INDEX_TIME", "索引时间", new Long(1), Long.class);
	}

	private Thread thread = null;
	@Override
	public void stopRefreshData() {
		// Returns at once when refreshView has not started a loop.
		if(thread == null){
			return;
		}
		if(thread.isAlive()){
			thread.interrupt();
		}
		// Clearing the field is what ends the polling loop at its next check.
		thread = null;
	}
}
