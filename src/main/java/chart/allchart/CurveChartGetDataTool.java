/*
 * Builds per-point curve series from hourly history tables through DataClient. getData queries
 * CCBase over the whole date range, while getSeparateDataFromPdAndCCBase queries PDBase for the
 * days before the end day and CCBase for the end day, with the PD rows first. Both paths format
 * SQL_GET_DATA with the value columns, an id filter and a date filter, and turn the rows into
 * CurveChartData objects with buildDataStruct. They then repeat each sample according to the
 * point's stored interval and cut out the window between the start and end times. The repeat
 * counts come from a static id-to-interval map that is read from the realtime analog table on
 * first use and reused by later calls.
 */
package chart.allchart;

import agency.MidLayerAccessException;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import support.DataClient;

/*
 * 曲线类图形获取历史数据的标准工具类
 */
public class CurveChartGetDataTool {

	/**
	 * {0} is the value column list, {1} the id filter and {2} the date filter. Ordering by id,
	 * ddate and ctime keeps each point's rows together and in time order within one query.
	 */
	private static String SQL_GET_DATA = "select id,descr,ddate,ctime,{0} from hisdb.CCBase@orahis where {1} and {2} order by id, ddate, ctime";

	/**
	 * In a MessageFormat pattern, '' yields one quote, so each id becomes " id ='X' or ".
	 * getIdWhere strips the final "or ".
	 */
	private static String SQL_ID_WHERE = " id =''{0}'' or ";

	/**
	 * Maps an id to its interval in minutes. It stays null until getFakeDataNo first needs it and
	 * is never rebuilt after that.
	 */
	private static HashMap mapInterval = null;
	
	private static final String sysName = "realtime" ;

	private static final String bobName = "scada" ;
		
	private static final String dbName = "psbob" ;

	/**
	 * {0} and {1} are to_date expressions, and between includes both ends.
	 */
	private static String SQL_DATE_WHERE = "(ddate between {0} and {1})";

	/**
	 * 获取曲线数据（从hisdb.CCBase@orahis中获取）
	 */
	public static Vector getData(Vector ids, Date startDay, Date endDay)
			throws Exception {
		return CurveChartGetDataTool.getData(ids, null, startDay, endDay);
	}

	/**
	 * 获取曲线数据（从hisdb.CCBase@orahis中获取）
	 */
	public static Vector getData(Vector ids, Vector intervals,
			Date startDay, Date endDay) throws Exception {
		String value_names = CurveChartGetDataTool.getValueItems(startDay,
				endDay);
		String id_where = CurveChartGetDataTool.getIdWhere(ids);
		String date_where = CurveChartGetDataTool.getDateWhere(startDay,
				endDay);
		// The value list is always V00 through V23 because getHour returns 23.
		String sql = MessageFormat.format(SQL_GET_DATA, new String[] {
				value_names, id_where, date_where });

		Vector rs = null;
		try {
			// The exception is printed and rethrown, so callers still see the failure.
			rs = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			throw e;
		}
		Vector data = buildDataStruct(rs, ids, intervals);

		// The cut offset comes only from the start's time of day, counted in intervals from the
		// head of each series.
		data = interCeptDataAccordingToHourAndMinuteWithFakeData(data,
				startDay, endDay);

		return data;
	}

	/**
	 * 获取分开的pd/cc数据，并合并返回合并后的Vector<CurveChartData>，此代码适用于按照小时分解的。 前面是PD数据，后面是CC数据。
	 * 
	 * @param ids
	 * @param startDate
	 * @param endDate
	 * @return
	 * @throws Exception
	 */
	public static Vector getSeparateDataFromPdAndCCBase(Vector ids,
			Date startDate, Date endDate) throws Exception {
		return CurveChartGetDataTool.getSeparateDataFromPdAndCCBase(ids,
				null, startDate, endDate);
	}

