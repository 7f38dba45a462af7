/*
 * Lets the user define the pointer records of a meter item in the editor: each pointer's data
 * source and up to four upper and lower limits. On construction, initDialog finds the meter view
 * on the item layer and takes the pointer vector from the meter identity. It then fills the list
 * and combo, and selecting a list entry loads that pointer's source and limits into the panels.
 * The add button creates a pointer only while the vector is empty, delete removes the selected
 * one, and the limit tab's ok button writes the limit fields to the first pointer. All handlers
 * share _meterVector, whose emptiness decides which controls are enabled and whether closing
 * deletes the meter identity or pushes the pointers into the editor through add_to_Editor.
 */
package syrilia.meta.ui;

import agency.message.base.KeyID;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.JComboBox;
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
import syrilia.meta.mef.ItemMeter;
import syrilia.meta.mef.ItemMeterIdentity;
import syrilia.meta.mef.ItemMeterView;
import syrilia.meta.mef.MetaDataPanel;
import syrilia.picture.interaction.DragAndDropManager.DropReceiverManager;
import syrilia.picture.interaction.DragAndDropManager.TextFieldTargetAdapter;

/**
 * 表计指针数据源对话框
 */
public class DialogMeterDataSource extends SwingDialog implements ActionListener, ChangeListener, ListSelectionListener {

  /**
   * Holds the fill colour being edited. displayMeterAttri sets it from the selected pointer, and
   * setMeterAttri copies it back into a new pointer.
   */
  ColorPalette _meterColorPalette = new ColorPalette();

  /**
   * Shared list of ItemMeter pointers. populateList fills the list model in vector order, so a
   * list index is also a vector index; valueChanged and delButton_Clicked rely on that.
   */
  protected Vector _meterVector; //指针向量

  /**
   * Supplies the initial pointer vector and receives it back in add_to_Editor. It is deleted when
   * the dialog closes or is cancelled while no pointer exists.
   */
  protected ItemMeterIdentity _itemMeterIdentity; //表计标志

  /**
   * Set by initDialog from the item layer. While it stays null, add_to_Editor and
   * applyButton_Clicked return without doing anything.
   */
  protected ItemMeterView _itemMeterView = null; //表计

  private JButton okButton = new JButton("确定");
  private JButton cancelButton = new JButton("取消");
  private JButton applyButton = new JButton("应用");
  private JPanel mainPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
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
  JComboBox _meterCombo = new JComboBox();
  TitledBorder titledBorder2;
  TitledBorder titledBorder3;
  ButtonGroup _buttonGroup = new ButtonGroup();
  JRadioButton _meterColumn = new JRadioButton();
  MetaDataPanel dataPanel;
  /**
   * Returned by the getPreferredSize override, so pack sizes the dialog to 350 by 400 whatever the
   * components ask for.
   */
  private Dimension size = new Dimension(350, 400);

  //限值页面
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

  /**
   * Routed through actionPerformed to limit_Clicked, which saves the four limit rows.
   */
  JButton LimitOkButton = new JButton();

  JPanel jPl = new JPanel();

  TitledBorder border = new TitledBorder("上下限输入");
  BorderLayout BorderLayout10 = new BorderLayout();

  /**
   * One group per limit row makes that row's field and value radio buttons mutually exclusive.
   */
  ButtonGroup buttonGroup1 = new ButtonGroup();
  ButtonGroup buttonGroup2 = new ButtonGroup();
  ButtonGroup buttonGroup3 = new ButtonGroup();
  ButtonGroup buttonGroup4 = new ButtonGroup();

  /**
   * One colour per limit row. displayMeterAttri resets or loads these, and limit_Clicked copies
   * the colour into each new Limit.
   */
  private ColorButton limitUp1ColorButton = new ColorButton();
  private ColorButton limitUp2ColorButton = new ColorButton();
  private ColorButton limitDown1ColorButton = new ColorButton();
  private ColorButton limitDown2ColorButton = new ColorButton();

