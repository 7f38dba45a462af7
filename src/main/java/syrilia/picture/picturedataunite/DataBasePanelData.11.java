package syrilia.picture.picturedataunite;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import modelmaintain.PanelData;
import modelmaintain.listener.EditorSubTableCellListener;
import modelmaintain.model.ReadOnlyTableModel;
import modelmaintain.renderer.RowCellRenderer;
import modelmaintain.xmlsocket.ResultFormGdi;
import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;
import syrilia.picture.BaseFrame;

/**
 * Property panel for dispatch branch rows: a two-column name/value table with a sub-table for the
 * breaker or disconnector picked in it.
 */
public class DataBasePanelData extends PanelData {
    BaseFrame baseFrame;
    Hashtable hHeader;

    public JTabbedPane jTabbedPane3 = new JTabbedPane();
    String sTbname;  //点击元件属性对话框选择的表名
    private Vector vMaskbyte = new Vector();

    Vector vFieldname;

    protected Vector vIsnullAll;
    /**
     * 通过FigTextbox的parentId查找FigTextbox,用于文本编辑状态的目标元素是文本框时
     *
     * @param parentId String
     * @return FigTextbox
     */
    public FigTextbox findTextBoxByPid(String parentId){
    	for (Fig fig : baseFrame.getDrawPanel().getManager().getAllFigs()) {
    		if(fig instanceof FigTextbox){
    			FigTextbox figText = (FigTextbox)fig;
    			// parentId must not be null, since equals is called on it; a figure whose parent
    			// id is null simply never matches.
    			if(parentId.equals(figText.getParentId())){
    				return figText;
    			}
    		}
    	}
    	// The first matching text box in the order getAllFigs returns wins; with no match the
    	// caller gets null.
    	return null;
    }

  //显示调度支路属性
    public void showDollyBreakerProperty(Hashtable dollybreaker) {
       int iGridNumber5Big = 0;
       Hashtable hConsult = new Hashtable();
       Hashtable hConsult2 = new Hashtable();
       Hashtable hConsult3 = new Hashtable();
       Vector vDefault = new Vector();
       Vector vDefaultvalue = new Vector();
       Vector vFieldname = new Vector();
       Vector vFieldchname = new Vector();
       Vector vFieldtype = new Vector();
       Vector vIsnull = new Vector();
       Vector vPrev_value = new Vector();
       Vector vNext_value = new Vector();
       Vector vIftable = new Vector();
       Vector vReltable = new Vector();
       Hashtable hIsnullDescr = new Hashtable();
       Vector vFieldCode = new Vector();
       Hashtable hCode = new Hashtable();
       Hashtable hValue = new Hashtable();
       Vector vRelaValue = new Vector();
       Hashtable hValue2 = new Hashtable();
       Hashtable header = new Hashtable();
       Vector vButList = new Vector();
       vButList.add("1");
       vButList.add("3");
       vButList.add("4");
       vButtonsState = vButList;
       this.setOperationButtons(vButList);
       this.jButtonPreferred.setEnabled(false);
       this.jCheckBoxRow.setSelected(true);
       this.jCheckBoxCol.setSelected(true);
       this.jCheckBoxExpanded.setEnabled(true);
       this.jCheckBoxExpanded.setLabel("元件");
       this.jCheckBoxDrag.setEnabled(true);
       // doClick rather than setSelected(false), so the drag box's own listeners run when it is
       // cleared.
       if (this.jCheckBoxDrag.isSelected()) {
           this.jCheckBoxDrag.doClick();
       }
       initDataView();
       //初始化子表数据显示
       this.jTabbedPane2.removeAll();
       try{
       this.jTabbedPane2.add(this.jPanelSub, "元件");
       }catch(Exception e){
       }
       // Putting the divider at the full pane height gives all of the split to the top component.
       int iHeight1 = new Double(jSplitPaneData.getSize().getHeight()).intValue();
       jSplitPaneData.setDividerLocation(iHeight1);
       jLabelMainStatus.setText("当前对象：" + getTreeLastPath());
       Hashtable props = dollybreaker;
       // The entries used here must all be present: a missing fieldchname, isnull or
       // dollyBreakerValue throws at the first use.
       vFieldchname = (Vector) props.get("fieldchname");
       vFieldtype = (Vector) props.get("fieldtype");
       vIsnull = (Vector) props.get("isnull");
       vPrev_value = (Vector) props.get("dollyBreakerValue");
       vNext_value = (Vector) props.get("defaultvalue");
       Vector vMask = (Vector) props.get("maskbyte");

       // isnull is copied into vIsnullAll, and that one vector is shared by the table model and
       // the value-column renderer.
       vIsnullAll=new Vector();
       vIsnullAll.addAll(vIsnull);
       this.tm = new ReadOnlyTableModel("Branch", vIsnullAll);
       this.tm.setRowCount(vFieldchname.size());
       this.tm.setColumnCount(2);
       //显示数据
       setDataTableStyle(); //初始化表的总体风格和标题
       int iRow2 = 0;
       int iDefault3 = -1;
       // dollyBreakerValue must have at least as many non-null entries as fieldchname, or this
       // loop throws.
       for (int i = 0; i < vFieldchname.size(); i++) {
           //设定名称列和值列
           this.getDataTable().setValueAt(vFieldchname.elementAt(i).toString().trim(), i, 0);
           this.getDataTable().setValueAt(vPrev_value.get(i).toString().trim(), i, 1);
       }
       RowCellRenderer rowCellRenderer1 = new RowCellRenderer(0, 0,
           this.jScrollPaneTable.getBackground(), null, -1);
       this.getDataTable().getColumnModel().getColumn(0).
           setCellRenderer(rowCellRenderer1);
       RowCellRenderer rowCellRenderer2 = new RowCellRenderer(0, 2,
           this.jScrollPaneTable.getBackground(), vIsnullAll, iDefault3);
       this.getDataTable().getColumnModel().getColumn(1).
           setCellRenderer(rowCellRenderer2);

       //使第一项处于选中状态
       this.getDataTable().setRowSelectionInterval(0, 0);
       jScrollPaneTable.getViewport().removeAll();
       jScrollPaneTable.getViewport().add(getDataTable());
       // The column box was just set to selected, so this click always clears it and fires its
       // listeners.
       this.jCheckBoxCol.doClick();

       // iRow2 is never changed, so the row label always starts at 0.
       jLabelRow.setText(String.valueOf(iRow2));
       jLabelCol.setText(String.valueOf(0));
       //初始化监听器
       getDataTable().addKeyListener(new KeyAdapter() {
           public void keyPressed(KeyEvent e) {
               dataTable_keyPressed(e);
           }

           public void keyReleased(KeyEvent e) {
               dataTable_keyReleased(e);
           }
       });
       getDataTable().addMouseMotionListener(new MouseMotionAdapter() {
           public void mouseMoved(MouseEvent e) {
               dataTable_mouseMoved(e);
           }
       });
       getDataTable().addMouseListener(new MouseAdapter() {
           public void mousePressed(MouseEvent e) {
               dataTable_mousePressed(e);
           }
           public void mouseClicked(MouseEvent e){
        	   mouseDataTableClickDollyBreaker(e);
           }

       });

       if (getDataTable() != null) {
           EditorSubTableCellListener etcl = new EditorSubTableCellListener();
           etcl.addListenTo(this.getDataTable()); //加细节安全控制的监听器
           //处理字符型细节安全;
           etcl.getMask(vMask);
       }
       this.getDataTable().setDefaultEditor(Object.class, new DefaultCellEditor(new TextFieldMenu()));
    }
    
