/*
 * Keeps a map from curve description to a list of Point3d samples and refreshes it from a shell
 * script, from live database records or from a historical query. Each refresh appends y values;
 * assignX then spaces the points backwards from curveInfo's maximum X, and keepDataInArea drops
 * points left of the minimum X, so each series holds only its most recent points.
 * makeHistoryDataFromScript picks the source: without key ids it runs the script, splitting it at
 * the "<script>" marker into a newest-data part and a history part; with key ids it reads the
 * database. The getHistoryData flag lets history load once, until initParameter or the setter
 * raises it again.
 */
package syrilia.fig.configFor3D_curve;

import chart.allchart.CurveChartData;
import chart.allchart.CurveChartGetDataTool;
import chart.beanSell.ShellTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.vecmath.Point3d;

import syrilia.browser.docking.topics.TopicUtil;
import syrilia.fig.utility3D.DataFormatTransform;

/**
 * 本类用来处理数据的来源，提供getData方法来获取用于曲线展示的数据，各种数据来源有：SQL语句，脚本语 句，数据库历史数据
 */
public class CurveGetDataForLoader {

	boolean flag=true;
	
	boolean getHistoryData=true;

	/**
	 * Set when the script holds the "<script>" marker; isWithHistoryData tests the script itself
	 * instead of reading this field.
	 */
	boolean withHistoryData=false;

	CurveInfoFor3D curveInfo=null;
	
	/**
	 * When true, the parameter row carried in a script result is still removed but is not applied
	 * to curveInfo.
	 */
	boolean hasAdjust=false;
	
	// 脚本语句,用来获取当前数据
	String script="";

	// 用来存储要展示的数据
	private LinkedHashMap dataMap;

	// 用来存储关键点的数据
	String[] keyIds=null;
	
	// 用来显示具体实时数据
    private Vector vector=null;
    
    boolean isFristGetData=true;

	public boolean isHasAdjust() {
		return hasAdjust;
	}

	public void setHasAdjust(boolean hasAdjust) {
		this.hasAdjust = hasAdjust;
	}

	public void initParameter() {
		getHistoryData = true;
	}

	public CurveGetDataForLoader(String script,CurveInfoFor3D curveInfo) {
		this.curveInfo=curveInfo;
		this.script=script;
	}

	/**
	 * 获取Y坐标不带历史数据的数据源
	 * @param keyIds
	 */
	public void makeDataRealTime(String[] keyIds){
		this.keyIds=keyIds;
		// getResultFromDB also stores the rows in the vector field, so the later assignment sets
		// it again to the same rows.
		Vector vector=getResultFromDB(keyIds);
		parseDataJustY(vector);
		assignX();
		keepDataInArea(dataMap);
		this.vector=vector;
	}

	/**
	 * 获取Y坐标带历史数据的数据源
	 * @param keyIds
	 */
	public void makeDataWihtHistory(String[] keyIds,Date startDate,Date endDate) {
		// History points are appended to each series; the realtime calls that follow append after
		// them.
		parseDataJustYwithHistory(getHistoryDataFromDB(keyIds,startDate,endDate));
		assignX();
		keepDataInArea(dataMap);
	}

	// 返回一个空的历史数据集合
	public LinkedHashMap getData_History() {
		return new LinkedHashMap();
	}
	
	// 每次获取新数据后调用，一般的后动画效果通过保留上次获取的数据和本次获取的数据的交集来实现
	public LinkedHashMap getData() {
		if(dataMap==null)
			return dataMap;
		// HashMap.clone is shallow: the caller gets its own map, but the lists and Point3d objects
		// inside are shared with this source and can be altered by the next refresh.
		return (LinkedHashMap)this.dataMap.clone();
	}