  //constructor
  public DialogMeterDataSource(ItemMeterIdentity meterId) {
    // Non-modal, so the editor stays usable while the dialog is open.
    super(Globals.getMetaEditorFrame());
    this.setTitle("数据源");
    this.setModal(false);
    // Must be assigned before jbInit, because jbInit ends in initDialog, which reads this
    // identity's vector.
    _itemMeterIdentity = meterId;
    // An exception from building the UI is only printed, so pack still runs and the dialog can
    // open partly built.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // pack takes the fixed 350 by 400 size from getPreferredSize.
    pack();
  }

  /**
   * Builds the data tab and the limit tab and wires the listeners. It ends with initDialog, so
   * every component must exist before that call fills jList1 and _meterCombo and disables
   * dataPanel controls.
   */
  void jbInit() throws Exception {
    this.setResizable(false);
    _meterCombo.setPreferredSize(new Dimension(70, 22));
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
    jLabel1.setPreferredSize(new Dimension(72, 40));
    jLabel1.setText("表计指针名列表：");
    jPanel9.setLayout(borderLayout3);
    jPanel9.setPreferredSize(new Dimension(260, 120));
    jPanel3.setLayout(borderLayout4);
    jPanel10.setBorder(titledBorder1);
    jPanel10.setLayout(gridLayout2);
    titledBorder1.setTitle("数据来源");
    jPanel11.setPreferredSize(new Dimension(5, 10));
    jPanel6.setPreferredSize(new Dimension(5, 10));
    // Zero rows with two columns lets the grid add a row for each label and field pair.
    gridLayout2.setColumns(2);
    gridLayout2.setRows(0);
    jLabel3.setText("域名：");
    jLabel4.setText("关键字名：");
    jLabel5.setText("表名：");
    jLabel6.setText("数据库名：");
    jPanel12.setPreferredSize(new Dimension(10, 40));
    jPanel12.setLayout(borderLayout5);
    jPanel14.setLayout(gridLayout3);
    gridLayout3.setColumns(2);
    gridLayout3.setRows(0);
    jLabel2.setText("指针名称：");
    jPanel15.setPreferredSize(new Dimension(10, 30));
    jPanel15.setLayout(gridLayout4);
    gridLayout4.setColumns(2);
    gridLayout4.setRows(0);
    _addButton.setText("添加");
    // 添加按钮为表计指针区添加监听器
    _addButton.addActionListener(new DialogMeterDataSource__addButton_actionAdapter(this));
    _delButton.setText("删除");
    titledBorder2.setTitle("棒条颜色");
    titledBorder3.setTitle("棒图形状");
    // mainPanel holds the ok, cancel and apply buttons in the south and the tabs in the centre.
    getContentPane().add(mainPanel);
    mainPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(applyButton, null);
    mainPanel.add(jTabbedPane1, java.awt.BorderLayout.CENTER);
    jTabbedPane1.add(jPanel1, "数据");
    jPanel1.add(jPanel3, java.awt.BorderLayout.CENTER);
    // dataPanel supplies the host, system, database, table, keyword and field values that
    // setMeterAttri reads and displayMeterAttri loads.
    jPanel3.add(dataPanel, BorderLayout.CENTER);
    jPanel10.add(jLabel6, null);
    jPanel10.add(_dbTF, null);
    jPanel10.add(jLabel5, null);
    jPanel10.add(_tableTF, null);
    jPanel10.add(jLabel4, null);
    jPanel10.add(_keyWordTF, null);
    jPanel10.add(jLabel3, null);
    jPanel10.add(_domainTF, null);
    jPanel3.add(jPanel11, java.awt.BorderLayout.WEST);

    jPanel3.add(jPanel12, java.awt.BorderLayout.NORTH);
    jPanel12.add(jPanel13, java.awt.BorderLayout.WEST);
    jPanel12.add(jPanel14, java.awt.BorderLayout.CENTER);
    jPanel14.add(jLabel2, null);
    jPanel14.add(_titleTF, null);

    jPanel1.add(jPanel4, java.awt.BorderLayout.SOUTH);
    jPanel1.add(jPanel5, java.awt.BorderLayout.WEST);
    jPanel5.add(jPanel8, java.awt.BorderLayout.NORTH);
    jPanel8.add(jLabel1, null);
    jPanel5.add(jPanel9, java.awt.BorderLayout.CENTER);
    jPanel9.add(jScrollPane1, java.awt.BorderLayout.CENTER);
    jPanel9.add(jPanel15, java.awt.BorderLayout.SOUTH);
    jPanel15.add(_addButton, null);
    jPanel15.add(_delButton, null);
    jScrollPane1.getViewport().add(jList1, null);
    jPanel1.add(jPanel6, java.awt.BorderLayout.EAST);
    jPanel1.add(jPanel7, java.awt.BorderLayout.NORTH);
    _addButton.addActionListener(this);
    _delButton.addActionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    applyButton.addActionListener(this);
    // Each selection change calls valueChanged, which shows the pointer at the same index in
    // _meterVector.
    jList1.addListSelectionListener(this);

    // With a null layout, each component below is placed by its own setBounds. Upper-limit rows
    // sit at y 26 and 55, lower-limit rows at y 112 and 140.
    jPl.setLayout(null);
    jPl.setBorder(border);
    jPl.setPreferredSize(new Dimension(10, 200));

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

    limitUp1ColorButton.setBounds(new Rectangle(278, 26, 24, 19));
    limitUp2ColorButton.setBounds(new Rectangle(278, 56, 24, 19));
    limitDown1ColorButton.setBounds(new Rectangle(278, 115, 24, 19));
    limitDown2ColorButton.setBounds(new Rectangle(278, 144, 24, 19));

    buttonGroup1.add(upLimit1FieldRadioBtn);
    buttonGroup1.add(upLimit1ValueRadioBtn);
    buttonGroup2.add(upLimit2FieldRadioBtn);
    buttonGroup2.add(upLimit2ValueRadioBtn);
    buttonGroup3.add(downLimit1FieldRadioBtn);
    buttonGroup3.add(downLimit1ValueRadioBtn);
    buttonGroup4.add(downLimit2FieldRadioBtn);
    buttonGroup4.add(downLimit2ValueRadioBtn);

    // With value as the default, a limit counts as a literal value (fieldOrValue 0) unless the
    // user picks field.
    upLimit1ValueRadioBtn.setSelected(true);
    upLimit2ValueRadioBtn.setSelected(true);
    downLimit1ValueRadioBtn.setSelected(true);
    downLimit2ValueRadioBtn.setSelected(true);

    LimitOkButton.setBounds(new Rectangle(280, 171, 50, 20));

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
    jPl.add(LabelupLimit1, null);
    jPl.add(textfieldUpLimit1, null);
    jPl.add(upLimit1FieldRadioBtn, null);
    jPl.add(upLimit1ValueRadioBtn, null);

    jPl.add(limitUp1ColorButton, null);
    jPl.add(limitUp2ColorButton, null);
    jPl.add(limitDown1ColorButton, null);
    jPl.add(limitDown2ColorButton, null);
    jPl.add(LimitOkButton, null);

    LimitOkButton.addActionListener(this);

    jTabbedPane1.add(jPl, "限值");

    // 域拖放监听
    DropReceiverManager.registorDropReceiver4Com(this.textfieldUpLimit1,
        new TextFieldTargetAdapter(this.textfieldUpLimit1));
    DropReceiverManager.registorDropReceiver4Com(this.textfieldUpLimit2,
        new TextFieldTargetAdapter(this.textfieldUpLimit2));
    DropReceiverManager.registorDropReceiver4Com(this.textfieldDownLimit1,
        new TextFieldTargetAdapter(this.textfieldDownLimit1));
    DropReceiverManager.registorDropReceiver4Com(this.textfieldDownLimit2,
        new TextFieldTargetAdapter(this.textfieldDownLimit2));

    // Loads the vector and fills the list and combo; the enabling logic that follows depends on
    // _meterVector being set here.
    initDialog();
    this.setResizable(false);
    // Whatever this branch does, both _delButton and _addButton end disabled further down.
    // valueChanged re-enables delete when an entry is selected, and titleTF_keyReleased re-enables
    // add once a title is typed while the vector is empty.
    if (_meterVector.isEmpty()) {
      _delButton.setEnabled(false);
    }
    else {
      _addButton.setEnabled(false);
    }
    _delButton.setEnabled(false);
    //monitor _titleTF keyreleased
    _titleTF.addKeyListener(new KeyAdapter() {

      public void keyReleased(KeyEvent e) {
        titleTF_keyReleased(e);
      }
    });
    _addButton.setEnabled(false);

  } //end of jbInit()

