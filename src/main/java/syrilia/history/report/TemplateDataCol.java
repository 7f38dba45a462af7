/*
 * Plain holder whose add appends a cell column, keeping the insertion order used when columns are
 * built.
 */
package syrilia.history.report;

import java.util.Vector;

/**
 * 模板数据列：列标题及其单元列
 */
public class TemplateDataCol {
	public String colTitle;
	public Vector templateCellCols = new Vector();

	public void add(TemplateCellCol cellCol) {
		templateCellCols.add(cellCol);
	}
}
