/*
 * Compares two offline senddc tables in the HISDB.OFFLINE_SENDDC schema by running SQL through
 * DataClient.RDBCommand on the columns PSID, ST_ID, LINKID and INDEX_NO. The table names come from
 * the first column of the two selected rows of a JTable. Each query returns the result Vector, or
 * null if the database call throws.
 */
package syrilia.tools.tablesolidify;

import agency.MidLayerAccessException;

import java.util.Vector;

import javax.swing.JTable;

import support.DataClient;

/**
 * 根据表名比较两个离线senddc表得不同
 */
public class CompareTwoVersion {

	private String tableNameA;
	
	private String tableNameB;
	
	public CompareTwoVersion(String tableNameA, String tableNameB){
	}
	
	public CompareTwoVersion(JTable table){
		// Needs at least two selected rows: the first selected row becomes table A and the second
		// becomes table B.
		int[] rows = table.getSelectedRows();
		this.tableNameA = (String) table.getValueAt(rows[0], 0);
		this.tableNameB = (String) table.getValueAt(rows[1], 0);
	}
	
	/**
	 * 返回B表中有而A表中没有的记录
	 * @return
	 */
	public Vector getBMinusA(){
		StringBuilder sql = new StringBuilder();
		// MINUS keeps B rows that have no exactly equal row in A, so a row that differs only in
		// INDEX_NO appears here as well as in getDiffBToA.
		sql.append("SELECT PSID,ST_ID,LINKID,INDEX_NO FROM HISDB.OFFLINE_SENDDC.").append(tableNameB).append(" MINUS ")
		   .append("SELECT PSID,ST_ID,LINKID,INDEX_NO FROM HISDB.OFFLINE_SENDDC.").append(tableNameA);
		Vector result = null ;
		try {
			result = DataClient.RDBCommand(sql.toString());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return result; 
	}
	
	/**
	 * 返回A表中有而B表中没有的记录
	 * @return
	 */
	public Vector getAMinusB(){
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT PSID,ST_ID,LINKID,INDEX_NO FROM HISDB.OFFLINE_SENDDC.").append(tableNameA).append(" MINUS ")
		   .append("SELECT PSID,ST_ID,LINKID,INDEX_NO FROM HISDB.OFFLINE_SENDDC.").append(tableNameB);
		Vector result = null ;
		try {
			result = DataClient.RDBCommand(sql.toString());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 返回两表中PSID,ST_ID,LINKID相同但INDEX_NO不一致的记录
	 * 返回结构：B表的（PSID,ST_ID,LINKID,INDEX_NO）,A表的（PSID,ST_ID,LINKID,INDEX_NO）
	 * @return
	 */
	public Vector getDiffBToA(){
		StringBuilder sql = new StringBuilder();
		sql.append("select b.PSID,b.ST_ID,b.LINKID,b.INDEX_NO,a.PSID,a.ST_ID,a.LINKID,a.INDEX_NO  from ")
				.append("HISDB.OFFLINE_SENDDC.").append(tableNameB).append(" b,") 
				.append("HISDB.OFFLINE_SENDDC.").append(tableNameA).append(" a ")
				.append(" where b.psid = a.psid and b.st_id = a.st_id and b.linkid = a.linkid and b.index_no <> a.index_no");
		
		Vector result = null;
		try {
			result = DataClient.RDBCommand(sql.toString());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