  /**
   * On closing, the dialog is disposed. If no pointer exists, the meter identity is deleted and
   * the selection cleared, so no empty meter remains. For every window event, including the closed
   * event that dispose posts, a non-empty vector is pushed into the editor by add_to_Editor. The
   * event is then passed on to the default handling.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
      if (_meterVector.isEmpty()) {
        _itemMeterIdentity.delete();
        Globals.getEditor().getSelectionManager().setCurrentSelection(null);

      }
      Globals.redraw();

    }
    if (!_meterVector.isEmpty()) {
      add_to_Editor();

    }
    super.processWindowEvent(e);

  }

  /**
   * 初始化对话框
   */
  private void initDialog() {
    // Walks every item on the item layer; if several meter views exist, the last one found is
    // kept.
    ListIterator i = Globals.getEditor().getLayerManager().getLayerItem().getContent().listIterator();
    while (i.hasNext()) {
      Item item = (Item) i.next();
      if (item instanceof ItemMeterView) {
        _itemMeterView = (ItemMeterView) item;
      }
    }
    // The vector read here is handed back to the identity through setVector in add_to_Editor.
    _meterVector = _itemMeterIdentity.getVector();
    populateList(_meterVector);
    populateCombo(_meterVector);
    setSomeComboxEnable(); //根据向量是否存空设定某些组件的属性
  }