	private static Vector getSeparateDataFromPdAndCCBase(
			Vector ids, Vector intervals, Date startDate, Date endDate)
			throws Exception {
		String value_names = CurveChartGetDataTool.getValueItems(startDate,
				endDate);
		String id_where = CurveChartGetDataTool.getIdWhere(ids);
		String[] _date_where = CurveChartGetDataTool.getDateWhere_separate(
				startDate, endDate);
		String cc_date_where = _date_where[0];
		String pd_date_where = _date_where[1];
		// 从CCBase中获取的数据集合
		Vector rs_ccBase = new Vector();
		// 从PDBase中获取的数据集合
		Vector rs_pdBase = new Vector();

		// CCBase，获取cc时间内的数据
		if (cc_date_where.length() > 0) {
			String sql = MessageFormat.format(SQL_GET_DATA, new String[] {
					value_names, id_where, cc_date_where });
			try {
				rs_ccBase = DataClient.RDBCommand(sql);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				throw e;
			}
		}

		// PDBase，获取pd时间内的数据
		if (pd_date_where.length() > 0) {
			String sql = MessageFormat.format(SQL_GET_DATA, new String[] {
					value_names, id_where, pd_date_where });
			// The PD query is the CC query with only the table name swapped, so its columns and
			// filters are identical.
			sql = sql.replaceAll("hisdb.CCBase@orahis", "hisdb.PDBase@orahis");
			try {
				rs_pdBase = DataClient.RDBCommand(sql);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				throw e;
			}
		}
		// 合并成List<CurveChartData>,其中pd数据在前，cc数据在后
		Vector rs = new Vector(rs_pdBase);
		rs.addAll(rs_ccBase);
		Vector data = CurveChartGetDataTool.buildDataStruct(rs,
				ids, intervals);
		data = CurveChartGetDataTool
				.interCeptDataAccordingToHourAndMinuteWithFakeData(data,
						startDate, endDate);

		return data;
	}

	/**
	 * 从PDBase和CCBase中分开取数据时的日期条件：
	 * [0]为CCBase条件（结束当天），[1]为PDBase条件（开始日期到结束日期前一天）
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	private static String[] getDateWhere_separate(Date startDate, Date endDate) {
		// For start day S and end day E, [0] matches ddate between E and E, and [1] matches S
		// through E-1, where the database subtracts the day. If S equals E, [1] matches no rows.
		String[] wheres = { "", "" };
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String startDay = sdf.format(startDate);
		String endDay = sdf.format(endDate);
		String date_where = "";
		String startDay_where = "to_date('" + startDay + "', 'yyyy-mm-dd')";
		String endDay_where = "to_date('" + endDay + "', 'yyyy-mm-dd')";

		// 小时需要拆分为两条SQL，一条小于当天，一条为当天
		date_where = MessageFormat.format(SQL_DATE_WHERE, new String[] {
				endDay_where, endDay_where });
		wheres[0] = date_where;
		date_where = MessageFormat.format(SQL_DATE_WHERE, new String[] {
				startDay_where, endDay_where + "-1" });
		wheres[1] = date_where;
		return wheres;

	}

	/**
	 * Returns a new Vector where each element appears fakeNo + 1 times in order. For example, [a,
	 * b] with fakeNo 4 gives ten elements. A fakeNo of 0 gives a plain copy.
	 */
	private static Vector fillFakeData(Vector data, int fakeNo) {
		Vector temp = new Vector();
		for (int i = 0; i < data.size(); i++) {
			temp.add(data.get(i));
			for (int j = 0; j < fakeNo; j++) {
				temp.add(data.get(i));
			}
		}
		return temp;
	}

	/**
	 * Cuts the same window as the fake-data variant, but on the raw samples with no repetition.
	 */
	private static Vector interCeptDataAccordingToHourAndMinute(
			Vector data, Date startSelectedDate, Date endSelectedDate)
			throws Exception {
		Calendar _startSelectedCalendar = Calendar.getInstance();
		_startSelectedCalendar.setTime(startSelectedDate);
		Calendar _endSelectedCalendar = Calendar.getInstance();
		_endSelectedCalendar.setTime(endSelectedDate);

		int startSelectedHour = _startSelectedCalendar
				.get(Calendar.HOUR_OF_DAY);
		int startSelectedMinute = _startSelectedCalendar.get(Calendar.MINUTE);

		int endSelectedHour = _endSelectedCalendar.get(Calendar.HOUR_OF_DAY);
		int endSelectedMinute = _endSelectedCalendar.get(Calendar.MINUTE);

		for (int i = 0; i < data.size(); i++) {
			CurveChartData per = (CurveChartData) data.get(i);
			int startIndex = (startSelectedHour * 60 + startSelectedMinute)
					/ per.getInterval();
			int rowLength = (int) ((_endSelectedCalendar.getTimeInMillis() - _startSelectedCalendar
					.getTimeInMillis()) / 1000 / 60)
					/ per.getInterval() + 1;
			List temp = new Vector();
			try {
				temp = per.getVData().subList(startIndex,
						startIndex + rowLength);
				// 这里可能会出现异常。由于数据缺失，导致截取不到所需长度的数据。
				per.setVData(new Vector(temp));
			} catch (Exception e) {
				throw new Exception("\n截取部分数据出错，可能的原因是：数据库中数据不连续！");
			}
		}

		return data;
	}