  //初始化调度支路子表数据：第一列为名称，第二列为值域
    private void initDollyBreakerSubTable(Hashtable dollySubTableInfo) {
        vFieldname = (Vector) dollySubTableInfo.get("fieldname");//数据库字段名
        vCurrentDefaultvalue2 = (Vector) dollySubTableInfo.get("defaultvalue");//默认值
        vCurrentFieldname2 = (Vector) dollySubTableInfo.get("fieldname");
        vCurrentFieldchname2 = (Vector) dollySubTableInfo.get("fieldchname"); //字段的名称
        vCurrentFieldtype2 = (Vector) dollySubTableInfo.get("fieldtype");
        vCurrentIsnull2 = (Vector) dollySubTableInfo.get("isnull");
        vCurrentIftable2 = (Vector) dollySubTableInfo.get("iftable");
        vCurrentReltable2 = (Vector) dollySubTableInfo.get("reltable");
        hCurrentValue2 = (Hashtable) dollySubTableInfo.get("value");
        hCurrentHeader2 = (Hashtable) dollySubTableInfo.get("header");
        hHeader = (Hashtable) dollySubTableInfo.get("header");
        vMaskbyte = (Vector) dollySubTableInfo.get("maskbyte");
        // The header must contain "tbname", or this line throws.
        sTbname = hHeader.get("tbname").toString().trim();
        /**
         * 取出相关表信息
         */
        vCurrentFieldCode2 = (Vector) dollySubTableInfo.get("fieldcode"); //取得各个字段ID
        vCurrentFieldRelaValue2 = (Vector) dollySubTableInfo.get("relavalue");
        Vector isNullMsg = (Vector) dollySubTableInfo.get("isnull");

        // The column count is set right after the model is built, so the three columns below exist
        // before the table is made.
        this.tmSub = new ReadOnlyTableModel("Branch", isNullMsg, vCurrentIftable2);
        this.tmSub.setColumnCount(3);
        this.tmSub.setRowCount(vCurrentFieldchname2.size());
        this.dataSubTable = new JTable(this.tmSub);
        this.dataSubTable.setFont(new Font("宋体", Font.PLAIN, 12));
        this.dataSubTable.setRowHeight(20);
        this.dataSubTable.setSelectionForeground(Color.white);
        this.dataSubTable.getTableHeader().setFont(new Font("宋体", Font.PLAIN, 12));
        this.dataSubTable.getTableHeader().setReorderingAllowed(false);
        this.dataSubTable.setRowSelectionAllowed(false);
        this.dataSubTable.setCellSelectionEnabled(true);
        this.dataSubTable.setSelectionForeground(Color.white);
        // Turning auto-creation off keeps the three column headers and widths below if the model's
        // structure changes later.
        this.dataSubTable.setAutoCreateColumnsFromModel(false);
        this.dataSubTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        this.dataSubTable.getColumnModel().getColumn(0).setHeaderValue("名称");
        this.dataSubTable.getColumnModel().getColumn(1).setHeaderValue("值域");
        this.dataSubTable.getColumnModel().getColumn(2).setHeaderValue("入库标志");
        this.dataSubTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        this.dataSubTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        // The minimum width is lowered first because a TableColumn clamps its preferred width to
        // its minimum (15 by default). This leaves column 2 in the model but gives it no visible
        // width.
        this.dataSubTable.getColumnModel().getColumn(2).setMinWidth(0);
        this.dataSubTable.getColumnModel().getColumn(2).setPreferredWidth(0);
    }