  /**
   * 根据向量将表计指针名称显示于列表中
   * @param table Vector
   */
  private void populateList(Vector table) {
    // A fresh model is built on each call. Titles are added in vector order, so list index i names
    // pointer i.
    DefaultListModel aListModel = new DefaultListModel();
    for (int i = 0; i < table.size(); i++) {
      aListModel.addElement(((syrilia.meta.mef.ItemMeter) table.
          elementAt(i)).getTitle());
    }
    jList1.setModel(aListModel);
  }

  /**
   * 根据向量将表计指针名称显示于下拉框中
   * @param table Vector
   */
  private void populateCombo(Vector table) {
    // Clearing first keeps repeated calls after add or delete from listing a title twice.
    if (_meterCombo.getItemCount() != 0) {
      _meterCombo.removeAllItems();

    }
    for (int i = 0; i < table.size(); i++) {
      syrilia.meta.mef.ItemMeter aItemMeter = (syrilia.meta.mef.
          ItemMeter) table.elementAt(i);
      _meterCombo.addItem(aItemMeter.getTitle());
    }
  }

  //显示指定表计指针的属性
  private void displayMeterAttri(ItemMeter itemMeter) {
    // Loads the pointer's colour and data source into the editing components; the title field is
    // not filled here.
    _meterColorPalette.setColor(itemMeter.getFillColor());
    dataPanel.init(itemMeter.getHostName(), itemMeter.getSysName(), itemMeter.
                   getAppName(), itemMeter.getDatabaseName(), itemMeter.
                   getTableName());
    dataPanel.set_KeyWord(itemMeter.getKeywordName());
    dataPanel.set_field(itemMeter.getFieldName());

    //show limit page
    textfieldDownLimit1.setText(null);
    textfieldDownLimit2.setText(null);
    textfieldUpLimit1.setText(null);
    textfieldUpLimit2.setText(null);

    downLimit1ValueRadioBtn.setSelected(true);
    downLimit2ValueRadioBtn.setSelected(true);
    upLimit1ValueRadioBtn.setSelected(true);
    upLimit2ValueRadioBtn.setSelected(true);

    limitDown1ColorButton.reset();
    limitDown2ColorButton.reset();
    limitUp1ColorButton.reset();
    limitUp2ColorButton.reset();

    // With a null or empty limit list, the rows stay in the cleared state set above.
    if (itemMeter.getAllLimits() == null ||
        itemMeter.getAllLimits().size() <= 0)
      return;

    Limit limit = null;

    //下限1
    limit = itemMeter.getLowLimit1();
    if (null != limit) {
      textfieldDownLimit1.setText(limit.nameOrValue);
      // A fieldOrValue of 1 selects the field button; any other number selects value. The same
      // rule applies to the other three rows.
      if (limit.fieldOrValue == 1) {
        downLimit1FieldRadioBtn.setSelected(true);
      }
      else
        downLimit1ValueRadioBtn.setSelected(true);

      limitDown1ColorButton.setColor(limit.getColor());
    }

    //下限2
    limit = itemMeter.getLowLimit2();
    if (null != limit) {
      textfieldDownLimit2.setText(limit.nameOrValue);
      if (limit.fieldOrValue == 1) {
        downLimit2FieldRadioBtn.setSelected(true);
      }
      else
        downLimit2ValueRadioBtn.setSelected(true);
      limitDown2ColorButton.setColor(limit.getColor());
    }

    //上限1
    limit = itemMeter.getUpLimit1();
    if (null != limit) {
      textfieldUpLimit1.setText(limit.nameOrValue);
      if (limit.fieldOrValue == 1) {
        upLimit1FieldRadioBtn.setSelected(true);
      }
      else {
        upLimit1ValueRadioBtn.setSelected(true);

      }
      limitUp1ColorButton.setColor(limit.getColor());
    }

    //上限2
    limit = itemMeter.getUpLimit2();
    if (null != limit) {
      textfieldUpLimit2.setText(limit.nameOrValue);
      if (limit.fieldOrValue == 1) {
        upLimit2FieldRadioBtn.setSelected(true);
      }
      else
        upLimit2ValueRadioBtn.setSelected(true);
      limitUp2ColorButton.setColor(limit.getColor());
    }

  }

