/*
 * Shows a modal dialog for the open drawing's background color and canvas width and height, read
 * from the FileProperty of the owning frame's draw panel. The constructor finds that panel, sizes
 * and centers the window, lays out fixed-position fields, fills them with the current values and
 * shows itself. Apply and OK validate all three fields before writing any of them back, then
 * resize the panel to the new size times the screen scale. OK closes only after a successful
 * apply; Cancel and the window close button discard the edits.
 */
package syrilia.primitive.interaction;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.picture.PicTool;
import syrilia.primitive.BaseFrame;
import syrilia.primitive.FileProperty;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.util.IntegerDocument;

public class FilePropertyDialog
    extends SwingDialog {
  /**
   * Both are set only when the owner is a BaseFrame that has a draw panel open.
   */
  DrawPanel drawPanel = null;
  FileProperty fileProperty = null;

  JPanel panel1 = new JPanel();
  JLabel color = new JLabel();
  JLabel width = new JLabel();
  JLabel height = new JLabel();
  JTextField color_value = new JTextField();
  JTextField width_value = new JTextField();
  JTextField height_value = new JTextField();
  JButton ok = new JButton();
  JButton cancel = new JButton();
  JButton apply = new JButton();

  public FilePropertyDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);

    // With no owner frame the constructor stops here, so the dialog is never laid out or shown.
    if (frame == null) {
      return;
    }
    try {
      BaseFrame bf = (BaseFrame) frame;
      drawPanel = bf.getDrawPanel();
      // No open drawing: the user is told there is no file to show properties for, and the dialog
      // is not shown.
      if (drawPanel == null) {
        JOptionPane.showMessageDialog(frame, "没有文件，不能显示文件属性。");
        return;
      }
      fileProperty = drawPanel.getFileProperty();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    Dimension screenSize = StartApplication.getCurrentScreenSize(); //屏幕大小
    Dimension d = new Dimension(400, 300); //窗口大小
    if (d.height > screenSize.height) {
      d.height = screenSize.height;
    }
    if (d.width > screenSize.width) {
      d.width = screenSize.width;
    } //窗口大小设置在屏幕范围内
    // The window is centered from the requested size; on a 1920×1080 screen a 400×300 dialog goes
    // to (760, 390). pack then sizes the window around the panel, so window decorations make it
    // slightly larger than that.
    setLocation( (screenSize.width - d.width) / 2, (screenSize.height - d.height) / 2); //窗口居中
    panel1.setPreferredSize(d);

    setResizable(false); //固定窗口大小不可缩放
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // For a modal dialog setVisible(true) blocks, so the constructor returns only after the dialog
    // is closed.
    setVisible(true);
  }

  public FilePropertyDialog(Frame frame) {
    this(frame, "画素文件属性", true);
  }

  public FilePropertyDialog() {
    // Passes a null frame, so the early return above applies and nothing is shown.
    this(null, "画素文件属性", false);
  }

  /**
   * A null layout means every widget is placed at fixed pixel bounds inside the 400×300 panel,
   * with the buttons in a row near its bottom edge.
   */
  void jbInit() throws Exception {
    panel1.setLayout(null);
    color.setBounds(new Rectangle(20, 20, 80, 20));
    color.setHorizontalAlignment(SwingConstants.RIGHT);
    color.setText("背景颜色：");
    width.setBounds(new Rectangle(20, 60, 80, 20));
    width.setHorizontalAlignment(SwingConstants.RIGHT);
    width.setText("画布宽度：");
    height.setBounds(new Rectangle(200, 60, 80, 20));
    height.setHorizontalAlignment(SwingConstants.RIGHT);
    height.setText("画布高度：");
    color_value.setBounds(new Rectangle(100, 20, 80, 20));
    color_value.setHorizontalAlignment(SwingConstants.RIGHT);
    // Only the color field gets an IntegerDocument; the width and height fields accept any text
    // and are checked in apply.
    color_value.setDocument(new IntegerDocument());
    width_value.setBounds(new Rectangle(100, 60, 80, 20));
    width_value.setHorizontalAlignment(SwingConstants.RIGHT);
    height_value.setBounds(new Rectangle(280, 60, 80, 20));
    height_value.setHorizontalAlignment(SwingConstants.RIGHT);
    ok.setBounds(new Rectangle(200, 260, 60, 20));
    ok.setText("确定");
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ok_actionPerformed(e);
      }
    });
    cancel.setBounds(new Rectangle(260, 260, 60, 20));
    cancel.setText("取消");
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel_actionPerformed(e);
      }
    });
    apply.setBounds(new Rectangle(320, 260, 60, 20));
    apply.setText("应用");
    apply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        apply_actionPerformed(e);
      }
    });
    panel1.add(color, null);
    panel1.add(width, null);

    panel1.add(height, null);

    panel1.add(color_value, null);
    panel1.add(width_value, null);
    panel1.add(height_value, null);
    panel1.add(ok, null);
    panel1.add(cancel, null);
    panel1.add(apply, null);

    this.getContentPane().add(panel1);
    // Closing the window disposes it just like Cancel, so nothing is written back.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    // The color is shown as a decimal number of its 24 RGB bits with alpha masked off: white shows
    // as 16777215 and pure red (0xFF0000) as 16711680.
    color_value.setText(String.valueOf(fileProperty.getBackgroundColor().getRGB() & 0xFFFFFF));
    width_value.setText(String.valueOf(fileProperty.getDrawPanelWidth()));
    height_value.setText(String.valueOf(fileProperty.getDrawPanelHeight()));

  }

  /**
   * All three fields are parsed once before any write, so a bad or empty value changes nothing:
   * width "abc" raises NumberFormatException, the error message is shown and the exception is
   * rethrown to the button handler.
   */
  public void apply() throws Exception {
    try {
      Integer.parseInt(color_value.getText());
      Float.parseFloat(width_value.getText());
      Float.parseFloat(height_value.getText());
    }
    catch (Exception exp) {
      JOptionPane.showMessageDialog(this, "输入有误！输入不能为空！");
      throw exp;
    }
    fileProperty.setBackgroundColor(PicTool.intToColor(Integer.parseInt(color_value.getText())));
    fileProperty.setDrawPanelWidth(Float.parseFloat(width_value.getText()));
    fileProperty.setDrawPanelHeight(Float.parseFloat(height_value.getText()));

    drawPanel.setBackground(fileProperty.getBackgroundColor());
    // Canvas pixels are the logical size times the screen scale, truncated to int: width 500 at
    // scale 1.5 gives 750. setSize applies it at once, while the preferred size is what layout
    // uses later.
    drawPanel.setPreferredSize(new Dimension( (int) (drawPanel.getFileProperty().
        getDrawPanelWidth() *
                                                    PrimitiveApplicationProperty.
                                                    getApplicationProperty().
                                                    getScreenScale()),
                                             (int) (drawPanel.getFileProperty().
                                                    getDrawPanelHeight() *
                                                    PrimitiveApplicationProperty.getApplicationProperty().getScreenScale())));
    drawPanel.setSize(new Dimension( (int) (drawPanel.getFileProperty().
                                            getDrawPanelWidth() *
                                            PrimitiveApplicationProperty.
                                            getApplicationProperty().getScreenScale()),
                                    (int) (drawPanel.getFileProperty().
                                           getDrawPanelHeight() *
                                           PrimitiveApplicationProperty.
                                           getApplicationProperty().
                                           getScreenScale())));
    drawPanel.getBaseFrame().setVisible(true);

  }

  /**
   * The error was already shown inside apply, so it is dropped here and the dialog stays open.
   */
  void apply_actionPerformed(ActionEvent e) {
    try {
      apply();
    }
    catch (Exception exp) {
    }
  }

  /**
   * dispose runs only when apply succeeds; on bad input the dialog stays open for correction.
   */
  void ok_actionPerformed(ActionEvent e) {
    try {
      apply();
      dispose();
    }
    catch (Exception exp) {
    }
  }

  void cancel_actionPerformed(ActionEvent e) {
    dispose();
  }

  void this_windowClosing(WindowEvent e) {
    dispose();
  }
}
