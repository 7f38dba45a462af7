/*
 * A non-modal Swing dialog that edits the list of radar data sources (ItemNewRadar entries) held
 * by an ItemNewRadarIdentity. The "数据" tab shows the sources in a list with add and delete
 * buttons, a title field and a MetaDataPanel. The "属性" tab holds absolutely positioned fields for
 * four band limits, a value range and a reverse flag. Everything works on one shared vector taken
 * from the identity. The list and the combo box are rebuilt from that vector in its order, so the
 * same index picks the same source in all three. Selecting a source in the list or the combo loads
 * it into the controls, and the limit OK button writes the limit fields back to the list-selected
 * source. On window events a non-empty vector is pushed into the editor together with a fresh
 * DBlinkage, while closing or cancelling with an empty vector deletes the identity.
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
import syrilia.meta.mef.ItemNewRadar;
import syrilia.meta.mef.ItemNewRadarIdentity;
import syrilia.meta.mef.ItemNewRadarView;
import syrilia.meta.mef.MetaDataPanel;
import syrilia.picture.interaction.DragAndDropManager.DropReceiverManager;
import syrilia.picture.interaction.DragAndDropManager.TextFieldTargetAdapter;

/**
 * The dialog is its own listener for its buttons and for list selection; stateChanged is
 * implemented but has an empty body.
 */