  //set the attribute of meter
  private void setMeterAttri(ItemMeter itemMeter) {
    // Copies the title from _titleTF and the source choices from dataPanel into the pointer; used
    // by addButton_Clicked on a newly made pointer.
    itemMeter.setTitle(_titleTF.getText());
    itemMeter.setFillColor(_meterColorPalette.getColor());
    itemMeter.setDatabaseName(dataPanel.get_databaseName());
    itemMeter.setTableName(dataPanel.get_tableName());
    itemMeter.setKeywordName(dataPanel.get_KeyWord());
    itemMeter.setFieldName(dataPanel.get_field());
    itemMeter.setHostName(dataPanel.getHostName());
    itemMeter.setAppName(dataPanel.getBobName());
    itemMeter.setBobName(dataPanel.getBobName());
    itemMeter.setSysName(dataPanel.getSysName());

  }

  //通过改变列表框的选项决定要显示的表计
  public void valueChanged(ListSelectionEvent e) {
    // The selected index is used directly as a vector index, which holds because populateList
    // builds the list in vector order. Delete is enabled only while something is selected.
    if (!jList1.isSelectionEmpty()) {
      int selectIndex = jList1.getSelectedIndex();
      displayMeterAttri( (syrilia.meta.mef.ItemMeter)_meterVector.
                        elementAt(selectIndex));
      _delButton.setEnabled(true);
    }
    else {
      _delButton.setEnabled(false);
    }
  }

  public void stateChanged(ChangeEvent e) {
  }

