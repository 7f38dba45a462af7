/*
 * A dialog panel for choosing the real-time database record that a drawing's figure layer links
 * to, and then creating or editing that link. Four editable combo boxes form a cascade: a system
 * name loads the BOB names, a BOB name loads the database names, and a database name loads the
 * table names over the shared socket. Listeners copy each choice into the sysName, bobName, dbName
 * and tableName fields, and confirmActionProformed builds its record from those fields. The
 * constructor builds the components and then restores the last choices from ApplicationClipboard,
 * and confirming writes the current choices back for the next panel.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import syrilia.PicGlobals;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBTool;
import syrilia.dynamic.DBlinkage;
import syrilia.individuation.ApplicationClipboard;

import support.DataClient;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class DBLPanel extends UIPlainDialogPanel {

	/**
	 * Indexed by a table-key type code minus one in getTableKeyType, so code 1 gives "Char" and
	 * code 9 gives "Mask".
	 */
	private final String[] keyType = {
			"Char", "Time", "Float", "Double", "Int", "SmallInt", "TinyInt", "Bit", "Mask"
	};
	private String sysName="";
	/**
	 * Assigned only in init; confirm copies whatever it holds into the record, so add mode without
	 * init stores the initial empty string.
	 */
	private String hostName="";
	BaseFrame _baseFrame=null;
	/**
	 * These three names belong to this panel instance. The confirm action reads them rather than
	 * the combo boxes, and a value stays in place until a listener overwrites it.
	 */
	private String dbName;
	private String tableName;
	private String bobName;

	boolean okButtonClicked = false;
	private boolean modify = false;
	
	private DataClient linuxSocket;
	/**
	 * Set to false when the socket lookup throws; the constructor then skips building the UI, so
	 * every component field stays null.
	 */
	boolean netLinkOk = true;

	private JPanel contentPanel = null;
	private JPanel databaseTypePanel = null;
	private JRadioButton rtdbRadioButton = null;
	private JRadioButton rdbRadioButton = null;
	private JPanel infoPanel = null;
	private JLabel sysNameLabel = null;
	private JComboBox sysNameComboBox = null;
	private JLabel bobNameLabel = null;
	private JComboBox bobNameComboBox = null;
	private JLabel dbNameLabel = null;
	private JComboBox dbNameComboBox = null;
	private JLabel tableNameLabel = null;
	private JComboBox tableNameComboBox = null;
	private JLabel keyTypeLabel = null;
	private JTextField keyTypeTextField = null;
	private JLabel tableKeyLabel = null;
	private JTextField tableKeyTextField = null;
	private JButton delButton = null;


	/**
	 * Creates the panel; the UI is only built when the network link is available.
	 */
	public DBLPanel(BaseFrame frame, boolean modify) {
		super();
		this._baseFrame = frame;
		this.modify=modify;
		try{
			linuxSocket = PicGlobals.getLinuxSocket();
		}
		catch(Exception e){
			String message_netErr = "网络连接异常，可能无法向数据库查询";
			System.out.println(message_netErr);
			JOptionPane.showMessageDialog(frame, 
					message_netErr, "错误", JOptionPane.INFORMATION_MESSAGE); 
			netLinkOk = false; 
		}
		// With no link the panel is left empty rather than half built, because the combo box lists
		// depend on database queries.
		if(netLinkOk){
			try {
				initialize();
				// Must run after initialize, since it selects items in combo boxes that initialize
				// creates; each selection fires the listeners that refill the next list.
				initByClipboard();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(358, 217));
		this.add(getContentPanel(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());
			// The database-type row sits under the attribute grid, which takes the remaining
			// space.
			contentPanel.add(getDatabaseTypePanel(), BorderLayout.SOUTH);
			contentPanel.add(getInfoPanel(), BorderLayout.CENTER);
		}
		return contentPanel;
	}

	/**
	 * This method initializes databaseTypePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getDatabaseTypePanel() {
		if (databaseTypePanel == null) {
			databaseTypePanel = new JPanel();
			// The group makes the two radio buttons exclusive; with the relational option
			// disabled, the real-time option stays selected.
			ButtonGroup group = new ButtonGroup();
			databaseTypePanel.setLayout(new FlowLayout());
			databaseTypePanel.add(getRtdbRadioButton(), null);
			databaseTypePanel.add(getRdbRadioButton(), null);
			databaseTypePanel.add(getDelButton(), null);
			group.add(getRtdbRadioButton());
			group.add(getRdbRadioButton());
		}
		return databaseTypePanel;
	}

	/**
	 * This method initializes rtdbRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getRtdbRadioButton() {
		if (rtdbRadioButton == null) {
			rtdbRadioButton = new JRadioButton();
			rtdbRadioButton.setSelected(true);
			rtdbRadioButton.setText("实时数据库");
		}
		return rtdbRadioButton;
	}

	/**
	 * This method initializes rdbRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getRdbRadioButton() {
		if (rdbRadioButton == null) {
			rdbRadioButton = new JRadioButton();
			rdbRadioButton.setEnabled(false);
			rdbRadioButton.setText("关系数据库");
		}
		return rdbRadioButton;
	}
	
	private JButton getDelButton(){
		if(delButton == null){
			delButton = new JButton();
			delButton.setText("删除数据链接");
			// Delete is enabled only in modify mode and only when the figure layer holds no
			// elements; otherwise it stays disabled.
			ArrayList figlist = _baseFrame.getDrawPanel().getManager()
			.getLayManager().getFigLay().getFigElements();
			if(!modify)
				delButton.setEnabled(false);
			else if(figlist.isEmpty())
				delButton.setEnabled(true);
			else
				delButton.setEnabled(false);
			
			delButton.addActionListener(new ActionListener() {

				// Empties the record list of the figure layer's linkage in place; the linkage
				// object itself stays attached.
				public void actionPerformed(ActionEvent e) {
					_baseFrame.getDrawPanel().getManager().getLayManager()
					.getFigLay().getDBLinkage().getDBRecordlinkageList().clear();
				}

			});
		}
		return delButton;
	}

	/**
	 * This method initializes infoPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getInfoPanel() {
		if (infoPanel == null) {
			tableKeyLabel = new JLabel();
			tableKeyLabel.setText("表名关键字：");
			tableKeyLabel.setHorizontalAlignment(SwingConstants.CENTER);
			keyTypeLabel = new JLabel();
			keyTypeLabel.setText("关键字类型：");
			keyTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);
			tableNameLabel = new JLabel();
			tableNameLabel.setText("表名：");
			tableNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
			dbNameLabel = new JLabel();
			dbNameLabel.setText("数据库名：");
			dbNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
			bobNameLabel = new JLabel();
			bobNameLabel.setText("BOB模板名：");
			bobNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
			sysNameLabel = new JLabel();
			sysNameLabel.setText("系统名：");
			sysNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
			// Six rows of two columns, filled row by row in add order, so each label sits to the
			// left of its field.
			GridLayout layout = new GridLayout();
			layout.setColumns(2);
			layout.setRows(6);
			layout.setHgap(3);
			layout.setVgap(3);
			infoPanel = new JPanel();
			infoPanel.setBorder(BorderFactory.createTitledBorder(null, "数据库属性", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			infoPanel.setLayout(layout);
			infoPanel.add(sysNameLabel, null);
			infoPanel.add(getSysNameComboBox(), null);
			infoPanel.add(bobNameLabel, null);
			infoPanel.add(getBobNameComboBox(), null);
			infoPanel.add(dbNameLabel, null);
			infoPanel.add(getDbNameComboBox(), null);
			infoPanel.add(tableNameLabel, null);
			infoPanel.add(getTableNameComboBox(), null);
			infoPanel.add(tableKeyLabel, null);
			infoPanel.add(getTableKeyTextField(), null);
			infoPanel.add(keyTypeLabel, null);
			infoPanel.add(getKeyTypeTextField(), null);
		}
		return infoPanel;
	}

	/**
	 * This method initializes sysNameComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getSysNameComboBox() {
        if (sysNameComboBox == null) {
        	sysNameComboBox = new JComboBox();
        	sysNameComboBox.setEditable(true);
			// Each row returned is itself a Vector, and only its first column is shown as an item.
			Vector allSysName = DBTool.getAllSystemName();//显示出所有系统名
			for(int i=0;i<allSysName.size();i++){
				Vector temp = (Vector)allSysName.get(i);
				sysNameComboBox.addItem(temp.firstElement());
			}
			// Items are added before any listener is registered, so the automatic selection of the
			// first item does not call refreshBobName while bobNameComboBox is still null.
			sysNameComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
					// The list is cleared only if it has a selection, and refreshBobName appends
					// to it; clearing first stops BOB names from the previous system from staying
					// in the list.
					if (ie.getStateChange() == ItemEvent.SELECTED) {
						sysName = sysNameComboBox.getSelectedItem().toString();
						if(bobNameComboBox.getSelectedItem()!= null){
							bobNameComboBox.removeAllItems();
						}
						refreshBobName();
					}
				}
			}); 
			// Unlike the item listener, this path calls refreshBobName without clearing the BOB
			// list first.
			sysNameComboBox.addPropertyChangeListener(new PropertyChangeListener(){
				public void propertyChange(PropertyChangeEvent evt) {
					if(sysNameComboBox.getSelectedItem() != null)
						sysName = sysNameComboBox.getSelectedItem().toString();
					refreshBobName();
				}
			});	
		}
		return sysNameComboBox;
	}
	
	/**
	 * Only appends the first column of each row for the current sysName. The caller is responsible
	 * for clearing old entries.
	 */
	private void refreshBobName(){
		Vector allBOBName = DBTool.getAllBOBName(sysName);//显示出所有BOB名
		for(int i=0;i<allBOBName.size();i++){
			Vector temp = (Vector)allBOBName.get(i);
			bobNameComboBox.addItem(temp.firstElement());
		}
	}

	/**
	 * This method initializes bobNameComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getBobNameComboBox() {
		if (bobNameComboBox == null) {
			bobNameComboBox = new JComboBox();
			bobNameComboBox.setEditable(true);
			bobNameComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
					if (ie.getStateChange() == ItemEvent.SELECTED) {
						// Records the choice and replaces the database list with the databases for
						// the current sysName and this BOB name.
						bobName = bobNameComboBox.getSelectedItem().toString();
						if(dbNameComboBox.getSelectedItem()!= null){
							dbNameComboBox.removeAllItems();
						}
						refreshDbName();
					}
				}
			});
			bobNameComboBox.addPropertyChangeListener(new PropertyChangeListener(){
				public void propertyChange(PropertyChangeEvent evt) {
					if(bobNameComboBox.getSelectedItem()!= null){
						bobName = bobNameComboBox.getSelectedItem().toString();
					}
					refreshDbName();
				}
			});
		}
		return bobNameComboBox;
	}
	/**
	 * An empty result returns early and leaves the list untouched. Otherwise each row's first
	 * column is appended, and dbName takes the first row's value: rows [["A"],["B"]] give items A
	 * and B with dbName "A". This sets a database even if the user never picks one.
	 */
	protected void refreshDbName(){
		Vector allDBName = DBTool.getAllDBName(sysName, bobName);//显示出所有数据库名
		if (allDBName.size() == 0)
			return;
		for (int i = 0; i < allDBName.size(); i++) {
			Vector temp = (Vector) allDBName.elementAt(i);
			dbNameComboBox.addItem(temp.elementAt(0).toString());
			if (i == 0) {
				this.dbName = temp.elementAt(0).toString();
			}
		}
	}

	/**
	 * This method initializes dbNameComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getDbNameComboBox() {
		if (dbNameComboBox == null) {
			dbNameComboBox = new JComboBox();
			dbNameComboBox.setEditable(true);
			// Text composed through an input method in the editor becomes dbName directly, and the
			// table list is reloaded for it.
			dbNameComboBox.addInputMethodListener(new InputMethodListener() {
				public void caretPositionChanged(InputMethodEvent arg0) {
				}

				public void inputMethodTextChanged(InputMethodEvent arg0) {
					dbName = dbNameComboBox.getEditor().getItem().toString();
					if (tableNameComboBox.getSelectedItem() != null) {
						tableNameComboBox.removeAllItems();
					}
					refreshTableName();
				}
			});
		// A selected database replaces the table list with the tables of that database.
		dbNameComboBox.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				if (e.getStateChange() == ItemEvent.SELECTED){
					dbName = dbNameComboBox.getSelectedItem().toString();
					if (tableNameComboBox.getSelectedItem() != null) {
						tableNameComboBox.removeAllItems();
					}

					refreshTableName();
				}				
				}
		});
		dbNameComboBox.addPropertyChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
					if (dbNameComboBox.getSelectedItem() != null)
						dbName = dbNameComboBox.getSelectedItem().toString();

					refreshTableName();
				}
		});
		}
		return dbNameComboBox;
	}

	/**
	 * Queries the socket with the current dbName. If the query throws, a warning is shown and the
	 * table list keeps its existing items.
	 */
	protected void refreshTableName() {
		Vector vector_tableName = null;
		try{
			vector_tableName = linuxSocket.getRTDBTableName(dbName);
		}
		catch(Exception e){
			this._baseFrame.showWarning("网络连接异常，可能无法向数据库查询");
			return ;
		}
		for (int i = 0; i < vector_tableName.size(); i++) {
			// Each element is cast to String, so the socket must return table names as strings.
			tableNameComboBox.addItem((String) vector_tableName.elementAt(i));
		}
	}

	/**
	 * This method initializes tableNameComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getTableNameComboBox() {
		if (tableNameComboBox == null) {
			tableNameComboBox = new JComboBox();
			tableNameComboBox.setEditable(true);
			// The table box ends the cascade: its three listeners only update tableName and load
			// nothing further.
			tableNameComboBox.addInputMethodListener(new InputMethodListener() {
				public void caretPositionChanged(InputMethodEvent arg0) {
				}
				public void inputMethodTextChanged(InputMethodEvent arg0) {
					tableName = tableNameComboBox.getEditor().getItem().toString();
				}
			});
			tableNameComboBox.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e){
					if (e.getStateChange() == ItemEvent.SELECTED){
						tableName = tableNameComboBox.getSelectedItem().toString();
					}
				}
			});
			tableNameComboBox.addPropertyChangeListener(new PropertyChangeListener(){
				public void propertyChange(PropertyChangeEvent evt) {
					if (tableNameComboBox.getSelectedItem() != null) {
						tableName = tableNameComboBox.getSelectedItem().toString();
					}
				}
			});
		}
		return tableNameComboBox;
	}
	
	/**
	 * Shows the first element returned for the given database and table as the key text; confirm
	 * later reads that text as the record name.
	 */
	private void getTableKey(String dbName, String tableName){
		Vector vector_tableKey = null;
		try{
			vector_tableKey = linuxSocket.getRTDBTableKey(dbName, tableName);
		}
		catch(Exception e){
			e.printStackTrace(); 
		}
		String Pattern = vector_tableKey.get(0).toString();
		tableKeyTextField.setText(Pattern);
	}
	
	/**
	 * Parses the first returned element as a type code and shows the matching name: "5" selects
	 * keyType[4], "Int". A code of 0 or above 9 throws ArrayIndexOutOfBoundsException.
	 */
	void getTableKeyType(String dbName, String tableName, String keyName){
		Vector vector_tableKeyType=null;
		try{
			vector_tableKeyType = linuxSocket.getRTDBTableKeyType(dbName, tableName, keyName);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		int temp = Integer.parseInt(vector_tableKeyType.get(0).toString());
		keyTypeTextField.setText(keyType[temp-1]);
	}

	/**
	 * This method initializes keyTypeTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getKeyTypeTextField() {
		if (keyTypeTextField == null) {
			keyTypeTextField = new JTextField();
			keyTypeTextField.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return keyTypeTextField;
	}

	/**
	 * This method initializes tableKeyTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTableKeyTextField() {
		if (tableKeyTextField == null) {
			tableKeyTextField = new JTextField();
			tableKeyTextField.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return tableKeyTextField;
	}
	
	/**
	 * Restores the names saved by the last confirm, in cascade order, so that each list is filled
	 * before its value is chosen. The boxes are editable, so a saved name that is missing from a
	 * list is still shown as the selection. Null entries are skipped.
	 */
	private void initByClipboard(){
		if (ApplicationClipboard.SysName!= null)
			sysNameComboBox.setSelectedItem(ApplicationClipboard.SysName);
		if (ApplicationClipboard.BobName!= null)
			bobNameComboBox.setSelectedItem(ApplicationClipboard.BobName);
		if (ApplicationClipboard.DBName!= null)
			dbNameComboBox.setSelectedItem(ApplicationClipboard.DBName);
		if (ApplicationClipboard.TableName!= null)
			tableNameComboBox.setSelectedItem(ApplicationClipboard.TableName);
	}
	
	/**
	 * Null selections are skipped, so the clipboard keeps its older value for any empty box.
	 */
	private void saveClipboard(){
		if (sysNameComboBox.getSelectedItem() != null)
			ApplicationClipboard.SysName = sysNameComboBox.getSelectedItem().toString();
		if (bobNameComboBox.getSelectedItem() != null)
			ApplicationClipboard.BobName = bobNameComboBox.getSelectedItem().toString();
		if (dbNameComboBox.getSelectedItem() != null)
			ApplicationClipboard.DBName = dbNameComboBox.getSelectedItem().toString();
		if (tableNameComboBox.getSelectedItem() != null)
			ApplicationClipboard.TableName = tableNameComboBox.getSelectedItem().toString();
	}
	
	/**
	 * Loads an existing link into the panel: hostName is kept for confirm, and the names are
	 * selected in cascade order. The BOB box is filled from the record's app name, and the
	 * database name comes from the linkage rather than the record.
	 */
	public void init(DBlinkage dblinkage, DBRecordlinkage dbrecordlinkage) {
		
		this.hostName = dbrecordlinkage.getHostName();

		String sysname = dbrecordlinkage.getSysName();
		String Bobname = dbrecordlinkage.getAppName();
		String dbname = dblinkage.getDBName();
		String tablename =dbrecordlinkage.getTableName();
		if (sysname != null)
			this.sysNameComboBox.setSelectedItem(sysname);
		if (Bobname != null)
			this.bobNameComboBox.setSelectedItem(Bobname);
		if (dbname != null)
			this.dbNameComboBox.setSelectedItem(dbname);
		if(tablename != null)
			this.tableNameComboBox.setSelectedItem(tablename);
		
	}

	public String getTitlePanelContent() {
		if (modify)
			return "修改图形对象的数据库链接";
		else
			return "向图形对象添加数据库链接";
	}

	@Override
	public String getTitlePanelTitle() {
		
		return "数据库链接";
	}
	
	/**
	 * Add mode builds a new linkage that holds one record, attaches it to the figure layer, and
	 * then marks it as object type 0. Modify mode edits the first record of the manager's linkage
	 * in place, so that record must already exist, and it leaves the record name unchanged. Both
	 * modes look up the app name from the three chosen names and then save the choices to the
	 * clipboard.
	 */
	@Override
	public void confirmActionProformed(ActionEvent evt) {
		super.confirmActionProformed(evt);
		if (!modify) {
			DBRecordlinkage na = new DBRecordlinkage();
			DBlinkage db = new DBlinkage();
			System.out.println("LLLLLLLLLLLLLLLLL");
			System.out
					.println(this.getDbNameComboBox().getSelectedItem());
			db.setDBName(dbName);
			na.setTableName(tableName);
			// In add mode the record name is the table-key text, which stays empty unless
			// getTableKey has filled it.
			na.setRecordName(tableKeyTextField.getText());
			na.setSysName(sysName);
			na.setBobName(bobName);
			na.setAppName(DBTool.getAppNameBySysBobDbName(sysName,bobName,dbName));
			na.setHostName(hostName);
			// A fresh list, so the new linkage holds just this one record.
			db.set_DBRecordlinkageList(new Vector());
			db.get_DBRecordlinkageList().addElement(na);
			this._baseFrame.getDrawPanel().getManager().getLayManager()
					.getFigLay().setDBLinkage(db);
			db.setobjectType((byte) 0);
			this.setVisible(false);
		} else {
			DBlinkage db = this._baseFrame.getDrawPanel().getManager()
					.getDBLinkage();
			//修改
			db.setDBName(dbName);
			// Only the first record is updated; any later records in the list keep their old
			// values.
			DBRecordlinkage na = db.getDBRecordlinkageList().elementAt(0);
			na.setTableName(tableName);
			na.setSysName(sysName);
			na.setBobName(bobName);
			na.setAppName(DBTool.getAppNameBySysBobDbName(sysName,bobName,dbName));
			na.setHostName(hostName);
			this.setVisible(false);
		}
		
		saveClipboard();
		
	}

}
