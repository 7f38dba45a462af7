/*
 * A table column of the index kind, built with one cell column.
 */
package syrilia.history.report;

/**
 * 索引列类.<br>
 */
public class IndexTableCol extends TableCol{
	public static int count=0;
	public IndexTableCol(){
		super();
		cellCols.add(new CellCol());
		ColType=INDEX_COL;
	}

}
