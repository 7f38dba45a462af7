/*
 * Dialog that shows the live value of one key as two curves on tabs: a type 0 curve that sweeps
 * left to right and a type 1 curve that scrolls. Each tab holds a BrowserLineDrawPanel with its
 * own curve and line item, linked to each other in jbInit. The button creates a
 * ReadDataBrowserLine for this dialog on the first click and then switches its running flag, and
 * closing the window stops it. set_value copies the shown value from a figure of the owning
 * BrowserBaseFrame, and resizing scales the stored points by the change in dialog size.
 */
package syrilia.meta.mef;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.meta.ui.ReadDataBrowserLine;

public class BrowserLineFrame extends SwingDialog {

  /**
   * Last known dialog size, used as the baseline for the scale factor in this_componentResized.
   */
  double _width ;
  double _height ;
  BrowserBaseFrame _base;
  public DBlinkage dblink;
  /**
   * Null until the first start; after that the same reader is only paused and resumed.
   */
  ReadDataBrowserLine readDataBrowserLine = null;
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  public BrowserLineDrawPanel jPanel3;
  public BrowserLineDrawPanel jPanel4;
  BrowserItemCurve itemCurve1;
  BrowserItemCurve itemCurve2;
  BrowserItemLine itemLine1;
  BrowserItemLine itemLine2;
  int line_width ;
  int line_height ;
  JPanel jPanel5 = new JPanel();
  JLabel jLabel1 = new JLabel();
  GridLayout gridLayout1 = new GridLayout();
  public JTextField jTextField1 = new JTextField();
  JLabel jLabel3 = new JLabel();
  public JTextField jTextField3 = new JTextField();
  JButton jButton1 = new JButton();
  ImageIcon _image1 = UtilIcon.createIcon("start.gif");
  ImageIcon _image2 = UtilIcon.createIcon("stop.gif");
  String id;
  String des;
  String value;


