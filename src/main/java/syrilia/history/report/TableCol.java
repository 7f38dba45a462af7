/*
 * One column of a drawn report table. It groups a title figure, CellCol sub-columns and four
 * border lines, and keeps them together when painting, moving, resizing and collecting figure ids.
 * paint draws nothing while the column is hidden. move shifts every figure by one offset, and
 * resizeColWidth spreads a width change across the sub-columns. When ColType is DATA_COL the
 * object is cast to DataTableCol, whose extra figLines are handled as well.
 */
package syrilia.history.report;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.Vector;

import syrilia.fig.FigLine;

public class TableCol implements Serializable {
	private static final long serialVersionUID = 991010029339333L;

	ColTitle colTitle; // 列名
	/**
	 * Holds CellCol elements. Every method here casts each element to CellCol.
	 */
	Vector cellCols;// cellCol

	FigLine leftLine;
	FigLine rightLine;
	FigLine topLine;
	FigLine downLine;

	/**
	 * Static, so this value is shared by all columns.
	 */
	public static float tableColWidth = Param.defaultTableColWidth;
	public static float tableColHeight = Param.defaultTableColHeight;

	public float floatColEndY = Param.defaultTableY + Param.defaultTableColHeight;// 列容器画笔的默认起始Y坐标

	public static int INDEX_COL = 0;
	public static int DATA_COL = 1;
	public int ColType = INDEX_COL; // 列类型 0代表指标列

	private float colWidth = 0;
	private float colHeight = 0;

	private Color borderColor = Param.defaultColor;// 边框颜色
	private Color wordColor = Param.defaultColor;// 文字颜色
	private Font wordFont = Param.defaultFont;// 文字字体

	protected boolean tableColVisable = true;// 列的显示与隐藏

	public float verticalCellCount = 1;// cell的行数
	public static float verticalDataIndexWidth = 50;
	/**
	 * Set once at class load, so the data index width plus this width equals ReportData's title
	 * width plus its index column width.
	 */
	public static float verticalDataColTitleWidth = ReportData.verticalColTitleWidth
			+ ReportData.verticalIndexColWidth - verticalDataIndexWidth;
	public static float verticalCellHeight = ReportData.cellDataHeight;

	public TableCol() {
		cellCols = new Vector();
	}

	public void paint(Graphics g) {
		if ( tableColVisable){
			// The title and cells are drawn before the border lines, so the lines end up on top.
			if (colTitle != null&&colTitle.isVisible())
				colTitle.paint(g);
			for (int i = 0; i < this.cellCols.size(); i++) {
				CellCol cellcol = (CellCol) cellCols.get(i);
				if(cellcol.isVisable())
					cellcol.paint(g);
			}
			if (leftLine != null&&leftLine.isVisible()) {
				leftLine.paint(g);
			}
			if (rightLine != null&&rightLine.isVisible()) {
				rightLine.paint(g);
			}
			if (topLine != null&&topLine.isVisible()) {
				topLine.paint(g);
			}
			if (downLine != null&&downLine.isVisible()) {
				downLine.paint(g);
			}
		}
	}

	public void setFloatColEndY(float value) {
		floatColEndY = value;
	}

	public float getFloatColEndY() {
		return floatColEndY;
	}

	public CellCol getSelectedCellCol() {
		// Returns the first sub-column. Vector.get throws when there are none.
		return (CellCol) cellCols.get(0);
	}

	public String getTitle() {
		// Expects colTitle to be set, since it is dereferenced without a check.
		return colTitle.getColTitle();
	}

	public void setTitle(String title) {
		colTitle.setColTitle(title);
	}

	public float getColWidth() {
		return colWidth;
	}

	public void setColWidth(float colWidth) {
		this.colWidth = colWidth;
	}

	public float getColHeight() {
		return colHeight;
	}

