/*
 * Runs a background loop that pulls curve data from a loader, maps it from real units onto screen
 * coordinates and hands the curves, X tick positions and axis labels to a 3D curve generator. Each
 * pass can force history settings, asks the loader to build history data for keyIds, rebuilds the
 * adjust vector, refreshes the curves, registers the curve shape with the draw panel's shape
 * manager and sleeps one refresh period. The CurveInfoFor3D config is shared with the
 * TickCalculator and TimeCalculator built in init. refreshCurveByInfo and refreshCurveByID change
 * the config or the loader and call init again, so new calculators are built from the current
 * config.
 */
package syrilia.fig.configFor3D_curve;

import chart.allchart.CurveChartGetDataTool;

import com.sun.j3d.utils.geometry.Box;

import java.awt.Color;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

import javax.vecmath.Point3d;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.utility3D.DataFormatTransform;
import syrilia.util.FloatPoint;

import mirorio.base.FigShapeManager;
import mirorio.base.UniverseRedrawManager;

/**
 * 
 * 主要用于启动曲线刷新线程，整合曲线数据、参数设置等内容
 */

public class CurveRefreshForLoaderThread2 extends Thread {

	/**
	 * Receives the mapped curves, ticks and labels; its curve3d is the shape registered with the
	 * draw panel.
	 */
	Curve3DGeneratorForLoader2 curve3DGenerator;

	/**
	 * Set by stopThread; run checks it before each pass and again in its catch block, which lets a
	 * shutdown interrupt pass without being printed.
	 */
	boolean isClosed = false;

	CurveGetDataForLoader curveGetDataForLoader;

	CurveInfoFor3D curveInfo = null;

	// 曲线网格数组
	ArrayList NosList = new ArrayList();
	
	/**
	 * Set when a curve in the current pass has exactly one point; refresh then skips updateGroup.
	 */
	boolean isIncorrectCurve = false;

	TickCalculator ticks;

	TimeCalculator times;

	/**
	 * Lets refresh build the calculators on its first call only.
	 */
	boolean hasInit = false;

	DrawPanel drawPanel;

	public void setDrawPanel(DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
	}

	/**
	 * @todo 构造函数
	 * @param curve3DGenerator
	 *            曲线图生成所处的父亲类
	 * @param curveGetDataForLoader
	 *            提供曲线数据的类
	 * @param curveInfo
	 *            曲线参数设置
	 */

	public CurveRefreshForLoaderThread2(
			Curve3DGeneratorForLoader2 curve3DGenerator,
			CurveGetDataForLoader curveGetDataForLoader,
			CurveInfoFor3D curveInfo) {

		this.curve3DGenerator = curve3DGenerator;

		this.curveGetDataForLoader = curveGetDataForLoader;

		this.curveInfo = curveInfo;

	}

	/**
	 * 初始化变量
	 */
	public void init() {
		ticks = new TickCalculator(curveInfo);
		times = new TimeCalculator(curveInfo, ticks);
	}

	public CurveGetDataForLoader getCurveGetDataForLoaderThread() {
		return this.curveGetDataForLoader;
	}

	/**
	 * @todo 线程执行的方法，关闭前循环刷新曲线
	 */
	@Override
	public void run() {
		// With history data, every pass resets the span to 86400 s, the period to 60000 ms and the
		// ticks to 25, so values set through refreshCurveByInfo do not last. Every exception is
		// caught, including the interrupt from stopThread; unless closed, a failed pass is
		// printed and waits one period, and the loop then rechecks isClosed.
		while (!isClosed) {
			try {
				if (curveGetDataForLoader.isWithHistoryData()) {
					curveInfo.setMaxXReal(86400);
					curveInfo.setRefreshTime(60000);
					curveInfo.setTickCount(25);
					curveInfo.setTimeFormate("HH:mm");
				}

				curveGetDataForLoader.makeHistoryDataFromScript(keyIds);
				// Rebuilt from the config on every pass, so it holds the values just forced for
				// history mode.
				setAdjustInfo();
				refresh();

				registerNewShape(curve3DGenerator.getDrawPanel());

				sleep(curveInfo.getRefreshTime());
			} catch (Exception e) {
				if (!isClosed) {
					e.printStackTrace();
					try {
						sleep(curveInfo.getRefreshTime());
					} catch (InterruptedException ie) {
					}
				}
			}
		}
	}

	private void registerNewShape(DrawPanel dp) {
		if(dp != null){
			FigShapeManager fsm = ((UniverseRedrawManager)dp.getManager().getRedrawManager()).getFigShapeManager();
			
			// Only when curve3d is not yet registered: every entry keyed by a Box is removed
			// first, then the curve is registered, so later passes leave the registry alone.
			if(fsm.getFig(curve3DGenerator.curve3d.getSceneGraphObject()) == null){
				
				Hashtable registList = fsm.getRegister();
			
				// 通过迭代器删除，避免遍历中修改集合
				for(Iterator it = registList.keySet().iterator(); it.hasNext();){
					Object key = it.next();
					if(key instanceof Box){
					  it.remove();
 
					} 
				}
				
				fsm.regist(curve3DGenerator.curve3d.getSceneGraphObject(), curve3DGenerator.curve3d);		 
			}			
		}
	}

