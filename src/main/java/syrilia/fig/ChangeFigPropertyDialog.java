/*
 * Shows and edits line style, line width, colour, zoom scale and rotate scale for a list of
 * selected figures in a Swing dialog laid out at fixed positions. The constructor checks the list,
 * works out whether all figures share one shape ID, sizes and centres the dialog, builds it with
 * jbInit and shows it. jbInit fills every field from the first figure only. apply validates all
 * five fields before writing them to each figure, calling adjust on each and repainting the
 * parent. OK disposes only after apply succeeds, Apply keeps the dialog open, and Cancel or
 * closing the window disposes without changes.
 */
package syrilia.fig;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.picture.PicTool;
import syrilia.util.IntegerDocument;

public class ChangeFigPropertyDialog extends SwingDialog
{
  /**
   * Holds the figures to edit. Element 0 supplies the values shown, and every element receives the
   * applied values.
   */
  ArrayList selectedFigs = null;
  /**
   * Reused as a cursor by the constructor and apply loops. jbInit needs it to point at element 0,
   * which the constructor sets after its loop.
   */
  Fig selectedFig = null;
  /**
   * Becomes true when any selected figure's shape ID differs from the first one's. The type field
   * then shows a mixed-type label and the fill button stays hidden.
   */
  boolean mutiTypeSelected = false;
  JPanel panel1 = new JPanel();
  JLabel ID = new JLabel();
  JLabel type = new JLabel();
  JLabel line_style = new JLabel();
  JLabel line_width = new JLabel();
  JLabel color = new JLabel();
  JLabel zoom_scale = new JLabel();
  JLabel rotate_scale = new JLabel();
  JTextField ID_value = new JTextField();
  JTextField type_value = new JTextField();
  JTextField line_style_value = new JTextField();
  JTextField line_width_value = new JTextField();
  JTextField color_value = new JTextField();
  JTextField zoom_scale_value = new JTextField();
  JTextField rotate_scale_value = new JTextField();
  JButton fillProperty = new JButton();
  JButton ok = new JButton();
  JButton cancel = new JButton();
  JButton apply = new JButton();

