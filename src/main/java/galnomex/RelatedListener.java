/*
 * Opens a settings dialog for related-measurement columns when a ManageTable's first row is
 * double-clicked. The constructor builds one SetPanel and attaches the listener. mouseClicked
 * filters the click, then puts that same panel into a new dialog and centres it, so every dialog
 * from this listener shares one SetPanel.
 */
package galnomex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import support.DBAttribute;

public class RelatedListener
  extends MouseAdapter {
	Property p=new Property();
	
  private int clickCountToStart = 2;
  private ManageTable table;
  private int row = -1;
  private int col = -1;
  private boolean tableIsEditing = false;
  String systemName,bobName,dataBaseName;
  SetPanel setpanel;
  
  public RelatedListener(){
  }
  public RelatedListener(ManageTable table,String sName,String bName,String dName)
  {
    this();
    
    this.systemName = sName;
    this.bobName = bName;
    this.dataBaseName = dName;
    
    setpanel  = new SetPanel(table,systemName,bobName,dataBaseName);
    this.table = table;
    addListenTo(table);
  }

 
  public void addListenTo(ManageTable table) {

    this.table = table;
    table.addMouseListener(this);
  }


  /**
   * 与某一表格解除“相关列表”处理事件关系
   *
   * @param table：指定表格
   */
  public void removeListenTo(ManageTable table) {
    if (table == null) {
      return;
    }
    if (table == this.table) {
      this.table.removeMouseListener(this);
      this.table = null;
    }
  }



  public void mouseClicked(MouseEvent e) {
    if (e.getClickCount() < clickCountToStart) {
      return;
    }

    Point p = e.getPoint();
    if (e.getSource() instanceof ManageTable) {
      // Coordinates come from the recorded table, not from the event source.
      col = table.columnAtPoint(p);
      row = table.rowAtPoint(p);
      if (col < 0 || row < 0) {
        return;
      }
     
      if (col==0)
        return ;

      // Only the first row qualifies; column 0 was excluded above.
      if (row != 0)
        return;
        
      int modelCol = table.convertColumnIndexToModel(col);
      ManageModel model = table.getAriginModel();
      Object oo = model.getColumnIdentifier(modelCol);
      if (oo == null) {
        return;
      }
      else if (oo instanceof DBAttribute) {
        // Only DBAttribute columns whose description ends in "(Re)" qualify.
        if (!((DBAttribute)oo).getDescr().endsWith("(Re)")) {
          return;
        }
      }
      else {
        return;
      }


      String value_e = (String) model.getValueAt(row, modelCol);
      final JDialog dialog = new JDialog( (Dialog)SwingUtilities.
                                         getAncestorOfClass(Dialog.class,
          table), "相关量测量设置") {
        // The empty override swallows window events, including the title-bar close request, so the
        // dialog closes only when a SetPanel button disposes it.
        protected void processWindowEvent(WindowEvent e) {
        }
      };
      dialog.getContentPane().setLayout(new BorderLayout());
      dialog.getContentPane().add(setpanel, "Center");

      dialog.setSize(300, 150);
      // This constructor makes a non-modal dialog, so show() returns at once and the window is
      // centred after it appears.
      dialog.show();

      centerWindow(dialog);

      tableIsEditing = true;
    }
  }

  public void centerWindow(Component window) {
    Toolkit kit = Toolkit.getDefaultToolkit();
    Dimension screenSize = kit.getScreenSize();
    Dimension windowSize = window.getSize();
    if (windowSize.height > screenSize.height) {
      windowSize.height = screenSize.height;
    }
    if (windowSize.width > screenSize.width) {
      windowSize.width = screenSize.width;
    }
    // Splits the spare screen space in half; for example, 300x150 on a 1024x768 screen gives (362,
    // 309). The clamps above edit only the copy from getSize(), which keeps an oversized window at
    // 0 rather than at a negative position.
    window.setLocation( (screenSize.width - windowSize.width) / 2,
                       (screenSize.height - windowSize.height) / 2);

  }
}