  /**
   * The checks are independent ifs, but a source matches at most one button, so exactly one
   * handler runs for a known button.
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
    if (source == _addButton) {
      addButton_Clicked(e);
    }
    if (source == _delButton) {
      delButton_Clicked(e);
    }
    if (source == LimitOkButton) {
      limit_Clicked(e);
    }
  }

  //处理指定指针的上下限按钮事件
  void limit_Clicked(ActionEvent e) {
    // Warns and stops when the list shows no pointer, so there is nothing to attach limits to.
    if (jList1.getModel().getSize() == 0) {
      JOptionPane.showMessageDialog(this, "未设置数据源！", "提示",
                                    JOptionPane.WARNING_MESSAGE);
      return;
    }

    if ( (_meterVector == null) || (_meterVector.isEmpty()))
      return;

    // Limits are written to the first pointer in the vector, whichever list entry is selected.
    ItemMeter item = (ItemMeter) _meterVector.get(0);
    // The old limits are cleared first, so each row below either sets a new Limit or passes null
    // for a blank field.
    item.getAllLimits().clear();

    String value = null;

    //上限1
    value = textfieldUpLimit1.getText().trim();
    Limit limit = null;

    // Text is trimmed first, so "  " becomes "" and the setter receives null. "12.5" with value
    // selected gives a Limit with fieldOrValue 0 and the row's colour.
    if (!value.equals("")) {
      limit = new Limit();

      limit.nameOrValue = value;
      limit.setColor(limitUp1ColorButton.getColor());
      if (upLimit1FieldRadioBtn.isSelected()) {
        limit.fieldOrValue = 1;
      }
      else
        limit.fieldOrValue = 0;
    }
    item.setUpLimit1(limit);

    //上限2
    value = textfieldUpLimit2.getText().trim();
    limit = null;
    if (!value.equals("")) {
      limit = new Limit();
      limit.nameOrValue = value;
      limit.setColor(limitUp2ColorButton.getColor());
      if (upLimit2FieldRadioBtn.isSelected()) {
        limit.fieldOrValue = 1;
      }
      else
        limit.fieldOrValue = 0;
    }
    item.setUpLimit2(limit);

    //下限1
    value = textfieldDownLimit1.getText().trim();
    limit = null;

    if (!value.equals("")) {
      limit = new Limit();
      limit.nameOrValue = value;
      limit.setColor(limitDown1ColorButton.getColor());
      if (downLimit1FieldRadioBtn.isSelected()) {
        limit.fieldOrValue = 1;
      }
      else
        limit.fieldOrValue = 0;
    }
    item.setDownLimit1(limit);

    //下限2
    value = textfieldDownLimit2.getText().trim();
    limit = null;
    if (!value.equals("")) {
      limit = new Limit();
      limit.nameOrValue = value;
      limit.setColor(limitDown2ColorButton.getColor());
      if (downLimit2FieldRadioBtn.isSelected()) {
        limit.fieldOrValue = 1;
      }
      else
        limit.fieldOrValue = 0;
    }
    item.setDownLimit2(limit);

  }

  //表计指针区【添加】按钮动作
  void addButton_Clicked(ActionEvent e) {
    // Add rejects an empty title, and check_space rejects any of the five text fields containing a
    // space. For example, a title of "main ptr" shows the warning and puts focus back on the
    // title.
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
    // A pointer is created only while the vector is empty, so the dialog holds at most one pointer
    // it has created itself. A new Vector replaces the reference before the list and combo are
    // rebuilt.
    if (_meterVector.isEmpty()) {
      ItemMeter itemMeter = new ItemMeter(0, 0, 0, 0);
      setMeterAttri(itemMeter);
      _meterVector = new Vector();
      _meterVector.addElement(itemMeter);
      populateList(_meterVector);
      populateCombo(_meterVector);
      _titleTF.setText("");
      _titleTF.grabFocus();
    }
    // Clears the title and source text fields whether or not a pointer was added.
    set_TF_null();
    // Once a pointer exists, add and the data-panel source controls are locked, so the existing
    // pointer's source cannot change until it is deleted.
    if (!_meterVector.isEmpty()) {
      _addButton.setEnabled(false);
      dataPanel._database.setEnabled(false);
      dataPanel._field.setEnabled(false);
      dataPanel._keyword.setEnabled(false);
      dataPanel._table.setEnabled(false);
      dataPanel.getBobComboBox().setEnabled(false);
      dataPanel.getSysComboBox().setEnabled(false);

    }

  } //end of addButton_Clicked()

  //表计指针区【删除】按钮动作
  void delButton_Clicked(ActionEvent e) {

    // Without a selection there is no index to remove, so only a warning is shown.
    if (jList1.isSelectionEmpty()) {
      show_waring_del();
      return;
    }
    if (!jList1.isSelectionEmpty()) {
      int si = jList1.getSelectedIndex();
      ( (ItemMeter) _meterVector.elementAt(si)).delete();
      _meterVector.removeElementAt(si);
      populateList(_meterVector);
      populateCombo(_meterVector);
    }
    // With no pointer left, add and the source controls are unlocked again so a new pointer can be
    // defined.
    if (_meterVector.isEmpty()) {
      _addButton.setEnabled(true);
      _delButton.setEnabled(false);
      dataPanel._database.setEnabled(true);
      dataPanel._field.setEnabled(true);
      dataPanel._keyword.setEnabled(true);
      dataPanel._table.setEnabled(true);
      dataPanel.getBobComboBox().setEnabled(true);
      dataPanel.getSysComboBox().setEnabled(true);

    }
    set_TF_null();

  }

  //处理【取消】按钮默认动作
  void cancelButton_Clicked(ActionEvent e) {
    // Disposes first, then applies the same empty-vector rule as closing the window: an identity
    // without pointers is deleted and deselected.
    dispose();
    if (_meterVector.isEmpty()) {
      _itemMeterIdentity.delete();
      Globals.getEditor().getSelectionManager().setCurrentSelection(null);
    }
    Globals.redraw();
  }

  /**
   * 表计指针添加到编辑区
   */
  void add_to_Editor() {
    // Without a meter view, the editor is left unchanged.
    if (_itemMeterView == null) {
      return;
    }

    // Removes every ItemMeter from the layer before adding the current ones. i-- makes the element
    // that shifts into slot i get checked: for [M, A, M], removing slot 0 gives [A, M], i returns
    // to 0 for A, and the second M is then removed at slot 1.
    ArrayList ar = Globals.getEditor().getLayerManager().getLayerItem().
        getContent();
    for (int i = 0; i < ar.size(); i++) {
      Item item = (Item) ar.get(i);
      if (item instanceof ItemMeter) {
        item.delete();
        ar.remove(item);
        i--;
      }
    }

    // Writes the edited vector back into the meter identity.
    _itemMeterIdentity.setVector(_meterVector);
    //初始化DBlinkage
    DBlinkage linkage = new DBlinkage();
    //设置Vector
    if (linkage.getDBRecordlinkageList() == null) {
      // Ensures the record list exists before addDBRecordlinkage appends to it.
      linkage.set_DBRecordlinkageList(new Vector());

    }
    // Each pointer is tied to the meter view, added to the editor and given linkage entries for
    // its field-type limits.
    ListIterator aL = _meterVector.listIterator();
    while (aL.hasNext()) {
      ItemMeter itemMeter = (ItemMeter) aL.next();
      itemMeter.setItemMeterView(_itemMeterView);
      Globals.getEditor().add(itemMeter);
      addDBRecordlinkage(linkage, itemMeter);

    }

    // The new linkage and the pointer vector are handed to the editor as a whole.
    Globals.getEditor().setDBlinkage(linkage);
    //设置指针向量到editor中去
    Globals.getEditor().setItemVector(_meterVector);

  }

