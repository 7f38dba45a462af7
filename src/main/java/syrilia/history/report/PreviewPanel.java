/*
 * Shows a report model in a Swing panel and prints it on a single page. The constructor takes the
 * ReportData from the frame, gathers the title, note, column frames, cell columns and data items
 * into innerFigs, then hooks a mouse-motion listener that sends cursor coordinates to the frame.
 * Painting on screen hands the work to ReportData under the current scale, while printing walks
 * innerFigs instead. setAllRealData and clearRealData write a value into every data-column item,
 * and figsScale pushes a zoom factor into the same figures that loadFigs collects.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Vector;

import javax.swing.JPanel;

import syrilia.fig.Fig;

// 预览窗体
public class PreviewPanel extends JPanel implements Printable{
  BorderLayout borderLayout1 = new BorderLayout();
  ReportMakerFrame rpFrame;
  public ReportData rd;
  public boolean isBrowser = false;
  /**
   * Flat list filled by loadFigs during construction; print draws only from this list, so a figure
   * added to the report after loadFigs ran is missing from it.
   */
  Vector innerFigs = new Vector();
  /**
   * Zoom factor applied by paint; a value of zero makes paint draw without scaling.
   */
  float scale = 1f;
  int initWidth = 0;
  int initHeight = 0;

  public PreviewPanel(ReportMakerFrame rpFrame,boolean isBrowser) {
    this.rpFrame = rpFrame;
    this.isBrowser = isBrowser;
    // loadFigs reads rd, so rd must be assigned before that call.
    this.rd = rpFrame.reportData;
    loadFigs();
    try {
        jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        this_mouseMoved(e);
      }
    });
  }

  /**
   * Draws the Swing background first, then the report. With scale 1.5 the Graphics2D transform is
   * multiplied by 1.5, so a figure at (100, 40) lands at (150, 60); the scaled transform stays on
   * g for the rest of this call.
   */
  public void paint(Graphics g) {
    super.paint(g);
    if(this.scale!=0){
      Graphics2D g2 = (Graphics2D)g;
      g2.scale(this.scale,this.scale);
      this.rd.paint(g2);
    }else{
      this.rd.paint(g);
    }
  }

  /**
   * The coordinates are raw panel pixels, not divided by scale, so at scale 2 a point drawn at
   * model (50, 50) is reported as x = 100, y = 100.
   */
  public void this_mouseMoved(MouseEvent e) {
    e.consume();
    int x = e.getX();
    int y = e.getY();
    String msg = "move x = " + x + ", y = " + y;
    this.rpFrame.setInformation(msg);
  }

  /**
   * Writes the same string into every item of every column whose ColType is DATA_COL, walking
   * column, cell column and item in turn; other column types are left alone.
   */
  public void setAllRealData(String data){
    // 数据项
    Vector tableCols = this.rd.tabledata.reportTableCols;
    for(int i=0;i<tableCols.size();i++){
      TableCol tableCol = (TableCol)tableCols.get(i);
      if(tableCol.ColType==TableCol.DATA_COL){
        Vector cellCols = tableCol.cellCols;
        for(int j=0;j<cellCols.size();j++){
          CellCol cellCol = (CellCol)cellCols.get(j);
          Vector tableDatas = cellCol.cellData.tableDatas;
          for(int k=0;k<tableDatas.size();k++){
            FigTableData figTableData = (FigTableData)tableDatas.get(k);
            figTableData.setData(data);
          }
        }
      }
    }
  }
  // 清除预览数据
  public void clearRealData(){
  // Only in browsing mode are the items blanked; in design mode the call changes nothing.
  if(isBrowser){ // 在浏览报表时使用
      // 数据项
      Vector tableCols = this.rd.tabledata.reportTableCols;
      for (int i = 0; i < tableCols.size(); i++) {
        TableCol tableCol = (TableCol) tableCols.get(i);
        if (tableCol.ColType == TableCol.DATA_COL) {
          Vector cellCols = tableCol.cellCols;
          for (int j = 0; j < cellCols.size(); j++) {
            CellCol cellCol = (CellCol) cellCols.get(j);
            Vector tableDatas = cellCol.cellData.tableDatas;
            for (int k = 0; k < tableDatas.size(); k++) {
              FigTableData figTableData = (FigTableData) tableDatas.get(k);
              figTableData.setData("");
            }
          }
        }
      }
    }
  }

  /*
int Printable.print(Graphics g, PageFormat pf,
                    int pageIndex)    throws PrinterException
g - the Graphics context in which to paint
pf - the PageFormat of the page to be painted
pageIndex - the zero based index of the page to be painted
           /  retvals:
    Printable.PAGE_EXISTS    if the page is rendered successfully
    Printable.NO_SUCH_PAGE   if a non-existent page index is specified
  */
  public int print(Graphics g, PageFormat pf, int pageIndex) throws
      PrinterException {

    // Any index past zero returns NO_SUCH_PAGE, which tells the print system to stop requesting
    // pages.
    if (pageIndex > 0) {
      return NO_SUCH_PAGE;
    }
    Graphics2D g2d = (Graphics2D) g;
    // Moves the origin to the imageable area so figure coordinates are measured from the printable
    // margin rather than the paper edge.
    g2d.translate(pf.getImageableX(), pf.getImageableY());
    g2d.setPaint(Color.black);
      // Only page 0 exists; it paints all figures and reports PAGE_EXISTS.
      for(int i=0;i<this.innerFigs.size();i++){
        Fig fig = (Fig)this.innerFigs.get(i);
        // loadFigs adds title, note and line references without checking them, so null entries can
        // sit in the list and are skipped here.
        if(fig!=null){
          fig.paint(g2d);
        }
      }
    return PAGE_EXISTS;
  }

  /**
   * Adds figures in drawing order: title and note, then for each column its title and four border
   * lines, any DataTableCol figLines, and for each cell column its title, right line and, per
   * item, the right line, top line and the item itself. Each call appends, so calling it twice
   * duplicates every figure.
   */
  public void loadFigs(){
      innerFigs.add(rd.tableTitle);
      innerFigs.add(rd.tableNote);
      Vector vc = rd.tabledata.reportTableCols;
      for (int i = 0; i < vc.size(); i++) {
        TableCol reportTableCol = (TableCol) vc.get(i);
        innerFigs.add(reportTableCol.colTitle);
        innerFigs.add(reportTableCol.leftLine);
        innerFigs.add(reportTableCol.downLine);
        innerFigs.add(reportTableCol.rightLine);
        innerFigs.add(reportTableCol.topLine);
        if (reportTableCol instanceof DataTableCol) {
          Vector dataFigs = ((DataTableCol) reportTableCol).figLines;
          for (int j = 0; j < dataFigs.size(); j++) {
            Fig fig = (Fig) dataFigs.get(j);
            innerFigs.add(fig);
          }
        }
        Vector cellCols = reportTableCol.cellCols;
        for (int k = 0; k < cellCols.size(); k++) {
          CellCol cellCol = (CellCol) cellCols.get(k);
          innerFigs.add(cellCol.cellTitle);
          innerFigs.add(cellCol.rightLine);
          for (int c = 0; c<cellCol.cellData.tableDatas.size(); c++) {
            FigTableData figTableData = (FigTableData) cellCol.cellData.tableDatas.
                get(c);
            innerFigs.add(figTableData.figTabledataRightLine);
            innerFigs.add(figTableData.figTabledataTopLine);
            innerFigs.add(figTableData);
          }

        }
      }
  }
  public float getScale() {
    return scale;
  }

  /**
   * Only stores the factor; it takes effect the next time Swing calls paint.
   */
  public void setScale(float scale) {
    this.scale = scale;
  }

 // 缩放
  public void scale(float scale){
    int width = this.getWidth();
    int height = this.getHeight();
    this.setPreferredSize(new Dimension((int) (width * scale),(int)(height * scale)));
    this.setSize(new Dimension((int) (width * scale), (int) (height * scale)));
  }

  /**
   * Sets one zoom factor on the same figures loadFigs collects, in the same order; unlike loadFigs
   * it calls methods on the title and note directly, so both must be non-null.
   */
  public void figsScale(float s){
    FigTableTitle fig_1 = this.rd.tableTitle; //标题
    FigNote fig_2 = this.rd.tableNote; // 备注
    fig_1.setZoomScale(s);
    fig_2.setZoomScale(s);

      Vector vc = this.rd.tabledata.reportTableCols;
      for (int i = 0; i < vc.size(); i++) {
        TableCol reportTableCol = (TableCol) vc.get(i);
        reportTableCol.colTitle.setZoomScale(s);
        reportTableCol.leftLine.setZoomScale(s);
        reportTableCol.downLine.setZoomScale(s);
        reportTableCol.rightLine.setZoomScale(s);
        reportTableCol.topLine.setZoomScale(s);
        if (reportTableCol instanceof DataTableCol) {
          Vector dataFigs = ( (DataTableCol) reportTableCol).figLines;
          for (int j = 0; j < dataFigs.size(); j++) {
            Fig f = (Fig) dataFigs.get(j);
            f.setZoomScale(s);
          }
        }
        Vector cellCols = reportTableCol.cellCols;
        for (int k = 0; k < cellCols.size(); k++) {
          CellCol cellCol = (CellCol) cellCols.get(k);
          cellCol.cellTitle.setZoomScale(s);
          cellCol.rightLine.setZoomScale(s);
          for (int c = 0; c < cellCol.cellData.tableDatas.size(); c++) {
            FigTableData figTableData = (FigTableData) cellCol.cellData.
                tableDatas.
                get(c);
            figTableData.figTabledataRightLine.setZoomScale(s);
            figTableData.figTabledataTopLine.setZoomScale(s);
            figTableData.setZoomScale(s);
          }

        }
      }

  }

  public void setInitWidth(int initWidth) {
    this.initWidth = initWidth;
  }

  public void setInitHeight(int initHeight) {
    this.initHeight = initHeight;
  }

  public int getInitWidth() {
    return initWidth;
  }

  public int getInitHeight() {
    return initHeight;
  }

}
