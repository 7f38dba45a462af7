/*
 * A table for the docking topic views that passes drag-and-drop events and double clicks on to its
 * nearest enclosing BrowserTopicView and offers a right-click export. Both constructors register
 * the table as its own drop-target listener and mouse listener. dragExit, dragOver and drop look
 * up the ancestor view at event time and forward the event to it, doing nothing when no such
 * ancestor exists. A left double click reads the figId cell of the clicked row and asks the view
 * to locate that fig. A right click shows a one-item popup that exports the table through
 * FileUtility.
 */
package syrilia.browser.docking;

import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import support.CustomTable;
import support.FileUtility;

public class DockingTopicTable extends CustomTable implements DropTargetListener,MouseListener{
    
    public DockingTopicTable(){
        super();
        
        // 初始化投放功能
        setDropTarget(new DropTarget(this, this));
        // 导出Excel功能
        this.addMouseListener(this);
    }
    
    public DockingTopicTable(TableModel model){
        super(model);
        
        // 初始化投放功能
        setDropTarget(new DropTarget(this, this));
        // 导出Excel功能
        this.addMouseListener(this);
    }
    
    /*
     * （非 Javadoc）
     * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
     */
    public void dragEnter(DropTargetDragEvent dtde) {
    }

    /*
     * （非 Javadoc）
     * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
     */
    public void dragExit(DropTargetEvent dte) {
        
        // The ancestor is looked up on each event, so the forwarding follows whichever view
        // currently contains the table.
        BrowserTopicView topicView = (BrowserTopicView) SwingUtilities.getAncestorOfClass(BrowserTopicView.class, this);
        if(topicView != null){
            topicView.dragExit(dte);
        }

    }

    /*
     * （非 Javadoc）
     * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
     */
    public void dragOver(DropTargetDragEvent dtde){
        
        BrowserTopicView topicView = (BrowserTopicView) SwingUtilities.getAncestorOfClass(BrowserTopicView.class, this);
        if(topicView != null){
            topicView.dragOver(dtde);
        }
        
    }
    
    /*
     * （非 Javadoc）
     * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
     */
    public void dropActionChanged(DropTargetDragEvent dtde){
        
    }
    
    /*
     * （非 Javadoc）
     * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
     */
    public void drop(DropTargetDropEvent dtde) {
      
        BrowserTopicView topicView = (BrowserTopicView) SwingUtilities.getAncestorOfClass(BrowserTopicView.class, this);
        if(topicView != null){
            topicView.drop(dtde);
        }
    }

    
    // --------------------------以上是实现投放的功能--------------------------//
    
    /*
     * （非 Javadoc）
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
        // A new popup with one item is built on each right click and shown at the click point. The
        // triggering event is stored on the item as a client property.
        if(SwingUtilities.isRightMouseButton(e)){
            JPopupMenu jpm = new JPopupMenu();
            JMenuItem item = new JMenuItem("导出到文件");
            item.putClientProperty("MouseEvent", e);
            item.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    exportExcel();
                }
            });
            jpm.add(item);
            jpm.show(this,e.getX(),e.getY());
        } else if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2){
            // Only ids greater than 0 are forwarded. getThisFigId returns 0 when there is no row,
            // no figId column or an empty cell.
            long figId = getThisFigId(e);
            if(figId > 0){
                BrowserTopicView topicView = (BrowserTopicView) SwingUtilities.getAncestorOfClass(BrowserTopicView.class, this);
                if(topicView != null){
                    topicView.locateFigInBrowser(figId);
                }
            }
        }
    }
    
    /**
     * 获取当前投放工程采线信息项对应的构件
     */
    private long getThisFigId(MouseEvent e){
        Point point = e.getPoint();
        // rowAtPoint gives -1 for a point below the last row.
        int row = rowAtPoint(point);
        
        // This index comes from the view's header vector and is used with getModel(), so it
        // addresses the model column and still finds figId after that column is hidden from view.
        int figIdIndex = getFigIdColumnIndex();
        if(row >= 0 && figIdIndex >= 0){
            Object figId = this.getModel().getValueAt(row, figIdIndex);
            if(figId != null){
                // The cell is parsed through its string form: an Integer 42 becomes "42" and then
                // 42. A non-numeric value throws NumberFormatException.
                return new Long(String.valueOf(figId)).longValue();
            }
        }
        return 0;
    }
    
    /**
     * 获取"文件号"列编号
     * @return
     */
     private int getFigIdColumnIndex(){
         BrowserTopicView topicView = (BrowserTopicView) SwingUtilities.getAncestorOfClass(BrowserTopicView.class, this);
         // instanceof is false for a null ancestor as well, so a table outside any
         // DockingTableTopicView gets -1, and double clicks then do nothing.
         if(topicView instanceof DockingTableTopicView){
             return ((DockingTableTopicView)topicView).getColumnFigIdIndex();
         }else{
             return -1;
         }
     }
    
    /*
     * （非 Javadoc）
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {
        
    }

    /*
     * （非 Javadoc）
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
        
    }

    /*
     * （非 Javadoc）
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
    }

    /*
     * （非 Javadoc）
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {

    }
   
    /**
     * 导出表格数据
     */
    private void exportExcel(){
        // The root pane is passed as the parent component for the export.
        FileUtility.exportTable(getRootPane(), this);
    }

 
}