  //处理【应用】按钮默认动作
  void applyButton_Clicked(ActionEvent e) {
    // Only redraws. The pointers reach the editor through processWindowEvent, for example after ok
    // disposes the dialog.
    if (_itemMeterView == null) {
      return;
    }
    Globals.redraw();
  }

  //处理【确定】按钮默认动作
  void okButton_Clicked(ActionEvent e) {
    // Ok refuses to close while no pointer is defined, beeping and leaving the dialog open.
    if (_meterVector.isEmpty()) {
      JOptionPane pan = new JOptionPane("警告：您没有定义数据源！");
      Toolkit.getDefaultToolkit().beep();
      pan.createDialog(this, "警告").
          show();
      return;
    }
    // dispose posts the closed event that makes processWindowEvent call add_to_Editor before the
    // redraw in applyButton_Clicked.
    this.dispose();
    applyButton_Clicked(e);

  }

  /**
   * A fixed preferred size means pack ignores the sizes the components ask for.
   */
  public Dimension getPreferredSize() {
    return this.size;
  }

  /**
   * Beeps and shows a modal warning centred on this dialog; used when the title is empty or a
   * field contains a space.
   */
  public void show_waring() {
    JOptionPane pan = new JOptionPane("警告：您已定义数据源或数据源定义有错误！");
    Toolkit.getDefaultToolkit().beep();
    pan.createDialog(this, "警告").
        show();

  }

  /**
   * Shown when delete is pressed with no list selection.
   */
  public void show_waring_del() {
    JOptionPane pan = new JOptionPane("警告：您没有选定删除目标！");
    Toolkit.getDefaultToolkit().beep();
    pan.createDialog(this, "警告").
        show();

  }