	/**
	 * 执行脚本
	 * @return
	 */
	private Vector getResultFromScript(){
		Vector vector=null;
		if(script!=null){
			try {
				// The ShellTool result is cast to Vector; if the script throws, null is returned.
				vector=(Vector)ShellTool.execute(script,null);
			} catch (Exception e) {
				System.out.println("脚本错误");
				e.printStackTrace();
			}
		}
		return vector;
		
	}
	/**
	 * 执行脚本
	 * @param script
	 * @return
	 */
	private Vector getResultFromScript(String script){
		Vector vector=null;
		if(script!=null){
			try {
				vector=(Vector)ShellTool.execute(script,null);

			} catch (Exception e) {
				System.out.println("脚本错误");
				e.printStackTrace();
			}
			if(!hasAdjust){
				// The last element of the result is a parameter list: a refresh time (multiplied
				// by 1000 before it is stored), the maximum X, the tick count, and the key id
				// array, which goes into the keyIds field.
				ArrayList parm=(ArrayList)vector.get(vector.size()-1);
				int origin_reressTime=Integer.parseInt(parm.get(0).toString());
				int origin_maxReal=Integer.parseInt(parm.get(1).toString());
				int origin_tickCount=Integer.parseInt(parm.get(2).toString());
				curveInfo.setRefreshTime(origin_reressTime*1000);
				curveInfo.setMaxXReal(origin_maxReal);
				curveInfo.setTickCount(origin_tickCount);
				keyIds=(String[]) parm.get(3);
			
			}
			// The parameter row is removed whether or not it was applied, so only data rows reach
			// the parsers.
			vector.remove(vector.size()-1);
		}
		return vector;
	}
	/**
	 * 如果keyID不为null则用keyId获取Y坐标的历史数据，若，keyId为null则执行脚本看数据是否含有历史数据，
	 * 有则取出历史数据并展示
	 * @param keyIds
	 */
	public void makeHistoryDataFromScript(String[] keyIds){
		// 是否已经知道了keyId
		if(keyIds==null){
			// A script containing "<script>" holds two scripts: the text before the marker fetches
			// the newest values and the text after it fetches history. For "A <script> B", B runs
			// once and A runs on every call.
			if(script.indexOf("<script>")>-1){
				withHistoryData=true;
				String script_newest = script.split("<script>")[0].trim();
				String script_withhistory = "";
				Vector vector = null;
				// 是否需要取历史数据
				if (getHistoryData) {
					// Runs only while getHistoryData is true; clearing the flag afterwards makes
					// later calls skip the history query.
					script_withhistory = script.split("<script>")[1].trim();
					vector=getResultFromScript(script_withhistory);
					parseDataJustYwithHistory(vector);
					getHistoryData = false;
				}
				// 执行脚本获取最新数据
				vector=getResultFromScript(script_newest);
				this.vector=vector;
				parseDataJustY(vector);
				assignX();
				keepDataInArea(dataMap);
			}else{
				// 直接获取新数据
				Vector vector=getResultFromScript(script);
				this.vector=vector;
				parseDataJustY(vector);
				assignX();
				keepDataInArea(dataMap);
			}
			//如果得到了KeyId则获取ID的新数据
		}else{
			if (script.indexOf("<script>") > -1) {
				// 获取历史数据
				if (getHistoryData) {
					// The history window runs from the same clock time the day before up to now,
					// as built by getStartAndEndTime.
					Date[] dlt=getStartAndEndTime();
					makeDataWihtHistory(keyIds, dlt[0], dlt[1]);
					getHistoryData = false;
				}
				// 直接获取新数据
				makeDataRealTime(keyIds);
			}else{
				// 直接获取新数据
				makeDataRealTime(keyIds);
			}
		
		}
	}
	
	/** 
	 * 取数据库中实时数据，并转化为集合
	 * @param keyIds
	 * @return
	 */
	private Vector getResultFromDB(String[] keyIds){
        // Overwrites the vector field with the database rows as well as returning them.
        vector=TopicUtil.getfhpRecordsViaKeySet(keyIds);
		return vector;
	}