	/**
	 * @todo刷新，包括重新获取调节后的数据
	 */
	public void refresh() {

		if (!hasInit) {
			init();
			hasInit = true;
		}

		// Cleared on each pass, so one bad pass does not block later updates.
		isIncorrectCurve = false;

		LinkedHashMap curveData = getData();

		// A null map from the loader leaves the previous drawing untouched.
		if (curveData != null) {
			packaging(curveData);
			if(!isIncorrectCurve){
				curve3DGenerator.updateGroup();
			}
		
		}

	}

	private void makeCurveData(MappingDataFor3D MappingData,
			LinkedHashMap curveData, Curve3DGeneratorForLoader2 curve3DGenerator2) {
		int i = 0;
		Set keys = curveData.keySet();
		keys.size();

		// Keys follow insertion order, so the i-th series always gets the i-th palette color.
		for (String key : (Set<String>) keys) {

			ArrayList curve = (ArrayList) curveData.get(key);
			FloatPoint[] newCurve = new FloatPoint[curve.size()];
			Point3d p3d;

			for (int j = 0; j < curve.size(); j++) {

				// Only the mapped x and y are kept; the mapped z is dropped.
				p3d = MappingData.mappingOnePoint((Point3d) curve.get(j));

				newCurve[j] = new FloatPoint(p3d.x, p3d.y);

			}

			Color c1 = curveInfo.getCurveColor()[0];
			if (i < 5) {
				c1 = curveInfo.getCurveColor()[i];
			}

			if(newCurve.length == 1){
				isIncorrectCurve = true;
			}
			
			// The label value is the y of the last raw point, taken before mapping.
			curve3DGenerator2.createOneCurve(newCurve, c1, c1, key,
					(float) ((Point3d) curve.get(curve.size() - 1)).y);
			i++;

		}

	}

	private void makeCurveTicks(MappingDataFor3D MappingData,
			Curve3DGeneratorForLoader2 curve3DGenerator2) {

		// Tick positions are in real X units and are mapped to screen X here.
		float[] ticksPosition = ticks.getTickPosition();
		float[] ticksXPosition = new float[ticksPosition.length];

		for (int i = 0; i < ticksPosition.length; i++) {

			ticksXPosition[i] = MappingData.mappingX(ticksPosition[i]);

		}

		curve3DGenerator2.setTickPositionX(ticksXPosition);
	}

	public void packaging(LinkedHashMap curveData) {

		curve3DGenerator.setwallWidth_x(curveInfo.getWallWidth_x());
		curve3DGenerator.setwallWidth_y(curveInfo.getWallWidth_y());
		curve3DGenerator.setwallWidth_z(curveInfo.getWallWidth_z());
		curve3DGenerator.setCurveRefreshForLoaderThread(this);
		// Clears the old curves before makeCurveData creates new ones, so curves from earlier
		// passes do not build up.
		curve3DGenerator.clearCurves();

		curve3DGenerator.setOriginCoordinate(curveInfo.getOriginCoordinateX(),
				curveInfo.getOriginCoordinateY(),
				curveInfo.getOriginCoordinateZ());

		// The Y and Z screen maxima come from the wall widths rather than from maxY/ZOnScreen.
		MappingDataFor3D MappingData3d = new MappingDataFor3D(curveInfo
				.getMaxXOnScreen(), curveInfo.getWallWidth_y(), curveInfo
				.getWallWidth_z(), curveInfo.getMaxXReal(), curveInfo
				.getMaxYReal(), curveInfo.getMaxZReal(), curveInfo
				.getMinXOnScreen(), curveInfo.getMinYOnScreen(), curveInfo
				.getMinZOnScreen(), curveInfo.getMinXReal(), curveInfo
				.getMinYReal(), curveInfo.getMinZReal());

		makeCurveData(MappingData3d, curveData, curve3DGenerator);
		makeCurveTicks(MappingData3d, curve3DGenerator);

		curve3DGenerator.setScaleNosForX(times.getTimes());
		curve3DGenerator.setScaleNosForY(makeNoForY());

		curve3DGenerator.setDrawPanel(drawPanel);
		curve3DGenerator.setTitle(title);
	}

	private String[] makeNoForY() {

		// Eleven labels spaced at a step of max/8, so they run past the maximum: with 40000 the
		// step is 5000 and the labels are 0, 5000 … 50000, with 40000 at index 8.
		String[] nos = new String[11];
		double maxNo = curveInfo.getMaxYReal();
		double interval = maxNo / 8;
		double continuous = 0;

		for (int i = 0; i < nos.length; i++) {
			nos[i] = String.valueOf((int) continuous);
			continuous += interval;
		}

		return nos;
	}
	
	String[] keyIds = null;
	
	
	/**
	 * Also switches the loader into history mode.
	 */
	public void setIds(String[] keyIds){
		this.keyIds = keyIds;
		curveGetDataForLoader.setGetHistoryData(true);
	}
	
