/*
 * A modal Swing dialog that edits the slices of one pie chart: their names and data sources, their
 * colours and drawing shape, how values are labelled, and up to four upper and lower limits per
 * slice. The slices live in a Vector taken from the ItemCakeIdentity passed to the constructor.
 * The list, both combo boxes and every index lookup work on that Vector, and populateList and
 * populateCombo rebuild the widgets from it in the same order, so a widget index is also a Vector
 * index. The add, delete and move buttons change the Vector directly; Apply copies appearance and
 * totals onto the model. Each window event with a non-empty Vector runs add_to_Editor, which swaps
 * the slices in the editor's layer and rebuilds the database linkage.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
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
import syrilia.meta.mef.ItemCake;
import syrilia.meta.mef.ItemCakeIdentity;
import syrilia.meta.mef.ItemCakeView;
import syrilia.meta.mef.MetaDataPanel;
import syrilia.picture.interaction.DragAndDropManager.DropReceiverManager;
import syrilia.picture.interaction.DragAndDropManager.TextFieldTargetAdapter;

/**
 * Is both the dialog and its own action, change and list-selection listener, so actionPerformed
 * sorts clicks by event source.
 */
public class DialogCakeDataSource extends SwingDialog implements
		ActionListener ,ChangeListener ,ListSelectionListener{
	//图例视图
	protected ItemCakeView _itemCakeView;
	/**
	 * The slices being edited, in display order; set from the identity in initDialog and read by
	 * nearly every handler, and handed back to the identity by add_to_Editor.
	 */
	protected Vector _cakeVector;
    /**
     * Holds the data-source choices (host, system, database, table, keyword, field) for the slice
     * being shown; built in jbInit, so it is null before that runs.
     */
    MetaDataPanel dataPanel ;
	
	/**
	 * Assigns the identity before jbInit because jbInit ends by calling initDialog, which reads
	 * the slice Vector and the totals from it.
	 */
	public DialogCakeDataSource(ItemCakeIdentity itemCakeIdentity) {
		super(Globals.getMetaEditorFrame()); 
			setTitle("数据源");
			setModal(true);
			_itemCakeIdentity = itemCakeIdentity;
	    try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// pack sizes the window from getPreferredSize, which always returns the fixed 410 by 410
		// size.
		pack();
	 
	}
	/**
	 * The chart being edited; it supplies the slice Vector, the total value, the name of the
	 * remaining item and the percent value, and it is deleted when the dialog closes with no
	 * slices.
	 */
	protected ItemCakeIdentity _itemCakeIdentity;
	private JButton okButton = new JButton("确定");
	private JButton cancelButton = new JButton("取消");
	private JButton applyButton = new JButton("应用");
	private JPanel mainPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	//数据
	JPanel jPanel1 = new JPanel();
	//图案
	JPanel jPanel2 = new JPanel();

	private JPanel totalValuePane = new JPanel();
	//剩余项名称的文本框
	private JTextField lastItemNameField = new JTextField(10);
	//总和值的文本框
	private JTextField totalValueField   = new JTextField(10);
	/**
	 * Starts at "100%"; applyButton_Clicked strips one trailing % before parsing, so "85%" is
	 * stored as 85.0.
	 */
	private JTextField percentField = new JTextField("100%",10);
	private JLabel maxLimitedLabel=new JLabel();
	JSpinner maxLimitedSpinner =new JSpinner();
	/**
	 * Starts at 1, allows 0 up to Float.MAX_VALUE, in steps of 0.01; applyButton_Clicked still
	 * warns when the value is 0.
	 */
	SpinnerNumberModel maxLimitedNumberModel=new SpinnerNumberModel(1,0,Float.MAX_VALUE,0.01);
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
	JComboBox _cakeCombo = new JComboBox();
	JRadioButton _plainRB = new JRadioButton();
	GridLayout gridLayout6 = new GridLayout();
	JRadioButton _prismRB = new JRadioButton();
	JCheckBox _radiusRB = new JCheckBox();
	TitledBorder titledBorder3;
	BorderLayout borderLayout8 = new BorderLayout();
	ColorPalette _cakeColorPalette = new ColorPalette();
	ButtonGroup _buttonGroup = new ButtonGroup();
	/**
	 * Returned by getPreferredSize, so pack always produces a 410 by 410 window whatever the
	 * contents need.
	 */
	private Dimension size = new Dimension(410,410);
	JPanel gradualPanel = new JPanel();
	JCheckBox gradualCheckBox = new JCheckBox();
	
	JPanel displayPanel = new JPanel();
	TitledBorder displayPanelBorder = new TitledBorder("数值与显示");
	//单选按钮面板
	JPanel radioButtonPanel = new JPanel();
	GridLayout radioButtonPanelLayout = new GridLayout();
	JRadioButton jrbNoDisplayButton = new JRadioButton("不显示", true);
	JRadioButton jrbValueButton = new JRadioButton("显示值", false);
	JRadioButton jrbPercentButton = new JRadioButton("百分比", false);
	ButtonGroup displayButtonGroup = new ButtonGroup();
	//字体设置
	JPanel fontPanel = new JPanel();
	GridLayout fontGridLayout = new GridLayout();
	JLabel fontsLabel = new JLabel();
	/**
	 * Runs getFontFamilyNames while the field is initialised, so the list holds the family names
	 * in their Chinese-locale form; initCake looks the stored font up in that same form.
	 */
	JComboBox fontsBox = new JComboBox(getFontFamilyNames());
	JLabel fontStylesLabel = new JLabel();
	private String[] fontStyleLabels = {"常规","加粗","倾斜","加粗 倾斜"};
	/**
	 * Font.BOLD is 1 and Font.ITALIC is 2, so 0x03 is the bold-plus-italic style.
	 */
	private int BOLDITALIC = 0x03;
	/**
	 * Lines up one for one with fontStyleLabels: index 0 plain, 1 bold, 2 italic, 3 bold italic.
	 * applyButton_Clicked and initCake both convert between the two arrays by index.
	 */
	private int[] fontStyles = {Font.PLAIN,Font.BOLD,Font.ITALIC, BOLDITALIC};
	JComboBox fontStylesBox = new JComboBox(fontStyleLabels);
	JLabel fontSizesLabel = new JLabel();
	/**
	 * Must hold only integer strings, because applyButton_Clicked passes the chosen entry to
	 * Integer.parseInt; sizes not listed here cannot be selected in initCake.
	 */
	private String[] fontSizeLabels = {"8","9","10","11","12","14","18","20","22","25","36","42","48","52","58","62","68","72"};
	JComboBox fontSizesBox = new JComboBox(fontSizeLabels);
	JLabel fontColorLabel = new JLabel();
	Button fontColorButton = new Button();
	JLabel fontBackgroundColorLabel = new JLabel();
	Button fontBackgroundColorButton = new Button();
	ColorPalette _meterColorPalette = new ColorPalette();
	JComboBox _meterCombo = new JComboBox();
	JLabel jLabeltitle = new JLabel();
	JComboBox _radarCombox = new JComboBox();
	//	上下限标签
	JLabel LabelupLimit1 = new JLabel();
	JLabel LabelupLimit2 = new JLabel();
	JLabel LabelDownLimit1 = new JLabel();
	JLabel LabelDownLimit2 = new JLabel();
	//	上下限文本域
	JTextField textfieldUpLimit1 = new JTextField();
	JTextField textfieldUpLimit2 = new JTextField();
	JTextField textfieldDownLimit1 = new JTextField();
	JTextField textfieldDownLimit2 = new JTextField();
	//	上下限单选按钮
	JRadioButton upLimit1FieldRadioBtn = new JRadioButton();
	JRadioButton upLimit2FieldRadioBtn = new JRadioButton();
	JRadioButton downLimit1FieldRadioBtn = new JRadioButton();
	JRadioButton downLimit2FieldRadioBtn = new JRadioButton();
	JRadioButton upLimit1ValueRadioBtn = new JRadioButton();
	JRadioButton upLimit2ValueRadioBtn = new JRadioButton();
	JRadioButton downLimit1ValueRadioBtn = new JRadioButton();
	JRadioButton downLimit2ValueRadioBtn = new JRadioButton();
//	上下限ok按钮
	JButton  LimitOkButton = new JButton();
	JPanel jPl = new JPanel();
	/**
	 * Frames the limit panel jPl, which uses absolute bounds rather than a layout manager.
	 */
	TitledBorder  border = new  TitledBorder("上下限输入");
	BorderLayout BorderLayout10 = new BorderLayout();
	
	ButtonGroup buttonGroup1 = new ButtonGroup();
	ButtonGroup buttonGroup2 = new ButtonGroup();
	ButtonGroup buttonGroup3 = new ButtonGroup();
	ButtonGroup buttonGroup4 = new ButtonGroup();

	//上下限颜色按钮
	private ColorButton   limitUp1ColorButton = new ColorButton();
	/**
	 * Each limit row has its own colour button; limtOkButton_click stores that colour in the row's
	 * Limit and displayMeterAttri resets it before restoring it.
	 */
	private ColorButton   limitUp2ColorButton = new ColorButton();
	private ColorButton   limitDown1ColorButton = new ColorButton();
	private ColorButton   limitDown2ColorButton = new ColorButton();
	 JPanel jPanel17_1 = new JPanel();
	 JPanel jPanel18_1= new JPanel();
	
	/**
	 * Builds the four tabs (data, pattern, other parameters, attributes) and wires the listeners,
	 * then calls initDialog to load the model. Any exception is caught in the constructor, so a
	 * failure part way through leaves a dialog that is only partly built.
	 */
	void jbInit() throws Exception {
		this.setResizable(false);		
		_cakeCombo.setPreferredSize(new Dimension(120,22));
		// Every item change in the slice combo, including those fired while populateCombo refills
		// it, reloads the pattern tab through initCake.
		_cakeCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ee) {
				initCake();
			}
		});
        // The attributes-tab combo loads that slice's data source and limits and selects the same
        // title in the slice list.
        _meterCombo.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evename) {
        		doWhenComboxClick();
        	}
        });
		// Built here rather than at its declaration, so dataPanel stays null until jbInit runs.
		dataPanel =new MetaDataPanel();
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		titledBorder3 = new TitledBorder("");
		mainPanel.setLayout(new BorderLayout());
		jPanel1.setLayout(borderLayout1);
		jPanel5.setPreferredSize(new Dimension(130, 10));
		jPanel5.setLayout(borderLayout2);
		jPanel4.setPreferredSize(new Dimension(20,10));
		jPanel7.setPreferredSize(new Dimension(20, 10));
		jPanel8.setPreferredSize(new Dimension(40, 20));
		jPanel8.setLayout(gridLayout1);
		jLabel1.setPreferredSize(new Dimension(72, 40));
		jLabel1.setText("饼块名列表：");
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
		jPanel12.setPreferredSize(new Dimension(10, 40));
		jPanel12.setLayout(borderLayout5);
		jPanel14.setLayout(gridLayout3);
		gridLayout3.setColumns(2);
		gridLayout3.setRows(0);
		jLabel2.setText("饼块名称：");
		jPanel15.setPreferredSize(new Dimension(10, 60));
		jPanel15.setLayout(gridLayout4);
		gridLayout4.setColumns(2);
		gridLayout4.setRows(0);
		_addButton.setText("添加");

		_delButton.setText("删除");

		jPanel2.setLayout(new BorderLayout());
		gridLayout5.setColumns(2);
		gridLayout5.setRows(0);
		jPanel19.setLayout(borderLayout6);
		jPanel16.setBorder(titledBorder2);
		jPanel16.setLayout(borderLayout8);
		titledBorder2.setTitle("饼块颜色");
		jPanel20.setLayout(borderLayout7);
		jPanel16.add(_cakeColorPalette, BorderLayout.CENTER);
		_cakeColorPalette.setPreferredSize(new Dimension(10, 10));
		gradualCheckBox.setText("显示渐变效果");
		gradualPanel.setLayout(new BorderLayout());
		gradualPanel.add(gradualCheckBox, BorderLayout.CENTER);
		jPanel16.add(gradualPanel, BorderLayout.SOUTH);
		jPanel17.setPreferredSize(new Dimension(10, 25));
		_plainRB.setSelected(true);
		_plainRB.setText("平面饼图");
		jPanel18.setLayout(gridLayout6);
		gridLayout6.setColumns(1);
		gridLayout6.setRows(0);
		_prismRB.setText("立体饼图");
		_radiusRB.setText("半径饼图");
		jPanel18.setBorder(titledBorder3);
		jPanel18.setPreferredSize(new Dimension(230, 300));
		titledBorder3.setTitle("饼图形状");
		// Builds the window as OK, Cancel and Apply along the bottom with the tabbed pane filling
		// the centre.
		getContentPane().add(mainPanel);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
		buttonPanel.add(applyButton, null);
		mainPanel.add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(jPanel1, "数据");
		jPanel1.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(dataPanel,BorderLayout.CENTER);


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
		jPanel15.add(moveUpButton,null);
		jPanel15.add(moveDownButton,null);
		jScrollPane1.getViewport().add(jList1, null);
		jPanel1.add(jPanel6, BorderLayout.EAST);
		jPanel1.add(jPanel7, BorderLayout.NORTH);
		jTabbedPane1.add(jPanel2, "图案");
		jPanel2.add(jPanel20, BorderLayout.WEST);
		jPanel20.add(jPanel17, BorderLayout.NORTH);
		jPanel17.add(_cakeCombo, null);
		jPanel20.add(jPanel18, BorderLayout.CENTER);
		jPanel18.add(_plainRB, null);
		jPanel18.add(_prismRB, null);
		jPanel18.add(_radiusRB, null);
		jPanel2.add(jPanel19, BorderLayout.EAST);
		jPanel19.add(jPanel16, BorderLayout.CENTER);
		
		// The other-parameters tab holds the total value, the name of the remaining item, the
		// percent and the maximum limit; applyButton_Clicked validates and stores all of them.
		jTabbedPane1.addTab("其他参数", totalValuePane);
		//画上其他参数一页面的布局
		totalValuePane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));	
		JPanel panel = new JPanel();
		panel.add(new JLabel("总和值"));
		panel.add(totalValueField);
		totalValuePane.add(panel);
		
		JPanel panel1 = new JPanel();
		panel1.add(new JLabel("剩余项名称"));
		panel1.add(lastItemNameField);
		totalValuePane.add(panel1);
		
		JPanel panel2 = new JPanel();
		panel2.add(new JLabel("显示百分比"));
		panel2.add(percentField);
		totalValuePane.add(panel2);
		maxLimitedLabel.setText("最大限值：");
		panel2.add(maxLimitedLabel);
		// Replaces the JSpinner made at the field's declaration with one that uses the bounded
		// number model; only this new spinner is added to the panel and read later.
		maxLimitedSpinner=new JSpinner(maxLimitedNumberModel);
		maxLimitedSpinner.setPreferredSize(new Dimension(80,23));
		panel2.add(maxLimitedSpinner);
		
		// The radius option is a checkbox outside this group, so it can be combined with either
		// flat or solid.
		_buttonGroup.add(_plainRB);
		_buttonGroup.add(_prismRB);
		//画上其他参数一页面的布局 Finish
		_addButton.addActionListener(this);
		_delButton.addActionListener(this);
		moveUpButton.addActionListener(this);
		moveDownButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		applyButton.addActionListener(this);
		jList1.addListSelectionListener(this);
		//增加“数值与显示”面板
		displayPanel.setBorder(displayPanelBorder);
		// Value display: three mutually exclusive radio buttons (none, value, percent) that
		// applyButton_Clicked stores as value types 0, 1 and 2.
		displayPanel.setLayout(new BorderLayout());
		//单选按钮面板
		radioButtonPanelLayout.setColumns(3);	//一行三列
		radioButtonPanelLayout.setRows(1);
		radioButtonPanel.setLayout(radioButtonPanelLayout);
		radioButtonPanel.add(jrbNoDisplayButton,null);
		radioButtonPanel.add(jrbValueButton,null);
		radioButtonPanel.add(jrbPercentButton,null);

		displayButtonGroup.add(jrbNoDisplayButton);
		displayButtonGroup.add(jrbValueButton);
		displayButtonGroup.add(jrbPercentButton);
		displayPanel.add(radioButtonPanel,BorderLayout.NORTH);
		//字体设置
		fontGridLayout.setColumns(2);
		fontGridLayout.setRows(5);
		fontGridLayout.setVgap(3);
		fontPanel.setLayout(fontGridLayout);
		fontsLabel.setText("字体：");
		fontStylesLabel.setText("字形：");
		fontSizesLabel.setText("字号：");
		fontColorLabel.setText("颜色：");
		fontBackgroundColorLabel.setText("背景色：");
		//让字体颜色按钮响应单击事件
		fontColorButton.addActionListener(this);
		fontBackgroundColorButton.addActionListener(this);

		fontPanel.add(fontsLabel,null);
		fontPanel.add(fontsBox,null);
		fontPanel.add(fontStylesLabel,null);
		fontPanel.add(fontStylesBox,null);
		fontPanel.add(fontSizesLabel,null);
		fontPanel.add(fontSizesBox,null);
		fontPanel.add(fontColorLabel,null);
		fontPanel.add(fontColorButton,null);
		fontPanel.add(fontBackgroundColorLabel,null);
		fontPanel.add(fontBackgroundColorButton,null);
		displayPanel.add(fontPanel,null);
		jPanel20.setPreferredSize(new Dimension(230, 300));
		jPanel20.add(displayPanel, BorderLayout.SOUTH);

		{
	    	// A null layout means every component below needs explicit bounds; the rows sit at y
	    	// 26 and 55 for the upper limits and at 112 and 140 for the lower ones.
	    	jPl.setLayout(null);
//	    	标题边框
	    	jPl.setBorder(border);
	    	jPl.setPreferredSize(new Dimension(10,200));
	    	
	    	jLabeltitle.setText("数据源：");
	    	jPanel17_1.setLayout(new BorderLayout());
	    	jPanel17_1.add(jLabeltitle, BorderLayout.WEST);
	    	jPanel17_1.add(_meterCombo, BorderLayout.CENTER);
	    	jPanel18_1.setLayout(new BorderLayout());
	    	jPanel18_1.add(jPanel17_1, BorderLayout.NORTH);
	    	LimitOkButton.setText("ok");
	    	LimitOkButton.addActionListener(this);
		    	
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

	    	// Each row has its label at x 15, its text field at 60, its field and value radios at
	    	// 150 and 210, and its colour button at 278.
	    	LabelupLimit1.setBounds(new Rectangle(15, 26, 40, 20));
	    	LabelupLimit2.setBounds(new Rectangle(15, 55, 40, 20));
	    	LabelDownLimit1.setBounds(new Rectangle(15, 112, 40, 20));
	    	LabelDownLimit2.setBounds(new Rectangle(15, 140, 40, 20));
	
	    	//上下限输入框
	    	textfieldUpLimit1.setBounds(new Rectangle(60, 26, 80, 20));
	    	textfieldUpLimit2.setBounds(new Rectangle(60, 55, 80, 20));
	    	textfieldDownLimit1.setBounds(new Rectangle(60, 112, 80, 20));
	    	textfieldDownLimit2.setBounds(new Rectangle(60, 140, 80, 20));
	
	
	    	//单选按钮布局
	    	upLimit1FieldRadioBtn.setBounds(new Rectangle(150, 26, 50, 20));
	    	upLimit1ValueRadioBtn.setBounds(new Rectangle(210, 26,60, 20));
	    	upLimit2FieldRadioBtn.setBounds(new Rectangle(150, 55, 50, 20));
	    	upLimit2ValueRadioBtn.setBounds(new Rectangle(210, 55, 60, 20));
	    	downLimit1FieldRadioBtn.setBounds(new Rectangle(150, 112, 50, 20));
	    	downLimit1ValueRadioBtn.setBounds(new Rectangle(210, 112, 60, 20));
	    	downLimit2FieldRadioBtn.setBounds(new Rectangle(150, 140, 50, 20));
	    	downLimit2ValueRadioBtn.setBounds(new Rectangle(210, 140, 60, 20));
	
	    	//上下限颜色按钮ColorButton 的布局
	    	limitUp1ColorButton.setBounds(new Rectangle(278, 26, 24, 19));
	    	limitUp2ColorButton.setBounds(new Rectangle(278, 56, 24, 19));
	    	limitDown1ColorButton.setBounds(new Rectangle(278, 115, 24, 19));
	    	limitDown2ColorButton.setBounds(new Rectangle(278, 144, 24, 19));
	    	

	
	    	// Each limit row gets its own group, so its field and value choices exclude each other
	    	// without affecting the other rows.
	    	buttonGroup1.add(upLimit1FieldRadioBtn);
	    	buttonGroup1.add(upLimit1ValueRadioBtn);
	    	buttonGroup2.add(upLimit2FieldRadioBtn);
	    	buttonGroup2.add(upLimit2ValueRadioBtn);
	    	buttonGroup3.add(downLimit1FieldRadioBtn);
	    	buttonGroup3.add(downLimit1ValueRadioBtn);
	    	buttonGroup4.add(downLimit2FieldRadioBtn);
	    	buttonGroup4.add(downLimit2ValueRadioBtn);
	
	    	// The value choice is the default on every row; displayMeterAttri returns to it before
	    	// restoring a stored limit.
	    	upLimit1ValueRadioBtn.setSelected(true);
	    	upLimit2ValueRadioBtn.setSelected(true);
	    	downLimit1ValueRadioBtn.setSelected(true);
	    	downLimit2ValueRadioBtn.setSelected(true);
	    	
	    	//确定按钮布局
	    	LimitOkButton.setBounds(new Rectangle(280, 171, 50, 20));
	    	    	
	    	jPl.add(LabelupLimit2,null);
	    	jPl.add(textfieldUpLimit2,null);
	    	jPl.add(upLimit2FieldRadioBtn,null);
	    	jPl.add(upLimit2ValueRadioBtn,null);
	    	jPl.add(downLimit1FieldRadioBtn,null);
	    	jPl.add(downLimit2FieldRadioBtn,null);
	    	jPl.add( downLimit1ValueRadioBtn,null);
	    	jPl.add(downLimit2ValueRadioBtn,null);

	    	jPl.add(LabelDownLimit2,null);
	    	jPl.add(LabelDownLimit1,null);
	    	jPl.add(textfieldDownLimit1,null);
	    	jPl.add(textfieldDownLimit2,null);

	    	jPl.add(LabelupLimit1,null);
	    	jPl.add(textfieldUpLimit1,null);
	    	jPl.add(upLimit1FieldRadioBtn,null);
	    	jPl.add(upLimit1ValueRadioBtn,null);
	    	jPl.add(limitUp1ColorButton,null);
	    	jPl.add(limitUp2ColorButton,null);
	    	jPl.add(limitDown1ColorButton,null);
	    	jPl.add(limitDown2ColorButton,null);

	    	jPl.add(LimitOkButton,null);
	        // Registers the dialog a second time as a listener on the limit OK button; it was
	        // already added further up.
	        LimitOkButton.addActionListener(this);
	    	
	    	jPanel18_1.add(jPl,BorderLayout.CENTER);
	    	jTabbedPane1.add(jPanel18_1, "属性");
	      }

		//MOUSE拖放对于组件的注册
		   DropReceiverManager.registorDropReceiver4Com(textfieldUpLimit1,
			       new TextFieldTargetAdapter(textfieldUpLimit1));
		   // Lets the four limit text fields receive text dropped onto them by the mouse
		   // drag-and-drop manager.
		   DropReceiverManager.registorDropReceiver4Com(textfieldUpLimit2,
			       new TextFieldTargetAdapter(textfieldUpLimit2));
		   DropReceiverManager.registorDropReceiver4Com(textfieldDownLimit1,
			       new TextFieldTargetAdapter(textfieldDownLimit1));
		   DropReceiverManager.registorDropReceiver4Com(textfieldDownLimit2,
			       new TextFieldTargetAdapter(textfieldDownLimit2));

		
		// Loads the model only after every widget exists, because initDialog fills the list and
		// combos and sets text fields.
		initDialog();
		_delButton.setEnabled(false);
		// Adding is enabled only through titleTF_keyReleased, which turns the button on once the
		// title field is non-empty.
		_titleTF.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent ee) {
				titleTF_keyReleased(ee);
			}
		});

		// Add starts disabled even when initDialog found slices; a key typed in the title field
		// turns it on.
		_addButton.setEnabled(false);
	}


	/**
	 * The last ItemCakeView in the layer is used. Without one the shape switch is left as it is.
	 */
	private void initDialog(){
        // Scans the current layer's items in order and keeps the last ItemCakeView seen, since
        // each match overwrites the previous one.
        ListIterator li = Globals.getEditor().getLayerManager().getLayerItem().
		getContent().listIterator();
             while (li.hasNext()) {
          Item tmp = (Item) li.next();
          if (tmp instanceof ItemCakeView) {
               _itemCakeView = (ItemCakeView) tmp;
          }
     }
         
            // From here on the dialog edits the identity's Vector object itself, so adding,
            // deleting and reordering slices act on the identity's data before any button is
            // pressed.
            _cakeVector =_itemCakeIdentity.getVector();
			populateList(_cakeVector);
			populateCombo(_cakeVector);
			// A flat view locks out the solid choice, and a solid view locks out both flat and
			// radius.
			if (_itemCakeView != null && _itemCakeView.getType() == ItemCakeView.PLAIN)
				{_plainRB.setSelected(true);
				 _prismRB.setEnabled(false);	
				 _radiusRB.setEnabled(true);}
			if (_itemCakeView != null && _itemCakeView.getType() == ItemCakeView.SOLID)
				{_prismRB.setSelected(true);
				 _plainRB.setEnabled(false);
				 _radiusRB.setEnabled(false);
				}
			//每次打开此对话框时，如果已保存有用户选择的颜色信息，则进行赋值
			setSomeComboxEnable();	
			// setSomeComboxEnable locks the data-source combos when slices already exist, and
			// initCake then loads the first slice's pattern settings.
			initCake();
            // Float.MIN_VALUE marks that no total has been set, and it is shown as an empty field;
            // applyButton_Clicked writes the same marker back for empty or invalid input.
            if(_itemCakeIdentity.getTotalValue()!=Float.MIN_VALUE){
            	totalValueField.setText(String.valueOf(_itemCakeIdentity.getTotalValue()));
            }else{
            	totalValueField.setText("");
            }
            lastItemNameField.setText(_itemCakeIdentity.getLastItemName());
            percentField.setText(_itemCakeIdentity.getPercentValue()+"%");
            maxLimitedSpinner.setValue(_itemCakeView.getMaxLimited());
	}
	/**
	 * On closing, the dialog is disposed first; an empty slice list then deletes the whole chart
	 * and clears the editor selection. Every window event, not only closing, pushes a non-empty
	 * slice list to the editor through add_to_Editor.
	 */
	protected void processWindowEvent(WindowEvent we) {
			if (we.getID() == WindowEvent.WINDOW_CLOSING) {
				dispose();
				// With no slices the chart has nothing to draw, so the identity is removed and
				// deselected, just as in cancelButton_Clicked.
				if(_cakeVector.isEmpty()) {
					_itemCakeIdentity.delete();
					Globals.getEditor().getSelectionManager().setCurrentSelection(null);
				}
				Globals.redraw();
			}
			// Runs even for events such as opening or activation, so the editor's slices are
			// rebuilt from the Vector whenever it is non-empty.
			if(!_cakeVector.isEmpty()) add_to_Editor();
			super.processWindowEvent(we);
		}


	/**
	 * Builds a fresh model each time, so list index i always matches Vector element i; any earlier
	 * selection is lost.
	 */
	private void populateList(Vector vv) {
		DefaultListModel listModel = new DefaultListModel();
		for (int i = 0; i < vv.size(); i++) {
			ItemCake tmp = (ItemCake) vv.elementAt(i);
			listModel.addElement(tmp.getTitle());
		}
		jList1.setModel(listModel);
	}




	/**
	 * Refills both combos in Vector order. Removing and adding items fires item events, so
	 * _cakeCombo's listener may run initCake while the combo is only partly filled.
	 */
	private void  populateCombo(Vector vv){
		if (_cakeCombo.getItemCount()!=0) _cakeCombo.removeAllItems();
		for (int i=0;i<vv.size();i++) {
			ItemCake tmp= (ItemCake)vv.elementAt(i);
			_cakeCombo.addItem(tmp.getTitle());}
        // The attributes-tab combo mirrors the same titles, so its index is also used as a Vector
        // index in doWhenComboxClick and displayMeterAttri.
        if (_meterCombo.getItemCount()!=0) _meterCombo.removeAllItems();
			for (int i=0;i<vv.size();i++) {
				ItemCake tmp= (ItemCake)vv.elementAt(i);
				_meterCombo.addItem(tmp.getTitle());}				
	}

	/**
	 * Copies one slice onto the data and pattern tabs: its fill colour, shape, radius flag, title
	 * and full data-source selection.
	 */
	private void displayCakeAttri(ItemCake temp){
		_cakeColorPalette.setColor(temp.getFillColor());
		// A type that is neither flat nor solid leaves the current radio choice as it was.
		if (temp.getType()==temp.PLAIN) _plainRB.setSelected(true);
		else if (temp.getType()==temp.SOLID) _prismRB.setSelected(true);
		if (temp.getSubtype() == temp.radius_type) { _radiusRB.setSelected(true);
		} else { _radiusRB.setSelected(false); }
		_titleTF.setText(temp.getTitle());
		// The data panel receives host, system, app, database and table together, and then the
		// keyword and the field.
		dataPanel.init(temp.getHostName(),temp.getSysName(),temp.getAppName(),temp.getDatabaseName(),temp.getTableName());
		dataPanel.set_KeyWord(temp.getKeywordName()) ;
		dataPanel.set_field(temp.getFieldName());
	}

	/**
	 * Copies the form into a slice for addButton_Clicked: title, colour, data source and shape.
	 * The radius subtype is set only when the box is ticked and never cleared here.
	 */
	private void setCakeAttri(ItemCake temp){
		temp.setTitle(_titleTF.getText());
		temp.setFillColor(_cakeColorPalette.getColor());					temp.setDatabaseName(dataPanel.get_databaseName());
		temp.setTableName(dataPanel.get_tableName());
		temp.setKeywordName(dataPanel.get_KeyWord());
		temp.setFieldName(dataPanel.get_field());
		// With neither shape radio selected the slice keeps the type it already had.
		if (_plainRB.isSelected()) { temp.setType(temp.PLAIN);}
		else if (_prismRB.isSelected()) { temp.setType(temp.SOLID);}
		// An unticked box leaves the subtype unchanged, unlike applyButton_Clicked, which sets
		// normal_type in that case.
		if (_radiusRB.isSelected()) { temp.setSubtype(temp.radius_type);}
		temp.setHostName(dataPanel.getHostName());
		temp.setAppName(dataPanel.getBobName());
		temp.setBobName(dataPanel.getBobName());
		temp.setSysName(dataPanel.getSysName());

	}



	/**
	 * Because populateList keeps list order equal to Vector order, the selected index picks the
	 * matching slice directly; delete is enabled only while something is selected.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (!jList1.isSelectionEmpty())	{
			int index= jList1.getSelectedIndex();
			// Selection changes also arrive from moveUp/moveDown and from doWhenComboxClick's
			// setSelectedValue, so this refresh runs after those actions too.
			ItemCake temp=(ItemCake)_cakeVector.elementAt(index);
			displayCakeAttri(temp);
			_delButton.setEnabled(true);
		}
		else	_delButton.setEnabled(false);
	}



    /**
     * Registered for no component in this class, so it has no effect.
     */
    public void stateChanged(ChangeEvent e) {
    }

    /**
     * The if statements are independent, not else-if, but each compares against a different
     * source, so at most one branch runs per event.
     */
    public void actionPerformed(ActionEvent e) {
		Object c = e.getSource();
		if (c == cancelButton)	cancelButton_Clicked(e);
		if (c == applyButton)   applyButton_Clicked(e);
		if (c == okButton) 	okButton_Clicked(e);
		if (c == _addButton) addButton_Clicked(e);
		if (c == _delButton) delButton_Clicked(e);
		if (c == moveUpButton) moveUpButton_Clicked(e);
		if (c == moveDownButton) moveDownButton_Clicked(e);
		if (c==fontColorButton)				fontColorButton_Clicked(e);		//字体颜色按钮
		if (c==fontBackgroundColorButton)	fontBackgroundColorButton_Clicked(e);	//字体背景颜色按钮
		if (c==LimitOkButton ){
			limtOkButton_click();
		}
	}

	/**
	 * Stores the four limit rows on the slice selected in the list and does nothing when no slice
	 * is selected. Existing limits are cleared first, and then each row either becomes a Limit or
	 * sets null when its text is blank.
	 */
	void limtOkButton_click(){
		int index = jList1.getSelectedIndex();
		if (index==-1) return ;
		Limit limit =null;
		ItemCake temp = (ItemCake)_cakeVector.elementAt(index);
		// Clearing before setting means a row left empty removes that limit instead of keeping an
		// old one.
		temp.getAllLimits().clear();
		//上限1
		String str = textfieldUpLimit1.getText().trim();
		// Example: a top row of "80" with the value radio selected becomes a Limit with
		// nameOrValue "80" and fieldOrValue 0; with the field radio it would be 1.
		if(!str.equals("")){
			limit = new Limit();
			limit.nameOrValue = str;
			limit.setColor(limitUp1ColorButton.getColor());
			// fieldOrValue 1 means the text names a field, and 0 means it is a literal value;
			// displayMeterAttri reads the same codes back.
			if(upLimit1FieldRadioBtn.isSelected()){
				limit.fieldOrValue = 1;
			}
			else{
				limit.fieldOrValue = 0;
			}
		}
		// A null limit is passed when the text was blank, which leaves that slot empty.
		temp.setUpLimit1(limit);
		//上限2
		str = textfieldUpLimit2.getText().trim();
		limit =null;
		if(!str.equals("")){
			limit = new Limit();
			limit.nameOrValue = str;
			limit.setColor(limitUp2ColorButton.getColor());
			if(upLimit2FieldRadioBtn.isSelected()){
				limit.fieldOrValue = 1;
			}
			else{
				limit.fieldOrValue = 0;
			}
		}
		temp.setUpLimit2(limit);
		//下限1
		str = textfieldDownLimit1.getText().trim();
		limit = null;
		if(!str.equals("")){
			limit = new Limit();
			limit.nameOrValue = str;
			limit.setColor( limitDown1ColorButton.getColor());
			if(downLimit1FieldRadioBtn.isSelected()){
				limit.fieldOrValue = 1;
			}
			else{
				limit.fieldOrValue = 0;
			}
		}
		temp.setDownLimit1(limit);
		//下限2
		str = textfieldDownLimit2.getText().trim();
		limit = null;
		if(!str.equals("")){
			limit = new Limit();
			limit.nameOrValue = str;
			limit.setColor(limitDown2ColorButton.getColor());
			if(downLimit2FieldRadioBtn.isSelected()){
				limit.fieldOrValue = 1;
			}
			else{
				limit.fieldOrValue = 0;
			}
		}
		temp.setDownLimit2(limit);
	}


	/**
	 * Rejects an empty title, any title or data field that contains a space, and a title already
	 * used by another slice. Each rejection beeps, shows a warning and returns focus to the title
	 * field.
	 */
	void addButton_Clicked(ActionEvent e) {
		// Add is only enabled when the title is non-empty, so this guards the case where the text
		// was cleared without a key release.
		if (_titleTF.getText().equals("")){
 			show_waring();
			_titleTF.requestFocus();
			return;
		}
		// check_space looks only for the space character, so tabs or other whitespace pass.
		if (check_space()==false) {
			show_waring();
			_titleTF.requestFocus();
			return;}
		// Keeping titles unique lets doWhenComboxClick find a slice in the list by its title.
		if (!_cakeVector.isEmpty()){
			String tmp=_titleTF.getText();
			for (int i=0;i<_cakeVector.size();i++) {
				if ((tmp.equals(((ItemCake)_cakeVector.get(i)).getTitle()))){
					show_waring();
					_titleTF.requestFocus();
					return;}
			}
		}
		// The new slice starts with zero coordinates and is linked to the view found in
		// initDialog, which may be null.
		ItemCake newCake=new ItemCake(0,0,0,0);
		newCake.setItmeCakeView(_itemCakeView);
		// Only the fields set by setCakeAttri are copied; display type, fonts, gradient and limits
		// keep the slice's own defaults until Apply or the limit OK button is used.
		setCakeAttri(newCake);
		_cakeVector.add(newCake);
		populateList(_cakeVector);
		populateCombo(_cakeVector);
			set_TF_null();
			_addButton.setEnabled(false); //  addButton的触发机制
			// Once a slice exists the database, system and Bob combos are locked;
			// delButton_Clicked unlocks them when the list becomes empty again.
			dataPanel._database.setEnabled(false);
			dataPanel.getSysComboBox().setEnabled(false);
			dataPanel.getBobComboBox().setEnabled(false);
	}




	/**
	 * Deletes the list's selected slice from the model and the Vector, then rebuilds both widgets;
	 * with nothing selected it only warns.
	 */
	void delButton_Clicked(ActionEvent e) {
		if (jList1.isSelectionEmpty()) {
		    show_waring_del();
		    return;}
		if (!jList1.isSelectionEmpty()) {
		    int index= jList1.getSelectedIndex();
		    ItemCake tem=(ItemCake)_cakeVector.elementAt(index);
			// The slice is told to delete itself before it leaves the Vector, so it is removed
			// both from the model and from this list.
			tem.delete();
			_cakeVector.removeElementAt(index);
			populateList(_cakeVector);
			populateCombo(_cakeVector);
			}
		// An empty list re-enables the data-source combos that addButton_Clicked locked.
		if (_cakeVector.isEmpty()) {
			_delButton.setEnabled(false);
			dataPanel._database.setEnabled(true);
			dataPanel.getSysComboBox().setEnabled(true);
			dataPanel.getBobComboBox().setEnabled(true);
		}
		set_TF_null();
	}
	/**
	 * Swaps the selected slice with the one above it. Example: index 2 is removed and reinserted
	 * at 1, then row 1 is reselected; the first row and an empty selection are ignored.
	 */
	void moveUpButton_Clicked(ActionEvent e){
		int index=jList1.getSelectedIndex();
		if (index==-1||index==0) return;

		// Vector.remove(int) shifts the later elements down, so inserting at index-1 places the
		// slice directly above its old neighbour.
		Object to=_cakeVector.remove(index);
		_cakeVector.add(index-1,to);

		populateList(_cakeVector);
		populateCombo(_cakeVector);
		jList1.setSelectedIndex(index-1);
	}

	/**
	 * Mirrors moveUp: index i moves to i+1 and is reselected; the last row and an empty selection
	 * are ignored.
	 */
	void moveDownButton_Clicked(ActionEvent e){
		int index=jList1.getSelectedIndex();
		// The last-row check keeps index+1 within the Vector after the removal shrinks it.
		if (index==-1||index==_cakeVector.size()-1) return;

		Object to=_cakeVector.remove(index);
		_cakeVector.add(index+1,to);

		populateList(_cakeVector);
		populateCombo(_cakeVector);
		jList1.setSelectedIndex(index+1);
	}
	/**
	 * Closes without applying pattern changes, but slices already added, deleted or moved stay
	 * changed, because they were made on the identity's own Vector.
	 */
	void cancelButton_Clicked(ActionEvent e) {
		dispose();
		// An empty list deletes the chart, just as closing the window does.
		if(_cakeVector.isEmpty()) {
			_itemCakeIdentity.delete();
			Globals.getEditor().getSelectionManager().setCurrentSelection(null);
		}
		Globals.redraw();
	}
	/**
	 * Copies the slice list into the editor. Every ItemCake in the current layer is deleted and
	 * removed, then each slice in the Vector is re-added, linked to the view and given a database
	 * record; without a view it does nothing.
	 */
	void add_to_Editor(){
		if (_itemCakeView==null) return ;
			//将IdentityVector中的也保存
			//1.删除编辑器中的cake块，2添加编辑器中的cake块
			ArrayList l = Globals.getEditor().getLayerManager().getLayerItem().getContent();
			// Removing while counting forwards would skip the next item, so i is stepped back
			// after each removal to look at the same index again.
			for (int i=0;i<l.size();i++) {
				Item  temp=(Item)l.get(i);
				if (temp instanceof ItemCake) {
					temp.delete();
					l.remove(temp);
					i--;
				}
			}
			// Hands the Vector back to the identity before the slices are re-added.
			_itemCakeIdentity.setVector(_cakeVector);
            // A fresh linkage is built on each call, so records from earlier calls are not kept.
            DBlinkage  dblkg=new DBlinkage();
            if (dblkg.getDBRecordlinkageList()==null) dblkg.set_DBRecordlinkageList(new Vector());
			// Each slice gets one record, in Vector order, and its view is set again here in case
			// it was added while the view was different.
			ListIterator li=_cakeVector.listIterator();
			while (li.hasNext()){
				ItemCake tem=(ItemCake)li.next();
				tem.setItmeCakeView(_itemCakeView);
				Globals.getEditor().add(tem);
                addDBRecordlinkage(dblkg,tem);
			}
			// The editor receives the rebuilt linkage and the same Vector instance that this
			// dialog keeps editing.
			Globals.getEditor().setDBlinkage(dblkg);
			Globals.getEditor().setItemVector(_cakeVector);

	}

	/**
	 * Writes the pattern-tab settings to the slice chosen in _cakeCombo, then validates and stores
	 * the total, the remaining item name, the percent and the maximum limit. Each parse has its
	 * own try, so one bad field shows its own error without blocking the others, and the chart is
	 * redrawn at the end. Without a view it returns before doing anything.
	 */
	void applyButton_Clicked(ActionEvent e) {

			if (_itemCakeView==null) return ;
			// The combo index is a Vector index because populateCombo fills the combo in Vector
			// order.
			int selectedIndex = _cakeCombo.getSelectedIndex();

			if(!_cakeVector.isEmpty()){
				ItemCake temp=(ItemCake)_cakeVector.get(selectedIndex);
				temp.setFillColor(_cakeColorPalette.getColor());

				// Value types: 0 shows nothing, 1 shows the value and 2 shows the percentage;
				// initCake maps any other stored number back to 0.
				if (jrbNoDisplayButton.isSelected()){
					temp.setValueType(0);
				}else if (jrbValueButton.isSelected()){
					temp.setValueType(1);
				}else if (jrbPercentButton.isSelected()){
					temp.setValueType(2);
				}
				// Builds the font from the three combos, for example the family shown, index 3
				// giving bold italic, and "14" parsed as size 14.
				temp.setValueFont(new Font(fontsBox.getSelectedItem().toString(),
					fontStyles[fontStylesBox.getSelectedIndex()],
					Integer.parseInt(fontSizesBox.getSelectedItem().toString())));
				temp.setValueFontColor(fontColorButton.getBackground());
				temp.setValueBackgroundColor(fontBackgroundColorButton.getBackground());
				temp.setShowGradual(gradualCheckBox.isSelected());
				// Unlike setCakeAttri, this sets the subtype both ways, so unticking the box turns
				// a radius slice back to normal_type.
				if (_radiusRB.isSelected()) {
					temp.setSubtype(ItemCake.radius_type);
				}
				else {temp.setSubtype(ItemCake.normal_type);
				}
			}
			// An empty total clears it to the Float.MIN_VALUE marker; a value of zero or below is
			// treated like text that will not parse.
			try{
				String tmp = totalValueField.getText().trim();
			//当文本框中没有内容的时候，设置总和值为Float.MIN_VALUE
			if(!tmp.equals("")){
				// Example: "250" sets the total to 250.0 and stores the remaining item name; "0"
				// or "-5" throws, shows the error and resets to the marker.
				float tmpTotal = Float.parseFloat(tmp);
				//如果是0或0以下的数字，也不考虑
				if(tmpTotal<=0){
					throw new NumberFormatException();
				}
				// The remaining item name is kept only together with a valid total; in every other
				// case it is cleared.
				_itemCakeIdentity.setTotalValue(tmpTotal);
				_itemCakeIdentity.setLastItemName(lastItemNameField.getText().trim());
			}else{
				// The empty case also clears the remaining item name, because it is stored only
				// alongside a total.
				_itemCakeIdentity.setTotalValue(Float.MIN_VALUE);
				_itemCakeIdentity.setLastItemName("");
			}
		}catch(NumberFormatException exp){
			JOptionPane.showMessageDialog(this,"输入的总和值不是一个有效的数字!", "错误", JOptionPane.ERROR_MESSAGE);
			_itemCakeIdentity.setTotalValue(Float.MIN_VALUE);
			_itemCakeIdentity.setLastItemName("");
		}

		// One trailing % is removed, so "85%" and "85" both give 85.0; invalid text only shows an
		// error and keeps the previous value.
		try{
			String tmp = percentField.getText();
			//如果有%，去掉
			if(tmp.endsWith("%")){
				tmp = tmp.substring(0,tmp.length()-1);
			}
			// No range is checked, so negative values or values above 100 are stored as entered.
			float tmpPersent = Float.parseFloat(tmp);
			_itemCakeIdentity.setPercentValue(tmpPersent);
		}catch(NumberFormatException exp){
			JOptionPane.showMessageDialog(this,"输入的百分比不是一个有效的数字!", "错误", JOptionPane.ERROR_MESSAGE);
		}
		// A value of 0 or less shows a warning but is still stored, because the set call that
		// follows is not skipped.
		try{
	
			if(Double.parseDouble(maxLimitedSpinner.getValue().toString()) <= 0 )
				JOptionPane.showMessageDialog(this, "输入最大限值不能为0!", "错误提示", JOptionPane.ERROR_MESSAGE);
		
			// The spinner value is read through its text form and parsed as a double before being
			// set on the view.
			_itemCakeView.setMaxLimited(Double.parseDouble(maxLimitedSpinner.getValue().toString()));
				
		}catch(Exception exp){
			JOptionPane.showMessageDialog(this, "输入最大限值不是个有效值!", "错误提示", JOptionPane.ERROR_MESSAGE);
		}
		Globals.redraw();

	}

	/**
	 * With no slices the dialog stays open after a warning. Otherwise it is disposed first and
	 * then Apply runs, so Apply's error messages still appear, parented to this disposed dialog.
	 */
	void okButton_Clicked(ActionEvent e) {
		if(_cakeVector.isEmpty()) {
			JOptionPane p2=new JOptionPane("警告：您没有定义数据源！");
			Toolkit.getDefaultToolkit().beep();
			JDialog d4=p2.createDialog(this, "警告");
			d4.show();
			return ;
		}
		// Disposing fires window events, and processWindowEvent answers them by pushing the
		// non-empty slice list to the editor.
		dispose();
		System.out.println("dispose");
		applyButton_Clicked(e);
	}

	  /**
	   * Overridden so pack and the layout managers always see 410 by 410, whatever the contents
	   * ask for.
	   */
	  public Dimension getPreferredSize() {
        return this.size;
    }




	/**
	 * Adds one record, holding a single new field linkage, to the linkage list for the slice. The
	 * linkage's database name is reset on every call, so the last slice in the Vector decides it.
	 */
	private void addDBRecordlinkage(DBlinkage dblk,ItemCake tem){
		// add_to_Editor makes sure the record list exists before this runs, so addElement below
		// has a list to add to.
		dblk.setDBName(tem.getDatabaseName());
		DBRecordlinkage  dbrdlkg=new DBRecordlinkage();
		DBfieldlinkage  dbfdlkg=new DBfieldlinkage();
		// The field and record linkages are created empty; no slice data beyond the database name
		// is copied into them here.
		dbrdlkg.getDbFieldLinkage().addElement(dbfdlkg);
		dblk.getDBRecordlinkageList().addElement(dbrdlkg);
	}
	/**
	 * Clears the title and the four legacy text fields, then puts focus back on the title so the
	 * next slice can be typed straight away.
	 */
	public void set_TF_null(){
		_titleTF.setText("");
		_dbTF.setText("");
		_tableTF.setText("");
		_keyWordTF.setText("");
		_domainTF.setText("");
		_titleTF.requestFocus();
	}

	/**
	 * A modal warning with a beep, shown for every rejection in addButton_Clicked.
	 */
	public void show_waring(){
		JOptionPane p2=new JOptionPane("警告：数据源定义有错误，请重新定义！");
		Toolkit.getDefaultToolkit().beep();
		JDialog d4=p2.createDialog(this, "警告");
		d4.show();
	}
	/**
	 * Shown when delete is pressed with nothing selected in the list.
	 */
	public void show_waring_del() {
	    JOptionPane p2=new JOptionPane("警告：您没有选定删除目标！");
		Toolkit.getDefaultToolkit().beep();
		JDialog d4=p2.createDialog(this, "警告");
		d4.show();
	}
	/**
	 * Returns false as soon as any of the five fields contains a space character; empty fields
	 * pass.
	 */
	public boolean check_space(){
		if(_titleTF.getText().indexOf(" ") >=0)  return false;
		if(_dbTF.getText().indexOf(" ") >=0)  return false;
		if(_tableTF.getText().indexOf(" ") >=0) return false;
		if(_keyWordTF.getText().indexOf(" ") >=0) return false;
		if(_domainTF.getText().indexOf(" ") >=0) return false;
		return true;
	}
	/**
	 * Runs after every key release in the title field, so the add button follows whether the field
	 * is empty.
	 */
	void titleTF_keyReleased(KeyEvent e) {
		if(!_titleTF.getText().equals("")){
			_addButton.setEnabled(true);
		}else{
			_addButton.setEnabled(false);
		}
	}
	/**
	 * Locks the database, system and Bob combos when the dialog opens with slices, matching the
	 * state addButton_Clicked leaves; when the list is empty it changes nothing.
	 */
	private void setSomeComboxEnable() {
		if(!_cakeVector.isEmpty()){
			dataPanel._database.setEnabled(false);
			dataPanel.getSysComboBox().setEnabled(false);
			dataPanel.getBobComboBox().setEnabled(false);
			return;
		}
	}
	//返回当前系统中所有的中文和英文字体
		public String[] getFontFamilyNames(){
			// Uses the Chinese locale so fonts that have Chinese names are listed under them,
			// which is the form initCake later selects by.
			return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.CHINESE);
		}

		/**
		 * The button's background colour is the stored font colour; a cancelled chooser returns
		 * null and the colour is kept.
		 */
		void fontColorButton_Clicked(ActionEvent e){
			Color fontColor =JColorChooser.showDialog(DialogCakeDataSource.this,"请选择颜色",fontColorButton.getBackground());
			if(fontColor!=null){
				fontColorButton.setBackground(fontColor);
			}		}

		/**
		 * Same as the font colour button, but for the label background that applyButton_Clicked
		 * stores.
		 */
		void fontBackgroundColorButton_Clicked(ActionEvent e){
			Color fontBackgroundColor =JColorChooser.showDialog(DialogCakeDataSource.this,"请选择颜色",fontBackgroundColorButton.getBackground());
			if(fontBackgroundColor!=null){
				fontBackgroundColorButton.setBackground(fontBackgroundColor);
			}
		}



	/**
	 * Loads the slice chosen in _cakeCombo into the pattern tab: value display type, radius flag,
	 * font family, style and size, font and background colours, fill colour and gradient. Nothing
	 * happens while the combo is empty.
	 */
	void initCake(){
		//初始化颜色设置
		if(_cakeCombo.getItemCount()!=0){
			// During populateCombo the combo may hold fewer items than the Vector, but every index
			// it reports still refers to an existing Vector element because both are filled in the
			// same order.
			int i = _cakeCombo.getSelectedIndex();

			ItemCake temp=(ItemCake)_cakeVector.get(i);
			
			// Read before any widget changes, because setting widgets here does not write back to
			// the slice.
			int valueType = temp.getValueType();
			Font valueFont = temp.getValueFont();
			Color fColor = temp.getValueFontColor();
			Color bColor = temp.getValueBackgroundColor();

		//显示设置部分的初始化
			if(valueType == 0)	jrbNoDisplayButton.setSelected(true);
			else if(valueType == 1)	jrbValueButton.setSelected(true);
			else if(valueType == 2) jrbPercentButton.setSelected(true);
			else jrbNoDisplayButton.setSelected(true);
			
			// The radius box simply follows the stored subtype, so the value left by initDialog or
			// by a previous slice is overwritten.
			if((temp.getSubtype()== ItemCake.radius_type)) { _radiusRB.setSelected(true);
			}else{_radiusRB.setSelected(false);}
			// If the family is not in the combo's list the selection stays as it was.
			fontsBox.setSelectedItem(valueFont.getFamily(Locale.CHINESE));
			// Example: style 3 (bold plus italic) matches fontStyles[3] and selects the fourth
			// label; any unmatched style falls back to the first, plain label.
			fontStylesBox.setSelectedItem(
				(fontStyles[0] == valueFont.getStyle())? fontStyleLabels[0]:
				(fontStyles[1] == valueFont.getStyle())? fontStyleLabels[1]:
				(fontStyles[2] == valueFont.getStyle())? fontStyleLabels[2]:
				(fontStyles[3] == valueFont.getStyle())? fontStyleLabels[3]:fontStyleLabels[0]);
			// Sizes are matched as text, so a size missing from fontSizeLabels, such as 13, leaves
			// the previous selection.
			fontSizesBox.setSelectedItem(valueFont.getSize() + "");
			fontColorButton.setBackground(fColor);
			fontBackgroundColorButton.setBackground(bColor);
			_cakeColorPalette.setColor(temp.getFillColor());
			gradualCheckBox.setSelected(temp.isShowGradual());

		}
		
	}
	//测量区
	
	
	public void doWhenComboxClick(){
		// Writes a marker line to standard error on every selection event from the attributes-tab
		// combo.
		System.err.println("===!!");
		// removeAllItems in populateCombo fires this listener with no selected item, which only
		// disables delete.
		if(_meterCombo.getSelectedItem()==null){
		       _delButton.setEnabled(false);
		}
		else {
	    	  int index = _meterCombo.getSelectedIndex();
	    	  ItemCake temp=(ItemCake)_cakeVector.elementAt(index);
	    	  displayMeterAttri(temp);
	    	  _delButton.setEnabled(true);
	    	  // Titles are unique, so selecting by title picks the same slice in the list, and
	    	  // that selection fires valueChanged to refresh the data and pattern tabs as well.
	    	  jList1.setSelectedValue(temp.getTitle(),false);
	    	  jList1.repaint();
	    	  _meterCombo.repaint();
		}
	}
	
	/**
	 * Loads one slice into the attributes tab: its fill colour, its data source in the shared data
	 * panel, and its four limits.
	 */
	private void displayMeterAttri(ItemCake temp){
	      _meterColorPalette.setColor(temp.getFillColor());
	      dataPanel.init(temp.getHostName(),temp.getSysName(),temp.getAppName(),temp.getDatabaseName(),temp.getTableName()); 
	  	  dataPanel.set_KeyWord(temp.getKeywordName()) ;
	  	  dataPanel.set_field(temp.getFieldName()) ;
	     
	      // All four rows are reset to empty text, the value choice and a reset colour before
	      // stored limits are applied, so a missing limit shows as blank instead of keeping the
	      // previous slice's entry.
	      if(!this._cakeVector.isEmpty()){
	    	  textfieldDownLimit1.setText(null);
	    	  textfieldDownLimit2.setText(null);
	    	  textfieldUpLimit1.setText(null);
	    	  textfieldUpLimit2.setText(null);
	    	  downLimit1ValueRadioBtn.setSelected(true);
	    	  downLimit2ValueRadioBtn.setSelected(true);
	    	  upLimit1ValueRadioBtn.setSelected(true);
	    	  upLimit2ValueRadioBtn.setSelected(true);
	    	  // Resetting every colour button first keeps a row without a stored limit from
	    	  // showing an older colour.
	    	  limitDown1ColorButton.reset();
	    	  limitDown2ColorButton.reset();
	    	  limitUp1ColorButton.reset();
	    	  limitUp2ColorButton.reset();
	    	  int index = _meterCombo.getSelectedIndex();
	    	  ItemCake _temp=(ItemCake)_cakeVector.get(index);
	    	  // The limits are looked up again through _meterCombo's index, which names the same
	    	  // slice as the temp parameter when called from doWhenComboxClick.
	    	  if (_temp.getAllLimits()!=null && _temp.getAllLimits().size() >0){
		    	  Limit  temlimit=_temp.getLowLimit1();
		    	  if(temlimit!=null){
		    		  textfieldDownLimit1.setText(temlimit.nameOrValue);
		    	    // fieldOrValue 1 restores the field radio and anything else the value radio,
		    	    // the reverse of the encoding in limtOkButton_click.
		    	    if(temlimit.fieldOrValue==1){
		    	    	downLimit1FieldRadioBtn.setSelected(true);
		    	    }else{downLimit1ValueRadioBtn.setSelected(true);}
		    	    limitDown1ColorButton.setColor(temlimit.getColor());
		    	  }
		    	  temlimit=_temp.getLowLimit2();
		    	  if(temlimit!=null){
		    		  textfieldDownLimit2.setText(temlimit.nameOrValue);
		    	    if(temlimit.fieldOrValue==1){
		    	    	downLimit2FieldRadioBtn.setSelected(true);
		    	    }else{downLimit2ValueRadioBtn.setSelected(true);}
		    	    limitDown2ColorButton.setColor(temlimit.getColor());
		    	  }
		    	  temlimit=_temp.getUpLimit1();
		    	  if(temlimit!=null){
		    		  textfieldUpLimit1.setText(temlimit.nameOrValue);
		    	    if(temlimit.fieldOrValue==1){
		    	    	upLimit1FieldRadioBtn.setSelected(true);
		    	    }else{upLimit1ValueRadioBtn.setSelected(true);}
		    	    limitUp1ColorButton.setColor(temlimit.getColor());
		    	  }
		    	  temlimit=_temp.getUpLimit2();
		    	  if(temlimit!=null){
		    		  textfieldUpLimit2.setText(temlimit.nameOrValue);
		    	    if(temlimit.fieldOrValue==1){
		    	    	upLimit2FieldRadioBtn.setSelected(true);
		    	    }else{upLimit2ValueRadioBtn.setSelected(true);}
		    	    limitUp2ColorButton.setColor(temlimit.getColor());
		    	  }
	    	  }
	      }
		}

	
}