	public String[] getKeyIds() {
		return keyIds;
	}
	
	// Y坐标不带历史数据专用
	private HashMap parseDataJustY(Vector vector) {
		if (dataMap == null) {
			dataMap = new LinkedHashMap();
		}
		// 取出的数据少于存储的数据
		if (dataMap.keySet().size() > vector.size()) {
			// Padding runs only when the stored keys outnumber the new rows. Each id missing from
			// the rows gets a copy of its own last point, so all series grow by one. Example: with
			// keys A and B and a row only for A with value 5, B repeats its last point, and then A
			// gains (0, 5, 0).
			Iterator it = dataMap.keySet().iterator();
			// 比较每个ID的曲线是否完整，如果不完整则补最新值
			while (it.hasNext()) {
				// 判断本ID的数据是否缺少新数据
				boolean noNewData = true;
				String id = it.next().toString();
				for (int i = 0; i < vector.size(); i++) {
					String desc_new = ((Vector) vector.get(i)).get(1)
							.toString().trim();
					// 本ID有新数据
					if (id.equals(desc_new)) {
						noNewData = false;
					}
				}
				// 没有新数据，则取原数据最后一个值进行拼接
				if (noNewData) {
					ArrayList at = (ArrayList) dataMap.get(id);
					ArrayList list = (ArrayList) dataMap.get(id);
					Object obj = list.get(list.size() - 1);
					// A new Point3d is made so that assignX can give the copy its own x, separate
					// from the original.
					at.add(new Point3d((Point3d) obj));
				}
			}
		}
		// 更新数据
		for (int i = 0; i < vector.size(); i++) {
			// Each row is a Vector whose index 1 holds the series description and index 2 its
			// value; x stays 0 until assignX runs.
			Vector row = (Vector) vector.get(i);
			String desc = row.get(1).toString().trim();
			// An unseen description starts a new series, and the LinkedHashMap keeps series in
			// arrival order.
			if (dataMap.get(desc) == null) {
				dataMap.put(desc, new ArrayList());
			}
			ArrayList list = (ArrayList) dataMap.get(desc);
			// 设置Y值
			list.add(new Point3d(0, Double.parseDouble(((Vector) vector.get(i))
					.get(2).toString()), 0));
		}
		return dataMap;
	}
	/**
	 * 通过keyId取数据库中的历史数据
	 * @param keyIds
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	private Vector getHistoryDataFromDB(String[] keyIds,Date startDate,Date endDate){
		Vector v_keyIds = null;
		Vector result = null;
		Vector v = new Vector();
		try {
			v_keyIds = DataFormatTransform.fromArrayToVectory(keyIds);
			result = CurveChartGetDataTool.getData(v_keyIds, startDate,endDate);
			// Results are reordered to follow keyIds. An id repeated in keyIds adds its match
			// twice, and an exception leaves whatever was collected up to that point.
			for(int i=0;i<keyIds.length;i++){
				for(int j=0;j<result.size();j++){
					if(keyIds[i].equals(((CurveChartData)(result.get(j))).getId())){
							v.add(result.get(j));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
	
	
	// Y坐标带历史数据数据专用
	private HashMap parseDataJustYwithHistory(Vector vector) {
		if (dataMap == null) {
			dataMap = new LinkedHashMap();
		}
		for (int i = 0; i < vector.size(); i++) {
			CurveChartData data = (CurveChartData) vector.get(i);
			String desc = data.getDescr();
			if (dataMap.get(desc) == null) {
				dataMap.put(desc, new ArrayList());
			}
			ArrayList de = (ArrayList) dataMap.get(desc);
			Vector vData = data.getVData();
			for (int j = 0; j < vData.size(); j++) {
				Object obj = vData.get(j);
				double value = 0;
				// Null or blank values are skipped entirely, while text that fails to parse
				// becomes a point with y 0.
				if (obj != null && !obj.toString().trim().equals("")) {
					try{
						value=Double.parseDouble(obj.toString());
					}catch(Exception e){
						// 无法解析的值按0处理
					}
					de.add(new Point3d(0, value, 0));
				}
			}
		}
		return dataMap;
	}
	
	// 每次取完数据后调用，给数据源中的点重新定位x坐标值
	private void assignX() {
		Iterator it = dataMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next().toString();
			ArrayList list = (ArrayList) dataMap.get(key);
			// Walks each list from its newest point backwards: with maxXReal 100, a step of 10 and
			// three points, the x values become 80, 90 and 100.
			double x = curveInfo.getMaxXReal();
			for (int i = list.size() - 1; i >= 0; i--) {
				Point3d point = (Point3d) list.get(i);
				point.x = x;
				x = x - curveInfo.getEveryStepLength();
			}
		}
	}
	/**
	 * 重置数据源
	 * @param dataMap
	 */
	private void renewDataMap(HashMap dataMap) {
		if (dataMap == null) {
			dataMap = new HashMap();
		} else {
			dataMap.clear();
		}
	}


