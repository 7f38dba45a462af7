/*
 * Shows the records of one type under one station id in an editable table and writes changed rows
 * back to the server through ResultFormGdi. Each constructor stores the message vector and frame,
 * then calls init and leafOnClick in that order. init lays out the toolbar and reads the type and
 * id, and leafOnClick queries with them and hands the reply hashtable to showRecordAllProperty.
 * showRecordAllProperty rebuilds the model, the JTable, the row-number table, the renderers and
 * the listeners each time it runs. Edits are tracked in the inherited curRowId list and the
 * curModifyRowId hashtable, both keyed by row number as text; cancel, save and reOrder keep those
 * keys and vCurrentValue in line with the table rows.
 */
package syrilia.picture.picturedataunite;

import java.awt.Color;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import modelmaintain.MainForm;
import modelmaintain.MyFunc;
import modelmaintain.PanelData;
import modelmaintain.infodialog.FindDialog;
import modelmaintain.listener.CellListener;
import modelmaintain.listener.FieldItemListener;
import modelmaintain.model.ReadOnlyTableModel;
import modelmaintain.renderer.CellRenderer;
import modelmaintain.renderer.HeaderCellRenderer;
import modelmaintain.renderer.HeaderRowRenderer;
import modelmaintain.xmlsocket.ResultFormGdi;

public class DataPanelData extends PanelData {

	/**
	 * Element 0 is read as the type and element 1 as the station id in init. Both feed the query
	 * in leafOnClick and the commit in save.
	 */
	Vector vAllPicMsg;
	String sType;
	String sStid;
	/**
	 * Reply of the last query. It is reset to an empty table before each call, so a failed call is
	 * never mistaken for the previous result.
	 */
	Hashtable hNodeMsg;
	DataBaseFrame dataBaseFrame;
	JButton copyButton = new JButton();
	private boolean bControl = false;
	/**
	 * Block copied by Ctrl+C: one Vector of cell strings per selected row, in selection order. It
	 * is replaced on every copy and read by Ctrl+V.
	 */
	private Vector copyData = new Vector();
	/**
	 * Set only by setTableField: the raw rule, the display names from it that matched, and their
	 * column indexes stored as text.
	 */
	String sDataViewRule;
	Vector vFileviewrule;
	Vector vIndex;

	/**
	 * init must run before leafOnClick because the query uses sType and sStid, which init fills.
	 * Any exception is printed and the panel is still built, possibly with an empty table.
	 */
	public DataPanelData(MainForm pFrame, Vector vAllPicMsg, DataBaseFrame dataBaseFrame) {
		super(pFrame);
		this.dataBaseFrame = dataBaseFrame;
		this.vAllPicMsg = vAllPicMsg;
		queryButton.setVisible(false);
		try {
			init();
			leafOnClick();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Runs the same init and query sequence. The dialog argument is not stored anywhere, so
	 * dataBaseFrame keeps its field default.
	 */
	public DataPanelData(MainForm pFrame, Vector vAllPicMsg, DataBaseDialog dataBaseDialog){
		super(pFrame);
		this.dataBaseFrame = dataBaseFrame;
		this.vAllPicMsg = vAllPicMsg;
		queryButton.setVisible(false);
		try {
			init();
			leafOnClick();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Hides the inherited controls this view does not use and places the rest on one toolbar row.
	 * If vAllPicMsg has fewer than two elements, the reads at the end throw, and the constructor
	 * prints the exception.
	 */
	void init() throws Exception {
		jCheckBoxExpanded.setVisible(false);
		jCheckBoxDrag.setVisible(false);
		jButtonPreferred.setVisible(false);
		jButtonDeleteALL.setVisible(false);
		copyButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
			}});
		
		// The delete button is shown only for ANALOG and POINT, matching the two dialogs in
		// jButtonDelete_actionPerformed; a panel built for a DataBaseDialog has no frame and no
		// delete button.
		if(dataBaseFrame!=null && (dataBaseFrame.curType==DataBaseFrame.ANALOG || dataBaseFrame.curType==DataBaseFrame.POINT)){
			this.jButtonDelete.setVisible(true);
			this.jButtonDelete.setBounds(new Rectangle(572, 3, 80, 25));
			this.jButtonDelete.setText("前置点删除");
		}else{
			this.jButtonDelete.setVisible(false);
		}
		jCheckBoxFixed.setVisible(false);
		jLabelMainStatus.setBounds(new Rectangle(10, 3, 200, 26));
		jCheckBoxRow.setBounds(new Rectangle(120, 3, 37, 26));
		jCheckBoxCol.setBounds(new Rectangle(208, 2, 38, 26));
		jButtonUpdate.setBounds(new Rectangle(316, 3, 56, 25));
		jButtonCancel.setBounds(new Rectangle(380, 3, 56, 25));
		jButtonMoreAdd.setBounds(new Rectangle(440, 3, 56, 25));
		jButtonAppend.setBounds(new Rectangle(508, 3, 56, 25));
		jButtonAppend.setText("刷新数据");
		jButtonMoreAdd.setText("过滤");
		jButtonMoreAdd.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));

		jLabelRow.setBounds(new Rectangle(165, 8, 32, 18));
		jLabelCol.setBounds(new Rectangle(251, 7, 24, 18));

		// toString is applied to each element, so the two entries may be of any type, but neither
		// may be null.
		sType = vAllPicMsg.get(0).toString();
		sStid = vAllPicMsg.get(1).toString();