  public ChangeFigPropertyDialog(Frame frame, String string, boolean flag, ArrayList list)
  {
    super(frame, string, flag);
    selectedFigs = list;
    // A null or empty list shows a message and returns before any component is built or the dialog
    // is shown.
    if(selectedFigs == null || selectedFigs.size() == 0)
    {
      JOptionPane.showMessageDialog(frame, "请先选择图形对象。");
      return;
    }
    else
    {
      // Compares each figure from index 1 onward with the first and stops at the first mismatch.
      // With a single figure the loop does not run and the flag stays false.
      for(int i = 1; i < selectedFigs.size(); i ++)
      {
        int shapeID = ((Fig)selectedFigs.get(0)).getShapeID();
        selectedFig = (Fig)selectedFigs.get(i);
       
        if(shapeID != selectedFig.getShapeID())
        {
          mutiTypeSelected = true;
          break;
        }
      }
    }
    selectedFig = (Fig)selectedFigs.get(0);
    Dimension dimension = StartApplication.getCurrentScreenSize();
    // The preferred size of 400x300 is clamped to the screen and then centred. On a 1024x768
    // screen the dialog is placed at (312, 234). The location is set before pack.
    Dimension dimension1 = new Dimension(400, 300);

    if(dimension1.height > dimension.height)
    {
      dimension1.height = dimension.height;
    }

    if(dimension1.width > dimension.width)
    {
      dimension1.width = dimension.width;
    }

    setLocation((dimension.width - dimension1.width) / 2, (dimension.height - dimension1.height) / 2);
    panel1.setPreferredSize(dimension1);
    setResizable(false);
    try
    {
      jbInit();
      pack();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    // When the modal flag is true, as the two-argument constructor passes, this call blocks until
    // dispose, so the constructor returns only after the dialog closes.
    setVisible(true);
  }

  public ChangeFigPropertyDialog(Frame frame, ArrayList list)
  {
    this(frame, "图形对象属性", true, list);
  }

  /**
   * Passes a null list, so construction stops at the select-figures message.
   */
  public ChangeFigPropertyDialog()
  {
    this(null, "图形对象属性", false, null);
  }

  /**
   * Uses absolute bounds on a null layout. Labels sit at x 20 or 200 and fields at x 100 or 280,
   * with rows 40 pixels apart, and the three action buttons share the row at y 260.
   */
  void jbInit() throws Exception
  {
    panel1.setLayout(null);
    ID.setBounds(new Rectangle(20, 20, 80, 20));
    ID.setHorizontalAlignment(SwingConstants.RIGHT);
    ID.setText("对象ID：");
    type.setBounds(new Rectangle(200, 20, 80, 20));
    type.setHorizontalAlignment(SwingConstants.RIGHT);
    type.setText("类型：");
    line_style.setBounds(new Rectangle(20, 60, 80, 20));
    line_style.setHorizontalAlignment(SwingConstants.RIGHT);
    line_style.setText("线型：");
    line_width.setBounds(new Rectangle(200, 60, 80, 20));
    line_width.setHorizontalAlignment(SwingConstants.RIGHT);
    line_width.setText("线宽：");
    color.setBounds(new Rectangle(20, 100, 80, 20));
    color.setHorizontalAlignment(SwingConstants.RIGHT);
    color.setText("颜色：");
    zoom_scale.setBounds(new Rectangle(20, 140, 80, 20));
    zoom_scale.setHorizontalAlignment(SwingConstants.RIGHT);
    zoom_scale.setText("放大倍数：");
    rotate_scale.setBounds(new Rectangle(200, 140, 80, 20));
    rotate_scale.setHorizontalAlignment(SwingConstants.RIGHT);
    rotate_scale.setText("旋转角度：");
    ID_value.setBounds(new Rectangle(100, 20, 80, 20));
    ID_value.setBackground(SystemColor.control);
    ID_value.setHorizontalAlignment(SwingConstants.RIGHT);
    ID_value.setEnabled(false);
    type_value.setBounds(new Rectangle(280, 20, 80, 20));
    type_value.setBackground(SystemColor.control);
    type_value.setHorizontalAlignment(SwingConstants.RIGHT);
    type_value.setEnabled(false);
    line_style_value.setBounds(new Rectangle(100, 60, 80, 20));
    line_style_value.setHorizontalAlignment(SwingConstants.RIGHT);
    line_style_value.setDocument(new IntegerDocument());
    line_width_value.setBounds(new Rectangle(280, 60, 80, 20));
    line_width_value.setHorizontalAlignment(SwingConstants.RIGHT);
    color_value.setBounds(new Rectangle(100, 100, 80, 20));
    color_value.setHorizontalAlignment(SwingConstants.RIGHT);
    color_value.setDocument(new IntegerDocument());
    zoom_scale_value.setBounds(new Rectangle(100, 140, 80, 20));
    zoom_scale_value.setHorizontalAlignment(SwingConstants.RIGHT);
    rotate_scale_value.setBounds(new Rectangle(280, 140, 80, 20));
    rotate_scale_value.setHorizontalAlignment(SwingConstants.RIGHT);
    fillProperty.setBounds(new Rectangle(280, 180, 80, 20));
    fillProperty.setMargin(new Insets(0, 0, 0, 0));
    fillProperty.setText("填充属性...");
    fillProperty.setVisible(false);
    fillProperty.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fillProperty_actionPerformed(e);
      }
    });
    ok.setBounds(new Rectangle(200, 260, 60, 20));
    ok.setText("确定");
    ok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ok_actionPerformed(e);
      }
    });
    cancel.setBounds(new Rectangle(260, 260, 60, 20));
    cancel.setText("取消");
    cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancel_actionPerformed(e);
      }
    });
    apply.setBounds(new Rectangle(320, 260, 60, 20));
    apply.setText("应用");
    apply.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        apply_actionPerformed(e);
      }
    });
    panel1.add(ID, null);
    panel1.add(type, null);
    panel1.add(line_style, null);
    panel1.add(line_width, null);
    panel1.add(color, null);
    panel1.add(zoom_scale, null);
    panel1.add(rotate_scale, null);
    panel1.add(type_value, null);
    panel1.add(ID_value, null);
    panel1.add(line_style_value, null);
    panel1.add(line_width_value, null);
    panel1.add(color_value, null);
    panel1.add(zoom_scale_value, null);
    panel1.add(rotate_scale_value, null);
    panel1.add(fillProperty, null);
    panel1.add(ok, null);
    panel1.add(cancel, null);
    panel1.add(apply, null);
    getContentPane().add(panel1);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        this_windowClosing(e);
      }
    });
    line_style_value.setText(String.valueOf(selectedFig.getLineStyle()));
    line_width_value.setText(String.valueOf(selectedFig.getLineWidth()));
    color_value.setText(String.valueOf(selectedFig.getOriginalColor()));
    zoom_scale_value.setText(String.valueOf(selectedFig.getZoomScale()));
    rotate_scale_value.setText(String.valueOf(selectedFig.getRotateScale()));
    // With several figures the ID row shows the number of objects instead of a single ID.
    if(selectedFigs.size() > 1)
    {
      ID.setText("对象个数：");
      ID_value.setText(String.valueOf(selectedFigs.size()));
    }
    else
    {
      ID.setText("对象ID");
      ID_value.setText(String.valueOf(selectedFig.getId()));
    }

    if(mutiTypeSelected)
    {
      type_value.setText("多种类型");
    }
    else
    {
      // Only shape IDs 1, 2, 4, 5 and 13 make the fill-property button visible. Other listed IDs
      // only name the type, and any other ID shows an unknown-type label.
      switch(selectedFig.getShapeID())
      {
        case 1:
          // 圆形
          type_value.setText("圆形");
          fillProperty.setVisible(true);
          break;
        case 2:
          // 椭圆
          type_value.setText("椭圆");
          fillProperty.setVisible(true);
          break;
        case 3:
          // 折线
          type_value.setText("折线");
          break;
        case 4:
          // 矩形
          type_value.setText("矩形");
          fillProperty.setVisible(true);
          break;
        case 5:
          // 多边形
          type_value.setText("多边形");
          fillProperty.setVisible(true);
          break;
        case 6:
          // 直线
          type_value.setText("直线");
          break;
        case 7:
          // 文本框
          type_value.setText("文本框");
          break;
        case 8:
          // 圆弧
          type_value.setText("圆弧");
          break;
        case 9:
          // 扇形
          type_value.setText("扇形");
          break;
        case 10:
          // 椭圆弧
          type_value.setText("椭圆弧");
          break;
        case 11:
          // 组合图形
          type_value.setText("组合图形");
          break;
        case 12:
          // 光敏点
          type_value.setText("光敏点");
          break;
        case 13:
          // 圆角矩形
          type_value.setText("圆角矩形");
          fillProperty.setVisible(true);
          break;
        default:
          type_value.setText("未知类型");
          break;
      }
    }
  }

  /**
   * Parses all five fields before touching any figure, so an empty or malformed entry leaves every
   * figure unchanged. The message is shown here and the exception is rethrown so the OK handler
   * can skip dispose.
   */
  public void apply() throws Exception
  {
    try
    {
      Integer.parseInt(line_style_value.getText());
      Float.parseFloat(line_width_value.getText());
      Integer.parseInt(color_value.getText());
      Float.parseFloat(zoom_scale_value.getText());
      Float.parseFloat(rotate_scale_value.getText());
    }
    catch (Exception exception) {
      JOptionPane.showMessageDialog(this, "输入有误！输入不能为空！");
      throw exception;
    }
    // Each figure gets the same five values, followed by a call to adjust. The parent is repainted
    // once after the loop.
    for(int i = 0; i < selectedFigs.size(); i ++)
    {
      selectedFig = (Fig)selectedFigs.get(i);
      selectedFig.setLineStyle(Byte.parseByte(line_style_value.getText()));
      selectedFig.setLineWidth(Float.parseFloat(line_width_value.getText()));
      selectedFig.setOriginalColor(PicTool.rgbToColor(color_value.getText()));
      selectedFig.setZoomScale(Float.parseFloat(zoom_scale_value.getText()));
      selectedFig.setRotateScale(Float.parseFloat(rotate_scale_value.getText()));
      selectedFig.adjust();
    }
    super.getParent().repaint();
  }

  /**
   * The exception is dropped because apply has already shown the message, and the dialog stays
   * open either way.
   */
  void apply_actionPerformed(ActionEvent e)
  {
    try
    {
      apply();
    }
    catch (Exception exception)
    {
    }
  }

  /**
   * dispose runs only when apply returns normally, so an invalid entry keeps the dialog open for
   * correction.
   */
  void ok_actionPerformed(ActionEvent e)
  {
    try
    {
      apply();
      dispose();
    }
    catch (Exception ex)
    {
    }
  }

  void cancel_actionPerformed(ActionEvent e)
  {
    dispose();
  }

  /**
   * Closing the window acts like Cancel, and no values are applied.
   */
  void this_windowClosing(WindowEvent e)
  {
    dispose();
  }

  void fillProperty_actionPerformed(ActionEvent e)
  {
  }
}
