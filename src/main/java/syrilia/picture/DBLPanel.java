/*
 * Builds a Swing dialog panel that links the selected drawing figure to a record in a real-time
 * database, creating a new link or editing an existing one depending on the modify flag. The combo
 * boxes form a cascade: choosing a system reloads the BOB templates through DBTool, choosing a
 * template reloads the databases, choosing a database reloads the tables through the socket
 * DataClient, and choosing a table fills the read-only key-field and key-type boxes. The
 * constructor loads this cascade from the first system and then reapplies the selections saved in
 * ApplicationClipboard; for edits, init must then be called with the existing linkage objects
 * before the user confirms. On confirm, the panel writes the selections into linkage objects,
 * looks up the record number of the typed key value, hands that record to the figure as if it had
 * been dragged onto it, and saves the selections back to the clipboard.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import agency.message.base.KeyID;

import context.Context;

import syrilia.PicGlobals;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBTool;
import syrilia.dynamic.DBlinkage;
import syrilia.individuation.ApplicationClipboard;
import syrilia.picture.interaction.DragAndDropManager.FigTarget;

import support.DataClient;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

// 处理数据库对话框
public class DBLPanel extends UIPlainDialogPanel{
	/**
	 * Owning frame; supplies the selected figure, the draw panel whose manager receives new links,
	 * and the warning dialog.
	 */
	BaseFrame _baseFrame;
	
	/**
	 * Key type names indexed by the server's numeric type code minus one, so code 1 is Char and
	 * code 9 is Mask.
	 */
	private final String keyType[] = { "Char", "Time", "Float", "Double",
			"Int", "SmallInt", "TinyInt", "Bit", "Mask" };

	/**
	 * sysName belongs to this instance and keys every BOB and database query made here; hostName
	 * is set only by init.
	 */
	private String sysName = "";
	private String hostName = "";
	/**
	 * These four are static, so every DBLPanel shares them and they keep the last values between
	 * dialogs; the combo listeners and confirm both read and write them.
	 */
	private static String dbName;
	private static String tableName;
	private static String bobName;
	private static String keywordFieldName;
	
	/**
	 * Set only after confirmActionProformed has built or updated a link, so it stays false when
	 * the dialog is cancelled.
	 */
	boolean okButtonClicked = false;
	private boolean modify = false;//标记是否点击 修改数据库链线 按钮
	
	/**
	 * Socket client for table, key and key-type queries; it stays null when
	 * PicGlobals.getLinuxSocket throws.
	 */
	private DataClient m_sockConn; 
	/**
	 * False when the socket could not be obtained, in which case the constructor builds none of
	 * the widgets.
	 */
	boolean nbOk = true;
	
	private DBlinkage oldDBlinage = null; // 此模式旧的数据库链线对象
	private DBRecordlinkage oldDBRecordlinkage = null; // 此模式旧的记录链接对象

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
	private JLabel recordIdLabel = null;
	private JTextField recordIdTextField = null;
	private JLabel keyTypeLabel = null;
	private JTextField keyTypeTextField = null;
	private JLabel tableKeyLabel = null;
	private JTextField tableKeyTextField = null;
	
	private JPanel contentPanel = null;
	
	// 构造函数
	public DBLPanel(BaseFrame baseframe, boolean modify) {
		super();
		_baseFrame = baseframe;
		this.modify = modify;
		
		// A failure here only warns the user; init and confirmActionProformed both use the combos
		// and assume this step succeeded.
		try {
			m_sockConn = PicGlobals.getLinuxSocket();
		} catch (Exception e) {
			String warningMsg = "网络连接异常，可能无法向数据库查询";
			System.out.println(warningMsg);
			JOptionPane.showMessageDialog(baseframe, warningMsg, "错误",
					JOptionPane.INFORMATION_MESSAGE);
			nbOk = false;
		}
		
		if (nbOk) {
			try {
				initialize();
				// 先把模板、库和表的列表逐级填好，剪贴板和已有链接才选得中
				if (sysNameComboBox.getSelectedItem() != null) {
					sysName = sysNameComboBox.getSelectedItem().toString();
					refreshBobName();
				}
				// This must come after the cascade is loaded, because setSelectedItem on an
				// uneditable JComboBox ignores any item that is not already in its list.
				initByClipboard();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
	
	// 主面板初始化
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(358, 219));
		this.add(getContentPanel(), BorderLayout.CENTER);
	}
	
	// 内容面板
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());
			// The database-type buttons sit below the property grid.
			contentPanel.add(getDatabaseTypePanel(), BorderLayout.SOUTH);
			contentPanel.add(getInfoPanel(), BorderLayout.CENTER);
		}
		return contentPanel;
	}

	// 数据库选择面板初始化
	private JPanel getDatabaseTypePanel() {
		if (databaseTypePanel == null) {
			databaseTypePanel = new JPanel();
			ButtonGroup bg = new ButtonGroup();
			databaseTypePanel.setLayout(new FlowLayout());
			databaseTypePanel.add(getRtdbRadioButton(), null);
			databaseTypePanel.add(getRdbRadioButton(), null);
			bg.add(getRtdbRadioButton());
			bg.add(getRdbRadioButton());

		}
		return databaseTypePanel;
	}

	// 实时数据库
	private JRadioButton getRtdbRadioButton() {
		if (rtdbRadioButton == null) {
			rtdbRadioButton = new JRadioButton();
			// Real-time is preselected, and because the relational button is created disabled, the
			// user cannot choose anything else.
			rtdbRadioButton.setSelected(true);
			rtdbRadioButton.setText("实时数据库");
		}
		return rtdbRadioButton;
	}

	// 关系数据库
	private JRadioButton getRdbRadioButton() {
		if (rdbRadioButton == null) {
			rdbRadioButton = new JRadioButton();
			rdbRadioButton.setEnabled(false);
			rdbRadioButton.setText("关系数据库");
		}
		return rdbRadioButton;
	}

	// 信息面板初始化
	private JPanel getInfoPanel() {
		if (infoPanel == null) {
			tableKeyLabel = new JLabel();
			tableKeyLabel.setText("表名关键字：");
			tableKeyLabel.setHorizontalAlignment(SwingConstants.CENTER);
			keyTypeLabel = new JLabel();
			keyTypeLabel.setText("关键字类型：");
			keyTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);
			recordIdLabel = new JLabel();
			recordIdLabel.setText("关键字：");
			recordIdLabel.setHorizontalAlignment(SwingConstants.CENTER);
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
			// Seven label/field pairs in two columns, filled row by row in the order they are
			// added below.
			GridLayout grid1 = new GridLayout();
			grid1.setColumns(2);
			grid1.setRows(7);
			grid1.setHgap(3);
			grid1.setVgap(3);
			infoPanel = new JPanel();
			infoPanel.setBorder(BorderFactory.createTitledBorder(null, "数据库属性",
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
			infoPanel.setLayout(grid1);
			infoPanel.add(sysNameLabel, null);
			infoPanel.add(getSysNameComboBox(), null);
			infoPanel.add(bobNameLabel, null);
			infoPanel.add(getBobNameComboBox(), null);
			infoPanel.add(dbNameLabel, null);
			infoPanel.add(getDbNameComboBox(), null);
			infoPanel.add(tableNameLabel, null);
			infoPanel.add(getTableNameComboBox(), null);
			infoPanel.add(recordIdLabel, null);
			infoPanel.add(getRecordIdTextField(), null);
			infoPanel.add(tableKeyLabel, null);
			infoPanel.add(getTableKeyTextField(), null);
			infoPanel.add(keyTypeLabel, null);
			infoPanel.add(getKeyTypeTextField(), null);
		}
		return infoPanel;
	}

	// 系统名
	private JComboBox getSysNameComboBox() {
		if (sysNameComboBox == null) {
			sysNameComboBox = new JComboBox();
			
			Vector vector_SystemName = null;
			// Each row from DBTool is itself a Vector whose first element is the system name.
			vector_SystemName = DBTool.getAllSystemName();
			for (int i = 0; i < vector_SystemName.size(); i++) {
				Vector vectoreIndex = (Vector) vector_SystemName.get(i);
				sysNameComboBox.addItem(vectoreIndex.firstElement());
			}

			// Listeners are attached only after the list is filled, so the auto-selection of the
			// first system above fires none of them.
			sysNameComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent arg0) {
					if (arg0.getStateChange() == ItemEvent.SELECTED) {
						sysName = sysNameComboBox.getSelectedItem().toString();
						
						// Clearing the BOB list does not fire a SELECTED event, so the BOB
						// listener stays idle until refreshBobName adds and auto-selects the first
						// new template.
						if (bobNameComboBox.getSelectedItem() != null) {
							bobNameComboBox.removeAllItems();
						}
						refreshBobName();
					}
				}
			});
			
			sysNameComboBox.addPropertyChangeListener(new PropertyChangeListener() {

				public void propertyChange(PropertyChangeEvent evt) {
					if (sysNameComboBox.getSelectedItem() != null) {
						sysName = sysNameComboBox.getSelectedItem().toString();
					}
					// This runs on any bound property change of the combo box. It fills the BOB
					// list only while that list is empty.
					if (bobNameComboBox.getItemCount() == 0) {
						refreshBobName();
					}
				}
			});
		}
		return sysNameComboBox;
	}
	
	/**
	 * Appends the templates of the current sysName without clearing the list, so callers empty it
	 * first. Adding to an empty list selects the first template, which fires the BOB SELECTED
	 * listener and loads the databases.
	 */
	private void refreshBobName() {
		Vector vector_BOBName = null;
		vector_BOBName = DBTool.getAllBOBName(sysName);
		for (int i = 0; i < vector_BOBName.size(); i++) {
			Vector vectoreIndex1 = (Vector) vector_BOBName.get(i);
			bobNameComboBox.addItem(vectoreIndex1.firstElement());
		}
	}

	// bob模板名
	private JComboBox getBobNameComboBox() {
		if (bobNameComboBox == null) {
			bobNameComboBox = new JComboBox();
			// Choosing a template stores it in the shared bobName and reloads the databases for
			// that sysName/bobName pair.
			bobNameComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent arg0) {
					if (arg0.getStateChange() == ItemEvent.SELECTED) {
						bobName = bobNameComboBox.getSelectedItem().toString();
						if (dbNameComboBox.getSelectedItem() != null) {
							dbNameComboBox.removeAllItems();
						}
						refreshDbName();
					}
				}
			});
			
			bobNameComboBox.addPropertyChangeListener(new PropertyChangeListener() {

				public void propertyChange(PropertyChangeEvent evt) {
					if (bobNameComboBox.getSelectedItem() != null) {
						bobName = bobNameComboBox.getSelectedItem().toString();
					}
					// This fills the database list only while it is empty, unlike the SELECTED
					// path above.
					if (dbNameComboBox.getItemCount() == 0) {
						refreshDbName();
					}
				}
			});
		}
		return bobNameComboBox;
	}

	// 刷新数据库名
	protected void refreshDbName() {
		// Appends every database name for the current sysName and bobName. On an empty list the
		// first addItem auto-selects that name, so the database listener reloads the tables before
		// the loop ends, and the i == 0 step sets the shared dbName to the same name. An empty
		// result leaves dbName as the previous query left it.
		String dbname = null;
		Vector vector_DBName = null;
		vector_DBName = DBTool.getAllDBName(sysName, bobName);
		
		if (vector_DBName.size() != 0) {
			for (int i = 0; i < vector_DBName.size(); i++) {
				Vector test = (Vector) vector_DBName.elementAt(i);
				dbname = test.elementAt(0).toString();
				dbNameComboBox.addItem(dbname);
				if (i == 0) {
					dbName = dbname;
				}
			}
		}
	}

	// 实时数据库名
	private JComboBox getDbNameComboBox() {
		if (dbNameComboBox == null) {
			dbNameComboBox = new JComboBox();
			
			dbNameComboBox.addInputMethodListener(new InputMethodListener() {

				public void inputMethodTextChanged(InputMethodEvent event) {
					dbName = dbNameComboBox.getInputContext().toString();
					if (tableNameComboBox.getSelectedItem() != null) {
						tableNameComboBox.removeAllItems();
					}
					refreshTableName();
				}

				public void caretPositionChanged(InputMethodEvent arg0) {
				}
			});
			
			// Choosing a database stores it in the shared dbName and reloads its tables; the table
			// list is cleared first because refreshTableName only appends.
			dbNameComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent arg0) {
					if (arg0.getStateChange() == ItemEvent.SELECTED) {
						dbName = dbNameComboBox.getSelectedItem().toString();
						if (tableNameComboBox.getSelectedItem() != null) {
							tableNameComboBox.removeAllItems();
						}
						refreshTableName();
					}
				}
			});
			
			dbNameComboBox.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					if (dbNameComboBox.getSelectedItem() != null) {
						dbName = dbNameComboBox.getSelectedItem().toString();
					}
					// This fills the table list only while it is empty, unlike the SELECTED path
					// above.
					if (tableNameComboBox.getItemCount() == 0) {
						refreshTableName();
					}
				}
			});
		}
		return dbNameComboBox;
	}

	// 刷新数表名
	protected void refreshTableName() {
		// Asks the socket client for the table names of the shared dbName and appends them. If the
		// query throws, the frame shows a warning and the list stays empty after its clearing, so
		// the key and key-type fields keep their old text.
		Vector vector_tableName = null;
		Vector vector_tableName1 = null;
		try {
			vector_tableName = m_sockConn.getRTDBTableName(dbName);
		} catch (Exception e1) {
			_baseFrame.showWarning("网络连接异常，可能无法向数据库查询");
			return;
		}

		for (int i = 0; i < vector_tableName.size(); i++) {
			vector_tableName1 = vector_tableName;
			tableNameComboBox.addItem((String) vector_tableName1.elementAt(i));
		}
	}

	// 表名
	private JComboBox getTableNameComboBox() {
		if (tableNameComboBox == null) {
			tableNameComboBox = new JComboBox();

			tableNameComboBox.addInputMethodListener(new InputMethodListener() {
				public void caretPositionChanged(InputMethodEvent arg0) {
				}

				public void inputMethodTextChanged(InputMethodEvent arg0) {
					tableName = tableNameComboBox.getInputContext().toString();
					getTableKey(dbName, tableName);
					getTableKeyType(dbName, tableName, tableKeyTextField.getText());
				}
			});
			
			// Each table choice runs two socket queries in this order, because the key type is
			// looked up by the field name that getTableKey has just written into
			// tableKeyTextField.
			tableNameComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent arg0) {
					if (arg0.getStateChange() == ItemEvent.SELECTED) {
						tableName = tableNameComboBox.getSelectedItem().toString();
						getTableKey(dbName, tableName);
						getTableKeyType(dbName, tableName, tableKeyTextField.getText());
					}
				}
			});
			
			// Unlike the other property listeners, this one does not check for an empty list: any
			// bound property change while a table is selected repeats both queries.
			tableNameComboBox.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					if (tableNameComboBox.getSelectedItem() != null) {
						tableName = tableNameComboBox.getSelectedItem().toString();

						getTableKey(dbName, tableName);
						getTableKeyType(dbName, tableName,tableKeyTextField.getText());
					}
				}
			});
		}
		return tableNameComboBox;
	}

	// 表关键字
	private void getTableKey(String dbname, String tablename) {
		// Shows the first element returned for dbname/tablename as the key field name. A failed
		// query clears the field, so the key-type query that follows runs with an empty field
		// name.
		Vector vector_tableKey = null;
		try {
			vector_tableKey = m_sockConn.getRTDBTableKey(dbname, tablename);
		} catch (Exception exceptions) {
			exceptions.printStackTrace();
			tableKeyTextField.setText("");
			return;
		}
		tableKeyTextField.setText(vector_tableKey.get(0).toString());
	}

	// 表关键字类型
	void getTableKeyType(String dbname_1, String tablename_1,
			String tableKey_1) {

		// The server returns a numeric type code as the first element, which is parsed and looked
		// up one-based in keyType: a reply of 5 shows Int and 2 shows Time. A failed query clears
		// the type field instead.
		Vector vector_tableKeyType = null;
		try {
			vector_tableKeyType = m_sockConn.getRTDBTableKeyType(dbname_1,
					tablename_1, tableKey_1);
		} catch (Exception exceptions) {
			exceptions.printStackTrace();
			keyTypeTextField.setText("");
			return;
		}
		int tableKeyType = Integer.parseInt(vector_tableKeyType.get(0)
				.toString());
		
		keyTypeTextField.setText(keyType[tableKeyType - 1]);
	}

	// 关键字ID
	private JTextField getRecordIdTextField() {
		if (recordIdTextField == null) {
			recordIdTextField = new JTextField();
		}
		return recordIdTextField;
	}

	private JTextField getKeyTypeTextField() {
		if (keyTypeTextField == null) {
			keyTypeTextField = new JTextField();
			// Read-only, because it is filled only from the server reply in getTableKeyType.
			keyTypeTextField.setEditable(false);
			keyTypeTextField.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return keyTypeTextField;
	}

	// 关键字
	private JTextField getTableKeyTextField() {
		if (tableKeyTextField == null) {
			tableKeyTextField = new JTextField();
			// Read-only: getTableKey writes it, and getTableKeyType and recordIdOf read it.
			tableKeyTextField.setEditable(false);
			tableKeyTextField.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return tableKeyTextField;
	}

	// 初始化剪切板属性
	private void initByClipboard() {
		// Selections are applied from the top down because each accepted setSelectedItem fires a
		// SELECTED event that clears and reloads the next level. A saved name missing from the
		// freshly loaded list is ignored, and that level keeps its default.
		if (ApplicationClipboard.SysName != null) {
			sysNameComboBox.setSelectedItem(ApplicationClipboard.SysName);
		}
		
		if (ApplicationClipboard.BobName != null) {
			bobNameComboBox.setSelectedItem(ApplicationClipboard.BobName);
		}
		
		if (ApplicationClipboard.DBName != null) {
			dbNameComboBox.setSelectedItem(ApplicationClipboard.DBName);
		}

		if (ApplicationClipboard.TableName != null) {
			tableNameComboBox.setSelectedItem(ApplicationClipboard.TableName);
		}
	}

	// 保存剪切板属性
	private void saveClipboard() {
		// Stores display strings, or null for an empty combo, so the next constructor can reselect
		// them; nameOf avoids calling toString on null.
		ApplicationClipboard.SysName = nameOf(sysNameComboBox.getSelectedItem());
		ApplicationClipboard.BobName = nameOf(bobNameComboBox.getSelectedItem());
		ApplicationClipboard.DBName = nameOf(dbNameComboBox.getSelectedItem());
		ApplicationClipboard.TableName = nameOf(tableNameComboBox.getSelectedItem());
	}

	private static String nameOf(Object item) {
		return item == null ? null : item.toString();
	}

	// 初始化
	public void init(DBlinkage oldDBlinage, DBRecordlinkage oldDBRecordlinkage) {
		this.oldDBlinage = oldDBlinage;
		this.oldDBRecordlinkage = oldDBRecordlinkage;
		
		this.hostName = oldDBRecordlinkage.getHostName();

		// These locals shadow the static fields of the same names, so the statics change only
		// through the combo listeners that setSelectedItem fires.
		String sysName = oldDBRecordlinkage.getSysName();      
		// The record linkage keeps no Bob template name (its app name is another thing), so the
		// Bob combo stays on its reloaded default.
        
		String dbName = oldDBlinage.getDBName();
		String tableName = oldDBRecordlinkage.getTableName();
		String keywordFieldName = oldDBRecordlinkage.getKeywordFieldName();
		
		if (sysName != null) {
			// Selecting the system reloads the BOB list with its first template selected and
			// cascades down from there. The database name below is selected only if it appears in
			// that default template's list.
			sysNameComboBox.setSelectedItem(sysName);
		}
		if (dbName != null) {

			dbNameComboBox.setSelectedItem(dbName);
		}
		if (tableName != null) {

			tableNameComboBox.setSelectedItem(tableName);
		}

		if (keywordFieldName != null) {

			// This keyword is the value confirm later looks up in recordIdOf.
			recordIdTextField.setText(keywordFieldName);
		}
	}
	
	/**
	 * 关键字（表关键字段的取值）所指记录的记录号；表中没有这条记录时为 0
	 */
	private int recordIdOf(String keyword) {
		// Opens the real-time database of the app resolved from sysName, bobName and dbName, then
		// reads the rows of tableName whose key field, as shown in tableKeyTextField, equals
		// keyword. The first column of the first row is parsed as a KeyID and its record number
		// returned; no rows or any exception give 0.
		try {
			String handle = DataClient.RTDBOpen(Context.REALTIME,
					DBTool.getAppNameBySysBobDbName(sysName, bobName, dbName), dbName);
			Vector rows = DataClient.RTDBRead(handle, tableName, tableKeyTextField.getText(), keyword);
			return rows.isEmpty() ? 0 : new KeyID(((Vector) rows.get(0)).get(0).toString()).getRecordID();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 链接的记录如同从关键字查询拖到图形上一样交给图形（记录名、描述），保存的 G 文件由此写出 keyid
	 */
	private void dropOnFigure(DBRecordlinkage record) {
		// Does nothing when no record was found or when the selected figure cannot accept drops.
		if (record.getRecordID() == 0 || !(_baseFrame.selectFig instanceof FigTarget))
			return;
		// Builds the same KeyIDData a key search drag would carry: the linkage's table ID, 0 as
		// the short second argument, and the record number.
		KeyIDData data = new KeyIDData(new KeyID(record.getTableID(), (short) 0, record.getRecordID()));
		FigTarget target = (FigTarget) _baseFrame.selectFig;
		// The figure decides whether it accepts this data, and only then is the data applied.
		if (target.checkDragSourceAndTarget(data))
			target.setDragTargetInfo(data);
	}

	// 实现UIPlainDialogPanel
	@Override
	public String getTitlePanelContent() {
		// The constructor's modify flag selects the edit wording or the add wording.
		if(modify)
		return "修改图形对象的数据库链接";
		else return "向图形对象添加数据库链接";
	}

	@Override
	public String getTitlePanelTitle() {
		return "数据库链接";
	}
	
	@Override
	//修改数据库的时候记录到_dblingage和_oldDBRecordlinkage
	public void confirmActionProformed(ActionEvent event) {
		// The base handler runs first; then the current BOB choice and the key text are copied
		// into the shared static fields.
		super.confirmActionProformed(event);
		bobName = bobNameComboBox.getSelectedItem().toString();
		keywordFieldName = recordIdTextField.getText();
		
		// 不修改数据库链接线
			if (!modify) {
				// New-link mode builds a DBlinkage bound to the selected figure's id that holds
				// one record linkage, and registers it with the draw panel's manager. sysName,
				// dbName and tableName are the values the combo listeners last stored.
				DBRecordlinkage dbrc = new DBRecordlinkage();
				DBlinkage dblinkage = new DBlinkage(); // 数据库链接对象
				dbrc.setSysName(sysName);
				dbrc.setBobName(bobName);
				dbrc.setAppName(DBTool.getAppNameBySysBobDbName(sysName, bobName, dbName));
				dbrc.setHostName(hostName);
				dblinkage.setDBName(dbName);                                               
				dblinkage.setId(_baseFrame.selectFig.getId());       
				dbrc.setTableName(tableName);         //表名
				
				// The typed text serves as both keyword field name and record name, and recordIdOf
				// turns it into a record number.
				dbrc.setKeywordFieldName(keywordFieldName);
				
				dbrc.setRecordName(recordIdTextField.getText());//记录名（关键字段取值)
				dbrc.setRecordID(recordIdOf(recordIdTextField.getText()));
				dblinkage.set_DBRecordlinkageList(new Vector());  //初始化 数据库记录链接队列 
				dblinkage.get_DBRecordlinkageList().addElement(dbrc); //添加记录链接
				_baseFrame.getDrawPanel().getManager().addDBLinkage(
						dblinkage); 
				dropOnFigure(dbrc);
				okButtonClicked = true;
			} else {
				// Edit mode updates the objects passed to init in place and registers nothing new,
				// so init must have been called first.
				oldDBlinage.setDBName(dbName);
				oldDBRecordlinkage.setTableName(tableName);
				
				oldDBRecordlinkage.setSysName(sysName);
				oldDBRecordlinkage.setBobName(bobName);
				oldDBRecordlinkage.setAppName(DBTool.getAppNameBySysBobDbName(sysName, bobName, dbName));
				oldDBRecordlinkage.setHostName(hostName);
				oldDBRecordlinkage.setKeywordFieldName(keywordFieldName);
				
				oldDBRecordlinkage.setRecordName(recordIdTextField.getText());
				oldDBRecordlinkage.setRecordID(recordIdOf(recordIdTextField.getText()));
				dropOnFigure(oldDBRecordlinkage);
				okButtonClicked = true;
			}
			// Runs in both modes, so the next dialog opens on these selections.
			saveClipboard();
	}
	
}
