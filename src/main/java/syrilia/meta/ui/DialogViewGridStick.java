/*
 * Edits the grid and Y-axis scale settings of one ItemStickView through a dialog with two tabs.
 * The constructor builds the widgets in jbInit, which ends by calling initDialog to copy the
 * view's current values into them. The OK, Cancel and Apply buttons all go through
 * actionPerformed. Apply and OK run preCalculate, which parses and checks the text fields into the
 * _y fields, and only when it succeeds do those values go back to the view before a redraw.
 * Cancelling or closing the window disposes the dialog and redraws without touching the view.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.SwingDialog;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemStickView;

/**
 * 网格线格式的对话框
 */
public class DialogViewGridStick
    extends SwingDialog
    implements ActionListener, ChangeListener {
  private JButton okButton = new JButton("确定");
  private JButton cancelButton = new JButton("取消");

  private JButton applyButton = new JButton("应用");

  private JPanel mainPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();

  JTabbedPane tabbedPane = new JTabbedPane();
  JPanel Paneltu = new JPanel();
  JPanel Panelke = new JPanel();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  TitledBorder titledBorder1;

  TitledBorder titledBorder2;
  GridLayout gridLayout1 = new GridLayout();
  JTextField _ySecScaleTextField = new JTextField();
  JLabel jLabel1 = new JLabel();
  JTextField _yPriTF = new JTextField();
  JLabel jLabel3 = new JLabel();
  JTextField _yMinValueTF = new JTextField();
  JLabel jLabel4 = new JLabel();
  JTextField _yMaxValueTF = new JTextField();
  JLabel jLabel5 = new JLabel();
  JTextField _yUnitTF = new JTextField();
  JLabel jLabel6 = new JLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel time = new JLabel("扫描间隔(秒)");
  JTextField scaneTime = new JTextField();

  JPanel jPanel4 = new JPanel();
  /**
   * Parsed copies of the scale fields: preCalculate writes them and applyButton_Clicked reads
   * them, so they hold the current input only after preCalculate has returned true.
   */
  String _yUnit;
  double _yMaxValue;
  double _yMinValue;
  double _yPriScale;
  double _ySecScale;

  private ItemStickView _itemStickView;
  protected ColorPalette _gridColorPalette = new ColorPalette();
  TitledBorder titledBorder4;
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  GridLayout gridLayout2 = new GridLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  private JLabel startPoint = new JLabel();
  private JTextField startPointTextField = new JTextField();
  JCheckBox _gridCB = new JCheckBox();
  JTextField _gridWidth = new JTextField();
  private JCheckBox displayValueComma = new JCheckBox("数据中不显示逗号");

  public DialogViewGridStick(ItemStickView itemStickView) {
    super(Globals.getMetaEditorFrame());

    this.setTitle("网格线格式");

    _itemStickView = itemStickView;

    // A failure while building the widgets is only printed, and the dialog is still packed, so it
    // can appear partly built.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // pack sizes the window from getPreferredSize, which this class fixes at 300 by 300.
    this.pack();
  }

  void jbInit() throws Exception {
    this.setResizable(false);

    titledBorder1 = new TitledBorder("X轴");

    titledBorder2 = new TitledBorder("Y轴");

    titledBorder4 = new TitledBorder("网格线颜色");

    mainPanel.setLayout(new BorderLayout());

    Paneltu.setLayout(borderLayout2);
    Panelke.setLayout(borderLayout1);
    jPanel1.setPreferredSize(new Dimension(140, 10));
    jPanel1.setLayout(gridLayout1);

    // Zero rows with two columns lets the grid grow downward, pairing each label with its field;
    // the fifteen components added below fill seven rows, and the comma checkbox sits alone on the
    // last row.
    gridLayout1.setColumns(2);
    gridLayout1.setRows(0);

    jLabel1.setText("副刻度：");
    jLabel3.setText("主刻度：");
    jLabel4.setText("最小值：");
    jLabel5.setText("最大值：");
    jLabel6.setText("单位：");

    jPanel4.setBorder(titledBorder4);

    jPanel4.setPreferredSize(new Dimension(160, 10));
    jPanel4.setLayout(borderLayout4);

    jPanel3.setLayout(borderLayout3);

    Panelke.setPreferredSize(new Dimension(200, 10));
    titledBorder2.setTitle("植（Y）轴");

    startPoint.setText("起始点：");
    this.getContentPane().add(mainPanel);

    mainPanel.add(buttonPanel, BorderLayout.SOUTH);

    buttonPanel.add(okButton, null);
    okButton.addActionListener(this);

    buttonPanel.add(cancelButton, null);
    cancelButton.addActionListener(this);

    buttonPanel.add(applyButton, null);

    mainPanel.add(tabbedPane, BorderLayout.CENTER);

    tabbedPane.add(Paneltu, "图案");
    tabbedPane.add(Panelke, "刻度");

    Panelke.add(jPanel1, BorderLayout.CENTER);

    jPanel1.add(jLabel6, null);
    jPanel1.add(_yUnitTF, null);
    jPanel1.add(jLabel5, null);
    jPanel1.add(_yMaxValueTF, null);
    jPanel1.add(jLabel4, null);
    jPanel1.add(_yMinValueTF, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(_yPriTF, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(_ySecScaleTextField, null);
    jPanel1.add(startPoint, null);
    jPanel1.add(startPointTextField, null);
    jPanel1.add(time);
    jPanel1.add(scaneTime);
    JPanel commaPanel = new JPanel();
    commaPanel.add(displayValueComma);
    jPanel1.add(commaPanel);
    // The scan interval always starts at 5 seconds here; initDialog does not load it from the
    // view, so each opening shows 5 whatever stepTime holds.
    scaneTime.setText("5");

    applyButton.addActionListener(this);

    Paneltu.add(jPanel3, BorderLayout.CENTER);

    _gridCB.setText("显示纵向网格线");

    _gridWidth.setPreferredSize(new Dimension(60, 25));

    JLabel gridWidthLabel = new JLabel("网格宽度：");

    JPanel gridPanel = new JPanel();
    gridPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
    gridPanel.add(_gridCB);
    gridPanel.add(gridWidthLabel);
    gridPanel.add(_gridWidth);
    jPanel3.add(gridPanel, BorderLayout.NORTH);
    jPanel3.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(_gridColorPalette, BorderLayout.CENTER);

    // initDialog must run after every widget exists, since it writes straight into them.
    initDialog();
    startPointTextField.setText(String.valueOf(_itemStickView.startPoint));
  }

  private void initDialog() {
    _gridCB.setSelected(_itemStickView.isShowVerticalLine());
    _gridWidth.setText(String.valueOf(_itemStickView.getGridWidth()));
    _gridColorPalette.setColor(_itemStickView.getGridColor());

    _yPriTF.setText(Double.toString(_itemStickView.getYPriScale()));
    _ySecScaleTextField.setText(Double.toString(_itemStickView.getYSecScale()));
    _yUnitTF.setText(_itemStickView.getYUnit());
    _yMaxValueTF.setText(Double.toString(_itemStickView.getYMaxValue()));
    _yMinValueTF.setText(Double.toString(_itemStickView.getYMinValue()));
    startPointTextField.setText(String.valueOf(_itemStickView.startPoint));
    this.displayValueComma.setSelected(_itemStickView.isHideValueCommma());

  }

  /**
   * Closing the window acts like Cancel: the view is left as it was and the editor is redrawn.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
      Globals.redraw();
    }
    super.processWindowEvent(e);
  }

  public void stateChanged(ChangeEvent e) {}

  /**
   * Dispatches on object identity; jbInit registers this same listener on all three buttons.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (source == cancelButton) {
      cancelButton_Clicked(e);
    }
    if (source == applyButton) {
      applyButton_Clicked(e);
    }
    if (source == okButton) {
      okButton_Clicked(e);
    }
  }

  void cancelButton_Clicked(ActionEvent e) {
    dispose();
    Globals.redraw();
  }

  /**
   * Nothing is written to the view unless preCalculate accepts every field.
   */
  void applyButton_Clicked(ActionEvent e) {
    if (preCalculate()) {
      _itemStickView.setYCoord(_yMaxValue, _yMinValue, _yPriScale, _ySecScale);
      _itemStickView.setGridColor(_gridColorPalette.getColor());
      _itemStickView.setShowVerticalLine(_gridCB.isSelected());
      _itemStickView.setHideValueCommma(displayValueComma.isSelected());

      // A grid width that is not an integer falls back to 25 instead of stopping the apply.
      try {
        _itemStickView.setGridWidth(Integer.valueOf(_gridWidth.getText()));
      }
      catch (Exception exp) {
        _itemStickView.setGridWidth(25);
      }
      _itemStickView.setYUnit(_yUnit);
      // Seconds become whole milliseconds, so 0.5 gives 500 and 5 gives 5000; preCalculate has
      // already parsed this text, so a bad value is reported there and does not throw here.
      _itemStickView.stepTime = (int) (1000 * Double.parseDouble(scaneTime.
          getText()));
      // The same interval is copied into ReadData.interval, so the change reaches that class as
      // well as this view.
      ReadData.interval = _itemStickView.stepTime;
      // 主刻度过密时限制为最多 20 格
      if ( ( (_yMaxValue - _yMinValue) / _yPriScale) > 20) {
        // The view first gets the typed primary scale, and it is then reset with a step of
        // range/20 if that gives more than 20 steps. For min 0, max 100 and primary 2 the ratio is
        // 50, so the step becomes 5. A zero primary with a positive range divides to infinity and
        // is clamped the same way. The _yPriScale field keeps the typed value.
        _itemStickView.setYCoord(_yMaxValue, _yMinValue,
                                 (_yMaxValue - _yMinValue) / 20, _ySecScale);
      }

      // preCalculate has already checked that this value parses and lies between the minimum and
      // the maximum.
      _itemStickView.startPoint = Double.parseDouble(startPointTextField.
          getText());
      Globals.redraw();
    }
  }

  void okButton_Clicked(ActionEvent e) {
    // The dialog is disposed after the apply step whether or not preCalculate accepted the input.
    applyButton_Clicked(e);
    dispose();
  }

  /**
   * 计算刻度
   */
  private boolean preCalculate() {
    // The checks run in order: maximum below minimum, then start point outside [min, max]. Each
    // failure shows its own message and returns false, and equal maximum and minimum pass. For min
    // 0, max 100 and start 120, the second check rejects.
    try {
      if (Double.parseDouble(_yMaxValueTF.getText()) <
          Double.parseDouble(_yMinValueTF.getText())) {
        JOptionPane.showMessageDialog(this, "逻辑错误：最大值小于最小值！");
        Toolkit.getDefaultToolkit().beep();
        return false;
      }
      if (Double.parseDouble(startPointTextField.getText()) >
          Double.parseDouble(_yMaxValueTF.getText())
          ||
          Double.parseDouble(startPointTextField.getText()) <
          Double.parseDouble(_yMinValueTF.getText())) {
        JOptionPane.showMessageDialog(this, "逻辑错误：起始点错误！");
        Toolkit.getDefaultToolkit().beep();
        return false;
      }
      // These parses only test the text: a bad number throws into the catch below, so
      // applyButton_Clicked never receives start point or interval text that cannot be parsed.
      Double.parseDouble(startPointTextField.getText());
      Double.parseDouble(scaneTime.getText());

      // The fields are assigned only after every check passes, so rejected input leaves the
      // earlier parsed values in place. The unit text is taken as typed, even when empty.
      _yMaxValue = Double.parseDouble(_yMaxValueTF.getText());
      _yMinValue = Double.parseDouble(_yMinValueTF.getText());
      _yPriScale = Double.parseDouble(_yPriTF.getText());
      _ySecScale = Double.parseDouble(_ySecScaleTextField.getText());
      _yUnit = _yUnitTF.getText();
      return true;
    }
    catch (Exception exp) {
      // Any parse failure in any numeric field ends here with the one generic message.
      JOptionPane.showMessageDialog(this, "输入数据有误");
      Toolkit.getDefaultToolkit().beep();
      return false;
    }

  }

  public Dimension getPreferredSize() {
    return new Dimension(300, 300);
  }
}
