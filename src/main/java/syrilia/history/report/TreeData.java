/*
 * Value object for one node of a tree-shaped table view: display text, a colour and a node-type
 * code. toString returns the text, which is what Swing tree and list renderers show by default,
 * and setContent can replace that text later.
 */
package syrilia.history.report;

import java.awt.Color;

public class TreeData {
	String content;
	Color color;
	int coltype;
	/**
	 * Node-type codes passed as coltype, numbered 100 to 106.
	 */
	public static int TABLE_ROOT = 100;
	public static int TABLE_TITLE = 101;
	public static int TABLE_COL = 102;
	public static int TABLE_INDEX_COL = 103;
	public static int TABLE_DATA_COL = 104;
	public static int TABLE_NOTE = 105;
	public static int TABLE_CHILD = 106;

	/**
	 *
	 * 用于显示在树状表格上的节点数据
	 * @param content String
	 * @param color Color
	 * @param coltype int
	 */
	public TreeData(String content, Color color, int coltype) {
		this.content = content;
		this.color = color;
		this.coltype = coltype;

	}

	/**
	 *
	 * @return Color
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * 此函数用于获取该节点的显示内容
	 * @return String
	 */
	public String toString() {
		return content;

	}

	/**
	 * 此函数用于获取节点类型
	 */
	public int getColtype() {
		return coltype;

	}

	public void setContent(String s){
		this.content=s;
	}

}
