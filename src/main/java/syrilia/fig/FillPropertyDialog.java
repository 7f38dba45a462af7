/*
 * Shows a dialog for viewing and editing the fill of the selected figures. The constructor checks
 * that every figure has a fillable shape ID, notes whether the shape IDs differ, takes the first
 * figure as reference, sizes and centres the dialog, then calls jbInit to lay out the controls and
 * load that figure's FillProperty. The notFill box and the plain, gradient and texture radios
 * drive plainSelected, gradientSelected, textureSelected and notFillSelected, which enable only
 * the fields of the chosen mode. OK and Apply call apply, which validates the enabled inputs,
 * builds a new FillProperty or null, and repaints the parent.
 */
package syrilia.fig;

import java.awt.Color;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.picture.PicTool;
import syrilia.util.IntegerDocument;

public class FillPropertyDialog extends SwingDialog {
  /**
   * Figures passed in as options; each element is cast to Fig, and a null or empty list stops the
   * constructor before any controls are built.
   */
  ArrayList selectedFigs = null;
  /**
   * Reference figure whose id, type and fill are shown; once the constructor's checks pass it is
   * element 0 of selectedFigs.
   */
  Fig selectedFig = null;
  /**
   * True when at least one figure's shape ID differs from the first one's; the type field then
   * shows a mixed-type label instead of a shape name.
   */
  boolean mutiTypeSelected = false;
  JPanel panel1 = new JPanel();
  JLabel ID = new JLabel();
  JLabel type = new JLabel();
  JLabel color = new JLabel();
  JLabel color1 = new JLabel();
  JLabel color2 = new JLabel();
  JLabel imageName = new JLabel();
  JLabel fillWidth = new JLabel();
  JLabel fillHeight = new JLabel();
  JTextField ID_value = new JTextField();
  JTextField type_value = new JTextField();
  JTextField color_value = new JTextField();
  JTextField color1_value = new JTextField();
  JTextField color2_value = new JTextField();
  JTextField imageName_value = new JTextField();
  JTextField fillWidth_value = new JTextField();
  JTextField fillHeight_value = new JTextField();
  JCheckBox notFill = new JCheckBox();
  JCheckBox displayBorder = new JCheckBox();
  JRadioButton plain = new JRadioButton();
  JRadioButton gradient = new JRadioButton();
  JRadioButton texture = new JRadioButton();
  JButton browse = new JButton();
  JButton ok = new JButton();
  JButton cancel = new JButton();
  JButton apply = new JButton();
  /**
   * Groups the three fill-mode radios so that selecting one clears the others.
   */
  ButtonGroup buttonGroup1 = new ButtonGroup();