	/**
	 * 功能描述:将数据补齐，使得遥测点可以按等间隔画出
	 * @param data 原始数据
	 * @param startSelectedDate 开始日期
	 * @param endSelectedDate 结束日期
	 * @return
	 * @throws Exception
	 */
	private static Vector interCeptDataAccordingToHourAndMinuteWithFakeData(
			Vector data, Date startSelectedDate, Date endSelectedDate)
			throws Exception {
		Calendar _startSelectedCalendar = Calendar.getInstance();
		_startSelectedCalendar.setTime(startSelectedDate);
		Calendar _endSelectedCalendar = Calendar.getInstance();
		_endSelectedCalendar.setTime(endSelectedDate);

		// 取开始的时分(24小时)
		int startSelectedHour = _startSelectedCalendar
				.get(Calendar.HOUR_OF_DAY);
		int startSelectedMinute = _startSelectedCalendar.get(Calendar.MINUTE);

		// 取结束的时分(24小时)
		int endSelectedHour = _endSelectedCalendar.get(Calendar.HOUR_OF_DAY);
		int endSelectedMinute = _endSelectedCalendar.get(Calendar.MINUTE);
		/**
		 * 分析：1、按遥测点的存储间隔，将每个原始数据重复填充，使数据按每分钟等间隔排列；
		 * 2、截取所选开始时间到结束时间这段时间内的数据
		 */
		for (int i = 0; i < data.size(); i++) {

			CurveChartData per = (CurveChartData) data.get(i);
			// Offset in samples from the head of the series. For example, a start of 08:30 with
			// interval 5 gives 510 / 5 = 102.
			int startIndex = (startSelectedHour * 60 + startSelectedMinute)
					/ per.getInterval();
			// Number of samples kept, with both endpoints included. For example, 10 hours apart
			// with interval 5 gives 600 / 5 + 1 = 121. Integer division drops any remainder.
			int rowLength = ((int) ((_endSelectedCalendar.getTimeInMillis() - _startSelectedCalendar
					.getTimeInMillis()) / 1000 / 60))
					/ per.getInterval() + 1;
			List temp = new Vector();
			try {
				// 获取遥测点填充遍数
				int fakeNo = CurveChartGetDataTool.getFakeDataNo(per.getId());
				// 填充遍数后每个遥测点的数据
				Vector fakeData = fillFakeData(per.getVData(), fakeNo);
				// 这里可能会出现异常。由于数据缺失，导致截取不到所需长度的数据。
				temp = fakeData.subList(startIndex, startIndex + rowLength);
				per.setVData(new Vector(temp));
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("\n截取部分数据出错，可能的原因是：数据库中数据不连续！");
			}
		}

		return data;
	}

	// 获取填充次数
	private static int getFakeDataNo(String id) {
		// Unknown ids and an interval of 1 give 0 repeats. An interval of 15 gives 14, so each
		// sample fills 15 slots.
		int number = 0;
		if (mapInterval == null) {
			CurveChartGetDataTool.initialiazeMap();
		}
		int interval = 0;
		if (CurveChartGetDataTool.mapInterval.get(id) != null) {
			interval = new Integer(CurveChartGetDataTool.mapInterval.get(id)
					.toString()).intValue();
		}
		if (interval > 1) {
			number = interval - 1;
		}
		return number;
	}

	/**
	 * 用于获取realtime db的id
	 */
	private static String getDbId() {
		String login_id = DataClient.RTDBOpen(
				CurveChartGetDataTool.sysName, CurveChartGetDataTool.bobName,
				CurveChartGetDataTool.dbName, null);
		return login_id;
	}