	public void setColHeight(float colHeight) {
		this.colHeight = colHeight;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	public Color getWordColor() {
		return wordColor;
	}

	public void setWordColor(Color wordColor) {
		this.wordColor = wordColor;
	}

	public Font getWordFont() {
		return wordFont;
	}

	public void setWordFont(Font wordFont) {
		this.wordFont = wordFont;
	}

	public void move(float moveX, float moveY) {
		if (colTitle != null){
			this.colTitle.move(moveX, moveY);
			if(this.colTitle.titleLine != null){
				this.colTitle.titleLine.move(moveX, moveY);
			}
		}
		if (downLine != null)
			this.downLine.move(moveX, moveY);
		if (leftLine != null)
			this.leftLine.move(moveX, moveY);
		if (rightLine != null)
			this.rightLine.move(moveX, moveY);
		if (topLine != null)
			this.topLine.move(moveX, moveY);
		// The cast requires DATA_COL to be set only on DataTableCol instances. Otherwise this
		// throws ClassCastException.
		if (ColType == DATA_COL) {
			DataTableCol dataTableCol = (DataTableCol) this;
			for (int i = 0; i < dataTableCol.figLines.size(); i++) {
				FigLine line = (FigLine) dataTableCol.figLines.get(i);
				line.move(moveX, moveY);
			}
		}

		for (int i = 0; i < this.cellCols.size(); i++) {
			CellCol cellcol = (CellCol) cellCols.get(i);
			if(cellcol.cellTitle != null){
				cellcol.cellTitle.move(moveX, moveY);
				if(cellcol.cellTitle.titleLine!=null)
					cellcol.cellTitle.titleLine.move(moveX, moveY);
			}
			if(cellcol.rightLine != null){
				cellcol.rightLine.move(moveX, moveY);
			}
			// Each sub-column's cellData must be non-null, because its tableDatas is read without
			// a check.
			Vector tabledatas = cellcol.cellData.tableDatas;
			for (int m = 0; m < tabledatas.size(); m++) {
				FigTableData tabledata = (FigTableData) tabledatas.get(m);
				if(tabledata.figTabledataRightLine != null)
					tabledata.figTabledataRightLine.move(moveX, moveY);
				if(tabledata.figTabledataTopLine != null)
					tabledata.figTabledataTopLine.move(moveX, moveY);
				tabledata.move(moveX, moveY);
			}
		}
	}

	/**
	 * Old width is topLine's end minus begin, so topLine is required. Sub-column i of n shifts by
	 * delta*(i-0.5)/n and its right line by delta*i/n. For old 100, new 160, n=3: contents shift
	 * 10, 30, 50 and right lines shift 20, 40, 60. Returns delta, which is negative when
	 * narrowing.
	 */
	public float resizeColWidth(float newcolWidth) {
		float returnValue = 0;
		int cellColNum = this.cellCols.size();
		float oldcolWidth = topLine.getLineEndX() - topLine.getLineBeginX();
		for (int i = 1; i <= this.cellCols.size(); i++) {
			CellCol cellcol = (CellCol) cellCols.get(i - 1);
			if(cellcol.cellTitle != null){
				cellcol.cellTitle.move((newcolWidth - oldcolWidth)
					* ((float) i - 0.5f) / cellColNum, 0);
				if(cellcol.cellTitle.titleLine!=null){
					float x = topLine.getLeftTopX();
					// Every sub-column's title line spans the whole new width, starting from
					// topLine's left edge.
					cellcol.cellTitle.titleLine.setCenterX(x + newcolWidth / 2);
					cellcol.cellTitle.titleLine.setLineEndX(x + newcolWidth);
				}
			}
			if(cellcol.rightLine != null)
				cellcol.rightLine.move((newcolWidth - oldcolWidth) * i / cellColNum, 0);
			Vector tabledatas = cellcol.cellData.tableDatas;
			for (int m = 0; m < tabledatas.size(); m++) {
				FigTableData tabledata = (FigTableData) tabledatas.get(m);
				float movex = (newcolWidth - oldcolWidth) * ((float) i - 0.5f) / cellColNum;
				float movey = 0;
				if(tabledata.figTabledataRightLine != null){
				}
				if(tabledata.figTabledataTopLine != null){
					// Each data item's top line grows by delta/n and its centre moves by half
					// that. With delta 60 and n=3, it is 20 longer and the centre moves 10.
					if (newcolWidth != oldcolWidth) {
						float endx = tabledata.figTabledataTopLine.getLineEndX();
						float x = (tabledata.figTabledataTopLine.getLineBeginX() + endx) / 2;
						endx = endx + (newcolWidth - oldcolWidth) / cellColNum;
						x = x + (newcolWidth - oldcolWidth) / (2 * cellColNum);
						tabledata.figTabledataTopLine.setLineEndX(endx);
						tabledata.figTabledataTopLine.setCenterX(x);
					}
				}
				if (movex != 0) {
					tabledata.move(movex, movey);
				}
			}
		}
		if (colTitle != null){
			// Moving by half the change keeps the column title centred.
			colTitle.move((newcolWidth - oldcolWidth) / 2, 0);
		}
		if (downLine != null) {
			float x = downLine.getLeftTopX();
			float y = downLine.getLeftTopY();
			// The left x stays fixed while the line's centre and end are set for the new width.
			downLine.setCenterX(x + newcolWidth / 2);
			downLine.setLineEndX(x + newcolWidth);
		}
		if (topLine != null) {
			float x = topLine.getLeftTopX();
			float y = topLine.getLeftTopY();
			topLine.setCenterX(x + newcolWidth / 2);
			topLine.setLineEndX(x + newcolWidth);
		}
		if (rightLine != null) {
			// The right line is placed using topLine's left edge, so topLine must exist here as
			// well.
			float x = topLine.getLeftTopX();
			rightLine.setCenterX(x + newcolWidth);
			rightLine.setLineBeginX(x + newcolWidth);
			rightLine.setLineEndX(x + newcolWidth);
		}
		if (ColType == DATA_COL) {
			// Each extra line is stretched to end at the new right line, and its centre is
			// recomputed midway from its own begin.
			float linerX = rightLine.getLineBeginX();
			DataTableCol col = (DataTableCol) this;
			for (int i = 0; i < col.figLines.size(); i++) {
				FigLine figLine = (FigLine) col.figLines.get(i);
				float tempX = figLine.getLineBeginX();
				figLine.setLineEndX(linerX);
				figLine.setCenterX(tempX + (linerX - tempX) / 2);
			}
		}
		returnValue = newcolWidth - oldcolWidth;
		return returnValue;
	}

	public void setVisable(boolean isVisable) {
		tableColVisable = isVisable;
	}

	public boolean isVisable() {
		return tableColVisable;
	}

	/**
	 * Ids go out in a fixed order: title, title line, down, left, right and top lines, extra
	 * lines, then each sub-column's title, lines and data items.
	 */
	public Vector getFigIds() {
		Vector vectorFigIds = new Vector();
		if (colTitle != null){
			vectorFigIds.add(new Long(colTitle.getId()));
			if(colTitle.titleLine!=null){
				vectorFigIds.add(new Long(colTitle.titleLine.getId()));
			}
		}
		if (downLine != null)
			vectorFigIds.add(new Long(downLine.getId()));
		if (leftLine != null)
			vectorFigIds.add(new Long(leftLine.getId()));
		if (rightLine != null)
			vectorFigIds.add(new Long(rightLine.getId()));
		if (topLine != null)
			vectorFigIds.add(new Long(topLine.getId()));
		if (ColType == DATA_COL) {
			DataTableCol dataTableCol = (DataTableCol) this;
			for (int i = 0; i < dataTableCol.figLines.size(); i++) {
				FigLine line = (FigLine) dataTableCol.figLines.get(i);
				vectorFigIds.add(new Long(line.getId()));
			}
		}

		for (int i = 0; i < this.cellCols.size(); i++) {
			CellCol cellcol = (CellCol) cellCols.get(i);
			if(cellcol.cellTitle != null){
				vectorFigIds.add(new Long(cellcol.cellTitle.getId()));
				if(cellcol.cellTitle.titleLine!= null){
					vectorFigIds.add(new Long(cellcol.cellTitle.titleLine.getId()));
				}
			}
			if(cellcol.rightLine != null){
				vectorFigIds.add(new Long(cellcol.rightLine.getId()));
			}
			Vector tabledatas = cellcol.cellData.tableDatas;
			for (int m = 0; m < tabledatas.size(); m++) {
				FigTableData tabledata = (FigTableData) tabledatas.get(m);
				if(tabledata.figTabledataRightLine != null)
						vectorFigIds.add(new Long(tabledata.figTabledataRightLine.getId()));
				if(tabledata.figTabledataTopLine != null)
						vectorFigIds.add(new Long(tabledata.figTabledataTopLine.getId()));
				vectorFigIds.add(new Long(tabledata.getId()));
			}
		}
		return vectorFigIds;
	}
}
