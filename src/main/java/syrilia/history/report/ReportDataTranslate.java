/*
 * Turns a ReportData model into drawing calls on a Graphics, laying out the table from a fixed
 * origin downward. paint draws the title at its own position, then walks the table columns: an
 * index column draws the top line and centres its title and each index value in fixed-size boxes,
 * and each data column moves down by dataHeight and draws a horizontal line across the width the
 * index column set. The note is drawn last. Layout progress lives in instance fields shared across
 * the loop, and text centring measures strings with the panel's font metrics.
 */
package syrilia.history.report;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * <p>Description: 报表模型数据转换类。负责将ReportData、ReportTablaData中所包含的
 * ReportFig（或者其子类）转换到相应点、线、面数据中</p>
 */
public class ReportDataTranslate {
  /**
   * Box sizes in pixels, static so they are shared by every instance; changing one changes every
   * later layout.
   */
  public static float indexWidth = 50; // 指标宽度
  public static float indexCellWidth = 20; // 指标数据宽度
  public static float indexHeight = 20; // 指标高度
  public static float dataHeight = 100; // 单个数据高度
  public static float dataColTitleWidth = 30; // 数据列标题宽度

  public int indexCount = 0; // 有多少个指标

  public int dataCount = 0; // 数据列个数

  public int reportDataTranslateWidth = 0; // 报表模型宽度
  public int reportDataTranslateHeight = 0; // 报表模型高度

  private ReportData reportData = null;

  // 迭代是从左上角的点开始，迭代方向是向下
  // 起始点x坐标
  public float reportDataTranslateBeginX = Param.defaultTableX;
  // 起始点y坐标
  public float reportDataTranslateBeginY = Param.defaultTableY;

  // 终点x坐标
  public float reportDataTranslateEndX = 0;
  // 终点y坐标
  public float reportDataTranslateEndY = 0;

  private float x1 = 0;
  private float x2 = 0;
  private float y1 = 0;
  private float y2 = 0;

  private int width = 0;
  private int height = 0;

  private int x = 0;
  private int y = 0;

  JPanel panel = null;

  // 表列位置
  private float floatX = 0;
  // 表列位置
  private float floatY = 0;

  // 指标列名居中后的y坐标
  private int cellFloatY = 0;

  private boolean preview = true;

  public ReportDataTranslate(ReportData reportData,JPanel panel) {
    this.reportData = reportData;
    this.panel = panel;
  }

// 将摆放对象放到各自格子里的中间
  private Point centerString(Point paintPoint, int width, int height, String content, Font font) {
    // 初始位置
    Point keyPoint = new Point();

    // (width,height)是格子的范围,paintPoint是格子的左上角
    // 文字的大小是通过计算内容和字体确定出来的
    FontMetrics metric = panel.getFontMetrics(font);

    // 内容字符串长度
    int strWidth = metric.stringWidth(content);
    // 内容字符串高度
    int strHeight = metric.getHeight();

    // 显示文字起点坐标
    int keyx = paintPoint.x + width / 2 - strWidth / 2;
    int keyy = paintPoint.y + height / 2 - strHeight / 2;

    keyPoint.x = keyx;
    keyPoint.y = keyy;
    return keyPoint;
  }