	private String title = "";
	public void setTitle(String title){
		this.title = title;
	}
	/**
	 * @todo 获得数据
	 * @return
	 */

	private LinkedHashMap getData() {

		LinkedHashMap curveData = null;
		curveData = curveGetDataForLoader.getData();
		return curveData;
	}

	/**
	 * @todo 用来重新生成新树后设置数组的信息
	 * @param keyIds
	 */
	public void refreshCurveByID(String[] keyIds) {
		// Calculators are rebuilt and loader data is cleared, so the next pass starts over for the
		// new ids.
		init();
		curveGetDataForLoader.clearData();
		curveGetDataForLoader.initParameter();

		this.keyIds = keyIds;
	}

	private Vector curveAdjustInfo = null;

	public Vector getCurveAdjustInfo() {
		return curveAdjustInfo;
	}

	public void setCurveAdjustInfo(Vector curveAdjustInfo) {
		this.curveAdjustInfo = curveAdjustInfo;
	}

	public void refreshCurveByInfo(Vector curveInfo) {

		curveGetDataForLoader.clearData();
		curveGetDataForLoader.setHasAdjust(true);

		// The vector holds, in order: span in seconds, refresh period in seconds, tick spacing in
		// seconds and an optional history flag as text; this matches what setAdjustInfo builds.
		double MaxXReal = ((value_unit) curveInfo.get(0)).getValue();
		double RefreshTime = ((value_unit) curveInfo.get(1)).getValue();
		double SpacingForShow = ((value_unit) curveInfo.get(2)).getValue();
		
		if (curveInfo.get(3) != null) {
			boolean isHistory = (boolean)(new Boolean(curveInfo.get(3).toString()));
			this.curveGetDataForLoader.setGetHistoryData(isHistory);
			history = isHistory;
		}
	
		
		// Truncated quotient: a span of 3600 with a spacing of 150 gives 24 ticks.
		this.curveInfo.setTickCount((int) (MaxXReal / SpacingForShow));
		this.curveInfo.setMaxXReal(MaxXReal);
		// The cast binds to RefreshTime before the multiply, so 2.5 becomes 2 and then 2000 ms.
		this.curveInfo.setRefreshTime((int) RefreshTime * 1000);

		this.curveAdjustInfo = curveInfo;

		// Rebuilds the calculators so they use the new span and tick count.
		init();
	}

	boolean history = false;

	private void setAdjustInfo() {

		Vector curveInfo = new Vector();
		curveInfo.add(new value_unit((int) this.curveInfo.getMaxXReal(), "秒"));
		curveInfo
				.add(new value_unit(this.curveInfo.getRefreshTime() / 1000, "秒"));
		// Integer division: a span of 86400 with 25 ticks gives a spacing of 3600.
		curveInfo.add(new value_unit((int) (this.curveInfo.getMaxXReal())
				/ (this.curveInfo.getTickCount() - 1), "秒"));

		// Null in the flag slot means refreshCurveByInfo leaves the history mode unchanged.
		curveInfo.add(null);
		this.curveAdjustInfo = curveInfo;
	}

	/**
	 * @todo 在历史数据的状态下时间改变之后重新初始化并清空数据
	 * @param StartTime
	 *            开始时间
	 * @param EndTime
	 *            结束时间
	 */
	public void refreshCurveByTime(Date StartTime, Date EndTime) {

		// Rebuilds the calculators and clears loader data so the next pass fetches fresh data.
		init();
		curveGetDataForLoader.clearData();

	}

	/**
	 * @todo 获得历史数据
	 * @return
	 */
	private LinkedHashMap getData_History() {

		LinkedHashMap data = null;

		data = curveGetDataForLoader.getData_History();

		return data;
	}

	/**
	 * @todo 结束曲线
	 * 
	 */
	public void stopThread() {

		// The flag is set before the interrupt, so the catch block in run sees it as closed and
		// the loop ends.
		this.isClosed = true;
		interrupt();

	}

	public static void main(String[] args) {
		String[] keys1 = { "sys_hb_fhp", "sys_hd_fhp", "sys_hz_fhp ",
				"sys_db_fhp", "sys_xb_fhp" };

		String timeLength = "60";
		String historyTimeLength = "86400";
		// The list holds the live span, the history span and the key array, and is appended to the
		// fetched data.
		ArrayList parameters = new ArrayList();
		parameters.add(timeLength);
		parameters.add(historyTimeLength);
		parameters.add(keys1);
		
        Date startDate  = null,endDate = null;
		Date today = new Date();
	    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
	    String Today = time.format(today);
	    String StartTime = Today + " 00:00:00";
	    SimpleDateFormat Formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    // The query covers midnight today up to now; if parsing fails, startDate stays null.
	    try {
	    	 startDate = Formatter.parse(StartTime);
	         endDate = today ;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		
		Vector data = new Vector();
		
		try {
			 data = CurveChartGetDataTool.getData(DataFormatTransform
						.fromArrayToVectory(keys1), startDate, endDate);
		} catch (Exception e) {
			 
			e.printStackTrace();
		}
		
		
		// If the query threw, data is still the empty vector and gets only the parameters.
		data.add(parameters);

	}
}