	// 用来保持数据源中的数据准在可视区域范围内
	private void keepDataInArea(HashMap dataMap) {
		Iterator it = dataMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next().toString();
			ArrayList list = (ArrayList) dataMap.get(key);
			ArrayList listInArea = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				Point3d point = (Point3d) list.get(i);
				// Keeps points at or to the right of minXReal; with minXReal 85 and the points
				// above, 90 and 100 remain. The filtered list replaces the old one under the same
				// key, so the series order is kept.
				if (point.x >= curveInfo.getMinXReal()) {
					listInArea.add(point);
				}
			}
			dataMap.put(key, listInArea);
		}
	}

	/**
	 * 目前作为备用的清除数据源的方法，一般情况下不会调用本方法，因为本方法阻断了效果中的后动画
	 */
	public void clearData() {
		dataMap.clear();
	}

	public Vector getRowData(){
		return vector;
	}

	public boolean isGetHistoryData() {
		return getHistoryData;
	}

	public void setGetHistoryData(boolean getHistoryData) {
		this.getHistoryData = getHistoryData;
	}
	public boolean isFristGetData() {
		return isFristGetData;
	}

	public void setFristGetData(boolean isFristGetData) {
		this.isFristGetData = isFristGetData;
	}
	public static Date[] getStartAndEndTime(){
		Date[] dlt = new Date[2];
		Date date_start = null;
		Date date_end = null;

		// 起始时间为前一天的同一时刻，结束时间为当前时间
		Date date = new Date();
		// The start keeps the current clock time but takes yesterday's date from getYesterdayTime;
		// if parsing fails, the start stays null while the end is still now.
		SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
		String time = sdf_time.format(date);
		String startDate = getYesterdayTime() + " " + time;
		SimpleDateFormat sdf_datetime = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			date_start = sdf_datetime.parse(startDate);
			date_end = date;
		} catch (Exception e) {
			e.printStackTrace();
		}
		dlt[0] = date_start;
		dlt[1] = date_end;
		return dlt;
	}
	
	public static String getYesterdayTime() {
		Calendar cd = Calendar.getInstance();
		int year = cd.get(Calendar.YEAR);
		int month = cd.get(Calendar.MONTH) + 1;
		// The day may become 0. The default SimpleDateFormat is lenient and reads that as the last
		// day of the previous month, and the format step pads month and day to two digits.
		int day = cd.get(Calendar.DATE) - 1;
		String date = year + "-" + month + "-" + day;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String result = "";
		try {
			Date ddd = sdf.parse(date);
			result = sdf.format(ddd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void main(String[] args) {
		getStartAndEndTime();
	}

	public boolean isWithHistoryData(){
		// Checks the script text for the marker on every call rather than reading withHistoryData.
		if(script!=null&&script.indexOf("<script>")>-1)
			return true;
		return false;
	}
}
