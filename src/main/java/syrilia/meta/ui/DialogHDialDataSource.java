/*
 * Edits the list of ItemHDial meters held by an ItemHDialIdentity, in a modal dialog. The vector
 * is read from the identity at start and shown as titles in a list and combo box. Add changes it
 * only while it is empty, and Delete removes the selected meter. Selecting a row loads that
 * meter's color and data-source fields into the MetaDataPanel, and Add copies the form into a new
 * meter. With a non-empty vector, add_to_Editor replaces every ItemHDial in the editor layer with
 * the dialog's meters, links them to the ItemHDialView found at start and installs a fresh
 * DBlinkage. Closing or cancelling with an empty vector deletes the identity item instead.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import syrilia.meta.mef.ItemHDial;
import syrilia.meta.mef.ItemHDialIdentity;
import syrilia.meta.mef.ItemHDialView;
import syrilia.meta.mef.MetaDataPanel;

public class DialogHDialDataSource extends SwingDialog implements ActionListener, ChangeListener,ListSelectionListener{
    private static final long serialVersionUID = 8382682145043483968L;
	/**
	 * Carries a fill color between meters: displayMeterAttri sets it from a selected meter and
	 * setMeterAttri reads it into a new one.
	 */
	ColorPalette _meterColorPalette = new ColorPalette();
    /**
     * Working list of meters, whose index order matches jList1 rows and combo items; valueChanged
     * and delButton_Clicked rely on that match. It is assigned in initDialog and replaced by a
     * fresh Vector on the first add.
     */
    protected Vector _meterVector;
    protected ItemHDialIdentity _itemMeterIdentity;
    /**
     * Stays null when the layer holds no ItemHDialView; add_to_Editor and applyButton_Clicked then
     * return without doing anything.
     */
    protected ItemHDialView _itemMeterView = null;
    
    private JButton okButton    = new JButton("确定");
    private JButton cancelButton = new JButton("取消");
    private JButton applyButton = new JButton("应用");
    private JPanel mainPanel   = new JPanel();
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
    
    private Dimension size = new Dimension(350,400);
    
    /**
     * Loads the identity's meters during jbInit through initDialog. An exception while building is
     * only printed and pack still runs, so the dialog can open partly built.
     */
    public DialogHDialDataSource(ItemHDialIdentity itemMeterIdentity) {
        super(Globals.getMetaEditorFrame());
        this.setTitle("数据源");
        this.setModal(true);
        _itemMeterIdentity = itemMeterIdentity;
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        // Window.pack sizes from getPreferredSize, which this class overrides to return the fixed
        // 350 by 400 size.
        pack();
    }
 
    /**
     * Builds the nested panels and registers this dialog for all five buttons and the list, then
     * loads data and sets the starting enabled state of Add and Delete.
     */
    void jbInit() throws Exception {
        setResizable(false);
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
        _addButton.addActionListener(new DialogHDialDataSource__addButton_actionAdapter(this));
        _delButton.setText("删除");
        titledBorder2.setTitle("棒条颜色");
        titledBorder3.setTitle("棒图形状");
        this.getContentPane().add(mainPanel);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(applyButton, null);
        mainPanel.add(jTabbedPane1,  BorderLayout.CENTER);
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
        
        
        // The add button already has the adapter registered above, so each click reaches both
        // _addButton_actionPerformed and this dialog's actionPerformed.
        _addButton.addActionListener(this);
        _delButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        applyButton.addActionListener(this);
        jList1.addListSelectionListener(this);
        
        // Must run before the isEmpty checks below, because _meterVector is null until initDialog
        // assigns it.
        initDialog();
        
        this.setResizable(false);
        
        if(_meterVector.isEmpty())
        	this._delButton.setEnabled(false);
        else
        	this._addButton.setEnabled(false);
        
        this._delButton.setEnabled(false);
        
        // Every key release in the title field re-decides whether Add may be enabled.
        _titleTF.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent e) {
				titleTF_keyReleased(e);
			}
        });
        
        // Add starts disabled; titleTF_keyReleased enables it once a title is typed and no meter
        // exists yet.
        this._addButton.setEnabled(false);
    }
    
    /**
     * On closing, disposes and, if no meter was defined, deletes the identity item and clears the
     * editor selection before redrawing. The non-empty check sits outside the closing test, so any
     * window event handled here while meters exist runs add_to_Editor. The superclass call comes
     * last so normal window handling still follows.
     */
    protected void processWindowEvent(WindowEvent e) {
		if ( e.getID() == WindowEvent.WINDOW_CLOSING ) {
		  dispose();
		  if(_meterVector.isEmpty()){
		  	_itemMeterIdentity.delete();
		  	Globals.getEditor().getSelectionManager().setCurrentSelection(null);
	      }
		  Globals.redraw();
		}
		if(!_meterVector.isEmpty())
		  add_to_Editor();
		super.processWindowEvent(e);
	}  
    
    /**
     * Later matches overwrite earlier ones, so the last ItemHDialView in the layer content is
     * kept. It then loads the identity's vector into the list and combo and locks the data-source
     * controls if meters already exist.
     */
    private void initDialog(){
    	for (ListIterator listIter = Globals.getEditor().getLayerManager().getLayerItem().getContent().listIterator();listIter.hasNext();) {
			Item item = (Item)listIter.next();
	        if(item instanceof ItemHDialView)
	            _itemMeterView = (ItemHDialView)item;
		}
        _meterVector = _itemMeterIdentity.getVector();
        populateList(_meterVector);
        populateCombo(_meterVector);
        setSomeComboxEnable();
    }

    /**
     * Builds a new model each time, so row i always shows the title of _meterVector element i; an
     * empty vector gives an empty list.
     */
    private void populateList(Vector v)
    {
        DefaultListModel listModel = new DefaultListModel();
        for(int i = 0; i < v.size(); ++i)
        {
            ItemHDial itemMeter = (ItemHDial)v.elementAt(i);
            listModel.addElement(itemMeter.getTitle());
        }
        jList1.setModel(listModel);
    }

    /**
     * Clears and refills the combo in vector order, keeping item i in step with _meterVector
     * element i.
     */
    private void populateCombo(Vector v)
    {
        if(_meterCombo.getItemCount() != 0)
            _meterCombo.removeAllItems();
        for(int i = 0; i < v.size(); ++i)
        {
            ItemHDial itemMeter = (ItemHDial)v.elementAt(i);
            _meterCombo.addItem(itemMeter.getTitle());
        }
    }

    /**
     * Shows the meter's fill color and its data-source settings in the data panel; the title field
     * is left as it is.
     */
    private void displayMeterAttri(ItemHDial itemMeter)
    {
        _meterColorPalette.setColor(itemMeter.getFillColor());
        dataPanel.init(itemMeter.getHostName(), itemMeter.getSysName(), itemMeter.getAppName(), itemMeter.getDatabaseName(),itemMeter.getTableName());
        dataPanel.set_KeyWord(itemMeter.getKeywordName());
        dataPanel.set_field(itemMeter.getFieldName());
    }

    /**
     * Copies the title field, palette color and data-panel values into the meter;
     * addButton_Clicked calls it on a newly created meter before storing it.
     */
    private void setMeterAttri(ItemHDial itemMeter)
    {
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

    /**
     * Uses the selected row directly as an index into _meterVector, which is valid because list
     * and combo are rebuilt from the vector after every change. Delete is enabled only while a row
     * is selected.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        if(!jList1.isSelectionEmpty())
        {
            int index = jList1.getSelectedIndex();
            ItemHDial itemMeter = (ItemHDial)_meterVector.elementAt(index);
            displayMeterAttri(itemMeter);
            _delButton.setEnabled(true);
        }
        else
        {
            _delButton.setEnabled(false);
        }
    }

    public void stateChanged(ChangeEvent e)
    {
    }

    /**
     * Dispatches on the event source; each source matches at most one branch.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if(source == cancelButton)
            cancelButton_Clicked(e);
        if(source == applyButton)
            applyButton_Clicked(e);
        if(source == okButton)
            okButton_Clicked(e);
        if(source == _addButton)
            addButton_Clicked(e);
        if(source == _delButton)
            delButton_Clicked(e);
    }

    /**
     * Rejects an empty title, or a space in any of the five text fields, with a warning and
     * returns focus to the title. A meter is created only while the vector is empty, so a later
     * add only clears the fields.
     */
    void addButton_Clicked(ActionEvent e)
    {
    	if(_titleTF.getText().equals("")){
    		show_waring();
    		_titleTF.requestFocus();
    		return;
    	}
    	if(!check_space()){
    		show_waring();
    		_titleTF.requestFocus();
    		return;
    	}
        if(_meterVector.isEmpty())
        {
            ItemHDial itemMeter = new ItemHDial(0, 0, 0, 0);
            setMeterAttri(itemMeter);
            // A fresh Vector replaces the one taken from the identity, so the identity receives
            // the new meter only when add_to_Editor calls setVector.
            _meterVector = new Vector();
            _meterVector.addElement(itemMeter);
            populateList(_meterVector);
            populateCombo(_meterVector);
            _titleTF.setText("");
            _titleTF.grabFocus();
        }
        // Runs whether or not a meter was created.
        set_TF_null();
        
        // Once a meter exists, Add and the data-source controls stay locked until Delete empties
        // the vector again.
        if(!this._meterVector.isEmpty()){
	        this._addButton.setEnabled(false);
	        dataPanel._database.setEnabled(false);
	        dataPanel._field.setEnabled(false);
	        dataPanel._keyword.setEnabled(false);
	        dataPanel._table.setEnabled(false);
	        dataPanel.getBobComboBox().setEnabled(false);
	        dataPanel.getSysComboBox().setEnabled(false);
        }
    }

    /**
     * Calls delete on the selected meter, removes it from the vector at the same index and
     * rebuilds list and combo. When the vector becomes empty, Add and the data-source controls are
     * unlocked.
     */
    void delButton_Clicked(ActionEvent e)
    {
        if(jList1.isSelectionEmpty())
        {
        	show_waring_del();
            return;
        }	
        if(!jList1.isSelectionEmpty())
        {
            int index = jList1.getSelectedIndex();
            ((ItemHDial)_meterVector.elementAt(index)).delete();
            _meterVector.removeElementAt(index);
            populateList(_meterVector);
            populateCombo(_meterVector);
        }
        
        if(_meterVector.isEmpty()){
        	this._addButton.setEnabled(true);
	        this._delButton.setEnabled(false);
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
     * Disposes first. With no meter defined, it deletes the identity item and clears the selection
     * so that no dial without a data source stays selected.
     */
    void cancelButton_Clicked(ActionEvent e)
    {
        dispose();
        if(_meterVector.isEmpty()){
        	_itemMeterIdentity.delete();
        	Globals.getEditor().getSelectionManager().setCurrentSelection(null);
        }
        Globals.redraw();
    }

    
    /**
     * Strips every ItemHDial from the layer content, then stores the dialog's vector on the
     * identity and adds each meter back to the editor. Each re-added meter is linked to the view
     * and gets one record linkage in a new DBlinkage, which is installed with the vector.
     */
    void add_to_Editor()
    {
        if(_itemMeterView == null)
            return;
        
        ArrayList list = Globals.getEditor().getLayerManager().getLayerItem().getContent();
        for(int i = 0; i < list.size(); i++)
        {
            Item item = (Item)list.get(i);
            if(item instanceof ItemHDial)
            {
                item.delete();
                list.remove(item);
                // Steps back after a removal so the element shifted into slot i is checked. For
                // example, with [A, H1, H2], removing H1 at i=1 moves H2 to index 1; i-- then i++
                // checks it.
                i--;
            }
        }
        
        this._itemMeterIdentity.setVector(_meterVector);
        
        DBlinkage dblinkage = new DBlinkage();
        // Ensures a list exists before addDBRecordlinkage appends to it.
        if(dblinkage.getDBRecordlinkageList()==null){
        	dblinkage.set_DBRecordlinkageList(new Vector()); 	
        }
        
        ListIterator listIt = _meterVector.listIterator();
        while(listIt.hasNext())
        {
            ItemHDial itemMater = (ItemHDial)listIt.next();
            // Each meter is tied to the view found in initDialog before it is added to the editor.
            itemMater.setItemHDialView(_itemMeterView);
            Globals.getEditor().add(itemMater);
            
            addDBRecordlinkage(dblinkage,itemMater);
        }
        Globals.getEditor().setDBlinkage(dblinkage);
        Globals.getEditor().setItemVector(_meterVector);
    }

    
    /**
     * Only redraws, and only when a view was found; meters reach the editor through add_to_Editor,
     * not here.
     */
    void applyButton_Clicked(ActionEvent e)
    {
        if(_itemMeterView == null)
            return;
        Globals.redraw();
    }

    /**
     * Refuses to close with no meter, beeping and showing a modal warning. Otherwise it disposes
     * and then redraws through applyButton_Clicked.
     */
    void okButton_Clicked(ActionEvent e)
    {
    	if(this._meterVector.isEmpty()){
    		JOptionPane confirmpane = new JOptionPane("警告：您没有定义数据源！");
    		Toolkit tk = Toolkit.getDefaultToolkit();
        	tk.beep();
    		confirmpane.createDialog(this,"警告").show();
    		return;
    	}
    	dispose();
        applyButton_Clicked(e);
    }

    public Dimension getPreferredSize() {
        return size;
    }
    
    
    /**
     * Beeps and shows a modal warning; both rejection paths of addButton_Clicked use it.
     */
    public void show_waring(){
    	JOptionPane confirmpane = new JOptionPane("警告：您已定义数据源或数据源定义有错误！");
		Toolkit tk = Toolkit.getDefaultToolkit();
    	tk.beep();
		confirmpane.createDialog(this,"警告").show();
    }
    
    /**
     * Beeps and warns when Delete runs with no row selected.
     */
    public void show_waring_del(){
    	JOptionPane confirmpane = new JOptionPane("警告：您没有选定删除目标！");
		Toolkit tk = Toolkit.getDefaultToolkit();
    	tk.beep();
		confirmpane.createDialog(this,"警告").show();
    }
    
    /**
     * Appends one record linkage holding one new field linkage for the meter. setDBName is
     * overwritten on each call, so after the loop in add_to_Editor the linkage carries the last
     * meter's database name.
     */
    private void addDBRecordlinkage(DBlinkage dblinkage, ItemHDial itemMater){
    	dblinkage.setDBName(itemMater.getDatabaseName());	
    	
    	DBRecordlinkage rl = new DBRecordlinkage();
    	DBfieldlinkage fl = new DBfieldlinkage();
    	
    	rl.getDbFieldLinkage().addElement(fl);
    	dblinkage.getDBRecordlinkageList().addElement(rl);
    	
    }

	void _addButton_actionPerformed(ActionEvent e) {

	}
    
	/**
	 * Empties the title and the four data-source text fields, then returns focus to the title.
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
	 * Returns false if any of the five text fields contains a space character. For example, the
	 * title "meter 1" gives indexOf 5 and fails; empty fields pass.
	 */
	public boolean check_space(){
		if(this._titleTF.getText().indexOf(" ")>=0)
			return false;
		if(this._dbTF.getText().indexOf(" ")>=0)
			return false;
		if(this._tableTF.getText().indexOf(" ")>=0)
			return false;
		if(this._keyWordTF.getText().indexOf(" ")>=0)
			return false;
		if(this._domainTF.getText().indexOf(" ")>=0)
			return false;
		
		return true;
	}
	
	/**
	 * Keeps Add disabled whenever a meter exists; otherwise Add is enabled exactly while the title
	 * is non-empty.
	 */
	void titleTF_keyReleased(KeyEvent e){
		if(!_meterVector.isEmpty()){
			this._addButton.setEnabled(false);
			return;
		}
        
        if(!_titleTF.getText().equals(""))
        	this._addButton.setEnabled(true);
        else
        	this._addButton.setEnabled(false);
	}
	
	/**
	 * Locks the data panel's database, field, keyword and table controls plus the getSysComboBox
	 * and getBobComboBox combos when meters already exist. It never unlocks them;
	 * delButton_Clicked does that.
	 */
	private void setSomeComboxEnable(){
		if(!_meterVector.isEmpty()){
	        dataPanel._database.setEnabled(false);
	        dataPanel.getSysComboBox().setEnabled(false);
	        dataPanel.getBobComboBox().setEnabled(false);
	        dataPanel._field.setEnabled(false);
	        dataPanel._keyword.setEnabled(false);
	        dataPanel._table.setEnabled(false);
		}
	}
	
}