	/**
	 * 功能描述:初始化遥测点id与存储间隔的映射
	 */
	private static void initialiazeMap() {
		// The map is assigned before the read. If RTDBRead fails, the exception is only printed
		// and the map stays empty, so every repeat count is 0 from then on.
		mapInterval = new HashMap();
		String tableName = "analog";
		Vector rs = new Vector();
		try {
			rs = DataClient.RTDBRead(CurveChartGetDataTool
					.getDbId(), tableName, CurveChartGetDataTool
					.getColumns());
			for (int i = 0; i < rs.size(); i++) {
				// Each row holds the id in column 0 and the hismask in column 1, in getColumns
				// order.
				String id = String.valueOf(((Vector) rs.get(i)).get(0));
				String interval = String.valueOf(((Vector) rs.get(i)).get(1));
				// The first row seen for an id wins, and later duplicates are ignored.
				if (!mapInterval.containsKey(id)) {
					mapInterval.put(id, new Integer(CurveChartGetDataTool
							.getInterval(interval)));
				}
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

	}

	// 根据掩码的值，计算出相应的hisInterval
	private static int getInterval(String interval) {
		// The bits are tested in order and the first set one decides: 0x0001 gives 1, 0x0400 gives
		// 5, 0x0800 gives 15, and none gives 1. For example, 3072 gives 5, and 1025 gives 1
		// because the low bit is checked first.
		int interval_value = new Integer(interval).intValue();
		if ((interval_value & 0x0001) == 1) {
			return 1;
		} else if ((interval_value & 0x0400) == 1024) {
			return 5;
		} else if ((interval_value & 0x0800) == 2048) {
			return 15;
		}
		return 1;
	}

	private static Vector getColumns() {
		Vector columns = new Vector();
		columns.add("id");
		columns.add("hismask");
		return columns;
	}

	// 取出的数据，要放到Vector(CurveChartData)中去
	private static Vector buildDataStruct(Vector rs, Vector ids,
			Vector intervals) {
		// Each row holds id, descr, ddate and ctime, followed by one value per V column.
		Vector data = new Vector();

		for (int i = 0; i < rs.size(); i++) {
			Vector per = (Vector) rs.get(i);
			String id = String.valueOf(per.get(0));
			String descr = String.valueOf(per.get(1));
			String ddate = String.valueOf(per.get(2));
			String ctime = String.valueOf(per.get(3));
			CurveChartData chartData = new CurveChartData(id, descr,
					ddate, ctime);
			
			// 按照间隔，设置曲线的数据应该有多少个
			if ((intervals != null) && (ids.size() == intervals.size()))
				chartData.setInterval(new Integer(intervals
						.get(ids.indexOf(id)).toString()).intValue());
			// 如果数组中没有该遥测点的存在，就要将该遥测点及其相关信息加入到数组中去
			int index = data.indexOf(chartData);
			if (index == -1) {
				data.add(chartData);
				index = data.indexOf(chartData);
			}
			// Values start at column 4, after the four key columns, so each row supplies 24
			// values, V00 through V23.
			CurveChartGetDataTool.insertData((CurveChartData) data
					.get(index), ddate, per.subList(4, per.size()));
		}
		// Runs once, after every row has been inserted.
		buildDataFinished(data);
		return data;
	}

	private static void buildDataFinished(Vector data) {
		for (int i = 0; i < data.size(); i++) {
			((CurveChartData) data.get(i)).insertDataFinished();
		}
	}

	private static void insertData(CurveChartData chartData, String ddate,
			List vData) {
		// 逐个插入该行的数据
		for (int i = 0; i < vData.size(); i++) {
			// i is the value's position in the row, with 0 for V00. The per-date row counter
			// advances only after all of this row's values are in.
			chartData.insertData(vData.get(i), i, ddate);
		}
		// 该日期的行索引加一
		chartData.setRowIndexAddOne(ddate);
	}

	private static String getDateWhere(Date startDate, Date endDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String startDay = sdf.format(startDate);
		String endDay = sdf.format(endDate);
		String date_where = "";
		String startDay_where = "to_date('" + startDay + "', 'yyyy-mm-dd')";
		String endDay_where = "to_date('" + endDay + "', 'yyyy-mm-dd')";

		// Both ends are whole days, so full days are fetched and the time-of-day cut happens
		// later.
		date_where = MessageFormat.format(SQL_DATE_WHERE, new String[] {
				startDay_where, endDay_where });

		return date_where;
	}

	private static String getIdWhere(Vector ids) {
		String id_where = "(";
		for (int i = 0; i < ids.size(); i++) {
			// 转义单引号，防止SQL注入
			id_where += MessageFormat.format(SQL_ID_WHERE,
					new String[] { ids.get(i).toString().replace("'", "''") });
		}

		// Drops the trailing "or " of the last term. For example, ids a and b give "( id ='a' or
		// id ='b' )". ids must not be empty, because "(" alone is too short for this substring.
		id_where = id_where.substring(0, id_where.length() - 3);
		id_where += ")";
		return id_where;
	}

	private static String getValueItems(Date startDate, Date endDate) {
		String value_names = "";
		int endHour = CurveChartGetDataTool.getHour(endDate);
		// Single-digit hours get a leading 0 to match the two-digit column names.
		for (int i = 0; i <= endHour; i++) {
			if (i < 10) {
				value_names += "V0" + i + ",";
			} else if (i >= 10) {
				value_names += "V" + i + ",";
			}
		}
		value_names = value_names.substring(0, value_names.length() - 1);
		return value_names;
	}

	/**
	 * 取得结束小时，固定取到23时
	 * 
	 * @param date
	 * @return
	 */
	private static int getHour(Date date) {
		return 23;
	}

	public static void main(String[] args) throws Exception {
		Vector ids = new Vector();
		ids.add("sys_hz_fhp");
		Calendar setCaltime = Calendar.getInstance();
		Calendar laterCaltime = Calendar.getInstance();
		// The window runs from ten hours ago to now. 3600000*10 is 36,000,000 ms, which fits in an
		// int.
		laterCaltime.setTimeInMillis(setCaltime.getTimeInMillis() - 3600000*10);
		Date stime = laterCaltime.getTime();
		Date etime = setCaltime.getTime();
		System.out.println(getSeparateDataFromPdAndCCBase(ids,null, stime, etime));
	}

}
