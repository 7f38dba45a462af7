/*
 * Plain holder with empty defaults, so an untouched instance has no columns and newReport treats
 * it as unfinished.
 */
package syrilia.history.report;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 模板报表信息：标题、列参数（colWidth、colHeight）、表格列（指标列、数据列）、备注
 */
public class TemplateReportData {
	public String title = "";
	public Hashtable params = new Hashtable();
	public Vector templateTableCols = new Vector();
	public String note = "";
}
