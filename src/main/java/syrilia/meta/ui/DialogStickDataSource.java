/*
 * Lets the user edit the bar sticks of one ItemStickIdentity in a non-modal dialog: each stick's
 * title, order, data source, shape, solid or gradient colour, and up to three upper and three
 * lower limits. jbInit builds a data tab and a pattern tab, wires the listeners, and calls
 * initDialog. initDialog finds the layer's ItemStickView and loads the identity's stick vector
 * into both the name list and the combo box. Both views mirror that vector by index and are
 * refilled after every add, delete or move, and selecting in either one redisplays that stick
 * through displayStickAttri. Apply, OK, the colour and limit ok buttons and the palette listener
 * write form values back into the selected stick. Window events pass the vector to add_to_Editor,
 * which replaces the layer's sticks and rebuilds the database linkage from their field-bound
 * limits.
 */
package syrilia.meta.ui;

import agency.message.base.KeyID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import syrilia.SwingDialog;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.Item;
import syrilia.meta.mef.ItemStick;
import syrilia.meta.mef.ItemStickIdentity;
import syrilia.meta.mef.ItemStickView;
import syrilia.meta.mef.MetaDataPanel;
import syrilia.picture.interaction.DragAndDropManager.DropReceiverManager;
import syrilia.picture.interaction.DragAndDropManager.TextFieldTargetAdapter;

/**
 * Serves as its own listener for every dialog button and for list selection; actionPerformed tells
 * the buttons apart by event source.
 */