  /**
   * 增加表计指针与数据库的关联信息
   * @param dBlinkage DBlinkage
   * @param itemboItemMeterRectangle ItemMeter
   */
  private void addDBRecordlinkage(DBlinkage dBlinkage,
                                  ItemMeter itemboItemMeterRectangle) {
    //设置数据库名
    dBlinkage.setDBName(itemboItemMeterRectangle.getDatabaseName());
    // The database name set just above is overwritten by each pointer, so with several pointers
    // the last one's name remains. getFieldValue returns only field-type limits; each limit's
    // nameOrValue is parsed as a KeyID and adds one record linkage carrying a single field
    // linkage.
    Vector vc = getFieldValue(itemboItemMeterRectangle);
    for (int k = 0; k < vc.size(); k++) {
      String _value = ( (Limit) vc.get(k)).nameOrValue;
      KeyID keyID = new KeyID(_value);
      DBRecordlinkage dBRecordlinkage = new DBRecordlinkage();
      dBRecordlinkage.setTableID(keyID.getTableID());
      dBRecordlinkage.setRecordID(keyID.getRecordID());

      DBfieldlinkage dBfieldlinkage = new DBfieldlinkage();
      dBfieldlinkage.setFieldID(keyID.getFieldID());
      dBRecordlinkage.getDbFieldLinkage().addElement(dBfieldlinkage);
      dBlinkage.getDBRecordlinkageList().addElement(dBRecordlinkage);
    }
  }

  /**
   * 获得表计指针中类型为域的上下限
   * @param itemMeter ItemMeter
   * @return Vector
   */
  public Vector<Limit> getFieldValue(ItemMeter itemMeter) {
    // Returns an empty vector rather than null when the pointer has no limits, so callers can loop
    // without a check.
    Vector vc = new Vector();
    if (null == itemMeter.getAllLimits() ||
        itemMeter.getAllLimits().size() == 0) {
      return vc;
    }
    for (int i = 0; i < itemMeter.getAllLimits().size(); i++) {
      Limit temp = null;
      temp = itemMeter.getAllLimits().get(i);
      // Skips empty limit slots and value limits (fieldOrValue 0); the remaining limits are
      // appended in getAllLimits order.
      if (temp == null || temp.fieldOrValue == 0)
        continue;

      for (int j = 0; j < vc.size(); j++) {
        if ( ( (Limit) vc.get(j)).nameOrValue.equals(temp.nameOrValue));
      }
      vc.addElement(temp);
    }
    return vc;
  }

  void _addButton_actionPerformed(ActionEvent e) {

  }

  /**
   * Empties the title and the four source text fields, then returns focus to the title for the
   * next entry.
   */
  public void set_TF_null() {
    _titleTF.setText("");
    _dbTF.setText("");
    _tableTF.setText("");
    _keyWordTF.setText("");
    _domainTF.setText("");
    _titleTF.requestFocus();

  }

  /**
   * Returns false as soon as any of the five fields contains an ASCII space. "a b" fails, while a
   * tab or an empty field passes.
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
   * Add is enabled only while the vector is empty and the title is non-empty. Typing "x" into an
   * empty dialog enables it; clearing the title disables it again.
   */
  void titleTF_keyReleased(KeyEvent e) {
    if (!_meterVector.isEmpty()) {
      _addButton.setEnabled(false);
      return;
    }
    if (!_titleTF.getText().equals("")) {
      _addButton.setEnabled(true);
    }
    else
      _addButton.setEnabled(false);

  }

  /**
   * At open, an existing pointer locks the source controls, matching the state that
   * addButton_Clicked leaves. Nothing here unlocks them when the vector is empty.
   */
  private void setSomeComboxEnable() {
    if (!_meterVector.isEmpty()) {
      dataPanel._database.setEnabled(false);
      dataPanel.getSysComboBox().setEnabled(false);
      dataPanel.getBobComboBox().setEnabled(false);
      dataPanel._field.setEnabled(false);
      dataPanel._keyword.setEnabled(false);
      dataPanel._table.setEnabled(false);

    }

  }

}
