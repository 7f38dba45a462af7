/*
 * Plain holder like the data column, but with no add method; callers append to templateCellCols
 * directly.
 */
package syrilia.history.report;

import java.util.Vector;

/**
 * 模板指标列：列标题及其单元列
 */
public class TemplateIndexCol {
	public String colTitle;
	public Vector templateCellCols = new Vector();
}