public class DialogStickDataSource
      extends SwingDialog
      implements ActionListener, ChangeListener, ListSelectionListener {
  /**
   * The sticks being edited, read from the identity in initDialog and handed back through
   * setVector in add_to_Editor; element i here is entry i in jList1 and item i in _stickCombo, so
   * any change of order or size must repopulate both views.
   */
  protected java.util.Vector _stickVector;
  protected ItemStickIdentity _itemStickIdentity;
  /**
   * The ItemStickView found in the current layer; while it is null, Apply, OK's apply step, the
   * colour listener BL and add_to_Editor return without writing anything.
   */
  protected ItemStickView _itemStickView = null;

  private JButton okButton = new JButton("确定");
  private JButton cancelButton = new JButton("取消");
  private JButton applyButton = new JButton("应用");

  private JPanel mainPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  MetaDataPanel dataPanel;
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel8 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel9 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout3 = new BorderLayout();
  /**
   * Lists the stick titles in vector order; its selected index drives Delete, Move Up, Move Down
   * and the limit ok button.
   */
  JList jList1 = new JList();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  JPanel jPanel12 = new JPanel();
  TitledBorder titledBorder1;
  GridLayout gridLayout2 = new GridLayout();
  JLabel jLabel3 = new JLabel();
  JTextField _keyWordTF = new JTextField();
  JLabel jLabel4 = new JLabel();
  JTextField _tableTF = new JTextField();
  JLabel jLabel5 = new JLabel();
  JTextField _dbTF = new JTextField();
  JLabel jLabel6 = new JLabel();
  JTextField _domainTF = new JTextField();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel13 = new JPanel();
  JPanel jPanel14 = new JPanel();
  GridLayout gridLayout3 = new GridLayout();
  JLabel jLabel2 = new JLabel();
  JTextField _titleTF = new JTextField();
  JPanel jPanel15 = new JPanel();
  GridLayout gridLayout4 = new GridLayout();
  JButton _addButton = new JButton();
  JButton _delButton = new JButton();
  JButton moveUpButton = new JButton("上移");
  JButton moveDownButton = new JButton("下移");
  JPanel jPanel19 = new JPanel();
  JPanel jPanel20 = new JPanel();
  GridLayout gridLayout5 = new GridLayout();
  BorderLayout borderLayout6 = new BorderLayout();

  JPanel jPanel16 = new JPanel();
  TitledBorder titledBorder2;
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel jPanel17 = new JPanel();
  JPanel jPanel18 = new JPanel();
  /**
   * Holds the same titles as jList1 on the pattern tab; its selected index picks the stick that
   * Apply, BL and the limit rows of displayStickAttri work on.
   */
  JComboBox _stickCombo = new JComboBox();
  JRadioButton _plainRB = new JRadioButton();
  GridLayout gridLayout6 = new GridLayout();
  JRadioButton _prismRB = new JRadioButton();
  TitledBorder titledBorder3;
  TitledBorder titledBorder10;
  BorderLayout borderLayout8 = new BorderLayout();
  /**
   * Solid fill colour of the selected stick; BL writes each change straight into that stick.
   */
  ColorPalette _stickColorPal = new ColorPalette();
  /**
   * Makes plain, prism and column shapes mutually exclusive; plain is selected at start in jbInit.
   */
  ButtonGroup _buttonGroup = new ButtonGroup();
  JRadioButton _columnRB = new JRadioButton();
  JRadioButton stickColorFillBtn = new JRadioButton();
  JRadioButton stickColorGradientBtn = new JRadioButton();
  JRadioButton gradientToCurValueBtn = new JRadioButton();
  JRadioButton gradientToMaxValueBtn = new JRadioButton();
  ColorButton gradientFromColorBtn = new ColorButton();
  ColorButton gradientToColorBtn = new ColorButton();

  JButton colorOkBtn = new JButton();
  JLabel LabelupLimit1 = new JLabel();
  JLabel LabelupLimit2 = new JLabel();
  JLabel LabelDownLimit1 = new JLabel();
  JLabel LabelDownLimit2 = new JLabel();
  JTextField textfieldUpLimit1 = new JTextField();
  JTextField textfieldUpLimit2 = new JTextField();
  JTextField textfieldDownLimit1 = new JTextField();
  JTextField textfieldDownLimit2 = new JTextField();

  JRadioButton upLimit1FieldRadioBtn = new JRadioButton();
  JRadioButton upLimit2FieldRadioBtn = new JRadioButton();
  JRadioButton downLimit1FieldRadioBtn = new JRadioButton();
  JRadioButton downLimit2FieldRadioBtn = new JRadioButton();

  JRadioButton upLimit1ValueRadioBtn = new JRadioButton();
  JRadioButton upLimit2ValueRadioBtn = new JRadioButton();
  JRadioButton downLimit1ValueRadioBtn = new JRadioButton();
  JRadioButton downLimit2ValueRadioBtn = new JRadioButton();

  JButton LimitOkButton = new JButton();

  JPanel jPl = new JPanel();
  /**
   * Border of jPl, the null-layout panel that holds the six limit rows and the title options.
   */
  javax.swing.border.TitledBorder border = new TitledBorder("上下限输入");

  BorderLayout BorderLayout10 = new BorderLayout();
  /**
   * buttonGroup1 to buttonGroup4 each pair the field and value buttons of one limit (up 1, up 2,
   * down 1, down 2), so each limit is read either as a field name or as a number; up 3 and down 3
   * get local groups in jbInit.
   */
  ButtonGroup buttonGroup1 = new ButtonGroup();
  ButtonGroup buttonGroup2 = new ButtonGroup();
  ButtonGroup buttonGroup3 = new ButtonGroup();
  ButtonGroup buttonGroup4 = new ButtonGroup();
  /**
   * Returned by getPreferredSize, so the pack call in the constructor sizes the dialog to 400 by
   * 570.
   */
  private Dimension size = new Dimension(400, 570); //宽，高
  private JTextField textfieldUpLimit3 = new JTextField();
  private JRadioButton upLimit3FieldRadioBtn = new JRadioButton();
  private JRadioButton upLimit3ValueRadioBtn = new JRadioButton();
  private JLabel jLabel7 = new JLabel();
  private JTextField textfieldDownLimit3 = new JTextField();
  private JRadioButton downLimit3FieldRadioBtn = new JRadioButton();
  private JRadioButton downLimit3ValueRadioBtn = new JRadioButton();
  private JLabel jLabel8 = new JLabel();

  /**
   * Line colour for each limit; only the three upper limits also get fill-colour buttons below.
   */
  private ColorButton limitUp1ColorButton = new ColorButton();
  private ColorButton limitUp2ColorButton = new ColorButton();
  private ColorButton limitUp3ColorButton = new ColorButton();
  private ColorButton limitDown1ColorButton = new ColorButton();
  private ColorButton limitDown3ColorButton = new ColorButton();
  private ColorButton limitDown2ColorButton = new ColorButton();
  private ColorButton limitUp1FillColorButton = new ColorButton();
  private ColorButton limitUp2FillColorButton = new ColorButton();
  private ColorButton limitUp3FillColorButton = new ColorButton();

  /**
   * cb and titleCr edit settings of the shared ItemStickView, so they apply to every stick and not
   * to one.
   */
  private JCheckBox cb = new JCheckBox();
  private ColorButton titleCr = new ColorButton();

  /**
   * An exception from jbInit is only printed; pack still runs on whatever was built before it.
   */
  public DialogStickDataSource(ItemStickIdentity itemStickIdentity) {
    super(Globals.getMetaEditorFrame());
    this.setTitle("数据源");
    this.setModal(false);
    _itemStickIdentity = itemStickIdentity;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    pack();
  }

  /**
   * Builds both tabs with fixed sizes and layouts, then calls initDialog; the order of the final
   * steps matters because some listeners are attached only after initDialog has filled the views.
   */
  void jbInit() throws Exception {
    this.setResizable(false);
    _stickCombo.setPreferredSize(new Dimension(70, 22));
    dataPanel = new MetaDataPanel();
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    titledBorder3 = new TitledBorder("");
    mainPanel.setLayout(new BorderLayout());
    jPanel1.setLayout(borderLayout1);
    jPanel5.setPreferredSize(new Dimension(130, 10));
    jPanel5.setLayout(borderLayout2);
    jPanel4.setPreferredSize(new Dimension(20, 10));
    jPanel7.setPreferredSize(new Dimension(20, 10));
    jPanel8.setPreferredSize(new Dimension(40, 20));
    jPanel8.setLayout(gridLayout1);
    jLabel1.setText("棒条名列表：");
    jPanel9.setLayout(borderLayout3);
    jPanel9.setPreferredSize(new Dimension(260, 120));
    jPanel3.setLayout(borderLayout4);
    jPanel10.setBorder(titledBorder1);
    jPanel10.setLayout(gridLayout2);
    titledBorder1.setTitle("数据来源");
    jPanel11.setPreferredSize(new Dimension(5, 10));
    jPanel6.setPreferredSize(new Dimension(5, 10));
    gridLayout2.setColumns(2);
    gridLayout2.setRows(0);
    jLabel3.setText("域名：");
    jLabel4.setText("关键字名：");
    jLabel5.setText("表名：");
    jLabel6.setText("数据库名：");
    LimitOkButton.setText("ok");
    upLimit1FieldRadioBtn.setText("域");
    upLimit2FieldRadioBtn.setText("域");
    downLimit1FieldRadioBtn.setText("域");
    downLimit2FieldRadioBtn.setText("域");
    upLimit1ValueRadioBtn.setText("数值");
    upLimit2ValueRadioBtn.setText("数值");
    downLimit1ValueRadioBtn.setText("数值");
    downLimit2ValueRadioBtn.setText("数值");
    LabelupLimit1.setText("上限1");
    LabelupLimit2.setText("上限2");
    LabelDownLimit1.setText("下限1");
    LabelDownLimit2.setText("下限2");
    // jPl uses a null layout, so these bounds place the rows directly: upper limits 1 to 3 sit at
    // y 26, 55 and 83 and lower limits 1 to 3 at y 112, 140 and 169, with the label at x 15, text
    // field at x 60, field button at x 150 and value button at x 210.
    LabelupLimit1.setBounds(new Rectangle(15, 26, 40, 20));
    LabelupLimit2.setBounds(new Rectangle(15, 55, 40, 20));
    LabelDownLimit1.setBounds(new Rectangle(15, 112, 40, 20));
    LabelDownLimit2.setBounds(new Rectangle(15, 140, 40, 20));
    textfieldUpLimit1.setBounds(new Rectangle(60, 26, 80, 20));
    textfieldUpLimit2.setBounds(new Rectangle(60, 55, 80, 20));
    textfieldDownLimit1.setBounds(new Rectangle(60, 112, 80, 20));
    textfieldDownLimit2.setBounds(new Rectangle(60, 140, 80, 20));
    upLimit1FieldRadioBtn.setBounds(new Rectangle(150, 26, 50, 20));
    upLimit1ValueRadioBtn.setBounds(new Rectangle(210, 26, 60, 20));
    upLimit2FieldRadioBtn.setBounds(new Rectangle(150, 55, 50, 20));
    upLimit2ValueRadioBtn.setBounds(new Rectangle(210, 55, 60, 20));
    downLimit1FieldRadioBtn.setBounds(new Rectangle(150, 112, 50, 20));
    downLimit1ValueRadioBtn.setBounds(new Rectangle(210, 112, 60, 20));
    downLimit2FieldRadioBtn.setBounds(new Rectangle(150, 140, 50, 20));
    downLimit2ValueRadioBtn.setBounds(new Rectangle(210, 140, 60, 20));

    textfieldUpLimit3.setBounds(new Rectangle(60, 83, 80, 20));
    upLimit3FieldRadioBtn.setText("域");
    upLimit3FieldRadioBtn.setBounds(new Rectangle(150, 83, 50, 20));

    upLimit3ValueRadioBtn.setText("数值");
    upLimit3ValueRadioBtn.setBounds(new Rectangle(210, 83, 60, 20));

    jLabel7.setText("上限3");
    jLabel7.setBounds(new Rectangle(15, 83, 40, 20));
    textfieldDownLimit3.setBounds(new Rectangle(60, 169, 80, 20));
    downLimit3FieldRadioBtn.setText("域");
    downLimit3FieldRadioBtn.setBounds(new Rectangle(150, 169, 50, 20));
    downLimit3ValueRadioBtn.setText("数值");
    downLimit3ValueRadioBtn.setBounds(new Rectangle(210, 169, 60, 20));
    jLabel8.setText("下限3");
    jLabel8.setBounds(new Rectangle(15, 169, 40, 20));

    cb.setText("是否在图形上方显示名称");
    cb.setBounds(new Rectangle(15, 199, 200, 20));

    titleCr.setText("标题颜色");
    titleCr.setBounds(new Rectangle(230, 199, 100, 20));

    // Line-colour buttons sit at x 278 in each limit row and fill-colour buttons at x 306 beside
    // the three upper limits only.
    limitUp1ColorButton.setBounds(new Rectangle(278, 26, 24, 19));
    limitUp2ColorButton.setBounds(new Rectangle(278, 56, 24, 19));
    limitUp3ColorButton.setBounds(new Rectangle(278, 85, 24, 19));
    limitUp1FillColorButton.setBounds(new Rectangle(306, 26, 24, 19));
    limitUp2FillColorButton.setBounds(new Rectangle(306, 56, 24, 19));
    limitUp3FillColorButton.setBounds(new Rectangle(306, 85, 24, 19));
    limitDown1ColorButton.setBounds(new Rectangle(278, 115, 24, 19));
    limitDown3ColorButton.setBounds(new Rectangle(278, 174, 24, 19));
    limitDown2ColorButton.setBounds(new Rectangle(278, 144, 24, 19));

    // Each group holds one limit's field and value buttons, so selecting one clears the other.
    buttonGroup1.add(upLimit1FieldRadioBtn);
    buttonGroup1.add(upLimit1ValueRadioBtn);
    buttonGroup2.add(upLimit2FieldRadioBtn);
    buttonGroup2.add(upLimit2ValueRadioBtn);
    buttonGroup3.add(downLimit1FieldRadioBtn);
    buttonGroup3.add(downLimit1ValueRadioBtn);
    buttonGroup4.add(downLimit2FieldRadioBtn);
    buttonGroup4.add(downLimit2ValueRadioBtn);
    // Value mode is the default for every limit; displayStickAttri restores it before reading a
    // stick's limits.
    upLimit1ValueRadioBtn.setSelected(true);
    upLimit2ValueRadioBtn.setSelected(true);
    downLimit1ValueRadioBtn.setSelected(true);
    downLimit2ValueRadioBtn.setSelected(true);
    LimitOkButton.setBounds(new Rectangle(323, 171, 50, 20));

    jPanel12.setPreferredSize(new Dimension(10, 40));
    jPanel12.setLayout(borderLayout5);
    jPanel14.setLayout(gridLayout3);
    gridLayout3.setColumns(2);
    gridLayout3.setRows(0);
    jLabel2.setText("棒条名称：");
    jPanel15.setPreferredSize(new Dimension(10, 60));
    jPanel15.setLayout(gridLayout4);
    gridLayout4.setColumns(2);
    gridLayout4.setRows(0);
    _addButton.setText("添加");
    _delButton.setText("删除");
    jPanel2.setLayout(BorderLayout10);

    jPanel19.setLayout(borderLayout6);
    jPanel16.setBorder(titledBorder2);
    jPanel16.setLayout(borderLayout8);
    titledBorder2.setTitle("棒条颜色");
    jPanel20.setLayout(borderLayout7);
    _columnRB.setText("圆柱型");
    _stickColorPal.setColor(Color.white);
    _plainRB.setSelected(true);
    _plainRB.setText("平面型");
    jPanel18.setLayout(gridLayout6);
    gridLayout6.setColumns(3);
    gridLayout6.setRows(1);
    _prismRB.setText("棱柱形");
    jPanel18.setBorder(titledBorder3);
    titledBorder3.setTitle("棒图形状");

    // Buttons go south and the tabs fill the centre; the data tab holds the title field, the data
    // panel and the stick list with its four buttons.
    getContentPane().add(mainPanel);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(applyButton, null);
    mainPanel.add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel1, "数据");
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(dataPanel, BorderLayout.CENTER);
    jPanel10.add(jLabel6, null);
    jPanel10.add(_dbTF, null);
    jPanel10.add(jLabel5, null);
    jPanel10.add(_tableTF, null);
    jPanel10.add(jLabel4, null);
    jPanel10.add(_keyWordTF, null);
    jPanel10.add(jLabel3, null);
    jPanel10.add(_domainTF, null);
    jPanel3.add(jPanel11, BorderLayout.WEST);
    jPanel3.add(jPanel12, BorderLayout.NORTH);
    jPanel12.add(jPanel13, BorderLayout.WEST);
    jPanel12.add(jPanel14, BorderLayout.CENTER);
    jPanel14.add(jLabel2, null);
    jPanel14.add(_titleTF, null);
    jPanel1.add(jPanel4, BorderLayout.SOUTH);
    jPanel1.add(jPanel5, BorderLayout.WEST);
    jPanel5.add(jPanel8, BorderLayout.NORTH);
    jPanel8.add(jLabel1, null);
    jPanel5.add(jPanel9, BorderLayout.CENTER);
    jPanel9.add(jScrollPane1, BorderLayout.CENTER);
    jPanel9.add(jPanel15, BorderLayout.SOUTH);
    jPanel15.add(_addButton, null);
    jPanel15.add(_delButton, null);
    jPanel15.add(moveUpButton, null);
    jPanel15.add(moveDownButton, null);
    // The scroll pane's viewport shows jList1, so long title lists scroll instead of growing the
    // panel.
    jScrollPane1.getViewport().add(jList1, null);
    jPanel1.add(jPanel6, BorderLayout.EAST);
    jPanel1.add(jPanel7, BorderLayout.NORTH);
    jTabbedPane1.add(jPanel2, "图案");
    jPanel2.add(jPanel20, BorderLayout.NORTH);
    jPanel20.add(jPanel17, BorderLayout.NORTH);
    jPanel17.setLayout(new BorderLayout());
    jPanel17.add(jLabel1, BorderLayout.WEST);
    jPanel17.add(_stickCombo, BorderLayout.CENTER);
    jPanel20.add(jPanel16, BorderLayout.CENTER);

    // btnGroup1 chooses solid or gradient fill; btnGroup2 chooses whether the gradient ends at the
    // current value or at the maximum value.
    ButtonGroup btnGroup1 = new ButtonGroup();
    btnGroup1.add(stickColorFillBtn);
    btnGroup1.add(stickColorGradientBtn);

    ButtonGroup btnGroup2 = new ButtonGroup();
    btnGroup2.add(gradientToCurValueBtn);
    btnGroup2.add(gradientToMaxValueBtn);

    JPanel fillColor = new JPanel();
    fillColor.setLayout(new BorderLayout());
    stickColorFillBtn.setText("纯色");
    fillColor.add(stickColorFillBtn, BorderLayout.NORTH);
    fillColor.add(_stickColorPal, BorderLayout.CENTER);

    JPanel gradientColor = new JPanel();
    gradientColor.setLayout(new BorderLayout());
    stickColorGradientBtn.setText("渐变色");
    gradientColor.add(stickColorGradientBtn, BorderLayout.NORTH);

    JPanel gradientAttr = new JPanel();
    gradientAttr.setLayout(new GridLayout(4, 1));

    JPanel frompanel = new JPanel();
    frompanel.setLayout(new FlowLayout(FlowLayout.LEADING));
    frompanel.add(new JLabel("起始色："));
    gradientFromColorBtn.setPreferredSize(new Dimension(30, 25));
    frompanel.add(gradientFromColorBtn);

    JPanel topanel = new JPanel();
    topanel.setLayout(new FlowLayout(FlowLayout.LEADING));
    topanel.add(new JLabel("终止色："));
    gradientToColorBtn.setPreferredSize(new Dimension(30, 25));
    topanel.add(gradientToColorBtn);

    gradientAttr.add(frompanel);
    gradientAttr.add(topanel);

    gradientToCurValueBtn.setText("渐变到当前值位置");
    gradientToMaxValueBtn.setText("渐变到最大值位置");
    gradientAttr.add(gradientToCurValueBtn);
    gradientAttr.add(gradientToMaxValueBtn);

    gradientColor.add(gradientAttr, BorderLayout.CENTER);

    colorOkBtn.setText("ok");
    colorOkBtn.setBounds(new Rectangle(50, 171, 40, 25));
    JPanel c3Pa = new JPanel();
    c3Pa.add(colorOkBtn, null);
    // colorOkBtn is routed by actionPerformed to colorBtn_Clicked, which runs the same write-back
    // as Apply.
    colorOkBtn.addActionListener(this);

    // Enables the palette when solid fill is chosen and the gradient controls otherwise, so only
    // the active colour mode can be edited; setSelected calls in displayStickAttri do not fire
    // this listener, so the enabling follows user clicks.
    stickColorFillBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (stickColorFillBtn.isSelected()) {
          _stickColorPal.setEnabled(true);
          gradientFromColorBtn.setEnabled(false);
          gradientToColorBtn.setEnabled(false);
          gradientToCurValueBtn.setEnabled(false);
          gradientToMaxValueBtn.setEnabled(false);
        }
        else {
          _stickColorPal.setEnabled(false);
          gradientFromColorBtn.setEnabled(true);
          gradientToColorBtn.setEnabled(true);
          gradientToCurValueBtn.setEnabled(true);
          gradientToMaxValueBtn.setEnabled(true);
        }
      }
    });

    // Uses the same test on stickColorFillBtn as the solid button's listener, so clicking either
    // radio button leads to the same enabling for the current choice.
    stickColorGradientBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (stickColorFillBtn.isSelected()) {
          _stickColorPal.setEnabled(true);
          gradientFromColorBtn.setEnabled(false);
          gradientToColorBtn.setEnabled(false);
          gradientToCurValueBtn.setEnabled(false);
          gradientToMaxValueBtn.setEnabled(false);
        }
        else {
          _stickColorPal.setEnabled(false);
          gradientFromColorBtn.setEnabled(true);
          gradientToColorBtn.setEnabled(true);
          gradientToCurValueBtn.setEnabled(true);
          gradientToMaxValueBtn.setEnabled(true);
        }
      }
    });

    // Solid fill goes west, gradient settings in the centre and the colour ok button east.
    jPanel16.setLayout(new BorderLayout());
    jPanel16.add(fillColor, BorderLayout.WEST);
    jPanel16.add(gradientColor, BorderLayout.CENTER);
    jPanel16.add(c3Pa, BorderLayout.EAST);

    _buttonGroup.add(_plainRB);
    _buttonGroup.add(_prismRB);
    _buttonGroup.add(_columnRB);

    // With no layout manager, the setBounds values given earlier are the final positions of the
    // limit row components.
    jPl.setLayout(null);
    jPanel20.add(jPanel18, BorderLayout.SOUTH);
    jPanel2.add(jPl, BorderLayout.SOUTH);

    jPl.setBorder(border);
    jPl.setPreferredSize(new Dimension(10, 230));
    jPanel18.add(_plainRB, null);
    jPanel18.add(_prismRB, null);
    jPanel18.add(_columnRB, null);

    jPl.add(LabelupLimit2, null);
    jPl.add(textfieldUpLimit2, null);
    jPl.add(upLimit2FieldRadioBtn, null);
    jPl.add(upLimit2ValueRadioBtn, null);
    jPl.add(downLimit1FieldRadioBtn, null);
    jPl.add(downLimit2FieldRadioBtn, null);
    jPl.add(downLimit1ValueRadioBtn, null);
    jPl.add(downLimit2ValueRadioBtn, null);
    jPl.add(LabelDownLimit2, null);
    jPl.add(LabelDownLimit1, null);
    jPl.add(textfieldDownLimit1, null);
    jPl.add(textfieldDownLimit2, null);

    jPl.add(textfieldUpLimit3, null);
    jPl.add(upLimit3FieldRadioBtn, null);
    jPl.add(upLimit3ValueRadioBtn, null);
    jPl.add(jLabel7, null);
    jPl.add(textfieldDownLimit3, null);
    jPl.add(jLabel8, null);
    jPl.add(downLimit3FieldRadioBtn, null);
    jPl.add(downLimit3ValueRadioBtn, null);

    jPl.add(LabelupLimit1, null);
    jPl.add(textfieldUpLimit1, null);
    jPl.add(upLimit1FieldRadioBtn, null);
    jPl.add(upLimit1ValueRadioBtn, null);
    jPl.add(cb, null);
    jPl.add(titleCr, null);

    jPl.add(limitUp1ColorButton, null);
    jPl.add(limitUp2ColorButton, null);
    jPl.add(limitUp3ColorButton, null);

    jPl.add(limitUp1FillColorButton, null);
    jPl.add(limitUp2FillColorButton, null);
    jPl.add(limitUp3FillColorButton, null);

    jPl.add(limitDown1ColorButton, null);
    jPl.add(limitDown3ColorButton, null);
    jPl.add(limitDown2ColorButton, null);

    jPl.add(LimitOkButton, null);
    // All list and dialog buttons share actionPerformed as their listener.
    _addButton.addActionListener(this);
    _delButton.addActionListener(this);
    moveUpButton.addActionListener(this);
    moveDownButton.addActionListener(this);
    okButton.addActionListener(this);

    // Local groups for the third upper and lower limits, matching the four field groups declared
    // above.
    ButtonGroup btngrpUp3 = new ButtonGroup();
    btngrpUp3.add(upLimit3FieldRadioBtn);
    btngrpUp3.add(upLimit3ValueRadioBtn);

    ButtonGroup btngrpDown3 = new ButtonGroup();
    btngrpDown3.add(downLimit3FieldRadioBtn);
    btngrpDown3.add(downLimit3ValueRadioBtn);

    upLimit3ValueRadioBtn.setSelected(true);
    downLimit3ValueRadioBtn.setSelected(true);

    LimitOkButton.addActionListener(this);
    cancelButton.addActionListener(this);
    applyButton.addActionListener(this);
    // List selection reaches valueChanged, which keeps the combo in step with the list.
    jList1.addListSelectionListener(this);

    // initDialog runs before the title key listener and the combo listener are attached, so the
    // doWhenComboxClick at the end of populateCombo runs as a direct call and not through a combo
    // event.
    initDialog();
    // doWhenComboxClick may just have enabled Delete; it is switched off here until the next list
    // or combo selection enables it again.
    _delButton.setEnabled(false);
    // Enables Add only while the title field holds text.
    this._titleTF.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        titleTF_keyReleased(e);
      }
    });

    _stickCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doWhenComboxClick();
      }
    });
    // Add stays off until titleTF_keyReleased sees a non-empty title.
    _addButton.setEnabled(false);
    // initDialog has just set the ItemStickView, if the layer has one. For a plain view, prism
    // and column shapes can't be chosen.
    if (_itemStickView != null && _itemStickView.getType() == ItemStick.PLAIN) {
      _prismRB.setEnabled(false);
      _columnRB.setEnabled(false);
    }
    // Colour picks in the palette go to BL, which writes them into the selected stick right away.
    _stickColorPal.addActionListener(new BL());

    // Each of the six limit text fields is registered with DropReceiverManager through its own
    // TextFieldTargetAdapter, so each can receive a drop.
    DropReceiverManager.registorDropReceiver4Com(textfieldUpLimit1,
                    new TextFieldTargetAdapter(textfieldUpLimit1));
    DropReceiverManager.registorDropReceiver4Com(textfieldUpLimit2,
                    new TextFieldTargetAdapter(textfieldUpLimit2));
    DropReceiverManager.registorDropReceiver4Com(textfieldUpLimit3,
                    new TextFieldTargetAdapter(textfieldUpLimit3));
    DropReceiverManager.registorDropReceiver4Com(textfieldDownLimit1,
                    new TextFieldTargetAdapter(textfieldDownLimit1));
    DropReceiverManager.registorDropReceiver4Com(textfieldDownLimit2,
                    new TextFieldTargetAdapter(textfieldDownLimit2));
    DropReceiverManager.registorDropReceiver4Com(textfieldDownLimit3,
                    new TextFieldTargetAdapter(textfieldDownLimit3));

  }

  protected void processWindowEvent(WindowEvent e) {
    // Closing the window does the same as Cancel: if no stick is left, the identity is deleted
    // and the selection cleared.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
      if (_stickVector.isEmpty()) {
        _itemStickIdentity.delete();
        Globals.getEditor().getSelectionManager().setCurrentSelection(null);
      }
      Globals.redraw();
    }

    // Not limited to closing: opening, activation and the WINDOW_CLOSED that dispose posts also
    // reach this line, so after OK or Cancel the current vector still goes to add_to_Editor
    // whenever it holds at least one stick.
    if (!_stickVector.isEmpty()) {
      add_to_Editor();
    }
    // The superclass call keeps Swing's default window handling after the dialog's own steps.
    super.processWindowEvent(e);
  }

  /**
   * If several ItemStickView items are in the layer, the last one wins. If there is none,
   * _itemStickView stays null, and jbInit then leaves every stick shape selectable.
   */
  private void initDialog() {
    // Walks every item of the current layer; each ItemStickView found replaces the previous one.
    ListIterator listItem = Globals.getEditor().getLayerManager().getLayerItem().getContent().listIterator();
    while (listItem.hasNext()) {
      Item cm = (Item) listItem.next();
      if (cm instanceof ItemStickView) {
        _itemStickView = (ItemStickView) cm;
      }
    }
    // The list and the combo are filled from this vector, so both show its order.
    _stickVector = _itemStickIdentity.getVector();
    populateList(_stickVector);
    populateCombo(_stickVector);
    // When the identity already has sticks, the data source choosers start locked.
    setSomeComboxEnable();
  }

  /**
   * A fresh model replaces the old one, so any list selection is dropped and entry i matches
   * vector element i.
   */
  private void populateList(java.util.Vector stickVector) {
    DefaultListModel listModel = new DefaultListModel();
    for (int i = 0; i < stickVector.size(); i++) {
      ItemStick stick = (ItemStick) stickVector.elementAt(i);
      listModel.addElement(stick.getTitle());
    }
    jList1.setModel(listModel);
  }

  private void populateCombo(java.util.Vector stickVector) {
    // Emptying the combo first keeps titles from being appended a second time on each refresh.
    if (_stickCombo.getItemCount() != 0) {
      _stickCombo.removeAllItems();
    }
    for (int i = 0; i < stickVector.size(); i++) {
      ItemStick stick = (ItemStick) stickVector.elementAt(i);
      _stickCombo.addItem(stick.getTitle());
    }
    // After refilling, the form is redisplayed from the combo's current selection.
    if (_stickCombo.getItemCount() >= 0) {
      doWhenComboxClick();
    }
  }

  /**
   * Fills the pattern tab and the data panel; colour, gradient, shape and title come from the
   * stick passed in, while the limit rows come from the stick at the combo's selected index.
   */
  private void displayStickAttri(ItemStick stick) {
    stickColorFillBtn.setSelected(!stick.isGradient());
    stickColorGradientBtn.setSelected(stick.isGradient());
    gradientFromColorBtn.setColor(stick.getGradientFromColor());
    gradientToColorBtn.setColor(stick.getGradientToColor());
    gradientToCurValueBtn.setSelected(!stick.isGradientToMaxValue());
    gradientToMaxValueBtn.setSelected(stick.isGradientToMaxValue());

    _stickColorPal.setColor(stick.getFillColor());
    // A stick type other than the three known ones leaves the shape buttons as they were.
    if (stick.getType() == ItemStick.PLAIN) {
      _plainRB.setSelected(true);
    }
    else if (stick.getType() == ItemStick.PRISM) {
      _prismRB.setSelected(true);
    }
    else if (stick.getType() == ItemStick.COLUMN) {
      _columnRB.setSelected(true);
    }
    _titleTF.setText(stick.getTitle());

    // Limit rows are first reset to empty text, value mode, reset colours and an unchecked title
    // box, so a limit that the stick lacks does not keep the previous stick's values.
    if (!_stickVector.isEmpty()) {
      textfieldDownLimit1.setText(null);
      textfieldDownLimit2.setText(null);
      textfieldDownLimit3.setText(null);
      textfieldUpLimit1.setText(null);
      textfieldUpLimit2.setText(null);
      textfieldUpLimit3.setText(null);
      downLimit1ValueRadioBtn.setSelected(true);
      downLimit2ValueRadioBtn.setSelected(true);
      downLimit3ValueRadioBtn.setSelected(true);
      upLimit1ValueRadioBtn.setSelected(true);
      upLimit2ValueRadioBtn.setSelected(true);
      upLimit3ValueRadioBtn.setSelected(true);
      limitDown1ColorButton.reset();
      limitDown2ColorButton.reset();
      limitDown3ColorButton.reset();
      limitUp1ColorButton.reset();
      limitUp2ColorButton.reset();
      limitUp3ColorButton.reset();
      limitUp1FillColorButton.reset();
      limitUp2FillColorButton.reset();
      limitUp3FillColorButton.reset();
      cb.setSelected(false);

      // Index taken from the combo, so the limits shown belong to the combo's current stick.
      int i = this._stickCombo.getSelectedIndex();
      ItemStick stick1 = (ItemStick) _stickVector.get(i);
      Limit dLimit1 = stick1.getDownLimit1();
      if (dLimit1 != null) {
        textfieldDownLimit1.setText(dLimit1.nameOrValue);
        // fieldOrValue 1 selects the field button and any other value the value button; a limit
        // with text 120 and fieldOrValue 0 shows 120 with value mode chosen.
        if (dLimit1.fieldOrValue == 1) {
          downLimit1FieldRadioBtn.setSelected(true);
        }
        else {
          downLimit1ValueRadioBtn.setSelected(true);
        }
        limitDown1ColorButton.setColor(dLimit1.getColor());
      }
      Limit dLimit2 = stick1.getDownLimit2();
      if (dLimit2 != null) {
        textfieldDownLimit2.setText(dLimit2.nameOrValue);
        if (dLimit2.fieldOrValue == 1) {
          downLimit2FieldRadioBtn.setSelected(true);
        }
        else {
          downLimit2ValueRadioBtn.setSelected(true);
        }
        limitDown2ColorButton.setColor(dLimit2.getColor());
      }

      Limit dLimit3 = stick1.getDownLimit3();
      if (dLimit3 != null) {
        textfieldDownLimit3.setText(dLimit3.nameOrValue);
        if (dLimit3.fieldOrValue == 1) {
          downLimit3FieldRadioBtn.setSelected(true);
        }
        else {
          downLimit3ValueRadioBtn.setSelected(true);
        }
        limitDown3ColorButton.setColor(dLimit3.getColor());
      }
      // Upper limits also restore their fill colour, which lower limits do not carry.
      Limit uLimit1 = stick1.getUpLimit1();
      if (uLimit1 != null) {
        textfieldUpLimit1.setText(uLimit1.nameOrValue);
        if (uLimit1.fieldOrValue == 1) {
          upLimit1FieldRadioBtn.setSelected(true);
        }
        else {
          upLimit1ValueRadioBtn.setSelected(true);
        }
        limitUp1ColorButton.setColor(uLimit1.getColor());
        limitUp1FillColorButton.setColor(uLimit1.getFillColor());
      }
      Limit uLimit2 = stick1.getUpLimit2();
      if (uLimit2 != null) {
        textfieldUpLimit2.setText(uLimit2.nameOrValue);
        if (uLimit2.fieldOrValue == 1) {
          upLimit2FieldRadioBtn.setSelected(true);
        }
        else {
          upLimit2ValueRadioBtn.setSelected(true);
        }
        limitUp2ColorButton.setColor(uLimit2.getColor());
        limitUp2FillColorButton.setColor(uLimit2.getFillColor());
      }
      Limit uLimit3 = stick1.getUpLimit3();
      if (uLimit3 != null) {
        textfieldUpLimit3.setText(uLimit3.nameOrValue);
        if (uLimit3.fieldOrValue == 1) {
          upLimit3FieldRadioBtn.setSelected(true);
        }
        else {
          upLimit3ValueRadioBtn.setSelected(true);
        }
        limitUp3ColorButton.setColor(uLimit3.getColor());
        limitUp3FillColorButton.setColor(uLimit3.getFillColor());
      }
      // The title box and title colour come from the shared view, so every stick shows the same
      // two settings.
      if (_itemStickView != null) {
        cb.setSelected(_itemStickView.isShowTitle());
        titleCr.setColor(_itemStickView.getTitleCr());
      }
    }

    // The data panel gets the stick's source names, then its keyword and field.
    dataPanel.init(stick.getHostName(), stick.getSysName(),
                   stick.getAppName(), stick.getDatabaseName(),
                   stick.getTableName());
    dataPanel.set_KeyWord(stick.getKeywordName());
    dataPanel.set_field(stick.getFieldName());

  }

  /**
   * Copies title, fill colour, shape and data source from the form into a stick; the one caller in
   * this class is addButton_Clicked for a new stick, and limits and gradient settings are left
   * alone.
   */
  private void setStickAttri(ItemStick stick) {
    stick.setTitle(_titleTF.getText());
    stick.setFillColor(_stickColorPal.getColor());
    stick.setDatabaseName(dataPanel.get_databaseName());
    stick.setTableName(dataPanel.get_tableName());
    stick.setKeywordName(dataPanel.get_KeyWord());
    stick.setFieldName(dataPanel.get_field());
    if (_plainRB.isSelected()) {
      stick.setType(ItemStick.PLAIN);
    }
    else if (_prismRB.isSelected()) {
      stick.setType(ItemStick.PRISM);
    }
    else if (_columnRB.isSelected()) {
      stick.setType(ItemStick.COLUMN);
    }
    // Host, system and name values come from dataPanel; both the app and Bob names are set from
    // getBobName.
    stick.setHostName(dataPanel.getHostName());
    stick.setAppName(dataPanel.getBobName());
    stick.setBobName(dataPanel.getBobName());
    stick.setSysName(dataPanel.getSysName());
  }

  /**
   * Keeps the combo and form in step with the list; an empty selection only disables Delete.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (!jList1.isSelectionEmpty()) {
      int i = jList1.getSelectedIndex();
      ItemStick stick = (ItemStick) _stickVector.elementAt(i);
      displayStickAttri(stick);
      this._delButton.setEnabled(true);
      // The combo is matched by title, and addButton_Clicked refuses a title already in the
      // vector.
      this._stickCombo.setSelectedItem(stick.getTitle());
      jList1.repaint();
      _stickCombo.repaint();
      textfieldUpLimit1.repaint();
      textfieldUpLimit2.repaint();
      textfieldDownLimit1.repaint();
      textfieldDownLimit2.repaint();
      upLimit1FieldRadioBtn.repaint();
      upLimit1ValueRadioBtn.repaint();
      upLimit2FieldRadioBtn.repaint();
      upLimit2FieldRadioBtn.repaint();
      downLimit1FieldRadioBtn.repaint();
      downLimit1ValueRadioBtn.repaint();
      downLimit2FieldRadioBtn.repaint();
      downLimit2ValueRadioBtn.repaint();
    }
    else {
      this._delButton.setEnabled(false);
    }
  }

  /**
   * Redisplays the stick chosen in the combo and selects the same title in the list; with no combo
   * selection it only disables Delete.
   */
  public void doWhenComboxClick() {
    if (this._stickCombo.getSelectedItem() != null) {
      int i = this._stickCombo.getSelectedIndex();
      ItemStick stick = (ItemStick) _stickVector.elementAt(i);
      displayStickAttri(stick);
      this._delButton.setEnabled(true);
      // Selecting the list entry can fire valueChanged, which redisplays the stick and sets the
      // combo to the same title.
      this.jList1.setSelectedValue(stick.getTitle(), false);
      jList1.repaint();
      _stickCombo.repaint();
    }
    else {
      this._delButton.setEnabled(false);
    }
  }

  public void stateChanged(ChangeEvent e) {
  }

  /**
   * Each branch compares the source with a different button object, so at most one handler runs
   * per event.
   */
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if (obj == cancelButton) {
      cancelButton_Clicked(e);
    }
    if (obj == applyButton) {
      applyButton_Clicked(e);
    }
    if (obj == okButton) {
      okButton_Clicked(e);
    }
    if (obj == LimitOkButton) {
      LimitOkButton_Clicked(e);
    }
    if (obj == _addButton) {
      addButton_Clicked(e);
    }
    if (obj == _delButton) {
      delButton_Clicked(e);
    }
    if (obj == moveUpButton) {
      moveUpButton_Clicked(e);
    }
    if (obj == moveDownButton) {
      moveDownButton_Clicked(e);
    }
    if (obj == colorOkBtn) {
      colorBtn_Clicked(e);
    }
  }

  /**
   * Adds a stick from the form after three checks: a non-empty title, no spaces in the five text
   * fields and a title not already used.
   */
  void addButton_Clicked(ActionEvent e) {
    if (_titleTF.getText().equals("")) {
      show_waring();
      _titleTF.requestFocus();
      return;
    }

    if (!check_space()) {
      show_waring();
      _titleTF.requestFocus();
      return;
    }
    // A new title equal to any existing stick's title, such as A when A is listed, is rejected
    // with the same warning.
    if (!_stickVector.isEmpty()) {
      String str = _titleTF.getText();
      for (int i = 0; i < _stickVector.size(); i++) {
        if (str.equals( ( (ItemStick) _stickVector.get(i)).getTitle())) {
          show_waring();
          _titleTF.requestFocus();
          return;
        }
      }
    }
    // The new stick takes every form value through setStickAttri before being appended, and both
    // views are rebuilt so it appears last.
    ItemStick stick1 = new ItemStick(0, 0, 0, 0);
    setStickAttri(stick1);
    _stickVector.add(stick1);
    populateList(_stickVector);
    populateCombo(_stickVector);
    // Clearing the fields empties the title, so Add is switched off until a new title is typed.
    set_TF_null();
    _addButton.setEnabled(false);
    // Once a stick exists, the database, system and Bob choosers are locked so later sticks keep
    // that source; deleting the last stick unlocks them.
    this.dataPanel._database.setEnabled(false);
    this.dataPanel.getSysComboBox().setEnabled(false);
    this.dataPanel.getBobComboBox().setEnabled(false);
  }

  /**
   * Removes the stick selected in the list, warning when nothing is selected.
   */
  void delButton_Clicked(ActionEvent e) {
    if (jList1.isSelectionEmpty()) {
      show_waring_del();
      return;
    }
    else if (!jList1.isSelectionEmpty()) {
      int i = jList1.getSelectedIndex();
      ( (ItemStick) _stickVector.elementAt(i)).delete();
      _stickVector.removeElementAt(i);
      populateList(_stickVector);
      populateCombo(_stickVector);
    }
    // With no sticks left, the data source choosers are unlocked for the next first stick.
    if (_stickVector.isEmpty()) {
      _delButton.setEnabled(false);
      this.dataPanel._database.setEnabled(true);
      this.dataPanel.getSysComboBox().setEnabled(true);
      this.dataPanel.getBobComboBox().setEnabled(true);
    }
    set_TF_null();
  }

  /**
   * Swaps the selected stick with the one above; with nothing selected or the first entry selected
   * it does nothing.
   */
  void moveUpButton_Clicked(ActionEvent e) {
    int i = jList1.getSelectedIndex();
    if ( (i == -1)) {
      return;
    }

    if (i == 0) {
      return;
    }
    else {
      // For i = 2 the element is removed from index 2 and inserted at 1, and selecting index 1
      // afterwards keeps the same stick selected after the rebuild.
      Object temp = _stickVector.remove(i);
      _stickVector.add(i - 1, temp);
      populateList(_stickVector);
      populateCombo(_stickVector);
      jList1.setSelectedIndex(i - 1);
      return;
    }
  }

  /**
   * Mirror of Move Up: the last entry or an empty selection returns at once, otherwise the stick
   * moves from i to i + 1.
   */
  void moveDownButton_Clicked(ActionEvent e) {
    int i = jList1.getSelectedIndex();
    if ( (i == -1)) {
      return;
    }
    if (i == _stickVector.size() - 1) {
      return;
    }
    else {
      Object temp = _stickVector.remove(i);
      _stickVector.add(i + 1, temp);
      populateList(_stickVector);
      populateCombo(_stickVector);
      jList1.setSelectedIndex(i + 1);
    }
  }

  /**
   * Closes without writing any form value back; an identity with no sticks is deleted and the
   * selection cleared, then the view is redrawn.
   */
  void cancelButton_Clicked(ActionEvent e) {
    dispose();
    if (_stickVector.isEmpty()) {
      _itemStickIdentity.delete();
      Globals.getEditor().getSelectionManager().setCurrentSelection(null);
    }
    Globals.redraw();
  }

  /**
   * Replaces every ItemStick in the current layer with the sticks in the vector, links each to the
   * shared view, and rebuilds the editor's database linkage from them.
   */
  void add_to_Editor() {
    if (_itemStickView == null) {
      return;
    }
    ArrayList items = Globals.getEditor().getLayerManager().getLayerItem().getContent();
    int i = 0;
    // After a removal the later items shift down, so i-- and the following i++ check the same
    // index again; with stick, other, stick the first stick goes, other moves to 0 and is checked
    // next.
    while (i < items.size()) {
      Item cm0 = (Item) items.get(i);
      if (cm0 instanceof ItemStick) {
        cm0.delete();
        items.remove(cm0);
        i--;
      }
      i++;
    }
    // The identity gets this vector back, so it owns the edited order and contents.
    _itemStickIdentity.setVector(_stickVector);

    // A fresh linkage is built on every call, so linkages of removed sticks do not remain.
    DBlinkage dBlinkage = new DBlinkage();
    if (dBlinkage.getDBRecordlinkageList() == null) {
      dBlinkage.set_DBRecordlinkageList(new java.util.Vector());
    }
    // Each stick is tied to the view, added to the editor and given its record linkages, in vector
    // order.
    ListIterator listItem = _stickVector.listIterator();
    while (listItem.hasNext()) {
      ItemStick stick = (ItemStick) listItem.next();
      stick.setItemStickView(_itemStickView);
      Globals.getEditor().add(stick);
      addDBRecordlinkage(dBlinkage, stick);
    }
    Globals.getEditor().setDBlinkage(dBlinkage);
    Globals.getEditor().setItemVector(this._stickVector);
  }

  /**
   * Writes fill colour, gradient settings and shape into the combo's selected stick and redraws;
   * title, data source and limits are not touched here.
   */
  void applyButton_Clicked(ActionEvent e) {
    if (_itemStickView == null) {
      return;
    }
    int i = _stickCombo.getSelectedIndex();
    if (!_stickVector.isEmpty()) {
      ItemStick stick1 = (ItemStick) _stickVector.get(i);
      stick1.setFillColor(_stickColorPal.getColor());
      stick1.setGradient(stickColorGradientBtn.isSelected());
      stick1.setGradientFromColor(gradientFromColorBtn.getColor());
      stick1.setGradientToColor(gradientToColorBtn.getColor());
      stick1.setGradientToMaxValue(gradientToMaxValueBtn.isSelected());

      if (_plainRB.isSelected()) {
        stick1.setType(ItemStick.PLAIN);
      }
      else if (_prismRB.isSelected()) {
        stick1.setType(ItemStick.PRISM);
      }
      else if (_columnRB.isSelected()) {
        stick1.setType(ItemStick.COLUMN);
      }
    }
    Globals.redraw();
  }

  /**
   * With no sticks it beeps, warns and leaves the dialog open; otherwise it closes the dialog and
   * then applies, since the form fields can still be read after dispose.
   */
  void okButton_Clicked(ActionEvent e) {
    if (_stickVector.isEmpty()) {
      JOptionPane jOptionPane = new JOptionPane("警告：您没有定义数据源！");
      Toolkit.getDefaultToolkit().beep();
      JDialog jdialog = jOptionPane.createDialog(this, "警告");
      jdialog.show();
      return;
    }
    dispose();
    applyButton_Clicked(e);
  }

  /**
   * The colour ok button does the same work as Apply.
   */
  void colorBtn_Clicked(ActionEvent e) {
    applyButton_Clicked(e);
  }

  /**
   * Clears the title and source fields and returns focus to the title, ready for the next stick.
   */
  public void set_TF_null() {
    this._titleTF.setText("");
    this._dbTF.setText("");
    this._tableTF.setText("");
    this._keyWordTF.setText("");
    this._domainTF.setText("");
    _titleTF.requestFocus();
  }

  /**
   * Returns false when any of the five fields contains a space character; A B gives indexOf 1,
   * which fails the check, while other whitespace is not tested.
   */
  public boolean check_space() {
    if (_titleTF.getText().indexOf(" ") >= 0) {
      return false;
    }
    if (_dbTF.getText().indexOf(" ") >= 0) {
      return false;
    }
    if (_tableTF.getText().indexOf(" ") >= 0) {
      return false;
    }
    if (_keyWordTF.getText().indexOf(" ") >= 0) {
      return false;
    }
    if (_domainTF.getText().indexOf(" ") >= 0) {
      return false;
    }
    return true;
  }

  /**
   * pack reads this fixed size when the constructor lays out the dialog.
   */
  public Dimension getPreferredSize() {
    return size;
  }

  /**
   * Adds one empty record linkage for the stick, then one record linkage for each distinct
   * field-bound limit that getFieldValue returns.
   */
  private void addDBRecordlinkage(DBlinkage dBlinkage, ItemStick stick) {
    // Each call sets the database name again, so the last stick in the vector decides the name
    // kept.
    dBlinkage.setDBName(stick.getDatabaseName());
    DBRecordlinkage recordlinkage = new DBRecordlinkage();
    DBfieldlinkage dBfieldlinkage = new DBfieldlinkage();
    recordlinkage.getDbFieldLinkage().addElement(dBfieldlinkage);
    dBlinkage.getDBRecordlinkageList().addElement(recordlinkage);

    Vector v = this.getFieldValue(stick);
    for (int i = 0; i < v.size(); i++) {
      String str = ( (Limit) v.get(i)).nameOrValue;
      // KeyID is built from the limit's text, and its table, record and field IDs fill the new
      // record and field linkage.
      KeyID keyID = new KeyID(str);
      DBRecordlinkage recordlinkage2;
      DBfieldlinkage dBfieldlinkage2;

      recordlinkage2 = new DBRecordlinkage();
      recordlinkage2.setTableID(keyID.getTableID());
      recordlinkage2.setRecordID(keyID.getRecordID());
      dBfieldlinkage2 = new DBfieldlinkage();
      dBfieldlinkage2.setFieldID(keyID.getFieldID());
      recordlinkage2.getDbFieldLinkage().addElement(dBfieldlinkage2);
      dBlinkage.getDBRecordlinkageList().addElement(recordlinkage2);

    }
  }

  /**
   * createDialog gives a modal dialog, so show blocks until the warning is dismissed.
   */
  public void show_waring() {
    JOptionPane jOptionPane = new JOptionPane("警告：数据源定义有错误，请重新定义！");
    Toolkit.getDefaultToolkit().beep();
    JDialog jdialog = jOptionPane.createDialog(this, "警告");
    jdialog.show();
  }

  public void show_waring_del() {
    JOptionPane jOptionPane = new JOptionPane("警告：您没有选定删除目标！");
    Toolkit.getDefaultToolkit().beep();
    JDialog jdialog = jOptionPane.createDialog(this, "警告");
    jdialog.show();
  }

  /**
   * Add is enabled exactly when the title field is non-empty after a key is released; a title made
   * only of spaces still enables it, and addButton_Clicked then rejects it.
   */
  void titleTF_keyReleased(KeyEvent e) {
    if (!this._titleTF.getText().equals("")) {
      _addButton.setEnabled(true);
    }
    else {
      _addButton.setEnabled(false);
    }
  }

  /**
   * Locks the data source choosers when the identity already has sticks, as addButton_Clicked does
   * after the first add.
   */
  private void setSomeComboxEnable() {
    if (!_stickVector.isEmpty()) {
      this.dataPanel._database.setEnabled(false);
      this.dataPanel.getSysComboBox().setEnabled(false);
      this.dataPanel.getBobComboBox().setEnabled(false);
    }
  }

  void LimitOkButton_Clicked(ActionEvent e) {
    saveLimitToItemStick();

  }

  /**
   * Saves all six limits into the stick selected in the list, which valueChanged and
   * doWhenComboxClick keep equal to the combo's stick; with no selection nothing is saved.
   */
  public void saveLimitToItemStick() {
    int i = jList1.getSelectedIndex();
    if (i == -1) {
      return;
    }

    ItemStick stick1 = (ItemStick) _stickVector.elementAt(i);
    // Text is trimmed, and an empty field stores null, which removes that limit; 42 with
    // surrounding spaces becomes 42, and with the value button chosen it gets fieldOrValue 0.
    String str = textfieldUpLimit1.getText().trim();
    Limit uLimit1 = null;
    if (!str.equals("")) {
      uLimit1 = new Limit();
      uLimit1.nameOrValue = str;
      uLimit1.setColor(limitUp1ColorButton.getColor());
      uLimit1.setFillColor(limitUp1FillColorButton.getColor());

      if (upLimit1FieldRadioBtn.isSelected()) {
        uLimit1.fieldOrValue = 1;
      }
      else {
        uLimit1.fieldOrValue = 0;
      }
    }
    stick1.setUpLimit1(uLimit1);

    str = textfieldUpLimit2.getText().trim();
    Limit uLimit2 = null;
    if (!str.equals("")) {
      uLimit2 = new Limit();
      uLimit2.nameOrValue = str;
      uLimit2.setColor(limitUp2ColorButton.getColor());
      uLimit2.setFillColor(limitUp2FillColorButton.getColor());

      if (upLimit2FieldRadioBtn.isSelected()) {
        uLimit2.fieldOrValue = 1;
      }
      else {
        uLimit2.fieldOrValue = 0;
      }
    }
    stick1.setUpLimit2(uLimit2);

    str = textfieldUpLimit3.getText().trim();
    Limit uLimit3 = null;
    if (!str.equals("")) {
      uLimit3 = new Limit();
      uLimit3.nameOrValue = str;
      uLimit3.setColor(limitUp3ColorButton.getColor());
      uLimit3.setFillColor(limitUp3FillColorButton.getColor());

      if (upLimit3FieldRadioBtn.isSelected()) {
        uLimit3.fieldOrValue = 1;
      }
      else {
        uLimit3.fieldOrValue = 0;
      }
    }
    // The title box and title colour go to the shared view, so saving the limits of one stick
    // changes them for all sticks.
    if (_itemStickView != null) { //如果视图层的棒图关联对象不为空
      _itemStickView.setShowTitle(cb.isSelected());
      _itemStickView.setTitleCr(titleCr.getColor());
    }
    stick1.setUpLimit3(uLimit3);

    // Lower limits store only a line colour, with no fill colour.
    str = textfieldDownLimit1.getText().trim();
    Limit dLimit1 = null;
    if (!str.equals("")) {
      dLimit1 = new Limit();
      dLimit1.nameOrValue = str;
      dLimit1.setColor(limitDown1ColorButton.getColor());

      if (downLimit1FieldRadioBtn.isSelected()) {
        dLimit1.fieldOrValue = 1;
      }
      else {
        dLimit1.fieldOrValue = 0;
      }
    }
    stick1.setDownLimit1(dLimit1);

    str = textfieldDownLimit2.getText().trim();
    Limit dLimit2 = null;
    if (!str.equals("")) {
      dLimit2 = new Limit();
      dLimit2.nameOrValue = str;
      dLimit2.setColor(limitDown2ColorButton.getColor());

      if (downLimit2FieldRadioBtn.isSelected()) {
        dLimit2.fieldOrValue = 1;
      }
      else {
        dLimit2.fieldOrValue = 0;
      }
    }
    stick1.setDownLimit2(dLimit2);

    str = textfieldDownLimit3.getText().trim();
    Limit dLimit3 = null;
    if (!str.equals("")) {
      dLimit3 = new Limit();
      dLimit3.nameOrValue = str;
      dLimit3.setColor(limitDown3ColorButton.getColor());

      if (downLimit3FieldRadioBtn.isSelected()) {
        dLimit3.fieldOrValue = 1;
      }
      else {
        dLimit3.fieldOrValue = 0;
      }
    }
    stick1.setDownLimit3(dLimit3);
  }

  //得到不重复的存放上下限值的vector
  public Vector getFieldValue(ItemStick stick) {
    // Checks upper limits 1 to 3, then lower limits 1 to 3, keeping only field-mode limits and the
    // first limit for each text; upper 1 field X, upper 2 value 5 and lower 2 field X give a
    // vector holding only upper 1.
    Vector v = new Vector();

    Limit[] limit = new Limit[6];

    limit[0] = stick.getUpLimit1();
    limit[1] = stick.getUpLimit2();
    limit[2] = stick.getUpLimit3();
    limit[3] = stick.getDownLimit1();
    limit[4] = stick.getDownLimit2();
    limit[5] = stick.getDownLimit3();

    outer:
    for (int i = 0; i < limit.length; i++) {
      Limit limi = limit[i];
      if (limi != null && limi.fieldOrValue != 0) { //如果不是数值字段
        // A match with any kept limit's text jumps to the next array slot and skips the add.
        for (int j = 0; j < v.size(); j++) {
          if ( ( (Limit) v.get(j)).nameOrValue.equals(limi.nameOrValue)) {
            continue outer;
          }
        }
        v.addElement(limi);
      }
    }
    return v;
  }

  //棒条颜色面板监听器
  class BL
        implements ActionListener {
    /**
     * Writes the palette colour and the selected shape into the combo's stick and redraws, so
     * colour changes show without pressing Apply; it does nothing while no ItemStickView is known.
     */
    public void actionPerformed(ActionEvent e) {
      if (null == _itemStickView) {
        return;
      }
      // The stick is taken from the combo index, the same choice Apply uses.
      int i = _stickCombo.getSelectedIndex();
      if (!_stickVector.isEmpty()) {
        ItemStick stick1 = (ItemStick) _stickVector.get(i);
        stick1.setFillColor(_stickColorPal.getColor());
        if (_plainRB.isSelected()) {
          stick1.setType(ItemStick.PLAIN);
        }
        else if (_prismRB.isSelected()) {
          stick1.setType(ItemStick.PRISM);
        }
        else if (_columnRB.isSelected()) {
          stick1.setType(ItemStick.COLUMN);
        }
      }
      Globals.redraw();
    }
  }
}