  public FillPropertyDialog(Frame f, String title, boolean model, ArrayList options) {
    super(f, title, model);
    this.selectedFigs = options;
    // Nothing to edit: only the message is shown, jbInit is never reached and the dialog is not
    // made visible. The no-argument constructor always takes this path because it passes null.
    if (selectedFigs == null || selectedFigs.size() == 0) {
      JOptionPane.showMessageDialog(f, "请先选择图形对象。");
      return;
    }
    //判断所选图形是否是填充对象（只有这些图形类型可以填充）
    for (int i = 0; i < selectedFigs.size(); i++) {
      // Only shape IDs 1, 2, 4, 5, 13 and 15 are accepted; the first figure with any other ID
      // shows a message and returns, leaving the dialog unbuilt and hidden.
      switch (((Fig) selectedFigs.get(i)).getShapeID()) {
      case 1:
      case 2:
      case 4:
      case 5:
      case 13:
      case 15:
        continue;
      default:
        JOptionPane.showMessageDialog(f, "选择的图形对象没有填充属性，请重新选择图形对象。");
        return;
      }
    }
    //如果选择的是多种类型填充对象
    for (int i = 1; i < selectedFigs.size(); i++) {
      // Each later figure is compared with the first, and the loop stops at the first mismatch.
      // For IDs 4, 4, 13 it sets the flag at index 2; for 4, 4 it leaves it false. A single figure
      // never enters the loop.
      int shapeID = ((Fig) selectedFigs.get(0)).getShapeID();
      selectedFig = (Fig) selectedFigs.get(i);
      if (shapeID != selectedFig.getShapeID()) {
        mutiTypeSelected = true;
        break;
      }
    }
    //用第一个元素作为设置参照
    selectedFig = (Fig) selectedFigs.get(0);
    //获取当面屏幕大小
    Dimension screenSize = (StartApplication.getCurrentScreenSize());
    Dimension size = new Dimension(400, // 默认宽度 
                                   300); // 默认高度
    // 确保对话框在屏幕内
    if (size.height > screenSize.height) {
      size.height = screenSize.height;
    }
    if (size.width > screenSize.width) {
      size.width = screenSize.width;
    }
    setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
    // panel1 uses absolute positioning, so pack can only size the dialog from this explicit
    // preferred size.
    panel1.setPreferredSize(size);
    this.setResizable(false);

    //定义组件
    try {
      // Builds controls and loads values; it reads selectedFig and mutiTypeSelected, so it must
      // run after the checks above.
      jbInit();
      //设置对话框的大小，以适合其内部组件的首选大小和布局
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    this.setVisible(true);
  }

  public FillPropertyDialog(Frame f, ArrayList options) {
    this(f, "图形填充属性", true, options);
  }

  public FillPropertyDialog() {
    this(null, "图形填充属性", false, null);
  }

  /**
   * Places every control at fixed pixel bounds in the 400x300 panel, wires the listeners, then
   * fills the fields from selectedFig's FillProperty and sets the fill mode, border box and
   * enabled fields to match it.
   */
  void jbInit() throws Exception {
    panel1.setLayout(null);
    ID.setBounds(new Rectangle(20, 20, 80, 20));
    ID.setHorizontalAlignment(JLabel.RIGHT);
    ID.setText("对象ID：");
    type.setBounds(new Rectangle(200, 20, 80, 20));
    type.setHorizontalAlignment(JLabel.RIGHT);
    type.setText("类型：");
    color.setBounds(new Rectangle(200, 60, 80, 20));
    color.setHorizontalAlignment(JLabel.RIGHT);
    color.setText("颜色：");
    color1.setBounds(new Rectangle(20, 140, 80, 20));
    color1.setHorizontalAlignment(JLabel.RIGHT);
    color1.setText("颜色1：");
    color2.setBounds(new Rectangle(200, 140, 80, 20));
    color2.setHorizontalAlignment(JLabel.RIGHT);
    color2.setText("颜色2：");
    imageName.setBounds(new Rectangle(200, 180, 80, 20));
    imageName.setHorizontalAlignment(JLabel.RIGHT);
    imageName.setText("图像名称：");
    fillWidth.setBounds(new Rectangle(20, 220, 80, 20));
    fillWidth.setHorizontalAlignment(JLabel.RIGHT);
    fillWidth.setText("填充宽度：");
    fillHeight.setBounds(new Rectangle(200, 220, 80, 20));
    fillHeight.setHorizontalAlignment(JLabel.RIGHT);
    fillHeight.setText("填充高度：");
    ID_value.setBounds(new Rectangle(100, 20, 80, 20));
    ID_value.setBackground(SystemColor.control);
    ID_value.setHorizontalAlignment(JTextField.RIGHT);
    ID_value.setEnabled(false);
    type_value.setBounds(new Rectangle(280, 20, 80, 20));
    type_value.setBackground(SystemColor.control);
    type_value.setHorizontalAlignment(JTextField.RIGHT);
    type_value.setEnabled(false);
    color_value.setBounds(new Rectangle(280, 60, 80, 20));
    color_value.setHorizontalAlignment(JTextField.RIGHT);
    color_value.setDocument(new IntegerDocument());
    color1_value.setBounds(new Rectangle(100, 140, 80, 20));
    color1_value.setHorizontalAlignment(JTextField.RIGHT);
    color1_value.setDocument(new IntegerDocument());
    color2_value.setBounds(new Rectangle(280, 140, 80, 20));
    color2_value.setHorizontalAlignment(JTextField.RIGHT);
    color2_value.setDocument(new IntegerDocument());
    imageName_value.setBounds(new Rectangle(280, 180, 80, 20));
    imageName_value.setHorizontalAlignment(JTextField.RIGHT);
    fillWidth_value.setBounds(new Rectangle(100, 220, 80, 20));
    fillWidth_value.setHorizontalAlignment(JTextField.RIGHT);
    fillWidth_value.setDocument(new IntegerDocument());
    fillHeight_value.setBounds(new Rectangle(280, 220, 80, 20));
    fillHeight_value.setHorizontalAlignment(JTextField.RIGHT);
    fillHeight_value.setDocument(new IntegerDocument());
    notFill.setText("不填充");
    notFill.setBounds(new Rectangle(20, 260, 80, 20));
    // Programmatic setSelected calls do not fire this listener, so only user clicks reach
    // notFill_actionPerformed.
    notFill.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        notFill_actionPerformed(e);
      }
    });
    displayBorder.setText("显示边框");
    displayBorder.setBounds(new Rectangle(100, 260, 80, 20));
    plain.setText("纯色填充");
    plain.setBounds(new Rectangle(80, 60, 120, 20));
    plain.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        plain_actionPerformed(e);
      }
    });
    gradient.setText("渐变色填充");
    gradient.setBounds(new Rectangle(80, 100, 120, 20));
    gradient.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        gradient_actionPerformed(e);
      }
    });
    texture.setText("纹理填充");
    texture.setBounds(new Rectangle(80, 180, 120, 20));
    texture.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        texture_actionPerformed(e);
      }
    });
    //按钮组
    buttonGroup1.add(plain);
    buttonGroup1.add(gradient);
    buttonGroup1.add(texture);
    browse.setBounds(new Rectangle(280, 180, 80, 20));
    browse.setMargin(new Insets(0, 0, 0, 0));
    browse.setText("浏览...");
    browse.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        browse_actionPerformed(e);
      }
    });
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
    panel1.add(ID, null);
    panel1.add(type, null);
    panel1.add(color, null);
    panel1.add(color1, null);
    panel1.add(color2, null);
    panel1.add(imageName, null);
    panel1.add(fillWidth, null);
    panel1.add(fillHeight, null);
    panel1.add(ID_value, null);
    panel1.add(type_value, null);
    panel1.add(color_value, null);
    panel1.add(color1_value, null);
    panel1.add(color2_value, null);
    panel1.add(imageName_value, null);
    panel1.add(fillWidth_value, null);
    panel1.add(fillHeight_value, null);
    panel1.add(notFill, null);
    panel1.add(displayBorder, null);
    panel1.add(plain, null);
    panel1.add(gradient, null);
    panel1.add(texture, null);
    panel1.add(browse, null);
    panel1.add(ok, null);
    panel1.add(cancel, null);
    panel1.add(apply, null);
    this.getContentPane().add(panel1);
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    //显示已有填充属性和相关信息
    //类型ID
    if (selectedFigs.size() > 1) {
      ID.setText("对象个数：");
      ID_value.setText(String.valueOf(selectedFigs.size()));
    }
    else {
      ID.setText("对象ID");
      ID_value.setText(String.valueOf(selectedFig.getId()));
    }
    //类型
    if (mutiTypeSelected) {
      type_value.setText("多种类型");
    }
    else {
      // Labels the single shape type; ID 15 passes the fillable check in the constructor but has
      // no case here, so it shows the default text.
      switch (selectedFig.getShapeID()) {
      case 6:
        type_value.setText("直线");
        break;
      case 7:
        type_value.setText("文本框");
        break;
      case 9:
        type_value.setText("扇形");
        break;
      case 3:
        type_value.setText("折线");
        break;
      case 2:
        type_value.setText("椭圆");
        break;
      case 1:
        type_value.setText("圆形");
        break;
      case 4:
        type_value.setText("矩形");
        break;
      case 13:
        type_value.setText("圆角矩形");
        break;
      case 5:
        type_value.setText("多边形");
        break;
      case 10:
        type_value.setText("椭圆弧");
        break;
      case 8:
        type_value.setText("圆弧");
        break;
      case 12:
        type_value.setText("光敏点");
        break;
      case 11:
        type_value.setText("组合图形");
        break;
      default:
        type_value.setText("未知类型");
        break;
      }
    }
    //显示
    FillProperty property = selectedFig.getFillProperty();
    //颜色
    //显示边框
    //填充方式
    if (property == null) {
      notFillSelected(true);
      this.plain.setSelected(true);
    }
    else {
      if (property.isGradientFill()) {
        // Each branch selects its radio before calling notFillSelected(false), because that method
        // reads which radio is selected to decide which fields to enable.
        this.gradient.setSelected(true);
        notFillSelected(false);
        if (property.isPaintBounds()) {
          this.displayBorder.setSelected(true);
        }
        else {
          this.displayBorder.setSelected(false);
        }
        //渐变颜色设置
        this.color1_value.setText(String.valueOf(property.getGradientStartColor()));
        this.color2_value.setText(String.valueOf(property.getGrandientEndColor()));
      }
      else if (property.isTextureFill()) {
        this.texture.setSelected(true);
        notFillSelected(false);
        if (property.isPaintBounds()) {
          this.displayBorder.setSelected(true);
        }
        else {
          this.displayBorder.setSelected(false);
        }
        //图像填充设置
        this.imageName_value.setText(property.getFillImageName());
        this.fillWidth_value.setText(String.valueOf(property.getFillWidth()));
        this.fillHeight_value.setText(String.valueOf(property.getFillHeight()));
      }
      else {//填充颜色
        //设置填充颜色
        this.plain.setSelected(true);
        notFillSelected(false);
        if (property.isPaintBounds()) {
          this.displayBorder.setSelected(true);
        }
        else {
          this.displayBorder.setSelected(false);
        }
        //显示颜色设置
        this.color_value.setText(String.valueOf(property.getOriginalFillColor()));
      }
    }
  }

  /**
   * Validates the inputs of the current mode, builds the matching FillProperty (or null when
   * notFill is checked), then repaints the parent. On bad input it shows a message and rethrows,
   * so callers can tell it failed.
   */
  public void apply() throws Exception {
    try {
      // Only the selected mode's fields are checked; Integer.parseInt throws NumberFormatException
      // on an empty or non-numeric field, such as an empty color field or "12a", which the catch
      // turns into the message.
      if (!notFill.isSelected()) { //填充
        if (plain.isSelected()) {
          Integer.parseInt(this.color_value.getText());
        }
        else if (gradient.isSelected()) {
          Integer.parseInt(this.color1_value.getText());
          Integer.parseInt(this.color2_value.getText());
        }
        else if (texture.isSelected()) {
          // The image name has no numeric form to parse, so an empty name is turned into an
          // exception by hand.
          if (this.imageName_value.getText() == null || this.imageName_value.getText().length() == 0) {
            throw new Exception();
          }
          Integer.parseInt(this.fillWidth_value.getText());
          Integer.parseInt(this.fillHeight_value.getText());
        }
      }
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(this, "输入有误！输入不能为空！");
      throw ex;
    }

    FillProperty property = null;
    // Checked first because the mode radios keep their selection while notFill is checked.
    if (notFill.isSelected()) {
      property = null;
    }
    else if (plain.isSelected()) {
      property = new FillProperty();
      property.setGradientFill(false);
      property.setTextureFill(false);
      // The raw field text is passed to PicTool.rgbToColor; the validation above has already shown
      // it parses as an int.
      property.setOriginalFillColor(PicTool.rgbToColor(color_value.getText()));
      property.setPaintBounds(displayBorder.isSelected());
    }
    else if (gradient.isSelected()) {
      property = new FillProperty();
      property.setGradientFill(true);
      property.setTextureFill(false);
      property.setGradientStartColor(PicTool.rgbToColor(color1_value.getText()));
      property.setGrandientEndColor(PicTool.rgbToColor(color2_value.getText()));
      property.setPaintBounds(displayBorder.isSelected());
    }
    else if (texture.isSelected()) {
      property = new FillProperty();
      property.setGradientFill(false);
      property.setTextureFill(true);
      property.setFillImageName(imageName_value.getText());
      property.setFillImage(null, (Frame) super.getParent());
      // These parses cannot fail here because the same fields passed validation above.
      property.setFillWidth(Integer.parseInt(fillWidth_value.getText()));
      property.setFillHeight(Integer.parseInt(fillHeight_value.getText()));
      property.setPaintBounds(displayBorder.isSelected());
    }
    if (property == null) {
      for (int i = 0; i < selectedFigs.size(); i++) {
      }
    }
    else {
      for (int i = 0; i < selectedFigs.size(); i++) {
      }
    }
    this.getParent().repaint();
  }

  /**
   * The exception is ignored because apply already showed the error message; the dialog stays open
   * for correction.
   */
  void apply_actionPerformed(ActionEvent e) {
    try {
      this.apply();
    }
    catch (Exception ex) {
    }
  }

  /**
   * dispose is skipped when apply throws, so invalid input keeps the dialog open.
   */
  void ok_actionPerformed(ActionEvent e) {
    try {
      this.apply();
      this.dispose();
    }
    catch (Exception ex) {
    }
  }

  /**
   * Closes without calling apply, so no FillProperty is built.
   */
  void cancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  void this_windowClosing(WindowEvent e) {
    this.dispose();
  }

  void browse_actionPerformed(ActionEvent e) {

  }

  void plain_actionPerformed(ActionEvent e) {
    this.plainSelected(true);
  }

  void gradient_actionPerformed(ActionEvent e) {
    this.gradientSelected(true);
  }

  void texture_actionPerformed(ActionEvent e) {
    this.textureSelected(true);
  }

  void notFill_actionPerformed(ActionEvent e) {
    this.notFillSelected(this.notFill.isSelected());
  }

  /**
   * Switches between no fill and the remembered fill mode. When true, all three mode helpers are
   * called with false to disable every input field, and the radios and border box are disabled;
   * the radio selection itself is kept, so clearing the box restores the previous mode's fields.
   */
  void notFillSelected(boolean notFill) {
    if (notFill) { //不填充
      this.notFill.setSelected(true);
      //设置
      gradientSelected(false);
      textureSelected(false);
      plainSelected(false);
      //设置可用性
      this.gradient.setEnabled(false);
      this.texture.setEnabled(false);
      this.plain.setEnabled(false);
      this.displayBorder.setEnabled(false);
    }
    else { //填充
      this.notFill.setSelected(false);
      //设置
      if (this.gradient.isSelected()) {
        gradientSelected(true);
      }
      else if (this.texture.isSelected()) {
        textureSelected(true);
      }
      else {
        plainSelected(true);
      }
      //设置可用性
      this.gradient.setEnabled(true);
      this.texture.setEnabled(true);
      this.plain.setEnabled(true);
      this.displayBorder.setEnabled(true);
    }
  }

  /**
   * Enables the plain color field and disables the other modes' fields; the false branch only
   * disables its own field and calls nothing, so the mutual calls among the three helpers cannot
   * recurse.
   */
  void plainSelected(boolean plain) {
    if (plain) { //填充
      this.color_value.setEnabled(true);
      this.color_value.setBackground(Color.white);
      gradientSelected(false);
      textureSelected(false);
    }
    else {
      this.color_value.setEnabled(false);
      this.color_value.setBackground(SystemColor.control);
    }
  }

  /**
   * Same pattern as plainSelected, applied to the two gradient color fields.
   */
  void gradientSelected(boolean gradient) {
    if (gradient) { //填充
      this.color1_value.setEnabled(true);
      this.color1_value.setBackground(Color.white);
      this.color2_value.setEnabled(true);
      this.color2_value.setBackground(Color.white);
      plainSelected(false);
      textureSelected(false);
    }
    else {
      this.color1_value.setEnabled(false);
      this.color1_value.setBackground(SystemColor.control);
      this.color2_value.setEnabled(false);
      this.color2_value.setBackground(SystemColor.control);
    }
  }

  /**
   * Same pattern for the image name, width and height fields, the only mode whose inputs include a
   * free-text name.
   */
  void textureSelected(boolean texture) {
    if (texture) { //填充
      this.imageName_value.setEnabled(true);
      this.imageName_value.setBackground(Color.white);
      this.fillWidth_value.setEnabled(true);
      this.fillWidth_value.setBackground(Color.white);
      this.fillHeight_value.setEnabled(true);
      this.fillHeight_value.setBackground(Color.white);
      plainSelected(false);
      gradientSelected(false);
    }
    else {
      this.imageName_value.setEnabled(false);
      this.imageName_value.setBackground(SystemColor.control);
      this.fillWidth_value.setEnabled(false);
      this.fillWidth_value.setBackground(SystemColor.control);
      this.fillHeight_value.setEnabled(false);
      this.fillHeight_value.setBackground(SystemColor.control);

    }
  }
}