  public void paint(Graphics g) {
    // 首先绘制表标题
    if(this.reportData.tableTitle!=null){
      // 绘表标题
      x = (int) this.reportData.tableTitle.getLeftTopX();
      y = (int) this.reportData.tableTitle.getLeftTopY();
      g.drawString(this.reportData.tableTitle.getTitle(), x, y);
    }
    // 开始绘制表格内容
    Vector vc = this.reportData.tabledata.reportTableCols;
    // 记录y迭代变量的更改
    floatY = reportDataTranslateBeginY;
    // Each column advances floatY by its own height, indexHeight or dataHeight, so rows stack in
    // the order of reportTableCols.
    for (int i = 0; i < this.reportData.tabledata.reportTableCols.size(); i++) {
      TableCol reportTableCol = (TableCol) vc.get(i);
      // 包括:指标列,数据列
      if(reportTableCol instanceof IndexTableCol){
        // 指标列
        // y向下移动
        floatY += indexHeight;
        // Only the first cell column of the index column is read, and its item count fixes the
        // table width: with 4 items the width is 50 + 4*20 = 130.
        IndexTableCol indexTableCol = (IndexTableCol)reportTableCol;
        // 指标列的数据单元格集合
        CellCol indexCellCol = (CellCol) indexTableCol.cellCols.get(0);
        // 指标个数
        indexCount =  indexCellCol.cellData.tableDatas.size();
        // 指标名列宽+指标个数*指标数据列宽
        reportDataTranslateWidth = (int)indexWidth + indexCount * (int)(indexCellWidth);
        // 开始画线
        x1 = reportDataTranslateBeginX;
        x2 = x1 + reportDataTranslateWidth;
        reportDataTranslateEndX = x2;
        // The top line uses the begin Y, not floatY, which has already moved down by indexHeight.
        y2 = (int) reportDataTranslateBeginY; // 只有一个y值
        // 顶部第一条线
        g.drawLine((int) x1, (int) y2, (int) x2, (int) y2);
        // 下一个画图点
        floatX = reportDataTranslateBeginX + indexWidth;
        // 开始写入指标列名
        if (indexTableCol.colTitle != null) {
          // 在方格内居中写入字符串
          String str1 = indexTableCol.colTitle.getColTitle(); // 指标名
          // 字体
          Font font1 = indexTableCol.colTitle.getFont();
          // 放置方框左上角
          Point parentAligncellPoint = new Point((int)reportDataTranslateBeginX,(int) floatY);

          // 让字符串在此位置居于框中央
          Point centerPoint = centerString(parentAligncellPoint, (int)indexWidth, (int)indexHeight, str1, font1);
          g.drawString(indexTableCol.colTitle.getColTitle(), centerPoint.x, centerPoint.y);

          cellFloatY = centerPoint.y;
        }
        // 画指标名后的值
        for (int j = 0; j < indexCount; j++) {
          // Each item's toString is the text drawn in its box; boxes run left to right,
          // indexCellWidth apart, starting right after the index name column.
          String data_0 = indexCellCol.cellData.tableDatas.get(j).toString();
          // 字体
          Font font1 = indexTableCol.colTitle != null ? indexTableCol.colTitle.getFont() : g.getFont();
          // 放置方框左上角
          Point parentAligncellPoint = new Point((int)floatX, (int)floatY);
          // 使指标数据内容居中
          Point  centerPoint = centerString(parentAligncellPoint, (int)indexCellWidth, (int)indexHeight,
                                     data_0, font1);
          g.drawString(data_0, centerPoint.x, centerPoint.y);
          floatX += indexCellWidth;
        }
      }else if(reportTableCol instanceof DataTableCol){
        // 数据列
        // y向下移动
        DataTableCol dataCol = (DataTableCol)reportTableCol;
        // The line sits dataHeight below the previous row.
        floatY += dataHeight;
        x1 = reportDataTranslateBeginX;
        // The end X comes from the last index column pass; a data column reached before any index
        // column draws its line to x = 0.
        x2 = reportDataTranslateEndX;
        y2 = floatY;
        g.drawLine((int) x1, (int) y2, (int) x2, (int) y2);
        for(int k = 0;k< dataCol.cellCols.size();k++){

        }
      }
    }
    // 备注
    if (this.reportData.tableNote != null) {
      // 绘表备注
      int noteX = (int) this.reportData.tableNote.getLeftTopX();
      int noteY = (int) this.reportData.tableNote.getLeftTopY();
      g.drawString(this.reportData.tableNote.getNote(), noteX, noteY);
    }
  }
}