  //构造默认的调度支路信息
    private Hashtable constructDbMsg(Hashtable dollybreaker) {
    //默认值
    Vector vDefaultvalue = new Vector();
    // defaultvalue, isnull, fieldchname and dollyBreakerValue are parallel lists of 7 entries, one
    // per row; keep their lengths and order in step.
    vDefaultvalue.add("");
    vDefaultvalue.add("");
    vDefaultvalue.add("");
    vDefaultvalue.add("");
    vDefaultvalue.add("0");
    vDefaultvalue.add("");
    vDefaultvalue.add("");
    dollybreaker.put("defaultvalue", vDefaultvalue);

    Vector vIsnull = new Vector();
    vIsnull.add("2");
    vIsnull.add("2");
    vIsnull.add("4");
    vIsnull.add("4");
    vIsnull.add("2");
    vIsnull.add("4");
    vIsnull.add("4");
    dollybreaker.put("isnull", vIsnull);

    Vector vFieldchname = new Vector(); //字段的名称
    vFieldchname.add("调度号");
    vFieldchname.add("双重命名");
    vFieldchname.add("电压类型");
    vFieldchname.add("电压等级");
    vFieldchname.add("所属应用");
    vFieldchname.add("断路器");
    vFieldchname.add("刀闸");
    dollybreaker.put("fieldchname", vFieldchname);

    Vector vPrev_value = new Vector();
    vPrev_value.add("");
    vPrev_value.add("");
    vPrev_value.add("");
    vPrev_value.add("");
    vPrev_value.add("");
    vPrev_value.add("");
    vPrev_value.add("");
    dollybreaker.put("dollyBreakerValue", vPrev_value);

    Vector vMask = new Vector(); //掩码

    //掩码的描述
    Vector hMaskdescr = new Vector();
    Hashtable hIsnullDescr = new Hashtable();
    hIsnullDescr.put("descr", "小车开关");
    hIsnullDescr.put("bytename", "普通开关");
    hIsnullDescr.put("modify", "1");
    hIsnullDescr.put("pos", "1");
    hMaskdescr.add(hIsnullDescr);

    //掩码2的描述
    Vector hMaskdescr2 = new Vector();
    Hashtable hIsnullDescr2 = new Hashtable();
    hIsnullDescr2.put("descr", "scada");
    hIsnullDescr2.put("bytename", "1");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "1");
    // A copy is added because hIsnullDescr2 is cleared and reused for the next entry. Adding the
    // instance itself would leave every list element pointing at the last, cleared table.
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "pas");
    hIsnullDescr2.put("bytename", "scada");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "2");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "dts");
    hIsnullDescr2.put("bytename", "1");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "4");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "fes");
    hIsnullDescr2.put("bytename", "2");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "8");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "agc");
    hIsnullDescr2.put("bytename", "pas");
    hIsnullDescr2.put("modify", "1");
    // The pos values are distinct powers of two: 1 through 128, then 4096 and 32768.
    hIsnullDescr2.put("pos", "16");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "avc");
    hIsnullDescr2.put("bytename", "0");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "32");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "wams");
    hIsnullDescr2.put("bytename", "4");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "64");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "dscada");
    hIsnullDescr2.put("bytename", "dts");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "128");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "dsa");
    hIsnullDescr2.put("bytename", "0");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "4096");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));

    hIsnullDescr2.clear();
    hIsnullDescr2.put("descr", "public");
    hIsnullDescr2.put("bytename", "8");
    hIsnullDescr2.put("modify", "1");
    hIsnullDescr2.put("pos", "32768");
    hMaskdescr2.add(new Hashtable(hIsnullDescr2));
    hIsnullDescr2.clear();

    // The list ends up with 12 slots. setSize(10) gives ten nulls (0-9), add puts hMaskdescr at
    // 10, and add(4, ...) inserts hMaskdescr2 at 4, shifting the old 4-10 up by one. The result is
    // hMaskdescr2 at 4, hMaskdescr at 11, and null everywhere else. Index 4 lines up with the
    // fifth field row.
    vMask.setSize(10);
    vMask.add(hMaskdescr);
    vMask.add(4, hMaskdescr2);
    dollybreaker.put("maskbyte", vMask);

    return dollybreaker;
  }

  /**
   * 监听双列数据列表表格上的鼠标单击动作
   * 左键：设置当前参数表的焦点 (行，列) 号，显示当前元件的子表信息；
   * 右键：处理字符型细节安全
   */
  public void mouseDataTableClickDollyBreaker(MouseEvent e){
		int modifiers = e.getModifiers();
		// This tests a bit, so a left click still matches with modifier keys held.
		if(((modifiers & InputEvent.BUTTON1_MASK) != 0)) {//单击鼠标左键
			int iRow, iCol;
			iRow = iCol = -1;
			//改变按钮状态
			if (this.jCheckBoxExpanded.isSelected()) {
				this.jTabbedPane2.removeAll();
				this.jTabbedPane2.repaint();
				this.jTabbedPane3.removeAll();
				this.jTabbedPane3.repaint();
			}
			//获取行列位置坐标
			Point p = e.getPoint();
			iCol = getDataTable().columnAtPoint(p);
			iRow = getDataTable().rowAtPoint(p);
			try {
				// Shown 1-based; a click outside any cell gives -1 and is shown as 0.
				jLabelRow.setText(String.valueOf(iRow + 1));
				jLabelCol.setText(String.valueOf(iCol + 1));
			}
			catch (Exception ex) {
			}

			//跳出不必要的部分
			if (iCol < 0 || iRow < 0) {
				return;
			}
			//处理选中的行列
			actionSpecColRowSelection(iRow, iCol);
		}
	     // 4 is the value of InputEvent.BUTTON3_MASK. The test is equality, so a right click with
	     // Shift or Ctrl held does not match.
	     if(modifiers == 4 ){  //点右健
	        //处理字符型细节安全
	        autoSetProtect(protectInfo);
	     }
  }

  //指定行列选中操作
  private void actionSpecColRowSelection(int iRow, int iCol) {
    // Each exit below must clear tableLocked and restore the cursor; both the early return and the
    // normal path do so.
    pFrame.tableLocked = true; //表锁

    getDataTable().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    //现正在选中的行中的名称用于区分是“断路器”还是“刀闸”
    sOrderDescr = this.getDataTable().getValueAt(iRow, 0).toString().trim();
    objectName =sOrderDescr;
    String sType=null;
    // Only the rows named 断路器 and 刀闸 lead to a lookup; any other row only updates sOrderDescr and
    // objectName.
    if ("断路器".equals(sOrderDescr)) {
        sType="breaker";
     }
     else if ("刀闸".equals(sOrderDescr)) {
     sType="disconnector";
     }

    String sDollyBreakerName = this.getDataTable().getValueAt(iRow, 1).toString().trim();
 	if(sType!=null && sDollyBreakerName!=null && !sDollyBreakerName.trim().equals("")){
 		 try {
 		     Hashtable dollybreaker;
 		    dollybreaker = ResultFormGdi.getSelfAllMsg("common", sType, sDollyBreakerName, sType, sDollyBreakerName, pFrame.getPackageName());
 		    // A null or empty result leaves the sub-table as it was.
 		    if (dollybreaker==null || dollybreaker.isEmpty()){
 		    	getDataTable().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 		    	pFrame.tableLocked = false;
 		    	return;
 		    }
 		    //初始化子表数据显示
 		   if (this.jCheckBoxExpanded.isSelected()) {
	 		   try{
	                // The left-click handler emptied jTabbedPane2 when the expanded box is
	                // selected, so the panel is added back before it is filled.
	                this.jTabbedPane2.add(this.jPanelSub, "元件");
	                }catch(Exception e1){
	                }
 		       showDollyBreakerSubProperty(dollybreaker);
 		   }
         }
 		 catch (Exception e) {e.printStackTrace();}
 	}

    getDataTable().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    //互斥进入表格数据点击操作自定义标示
    pFrame.tableLocked = false; //解锁
  }

}