		jLabelMainStatus.setText("提示：" + sStid + "---" + sType);
	}

	/**
	 * Shows only the columns named in the rule and collapses the rest. The rule lists display
	 * names separated by a full-width semicolon. For example, "A；B" with A at index 3 of
	 * vCurrentFieldchname and B absent gives vIndex ["3"], so only column 3 stays visible. An
	 * empty rule hides every column, and a null rule throws at equals.
	 */
	public void setTableField(String rule) {
		sDataViewRule = rule;
		vFileviewrule = new Vector();
		vIndex = new Vector();
		if (!rule.equals("")) {
			String[] sParam = rule.split("；");
			for (int i = 0; i < sParam.length; i++) {
				String sParamCur = sParam[i].toString();
				int n = -1;
				// Names that are not display names are dropped silently. A repeated name adds the
				// same index twice, which is harmless because vIndex is only tested with contains.
				if (vCurrentFieldchname.contains(sParamCur)) {
					n = vCurrentFieldchname.indexOf(sParamCur);
					vIndex.add(n + "");
					vFileviewrule.add(sParamCur);
				}
			}
		}

		for (int i = 0; i < vCurrentFieldtype.size(); i++) {
			if (!vIndex.contains(i + "")) {
				// The minimum width is lowered first because TableColumn clamps the preferred
				// width to the minimum. Without it, a hidden column would keep a sliver of its
				// default minimum.
				dataTable.getColumnModel().getColumn(i).setMinWidth(0);
				dataTable.getColumnModel().getColumn(i).setPreferredWidth(0);
			} else {
				int iWidth = 0;
				String sType = vCurrentFieldtype.elementAt(i).toString().trim();
				// A char[n] column is given n*6+4 pixels with a floor of 50. For example, char[20]
				// gives 124, char[5] gives 34 and is raised to 50, and an unparsable length gives
				// 50.
				if (sType.startsWith("char[")) {
					int iStart = sType.indexOf("[");
					int iEnd = sType.indexOf("]");
					int iLength = -1;
					try {
						iLength = Integer.parseInt(sType.substring(iStart + 1,
								iEnd).trim());
						iLength = iLength * 6 + 4;
					} catch (NumberFormatException nfe) {
						iLength = 50;
					}
					iWidth = (iLength > 50) ? iLength : 50;
				} else if (sType.startsWith("mask[")) {
					iWidth = 94;

					HeaderCellRenderer hcr = new HeaderCellRenderer(new Color(
							150, 50, 0), "arrow.gif");
					dataTable.getColumnModel().getColumn(i).setHeaderRenderer(
							hcr);
					if (i != 0) {
						bIcon = true;
					}
				} else if (sType.equals("int")) {
					iWidth = 60;
				} else if (sType.equals("float")) {
					iWidth = 80;
				} else {
					iWidth = 90;
				}
				dataTable.getColumnModel().getColumn(i).setPreferredWidth(iWidth);
			}
		}
		dataTable.repaint();
	}

	/**
	 * Keeps only the rows whose "flags" cell equals type and redisplays them. If there is no
	 * "flags" field, the index is -1 and every getValueAt throws and is skipped, so nothing
	 * matches and the views are emptied.
	 */
	public void filtrate(String type) {
		Vector vType = new Vector();
		String sCurType = "";
		int iStyleNo = vCurrentFieldname.indexOf("flags");
		for (int r = 0, length = 0, x = tmMain.getRowCount(); r < x; r++) {
			try {
				sCurType = tmMain.getValueAt(r, iStyleNo).toString().trim();
			} catch (Exception e) {
				continue;
			}
			if (!type.equals(sCurType)) {
			} else {
				Vector v = new Vector();
				// The model row is read by position, so cell j is stored under vCurrentFieldname
				// j. This assumes the model columns are in field-name order, which
				// showRecordAllProperty sets up.
				v = tmMain.getDataVector().get(r);
				vType.add(v);
			}
		}
		if (vType != null && vType.size() != 0) {
			// The matching rows replace the "value" entry of the hashtable that getHCurrentResult
			// returns. That hashtable then goes through the full rebuild, so a later filter starts
			// from the already filtered rows.
			Hashtable htValue = getHCurrentResult();
			Vector vValue = new Vector();
			Vector vFieldName = vCurrentFieldname;
			for (int i = 0; i < vType.size(); i++) {
				Hashtable ht = new Hashtable();
				Vector v = (Vector) vType.get(i);
				for (int j = 0; j < vFieldName.size(); j++) {
					String sFieldName = vFieldName.elementAt(j).toString()
							.trim();
					String sFieldValue = v.get(j).toString().trim();
					ht.put(sFieldName, sFieldValue);
				}
				vValue.add(ht);
			}
			htValue.put("value", vValue);
			showRecordAllProperty(htValue);
		} else {
			// When nothing matches, both the data view and the row-number view are emptied instead
			// of showing a stale table.
			jScrollPaneTable.getViewport().setView(null);
			jScrollPaneHeader.getViewport().setView(null);
			jScrollPaneTable.updateUI();
		}
	}

	/**
	 * Asks the server for the children of the station id under sType. Header "result" equal to "1"
	 * marks a failure: the error code and description are shown and the table viewport is cleared.
	 * Any other reply is displayed.
	 */
	public void leafOnClick() {
		hNodeMsg = new Hashtable();

		try {
			hNodeMsg = ResultFormGdi.getChildrenAllMsg(
					"common", sType, "st", sStid);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (hNodeMsg == null || hNodeMsg.isEmpty()) {
			return;
		}
		// A non-empty reply is expected to carry a "header" table with a "result" entry. If either
		// is missing, a NullPointerException is thrown here.
		Hashtable ht = (Hashtable) hNodeMsg.get("header");
		if ((ht.get("result").toString().trim()).equals("1")) {
			System.out.println("系统提示：查询数据出错！");

			JOptionPane.showMessageDialog(this, new String[] {
					"结果：错误",
					"代码：" + (ht.get("errorcode").toString().trim()),
					"原因：" + (ht.get("errordescr").toString().trim()) },
					"系统提示", JOptionPane.WARNING_MESSAGE);

			jScrollPaneTable.getViewport().removeAll();
			return;
		}
		showRecordAllProperty(hNodeMsg);
	}

	/**
	 * Rebuilds the whole view from a reply hashtable. It reads the keys fieldname, fieldchname,
	 * fieldtype, isnull, iftable, maskbyte, item, fieldcode, relavalue, defaultvalue, ispreferred,
	 * value and header. The per-field vectors are indexed in parallel, so position i in each
	 * describes column i. Each call creates a new model, a new JTable and new listeners, and
	 * clears the edit markers.
	 */
	public void showRecordAllProperty(Hashtable hCurrentResult) {
		jTabbedPane1.add(jPanelMain, "属性");

		// 初始化
		Vector tbutname = new Vector();
		tbutname.add("1");
		tbutname.add("2");
		tbutname.add("4");
		tbutname.add("5");
		
		setOperationButtons(tbutname);

		jCheckBoxRow.setSelected(true);
		jCheckBoxCol.setSelected(true);

		iOldRow = -1;
		bIcon = false;

		this.hCurrentResult = hCurrentResult;
		// 输出测试各个元素
		Enumeration rE = hCurrentResult.keys();
		for (Enumeration e = hCurrentResult.elements(); e.hasMoreElements();) {
			Object o = e.nextElement();
			String s = (String) rE.nextElement();
			if (o instanceof Vector) {
				if (!s.equals("value")) {
					System.out.println(s + ": " + (Vector) o);
				}
			} else if (o instanceof Hashtable) {
				System.out.println(s + ": " + (Hashtable) o);
			} else {
				System.out.println(s + ": " + (String) o);
			}
		}

		Vector vChangeField = (Vector) hCurrentResult.get("fieldname");
		Vector vTableMsg = (Vector) hCurrentResult.get("iftable");
		Vector vIspreferred = (Vector) hCurrentResult.get("ispreferred");
		Vector vHeadItem = (Vector) hCurrentResult.get("fieldchname");
		vCurrentIspreferred = vIspreferred;
		vCurrentDefaultvalue = (Vector) hCurrentResult.get("defaultvalue");
		vCurrentFieldname = (Vector) hCurrentResult.get("fieldname");
		vCurrentFieldchname = (Vector) hCurrentResult.get("fieldchname");
		vCurrentFieldtype = (Vector) hCurrentResult.get("fieldtype");
		vCurrentIsnull = (Vector) hCurrentResult.get("isnull");
		vCurrentIftable = (Vector) hCurrentResult.get("iftable");
		vCurrentMaskbyte = (Vector) hCurrentResult.get("maskbyte");
		Vector vItem = (Vector) hCurrentResult.get("item");
		vCurrentFieldCode = (Vector) hCurrentResult.get("fieldcode");
		vCurrentFieldRelaValue = (Vector) hCurrentResult.get("relavalue");
		// With more than two fields, the fixed-column option is offered unticked and the view
		// divider is placed at 50 pixels. Otherwise initDataView sets the view up instead.
		if (vCurrentFieldname.size() > 2) {
			jCheckBoxFixed.setEnabled(true);
			jCheckBoxFixed.setSelected(false);
			jSplitPaneView.setDividerLocation(50);
		} else {
			initDataView();
		}

		Vector vMaskOrIndex = (Vector) hCurrentResult.get("isnull");
		vCurrentValue = (Vector) hCurrentResult.get("value");
		hCurrentHeader = (Hashtable) hCurrentResult.get("header");
		Vector vMaskbyte = (Vector) hCurrentResult.get("maskbyte");
		// The first record becomes hCurrentValue. When the value list is empty or missing,
		// elementAt throws and the previous hCurrentValue is emptied instead.
		try{
			hCurrentValue = (Hashtable) vCurrentValue.elementAt(0);
		}catch(Exception e){
			hCurrentValue.clear();
		}
		
		// The key column defaults to index 0 when keyname matches no field. The found index is
		// also copied into the static MyFunc.iKeyField, which is shared beyond this panel.
		String sKeyName = hCurrentHeader.get("keyname").toString().trim();

		int iKeyField = 0;

		for (int i = 0; i < vChangeField.size(); i++) {
			String sFieldNameCur = vChangeField.elementAt(i).toString().trim();
			if (sFieldNameCur.equals(sKeyName)) {
				iKeyField = i;
				MyFunc.iKeyField = i;
				break;
			}
		}

		tmMain = new ReadOnlyTableModel("Leaf", vMaskOrIndex);

		// An empty vector prints as "[]", so this test gives zero rows both for an empty list and
		// for a missing one.
		if (vCurrentValue != null && !(vCurrentValue.toString().trim().equals("[]"))) {
			tmMain.setRowCount(vCurrentValue.size());
		} else {
			tmMain.setRowCount(0);
		}

		tmMain.setColumnCount(vHeadItem.size());
		tmMain.setColumnIdentifiers(vHeadItem);
		dataTable = new JTable(tmMain);

		dataTable.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		dataTable.setRowHeight(20);
		dataTable.setSelectionForeground(Color.white);
		dataTable.getTableHeader().setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		dataTable.getTableHeader().setReorderingAllowed(false);
		jScrollPaneTable.getViewport().removeAll();
		jScrollPaneTable.getViewport().add(dataTable);
		
		// doClick flips the column box ticked just above and fires its inherited handler against
		// the table that now exists.
		jCheckBoxCol.doClick();
		

		// 把需要红色显示的列设置成红色
		CellRenderer cr1 = new CellRenderer(Color.red,new Color(236,233,216), 2);
		dataTable.getColumnModel().getColumn(iKeyField).setCellRenderer(cr1);
		// Resizing is turned off so the preferred widths set later by setTableHeaderWidth hold and
		// a horizontal scroll bar appears instead of squeezed columns.
		dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		if (dataTable != null) {
			FieldItemListener field = new FieldItemListener();
			field.addListenTo(dataTable);
			field.getItem(vItem);
		}

		if (dataTable != null) {
			CellListener cell = new CellListener();
			cell.addListenTo(dataTable);
			cell.getMask(vMaskbyte);
		}

		// Each data column gets a background chosen by the current type, and each header a
		// background chosen by its RTU group. Header icons are picked in this priority: key
		// column, then a non-null iftable entry, then a non-null item entry, then none. The two
		// middle cases also raise bIcon.
		for (int iCount = 0; iCount < vChangeField.size(); iCount++) {
			String sField = (String) vChangeField.get(iCount);
			//Use the method "getRtuBackgroundColor" to get color
			Color ct = getRtuBackgroundColor(sField);
			Color cf = this.getTypeBackgroundColor(sField);

			
			HeaderCellRenderer hcr1 = new HeaderCellRenderer(Color.BLACK, ct,"key.gif");
			HeaderCellRenderer hcr2 = new HeaderCellRenderer(Color.BLACK, ct,"goto.gif");
			HeaderCellRenderer hcr3 = new HeaderCellRenderer(Color.BLACK, ct,"arrow.gif");
			HeaderCellRenderer hcr4 = new HeaderCellRenderer(Color.BLACK, ct,"");
			DataCellRenderer dcr = new DataCellRenderer(Color.BLACK,cf);
			dataTable.getColumnModel().getColumn(iCount).setCellRenderer(dcr);

			if (iCount == iKeyField) {
				dataTable.getColumnModel().getColumn(iCount).setHeaderRenderer(hcr1);
			} else if (vTableMsg.elementAt(iCount) != null) {
				dataTable.getColumnModel().getColumn(iCount).setHeaderRenderer(hcr2);
				bIcon = true;
			} else if (vItem.elementAt(iCount) != null) {
				dataTable.getColumnModel().getColumn(iCount).setHeaderRenderer(hcr3);
				bIcon = true;
			} else {
				dataTable.getColumnModel().getColumn(iCount).setHeaderRenderer(hcr4);
			}

		}
		DefaultTableCellRenderer cr = new DefaultTableCellRenderer();
		cr.setForeground(Color.blue);
		cr.setBackground(new java.awt.Color(0, 255, 0));
		cr.setFont(new java.awt.Font("宋体", java.awt.Font.BOLD, 12));

		DefaultTableCellRenderer cr2 = new DefaultTableCellRenderer();
		cr2.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		cr2.setForeground(Color.blue);

		String sValue = "";
		// Records are copied cell by cell from their hashtables. A field missing from a record
		// shows as "null" in the key column and as blank elsewhere.
		curRowId.clear();
		if (vCurrentValue != null && !(vCurrentValue.toString().trim().equals("[]"))) {
			for (int i = 0; i < vCurrentValue.size(); i++) {
				Hashtable htCurRecord = (Hashtable) vCurrentValue.elementAt(i);
				for (int j = 0; j < vChangeField.size(); j++) {
					String sChangeFiledCur = vChangeField.elementAt(j).toString()
							.trim();
					try {
						sValue = htCurRecord.get(sChangeFiledCur).toString()
								.trim();
					} catch (Exception e) {
						if (j == iKeyField) {
							sValue = "null";
						} else {
							sValue = "";
						}
					}
					dataTable.setValueAt(sValue, i, j);
				}
			}
		}
		jLabelSum.setText("合计：" + (vCurrentValue.size()) + " 条记录。");
		jScrollPaneTable.getViewport().removeAll();
		jScrollPaneTable.getViewport().add(dataTable);
		// The row-number column holds the text "1" to "n" for the n data rows. It has its own
		// model so it can scroll beside the data table without being selectable.
		tmHeader = new ReadOnlyTableModel("Leaf", null);
		tmHeader.setColumnCount(1);
		tmHeader.setRowCount(tmMain.getRowCount());
		Vector vHead = new Vector();
		vHead.add(" ");
		tmHeader.setColumnIdentifiers(vHead);
		for (int i = 1; i <= tmHeader.getRowCount(); i++) {
			tmHeader.setValueAt(i + "", i - 1, 0);
		}
		if (tmHeader.getRowCount() != tmMain.getRowCount()) {
			tmHeader.setValueAt("", tmHeader.getRowCount() - 1, 0);
		}

		headerTable = new JTable(tmHeader);
		HeaderCellRenderer hcr = new HeaderCellRenderer(Color.black, "");
		headerTable.getColumnModel().getColumn(0).setHeaderRenderer(hcr);
		HeaderRowRenderer hrr = new HeaderRowRenderer(Color.black);
		headerTable.getColumnModel().getColumn(0).setCellRenderer(hrr);

		headerTable.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		headerTable.setRowHeight(20);
		headerTable.getTableHeader().setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		headerTable.setBackground(jScrollPaneHeader.getBackground());
		headerTable.getTableHeader().setReorderingAllowed(false);
		headerTable.setCellSelectionEnabled(false);

		jScrollPaneHeader.getViewport().removeAll();
		jScrollPaneHeader.getViewport().add(headerTable);

		jScrollPaneTable.getViewport().addChangeListener(
				new JScrollPaneChangeAdapter(this, this));
		// The divider is placed at the pane's full height with zero size, which hides the lower
		// pane. jSplitPaneData_componentResized keeps it there when the panel is resized.
		int iLocation = new Double(jSplitPaneData.getSize().getHeight())
				.intValue();
		jSplitPaneData.setDividerLocation(iLocation);

		jSplitPaneData.setDividerSize(0);

		// The markers are cleared and the cell listener is attached only after the cells are
		// filled, so the loading writes above never reach the listener.
		curModifyRowId.clear();
		tmMain.addTableModelListener(new TableCellListener(this));
		jLabelRow.setText(String.valueOf(0));
		jLabelCol.setText(String.valueOf(0));
		// The drop receiver is tied to the frame's export panel. setTableHeaderWidth then sets the
		// final column widths from the frame's configured view.
		this.registorDataTableReceiver(dataBaseFrame.getDataPanelExport());
		this.setTableHeaderWidth();//设置表格列的宽度
		
		dataTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				dataTable_keyPressed(e);
			}
		});
		
		// While dragging, the labels show the selected range as 1-based numbers, smallest first.
		// iRow1 and iCol1 hold the maxima and iRow2 and iCol2 the minima. For example, rows 2 to 4
		// give "3~5". With the fixed option ticked the column numbers are shifted by two instead
		// of one.
		dataTable.addMouseMotionListener(new MouseMotionAdapter() {
	        public void mouseDragged(MouseEvent e) {
	        	int[]iRows = dataTable.getSelectedRows();
	        	int[]iCols = dataTable.getSelectedColumns();
	        	int iRow1 = iRows[0];
	        	int iRow2 = iRows[0];
	        	int iCol1 =iCols[0];
	        	int iCol2 =iCols[0];
	        	for(int i=0;i<iRows.length;i++){
	        		iRow1 = Math.max(iRows[i],iRow1);
	        		iRow2 = Math.min(iRows[i],iRow2);
	        	}
	        	for(int i =0;i<iCols.length;i++){
	        		iCol1 = Math.max(iCols[i],iCol1);
	        		iCol2 = Math.min(iCols[i],iCol2);
	        	}

		        jLabelRow.setText(String.valueOf(iRow2+1)+"~"+String.valueOf(iRow1+1));
		        
		        if(jCheckBoxFixed.isSelected()){
		        	jLabelCol.setText(String.valueOf(iCol2+2)+"~"+String.valueOf(iCol1+2));
		        }else{
		        	jLabelCol.setText(String.valueOf(iCol2+1)+"~"+String.valueOf(iCol1+1));
		        }
	         }
	    });

		//修改搜索标志
		if(pFrame.searchFlag == 1){
			pFrame.searchFlag = 0;
		}
		
        //过滤和查找的弹出菜单
        this.dataTable.addMouseListener(new java.awt.event.MouseAdapter(){
            // A right click builds a new popup each time, with filter, find and a sort submenu.
            // The submenu has one entry per configured view column, in configuration order.
            public void mouseClicked(MouseEvent e) {
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                    PopupMenu pmFiltrateAndFind = new PopupMenu();
                    MenuItem mis = new MenuItem();
                    MenuItem mif = new MenuItem();
                    Menu mic = new Menu();
                    mis.setLabel("过滤");
                    mif.setLabel("查找");
                    mic.setLabel("排序");
                    mis.addActionListener(new ActionListener(){
                        public void actionPerformed(ActionEvent e) {
                        	filtrateActionPerformed();
                        }
                    });
                    mif.addActionListener(new ActionListener(){
                        public void actionPerformed(ActionEvent e) {
                        	findActionPerformed();
                        }
                    });
                    
                    Vector vColumnName = getDataTableHeader();
                    for(int i=0;i<vColumnName.size();i++){
                    	MenuItem mi = new MenuItem();
                    	mi.setLabel(vColumnName.elementAt(i).toString().trim());
                    	mi.setEnabled(true);
                    	mic.add(mi);
                    	int position = vCurrentFieldchname.indexOf(vColumnName.elementAt(i).toString().trim());
                    	// The index goes through setPosition, and each listener's field
                    	// initializer reads it back with getPosition when that listener is
                    	// created. Each entry therefore keeps its own column even though the
                    	// shared value changes on the next pass. For example, a name at display
                    	// index 4 sorts column 4 by the type stored at 4.
                    	setPosition(position);
                    	mi.addActionListener(new ActionListener(){
                    		int kk = getPosition();
                            public void actionPerformed(ActionEvent e) {
                            	reOrder(kk,vCurrentFieldtype.elementAt(kk).toString());
                            }
                        });
                    }
                    pmFiltrateAndFind.add(mis);
                    pmFiltrateAndFind.add(mif);
                    pmFiltrateAndFind.add(mic);
                    pmFiltrateAndFind.addSeparator();
                    add(pmFiltrateAndFind);
                    pmFiltrateAndFind.show(dataTable, e.getX(), e.getY());
                }
            }
        });
	}

    /**
     * Ctrl+C copies the selected block into copyData; each cell is cast to String. Ctrl+V writes
     * that block from the lead selected cell rightward and downward and clips at the table edges.
     * For example, a two-by-three block pasted at row 5, column 1 of a six-row, three-column table
     * fills columns 1 and 2 of row 5; the second row falls outside and writes nothing.
     */
    @Override
    public void dataTable_keyPressed(KeyEvent e)
    {
    		    	
    		    //利用Ctrl + C 键实现复制功能
    		    if (e.getKeyCode()==KeyEvent.VK_C && e.isControlDown()){
    		    	this.copyData.clear();
    		    	int[]rows = dataTable.getSelectedRows();
    		    	int[]cols = dataTable.getSelectedColumns();
    		    	for(int i=0;i<rows.length;i++){
    		    		Vector v = new Vector();
    		    		for(int j=0;j<cols.length;j++){
    		    			v.add((String)dataTable.getValueAt(rows[i],cols[j]));
    		    		}
    		    		this.copyData.add(v);
    		    	}   
    		    }
    		    
    		    //利用Ctrl + V 键实现粘贴功能
    	    	if(e.getKeyCode()==KeyEvent.VK_V && e.isControlDown()){
    	    		int selRowNo = dataTable.getSelectedRow();
    	    		int selColNo = dataTable.getSelectedColumn();
    	    		if(selRowNo > -1 && selColNo > -1){
    		    		for(int i=0;i<copyData.size();i++){
    		    			Vector v = (Vector)copyData.get(i);
    		    			int selColNTemp = dataTable.getSelectedColumn();
    		    			for(int j=0;j<v.size();j++){
    		    				String textValue = (String)v.get(j);
    		    				// A cell past the last column ends the current copied row. A row
    		    				// past the end writes nothing, but the outer loop still runs
    		    				// through the remaining copied rows.
    		    				if(selRowNo < dataTable.getRowCount() && selColNTemp < dataTable.getColumnCount()){
    		    					dataTable.setValueAt(textValue, selRowNo, selColNTemp);
    		    					selColNTemp++;
    		    				}else{
    		    					break;
    		    				}
    		    			}
    		    			selRowNo++;
    		    		}
    	    		}
    		    }
    		
		// Up and Down step one row within the table, and Enter on the last row wraps to row 0. The
		// vertical scroll bar is set to row times row height; at the 20-pixel height set earlier,
		// row 10 scrolls to 200.
		int iCurRowNo = dataTable.getSelectedRow();

		if (e.getKeyCode() == KeyEvent.VK_UP) { // 上
			if (iCurRowNo != 0) {
				iCurRowNo = iCurRowNo - 1;
				bSetHigh = true;
			}
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) { // 下
			if (iCurRowNo != dataTable.getRowCount() - 1) {
				iCurRowNo = iCurRowNo + 1;
				bSetHigh = true;
			}
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER) { // 回车
			if (iCurRowNo == dataTable.getRowCount() - 1) {
				iCurRowNo = 0;
			} else {
				iCurRowNo++;
			}
			bSetHigh = true;
		}
		if (bSetHigh) {
			jScrollPaneTable.getVerticalScrollBar().setValue(
					iCurRowNo * dataTable.getRowHeight());
			jLabelRow.setText(String.valueOf(iCurRowNo + 1));
			jLabelCol.setText(String.valueOf(dataTable.getSelectedColumn() + 1));
		}
    }

    /**
     * 查找
     */
    public void findActionPerformed(){
        // The flag keeps a second find dialog from opening while the first is in use. The dialog
        // is modal, so the flag is lowered only after it closes.
        if (bFindDialog) {
            FindDialog dialog = new FindDialog(dataBaseFrame, "查找", true, this);
            dialog.setLocationRelativeTo(dataBaseFrame);
            dialog.show();
            bFindDialog = false;
         }
    }
    
    /**
     * 过滤
     */
    public void filtrateActionPerformed(){
        // The update button is enabled while edits are pending, so filtering is refused until they
        // are saved.
        if (!jButtonUpdate.isEnabled()) {
            if(bPanelDataFiltrate){
            	FiltrateDialog dialog = new FiltrateDialog(pFrame, "属性页面过滤", true, this);
                dialog.setLocationRelativeTo(dataBaseFrame);
                dialog.show();
                bPanelDataFiltrate = false;
            }
        }else{
            JOptionPane.showMessageDialog(pFrame, "请保存后再使用页面属性过滤功能", "系统提示", JOptionPane.WARNING_MESSAGE);
        }
    }
    
    /**
     * Registration failures are swallowed, so the table simply accepts no drops.
     */
    public void registorDataTableReceiver(DataPanelExport dataPanelExport){
    	DataTableCellDrag dataTableCellDrag = new DataTableCellDrag();
    	try{
    		dataTableCellDrag.registorDropReceiver(dataTable,this.vCurrentIsnull,dataPanelExport);
    	}catch(Exception ex){}
    }


	/**
	 * Undoes the selected row. A row listed in curRowId is removed from vCurrentValue and the
	 * model, and the markers below it are renumbered. A row that is only marked modified gets its
	 * cells rewritten from its stored record. The selection then moves to the row above, and the
	 * export panel is told which row came back.
	 */
	protected void jButtonCancel_actionPerformed(ActionEvent e) {
		if(dataTable!=null){
			if(dataTable.getRowCount()>0){
				int rowNum = dataTable.getSelectedRow();
				if (rowNum < 0) {
					JOptionPane.showMessageDialog(this, "错误：没有选取有效的记录行！", "系统提示",
							JOptionPane.WARNING_MESSAGE);
					System.out.println("系统提示：没有选取有效的记录行！");
					return;
				}
				if (curRowId.contains(rowNum + "")) {
					vCurrentValue.remove(rowNum);
					tmMain.removeRow(rowNum);
					setHeaderTableRowId(-1);
					curRowId.remove(rowNum + "");
					reSetCurRows(rowNum);
					if (curModifyRowId.containsKey(rowNum + "")) {
						curModifyRowId.remove(rowNum + "");
					}
					reSetCurModifyRows(rowNum);
				} else {
					if (curModifyRowId.containsKey(rowNum + "")) {
						curModifyRowId.remove(rowNum + "");
						reSetCurModifyRows(rowNum);
						try {
							Hashtable htCurRecord = (Hashtable) vCurrentValue
									.elementAt(rowNum);
							String sValue = "";
							String sFieldNameCur = "";
							for (int i = 0; i < vCurrentFieldname.size(); i++) {
								sFieldNameCur = vCurrentFieldname.elementAt(i)
										.toString().trim();
								sValue = htCurRecord.get(sFieldNameCur)
										.toString().trim();
								dataTable.setValueAt(sValue, rowNum, i);

							}
						} catch (Exception ex) {

						}
					}
				}
				this.jLabelSum.setText("合计：" + (tmMain.getRowCount()) + "条记录。");

				if (tmMain.getRowCount() >= 1) {
					if (rowNum > 0) {
						dataTable.setRowSelectionInterval(rowNum - 1,
								rowNum - 1);
					} else if (rowNum == 0) {
						dataTable.setRowSelectionInterval(rowNum, rowNum);
					}
				}
				// The label shows the old 0-based index. That equals the 1-based number of the row
				// above, which is now selected; cancelling row 3 selects index 2 and shows "3".
				jLabelRow.setText(String.valueOf(rowNum));
				System.err.println(curModifyRowId);
				// With no modifications left there is nothing to save, so the update button is
				// disabled, which also lets filtering run again.
				if (curModifyRowId.size() == 0) {
					jButtonUpdate.setEnabled(false);
				}
				dataBaseFrame.getDataPanelExport().comeBackRecord(rowNum);
			}
			
			return;
		}else{
			JOptionPane.showMessageDialog(this, "错误：没有选取有效的记录行！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			System.out.println("系统提示：没有选取有效的记录行！");
		}

	}
    /**
     * stopEditor commits any cell still being edited, so its value is in the model before
     * validation. save("null") is the first submission. It returns true only when the server
     * reports a code of 3000 or more and the user agrees, and then the same rows are sent again
     * with "confirm".
     */
    public void jButtonUpdate_actionPerformed(ActionEvent e) {
    	this.stopEditor(dataTable);
    	if (!preOperation()){
    		return ;
    	}
    	if(save("null")){
    		save("confirm");
    	}
    }
    /**
     * @param sAckOper 确认操作标志
     */
    private boolean save(String sAckOper) {
		String sFieldValueNew = "";
		
		Vector vValueBody = new Vector();
		Hashtable htValueHead = new Hashtable();
		Hashtable htValueBody = new Hashtable();
		Hashtable hResult = new Hashtable();
    	
    	Vector vValue = new Vector();
    	int iRow = dataTable.getSelectedRow();
		String sParType = this.sType;
		String sParNaming = this.sStid;
		
		
		String sKeyName = hCurrentHeader.get("keyname").toString().trim();
		String sNamingNext = hCurrentHeader.get("naming").toString().trim();
		htValueHead.put("dbname", hCurrentHeader.get("dbname").toString().trim());
		htValueHead.put("tbname", hCurrentHeader.get("tbname").toString().trim());
		htValueHead.put("keyname", hCurrentHeader.get("keyname").toString().trim());

		htValueHead.put("father", hCurrentHeader.get("father").toString().trim());
		htValueHead.put("fid", sParNaming);
		htValueHead.put("naming", hCurrentHeader.get("naming").toString().trim());
		htValueHead.put("recordid", "null");
		htValueHead.put("precordid", "null");
		htValueHead.put("ackoper", sAckOper);

        vValue.add(htValueHead);
		vValueBody.clear();
		htValueBody.clear();

		//检查是否该输入必须输入的字段
		int iRowTemp = 0;
		// Every row in curRowId must pass the required-field check on each field, whether or not
		// it also appears in curModifyRowId.
		for(int n=0;n<curRowId.size();n++){
			iRowTemp = Integer.parseInt(curRowId.get(n).toString().trim());
			for (int j = 0; j < vCurrentFieldname.size(); j++) {
				sFieldValueNew = dataTable.getValueAt(iRowTemp, j).toString().trim();
				//输入合法性
				if(!preIsnullVerify(j,iRowTemp,sFieldValueNew)) return false;
				
			}
		}
		
		// The server's records come back in the order the rows were sent. The success branch pairs
		// them by position with a second walk over the same, unchanged hashtable.
		for (Enumeration e = curModifyRowId.keys(); e.hasMoreElements();) {
			String sRowText = (String) e.nextElement();
			int iRowCur = Integer.parseInt(sRowText);
			iRow = iRowCur;
			for (int i = 0; i < vCurrentFieldname.size(); i++) {
				htValueBody.put("fieldname", vCurrentFieldname.elementAt(i).toString().trim());
				
				try{
					sFieldValueNew = dataTable.getValueAt(iRowCur, i).toString().trim();
				}catch(Exception ex){
					sFieldValueNew = "";
				}
				
				//输入合法性
				if(!preIsnullVerify(i,iRowCur,sFieldValueNew)) return false;
				
				
				htValueBody.put("fieldvalue", sFieldValueNew);

				htValueBody.put("fieldtype", vCurrentFieldtype.elementAt(i).toString().trim());
				htValueBody.put("fieldcode", vCurrentFieldCode.elementAt(i).toString().trim());
				htValueBody.put("relavalue", vCurrentFieldRelaValue.elementAt(i).toString().trim());
				
				//检测值是否为小写并且多字节的英文字符
				if(!isDDHEnglish(false,iRow,i,vCurrentFieldname.elementAt(i).toString().trim(),sFieldValueNew,vCurrentFieldchname,vCurrentFieldname)){
					return false;
				}
				//检测值类型为char是长度是否合理
				if(!isCharLength(false,iRow,i,vCurrentFieldtype.elementAt(i).toString().trim(),sFieldValueNew,vCurrentFieldchname,vCurrentFieldname)){
					return false;
				}
				//检测值类型为float值是否合理
				if(!isFloat(false,iRow,i,vCurrentFieldtype.elementAt(i).toString().trim(),sFieldValueNew,vCurrentFieldchname,vCurrentFieldname)){
					return false;
				}
				//检测int值是否合理
				if(!this.isInt(iRow,i,vCurrentFieldtype.elementAt(i).toString().trim(),sFieldValueNew,(vCurrentFieldchname.get(i)).toString())){
					return false;
				}				
				// A copy is stored because htValueBody is cleared and reused for the next field.
				// The row vector below is copied for the same reason.
				vValueBody.add(new Hashtable(htValueBody));
				htValueBody.clear();
			}
			vValue.add(new Vector(vValueBody));
			vValueBody.clear();
		}
		try {
			hResult = ResultFormGdi.dataCommit2("common",
					"null", "null", sParType, sParNaming, sParNaming, "update",
					vValue, "Leaf", pFrame.getPackageName());
		
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, "错误：系统保存当前行的数据失败！", "系统提示",
					JOptionPane.WARNING_MESSAGE);
			tPrintln("系统提示：系统保存当前行的数据失败！");
			return false;
		}

		if (hResult != null) {
			Hashtable ht0 = (Hashtable) hResult.get("header");
			if ((ht0.get("结果").toString().trim()).equals("失败")) {
				// Codes of 3000 and above are warnings the user may override. For example, code
				// 3005 asks yes or no, and yes returns true so the caller resends. Code 2001 only
				// warns and returns false.
				if (Integer.parseInt(ht0.get("代码").toString().trim())>=3000) {
					int n = JOptionPane.showConfirmDialog(
							this,
							new String[] {
									"代码："
											+ (ht0.get("代码").toString().trim()),
									"原因："
											+ (ht0.get("原因").toString().trim()),
									"您是否进行该操作？" }, "系统提示:", JOptionPane.YES_NO_OPTION);
					if(n==JOptionPane.YES_OPTION){
						return true;
					}else{
						return false;
					}
				} else {
					JOptionPane
							.showMessageDialog(
									this,
									new String[] {
											"代码："
													+ (ht0.get("代码").toString()
															.trim()),
											"原因："
													+ (ht0.get("原因").toString()
															.trim()) },
									"系统提示：", JOptionPane.WARNING_MESSAGE);
					tPrintln("系统提示：系统保存当前行的数据失败！");
					return false;
				}
			} else {// 成功

				tPrintln("系统提示：系统保存当前行的数据成功！");
				// Each modified row is replaced by the server's record: in vCurrentValue, in every
				// table cell, and by dropping its markers. A missing field becomes blank.
				Vector vValue9 = (Vector) hResult.get("value");
				if (vValue9 == null || vValue9.size() == 0) {
					tPrintln("系统提示：没有取到记录！");
					return false;
				}

				int iNewRow = 0;
				for (Enumeration e = curModifyRowId.keys(); e.hasMoreElements();) {
					String sRowText = (String) e.nextElement();
					int iRowCur = Integer.parseInt(sRowText);
					Hashtable htValueCur = (Hashtable) vValue9.elementAt(iNewRow);
					hCurrentValue = htValueCur;
					vCurrentValue.set(iRowCur, hCurrentValue);
					curRowId.remove(iRowCur + "");
					reSetCurRows(iRowCur);
					String sValue = "";
					for (int i = 0; i < vCurrentFieldname.size(); i++) {
						
						try{
							sValue = htValueCur.get(
									vCurrentFieldname.elementAt(i).toString()
											.trim()).toString().trim();
						}catch(Exception ex){
							sValue = "";
						}
						
						dataTable.setValueAt(sValue, iRowCur, i);
					}
					curModifyRowId.remove(iRowCur + "");
					iNewRow++;
				}

				this.jLabelSum.setText("合计：" + (dataTable.getRowCount())
								+ "条记录。");
				// After success all markers are cleared and the export panel's table is emptied. A
				// RuntimeException from that step is ignored.
				curRowId.clear();
				curModifyRowId.clear();
				try{
					dataBaseFrame.getDataPanelExport().getHashtable().clear();
				}catch(RuntimeException ex){
					//ignore
				}
			}
		}
		// The success path also ends here, so a successful commit is never sent a second time.
		return false;
	}

    
    /**
     * Sorts the model rows ascending on one column, in place. Int and mask types compare as
     * integers, with unparsable cells read as 0; all other types compare as trimmed strings. For
     * each position r, any later row smaller than the current minimum is moved up to r. For
     * example, int cells 3,1,2 become 1,3,2 and then 1,2,3.
     */
    public void reOrder(int iStyleNo,String sType){
    	String sFieldValue = "";
    	String sFieldValueOld = "";
    	int iFieldValueInt = 0;
    	int iFieldValueOld = 0;

    	int iIndex = 0;
    	int iRowTem = tmMain.getRowCount();
    	if(sType.startsWith("int") || sType.startsWith("mask")){
    		iIndex = 1;
    	}    	
    	for(int r=0;r<iRowTem;r++){
    		if(iIndex==0){
    			try{
        			sFieldValueOld = tmMain.getValueAt(r, iStyleNo).toString().trim();
        		}catch(Exception e){
        			sFieldValueOld = "";
        		}
    		}else if(iIndex==1){
    			try{
        			iFieldValueOld = Integer.parseInt(tmMain.getValueAt(r, iStyleNo).toString().trim());
        		}catch(Exception e){
        			iFieldValueOld = 0;
        		}
    		}
    		for(int n=r+1;n<iRowTem;n++){
    			if(iIndex ==0){
    				try{
    					sFieldValue = tmMain.getValueAt(n, iStyleNo).toString().trim();
    				}catch(Exception e){
    					sFieldValue = "";
    				}
    				int k =sFieldValue.compareTo(sFieldValueOld);
                    if(k<0){
                    	// moveRow shifts rows r to n-1 down by one, so the comparison value for r
                    	// is replaced by the moved row's value.
                    	tmMain.moveRow(n,n,r);
                    	sFieldValueOld = sFieldValue;
                    	// Modification and new-row markers are keyed by row number as text. After
                    	// a move, key n becomes r and keys r to n-1 shift up by one so they keep
                    	// following the row data.
                    	moveRowMarkers(n, r);
                    }
    			}else if(iIndex==1){
    				try{
        				iFieldValueInt = Integer.parseInt(tmMain.getValueAt(n, iStyleNo).toString().trim());
        			}catch(Exception e){
        				iFieldValueInt = 0;
        			}
        			
        			if(iFieldValueInt<iFieldValueOld){
        				tmMain.moveRow(n,n,r);
        				iFieldValueOld = iFieldValueInt;
            			moveRowMarkers(n, r);
                    }
        		}
    		}
    	}
    }

    /**
     * Maps an old row number to its row after row n moves up to r. For example, with n=5 and r=2,
     * key 5 becomes 2, keys 2 to 4 become 3 to 5, and the others are unchanged.
     */
    private String shiftRowKey(String key, int n, int r) {
    	int k = Integer.parseInt(key.trim());
    	if (k == n) {
    		return r + "";
    	}
    	if (k >= r && k < n) {
    		return (k + 1) + "";
    	}
    	return key;
    }

    /**
     * The hashtable is rebuilt rather than rekeyed in place, because renumbering one key could
     * overwrite another that has not moved yet. vCurrentValue is reordered only when n is within
     * its size.
     */
    private void moveRowMarkers(int n, int r) {
    	Hashtable hNew = new Hashtable();
    	for (Enumeration e = curModifyRowId.keys(); e.hasMoreElements();) {
    		Object k = e.nextElement();
    		hNew.put(shiftRowKey(k.toString(), n, r), curModifyRowId.get(k));
    	}
    	curModifyRowId.clear();
    	curModifyRowId.putAll(hNew);
    	for (int i = 0; i < curRowId.size(); i++) {
    		curRowId.set(i, shiftRowKey(curRowId.get(i).toString(), n, r));
    	}
    	// the stored records that cancel restores from follow their rows too
    	if (vCurrentValue != null && n < vCurrentValue.size()) {
    		vCurrentValue.add(r, vCurrentValue.remove(n));
    	}
    }

    /**
     * Reloads from the server at once when nothing is pending; otherwise only after the user
     * confirms discarding edits. The export panel's table is emptied after the reload, and a
     * RuntimeException there is ignored.
     */
    public void jButtonAppend_actionPerformed(ActionEvent e) {
        if(!jButtonUpdate.isEnabled()){ //没有更改
        	this.leafOnClick();
        	try{
				dataBaseFrame.getDataPanelExport().getHashtable().clear();
			}catch(RuntimeException ex){
				//ignore
			}
        }else{ //进行了更改
        	 int n = JOptionPane.showConfirmDialog(
	                    this,
	                    "编辑的记录尚未保存，您确定取消吗？", "确认",
	                    JOptionPane.YES_NO_OPTION);
	        	if (n == JOptionPane.YES_OPTION) {
	        		this.leafOnClick();
	        		try{
        				dataBaseFrame.getDataPanelExport().getHashtable().clear();
        			}catch(RuntimeException ex){
        				//ignore
        			}
	        	}
        }
        
    }
    /**
     * The toolbar filter button reuses the popup's filter path, including its unsaved-edit check.
     */
    protected void jButtonMoreAdd_actionPerformed(ActionEvent e) {
    	filtrateActionPerformed();
    }

    
    public void jSplitPaneData_componentResized(ComponentEvent e) {
    	int iLocation = 0;
		// Keeps the divider at the bottom after every resize, so the lower pane stays hidden.
		iLocation = new Double(jSplitPaneData.getSize().getHeight()).intValue();
		jSplitPaneData.setDividerLocation(iLocation);
	}

	public Hashtable getHNodeMsg() {
		return hNodeMsg;
	}

	public void setHNodeMsg(Hashtable nodeMsg) {
		hNodeMsg = nodeMsg;
	}
	//设置表格列的宽度
	public void setTableHeaderWidth(){
		// Shows only the columns whose field name is in the frame's configured view. A char[n]
		// column takes the larger of n*6+4 and the display-name length times 20, capped at 330;
		// char[64] with a four-character name gives 388, capped to 330. Other types get the name
		// length times 10 plus 25, so three characters give 55. Both this and setTableField set
		// widths, and whichever runs last decides.
		Vector v = dataBaseFrame.getConMsg().getViewName();
		for(int k=0;k<this.vCurrentFieldtype.size();k++){
			if(v.contains((String)this.vCurrentFieldname.get(k))){
				String sType = this.vCurrentFieldtype.elementAt(k).toString();
				int iWidth = 0;
				if (sType.startsWith("char[")) {
					int iStart = sType.indexOf("[");
					int iEnd = sType.indexOf("]");
					int iLength = -1;
					try {
						iLength = Integer.parseInt(sType.substring(iStart + 1,
								iEnd).trim());
						iLength = iLength * 6 + 4;
					} catch (NumberFormatException nfe) {
						iLength = 50;
					}
					int lenName = this.vCurrentFieldchname.get(k).toString().length();
					int lenTemp = lenName * 20;
					iLength = (iLength>lenTemp)?iLength:lenTemp;
					iWidth = (iLength > 330)?330:iLength;
				} else {
					int lenName = this.vCurrentFieldchname.get(k).toString().length();
					iWidth = lenName*10+25;
				}			
				dataTable.getColumnModel().getColumn(k).setPreferredWidth(iWidth);
			}else{
				dataTable.getColumnModel().getColumn(k).setMinWidth(0);
				dataTable.getColumnModel().getColumn(k).setPreferredWidth(0);
			}
		}
		dataTable.repaint();
	}
	
    /**
     * 给表头中RTU字段赋予背景色
     */
    private Color getRtuBackgroundColor(String sField){
    	// Returns the colour of the first of the four RTU groups whose view lists the field, or
    	// the panel background if none does.
    	Color c = null;
    	ConMsg cm = this.dataBaseFrame.getConMsg();
    	if(cm.getRut1View().contains(sField)){
    		c = ConMsg.RTU1;
    	}else if(cm.getRut2View().contains(sField)){
    		c = ConMsg.RTU2;
    	}else if(cm.getRut3View().contains(sField)){
    		c = ConMsg.RTU3;
    	}else if(cm.getRut4View().contains(sField)){
    		c = ConMsg.RTU4;
    	}else{
    		c = this.getBackground();
    	}
    	return c;
    }
    
    /**
     * 按当前类型给数据列赋予背景色
     */
    private Color getTypeBackgroundColor(String sField){
    	// The colour groups depend on the frame's current type. For a type other than ANALOG,
    	// POINT or PROPNT, c stays null and null is returned.
    	Color c = null;
    	ConMsg cm = this.dataBaseFrame.getConMsg();
    	if(this.dataBaseFrame.getCurType()==DataBaseFrame.ANALOG){
    		if(cm.getUpaiView().contains(sField)){
    			c = ConMsg.UPAI;
    		}else if(cm.getSpView().contains(sField)){
    			c = ConMsg.SP;
    		}else if(cm.getPdView().contains(sField)){
    			c = ConMsg.PD;
    		}else{
    			c = this.getBackground();
    		}
    	}else if(this.dataBaseFrame.getCurType()==DataBaseFrame.POINT){
    		if(cm.getUpdiView().contains(sField)){
    			c = ConMsg.UPDI;
    		}else if(cm.getDcView().contains(sField)){
    			c = ConMsg.DC;
    		}else{
    			c = this.getBackground();
    		}
    	}else if(this.dataBaseFrame.getCurType()==DataBaseFrame.PROPNT){
    		if(cm.getPropntView().contains(sField)){
    			c = ConMsg.PROPNT;
    		}else{
    			c = this.getBackground();
    		}
    	}
    	return c;
    }
    /**
     * 得到配置视图中字段的显示名列表
     */
    public Vector getDataTableHeader(){
    	// Keeps the configured view order, not the table order. Configured names that are not
    	// fields of the current reply are reported on standard error and left out.
    	Vector vRet = new Vector();
    	int index = -1;
    	Vector vViewName =  this.dataBaseFrame.getConMsg().getViewName();
    	for(int i=0;i<vViewName.size();i++){
    		index = this.vCurrentFieldname.indexOf(vViewName.get(i));
    		if(index != (-1)){
    			vRet.add(this.vCurrentFieldchname.get(index));
    		}else{
    			System.err.println("字段: " + vViewName.get(i) + "  配置不合理");
    		}
    	}
    	return vRet;
    }

	/**
	 * Opens the delete dialog for the analog or point type. Other types do nothing, matching init,
	 * which shows this button only for those two.
	 */
	public void jButtonDelete_actionPerformed(ActionEvent e) {
		if(this.dataBaseFrame.curType == DataBaseFrame.ANALOG){
			AnalogDelConDialog adcd = new AnalogDelConDialog(this.dataBaseFrame);
			adcd.setLocationRelativeTo(dataBaseFrame);
			adcd.setVisible(true);
		}else if(this.dataBaseFrame.curType == DataBaseFrame.POINT){
			PointDelConDialog pdcd = new PointDelConDialog(this.dataBaseFrame);
			pdcd.setLocationRelativeTo(dataBaseFrame);
			pdcd.setVisible(true);
		}
	}

}