  /**
   * The key and value are shown in the two read-only fields; any exception during setup is printed
   * and the dialog is still created.
   */
  public BrowserLineFrame(Frame frame, String title, boolean modal,String id,
                          String des,String value,DBlinkage dblink) {
    super(frame, title, modal);
    try {
      // _base is set only when frame is a BrowserBaseFrame.
      // Otherwise it stays null and set_value shows ERROR.
      if (frame instanceof BrowserBaseFrame)
        _base = (BrowserBaseFrame) frame;
      this.id=id;
      this.des=des;
      this.value=value;
      this.dblink=dblink;
      jbInit();
      this.jTextField1.setText(id);

      this.jTextField3.setText(value);

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void jbInit() throws Exception {
    jPanel3 = new BrowserLineDrawPanel();
    jPanel4 = new BrowserLineDrawPanel();
    this.setSize(400, 350);
    jPanel1.setLayout(borderLayout1);
    jPanel2.setLayout(borderLayout2);
    this.setTitle("即时曲线");
    this.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        this_componentResized(e);
      }
    });
    this.addWindowListener(new WindowAdapter() {

      public void windowClosed(WindowEvent e) {
        this_windowClosed(e);
      }

      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jTextField1.setHorizontalAlignment(SwingConstants.CENTER);
    jTextField3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("关键字");
    gridLayout1.setColumns(0);
    gridLayout1.setRows(1);
    jPanel5.setLayout(gridLayout1);
    jLabel3.setText("数值");
    jButton1.setText("");
    jButton1.setIcon(_image1);
    jButton1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jButton1_mouseClicked(e);
      }
    });
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel1, "定轴曲线");
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel2, "动轴曲线");
    jPanel2.add(jPanel4, BorderLayout.CENTER);
    this.getContentPane().add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(jLabel1, null);
    jPanel5.add(jTextField1, null);
    jPanel5.add(jLabel3, null);
    jPanel5.add(jTextField3, null);
    jPanel5.add(jButton1, null);
    // The panel has not been laid out yet, so these are 0; the curves only get a real size when
    // their panel paints.
    line_width = jPanel3.getWidth();
    line_height = jPanel3.getHeight();
    itemCurve1 = new BrowserItemCurve(0, 0, line_width, line_height,des);
    itemCurve1.setFillColor(BrowserItem.firstCurveColor);
    itemCurve2 = new BrowserItemCurve(0, 0, line_width, line_height,des);
    itemCurve2.setFillColor(BrowserItem.secondCurveColor);
    itemLine1 = new BrowserItemLine(0, 0, 0, 0);
    itemLine2 = new BrowserItemLine(0, 0, 0, 0);
    jPanel3.set_itemCurve(itemCurve1);
    jPanel3.set_itemLine(itemLine1);
    jPanel4.set_itemCurve(itemCurve2);
    jPanel4.set_itemLine(itemLine2);
    jPanel3.setsizeItemCurve();
    jPanel4.setsizeItemCurve();

    // Each line needs its curve before setData or paint, and each curve keeps its panel.
    itemLine1.setItemCurve(itemCurve1);
    itemLine2.setItemCurve(itemCurve2);
    itemCurve1.set_panel(jPanel3);
    itemCurve2.set_panel(jPanel4);
    itemCurve1.setType(0);
    itemCurve1.set_can_changed(true);
    itemCurve2.setType(1);
    itemCurve2.set_can_changed(true);
    BrowserItemCurve.istest = true;
    BrowserItemCurve.istest = true;
    jTextField1.setEditable(false);
    jTextField3.setEditable(false);
    jPanel3.repaint();
    jPanel4.repaint();
    // These hold the 400 by 350 size set above, the baseline for the first resize.
    _width = this.getWidth();
    _height =getHeight();
  }

  void this_windowClosed(WindowEvent e) {
  }

  /**
   * Only stops the reader; the object stays, so a later button click resumes it.
   */
  void this_windowClosing(WindowEvent e) {
    if (readDataBrowserLine != null) {
      readDataBrowserLine.setRunning(false);
    }
  }

  /**
   * Creates and starts the reader on the first call; every later call stops it and shows the start
   * icon, without starting it again.
   */
  public void start_thread() {
    if (readDataBrowserLine == null) {
      readDataBrowserLine = new ReadDataBrowserLine(this);
      readDataBrowserLine.setRunning(true);
      jButton1.setIcon(_image2);
    }
    else if (readDataBrowserLine != null) {
      readDataBrowserLine.setRunning(false);
      jButton1.setIcon(_image1);
    }

  }

  /**
   * Three states: no reader yet creates and starts one, a paused reader is resumed, a running one
   * is paused; the icon follows each change.
   */
  void jButton1_mouseClicked(MouseEvent e) {
    if (readDataBrowserLine == null) {
      readDataBrowserLine = new ReadDataBrowserLine(this);
      readDataBrowserLine.setRunning(true);
      jButton1.setIcon(_image2);
    }
    else if (!readDataBrowserLine.isRunning()) {
      readDataBrowserLine.setRunning(true);
      jButton1.setIcon(_image2);
    }
    else {
      readDataBrowserLine.setRunning(false);
      jButton1.setIcon(_image1);
    }
  }

  /**
   * The baseline is always updated, but points are scaled only once a reader exists; growing from
   * 400 to 800 wide gives width_x 2, so x 100 becomes 200.
   */
  void this_componentResized(ComponentEvent e) {
       double pre_width = _width;
    double pre_height = _height;
    _width = this.getWidth();
    _height = this.getHeight();
    if(readDataBrowserLine==null) return ;
    double width_x = _width / pre_width;
    double height_y = _height / pre_height;

    // Scales all 1441 slots, not just the ones in use, for both lines.
    for (int i = 0; i < 1441; i++) {
      itemLine1._xPoints[i] = itemLine1._xPoints[i] * width_x;
      itemLine1._yPoints[i] = itemLine1._yPoints[i] * height_y;
      itemLine2._xPoints[i] = itemLine2._xPoints[i] * width_x;
      itemLine2._yPoints[i] = itemLine2._yPoints[i] * height_y;
    }
  }



  /**
   * Finds the figure indexed under the link's id in the base frame's drawing; for shape id 111 it
   * shows the first text of its first child with shape id 81, and if no child matches the field is
   * left as it was.
   */
  public void set_value() {
    if(_base==null) {
      jTextField3.setText("ERROR");
      return ;
    }
    Fig fig = _base.getBrowser().getDrawPanel().getManager().
        getIndexFigs().get(new Long(dblink.getId()));
    if (fig.getShapeID() == 111) {
      FigPrimitive prim = (FigPrimitive) fig;
      for (int i = 0; i < prim.get_figs().size(); i++) {
        Fig f = (Fig) prim.get_figs().get(i);
        if (f.getShapeID() == 81) {
          FigTextbox text = (FigTextbox) f;
          this.jTextField3.setText( (String) text.getTexts().get(0));
          return;
        }
      }
    }
    else {
      this.jTextField3.setText("ERROR");
    }

  }


}
