/*
 * A Swing dialog for editing the conditional tests of the first selected figure. Each test
 * compares a database field with another field or with a constant, and may be followed by AND/OR
 * phrases; the dialog also sets the blink and fill attributes used when the condition holds.
 * jbInit first loads field and table names from the figure's database linkage, then builds the
 * widgets. The add, modify and delete handlers keep three sequences aligned: dca._conditionTest,
 * the list model dlm, and the parallel indexs vector that maps each list row to a {test, phrase}
 * pair. Clicking a row stores that pair in indexTemp and the row in indexPoint, and the modify and
 * delete handlers act on those. Pressing 完成 stores dca on the FigElement in the current flat that
 * has the figure's id, and creates that element if none exists.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import kits.kit.Tool;

import syrilia.PicGlobals;
import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.colormanager.ColorManager;
import syrilia.customswings.CustomComboBox;
import syrilia.dynamic.ConditionColorAttribute;
import syrilia.dynamic.ConditionalTest;
import syrilia.dynamic.ConditionalTestPhase;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicConditionalAttribute;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.LogicSymbol;
import syrilia.fig.Fig;
import syrilia.fig.FillProperty;
import syrilia.util.MyTextDocument;

import support.DataClient;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class DCAEDialog extends SwingDialog{

 JSeparator jSeparator = new JSeparator();
  JPanel panel1 = new JPanel();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JList viewList = new JList();
  JLabel testLabel = new JLabel();
  JComboBox testComboBox = new JComboBox();
  JLabel dbFieldLabel = new JLabel();
  JComboBox dbFieldComboBox;
  JComboBox tableComboBox;
  JComboBox logicComboBox = new JComboBox();
  JCheckBox tableCheckBox = new JCheckBox();
  JRadioButton dbFieldRadioButton = new JRadioButton();
  JRadioButton numRadioButton = new JRadioButton();
  JComboBox dbFieldComboBox2;
  JTextField numTextField = new JTextField();
  JComboBox typeComboBox = new JComboBox();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JButton addButton = new JButton();
  JButton modifyButton = new JButton();
  JButton deleteButton = new JButton();
  JToggleButton jToggleButton = new JToggleButton();
  JLabel moreTestLabel = new JLabel();
  JComboBox moreTestComboBox = new JComboBox();
  JLabel moreDbFieldLabel = new JLabel();
  JComboBox moreDbFieldComboBox;
  JComboBox moreTableComboBox;
  JComboBox moreLogicComboBox = new JComboBox();
  JRadioButton moreDbFieldRadioButton = new JRadioButton();
  JRadioButton moreNumRadioButton = new JRadioButton();
  JComboBox moreDbFieldComboBox2;
  JTextField moreNumTextField = new JTextField();
  JComboBox moreTypeComboBox = new JComboBox();
  JCheckBox moreTableCheckBox = new JCheckBox();
  JButton moreAddButton = new JButton();
  JButton moreModifyButton = new JButton();
  JButton moreDeleteButton = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JCheckBox tableCheckBox2 = new JCheckBox();
  JTextField tableComboBox2 = new JTextField();
  JCheckBox moreTableCheckBox2 = new JCheckBox();
  JTextField moreTableComboBox2 = new JTextField();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  TitledBorder titledBorder3;
  TitledBorder tieledBorder4;
  JLabel moreLogicLabel = new JLabel();
  BaseFrame baseFrame;
  ButtonGroup dbDroup = new ButtonGroup();
  ButtonGroup moreDbGroup = new ButtonGroup();
  /**
   * Items for both logic combos: the comparison applied between the tested field and the
   * right-hand field or constant.
   */
  LogicSymbol[] LogicChoices = {LogicSymbol.get("EQUAL"), LogicSymbol.get("NOTEQUAL"),
			LogicSymbol.get("LESS"), LogicSymbol.get("LESSEQUAL"), LogicSymbol.get("MORE"),
			LogicSymbol.get("MOREEQUAL"), LogicSymbol.get("TRUE"), LogicSymbol.get("FALSE")};
  /**
   * Kinds of main test offered in testComboBox; phrases use moreChoices instead.
   */
  LogicSymbol[] testChoices = {LogicSymbol.get("IF"), LogicSymbol.get("ELSEIF"), LogicSymbol.get("ELSE")};
  /**
   * Connectives offered for the additional phrases that hang under a main test.
   */
  LogicSymbol[] moreChoices = {LogicSymbol.get("AND"),
			LogicSymbol.get("OR")};
  /**
   * Order matters: type combo index 0, 1 and 2 are encoded as compare value types 5, 1 and 3 by
   * the add and modify handlers, and reset() maps them back the same way.
   */
  LogicSymbol[] typeChoices = {LogicSymbol.get("int"),
			LogicSymbol.get("string"), LogicSymbol.get("float") };

  JCheckBox fillCheckBox = new JCheckBox();
  JCheckBox blinkCheckBox = new JCheckBox();
  JCheckBox viewCheckBox = new JCheckBox();

  NewColorPalate foreColorPalate;
  JPopupMenu forePopup = new JPopupMenu();
  JLabel foreColorLabel = new JLabel();
  NewColorPalate fillColorPalate;
  JPopupMenu fillPopup = new JPopupMenu();
  JLabel fillColorLabel = new JLabel();
  ToolButton foreButton = new ToolButton();
  ToolButton fillButton = new ToolButton();
  Color[] colorPalate;

  /**
   * Set by initdbFieldComboBox from the linkage whose id equals the selected figure's id; the
   * first constructor tests both for null after a failed jbInit.
   */
  DBRecordlinkage _dbRecordlinkage;
  DBlinkage _dblinkage;

  //需要显示的
  DynamicConditionalAttribute dca;
  DynamicConditionalAttribute dca_modify; //用来临时保存修改前的数据

  //viewList里要显示的
  DefaultListModel dlm = new DefaultListModel();

  //插入的索引
  Vector indexs = new Vector();
  /**
   * indexTest counts main tests and is the position the next added test takes in
   * dca._conditionTest. Each entry of indexs above is {test index, phrase number}, where phrase
   * number 0 marks the test row itself and 1, 2, … mark its phrases. For example, two tests where
   * the first has two phrases give rows [0,0],[0,1],[0,2],[1,0].
   */
  int indexTest = 0;
  /**
   * Phrase count of the last added test; the next phrase row takes this value plus one as its
   * number. It is reset to 0 when a test is added and recomputed by syncIndexMoreTest after
   * deletes.
   */
  int indexMoreTest = 0;
  /**
   * List row under the most recent press in the list; the modify handlers overwrite this row and
   * the delete handlers remove rows starting here.
   */
  int indexPoint = 0;
  int Index;
  /**
   * Id of the first selected figure; okButton_actionPerformed uses it to find or create the
   * matching FigElement.
   */
  long elementID;
  /**
   * True builds a fresh attribute in jbInit; false edits the attribute passed to the second
   * constructor and fills the list from it through reset().
   */
  boolean addOrModifyflag = true;
  //记住选择是x,y值
  static int[] indexTemp = new int[2];
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  /**
   * Set by getSelectedType to CONDITION_SELECTED or CONDITION_MORE_SELECTED; it stays -1 until a
   * row is pressed.
   */
  private int selected_type = -1; //用来标识是选择了哪类
  private static int CONDITION_SELECTED = 1;
  private static int CONDITION_MORE_SELECTED = 2;
  /**
   * Becomes true only in cancelButton_actionPerformed; callers read it through isCanncel().
   */
  private boolean isCanncel = false;
  /**
   * The dialog switches between these two sizes when the extra-conditions panel is toggled;
   * centering is based on smallSize.
   */
  private Dimension smallSize = new Dimension(620, 500);
  private Dimension bigSize = new Dimension(620, 640);
    private final String defaultListFont = "Times New Roman";
    JPanel jPanel7 = new JPanel();
    private JTextField descrTextField = new JTextField();
    private JButton dynamicModeButton = null;

  //构造函数
  public DCAEDialog(Frame frame, String title, boolean modal,
					BaseFrame baseFrame) {
	super(frame, title, modal);
	this.baseFrame = baseFrame;
	// Clamp the 620x500 size to the screen and center it. On a 1024x768 screen, for example, the
	// dialog is placed at ((1024-620)/2, (768-500)/2) = (202, 134).
	Dimension currentScreenSize = StartApplication.getCurrentScreenSize();
	Dimension d = new Dimension(smallSize);
	if (d.height > currentScreenSize.height) {
	  d.height = currentScreenSize.height;
	}
	if (d.width > currentScreenSize.width) {
	  d.width = currentScreenSize.width;
	}
	this.setLocation( (currentScreenSize.width - d.width) / 2,
					 (currentScreenSize.height - d.height) / 2);
	// pack() takes its size from this preferred size of the root panel.
	panel1.setPreferredSize(d);
	setResizable(false);
	// jbInit must finish building and adding every widget before pack() computes the layout.
	try {
	  jbInit();
	  pack();
	}
	catch (Exception ex) {
	  ex.printStackTrace();
	  // If jbInit throws before a linkage for the figure is found, these fields stay null; the
	  // user is told and the dialog is disposed without being shown.
	  if (_dblinkage == null || _dbRecordlinkage == null) {
		nullErrorHandle();
		return;
	  }
	}
	// Reached after a normal jbInit, and also after an exception that left both linkages set.
	setVisible(true);
  }

  /**
   * Opens in add mode (flag true) or modify mode. In add mode jbInit replaces dca with a fresh
   * attribute, so the passed one is not used. This constructor never calls setVisible; in modify
   * mode jbInit ends with centerShow(), which shows the dialog.
   */
  public DCAEDialog(Frame frame, String title, boolean modal,
					BaseFrame baseFrame,
					DynamicConditionalAttribute dca,
					boolean addOrModifyflag) {
	super(frame, title, modal);
	this.baseFrame = baseFrame;
	try {
	  this.dca = dca;
	  this.addOrModifyflag = addOrModifyflag;
	  if (!addOrModifyflag) {
		// The copy is taken before jbInit, because reset() and later edits work directly on dca.
		dca_modify = (DynamicConditionalAttribute) dca.clone();
	  }
	  jbInit();
	  pack();
	}
	catch (Exception ex) {
	  ex.printStackTrace();
	}
  }

  //初始化
  void jbInit() throws Exception {
	//设置数据库字段表
	initdbFieldComboBox();
	//设置元素id
	elementID = ( (Fig) baseFrame.getDrawPanel().getManager().
				 getSelectManager().getSelectedFigs().get(0)).getId();
	//失效按钮
	modifyButton.setEnabled(false); //修改
	// Both modify/delete pairs stay disabled until list_mousePressed enables the pair that matches
	// the kind of row pressed.
	deleteButton.setEnabled(false); //删除
	moreDeleteButton.setEnabled(false);
	moreModifyButton.setEnabled(false);

	//如果是添加，新建
	final byte DAY_BY_DAY = 3;
	// Add mode starts from a new attribute built with the byte argument 3.
	if (addOrModifyflag == true) {
	  dca = new DynamicConditionalAttribute(DAY_BY_DAY);

	}

	if (addOrModifyflag == true) {

	}

	// The palettes are created here because the layout calls and popups below use them.
	foreColorPalate = new NewColorPalate(baseFrame, foreButton);
	fillColorPalate = new NewColorPalate(baseFrame, fillButton);

	//设置边界
	titledBorder1 = new TitledBorder("附加条件");
	titledBorder2 = new TitledBorder("动态条件属性");
	titledBorder3 = new TitledBorder("动态条件");
	tieledBorder4 = new TitledBorder("动态条件属性信息");

	//设置大小
	this.setSize(smallSize);
	panel1.setLayout(borderLayout3);
	jPanel1.setPreferredSize(new Dimension(1, 200));
	jPanel1.setLayout(null);
	jPanel3.setPreferredSize(new Dimension(177, 105));
	jPanel3.setLayout(borderLayout2);
	okButton.setMaximumSize(new Dimension(79, 22));
	okButton.setMinimumSize(new Dimension(79, 22));
	okButton.setPreferredSize(new Dimension(79, 22));
	okButton.setText("完成");
	okButton.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		okButton_actionPerformed(e);
	  }
	});
	cancelButton.setMaximumSize(new Dimension(79, 22));
	cancelButton.setMinimumSize(new Dimension(79, 22));
	cancelButton.setPreferredSize(new Dimension(79, 22));
	cancelButton.setText("取消");
	cancelButton.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		cancelButton_actionPerformed(e);
	  }
	});
	jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
	// The list area has fixed bounds, because jPanel1 uses absolute positioning (null layout).
	jScrollPane1.setBounds(new Rectangle(0, 0, 600, 150));
	testLabel.setHorizontalAlignment(SwingConstants.CENTER);
	testLabel.setText("测试");
	testLabel.setBounds(new Rectangle(3, 159, 40, 20));
	testComboBox.setBounds(new Rectangle(46, 159, 63, 20));
	//添加选中的选项
	for (int i = 0; i < testChoices.length; i++) {
	  testComboBox.addItem(testChoices[i]);
	}
	dbFieldLabel.setText("数据域");
	dbFieldLabel.setBounds(new Rectangle(115, 159, 55, 20));
	// These field and table combos were created by initdbFieldComboBox at the start of jbInit and
	// are null before that call, which is why it runs first.
	dbFieldComboBox.setBounds(new Rectangle(186, 159, 135, 20));
	dbFieldComboBox2.setBounds(new Rectangle(466, 159, 135, 20));
	tableComboBox.setBounds(new Rectangle(185, 197, 135, 20));
	logicComboBox.setBounds(new Rectangle(330, 159, 56, 20));
	//添加选中的选项
	for (int i = 0; i < LogicChoices.length; i++) {
	  logicComboBox.addItem(LogicChoices[i]);
	}
	tableCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
	tableCheckBox.setBounds(new Rectangle(146, 197, 21, 20));
	tableCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
	  public void stateChanged(ChangeEvent e) {
		tableCheckBox_stateChanged(e);
	  }
	});
	dbFieldRadioButton.setText("数据域");
	dbFieldRadioButton.setBounds(new Rectangle(393, 159, 73, 20));
	dbFieldRadioButton.addChangeListener(new javax.swing.event.ChangeListener() {
	  public void stateChanged(ChangeEvent e) {
		dbFieldRadioButton_stateChanged(e);
	  }
	});
	// Selecting after the listener is attached runs dbFieldRadioButton_stateChanged, which enables
	// dbFieldComboBox2 and disables the number field.
	dbFieldRadioButton.setSelected(true);
	numRadioButton.setText("数值");
	numRadioButton.setBounds(new Rectangle(393, 197, 60, 20));
	numRadioButton.addChangeListener(new javax.swing.event.ChangeListener() {
	  public void stateChanged(ChangeEvent e) {
		numRadioButton_stateChanged(e);
	  }
	});
	numTextField.setBounds(new Rectangle(466, 197, 50, 20));
	// Constant entry stays off until the number radio button is chosen.
	numTextField.setEnabled(false); //无效
	typeComboBox.setEnabled(false); //无效
	typeComboBox.setBounds(new Rectangle(517, 197, 70, 20));
	// Each type change installs a new text document in numTextField; see
	// typeComboBox_actionPerformed.
	typeComboBox.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		typeComboBox_actionPerformed(e);
	  }
	});

	//添加选择项
	for (int i = 0; i < typeChoices.length; i++) {
	  typeComboBox.addItem(typeChoices[i]);
	}
	jPanel2.setBorder(titledBorder3);
	jPanel2.setLayout(borderLayout1);
	jPanel4.setBorder(titledBorder1);
	jPanel7.setBorder(tieledBorder4);
	jPanel4.setMinimumSize(new Dimension(1, 1));
	jPanel4.setPreferredSize(new Dimension(1, 130));
	// jPanel4 holds the phrase widgets; it is not added to any container here, only when
	// jToggleButton is selected.
	jPanel4.setLayout(null);
	addButton.setMaximumSize(new Dimension(79, 25));
	addButton.setMinimumSize(new Dimension(79, 25));
	addButton.setPreferredSize(new Dimension(79, 22));
	addButton.setText("添加");
	addButton.setBounds(new Rectangle(174, 250, 79, 25));
	addButton.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		addButton_actionPerformed(e);
	  }
	});
	modifyButton.setMaximumSize(new Dimension(79, 25));
	modifyButton.setMinimumSize(new Dimension(79, 25));
	modifyButton.setPreferredSize(new Dimension(79, 22));
	modifyButton.setText("修改");
	modifyButton.setBounds(new Rectangle(262, 250, 79, 25));
	modifyButton.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		modifyButton_actionPerformed(e);
	  }
	});
	deleteButton.setMaximumSize(new Dimension(79, 25));
	deleteButton.setMinimumSize(new Dimension(79, 25));
	deleteButton.setPreferredSize(new Dimension(79, 22));
	deleteButton.setText("删除");
	deleteButton.setBounds(new Rectangle(348, 250, 79, 25));
	deleteButton.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		deleteButton_actionPerformed(e);
	  }
	});
	jToggleButton.setBounds(new Rectangle(45, 250, 36, 25));
	jToggleButton.setIcon(UtilIcon.createIcon("more.gif"));
	// The toggle shows or hides the phrase panel and resizes the dialog.
	jToggleButton.addItemListener(new java.awt.event.ItemListener() {
	  public void itemStateChanged(ItemEvent e) {
		jToggleButton_itemStateChanged(e);
	  }
	});
	jSeparator.setPreferredSize(new Dimension(100, 1));
	jSeparator.setMinimumSize(new Dimension(100, 1));
	jSeparator.setBounds(new Rectangle(3, 237, 577, 3));
	moreTestLabel.setHorizontalAlignment(SwingConstants.CENTER);
	moreTestLabel.setText("短语 ");
	moreTestLabel.setBounds(new Rectangle(5, 24, 41, 20));
	moreTestComboBox.setBounds(new Rectangle(42, 25, 55, 20));
	//添加选中的选项
	for (int i = 0; i < moreChoices.length; i++) {
	  moreTestComboBox.addItem(moreChoices[i]);
	}
	moreDbFieldLabel.setText("数据域");
	moreDbFieldLabel.setBounds(new Rectangle(109, 25, 53, 20));
	moreDbFieldComboBox.setBounds(new Rectangle(180, 26, 135, 20));
	moreTableComboBox.setBounds(new Rectangle(179, 58, 135, 20));
	moreLogicComboBox.setBounds(new Rectangle(324, 24, 57, 20));
	//添加选中的选项
	for (int i = 0; i < LogicChoices.length; i++) {
	  moreLogicComboBox.addItem(LogicChoices[i]);
	}
	moreDbFieldRadioButton.setText("数据域");
	moreDbFieldRadioButton.setBounds(new Rectangle(386, 24, 73, 20));
	// Same initial state for the phrase row as for the main row: compare with a field, constant
	// entry off.
	moreDbFieldRadioButton.setSelected(true);
	moreDbFieldRadioButton.addChangeListener(new javax.swing.event.ChangeListener() {
	  public void stateChanged(ChangeEvent e) {
		moreDbFieldRadioButton_stateChanged(e);
	  }
	});
	moreNumRadioButton.setText("数值");
	moreNumRadioButton.setHorizontalAlignment(SwingConstants.CENTER);
	moreNumRadioButton.setBounds(new Rectangle(385, 58, 60, 20));
	moreNumRadioButton.addChangeListener(new javax.swing.event.ChangeListener() {
	  public void stateChanged(ChangeEvent e) {
		moreNumRadioButton_stateChanged(e);
	  }
	});
	moreDbFieldComboBox2.setBounds(new Rectangle(460, 23, 135, 20));
	moreNumTextField.setBounds(new Rectangle(459, 58, 50, 20));
	moreNumTextField.setEnabled(false); //无效
	moreTypeComboBox.setEnabled(false); //无效
	moreTypeComboBox.setBounds(new Rectangle(510, 58, 70, 20));
	moreTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		moreTypeComboBox_actionPerformed(e);
	  }
	});
	//添加选择项
	for (int i = 0; i < typeChoices.length; i++) {
	  moreTypeComboBox.addItem(typeChoices[i]);
	}
	moreTableCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
	moreTableCheckBox.setBounds(new Rectangle(144, 58, 21, 20));
	moreTableCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
	  public void stateChanged(ChangeEvent e) {
		moreTableCheckBox_stateChanged(e);
	  }
	});
	moreAddButton.setText("添加");
	moreAddButton.setBounds(new Rectangle(167, 96, 79, 25));
	moreAddButton.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		moreAddButton_actionPerformed(e);
	  }
	});
	moreModifyButton.setText("修改");
	moreModifyButton.setBounds(new Rectangle(257, 96, 79, 25));
	moreModifyButton.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		moreModifyButton_actionPerformed(e);
	  }
	});
	moreDeleteButton.setText("删除");
	moreDeleteButton.setBounds(new Rectangle(345, 96, 79, 25));
	moreDeleteButton.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		moreDeleteButton_actionPerformed(e);
	  }
	});
	tableCheckBox2.setText("表名");
	tableCheckBox2.setHorizontalAlignment(SwingConstants.CENTER);
	tableCheckBox2.setBounds(new Rectangle(390, 80, 61, 20));
	tableCheckBox2.addChangeListener(new javax.swing.event.ChangeListener() {
	  public void stateChanged(ChangeEvent e) {
		tableCheckBox2_stateChanged(e);
	  }
	});
	// The table text box stays disabled until its checkbox is ticked.
	tableComboBox2.setEnabled(false); //无效
	tableComboBox2.setBounds(new Rectangle(459, 82, 91, 20));
	moreTableCheckBox2.setText("表名");
	moreTableCheckBox2.setHorizontalAlignment(SwingConstants.CENTER);
	moreTableCheckBox2.setBounds(new Rectangle(391, 50, 57, 20));
	moreTableCheckBox2.addChangeListener(new javax.swing.event.ChangeListener() {
	  public void stateChanged(ChangeEvent e) {
		moreTableCheckBox2_stateChanged(e);

	  }
	});
	moreTableComboBox2.setEnabled(false); //无效
	moreTableComboBox2.setBounds(new Rectangle(460, 49, 91, 20));
	jPanel6.setBorder(titledBorder2);
	jPanel6.setLayout(null);
	moreLogicLabel.setHorizontalAlignment(SwingConstants.CENTER);
	moreLogicLabel.setText("逻辑");
	moreLogicLabel.setBounds(new Rectangle(182, 26, 36, 20));
	fillCheckBox.setText("填充");
	fillCheckBox.setBounds(new Rectangle(320, 24, 66, 25));
	// Ticking fill enables the fill color button and its label.
	fillCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
	  public void stateChanged(ChangeEvent e) {
		fillCheckBox_stateChanged(e);
	  }
	});
	blinkCheckBox.setText("闪烁");
	blinkCheckBox.setBounds(new Rectangle(402, 23, 66, 25));
	viewCheckBox.setText("可见");
	viewCheckBox.setBounds(new Rectangle(484, 23, 67, 25));
	foreColorPalate.setBorder(BorderFactory.createEtchedBorder());
	foreColorPalate.setBounds(new Rectangle(20, 30, 22, 17));
	foreColorLabel.setText("前景颜色");
	foreColorLabel.setBounds(new Rectangle(74, 30, 60, 17));
	foreColorLabel.setEnabled(false);
	fillColorPalate.setBorder(BorderFactory.createEtchedBorder());
	fillColorPalate.setBounds(new Rectangle(128, 30, 23, 17));
	fillColorLabel.setText("填充颜色");
	fillColorLabel.setBounds(new Rectangle(186, 29, 67, 17));
	fillColorLabel.setEnabled(false);
	foreButton.setBounds(new Rectangle(49, 31, 21, 16));
	foreButton.addMouseListener(new java.awt.event.MouseAdapter() {
	  public void mousePressed(MouseEvent e) {
		foreButton_mousePressed(e);
	  }
	});
	// The foreground color controls start disabled; foreButton_mousePressed enables them.
	foreButton.setEnabled(false);
	foreButton.setBackground(foreColorPalate.getFirstColor());
	foreButton.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		foreButton_actionPerformed(e);
	  }
	});
	fillButton.setBackground(fillColorPalate.getFirstColor());
	fillButton.setBounds(new Rectangle(161, 33, 22, 15));
	fillButton.setEnabled(false);
	fillButton.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		fillButton_actionPerformed(e);
	  }
	});
	jLabel1.setText("表名");
	jLabel1.setBounds(new Rectangle(111, 197, 30, 23));
	jLabel2.setText("表名");
	jLabel2.setBounds(new Rectangle(107, 58, 30, 23));
	// panel1 uses a BorderLayout: jPanel7 (description) goes north, jPanel2 (list and main test
	// row) in the center, and jPanel3 (condition-true attributes and the OK/Cancel buttons) south.
	this.getContentPane().add(panel1, null);
	panel1.add(jPanel2, BorderLayout.CENTER);
	jPanel2.add(jPanel1, BorderLayout.CENTER);

	jPanel1.add(jScrollPane1, null);
	jScrollPane1.getViewport().add(viewList, null);
	jPanel1.add(dbFieldLabel, null);
	jPanel1.add(dbFieldComboBox2, null);
	jPanel1.add(testComboBox, null);
	jPanel1.add(dbFieldComboBox, null);
	jPanel1.add(logicComboBox, null);
	jPanel1.add(dbFieldRadioButton, null);
	jPanel1.add(testLabel, null);
	jPanel1.add(jToggleButton, null);
	jPanel1.add(addButton, null);
	jPanel1.add(modifyButton, null);
	jPanel1.add(deleteButton, null);
	jPanel1.add(jLabel1, null);
	jPanel1.add(tableCheckBox, null);
	jPanel1.add(tableComboBox, null);
	jPanel1.add(numRadioButton, null);
	jPanel1.add(numTextField, null);
	jPanel1.add(typeComboBox, null);
	jPanel1.add(jSeparator, null);
	panel1.add(jPanel3, BorderLayout.SOUTH);
	jPanel3.add(jPanel5, BorderLayout.SOUTH);
	jPanel5.add(okButton, null);
	jPanel5.add(cancelButton, null);
	jPanel3.add(jPanel6, BorderLayout.CENTER);
	jPanel6.add(foreColorPalate, null);
	jPanel6.add(fillColorPalate, null);
	jPanel6.add(viewCheckBox, null);
	jPanel6.add(fillCheckBox, null);
	jPanel6.add(blinkCheckBox, null);
	jPanel6.add(foreButton, null);
	jPanel6.add(fillButton, null);
	jPanel6.add(foreColorLabel, null);
	jPanel6.add(fillColorLabel, null);
	jPanel4.add(moreTestLabel, null);
	jPanel4.add(moreTestComboBox, null);
	jPanel4.add(moreDbFieldLabel, null);
	jPanel4.add(moreDbFieldComboBox, null);
	jPanel4.add(moreLogicLabel, null);
	jPanel4.add(moreDbFieldComboBox2, null);
	jPanel4.add(moreNumTextField, null);
	jPanel4.add(moreDeleteButton, null);
	jPanel4.add(moreModifyButton, null);
	jPanel4.add(moreDbFieldRadioButton, null);
	jPanel4.add(moreNumRadioButton, null);
	jPanel4.add(moreAddButton, null);
	jPanel4.add(moreTypeComboBox, null);
	jPanel4.add(moreLogicComboBox, null);
	jPanel4.add(moreTableComboBox, null);
	jPanel4.add(moreTableCheckBox, null);
	jPanel4.add(jLabel2, null);
	// The button groups make each radio pair exclusive, so every switch fires the change listeners
	// of both buttons in the pair.
	dbDroup.add(dbFieldRadioButton);
	dbDroup.add(numRadioButton);
	moreDbGroup.add(moreDbFieldRadioButton);
	moreDbGroup.add(moreNumRadioButton);

	// The palettes are not in the layout themselves; they appear in popups opened by the color
	// buttons.
	forePopup.add(foreColorPalate);
	fillPopup.add(fillColorPalate);
      panel1.add(jPanel7, java.awt.BorderLayout.NORTH);
      FlowLayout flowLayout = new FlowLayout();
      flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
      jPanel7.setLayout(flowLayout);
      jPanel7.add(new JLabel("描述"));
      descrTextField.setColumns(20);
      // A new attribute with no description shows a placeholder text; whatever the field holds is
      // written back by okButton_actionPerformed.
      String descr = dca.getDescr();
      if (descr == null) {
          descr = "未填写描述";
      }
      descrTextField.setText(descr);
      jPanel7.add(descrTextField);
      jPanel7.add(this.getDynamicModeButton(), null);
	// reset() must run after the type combos are filled, because it reads item labels from them;
	// it fills dlm, indexs, indexTest and indexMoreTest from dca.
	if (!addOrModifyflag) {
	  reset();
	}
	// The model is attached only after reset() has filled it.
	viewList.setModel(dlm);
	listDoubleClicked(); //双击时运行
	// Bring each table combo's enabled state in line with its checkbox, which reset() may have
	// ticked.
	tableComboBox.setEnabled(tableCheckBox.isSelected() == true);
	moreTableComboBox.setEnabled(moreTableCheckBox.isSelected() == true);
	initAllComboxFocus();
	initViewList();
	// In modify mode the dialog is shown here. For a modal dialog this blocks until it is closed,
	// so the constructor's pack() runs afterwards.
	if (addOrModifyflag == false)
	  centerShow();
  }

  void jToggleButton_itemStateChanged(ItemEvent e) {
	e.getStateChange();
	//选中
	if (jToggleButton.isSelected() == true) {
	  // Selected: attach the phrase panel at the bottom of jPanel2 and grow to 620x640.
	  // Deselected: detach it and shrink back to 620x500. A double click on a phrase row selects
	  // the toggle, which comes through here.
	  jPanel2.add(jPanel4, BorderLayout.SOUTH);
	  jPanel4.setVisible(true);
	  this.setSize(bigSize);
	} else {
	  jPanel2.remove(jPanel4);
	  jPanel4.setVisible(false);
	  this.setSize(smallSize);
	}
  }

  //位于中心
  public void centerShow() {
	// Centering uses smallSize whatever the toggle state; for example, a 1280x1024 screen puts the
	// dialog at (330, 262).
	Dimension currentScreenSize = StartApplication.getCurrentScreenSize();
	this.setLocation( (currentScreenSize.width - smallSize.width) / 2,
					 (currentScreenSize.height - smallSize.height) / 2);

	this.setSize(smallSize);
	this.setResizable(false);
	// show() has the same effect as setVisible(true); for a modal dialog it returns only after
	// dispose().
	this.show();
  }

  //数值
  void numRadioButton_stateChanged(ChangeEvent e) {

	// Number chosen: enable the constant text and type, and disable the comparison field combo and
	// its table checkbox and text. Otherwise restore them, enabling the table text box only when
	// its checkbox is ticked. dbFieldRadioButton_stateChanged also fires on each switch and sets
	// the number field the same way.
	if (numRadioButton.isSelected() == true) {

	  dbFieldComboBox2.setEnabled(false); //视图无效
	  tableCheckBox2.setEnabled(false);
	  numTextField.setEnabled(true); //有效
	  typeComboBox.setEnabled(true);
	  tableComboBox2.setEnabled(false);

	} else { //设置无效
	  dbFieldComboBox2.setEnabled(true);
	  tableCheckBox2.setEnabled(true);
	  numTextField.setEnabled(false);
	  typeComboBox.setEnabled(false);

	  tableComboBox2.setEnabled(true);
	  if (tableCheckBox2.isSelected() == false)
		tableComboBox2.setEnabled(false);

	}
  }

  //附加条件的数值
  void moreNumRadioButton_stateChanged(ChangeEvent e) {

	// Phrase-row counterpart of numRadioButton_stateChanged, using the more* widgets.
	if (moreNumRadioButton.isSelected() == true) {
	  moreDbFieldComboBox2.setEnabled(false); //视图无效
	  moreTableCheckBox2.setEnabled(false);
	  moreNumTextField.setEnabled(true); //有效
	  moreTypeComboBox.setEnabled(true);

	  moreTableComboBox2.setEnabled(false);

	} else { //设置无效
	  moreDbFieldComboBox2.setEnabled(true);
	  moreTableCheckBox2.setEnabled(true);
	  moreNumTextField.setEnabled(false);
	  moreTypeComboBox.setEnabled(false);
	  if (moreTableCheckBox2.isSelected() == true)
		moreTableComboBox2.setEnabled(true);
	  else
		moreTableComboBox2.setEnabled(false);
	}
  }

  //表名  即主要部分右边的视图
  void tableCheckBox_stateChanged(ChangeEvent e) {
	// The left-hand table combo is enabled exactly when its checkbox is ticked.
	tableComboBox.setEnabled(tableCheckBox.isSelected() == true);
  }

  //表名  即主要部分数值下的
  void tableCheckBox2_stateChanged(ChangeEvent e) {
	// Enables the table text box of the comparison side when checkbox2 is ticked.
	if (tableCheckBox2.isSelected() == true)
	  tableComboBox2.setEnabled(true);
	else
	  tableComboBox2.setEnabled(false);
  }

  //表名  即更多条件的视图
  void moreTableCheckBox_stateChanged(ChangeEvent e) {

	// Phrase-row counterpart of tableCheckBox_stateChanged.
	moreTableComboBox.setEnabled(moreTableCheckBox.isSelected() == true);
  }

  //表名，即更多条件数值是动态的时候的表
  void moreTableCheckBox2_stateChanged(ChangeEvent e) {
	// Phrase-row counterpart of tableCheckBox2_stateChanged.
	if (moreTableCheckBox2.isSelected() == true)
	  moreTableComboBox2.setEnabled(true);
	else
	  moreTableComboBox2.setEnabled(false);
  }

  /**
   * Builds one main test from the upper widget row. It appends display text to dlm, a
   * ConditionalTest to dca._conditionTest and the pair {indexTest, 0} to indexs, keeping all three
   * aligned. fieldType is 4 when the table checkbox is ticked, else 0. The compare value type is 0
   * for a field, 4 for a field with table checkbox2 ticked, or 5/1/3 for a constant of type index
   * 0/1/2. Example: IF, field A, EQUAL, constant 12 typed int gives value type 5 and the text
   * "<IF> F:A <EQUAL> L:12(type=<int>)", where each bracket is that item's toString.
   */
  void addButton_actionPerformed(ActionEvent e) {
	//主要条件添加
	int ValueType = 10; //不属于任何值类型
	LogicSymbol Test1 = (LogicSymbol)testComboBox.getSelectedItem();
	boolean wrongOrnut = false;
	int tipFlag = JOptionPane.INFORMATION_MESSAGE;
	boolean wrongOrnut2 = false;

	String Test1_1 = testComboBox.getSelectedItem().toString(); //中文名字

	String fieldName = dbFieldComboBox.getSelectedItem().toString(); //得到字段名
	// The empty entry is the blank item initdbFieldComboBox puts first in the field list; choosing
	// it only shows the warning.
	if(fieldName.equals(""))
		JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", tipFlag);
	else
	{
	String str = Test1_1 + " F:" + fieldName;

	String tableName;
	byte fieldType = 0;
	if (tableCheckBox.isSelected() == true) { //表选中
	  fieldType = 4;
	  tableName = tableComboBox.getSelectedItem().toString(); //得到表名

	  str = str + "( T:" + tableName + ")";
	} else { //未选中
	  tableName = null;
	}

	LogicSymbol logic = (LogicSymbol)logicComboBox.getSelectedItem();

	String compareFieldOrValue; //比较值
	//加上中文
	String str1 = str + " " + logicComboBox.getSelectedItem().toString();
	if (dbFieldRadioButton.isSelected() == true) { //比较值是变量
	  //数据域2
	  compareFieldOrValue = dbFieldComboBox2.getSelectedItem().toString();
	  // A blank comparison field, like a blank constant below, blocks the add.
	  if (compareFieldOrValue.equals("")) {
		wrongOrnut = true;
	  }
	  str = str1 + " F:" + compareFieldOrValue;
	  if (tableCheckBox2.isSelected() == true) {
		ValueType = 4;
	  } else {
		ValueType = 0;
	  }
	} else { //常数
	  tipFlag = JOptionPane.INFORMATION_MESSAGE;
	  // If no type is selected, ValueType keeps 10, which matches none of the codes above.
	  if (typeComboBox.getSelectedIndex() == 0) {
		ValueType = 5;
	  } else if (typeComboBox.getSelectedIndex() == 1) {
		ValueType = 1;
	  } else if (typeComboBox.getSelectedIndex() == 2) {
		ValueType = 3;
	  }
	  compareFieldOrValue = numTextField.getText();
	  if (compareFieldOrValue.equals("")) {
		wrongOrnut2 = true;
	  }
	  String str2_1 = str1 + " L:" + compareFieldOrValue;

	  String str3_1 = str2_1 + "(type=" + typeComboBox.getSelectedItem().toString() +
		  ")";
	  str = str3_1;
	}
	if (wrongOrnut == true || wrongOrnut2 == true) { //未填写
		JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告",
								tipFlag);
		//警告消息框
	}else{
		//往JList里加人str
		dlm.addElement(str);
		//更新数据结构
		ConditionalTest conditionTest = new ConditionalTest();

		conditionTest.set(Test1, fieldName, tableName, fieldType, logic, (byte)ValueType, compareFieldOrValue);
		(dca._conditionTest).addElement(conditionTest);
		// A new test starts with no phrases, so its first phrase will be numbered 1.
		indexMoreTest = 0;
		//设置索引
		int[] intTemp = new int[2];
		intTemp[0] = indexTest;
		intTemp[1] = indexMoreTest;
		//将索引存入向量中
		indexs.addElement(intTemp);
		//设置索引
		indexTest++;
        }
    }
  }

  /**
   * 修改
   * @param e ActionEvent
   */
  void modifyButton_actionPerformed(ActionEvent e) { //修改按钮
	// Rewrites the test at indexTemp[0], the last pressed row, with the same encoding as
	// addButton_actionPerformed, then replaces the text of row indexPoint. The object changes only
	// when both comparison inputs are filled. indexs is untouched because the row keeps its
	// position.
	ConditionalTest conditionTest = (ConditionalTest) (dca).
		_conditionTest.elementAt(indexTemp[0]);

	int ValueType = 10; //不属于任何值类型

	boolean wrongOrnut = false;
	boolean wrongOrnut2 = false;
	int tipFlag = JOptionPane.INFORMATION_MESSAGE;
	//主要条件判定
	LogicSymbol t = (LogicSymbol)testComboBox.getSelectedItem();

	String test = testComboBox.getSelectedItem().toString(); //得到中文

	String fieldName = dbFieldComboBox.getSelectedItem().toString(); //得到字段名
	if(fieldName.equals(""))
		JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", tipFlag);
	else
	{
	String str = test + " F:" + fieldName;

	byte fieldType = 0;
	String tableName;
	if (tableCheckBox.isSelected() == true) {
	  fieldType = 4;
	  tableName = tableComboBox.getSelectedItem().toString();
	  str = str + "( T:" + tableName + ")";
	} else { //选择框未选择
	  tableName = null;
	}

	LogicSymbol logic1 = (LogicSymbol)logicComboBox.getSelectedItem();

	String str1 = str + " " + logicComboBox.getSelectedItem().toString();
	String compareFieldOrValue;

	if (dbFieldRadioButton.isSelected() == true) { //数据域
	  //数据域2
	  compareFieldOrValue = dbFieldComboBox2.getSelectedItem().toString();
	  if (compareFieldOrValue.equals("")) {
		wrongOrnut = true;
	  }
	  str = str1 + " F:" + compareFieldOrValue;
	  if (tableCheckBox2.isSelected() == true) {
		ValueType = 4;
	  } else {
		ValueType = 0;
	  }
	} else {
	  tipFlag = JOptionPane.INFORMATION_MESSAGE;
	  if (typeComboBox.getSelectedIndex() == 0) {
		ValueType = 5;
	  } else if (typeComboBox.getSelectedIndex() == 1) {
		ValueType = 1;
	  } else if (typeComboBox.getSelectedIndex() == 2) {
		ValueType = 3;
	  }
	  compareFieldOrValue = numTextField.getText();
	  if (compareFieldOrValue.equals("")) {
		wrongOrnut2 = true;
	  }
	  String str2_1 = str1 + " L:" + compareFieldOrValue;

	  String str3_1 = str2_1 + "(type=" + typeComboBox.getSelectedItem().toString() +
		  ")";
	  str = str3_1;

	}
	//修改
	if (wrongOrnut == false && wrongOrnut2 == false)
	  conditionTest.set(t, fieldName, tableName, fieldType, logic1, (byte)ValueType, compareFieldOrValue);
	// On missing input the stored test and the list text are both left as they were.
	if (wrongOrnut == true || wrongOrnut2 == true) {
		JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告",
								tipFlag);
		//警告消息框
	}

	else
	{
		// Only the display text changes; the row's pair in indexs stays valid.
		dlm.setElementAt(str, indexPoint);
	}
    }
  }

	/**
	 * Lets the opener tell a cancel from a completed edit after the dialog closes.
	 */
	public boolean isCanncel(){
		return isCanncel;
	}

  //删除按钮
  void deleteButton_actionPerformed(ActionEvent e) {
	// Proceeds only when a list row is selected (getSelectedIndex returns -1 when none is, and
	// isSelectedIndex(-1) is false) and the last pressed row is a main test, that is, phrase
	// number 0.
	if(viewList.isSelectedIndex(viewList.getSelectedIndex()) && indexTemp[1] ==0){
		ConditionalTest conditionTest = (ConditionalTest) (dca).
			_conditionTest.elementAt(indexTemp[0]);
		//所有索引除去
		int phaseCount = conditionTest.getConditionTestPhase().size();
		// phaseCount is read above before the phrases are cleared, because the loop below needs it
		// to remove the phrase rows.
		conditionTest.getConditionTestPhase().removeAllElements();
		(dca)._conditionTest.removeElementAt(indexTemp[0]);
		// The test row and its phrase rows are contiguous, so removing from indexPoint+phaseCount
		// down to indexPoint drops phaseCount+1 rows. Example: rows [0,0],[0,1],[0,2],[1,0],
		// deleting at row 0 with 2 phrases, removes rows 2, 1 and 0.
		for (int i = phaseCount; i >= 0; i--) { //显示
		  dlm.removeElementAt(indexPoint + i);
		  indexs.removeElementAt(indexPoint + i);
		}
		// Tests after the deleted one move down by one; reLocateX renumbers their rows in indexs,
		// and syncIndexMoreTest refreshes the phrase counter of the new last test.
		indexTest--;
		reLocateX();
		syncIndexMoreTest();
	}
	modifyButton.setEnabled(false);
  }

  //更多条件添加
  void moreAddButton_actionPerformed(ActionEvent e) {
	//次要条件添加
	int ValueType = 10;
	// Builds a phrase with the same encoding as addButton_actionPerformed. It is always attached
	// to the last added test (indexTest - 1), not the selected one, and its row is appended at the
	// end of the list. That keeps it contiguous with the last test's rows.
	LogicSymbol Test1 = (LogicSymbol)moreTestComboBox.getSelectedItem();
    int tipFlag = JOptionPane.INFORMATION_MESSAGE;

	boolean wrongOrnut = false;
	boolean wrongOrnut2 = false;
	// The eight-space indent marks a phrase row; getSelectedType relies on the leading spaces.
	String test = "        " + moreTestComboBox.getSelectedItem().toString(); //得到中文

	String fieldName = moreDbFieldComboBox.getSelectedItem().toString(); //得到字段名
	if(fieldName.equals(""))
		JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", tipFlag);
	else
	{
	String str = test + " F:" + fieldName;

	String tableName;
	byte fieldType;
	if (moreTableCheckBox.isSelected() == true) {
	  fieldType=4;
	  tableName = moreTableComboBox.getSelectedItem().toString(); //得到表名
	  str = str + "(T:" + tableName + ")";
	} else {
	  tableName = null;
	  fieldType = 0;
	}

	LogicSymbol logic = (LogicSymbol)moreLogicComboBox.getSelectedItem();

	String str1 = str + " " + moreLogicComboBox.getSelectedItem().toString();
	String compareFieldOrValue;
	if (moreDbFieldRadioButton.isSelected() == true) { //比较域为变量
	  compareFieldOrValue = moreDbFieldComboBox2.getSelectedItem().toString();

	  if (compareFieldOrValue.equals("")) {
		wrongOrnut = true;
	  }
	  str = str1 + " F:" + compareFieldOrValue;
	  if (moreTableCheckBox2.isSelected() == true) {
		ValueType = 4;
	  } else {
		ValueType = 0;
	  }
	} else { //比较域为数值
	  tipFlag = JOptionPane.INFORMATION_MESSAGE;
	  if (moreTypeComboBox.getSelectedIndex() == 0) {
		ValueType = 5;
	  } else if (moreTypeComboBox.getSelectedIndex() == 1) {
		ValueType = 1;
	  } else if (moreTypeComboBox.getSelectedIndex() == 2) {
		ValueType = 3;
	  }
	  compareFieldOrValue = moreNumTextField.getText();
	  if (compareFieldOrValue.equals("")) {
		wrongOrnut2 = true;
	  }
	  String str2_1 = str1 + " L:" + compareFieldOrValue;

	  String str3_1 = str2_1 + "(type=" + moreTypeComboBox.getSelectedItem().toString() +
		  ")";
	  str = str3_1;
	}

	// With no test yet (indexTest == 0) there is nothing to attach a phrase to, so the warning is
	// shown.
	if (wrongOrnut == true || wrongOrnut2 == true || indexTest == 0) {
		JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告",
		tipFlag);
		//警告消息框
	}
	else
	{
		//往JList里加人str
		dlm.addElement(str);
		//更新数据结构
		ConditionalTestPhase conditionTestPhase = new ConditionalTestPhase();

		conditionTestPhase.set(Test1, fieldName, tableName, fieldType, logic, (byte)ValueType, compareFieldOrValue);

		((ConditionalTest)dca._conditionTest.elementAt(indexTest - 1)).
			getConditionTestPhase().addElement(conditionTestPhase);
		// The phrase gets a 1-based number; for example, the second phrase of the last test is
		// recorded as {indexTest - 1, 2}.
		indexMoreTest++;

		//设置索引
		int[] intTemp = new int[2];
		intTemp[0] = indexTest - 1;
		intTemp[1] = indexMoreTest;
		//将索引存入向量中
		indexs.addElement(intTemp);
	}
	}  //end of else.
  }
  //更多条件修改
  void moreModifyButton_actionPerformed(ActionEvent e) {
	// Phrase numbers in indexs are 1-based, hence the -1 when indexing the test's phrase vector.
	ConditionalTestPhase conditionTestPhase = (ConditionalTestPhase) ( (
		(ConditionalTest) (dca).
		_conditionTest.elementAt(indexTemp[0]))
		.getConditionTestPhase()).elementAt(indexTemp[1] - 1);

	boolean wrongOrnut = false;
	boolean wrongOrnut2 = false;
	int ValueType = 10;

	LogicSymbol Test1 = (LogicSymbol)moreTestComboBox.getSelectedItem();
    int tipFlag = JOptionPane.INFORMATION_MESSAGE;

	//更多条件修改
	String test = "        " + moreTestComboBox.getSelectedItem().toString(); //得到中文

	String fieldName = moreDbFieldComboBox.getSelectedItem().toString(); //得到字段名
	if(fieldName.equals(""))
		JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告", tipFlag);
	else
	{
	String str = test + " F:" + fieldName;
	String tableName;
	byte fieldType;

	if (moreTableCheckBox.isSelected() == true) {
	  fieldType = 4;
	  tableName = moreTableComboBox.getSelectedItem().toString(); //得到表名
	  str = str + "(T:" + tableName + ")";
	} else { //无表
	  tableName = null;
	  fieldType = 0;
	}

	LogicSymbol logic1 = (LogicSymbol)moreLogicComboBox.getSelectedItem();

	String str1 = str + " " + moreLogicComboBox.getSelectedItem().toString();
	String compareFieldOrValue;

	if (moreDbFieldRadioButton.isSelected() == true) { //比较域为字段
	  compareFieldOrValue = moreDbFieldComboBox2.getSelectedItem().toString();
	  if (compareFieldOrValue.equals("")) {
		wrongOrnut = true;
	  }
	  str = str1 + " F:" + compareFieldOrValue;
	  if (moreTableCheckBox2.isSelected() == true) {
		ValueType = 4;
	  } else {
		ValueType = 0;
	  }
	} else {
	  if (moreTypeComboBox.getSelectedIndex() == 0) {
		ValueType = 5;
	  } else if (moreTypeComboBox.getSelectedIndex() == 1) {
		ValueType = 1;
	  } else if (moreTypeComboBox.getSelectedIndex() == 2) {
		ValueType = 3;
	  }
	  compareFieldOrValue = moreNumTextField.getText();
	  if (compareFieldOrValue.equals("")) {
		wrongOrnut2 = true;
	  }
	  String str2_1 = str1 + " L:" + compareFieldOrValue;

	  String str3_1 = str2_1 + "(type=" + moreTypeComboBox.getSelectedItem().toString() +
		  ")";
	  str = str3_1;
	}
	//内容改
	if (wrongOrnut == false && wrongOrnut2 == false)
	  conditionTestPhase.set(Test1, fieldName, tableName, fieldType, logic1, (byte)ValueType, compareFieldOrValue);
	// Missing input leaves both the phrase object and the row text unchanged.
	if (wrongOrnut == true || wrongOrnut2 == true) {
		JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告",
		tipFlag);
		//警告消息框
	}
	else
	{
		// Replaces only the text of the pressed phrase row.
		dlm.setElementAt(str, indexPoint);
	}
  }
}

  //删除
  void moreDeleteButton_actionPerformed(ActionEvent e) {
	// Runs only for a selected row whose last pressed pair is a phrase (phrase number not 0).
	if(viewList.isSelectedIndex(viewList.getSelectedIndex()) && indexTemp[1] !=0){
		ConditionalTest conditionTest = (ConditionalTest) (dca).
			_conditionTest.elementAt(indexTemp[0]);
		if (conditionTest.getConditionTestPhase() != null) {
		  //从该索引处将短语删除
		  ( (conditionTest).getConditionTestPhase()).removeElementAt(indexTemp[1] - 1);
		  // A phrase occupies exactly one row, so one entry is removed from dlm and one from
		  // indexs.
		  dlm.removeElementAt(indexPoint);
		  indexs.removeElementAt(indexPoint);
		  // syncIndexMoreTest reads only dca, so its order relative to reLocateY does not matter.
		  // reLocateY closes the numbering gap; for example [0,0],[0,2],[1,0] becomes
		  // [0,0],[0,1],[1,0].
		  syncIndexMoreTest();
		  reLocateY();
		}
	}
	// The pressed row is gone, so phrase modify is disabled until another row is pressed.
	moreModifyButton.setEnabled(false);
  }

  /**
   * 完成
   * @param e ActionEvent
   */
  void okButton_actionPerformed(ActionEvent e) { //完成按钮
	  // At least one main test is required before the attribute can be stored.
	  if(!dca._conditionTest.isEmpty())
	 	{
		// 设置条件成真状态
		ConditionColorAttribute ica = new ConditionColorAttribute();

		if (blinkCheckBox.isSelected() == true) {
		//添入闪烁
		ica.setBlink(true);
		} else {
		ica.setBlink(false);
		}
		// A ticked fill box gives the condition-true attribute a new FillProperty.
		if (fillCheckBox.isSelected() == true) {
		//设置填充方式
			ica.setFillProperty(new FillProperty());
		}
		// The blink/fill attribute and the description are written into dca before it is attached
		// to any element.
		dca.setIsTrueConditionAttribute(ica);
		dca.setDescr(descrTextField.getText());
	  Fig sf = (Fig) baseFrame.getDrawPanel().getManager().
		  getSelectManager().getSelectedFigs().get(0);

	  // Search the current flat's FigElements for the one whose id matches the figure being
	  // edited.
	  ListIterator iter = baseFrame.getDrawPanel().getManager().getLayManager().
		  getCurrentFigLay().getCurrentFlat().getFigElements().listIterator();
	  boolean flag = true;
	  long id;
	  while (iter.hasNext()) {
		FigElement e1 = (FigElement) iter.next();
		id = e1.getId();
		if (id != elementID) {
		  continue;
		}

		flag = false;
		Vector vector = e1.getElementPart();
		// In add mode dca is appended only when the element already holds a
		// DynamicConditionalAttribute; dca first takes over that attribute's default condition
		// attribute. In modify mode nothing is appended, because edits went into the object passed
		// to the constructor.
		if(addOrModifyflag)
		{
			boolean flag1 = false;
		    DynamicConditionalAttribute dynamicconditionalattribute = null;
		    for(int i = 0; i < vector.size(); i++)
		      if(vector.elementAt(i) instanceof DynamicConditionalAttribute)
		      {
		        flag1 = true;

		        dynamicconditionalattribute = (DynamicConditionalAttribute)vector.elementAt(i);
		        dca.setDefaultConditionAttribute(dynamicconditionalattribute.getDefaultConditionAttribute());
		        // The loop breaks right after adding, so the vector is not walked past the new
		        // entry.
		        vector.add(dca);
		        break;
		      }


		}
			e1.Order();


		break;
	  }


		// No element matched: wrap dca in a new FigElement. The search ran to the end, so iter.add
		// inserts it after the last element.
		if (flag == true) { //新加入

		FigElement newElement = new FigElement(elementID);//添入的

		newElement.getElementPart().add(dca);


		iter.add(newElement);

	  }
		// Disposing ends a modal show() in the caller.
		dispose();
	  } else {
		JOptionPane.showMessageDialog(this, "请您完整输入数据", "警告",
								JOptionPane.INFORMATION_MESSAGE);
		//警告消息框
	  }
  }

  //取消
  void cancelButton_actionPerformed(ActionEvent e) {
	// Changes made by the add/modify/delete handlers are already in dca; the copy taken before
	// editing in modify mode is held in dca_modify.
	isCanncel = true;
	dispose();
  }

  /**
   * The fill color button and label are usable only while fill is ticked; reset() ticks the box
   * through the same listener.
   */
  void fillCheckBox_stateChanged(ChangeEvent e) {
	if (fillCheckBox.isSelected() == true) {
	  fillButton.setEnabled(true);
	  fillColorLabel.setEnabled(true);
	} else {
	  fillButton.setEnabled(false);
	  fillColorLabel.setEnabled(false);
	}
  }

  /**
   * The palette popup opens 100 pixels above the button's top-left corner.
   */
  void fillButton_actionPerformed(ActionEvent e) {
	fillPopup.show(fillButton, 0, -100);
  }

  //前景颜色
  void foreButton_actionPerformed(ActionEvent e) {
	forePopup.show(foreButton, 0, -100);
  }

  //决策域选择
  private void jMenuItem_mousePressed(MouseEvent e) {
	// Selects the field whose name matches the pressed menu item's text.
	String name = ( (JMenuItem) e.getSource()).getText();
	dbFieldComboBox.setSelectedItem(name);
  }

  //事件双击
  void listDoubleClicked() {
	// Listens for presses rather than clicks; list_mousePressed tells a double click apart by the
	// click count.
	viewList.addMouseListener(new MouseAdapter() {
	  public void mousePressed(MouseEvent e) {
		list_mousePressed(e);
	  }
	});
  }
  //获得选中项的类型
  private void getSelectedType() {
	// Phrase rows start with eight spaces and main rows with the test symbol's text, so a leading
	// pair of spaces is enough to tell them apart.
	if (viewList.getSelectedValue().toString().startsWith("  "))
	  selected_type = CONDITION_MORE_SELECTED;
	else
	  selected_type = CONDITION_SELECTED;
  }

  //选中过程
  private void list_mousePressed(MouseEvent e) {
	// Presses that leave nothing selected are ignored.
	if (viewList.getSelectedValue() == null)
	  return;

	getSelectedType();
	// The enabled button pair follows the kind of the selected row, so only the matching
	// modify/delete handlers can run.
	if (selected_type == CONDITION_SELECTED) {
	  //使修改和删除按钮有效
	  modifyButton.setEnabled(true);
	  deleteButton.setEnabled(true);
	  //它的更多修改和删除按钮失效
	  moreDeleteButton.setEnabled(false);
	  moreModifyButton.setEnabled(false);
	} else if (selected_type == CONDITION_MORE_SELECTED) {
	  modifyButton.setEnabled(false);
	  deleteButton.setEnabled(false);
	  //它的更多修改和删除按钮有效
	  moreDeleteButton.setEnabled(true);
	  moreModifyButton.setEnabled(true);
	} else {
	  return;
	}

	//判定双击时
	int times = e.getClickCount();

	JList jList = (JList)e.getSource();

	//获取点的位置
	indexPoint = jList.locationToIndex(e.getPoint());

	String s = (String)jList.getModel().getElementAt(indexPoint);
	// indexTemp now refers to the same int[2] object stored in indexs, so renumbering by reLocateX
	// or reLocateY also updates it.
	indexTemp = (int[])indexs.elementAt(indexPoint);

	//如果是双击
	if (times == 2) {
	  if (indexTemp[1] == 0) { //没有短语 即短语都为0
		//插入主要条件
		put();
		//次要条件不填充
	  } else {
		//主要条件 次要条件
		put();
		putMore();
		//次要条件可见
		jToggleButton.setSelected(true);
	  }
	}
  }

  //插入主要数据
  private void put() {
	// Reverses the add encoding. fieldType 4 ticks the table checkbox. Compare type 0 or 4 selects
	// the field radio with table checkbox2 off or on. Types 1, 3 and 5 select the number radio and
	// put the stored value into the text field.
	ConditionalTest conditionTest = (ConditionalTest) (dca)._conditionTest.
		elementAt(indexTemp[0]);
	testComboBox.setSelectedItem(conditionTest.getTest());

	dbFieldComboBox.setSelectedItem(conditionTest.getFieldName());
	//加上了表名
	if (conditionTest.getFieldType() == 4) {
	  tableCheckBox.setSelected(true);
	  tableComboBox.setSelectedItem(conditionTest.getTableName());
	} else {
	  tableCheckBox.setSelected(false);
	  // The table name goes into the combo in both branches; the checkbox listener decides whether
	  // the combo is enabled.
	  tableComboBox.setSelectedItem(conditionTest.getTableName());
	}
	logicComboBox.setSelectedItem(conditionTest.getLogic());
	//分别根据不同的类型,填充不同的信息
	switch (conditionTest.getCompareValueType()) {
	  case 0:
		dbFieldRadioButton.setSelected(true);
		dbFieldComboBox2.setSelectedItem(conditionTest.getCompareFieldOrValue());
		tableCheckBox2.setSelected(false);
		break;
	  case 1:
		numRadioButton.setSelected(true);
		typeComboBox.setSelectedItem("char");
		numTextField.setText(conditionTest.getCompareFieldOrValue());

		// Disabled here as well, in case selecting the radio button fires no change because it was
		// already selected.
		dbFieldComboBox2.setEnabled(false);
		break;

	  case 3:
		numRadioButton.setSelected(true);
		typeComboBox.setSelectedItem("float");
		numTextField.setText(conditionTest.getCompareFieldOrValue());

		dbFieldComboBox2.setEnabled(false);
		break;
	  case 4:
		dbFieldRadioButton.setSelected(true);
		dbFieldComboBox2.setSelectedItem(conditionTest.getCompareFieldOrValue());
		tableCheckBox2.setSelected(true);
		break;
	  case 5:
		numRadioButton.setSelected(true);
		typeComboBox.setSelectedItem("int");
		numTextField.setText(conditionTest.getCompareFieldOrValue());

		dbFieldComboBox2.setEnabled(false);
		break;
	  default : break;
	}
  }

  //插入次要数据
  private void putMore() {
	// Phrase counterpart of put(): the test comes from indexTemp[0] and the phrase from the
	// 1-based indexTemp[1].
	ConditionalTestPhase conditionTestPhase = (ConditionalTestPhase) ( (
		(ConditionalTest) (dca)
		._conditionTest.elementAt(indexTemp[0]))
		.getConditionTestPhase()).elementAt(indexTemp[1] - 1);
	moreTestComboBox.setSelectedItem(conditionTestPhase.getTest());
	moreDbFieldComboBox.setSelectedItem(conditionTestPhase.getFieldName());

	if (conditionTestPhase.getFieldType() == 4) {
	  moreTableCheckBox.setSelected(true);
	  moreTableComboBox.setSelectedItem(conditionTestPhase.getTableName());
	} else {
	  moreTableCheckBox.setSelected(false);
	  moreTableComboBox.setSelectedItem(conditionTestPhase.getTableName());
	}
	moreLogicComboBox.setSelectedItem(conditionTestPhase.getLogic());

	// Same decoding of compare value types as in put(), applied to the phrase widgets.
	switch (conditionTestPhase.getCompareValueType()) {
	  case 0:
		moreDbFieldRadioButton.setSelected(true);
		moreDbFieldComboBox2.setSelectedItem(conditionTestPhase.
											 getCompareFieldOrValue());
		moreTableCheckBox2.setSelected(false);
		break;
	  case 1:
		moreNumRadioButton.setSelected(true);
		moreTypeComboBox.setSelectedItem("char");
		moreNumTextField.setText(conditionTestPhase.getCompareFieldOrValue());

		moreDbFieldComboBox2.setEnabled(false);
		break;
	  case 3:
		moreNumRadioButton.setSelected(true);
		moreTypeComboBox.setSelectedItem("float");
		moreNumTextField.setText(conditionTestPhase.getCompareFieldOrValue());

		moreDbFieldComboBox2.setEnabled(false);
		break;
	  case 4:

		moreDbFieldRadioButton.setSelected(true);
		moreDbFieldComboBox2.setSelectedItem(conditionTestPhase.
											 getCompareFieldOrValue());
		moreTableCheckBox2.setSelected(true);

		break;
	  case 5:
		moreNumRadioButton.setSelected(true);
		moreTypeComboBox.setSelectedItem("int");
		moreNumTextField.setText(conditionTestPhase.getCompareFieldOrValue());

		moreDbFieldComboBox2.setEnabled(false);
		break;
	  default : break;
	}
  }

  /**
   * Renumbers the test index of every row after a test is deleted. It counts the main rows (phrase
   * number 0) seen so far and gives each row that count minus one, so phrases inherit their test's
   * new number. Example: rows [1,0],[1,1],[2,0] become [0,0],[0,1],[1,0].
   */
  private void reLocateX() {
	int num = 0;
	for (int i = 0; i < indexs.size(); i++) {
	  int[] indextemp = (int[])indexs.elementAt(i);
	  if(indextemp[1] == 0)
		num++;
	  indextemp[0] = num-1;
	  indexs.setElementAt(indextemp, i);
	}
  }

  /**
   * Renumbers phrase numbers after a phrase is deleted, restarting at 0 whenever the test index
   * changes.
   */
  private void reLocateY() {
	int m = 0;
	int n = 0;
	for (int i = 0; i < indexs.size(); i++) {
	  int[] indextemp = (int[])indexs.elementAt(i);
	  // This depends on test indexes rising by one from 0 down the list, as addButton and
	  // reLocateX leave them.
	  if(indextemp[0] == m)
	  {
		indextemp[1] = n;
		indexs.setElementAt(indextemp, i);
		n++;
	  }
	  else
	  {
		m++;
		n = 0;
		indextemp[1] = n;
		indexs.setElementAt(indextemp, i);
		n++;
	  }
	}
  }

  /**
   * For example, if the last test has 3 phrases, the counter becomes 3 and the next phrase is
   * numbered 4; with no tests it becomes 0.
   */
  private void syncIndexMoreTest() {
	indexMoreTest = (indexTest == 0) ? 0 : ((ConditionalTest) dca._conditionTest.
		elementAt(indexTest - 1)).getConditionTestPhase().size();
  }

  //空错误处理
  private void nullErrorHandle() {
	// Shown when the figure has no database linkage. The owner window is baseFrame because this
	// dialog is about to be disposed.
	JOptionPane.showMessageDialog(baseFrame,
								  "数据库名和表名未设置，请先设置动态数据连接",
								  "注意",
								  JOptionPane.INFORMATION_MESSAGE);
	this.dispose();
  }

  /**
   * Each selection installs a new MyTextDocument(20, kind) for the constant field; the text typed
   * so far stays in the old document and is not carried over.
   */
  void typeComboBox_actionPerformed(ActionEvent e) {

	MyTextDocument doc1 = new MyTextDocument(20, "int");
	MyTextDocument doc2 = new MyTextDocument(20, "char");
	MyTextDocument doc3 = new MyTextDocument(20, "float");

	switch (typeComboBox.getSelectedIndex()) {
	  case 0:
		numTextField.setDocument(doc1);
		break;

	  case 1:
		numTextField.setDocument(doc2);
		break;

	  case 2:
		numTextField.setDocument(doc3);
		break;
	  default : break;
	}
  }

  /**
   * Phrase-row counterpart of typeComboBox_actionPerformed, driven by moreTypeComboBox.
   */
  void moreTypeComboBox_actionPerformed(ActionEvent e) {
	MyTextDocument doc1 = new MyTextDocument(20, "int");
	MyTextDocument doc2 = new MyTextDocument(20, "char");
	MyTextDocument doc3 = new MyTextDocument(20, "float");

	int temp = moreTypeComboBox.getSelectedIndex();
	switch (temp) {
	  case 0:
		moreNumTextField.setDocument(doc1);
		break;

	  case 1:
		moreNumTextField.setDocument(doc2);
		break;

	  case 2:
		moreNumTextField.setDocument(doc3);
		break;
	  default : break;
	}
  }

  //重置
  void reset() {
	// 描述测试部分
	String str = null, str1 = null;
	// Rebuilds the list text, indexs, indexTest and indexMoreTest from dca in the order the add
	// handlers produce: each test row is followed directly by its phrase rows, e.g.
	// [0,0],[0,1],[1,0].
	for (int i = 0; i < dca._conditionTest.size(); i++) {
	  ConditionalTest conditionTest = (ConditionalTest) dca._conditionTest.get(
		  i);
	  String fieldName, tableName = null, compareFieldOrValue;
	  int fieldType;
	  byte compareValueType;
	  fieldName = conditionTest.getFieldName();
	  tableName = conditionTest.getTableName();
	  fieldType = conditionTest.getFieldType();
	  compareValueType = conditionTest.getCompareValueType();
	  compareFieldOrValue = conditionTest.getCompareFieldOrValue();
	  // Concatenating with "" turns the test symbol into its display text.
	  str = "" + conditionTest.getTest();
	  str = str + " F:" + fieldName;
	  if (fieldType == 4) //表
	  {
		str = str + "( T:" + tableName + ")";
	  }
	  str = str + conditionTest.getLogic().toString();
	  //加上中文
	  if (compareValueType == 0) //值是变量
	  {
		str = str + " F:" + compareFieldOrValue;
	  } else if (compareValueType == 4) { //表
	  } else {
		// Maps the stored value type back to a type combo index (5 to 0, 1 to 1, 3 to 2), so the
		// row shows the same type label the add handler used; other types add no constant text.
		int temp = -1;
		if (compareValueType == 5) {
		  temp = 0; //整型
		} else if (compareValueType == 1) {
		  temp = 1; //字符型
		} else if (compareValueType == 3) {
		  temp = 2; //浮点型
		}
		if (temp != -1) { //非数据域,非表
		  str = str + " L:" + compareFieldOrValue;
		  str = str + "(type=" + typeComboBox.getItemAt(temp).toString() + ")";
		}
	  }
	  dlm.addElement(str);
	  //设置索引
	  indexMoreTest = 0;
	  int[] intTemp = new int[2];
	  intTemp[0] = indexTest;
	  intTemp[1] = indexMoreTest;
	  indexs.addElement(intTemp);
	  //设置索引
	  indexTest++;
	  //附加条件显示如下：
	  for (int j = 0; j < (conditionTest).getConditionTestPhase().size();
		   j++) {
		ConditionalTestPhase conditionTestPhase = (ConditionalTestPhase) (
			conditionTest)
			.getConditionTestPhase().get(j);
		String fieldName1, tableName1 = null, compareFieldOrValue1;
		byte fieldType1, compareValueType1;
		fieldName1 = conditionTestPhase.getFieldName();
		tableName1 = conditionTestPhase.getTableName();
		fieldType1 = conditionTestPhase.getFieldType();
		compareValueType1 = conditionTestPhase.getCompareValueType();
		compareFieldOrValue1 = conditionTestPhase.getCompareFieldOrValue();
		// Phrase rows get the same eight-space indent as in moreAddButton_actionPerformed, so
		// getSelectedType still recognises them.
		str1 = "        " + conditionTestPhase.getTest();

		str1 = str1 + " F:" + fieldName1;
		if (fieldType1 == 4) //表
		{
		  str1 = str1 + "( T:" + conditionTestPhase.getTableName() + ")";
		}
		str1 = str1 + conditionTestPhase.getLogic().toString();
		if (compareValueType1 == 0) //变量
		{
		  str1 = str1 + " F:" + compareFieldOrValue1;
		} else if (compareValueType1 == 4) { //表
		} else { //是否是数据域，不是表
		  int temp1 = -1;
		  if (conditionTestPhase.getCompareValueType() == 5) {
			temp1 = 0; //整型
		  } else if (conditionTestPhase.getCompareValueType() == 1) {
			temp1 = 1; //字符型
		  } else if (conditionTestPhase.getCompareValueType() == 3) {
			temp1 = 2; //浮点型
		  }
		  if (temp1 != -1) {
			str1 = str1 + " L:" + compareFieldOrValue1;
			str1 = str1 + "(type=" + moreTypeComboBox.getItemAt(temp1).toString() +
				")";
		  }
		}
		dlm.addElement(str1);
		indexMoreTest++;
		//索引
		int[] intTemp1 = new int[2];
		// The phrase belongs to the test just added, whose index is indexTest - 1 after the
		// increment above.
		intTemp1[0] = indexTest - 1;
		intTemp1[1] = indexMoreTest;
		//将索引存入向量中
		indexs.addElement(intTemp1);
	  }

	}

	//设置滤色  获得颜色
	ConditionColorAttribute ica = (ConditionColorAttribute) dca.
		getIsTrueConditionAttribute();
	// Restore the condition-true attributes into the controls: the line color goes to the
	// foreground palette and the fill color goes to the fill palette only when fill is set.
	colorPalate = ColorManager.getCM().getColorPalette();
	//获得线的颜色
	Color oldColor = ica.getLineColor();
	//闪烁
	boolean blinkft = ica.getBlink();
	//填充
	boolean fillft = ica.getFill();
	// Setting the checkboxes fires their listeners, so a stored fill also enables the fill color
	// button.
	blinkCheckBox.setSelected(blinkft);
	fillCheckBox.setSelected(fillft);
	foreColorPalate.getjComponent().setBackground(oldColor);
	if (fillft == true) {
	  Color oldColor1 = ica.getFillProperty().getOriginalFillColor();
	  fillColorPalate.getjComponent().setBackground(oldColor1);

	}

  }

  //使颜色有效
  void foreButton_mousePressed(MouseEvent e) {
	// Pressing the foreground button makes it and its label usable.
	foreButton.setEnabled(true);
	foreColorLabel.setEnabled(true);
  }

  //数据域
  void dbFieldRadioButton_stateChanged(ChangeEvent e) {
	// The field radio enables the comparison field combo and locks the constant text;
	// numRadioButton_stateChanged handles the type combo and table widgets for the same switch.
	if (dbFieldRadioButton.isSelected() == true) {
	  dbFieldComboBox2.setEnabled(true); //数据域有效
	  //数值无效
	  numTextField.setEditable(false);
	  numTextField.setEnabled(false);
	} else { //数值有效
	  dbFieldComboBox2.setEnabled(false); //视图无效
	  numTextField.setEditable(true);
	  numTextField.setEnabled(true);
	}
  }

  //更多条件的数据域
  void moreDbFieldRadioButton_stateChanged(ChangeEvent e) {
	// Phrase-row counterpart of dbFieldRadioButton_stateChanged.
	if (moreDbFieldRadioButton.isSelected() == true) {
	  moreDbFieldComboBox2.setEnabled(true); //数据域有效
	  //数值无效
	  moreNumTextField.setEditable(false);
	  moreNumTextField.setEnabled(false);
	} else { //数值有效
	  moreDbFieldComboBox2.setEnabled(false); //视图无效
	  moreNumTextField.setEditable(true);
	  moreNumTextField.setEnabled(true);

	}
  }

  /**
   * 填充DbFieldComboBox 用于选择时显示相应的字段表
   */
  private void initdbFieldComboBox() {
	//用于显示字段表
	Fig f = (Fig) baseFrame.getDrawPanel().getManager().getSelectedFigs().get(0);

	// The selected figure's id is matched against the linkage ids of the current flat.
	long id = f.getId();
	//根据相应的id号找到对应得dblinkage
	ArrayList al = baseFrame.getDrawPanel().getManager().getLayManager().
		getCurrentFigLay().getCurrentFlat().getDBLinkages();
	// The first linkage with a matching id is used, together with its first record linkage, which
	// supplies the table name. Without a match both stay null and the next call throws.
	for (int i = 0; i < al.size(); i++) {
	  DBlinkage link = (DBlinkage) al.get(i);
	  if (link.getId() == id) {
		_dblinkage = link;
		_dbRecordlinkage = link.get_DBRecordlinkageList().
			elementAt(0);
		break;
	  }
	}
	//找到对应的mask名
	Vector vec1 = StoreOfDcae.getFieldNameAndMaskName(_dblinkage.getDBName(),
		_dbRecordlinkage.getTableName());
	//添加一个空元素
	vec1.add(0, "");
	// The same vector, with a blank first entry, feeds all four field combos; the add/modify
	// checks treat that blank entry as missing input.
	dbFieldComboBox = new CustomComboBox(vec1);
	moreDbFieldComboBox = new CustomComboBox(vec1);
	dbFieldComboBox2 = new CustomComboBox(vec1);
	moreDbFieldComboBox2 = new CustomComboBox(vec1);

	 // Table names are loaded for the linkage's database into the two left-hand table combos.
	 initTableNameCombox(_dblinkage.getDBName());
  }

  private void initTableNameCombox(String dbName){
	  Vector tables = new Vector();
	  try {
		//要保证socket的存在
          PicGlobals.getLinuxSocket();
          // If the lookup throws, tables stays the empty vector, and both combos get only the
          // blank entry.
          tables = DataClient.getRTDBTableName(dbName);
	  }catch(Exception e){
            e.printStackTrace();
	  }
      //添加一个空元素
	  tables.add(0,"");
      // Both table combos are built from the same vector.
      tableComboBox = new CustomComboBox(tables);
      moreTableComboBox = new CustomComboBox(tables);
  }

  private void initAllComboxFocus(){
	  // Applied to the six combos with fixed items; the field and table combos come from
	  // CustomComboBox.
	  Tool.setJComboBoxFocus(testComboBox);
	  Tool.setJComboBoxFocus(logicComboBox);
	  Tool.setJComboBoxFocus(typeComboBox);
	  Tool.setJComboBoxFocus(moreTestComboBox);
	  Tool.setJComboBoxFocus(moreLogicComboBox);
	  Tool.setJComboBoxFocus(moreTypeComboBox);
  }

  /**
   * 初始化List属性
   */
  private void initViewList() {
    // The list uses bold Times New Roman two points larger than its default font, on the tooltip
    // background color.
    Font listFont = viewList.getFont();
    viewList.setBackground(SystemColor.info);
    viewList.setFont(new Font(defaultListFont,Font.BOLD,listFont.getSize()+2));
  }

  /**
   * 屏蔽窗口事件
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e) {
      // Returning without calling the superclass means window listeners are not notified and no
      // default close action runs, so the dialog closes only through 完成 or 取消.
      return;
  }

  private JButton getDynamicModeButton() {
    // Created once and reused.
    if (dynamicModeButton == null) {
      dynamicModeButton = new JButton();
      dynamicModeButton.setText("选择动态模式");
      dynamicModeButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The panel receives the dialog's current dca, which in add mode is the attribute jbInit
          // created.
          DynamicModeSelectPanel panel = new DynamicModeSelectPanel(dca);
          UIPlainDialog dialog = new UIPlainDialog(DCAEDialog.this);
          dialog.addUIPlainDialogContent(panel);
          dialog.setVisible(true);
        }
      });
    }
    return dynamicModeButton;
  }

}
