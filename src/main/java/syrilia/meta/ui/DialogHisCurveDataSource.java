/*
 * Lets the user build and edit the list of history lines that belong to one history-line identity
 * item, and then writes them back into the current editor layer. At start-up the dialog reads the
 * identity item's line Vector and the layer's history curve. Every edit (add, delete, move,
 * recolor) works on that Vector. After each edit the JList and the combo box are rebuilt from it,
 * so their indexes always match Vector indexes. While the Vector has lines, window events push
 * them into the layer with a fresh database linkage through add_to_editor. Cancel, or closing the
 * window with no lines, deletes the identity item instead.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import syrilia.meta.mef.ItemHisCurve;
import syrilia.meta.mef.ItemHisLine;
import syrilia.meta.mef.ItemIdentityHisLine;

/**
 * 历史曲线数据源制作
 */

public class DialogHisCurveDataSource extends SwingDialog implements ActionListener,ChangeListener, ListSelectionListener {
    /**
     * Index i here is row i of jList1 and item i of _lineCombo, because both are rebuilt from this
     * Vector after every change.
     */
    protected Vector _lineVector; /*曲线对象列表*/
    protected ItemIdentityHisLine _itemIdentityHisLine;   /*表示对象*/
    /**
     * initDialog sets this to the last ItemHisCurve found in the layer. It stays null when the
     * layer has none; then applyButton_Clicked and BL return at once, and okButton_Clicked skips
     * setting the item count.
     */
    private ItemHisCurve _itemHisCurve=null; /*历史曲线*/
    private JButton okButton=new JButton("确定");
    private JButton cancelButton=new JButton("取消");
    private JButton applyButton=new JButton("应用");
    private JPanel mainPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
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
    JList jList1 = new JList();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    /**
     * _keyWordTF and _domainTF are read only by check_space and cleared by set_TF_null; no line
     * attribute is taken from them.
     */
    JTextField _keyWordTF = new JTextField();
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
     * Holds the same titles in the same order as jList1. Its selected index, not the list
     * selection, picks the line that applyButton_Clicked and BL recolor.
     */
    JComboBox _lineCombo = new JComboBox();
    JRadioButton _zhexianRB = new JRadioButton();
    GridLayout gridLayout6 = new GridLayout();
    JRadioButton _tixingRB = new JRadioButton();
    TitledBorder titledBorder3;
    BorderLayout borderLayout8 = new BorderLayout();
    ColorPalette _lineColorPalette = new ColorPalette();
    ButtonGroup _buttonGroup = new ButtonGroup();
    /**
     * getPreferredSize returns this, so the pack call in the constructor makes the dialog 350 by
     * 400.
     */
    private Dimension size=new Dimension(350, 400);
 //构造函数
    public DialogHisCurveDataSource(ItemIdentityHisLine itemIdentityHisLine) {
        super(Globals.getMetaEditorFrame());
        this.setTitle("历史库数据源");
        this.setModal(true);
        _itemIdentityHisLine= itemIdentityHisLine;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        this.pack();
    }
    /**
     * Builds both tabs, wires the listeners and loads the data through initDialog. Add and delete
     * start disabled: typing a title turns add on, and selecting a row turns delete on.
     */
    void jbInit() throws Exception {  //各种初始化设置及事件注册
        this.setResizable(false);
        _lineCombo.setPreferredSize(new Dimension(70, 22));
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
        jLabel1.setText("曲线名列表：");
        jPanel9.setLayout(borderLayout3);
        jPanel9.setPreferredSize(new Dimension(260, 120));
        jPanel3.setLayout(borderLayout4);
        jPanel10.setLayout(gridLayout2);
        jPanel11.setPreferredSize(new Dimension(5, 10));
        jPanel6.setPreferredSize(new Dimension(5, 10));
        gridLayout2.setColumns(2);
        gridLayout2.setRows(0);
        jPanel12.setPreferredSize(new Dimension(10, 40));
        jPanel12.setLayout(borderLayout5);
        jPanel14.setLayout(gridLayout3);
        gridLayout3.setColumns(2);
        gridLayout3.setRows(0);
        jLabel2.setText("曲线名称：");
        jPanel15.setPreferredSize(new Dimension(10, 60));
        jPanel15.setLayout(gridLayout4);
        gridLayout4.setColumns(2);
        gridLayout4.setRows(0);
        _addButton.setText("添加");
        _delButton.setText("删除");
        jPanel2.setLayout(gridLayout5);
        gridLayout5.setColumns(2);
        gridLayout5.setRows(0);
        jPanel19.setLayout(borderLayout6);
        jPanel16.setBorder(titledBorder2);
        jPanel16.setLayout(borderLayout8);
        titledBorder2.setTitle("曲线颜色");
        jPanel20.setLayout(borderLayout7);
        jList1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                jList1_focusGained(e);
            }
            public void focusLost(FocusEvent e) {
                jList1_focusLost(e);
            }
        });
        _titleTF.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                _titleTF_focusGained(e);
            }
            public void focusLost(FocusEvent e) {
                _titleTF_focusLost(e);
            }
        });
        _titleTF.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                _titleTF_keyTyped(e);
            }
        });
        // okButton gets two listeners. This one calls the empty okButton_actionPerformed; the one
        // registered later goes through actionPerformed to okButton_Clicked.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            	okButton_actionPerformed(e);
            }
        });
            jPanel16.add(_lineColorPalette, "Center");
        jPanel17.setPreferredSize(new Dimension(10, 40));
        _zhexianRB.setText("折线型");
        jPanel18.setLayout(gridLayout6);
        gridLayout6.setColumns(1);
        gridLayout6.setRows(7);
        _tixingRB.setText("梯形");
        jPanel18.setBorder(titledBorder3);
        titledBorder3.setTitle("曲线形状");
        this.getContentPane().add(mainPanel);
        // The shape radio buttons are grouped but disabled, and no code here reads their state.
        _zhexianRB.setEnabled(false);
        _tixingRB.setEnabled(false);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(applyButton, null);
        mainPanel.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(jPanel1, "数据");
        jPanel1.add(jPanel3, BorderLayout.CENTER);
        jPanel10.add(_keyWordTF, null);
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
        jScrollPane1.getViewport().add(jList1, null);
        jPanel1.add(jPanel6, BorderLayout.EAST);
        jPanel1.add(jPanel7, BorderLayout.NORTH);
        jTabbedPane1.add(jPanel2, "图案");
        jPanel2.add(jPanel20, null);
        jPanel20.add(jPanel17, BorderLayout.NORTH);
        jPanel17.add(_lineCombo, null);
        jPanel20.add(jPanel18, BorderLayout.CENTER);
        jPanel18.add(_zhexianRB, null);
        jPanel18.add(_tixingRB, null);
        jPanel2.add(jPanel19, null);
        jPanel19.add(jPanel16, BorderLayout.CENTER);
        _buttonGroup.add(_zhexianRB);
        _buttonGroup.add(_tixingRB);
        // All buttons share this dialog as their listener, and actionPerformed dispatches by event
        // source.
        _addButton.addActionListener(this);
        _delButton.addActionListener(this);
        moveUpButton.addActionListener(this);
        moveDownButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        applyButton.addActionListener(this);
        jList1.addListSelectionListener(this);
        initDialog();
        _delButton.setEnabled(false);
       // A second key listener on the title field: on each key release, titleTF_keyReleased
       // switches the add button by whether the field has text.
       _titleTF.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                titleTF_keyReleased(e);
            }
        });
        _addButton.setEnabled(false);
        // Palette actions go to BL, which recolors the line chosen in the combo as soon as the
        // palette fires.
        _lineColorPalette.addActionListener(new DialogHisCurveDataSource.BL());
    }
    /**
     * On closing this does the same as cancel. The add_to_editor step after it runs for every
     * window event that reaches this method, not only for closing. So whenever the Vector has
     * lines, each such event rebuilds the layer's lines and the database linkage.
     */
    @Override protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            this.dispose();
            if (_lineVector.isEmpty()) {
                _itemIdentityHisLine.delete();
                Globals.getEditor().getSelectionManager().setCurrentSelection(null);
            }
            Globals.redraw();
        }
        if (!_lineVector.isEmpty())
            add_to_editor() ;
        super.processWindowEvent(e);
    }
    private void initDialog(){  //初始化各项显示内容
    	// Scans the whole layer with no break, so when the layer has several history curves, the
    	// last one wins.
    	ListIterator li = Globals.getEditor().getLayerManager().getLayerItem().getContent().listIterator();
    	while (li.hasNext()) {
           Item item = (Item) li.next();
            if (item instanceof ItemHisCurve)
                _itemHisCurve=(ItemHisCurve)item;    /*获得历史曲线*/
        }
        // Edits in this dialog act on the object getVector returns, and add_to_editor hands it
        // back through setVector.
        _lineVector=_itemIdentityHisLine.getVector();  /*获得直线数组*/
        populateList(_lineVector);
        populateCombo(_lineVector);
    }
    private void populateList(Vector vector){
    	// Builds a new model on each call. Setting a new model on a JList clears its selection, so
    	// a caller that wants a row to stay selected must select it again, as the move methods do.
    	DefaultListModel listModel = new DefaultListModel();
		for(int i=0;i<vector.size();i++)
			listModel.addElement(((ItemHisLine)vector.elementAt(i)).getTitle());
		jList1.setModel(listModel);
    }
    private void populateCombo(Vector vector){
    	ItemHisLine itemhisline;
    	// Removing all items before refilling keeps titles from piling up across repeated calls.
    	if (_lineCombo.getItemCount()!=0) _lineCombo.removeAllItems();
    	for(int i=0;i<vector.size();i++){
    		itemhisline=(ItemHisLine)vector.elementAt(i);
    		_lineCombo.addItem(itemhisline.getTitle());
    	}
    }

    /**
     * Fills the title field and palette from a line; setLineAttri below copies them back the other
     * way.
     */
    private void displayLineAttri(ItemHisLine itemhisline) {   //显示当前直线的具体属性
    	_lineColorPalette.setColor(itemhisline.getLineColor());
    	_titleTF.setText(itemhisline.getTitle());
    }
    private void setLineAttri(ItemHisLine itemhisline) { //从输入框和调色板设置直线的具体属性
    	itemhisline.setTitle(_titleTF.getText());
    	itemhisline.setLineColor(_lineColorPalette.getColor());
    }
    //listSelectionListener的一个方法
    public void valueChanged(ListSelectionEvent e) {
		if(!jList1.isSelectionEmpty()){
			int selectedIndex=jList1.getSelectedIndex();
			displayLineAttri((ItemHisLine)_lineVector.elementAt(selectedIndex));
			_delButton.setEnabled(true);
		}else
		_delButton.setEnabled(false);
    }
    //ChangeListener的一个方法
    public void stateChanged(ChangeEvent e) {}
    //ActionListener的一个方法
    public void actionPerformed(ActionEvent e) {
    	Object source=e.getSource();
    	if (source==cancelButton)  cancelButton_Clicked(e);
    	if (source==applyButton)  applyButton_Clicked(e);
    	if (source==okButton)  okButton_Clicked(e);
    	if (source==_addButton)  addButton_Clicked(e);
    	if (source==_delButton)  delButton_Clicked(e);
    	if (source==moveUpButton) moveUpButton_Clicked(e);
    	if (source==moveDownButton) moveDownButton_Clicked(e);
    }
    /**
     * Checks in order: empty title, a space in any of the three fields, then a duplicate title.
     * Each failure shows the same warning and puts focus back on the title. Example: with a line
     * titled "A" already present, "A" is rejected by the duplicate check and "A B" by the space
     * check.
     */
    void addButton_Clicked(ActionEvent e){
    	if (_titleTF.getText().equals("")){
    		show_waring();
    		_titleTF.requestFocus();
    		return ;
    	}
    	if (!check_space()) {
    	    show_waring();
    		_titleTF.requestFocus();
    		return;
    	}
    	if (!_lineVector.isEmpty()){
    		String isNameEqual=_titleTF.getText();
    		for (int i=0; i<_lineVector.size(); i++)
   	         if (isNameEqual.equals(((ItemHisLine)_lineVector.get(i)).getTitle())) {
   	        	show_waring();
   	        	_titleTF.requestFocus();
   	        	return ;
   	        }
    	}
    	// The new line starts with zero coordinates, takes the typed title and the current palette
    	// color, and is appended, so it becomes the last row.
    	ItemHisLine itemhisline=new ItemHisLine(0,0,0,0);
    	setLineAttri(itemhisline );
        _lineVector.add(itemhisline);
        populateList(_lineVector);
        populateCombo(_lineVector);
        // set_TF_null empties the title but fires no key event, so the add button is disabled here
        // by hand until the user types again.
        set_TF_null();
        _addButton.setEnabled(false);
    }
    void delButton_Clicked(ActionEvent e){
    	if (jList1.isSelectionEmpty()){
    		show_waring_del();
    		return ;
    	}
    	if (!jList1.isSelectionEmpty()){
    		// The line's delete is called before it leaves the Vector, and a later cancel does not
    		// bring it back.
    		int selectedIndex=jList1.getSelectedIndex();
    		((ItemHisLine)_lineVector.elementAt(selectedIndex)).delete();
    		_lineVector.removeElementAt(selectedIndex);
    		populateList(_lineVector);
    		populateCombo(_lineVector);
    	}
    	if (_lineVector.isEmpty()) _delButton.setEnabled(false);
    	// After the rebuild the list has no selection, so the title field is cleared to match.
    	set_TF_null();
    }
    /**
     * Swaps the selected line with the one above it. Example: index 2 is removed and inserted at
     * 1, and the old index-1 line shifts to 2. Both views are rebuilt and row 1 is selected again,
     * so repeated clicks keep moving the same line. Index -1 (nothing selected) and 0 (already on
     * top) do nothing.
     */
    void moveUpButton_Clicked(ActionEvent e){
    	Object o;
		int selectedIndex=jList1.getSelectedIndex();
		if (selectedIndex==-1 || selectedIndex==0) return ;
		o=_lineVector.remove(selectedIndex);
		_lineVector.add(selectedIndex-1,o);
		populateList(_lineVector);
		populateCombo(_lineVector);
		jList1.setSelectedIndex(selectedIndex-1);
    }
    void moveDownButton_Clicked(ActionEvent e){
    	Object o;
		int selectedIndex=jList1.getSelectedIndex();
		// The last index cannot move down. Example: with 4 lines, index 3 is ignored, while index
		// 1 becomes 2 and stays selected.
		if (selectedIndex==-1  || selectedIndex==_lineVector.size()-1) return ;
		o=_lineVector.remove(selectedIndex);
		_lineVector.add(selectedIndex+1,o);
		populateList(_lineVector);
		populateCombo(_lineVector);
		jList1.setSelectedIndex(selectedIndex+1);
    }
    /**
     * Closes without undoing changes already made to the Vector or line deletions. If no lines
     * remain, the identity item is deleted and the editor's selection is cleared.
     */
    void cancelButton_Clicked(ActionEvent e){
    	this.dispose();
    	if (_lineVector.isEmpty()){
    		_itemIdentityHisLine.delete();
    		Globals.getEditor().getSelectionManager().setCurrentSelection(null);
    	}
    	Globals.redraw();
    }
    /**
     * Every ItemHisLine in the current layer is removed, not just the lines this dialog made. The
     * lines in _lineVector are then added back, and the editor gets a new DBlinkage with one
     * record per line, replacing the old one.
     */
    void add_to_editor(){   /*从编辑器删除原有的直线，代替之为_lineVector中的直线，设置数据源*/
    	// Returns at once if initDialog never set _lineVector.
    	if (_lineVector==null) return;
    	Item item;
    	ArrayList al=Globals.getEditor().getLayerManager().getLayerItem().getContent();
    	// The i-- keeps the index on the element that shifts into the freed slot. Example: for
    	// [line, line, other], i=0 removes the first line, i goes to -1 and then back to 0, and
    	// the second line is checked next.
    	for(int i=0;i<al.size();i++){	
    		item=(Item)al.get(i);
    		if (item instanceof ItemHisLine){
    			item.delete();
    			al.remove(item);
    			i--;
    		}
    	}
    	_itemIdentityHisLine.setVector(_lineVector);
    	// A new DBlinkage is built on each call, so no record from an earlier linkage is kept. A
    	// null record list is replaced by an empty Vector before addDBRecordlinkage appends to it.
    	DBlinkage dblinkage=new DBlinkage();
    	if (dblinkage.getDBRecordlinkageList()==null)
    		dblinkage.set_DBRecordlinkageList(new Vector());
    	ListIterator li=_lineVector.listIterator();
    	while(li.hasNext()){
    		ItemHisLine itemhisline=(ItemHisLine)li.next();
    		// Each line is tied to _itemHisCurve, which is null when initDialog found no curve.
    		// Lines are added to the editor in Vector order, one record each.
    		itemhisline.setItemCurve(_itemHisCurve);
        	Globals.getEditor().add(itemhisline);
        	/*设置DBlinkage对象*/
        	addDBRecordlinkage(dblinkage,itemhisline);
    	}
    	Globals.getEditor().setDBlinkage(dblinkage);
    	Globals.getEditor().setItemVector(_lineVector);
    }
    /**
     * Copies the palette color onto the line at the combo's selected index, then redraws; it
     * returns at once when there is no history curve.
     */
    void applyButton_Clicked(ActionEvent e){
    	if (_itemHisCurve==null) return ;
    	int selectedIndex=_lineCombo.getSelectedIndex();
    	if (!_lineVector.isEmpty()){
    		((ItemHisLine)_lineVector.get(selectedIndex)).setLineColor(_lineColorPalette.getColor());
    	}    	
		Globals.redraw();
    }
    /**
     * With no lines it warns, beeps and leaves the dialog open. Otherwise it closes, applies the
     * current color, and sets the curve's item count to the number of lines; for example, 3 lines
     * give 3.
     */
    void okButton_Clicked(ActionEvent e){
    	if (_lineVector.isEmpty()) {
        	JOptionPane jop1=new JOptionPane("警告：您没有定义数据源！");
        	Toolkit.getDefaultToolkit().beep();
        	JDialog jd1=jop1.createDialog(this, "警告");
        	jd1.show();
        	return ;
        }
        this.dispose();
        applyButton_Clicked(e);
        if (_itemHisCurve!=null) _itemHisCurve.set_item_size(_lineVector.size());
    }

     /**
      * Fixed size used by pack in place of the size computed from the layout.
      */
     public Dimension getPreferredSize() {
        return(size);
    }
    /**
     * The database name is overwritten for each line, so the linkage keeps the last line's value.
     * Example: lines on databases X and then Y leave the name Y. Both the Bob name and the App
     * name come from getAppName, and each record gets exactly one field linkage.
     */
    private void addDBRecordlinkage(DBlinkage dblinkage,ItemHisLine itemhisline){
    	dblinkage.setDBName(itemhisline.getDatabaseName());
    	DBRecordlinkage dbrecordlinkage=new DBRecordlinkage();
    	DBfieldlinkage dbfieldlinkage =new DBfieldlinkage();
    	dbrecordlinkage.setHostName(itemhisline.getHostName());
    	dbrecordlinkage.setSysName(itemhisline.getSysName());
    	dbrecordlinkage.setBobName(itemhisline.getAppName());
    	dbrecordlinkage.setAppName(itemhisline.getAppName());
    	dbrecordlinkage.setTableName(itemhisline.getTableName());
    	dbrecordlinkage.setKeywordFieldName(itemhisline.getKeywordName());
    	dbfieldlinkage.setFieldName(itemhisline.getFieldName());
        dbrecordlinkage.getDbFieldLinkage().addElement(dbfieldlinkage);
        dblinkage.getDBRecordlinkageList().addElement(dbrecordlinkage);
    }
    /**
     * Clears all three inputs and returns focus to the title, ready for the next line.
     */
    public void set_TF_null(){
    	_titleTF.setText("");
        _keyWordTF.setText("");
        _domainTF.setText("");
        _titleTF.requestFocus();
    }
    /**
     * Shared by all three add-validation failures, so the message does not say which check failed.
     */
    public void show_waring(){
    	JOptionPane jop1=new JOptionPane("警告：数据源定义有错误，请重新定义！");
    	Toolkit.getDefaultToolkit().beep();
    	JDialog jd1=jop1.createDialog(this, "警告");
    	jd1.show();
    }
    /**
     * Only the plain space character counts; a tab or other whitespace passes. Example: "a b"
     * gives indexOf 1, which is not below 0, so the method returns false. Empty fields pass.
     */
    public boolean check_space(){
    	if (!(_titleTF.getText().indexOf(" ")<0)) return false;
    	if (!(_keyWordTF.getText().indexOf(" ")<0)) return false;
    	if (!(_domainTF.getText().indexOf(" ")<0)) return false;
    	return true;
    }
    public void show_waring_del(){
    	JOptionPane jop1=new JOptionPane("警告：您没有选定删除目标！");
    	Toolkit.getDefaultToolkit().beep();
    	JDialog jd1=jop1.createDialog(this, "警告");
    	jd1.show();
	}
    /**
     * These focus and keyTyped hooks are registered in jbInit but have empty bodies, so those
     * events change nothing.
     */
    void jList1_focusGained(FocusEvent e) {
    }
    void jList1_focusLost(FocusEvent e) {
    }
    void _titleTF_focusGained(FocusEvent e) {
    }
    void _titleTF_focusLost(FocusEvent e) {
    }
    void _titleTF_keyTyped(KeyEvent e) {
    }
    /**
     * Any text turns add on. A title of only spaces enables the button, but check_space then
     * rejects it.
     */
    void titleTF_keyReleased(KeyEvent e) {
        if (!_titleTF.getText().equals("")) _addButton.setEnabled(true);
        else  _addButton.setEnabled(false);
    }
    void okButton_actionPerformed(ActionEvent e) {
    }   class BL implements ActionListener {
        /**
         * Same steps as applyButton_Clicked, run from the palette's action, so a color pick takes
         * effect without pressing apply.
         */
        public void actionPerformed(ActionEvent ev) {
        	if (_itemHisCurve==null) return ;
	    	int selectedIndex=_lineCombo.getSelectedIndex();
	    	if (!_lineVector.isEmpty()){
	    		((ItemHisLine)_lineVector.get(selectedIndex)).setLineColor(_lineColorPalette.getColor());
	    	}    	
			Globals.redraw();
    }

    }
}