public class DialogNewRadarDataSource extends SwingDialog
									implements ActionListener, ChangeListener, ListSelectionListener
{
	private static final long serialVersionUID = 1037860151873066591L;
	/**
	 * Holds the fill colour: displayMeterAttri loads it from the shown source, and setMeterAttri
	 * copies it onto each newly added source.
	 */
	ColorPalette    _meterColorPalette = new ColorPalette();

	/**
	 * Sources in display order. Index n here matches row n of jList1 and entry n of _meterCombo,
	 * because populateList and populateCombo always rebuild both from this vector in order.
	 */
	protected Vector 					_meterVector;//量表容器
	/**
	 * The identity passed to the constructor. Its vector seeds _meterVector, it is deleted when
	 * the dialog closes with no sources, and add_to_Editor hands the vector back to it.
	 */
	protected ItemNewRadarIdentity 	_itemRadarIdentity;
	/**
	 * The last ItemNewRadarView found in the layer content by initDialog. While it is null,
	 * sources are not attached to a view, and both add_to_Editor and applyButton_Clicked return at
	 * once.
	 */
	protected ItemNewRadarView		_itemRadarView = null;
	private JButton 					okButton = new JButton("确定");
	private JButton 					cancelButton = new JButton("取消");
	private JButton					applyButton = new JButton("应用");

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
	/**
	 * Lists source titles in vector order. Its action listener runs doWhenComboxClick, which maps
	 * the selected index back into _meterVector.
	 */
	JComboBox _meterCombo = new JComboBox();
	ButtonGroup _buttonGroup = new ButtonGroup();
	JRadioButton _meterColumn = new JRadioButton();
	MetaDataPanel dataPanel;
	/**
	 * Returned by getPreferredSize, so pack() in the constructor sizes the dialog to 350 by 400.
	 */
	private Dimension size = new Dimension(350, 400);
	JPanel jPanel2 = new JPanel();
	JLabel jLabeltitle = new JLabel();
	JComboBox _radarCombox = new JComboBox();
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
	/**
	 * Uses a null layout, so every child on the limits tab is placed only by the setBounds calls
	 * in jbInit.
	 */
	JPanel jPl = new JPanel();
	TitledBorder border = new TitledBorder("上下限输入");
	BorderLayout BorderLayout10 = new BorderLayout();
	ButtonGroup buttonGroup1 = new ButtonGroup();
	ButtonGroup buttonGroup2 = new ButtonGroup();
	ButtonGroup buttonGroup3 = new ButtonGroup();
	ButtonGroup buttonGroup4 = new ButtonGroup();
	private ColorButton limitUp1ColorButton = new ColorButton();
	private ColorButton limitUp2ColorButton = new ColorButton();
	private ColorButton limitDown1ColorButton = new ColorButton();
	private ColorButton limitDown2ColorButton = new ColorButton();
	JPanel jPanel17 = new JPanel();
	JPanel jPanel18 = new JPanel();
	/**
	 * These value-range widgets are created inside jbInit rather than at declaration, so they
	 * exist only once jbInit has run.
	 */
	private JLabel valueUpperRangeLabel;
	private JTextField valueUpperRangeField;
	private JRadioButton upLimitValueRadioBtn = new JRadioButton();
	private JRadioButton	upLimitFieldRadioBtn = new JRadioButton();
	private JLabel valueLowwerRangeLabel;
	private JTextField valueLowwerRangeField;
	private JRadioButton downLimitValueRadioBtn = new JRadioButton();
	private JRadioButton downLimitFieldRadioBtn = new JRadioButton();
	ButtonGroup buttonGroup5 = new ButtonGroup();
	ButtonGroup buttonGroup6 = new ButtonGroup();
	/**
	 * Holds the reverse-display flag. It is loaded by displayMeterAttri and saved by
	 * limtOkButton_click even when a source has no limit list.
	 */
	private JCheckBox reverseValueCb;


	/**
	 * Parents the dialog to the meta editor frame and leaves it non-modal. If jbInit throws, the
	 * stack trace is printed and the dialog is still packed with whatever was built.
	 */
	public DialogNewRadarDataSource(ItemNewRadarIdentity radar)
	{
		super(Globals.getMetaEditorFrame());
		this.setTitle("数据源");
		setModal(false);
		_itemRadarIdentity = radar;
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		pack();
	}

	/**
	 * Builds both tabs and only then calls initDialog. That order is required because initDialog
	 * reaches displayMeterAttri through populateCombo, which needs dataPanel, the combo listener
	 * and every limit widget to exist.
	 */
	void jbInit() throws Exception
	{
		this.setResizable(false);
		_meterCombo.setPreferredSize(new Dimension(70, 22));
		// Any combo action, including one raised while populateCombo refills the box, reloads the
		// controls from the selected source.
		_meterCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				doWhenComboxClick();
			}
		});
		dataPanel = new MetaDataPanel();
		titledBorder1 = new TitledBorder("");
		mainPanel.setLayout(new BorderLayout());
		jPanel1.setLayout(borderLayout1);
		jPanel5.setPreferredSize(new Dimension(130, 10));
		jPanel5.setLayout(borderLayout2);
		jPanel4.setPreferredSize(new Dimension(20, 10));
		jPanel7.setPreferredSize(new Dimension(20, 10));
		jPanel8.setPreferredSize(new Dimension(40, 20));
		jPanel8.setLayout(gridLayout1);
		jLabel1.setPreferredSize(new Dimension(72, 40));
		jLabel1.setText("雷达区域列表：");
		jPanel9.setLayout(borderLayout3);
		jPanel9.setPreferredSize(new Dimension(260, 120));
		jPanel3.setLayout(borderLayout4);
		jPanel10.setBorder(titledBorder1);
		jPanel10.setLayout(gridLayout2);
		titledBorder1.setTitle("数据来源");

		jPanel11.setPreferredSize(new Dimension(5, 10));
		jPanel6.setPreferredSize(new Dimension(5, 10));
		// With rows set to 0 and columns to 2, the GridLayout pairs each label with its field and
		// adds rows as needed.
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
		jLabel2.setText("区域名称：");
		jPanel15.setPreferredSize(new Dimension(10, 30));
		jPanel15.setLayout(gridLayout4);
		gridLayout4.setColumns(2);
		gridLayout4.setRows(0);
		_addButton.setText("添加");
		_addButton.addActionListener(new DialogRadarDataSource__addButton_actionAdapter(this));
		_delButton.setText("删除");
		this.getContentPane().add(mainPanel);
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
		jScrollPane1.getViewport().add(jList1, null);
		jPanel1.add(jPanel6, BorderLayout.EAST);
		jPanel1.add(jPanel7, BorderLayout.NORTH);
		// All dialog buttons route through actionPerformed, which dispatches on the event source.
		_addButton.addActionListener(this);
        _delButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		applyButton.addActionListener(this);
		jList1.addListSelectionListener(this );

		jPl.setLayout(null);
        jPl.setBorder(border);
		jPl.setPreferredSize(new Dimension(10, 200));
		jLabeltitle.setText("数据源：");
		jPanel17.setLayout(new BorderLayout());
		jPanel17.add(jLabeltitle, BorderLayout.WEST);
		jPanel17.add(_meterCombo, BorderLayout.CENTER);

		jPanel18.setLayout(new BorderLayout());
		jPanel18.add(jPanel17, BorderLayout.NORTH);
		LimitOkButton.setText("ok");
		LimitOkButton.addActionListener(this);
		upLimit1FieldRadioBtn.setText("域");
		upLimit2FieldRadioBtn.setText("域");
		downLimit1FieldRadioBtn.setText("域");
		downLimit2FieldRadioBtn.setText("域");

		upLimitFieldRadioBtn.setText("域");
		downLimitFieldRadioBtn.setText("域");
		

		upLimit1ValueRadioBtn.setText("数值");
		upLimit2ValueRadioBtn.setText("数值");
		downLimit1ValueRadioBtn.setText("数值");
		downLimit2ValueRadioBtn.setText("数值");
		
		upLimitValueRadioBtn.setText("数值");
		downLimitValueRadioBtn.setText("数值");

		LabelupLimit1.setText("上限1");
		LabelupLimit2.setText("上限2");
		LabelDownLimit1.setText("下限1");
		LabelDownLimit2.setText("下限2");

		
		// The limits tab is a fixed grid. Rows sit at y 26 and 55 for the upper limits, 112 and
		// 140 for the lower limits, 198 and 222 for the value range, and 250 for the reverse
		// checkbox. Columns sit at x 15 for labels, 60 for text, 150 for the field radio, 210 for
		// the value radio and 278 for the colour button.
		LabelupLimit1.setBounds(new Rectangle(15, 26, 40, 20));
		LabelupLimit2.setBounds(new Rectangle(15, 55, 40, 20));
		LabelDownLimit1.setBounds(new Rectangle(15, 112, 40, 20));
		LabelDownLimit2.setBounds(new Rectangle(15, 140, 40, 20));

		textfieldUpLimit1.setBounds(new Rectangle(60, 26, 80, 20));//上限1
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

		// Each limit gets its own ButtonGroup, so its field and value radios are mutually
		// exclusive and only one choice is ever recorded per limit.
		buttonGroup1.add(upLimit1FieldRadioBtn);		
		buttonGroup1.add(upLimit1ValueRadioBtn);
		buttonGroup2.add(upLimit2FieldRadioBtn);
		buttonGroup2.add(upLimit2ValueRadioBtn);
		buttonGroup3.add(downLimit1FieldRadioBtn);
		buttonGroup3.add(downLimit1ValueRadioBtn);
		buttonGroup4.add(downLimit2FieldRadioBtn);
		buttonGroup4.add(downLimit2ValueRadioBtn);

		buttonGroup5.add(upLimitFieldRadioBtn);
		buttonGroup5.add(upLimitValueRadioBtn);
		buttonGroup6.add(downLimitFieldRadioBtn);
		buttonGroup6.add(downLimitValueRadioBtn);
		
		
		// New rows default to treating the text as a literal value; displayMeterAttri restores the
		// same defaults before loading a source.
		upLimit1ValueRadioBtn.setSelected(true);		
		upLimit2ValueRadioBtn.setSelected(true);
		downLimit1ValueRadioBtn.setSelected(true);
		downLimit2ValueRadioBtn.setSelected(true);

		upLimitValueRadioBtn.setSelected(true);		
		downLimitValueRadioBtn.setSelected(true);
		
		
		// The OK button shares row y 222 with the lower value range, placed to the right at x 280.
		LimitOkButton.setBounds(new Rectangle(280, 222, 50, 20));
		jPl.add(LabelupLimit2, null);
		jPl.add(textfieldUpLimit2, null);
		jPl.add(upLimit2FieldRadioBtn, null);
		jPl.add(upLimit2ValueRadioBtn, null);
		jPl.add(downLimit1FieldRadioBtn, null);
		jPl.add(downLimit2FieldRadioBtn, null);
		jPl.add(downLimit1ValueRadioBtn, null);
		jPl.add(downLimit2ValueRadioBtn, null);
		
		jPl.add(upLimitValueRadioBtn,null);
		jPl.add(upLimitFieldRadioBtn,null);
		jPl.add(downLimitValueRadioBtn,null);
		jPl.add(downLimitFieldRadioBtn, null);
		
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

		
		valueUpperRangeLabel = new JLabel("值上限");
		valueUpperRangeLabel.setBounds(new Rectangle(15, 198, 80, 20));
		valueUpperRangeField = new JTextField();
		valueUpperRangeField.setBounds(new Rectangle(60, 198, 80, 20));
		upLimitFieldRadioBtn.setBounds(new Rectangle(150, 198, 50, 20));
		upLimitValueRadioBtn.setBounds(new Rectangle(210, 198, 60, 20));
		valueLowwerRangeLabel = new JLabel("值下限");
		valueLowwerRangeLabel.setBounds(new Rectangle(15, 222, 80, 20));
		valueLowwerRangeField = new JTextField();
		valueLowwerRangeField.setBounds(new Rectangle(60, 222, 80, 20));
		downLimitFieldRadioBtn.setBounds(new Rectangle(150, 222, 50, 20));
		downLimitValueRadioBtn.setBounds(new Rectangle(210, 222, 60, 20));
		
		reverseValueCb = new JCheckBox("数值反转显示 (值越大越靠近圆心)");
		reverseValueCb.setBounds(new Rectangle(15, 250, 300, 20));
		
		
		jPl.add(valueUpperRangeLabel,null);
		jPl.add(valueUpperRangeField,null);
		jPl.add(valueLowwerRangeLabel,null);
		jPl.add(valueLowwerRangeField,null);
		jPl.add(reverseValueCb, null);
		
		LimitOkButton.addActionListener(this);
 		jPanel18.add(jPl, BorderLayout.CENTER);
		jTabbedPane1.add(jPanel18, "属性");


		//注册上下限输入框为拖放域
		DropReceiverManager.registorDropReceiver4Com(textfieldUpLimit1, new TextFieldTargetAdapter(textfieldUpLimit1));
		DropReceiverManager.registorDropReceiver4Com(textfieldUpLimit2, new TextFieldTargetAdapter(textfieldUpLimit2));
		DropReceiverManager.registorDropReceiver4Com(textfieldDownLimit1, new TextFieldTargetAdapter(textfieldDownLimit1));
		DropReceiverManager.registorDropReceiver4Com(textfieldDownLimit2, new TextFieldTargetAdapter(textfieldDownLimit2));
		DropReceiverManager.registorDropReceiver4Com(valueLowwerRangeField, new TextFieldTargetAdapter(valueLowwerRangeField));
		DropReceiverManager.registorDropReceiver4Com(valueUpperRangeField, new TextFieldTargetAdapter(valueUpperRangeField));
		
		// Runs only after every widget above exists. It fills _meterVector, so the isEmpty checks
		// below depend on it having run first.
		initDialog();
		this.setResizable(false);
		if(_meterVector.isEmpty() == true)
			_delButton.setEnabled(false);
		_delButton.setEnabled(false);//默认没有选中目标为删除禁用
		// Re-evaluates on each key release whether the add button may be used.
		_titleTF.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				titleTF_keyReleased(e);
			}
		});
		// Adding stays disabled until the title field holds text; titleTF_keyReleased turns it
		// back on.
		this._addButton.setEnabled(false);
	}
	/**
	 * A null selection, such as an empty combo, only disables delete. Otherwise the combo index
	 * indexes _meterVector directly, and the list is synced by title. With duplicate titles,
	 * setSelectedValue picks the first matching row.
	 */
	public void doWhenComboxClick()
	{
		if (_meterCombo.getSelectedItem() == null)
		{
			_delButton.setEnabled(false);
		}else
		{
			int  comboxIndex = _meterCombo.getSelectedIndex();

			ItemNewRadar itemNewRadar = (ItemNewRadar)_meterVector.elementAt(comboxIndex);
			displayMeterAttri(itemNewRadar);

			_delButton.setEnabled(true);
			jList1.setSelectedValue(itemNewRadar.getTitle(), false);
			jList1.repaint();
			_meterCombo.repaint();

		}
	}


	/**
	 * On WINDOW_CLOSING the dialog is disposed, and with no sources the identity is deleted and
	 * the editor selection cleared before a redraw. Independently of the event type, any window
	 * event while sources exist runs add_to_Editor before the event reaches the superclass.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		if(e.getID() == WindowEvent.WINDOW_CLOSING)//关闭窗体时
		{
			this.dispose();
			if(_meterVector.isEmpty() == true)
			{
				_itemRadarIdentity.delete();
				Globals.getEditor().getSelectionManager().setCurrentSelection(null);
			}
			Globals.redraw();
		}
		if (_meterVector.isEmpty() == false)
		{
			add_to_Editor();
		}

		super.processWindowEvent(e);
	}


	/**
	 * Scans the top layer's content and keeps the last ItemNewRadarView it meets, then loads the
	 * identity's vector into the list and combo. With at least one source, it locks the data
	 * panel's source controls.
	 */
	private void initDialog()
	{
		ListIterator li = Globals.getEditor().getLayerManager().getLayerItem().getContent().listIterator();
		while (li.hasNext())
		{
			Item item = (Item) li.next();
			if (item instanceof ItemNewRadarView)
			{
				_itemRadarView = (ItemNewRadarView)item;
			}
		}
		_meterVector = _itemRadarIdentity.getVector();
		populateList(_meterVector);
		populateCombo(_meterVector);
		setSomeComboxEnable();//设置域的不可编辑
	}

	/**
	 * Installs a fresh model each time, so the list shows exactly the current vector titles.
	 * Replacing the model also clears any selection, which makes valueChanged disable delete.
	 */
	private void populateList(Vector meterVector)
	{
		DefaultListModel listModel = new DefaultListModel();
		for (int n = 0; n < meterVector.size(); n++)
		{
			ItemNewRadar itemNewRadar = (ItemNewRadar)meterVector.elementAt(n);
			listModel.addElement(itemNewRadar.getTitle());
		}
		jList1.setModel(listModel);
	}

	/**
	 * Clears and refills the combo with vector titles in order, then runs doWhenComboxClick so the
	 * controls reflect whatever the combo now has selected.
	 */
	private void populateCombo(Vector vector)
	{
		if (_meterCombo.getItemCount() != 0)
		{
			_meterCombo.removeAllItems();
		}
		// 加区域名称
		for(int m = 0; m < vector.size(); m++)
		{
			ItemNewRadar itemNewRadar = (ItemNewRadar)vector.elementAt(m);
			_meterCombo.addItem(itemNewRadar.getTitle());
		}
		if (_meterCombo.getItemCount() >= 0)
		{
			doWhenComboxClick();
		}
	}
	/**
	 * Colour and data panel settings come from the argument. The early return skips the limits
	 * when the vector is empty, leaving those fields as they were. Otherwise all six text fields
	 * are cleared, the radios are reset to value, and the colour buttons are reset, so a source
	 * with fewer limits never shows leftovers from the previous one.
	 */
	private void displayMeterAttri(ItemNewRadar itemRadar)
	{
		// 颜色设置
		_meterColorPalette.setColor(itemRadar.getFillColor());

		// MetaDataPanel设置数据源
		dataPanel.init(itemRadar.getHostName(), itemRadar.getSysName(), itemRadar.getAppName(),
				itemRadar.getDatabaseName(), itemRadar.getTableName());
		dataPanel.set_KeyWord(itemRadar.getKeywordName());
		dataPanel.set_field(itemRadar.getFieldName());
		if (_meterVector.isEmpty() == true) //set上下限
		{
			return;
		}

		textfieldDownLimit1.setText(null);
		textfieldDownLimit2.setText(null);
		this.valueLowwerRangeField.setText(null);
		textfieldUpLimit1.setText(null);
		textfieldUpLimit2.setText(null);
		this.valueUpperRangeField.setText(null);
		
		downLimit1ValueRadioBtn.setSelected(true);
		downLimit2ValueRadioBtn.setSelected(true);
		downLimitValueRadioBtn.setSelected(true);
		upLimit1ValueRadioBtn.setSelected(true);
		upLimit2ValueRadioBtn.setSelected(true);
		upLimitValueRadioBtn.setSelected(true);
		
		limitDown1ColorButton.reset();
		limitDown2ColorButton.reset();
		limitUp1ColorButton.reset();
		limitUp2ColorButton.reset();
		// The limits are read from the source at the combo's current index, not from the argument,
		// so callers depend on the combo selection already pointing at the intended source.
		int comboxIndex = _meterCombo.getSelectedIndex();
		itemRadar = (ItemNewRadar) _meterVector.get(comboxIndex);
		//Limit
		if(itemRadar.getAllLimits()!=null && itemRadar.getAllLimits().size()>0){
			Limit lowLimit1 = itemRadar.getLowLimit1();
			if(lowLimit1 != null){
				textfieldDownLimit1.setText(lowLimit1.nameOrValue);
				if(lowLimit1.fieldOrValue == 1){
					downLimit1FieldRadioBtn.setSelected(true);
				}
				else{
					downLimit1ValueRadioBtn.setSelected(true);
				}
				limitDown1ColorButton.setColor(lowLimit1.getColor());
			}
			Limit lowLimit2 = itemRadar.getLowLimit2();
			if(lowLimit2 != null){
				textfieldDownLimit2.setText(lowLimit2.nameOrValue);
				if(lowLimit2.fieldOrValue == 1){
					downLimit2FieldRadioBtn.setSelected(true);
				}
				else{
					downLimit2ValueRadioBtn.setSelected(true);
				}
				limitDown2ColorButton.setColor(lowLimit2.getColor());
			}

			Limit upLimit1 = itemRadar.getUpLimit1();
			if(upLimit1 != null){
				textfieldUpLimit1.setText(upLimit1.nameOrValue);
				if(upLimit1.fieldOrValue == 1){
					upLimit1FieldRadioBtn.setSelected(true);
				}
				else{
					upLimit1ValueRadioBtn.setSelected(true);
				}
				limitUp1ColorButton.setColor(upLimit1.getColor());
			}
			Limit upLimit2 = itemRadar.getUpLimit2();
			if(upLimit2 != null){
				textfieldUpLimit2.setText(upLimit2.nameOrValue);
				if(upLimit2.fieldOrValue == 1){
					upLimit2FieldRadioBtn.setSelected(true);
				}
				else{
					upLimit2ValueRadioBtn.setSelected(true);
				}
				limitUp2ColorButton.setColor(upLimit2.getColor());
			}
			// The value range limits have no colour button, so only their text and radio are
			// restored.
			Limit upLimit = itemRadar.getUpLimit();
			if(upLimit!=null){
				this.valueUpperRangeField.setText(upLimit.nameOrValue);
				if(upLimit.fieldOrValue == 1){
					upLimitFieldRadioBtn.setSelected(true);
				}else{
					upLimitValueRadioBtn.setSelected(true);
				}
			}
			Limit lowLimit = itemRadar.getLowLimit();
			if(lowLimit!=null){
				this.valueLowwerRangeField.setText(lowLimit.nameOrValue);
				if(lowLimit.fieldOrValue == 1){
					downLimitFieldRadioBtn.setSelected(true);
				}
				else{
					downLimitValueRadioBtn.setSelected(true);
				}				
			}
		}
		
		// Loaded even when the source has no limits.
		this.reverseValueCb.setSelected(itemRadar.isReverseValue());
	}

	/**
	 * Copies the title field, the palette colour and every data panel selection onto a source; it
	 * is used only for sources being added.
	 */
	private void setMeterAttri(ItemNewRadar itemNewRadar)
	{
		itemNewRadar.setTitle(_titleTF.getText());
		itemNewRadar.setFillColor(_meterColorPalette.getColor());
		itemNewRadar.setDatabaseName(dataPanel.get_databaseName());
		itemNewRadar.setTableName(dataPanel.get_tableName());
		itemNewRadar.setKeywordName(dataPanel.get_KeyWord());
		itemNewRadar.setFieldName(dataPanel.get_field());
		itemNewRadar.setHostName(dataPanel.getHostName());
		itemNewRadar.setAppName(dataPanel.getBobName());
		itemNewRadar.setBobName(dataPanel.getBobName());
		itemNewRadar.setSysName(dataPanel.getSysName());
	}
	/**
	 * Maps the list index to _meterVector, loads that source and syncs the combo by title. It also
	 * enables delete and repaints the limit widgets. An empty selection, for example after
	 * populateList swaps the model, disables delete instead.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		System.err.println("value change");
		if (jList1.isSelectionEmpty() == false)
		{
			int selectIndex = jList1.getSelectedIndex();
			ItemNewRadar itemNewRadar = (ItemNewRadar)_meterVector.elementAt(selectIndex);
			displayMeterAttri(itemNewRadar);

			_delButton.setEnabled(true);
			_meterCombo.setSelectedItem(itemNewRadar.getTitle());
			jList1.repaint();
			_meterCombo.repaint();
			textfieldUpLimit1.repaint();
			textfieldUpLimit2.repaint();
			textfieldDownLimit1.repaint();
			textfieldDownLimit2.repaint();
			this.valueUpperRangeField.repaint();
			this.valueLowwerRangeField.repaint();
			upLimit1FieldRadioBtn.repaint();
			upLimit1ValueRadioBtn.repaint();
			upLimit2FieldRadioBtn.repaint();
			upLimit2FieldRadioBtn.repaint();
			upLimitFieldRadioBtn.repaint();
			upLimitValueRadioBtn.repaint();
			downLimit1FieldRadioBtn.repaint();
			downLimit1ValueRadioBtn.repaint();
			downLimit2FieldRadioBtn.repaint();
			downLimit2ValueRadioBtn.repaint();
			downLimitFieldRadioBtn.repaint();
			downLimitValueRadioBtn.repaint();
		}else
		{
			_delButton.setEnabled(false);
		}
	}

	public void stateChanged(ChangeEvent e)
	{
	}

	/**
	 * Dispatches on the event source. Each button matches at most one branch, so the order of the
	 * checks does not matter.
	 */
	public void actionPerformed(ActionEvent e)
	{

		Object subject = e.getSource();
		if (subject == cancelButton) cancelButton_Clicked(e);
		if (subject == applyButton) applyButton_Clicked(e);
		if (subject == okButton) okButton_Clicked(e);
		if (subject == _addButton) addButton_Clicked(e);
		if (subject == _delButton) delButton_Clicked(e);
		if(subject == LimitOkButton){
			limtOkButton_click();
		}
	}

	//修改或保存上下限
	void limtOkButton_click(){
		
		// Writes the limits tab back to the list-selected source and does nothing with no
		// selection. Only when the source's limit list is non-null is it cleared and all six
		// limits rebuilt. Blank trimmed text passes null to the setter. Non-blank text makes a
		// Limit with fieldOrValue 1 if the field radio is selected and 0 otherwise. For example, "
		// 90 " with the value radio selected becomes nameOrValue "90" with fieldOrValue 0.
		int selIndex = jList1.getSelectedIndex();
		if(selIndex == -1){
			return;
		}
		ItemNewRadar  itemNewRadar = (ItemNewRadar)_meterVector.elementAt(selIndex);
		if(itemNewRadar.getAllLimits() != null){
			itemNewRadar.getAllLimits().clear();
			
		// The four band limits take their colour from the matching colour button.
		String upLimit1 = textfieldUpLimit1.getText().trim();
		Limit upLimitfield1=null;
		if(!upLimit1.equals("")){
			upLimitfield1 = new Limit();
			upLimitfield1.nameOrValue = upLimit1;
			upLimitfield1.setColor(limitUp1ColorButton.getColor());
			if(this.upLimit1FieldRadioBtn.isSelected()){
				upLimitfield1.fieldOrValue = 1;
			}else{
				upLimitfield1.fieldOrValue = 0;
			}					
		}
		
		itemNewRadar.setUpLimit1(upLimitfield1);
		
		String upLimit2 = textfieldUpLimit2.getText().trim();
		Limit upLimitfield2=null;
		if(!upLimit2.equals("")){
			upLimitfield2 = new Limit();
			upLimitfield2.nameOrValue = upLimit2;
			upLimitfield2.setColor(limitUp2ColorButton.getColor());
			if(this.upLimit2FieldRadioBtn.isSelected()){
				upLimitfield2.fieldOrValue = 1;
			}else{
				upLimitfield2.fieldOrValue = 0;
			}					
		}
		itemNewRadar.setUpLimit2(upLimitfield2);
		
		String downLimit1 = textfieldDownLimit1.getText().trim();
		Limit downLimitfield1=null;
		if(!downLimit1.equals("")){
			downLimitfield1 = new Limit();
			downLimitfield1.nameOrValue = downLimit1;
			downLimitfield1.setColor(limitDown1ColorButton.getColor());
			if(this.downLimit1FieldRadioBtn.isSelected()){
				downLimitfield1.fieldOrValue = 1;
			}else{
				downLimitfield1.fieldOrValue = 0;
			}					
		}
		itemNewRadar.setDownLimit1(downLimitfield1);
		
		String downLimit2 = textfieldDownLimit2.getText().trim();
		Limit downLimitfield2=null;
		if(!downLimit2.equals("")){
			downLimitfield2 = new Limit();
			downLimitfield2.nameOrValue = downLimit2;
			downLimitfield2.setColor(limitDown2ColorButton.getColor());
			if(this.downLimit2FieldRadioBtn.isSelected()){
				downLimitfield2.fieldOrValue = 1;
			}else{
				downLimitfield2.fieldOrValue = 0;
			}					
		}
		itemNewRadar.setDownLimit2(downLimitfield2);
		
		// The value range limits carry no colour, only text and the field or value flag.
		String valueUpperRange = this.valueUpperRangeField.getText().trim();
		Limit upLimit=null;
		if(!valueUpperRange.equals("")){
			upLimit = new Limit();
			upLimit.nameOrValue = valueUpperRange;
			if(this.upLimitFieldRadioBtn.isSelected()){
				upLimit.fieldOrValue = 1;
			}else{
				upLimit.fieldOrValue = 0;
			}
		}
		itemNewRadar.setUpLimit(upLimit);
		
		String valueLowwerRange = this.valueLowwerRangeField.getText().trim();
		Limit lowerLimit=null;
		if(!valueLowwerRange.equals("")){
			lowerLimit = new Limit();
			lowerLimit.nameOrValue = valueLowwerRange;
			if(this.downLimitFieldRadioBtn.isSelected()){
				lowerLimit.fieldOrValue = 1;
			}else{
				lowerLimit.fieldOrValue = 0;
			}
		}
		itemNewRadar.setDownLimit(lowerLimit);
		
		}
		
		// Saved regardless of whether the limit list existed.
		itemNewRadar.setReverseValue(this.reverseValueCb.isSelected());
		
	}

	void addButton_Clicked(ActionEvent e)
	{
		// The add is rejected with a warning, and focus returns to the title, when the title is
		// empty or any of the five text fields contains a space. For example, the title "A B"
		// fails check_space.
		if (_titleTF.getText().equals(""))
		{
			show_waring();
			_titleTF.requestFocus();
			return;
		}
		else if (!check_space())
		{
			show_waring();
			_titleTF.requestFocus();
			return;
		}
		// The new source is filled from the form, appended to the vector and to the view when one
		// exists. The list and combo are rebuilt so the indices stay aligned, and then the text
		// fields are cleared for the next entry.
		ItemNewRadar itemNewRadar = new ItemNewRadar(0, 0, 0, 0);
		setMeterAttri(itemNewRadar);
		_meterVector.addElement(itemNewRadar);
		if (_itemRadarView != null)
			_itemRadarView.addItem(itemNewRadar);
		populateList(_meterVector);//点添加时更新list和combobox
		populateCombo(_meterVector);
		_titleTF.setText("");//_titleTF设置空串
		_titleTF.grabFocus();
		set_TF_null();
	}

	/**
	 * Needs a list selection; without one it shows a warning. The source is deleted, removed at
	 * the same index from the vector and from the view, and the list and combo are rebuilt from
	 * the shorter vector.
	 */
	void delButton_Clicked(ActionEvent e)
	{
		if (jList1.isSelectionEmpty())
		{
			show_waring_del();
			return;
		}else if (jList1.isSelectionEmpty() == false)
		{
			int selectIndex = jList1.getSelectedIndex();
			ItemNewRadar itemNewRadar = (ItemNewRadar)_meterVector.elementAt(selectIndex);
			itemNewRadar.delete();
			_meterVector.removeElementAt(selectIndex);
			if (_itemRadarView != null)
				_itemRadarView.removeItem(itemNewRadar);
			populateList(_meterVector);
			populateCombo(_meterVector);
		}

		// Once the last source is gone, adding is enabled again and the data panel controls that
		// setSomeComboxEnable locked are unlocked.
		if (_meterVector.isEmpty())
		{
			_addButton.setEnabled(true);//可添加
			_delButton.setEnabled(false);//不可删除

			dataPanel._database.setEnabled(true);
			dataPanel._field.setEnabled(true);
			dataPanel._keyword.setEnabled(true);
			dataPanel._table.setEnabled(true);
			dataPanel.getBobComboBox().setEnabled(true);
			dataPanel.getSysComboBox().setEnabled(true);
		}


		set_TF_null();
	}

	/**
	 * Behaves like closing the window: it disposes first, deletes the identity when no sources
	 * remain, and redraws.
	 */
	void cancelButton_Clicked(ActionEvent e)
	{
		this.dispose();
		if(_meterVector.isEmpty() == true)
		{
			_itemRadarIdentity.delete();
			Globals.getEditor().getSelectionManager().setCurrentSelection(null);
		}
		Globals.redraw();
	}

	/**
	 * Does nothing without a view. Every ItemNewRadar is deleted and removed from the top layer,
	 * and n is decremented after each removal so the element that shifts into index n is still
	 * checked. For example, with [r1, r2, x], r1 and then r2 are removed and x is kept.
	 */
	void add_to_Editor(){
		if(_itemRadarView == null){
			return;
		}
		ArrayList sourceList = Globals.getEditor().getLayerManager().getLayerItem().getContent();
		for(int n=0;n<sourceList.size();n++){
			Item	item = (Item)sourceList.get(n);
			if(item instanceof ItemNewRadar ){
				item.delete();
				sourceList.remove(item);
				--n;
			}
		}
		// The identity receives this vector before the sources are re-added.
		_itemRadarIdentity.setVector(_meterVector);
		
		// A new linkage is built on each call, with its record list created if missing so
		// addDBRecordlinkage can append to it.
		DBlinkage	dblinkage = new DBlinkage();
		if(dblinkage.getDBRecordlinkageList() == null ){
			dblinkage.set_DBRecordlinkageList(new Vector()) ;
		}
		ItemNewRadar itemNewRadar;
		// Each source is bound to the view, added back to the editor and linked, in vector order.
		for (ListIterator it = _meterVector.listIterator(); it.hasNext(); )
		{
			itemNewRadar = (ItemNewRadar)it.next();
			itemNewRadar.setItemRadarView(_itemRadarView);
			Globals.getEditor().add(itemNewRadar);
			addDBRecordlinkage(dblinkage,itemNewRadar);
		}
		
		// The editor is handed the new linkage and the source vector together.
		Globals.getEditor().setDBlinkage(dblinkage);
		Globals.getEditor().setItemVector(_meterVector);

		
	}
	
	
	/**
	 * Only redraws; the edits were already written into the source objects by the other handlers.
	 * It does nothing without a view.
	 */
	void applyButton_Clicked(ActionEvent e)
	{
		if(this._itemRadarView == null){
			return;
		}
		Globals.redraw();
	}

	/**
	 * A radar needs at least three sources. Zero sources shows one warning and one or two shows
	 * another, and in both cases the dialog stays open. With three or more, it disposes and then
	 * applies.
	 */
	void okButton_Clicked(ActionEvent e)
	{
		if (_meterVector.isEmpty())
		{
			JOptionPane jpane = new JOptionPane("警告：您没有定义数据源！");
			Toolkit.getDefaultToolkit().beep();
			JDialog jd = jpane.createDialog(this, "警告");
			jd.show();
			return;
		}else if (_meterVector.size() <= 2)
		{
			JOptionPane jpane = new JOptionPane("警告：雷达图数据源至少要三个！");
			Toolkit.getDefaultToolkit().beep();
			JDialog jd = jpane.createDialog(this, "警告");
			jd.show();
			return;
		}

		this.dispose();
		
		applyButton_Clicked(e);
	}
	/**
	 * Fixed at the size field, so pack() ignores the children's own preferred sizes.
	 */
	public Dimension getPreferredSize()
	{
		return size;
	}
	/**
	 * Beeps and shows a warning parented to this dialog.
	 */
	public void show_waring()
	{
		JOptionPane jpane = new JOptionPane("警告：您已定义数据源或数据源定义有错误！");
		Toolkit.getDefaultToolkit().beep();
		JDialog jd = jpane.createDialog(this, "警告");
		jd.show();
	}
	public void show_waring_del()
	{
		JOptionPane jpane = new JOptionPane("警告：您没有选定删除目标！");
		Toolkit.getDefaultToolkit().beep();
		JDialog jd = jpane.createDialog(this, "警告");
		jd.show();
	}
	
	/**
	 * Collects, in list order, every non-null limit whose fieldOrValue is non-zero, meaning it
	 * names a field. It returns an empty vector when the source has no limits.
	 */
	public Vector<Limit> getFieldValue(ItemNewRadar item){
		Vector<Limit> vector= new Vector<Limit>();
		if(item.getAllLimits() == null || item.getAllLimits().size() == 0){
			return vector;
		}
		for(int	n=0;n<item.getAllLimits().size();n++){
			Limit limit1 = item.getAllLimits().get(n);
			if(limit1 != null && limit1.fieldOrValue != 0){
				for( int k=0; k<vector.size(); k++){
					Limit limit2 = vector.get(k);
					if(limit2.nameOrValue.equals(limit1.nameOrValue)){
					}
				}
				vector.addElement(limit1);
			}
		}
		return vector;
	}
	/**添加域关联*/
	private void addDBRecordlinkage(DBlinkage dBlinkage,ItemNewRadar itemNewRadar){
		// Each call overwrites the database name, so after add_to_Editor the linkage holds the
		// last source's database. Each field limit's name is parsed by KeyID into table, record
		// and field IDs, giving one record linkage with one field linkage. It requires the record
		// list to be non-null.
		dBlinkage.setDBName(itemNewRadar.getDatabaseName());
		
		Vector	limitFieldNames = getFieldValue(itemNewRadar);
		for(int n=0;n<limitFieldNames.size();n++){
			String name  = ((Limit)limitFieldNames.get(n)).nameOrValue;
			KeyID	keyID = new KeyID(name);
			DBRecordlinkage recordlinkage = new DBRecordlinkage();
			recordlinkage.setTableID(keyID.getTableID());
			recordlinkage.setRecordID(keyID.getRecordID());
			DBfieldlinkage dbFieldlinkage = new DBfieldlinkage();
			dbFieldlinkage.setFieldID(keyID.getFieldID());
			recordlinkage.getDbFieldLinkage().addElement(dbFieldlinkage);
			dBlinkage.getDBRecordlinkageList().addElement(recordlinkage);
		}
	}
	void _addButton_actionPerformed(ActionEvent e)
	{

	}

	/**
	 * Clears the title and the four data source fields, then returns focus to the title.
	 */
	public void set_TF_null()
	{
		_titleTF.setText("");
		_dbTF.setText("");
		_tableTF.setText("");
		_keyWordTF.setText("");
		_domainTF.setText("");
		_titleTF.requestFocus();
	}

	/**
	 * Returns false as soon as any of the five fields contains a space character. Only the plain
	 * space is checked, so a tab passes.
	 */
	public boolean check_space()
	{
		if (_titleTF.getText().indexOf(" ") >= 0) return false;
		else if (_dbTF.getText().indexOf(" ") >= 0) return false;
		else if (_tableTF.getText().indexOf(" ") >= 0) return false;
		else if (_keyWordTF.getText().indexOf(" ") >= 0) return false;
		else if (_domainTF.getText().indexOf(" ") >= 0) return false;
		return true;
	}

	/**
	 * Keeps the add button enabled exactly while the title is non-empty.
	 */
	void titleTF_keyReleased(KeyEvent e)
	{
		if (!_titleTF.getText().equals(""))
			this._addButton.setEnabled(true);
		else
			_addButton.setEnabled(false);
	}

	/**
	 * With at least one source, the data panel's database, system, bob, field, keyword and table
	 * controls are disabled. delButton_Clicked enables them again when the vector empties.
	 */
	private void setSomeComboxEnable()
	{
		if(this._meterVector.isEmpty() == false)
		{
			dataPanel._database.setEnabled(false);
			dataPanel.getSysComboBox().setEnabled(false);
			dataPanel.getBobComboBox().setEnabled(false);
			dataPanel._field.setEnabled(false);
			dataPanel._keyword.setEnabled(false);
			dataPanel._table.setEnabled(false);
		}
	}
}
