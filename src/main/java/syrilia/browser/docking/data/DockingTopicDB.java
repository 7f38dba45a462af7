/*
 * Static queries against remote tables through DataClient.RDBCommand. Each method escapes its
 * argument, builds the SQL text and returns the result Vector, or an empty Vector when the command
 * throws, after printing the exception.
 */
package syrilia.browser.docking.data;

import java.util.Vector;

import syrilia.browser.docking.common.DockingTopicUtility;

import support.DataClient;

/**
 * 该类提供获得各种RTDB 表数据到DB 表的方法 
 *
 */
public class DockingTopicDB {
	
	/**
	 * 获得某一厂站的考核电压限值
	 * @param stName 
	 * @return Vector
	 */
	public static Vector getAssessVolOfST(String stName) {
		Vector result = new Vector();
		String sql = "Select * from idp_ems.限值_考核电压@npt where 厂站名='"
				+ escapeSql(stName) + "' order by 限值类型";

		try {
			result = DataClient.RDBCommand(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Vector getSTMgrInformation(String stId) {
		Vector result = new Vector();
		String sql = "select * from Idpps.变电站管理表@npt where ID='" + escapeSql(stId)
				+ "'";
		try {
			result = DataClient.RDBCommand(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获得某一母线的限值数据
	 * @param busId
	 * @return Vector
	 */
	public static Vector getAssessVolOfBUS(String busId) {
		Vector result = new Vector();
		// Rows are limited to today's date, formatted as YYYY-MM-DD to match the to_date pattern
		// below.
		String currentDate = DockingTopicUtility.getTodayFmtStr();
		String sql = "Select * from hisdb.限值_母线@npt where 母线ID='" + escapeSql(busId)
				+ "' and 日期=to_date('" + currentDate
				+ "', 'YYYY-MM-DD')";

		try {
			result = DataClient.RDBCommand(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Prints only the number of rows returned.
	 */
	public static void pwr() {
		String sql = "Select * from idp_ems.限值_考核电压@npt";
		try {
			Vector result = DataClient.RDBCommand(sql);
			System.out.println(result.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String[] args) {
		System.out
				.println(getSTMgrInformation("AnDouBian"));
	}
}
