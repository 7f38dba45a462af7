/*
 * Displays a record set, received as hashtables of parallel vectors, in a Swing grid and sends row
 * edits and deletions to the server through ResultFormGdi.dataCommit2. showExpandedAllProperty
 * must run first. It stores the response and node hashtables, fills the inherited vCurrent
 * vectors, builds dataTableEx with its model tmEx and a numbered row header, and empties the
 * modified-row list. In single-record mode (iMap equal to 1), showTable shows the selected grid
 * row as a field/value form in recordTable, and save1 copies that form back into the grid before
 * committing. The append, update and delete handlers keep tmEx, vCurrentValue, curRowId and
 * vcurModifyRowId aligned by row index.
 */
package syrilia.picture.picturedataunite;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import modelmaintain.MainForm;
import modelmaintain.MyFunc;
import modelmaintain.PanelDataView;
import modelmaintain.infodialog.RecordDialog;
import modelmaintain.listener.CellListener;
import modelmaintain.listener.FieldItemListener;
import modelmaintain.listener.ItemCellListener;
import modelmaintain.listener.MaskCellListener;
import modelmaintain.model.ReadOnlyTableModel;
import modelmaintain.renderer.CellRenderer;
import modelmaintain.renderer.HeaderCellRenderer;
import modelmaintain.renderer.HeaderRowRenderer;
import modelmaintain.renderer.RowCellRenderer;
import modelmaintain.xmlsocket.ResultFormGdi;

public class DataPanelDataView extends PanelDataView {
    /**
     * Last response given to showExpandedAllProperty; jButtonAppend passes it to showTable again
     * to rebuild the single-record form after adding a row.
     */
    Hashtable hMsg;
    /**
     * Two-column form built by showTable; it is reset to null on every reload, and save1 checks it
     * before copying form values back into the grid.
     */
    JTable recordTable = null;

    /**
     * Set by showTable and read by save1 as the number of form rows to copy back; the method
     * showExpandedAllProperty uses a local variable of the same name instead.
     */
    Vector vFieldname;

    /**
     * Must contain the keys sStid, sType, sid and sFid; save1 and the delete handler read them
     * with toString, so a missing key throws NullPointerException.
     */
    Hashtable hNodeMsg;

    DataBasePanelData dataBasePanelData=null;

    /**
     * Moves the update, delete and cancel buttons to fixed positions, relabels cancel and hides
     * both append and cancel, so only update and delete are shown; the message label and the
     * buttons get a 12-point font.
     */
    public DataPanelDataView(MainForm pFrm,DataBasePanelData dataBasePanelData) {
        super(pFrm);
        this.dataBasePanelData=dataBasePanelData;
        jButtonUpdate.setBounds(new Rectangle(180, 2, 58, 26));
        jButtonDelete.setBounds(new Rectangle(245, 2, 60, 26));
        jButtonCancel.setBounds(new Rectangle(315, 2, 60, 26));
        jButtonCancel.setText("扩展");
        jButtonAppend.setVisible(false);
        jButtonCancel.setVisible(false);
        jLabelMsg.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
        jButtonAppend.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
        jButtonUpdate.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
        jButtonDelete.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
        jButtonCancel.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
        jLabelMsg.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
    }
    /**
     * Rebuilds the grid from a response; a null rMsg leaves the panel unchanged. Every vector in
     * rMsg is indexed by column, except "value", which holds one hashtable per row keyed by field
     * name. The local vectors shape the display, while the inherited vCurrent vectors are what the
     * save and delete handlers later read, so both sets must be filled here.
     */
    public void showExpandedAllProperty(Hashtable rMsg, Hashtable hNodeMsg) {
         if(rMsg==null) return;
         this.hMsg = rMsg;
         this.hNodeMsg = hNodeMsg;
         Hashtable hRow = new Hashtable();
         String sapcol = "";
         Hashtable tOut = null, htOut = null;
         Vector vDefaultvalue = null, vFieldname = null, vFieldtype = null,
                vIsnull = null, vFieldCimalias = null, vFieldchname = null,
                vFieldCode = null, vFieldRelaValue = null, vIf = null,
                vCurRow = null, vColHeader = null, vchid = null,
                vMaskByte = null, vValue = null, vChoice = null;
         Hashtable hHeader = null, hValue = null;
         tOut = rMsg;
         curResult = tOut;

         vFieldname = (Vector) rMsg.get("fieldname");
         vFieldtype = (Vector) rMsg.get("fieldtype");

         vFieldCimalias = (Vector) rMsg.get("cimalias");
         // With the CIM box checked, the headers come from a copy of the cimalias vector,
         // otherwise from fieldchname; the same choice is repeated for vCurrentFieldchname, so
         // validation messages use the same labels as the headers.
         if(pFrame.jCheckBoxCIM.isSelected()){
           vColHeader = new Vector(vFieldCimalias);
         }else{
           vColHeader = (Vector) rMsg.get("fieldchname");
         }

         vCurrentDefaultvalue = (Vector) rMsg.get("defaultvalue");

         vCurrentFieldname = (Vector) rMsg.get("fieldname");
         vCurrentFieldtype = (Vector) rMsg.get("fieldtype");
         vCurrentIsnull = (Vector) rMsg.get("isnull");

         vCurrentFieldCimalias = (Vector) rMsg.get("cimalias");
         if(pFrame.jCheckBoxCIM.isSelected()){
           vCurrentFieldchname = new Vector(vCurrentFieldCimalias);
         }else{
           vCurrentFieldchname = (Vector) rMsg.get("fieldchname");
         }
         vCurrentFieldCode = (Vector) rMsg.get("fieldcode");
         vCurrentFieldRelaValue = (Vector) rMsg.get("relavalue");
         vIf = (Vector) rMsg.get("isnull");
         vValue = (Vector) rMsg.get("value");
         hHeader = (Hashtable) rMsg.get("header");
         vMaskByte = (Vector) rMsg.get("maskbyte");
         vItem = (Vector) rMsg.get("item");
         vCurrentValue = vValue;
         hCurrentHeader = (Hashtable) rMsg.get("header");
         // Cleared so the next addRecordSet starts from a fresh map instead of the previous row's
         // values.
         hCurrentValue = null;
         String mainField = "";
         String sIf = "";
         String msg="当前对象：";
         // dbchname is optional: if it is missing, the label keeps only its prefix; tbchname and
         // keyname have no guard and throw if absent.
         try{
           msg+=hHeader.get("dbchname").toString().trim();
         }catch(Exception e){}
         sIf = msg+" → "+hHeader.get("tbchname").toString().trim();
         jLabelMsg.setText(sIf);
         //取得KEY字段所在的列位置
         String sKeyname = hHeader.get("keyname").toString().trim();
         // m stays 0 when no field name equals the key name, so column 0 then gets the key marker
         // and the "null" placeholder in the fill loop below.
         int m = 0;
         for (int i = 0; i < vFieldname.size(); i++) {
             String s = vFieldname.elementAt(i).toString().trim();
             if (s.equals(sKeyname)) {
                 m = i;
                 break;
             }
         }

         //设定列模型的参数
        tmEx = new ReadOnlyTableModel("Leaf", vIf);
        tmEx.setRowCount(vValue.size());
        tmEx.setColumnCount(vColHeader.size());
        tmEx.setColumnIdentifiers(vColHeader);
        dataTableEx = new JTable(tmEx);
        dataTableEx.setFont(new Font("宋体", Font.PLAIN, 12));
        dataTableEx.setRowHeight(20);
        dataTableEx.setSelectionForeground(Color.white);

        dataTableEx.getTableHeader().setFont(new Font("宋体", Font.PLAIN, 12));
        dataTableEx.getTableHeader().setReorderingAllowed(false);
        dataTableEx.setRowSelectionAllowed(false);
        dataTableEx.setCellSelectionEnabled(true);

        dataTableEx.setSelectionForeground(Color.white); //选定区前景
        //显示字段列表，并在KEY列上有所标记
        HeaderCellRenderer tHCR = new HeaderCellRenderer(Color.RED, "key.gif");
        dataTableEx.getColumnModel().getColumn(m).setHeaderRenderer(tHCR);
        dataTableEx.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);//表格中的列的大小可调

        int w = 0;
        int lLen = 0;
        int r = 0;
        //根据值域类型设定字段的列宽
        for (int i = 0; i < vFieldtype.size(); i++) {
            w = 0;
            String str = vFieldtype.elementAt(i).toString().trim();
            if (str.startsWith("char[")) {
                int m1 = str.indexOf("[");
                int m2 = str.indexOf("]");
                int mm = -1;
                try {
                    mm = Integer.parseInt(str.substring(m1 + 1, m2).trim()) * 6;
                } catch (NumberFormatException enumberformatexception) {
                    mm = 50;
                }
                if (mm > 50) {
                    w = mm;
                } else {
                    w = 50;
                }
            } else if (str.startsWith("mask[")) {
                w = 94;
                tHCR = new HeaderCellRenderer(new Color(150, 50, 0),
                                              "arrow.gif");
                dataTableEx.getColumnModel().getColumn(i).setHeaderRenderer(
                        tHCR);
            } else if (str.equals("int")) {
                w = 60;
            } else if (str.equals("float")) {
                w = 80;
            } else {
                w = 90;
            }

            dataTableEx.getColumnModel().getColumn(i).setPreferredWidth(w); //设置列的首选宽
        }

        //显示联动标题
        for (int i = 0; i < vItem.size(); i++) {
            tHCR = new HeaderCellRenderer(new Color(150, 50, 0), "arrow.gif");
            if (i != m) {
                if(vItem.elementAt(i) == null) continue;
                dataTableEx.getColumnModel().getColumn(i).setHeaderRenderer(tHCR);
                if(i != 0) bIcon = true;
            }
        }

        //定义当前值域色彩设定
        CellRenderer r11 = new CellRenderer(Color.black, Color.white, 0);
        CellRenderer r12 = new CellRenderer(Color.blue,
                                            new Color(233, 255, 255), 0); //当前字段是必填项

        CellRenderer r13 = new CellRenderer(Color.darkGray,
                                            jScrollPaneView.getBackground(), 0);

        for (int i = 0; i < vIf.size(); i++) {
            if (vIf.elementAt(i).toString().trim().equals("1")) {
                dataTableEx.getColumnModel().getColumn(i).setCellRenderer(r11);
            } else if (vIf.elementAt(i).toString().trim().equals("2") ||
                       vIf.elementAt(i).toString().trim().equals("3")){
                dataTableEx.getColumnModel().getColumn(i).setCellRenderer(r12);
            } else if (vIf.elementAt(i).toString().trim().equals("4")) {
                dataTableEx.getColumnModel().getColumn(i).setCellRenderer(r13);
            }
        }
        // Always true at this point because dataTableEx was just created; the cell listener is
        // given the mask bytes and the header listener the item vector.
        if (dataTableEx != null) { //在单元格中的监听器
            CellListener cl = new CellListener();
            cl.addListenTo(dataTableEx);
            cl.getMask(vMaskByte);
        }
        if (dataTableEx != null) { //加表头列上标题的监听器
            FieldItemListener ll = new FieldItemListener();
            ll.addListenTo(dataTableEx);
            ll.getItem(vItem);
        }

        DefaultTableCellRenderer defaultcellrenderer = new
                DefaultTableCellRenderer();
        defaultcellrenderer.setForeground(Color.blue);
        defaultcellrenderer.setBackground(Color.green);
        defaultcellrenderer.setFont(new Font("宋体", Font.BOLD, 12));
        DefaultTableCellRenderer defaultcellrendererBla = new
                DefaultTableCellRenderer();
        defaultcellrendererBla.setFont(new Font("宋体", Font.PLAIN, 12));
        defaultcellrendererBla.setForeground(Color.blue);

        //填充
        String s2 = "";
        String s3 = "";

        // Each row's hashtable is looked up by the trimmed field name; a missing or null value
        // throws in toString and is replaced by "null" in the key column and "" elsewhere, e.g. a
        // row lacking its key shows "null" in column m.
        for (int i = 0; i < vValue.size(); i++) { //行
            hValue = (Hashtable) vValue.elementAt(i); //取得当前行对应的值
            for (int j = 0; j < vFieldname.size(); j++) { //列

                String sFname = vFieldname.elementAt(j).toString().trim();
                try {
                    s2 = hValue.get(sFname).toString().trim();
                } catch (Exception e) {
                    if(j==m) s2="null";
                    else s2 ="";
                }
                dataTableEx.setValueAt(s2, i, j);
            }
        }
        // Selecting row 0 throws on an empty result; the exception is swallowed so an empty record
        // set still displays with a total of 0.
        try {
            dataTableEx.setRowSelectionInterval(0, 0);
        } catch (Exception e) {}
        jLabelSum.setText("合计：" + vValue.size() + " 条记录。");
        //显示行号

        tHCR = new HeaderCellRenderer(Color.black, "");
        tmHeader.setRowCount(dataTableEx.getRowCount());
        tmHeader.setColumnCount(1);
        headerTable.getColumnModel().getColumn(0).setHeaderRenderer(tHCR);
        HeaderRowRenderer rowRenderer = new HeaderRowRenderer(Color.black);
        headerTable.getColumnModel().getColumn(0).setCellRenderer(rowRenderer);
        headerTable.setFont(new Font("宋体", Font.PLAIN, 12));
        headerTable.getTableHeader().setFont(new Font("宋体", Font.PLAIN, 12));
        headerTable.setRowHeight(20);
        headerTable.getTableHeader().setReorderingAllowed(false);
        headerTable.setBackground(jScrollPaneView.getBackground());

        headerTable.getColumnModel().getColumn(0).setPreferredWidth(50);
        headerTable.setPreferredScrollableViewportSize(new Dimension(50, 0));

        headerTable.getColumnModel().getColumn(0).setHeaderValue(" ");
        headerTable.getTableHeader().setVisible(true);
        //显示表格
        jScrollPaneView.getViewport().removeAll();
        jScrollPaneView.setCorner("UPPER_LEFT_CORNER",
                                  headerTable.getTableHeader());
        for (int i = 1; i <= dataTableEx.getRowCount(); i++) {
            try {
                headerTable.setValueAt(i + "", i - 1, 0);
            } catch (Exception e) {
            }
        }

        // Reset so the frame no longer carries a flag from a previous search.
        if (pFrame.searchCalcItemFlag == 1) {
            pFrame.searchCalcItemFlag = 0;
        }
        // Fresh data has no pending edits, so the modified-row list is emptied and any old form is
        // dropped.
        vcurModifyRowId.clear();
        recordTable = null;
        // The listener is attached after the fill loop, so the setValueAt calls above never reach
        // it; only later edits do.
        tmEx.addTableModelListener(new TableCellListener(this));
        // In single-record mode the form is shown only when exactly one row came back; otherwise
        // the viewport, cleared above, stays empty. Grid mode shows the grid with its numbered row
        // header.
        if(iMap==1){ //如果是仅显示第一条记录
            if(tmEx.getRowCount()==1)
               showTable(hMsg);
        }else{
            jScrollPaneView.setRowHeaderView(headerTable);
            jScrollPaneView.getViewport().add(dataTableEx);
        }

        // A right-click in grid mode opens a popup with one item that opens RecordDialog for this
        // panel; a new popup is built and added to the panel on every such click, and without a
        // selected row the item shows a warning instead.
        dataTableEx.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent me) {
                if(iMap==1) return ;
                int mod=me.getModifiers();
                if((mod&MouseEvent.BUTTON3_MASK)!=0){

                  final PopupMenu pop = new PopupMenu();
                  MenuItem Saveas = new MenuItem();
                  Saveas.setLabel("编辑记录");

                  pop.add(Saveas);
                  add(pop);
                  pop.show(dataTableEx, me.getX(), me.getY());
                  Saveas.addActionListener(new  ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                      if(dataTableEx.getSelectedRow()==-1){
                        JOptionPane.showMessageDialog(pFrame, "错误：没有选取有效的记录行！",
                           "系统提示", JOptionPane.WARNING_MESSAGE);
                        return;
                      }
                      RecordDialog cd = new RecordDialog(pFrame,thisPanel, "编辑记录",true);
                      pFrame.panelData.myFunc.openFrmDia2(pFrame,cd, 0, -120);
                    }
                  });

                }

            }
        });



    }

    /**
     * Builds the single-record form: column 0 lists the field labels (cimalias or fieldchname,
     * chosen as in the grid) and column 1 the values from getDataTableRowValue. Because the values
     * come from the grid, dataTableEx and its selection must already exist; the form then replaces
     * whatever the viewport held.
     */
    public void showTable(Hashtable rMsg) {
        DefaultTableCellRenderer tc = null;
        Vector vRow = new Vector();
        Hashtable hRow = new Hashtable();
        vFieldname = new Vector();
        Hashtable hres = new Hashtable();
        Vector vFieldtype = null, vIsPreferred = null,
                vName = null, vValue = null, vIs = null,
                vColHeader = null, vExist = null, vChid = null,
                vIf = null, vChoice = null, vItem = null;
        Vector tCurValue = getDataTableRowValue();
        vIf = (Vector) rMsg.get("iftable");
        Hashtable hHeader = (Hashtable) rMsg.get("header");
        Vector vFieldCimalias = (Vector) rMsg.get("cimalias");
        if(pFrame.jCheckBoxCIM.isSelected()){
          vName = new Vector(vFieldCimalias);
        }else{
          vName = (Vector) rMsg.get("fieldchname");
        }

        vFieldname = (Vector) rMsg.get("fieldname");
        vFieldtype = (Vector) rMsg.get("fieldtype");
        vIsPreferred = (Vector) rMsg.get("ispreferred");
        vItem = (Vector) rMsg.get("item");
        vIs = (Vector) rMsg.get("isnull");
        try {
            vValue = (Vector) rMsg.get("value");
        } catch (Exception e) {}
        Vector vMaskByte = (Vector) rMsg.get("maskbyte");

        ReadOnlyTableModel tm = new ReadOnlyTableModel("Branch", vIs);
        //设定表头列宽和格式
        HeaderCellRenderer tHCR = new HeaderCellRenderer(Color.black, "");
        CellRenderer rvalue = new CellRenderer(Color.black, Color.white, 2);

        // One form row per field label; with no labels, the setRowSelectionInterval(0, 0) call
        // below throws.
        tm.setRowCount(vName.size());
        tm.setColumnCount(2);
        recordTable = new JTable(tm);
        RowCellRenderer bRenderer = new RowCellRenderer(0, 0,
                jScrollPaneView.getBackground(), null, -1);
        recordTable.getColumnModel().getColumn(0).setCellRenderer(bRenderer);
        recordTable.setBackground(jScrollPaneView.getBackground());
        recordTable.getColumnModel().getColumn(1).setCellRenderer(rvalue);
        recordTable.getTableHeader().setReorderingAllowed(false);
        recordTable.setRowHeight(20);
        recordTable.setSelectionForeground(Color.white);
        recordTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        recordTable.getColumnModel().getColumn(0).setPreferredWidth(180);
        recordTable.getColumnModel().getColumn(1).setPreferredWidth(180);

        recordTable.setRowSelectionAllowed(true);
        recordTable.setColumnSelectionAllowed(true);
        recordTable.setRowSelectionInterval(0, 0);

        recordTable.getColumnModel().getColumn(0).setHeaderValue("字段");
        recordTable.getColumnModel().getColumn(1).setHeaderValue("值域");
        jScrollPaneView.getViewport().removeAll();
        jScrollPaneView.getViewport().add(recordTable);
        recordTable.getTableHeader().setFont(new Font("宋体", Font.PLAIN, 12));
        recordTable.setFont(new Font("宋体", Font.PLAIN, 12));

        //显示字段列表
        for (int j = 0; j < vName.size(); j++) {
            try {
                recordTable.setValueAt(vName.elementAt(j), j, 0);
            } catch (Exception e) {}
        }

        //显示数值
        for (int j = 0; j < tCurValue.size(); j++) {
            try {
                recordTable.setValueAt(tCurValue.elementAt(j), j, 1);
            } catch (Exception e) {}
        }

        //取得KEY字段所在的列位置
        String sKeyname = hHeader.get("keyname").toString().trim();
        // The key lookup is the same as in the grid; m and the isnull codes go to the value-column
        // renderer.
        int m=0;
        for (int i = 0; i < vFieldname.size(); i++) {
            String s = vFieldname.elementAt(i).toString().trim();
            if (s.equals(sKeyname)) {
                m = i;
                break;
            }
        }

        tc = new RowCellRenderer(0, 0, pFrame.panelData.getBackground(),
                                 null, -1);
        tc = new RowCellRenderer(0, 2, pFrame.panelData.getBackground(),
                                 vIs, m);
        recordTable.getColumnModel().getColumn(1).setCellRenderer(tc);
        // The form uses its own mask and item listener types but feeds them the same maskbyte and
        // item vectors as the grid.
        MaskCellListener cl = new MaskCellListener();
        cl.addListenTo(recordTable);
        cl.getMask(vMaskByte);
        ItemCellListener ll = new ItemCellListener(pFrame);
        ll.addListenTo(recordTable);
        ll.getItem(vItem);

    }
    /**
     * Adds a row filled with default values. iMap caps the row count unless it is -1, e.g. with
     * iMap 3 and three rows already shown the append is refused. The default for the field named
     * sMainField is overwritten with sRelaValue inside vCurrentDefaultvalue itself, so the change
     * persists for later appends. Any exception, such as tmEx not yet being built, is reported as
     * no valid object selected.
     */
    protected void jButtonAppend_actionPerformed(ActionEvent e) {
      try {
          if (tmEx.getRowCount() >= iMap && iMap!=-1) {
              JOptionPane.showMessageDialog(this, "错误：添加的记录数越限!"+"系统限定只能添加"+iMap+"个记录。",
                                            "系统提示", JOptionPane.WARNING_MESSAGE);
              System.out.println("系统提示：添加的记录数越限!");
              return;
          }

          for(int i=0;i<vCurrentFieldname.size();i++){
            if(vCurrentFieldname.elementAt(i).toString().trim().equals(sMainField)){
              vCurrentDefaultvalue.setElementAt(sRelaValue,i);
            }
          }

          //表格行
          tmEx.addRow(new Vector(vCurrentDefaultvalue));
          //根据列的个数取得相应的列头，默认值和每列的值域
          addRecordSet();
          //刷新表格
          if(iMap==1 && hMsg!=null)   showTable(hMsg);
      } catch (Exception ne) {
          JOptionPane.showMessageDialog(this, "错误：没有选取有效的对象!",
                                        "系统提示", JOptionPane.WARNING_MESSAGE);
          System.out.println("系统提示：没有选取有效的对象!");
      }
    }
    /**
     * Two-pass commit: the first call sends ackoper "null". save1 returns true only when the
     * server reports failure with a code of at least 3000 and the user chooses yes, and only then
     * is the request sent again with "confirm"; every other path returns false.
     */
    protected void jButtonUpdate_actionPerformed(ActionEvent e) {
      if(save1("null")){
        boolean I=false;
        I=save1("confirm");
      }
    }
    /**
     * Sends each row listed in vcurModifyRowId as an "update" request. The request vector holds a
     * header hashtable built from hCurrentHeader and hNodeMsg, followed by one hashtable per
     * column with its name, value, type, code and relation value. A validation failure returns at
     * once, so rows sent before it remain saved.
     */
    private boolean save1(String ackoper) {
        if(MyFunc.xml_JobName.equals("")){
           JOptionPane.showMessageDialog(this,"请先连接Job，然后再进行此操作！",
                                            "系统提示", JOptionPane.WARNING_MESSAGE);
           tPrintln("系统提示：请先连接Job，然后再进行此操作！");
           return false;
        }
        int row = -1;
        String errInf = "";
        String[] sErr = null;
        Hashtable tOut = null,htOut = null;
        String sRes ="";
        String result="";
        int i = -1;
        System.err.println("");
        if(dataTableEx==null || dataTableEx.getRowCount()==0) {
            JOptionPane.showMessageDialog(this, "没有数据对象，当前的操作无效！",
                                          "系统提示", JOptionPane.WARNING_MESSAGE);
            System.out.println("系统提示：没有数据对象，当前的操作无效。");
            return false;
        }
        // Open edits must be committed before any read, or getValueAt returns the old value; the
        // form values are written into the grid's selected row before the grid's own editor is
        // stopped.
        stopEditor(recordTable);
        if(iMap==1 && recordTable!=null){
          Vector temp =new Vector();
          for(int j=0;j<vFieldname.size();j++){
            temp.add(recordTable.getValueAt(j,1));
          }
          for(int j=0;j<vFieldname.size();j++){
            int srow =dataTableEx.getSelectedRow();
            dataTableEx.setValueAt(temp.elementAt(j),srow,j);
          }
        }
        stopEditor(dataTableEx);
        Hashtable hTemp = new Hashtable();
        Vector vRes = new Vector();
        Hashtable hRes = new Hashtable();
        String sLevel = "";
        String sPid = "0";
        String sNaming = "null";
        String t = "null",s="null";
        String tOut1 = "分类";
        String hOut = "init";
        String sStid = hNodeMsg.get("sStid").toString();
        String sType = hNodeMsg.get("sType").toString();
        String sSid = hNodeMsg.get("sid").toString();
        String sFid = hNodeMsg.get("sFid").toString();
        for (i = 0; i < vcurModifyRowId.size(); i++) {
            // Row indices are stored as strings.
            row = Integer.parseInt(vcurModifyRowId.get(i).toString()); //取得修改记录的行
            String sId = "";

            Vector v = new Vector();
            Hashtable h = new Hashtable();
            Hashtable tRow = new Hashtable();
            String sKeyname = hCurrentHeader.get("keyname").toString().trim();
            sNaming = hCurrentHeader.get("naming").toString().trim();
            h.put("dbname", hCurrentHeader.get("dbname").toString().trim());
            h.put("tbname", hCurrentHeader.get("tbname").toString().trim());
            h.put("keyname", hCurrentHeader.get("keyname").toString().trim());
            h.put("father", hCurrentHeader.get("father").toString().trim());
            h.put("fid", sFid);
            h.put("naming", hCurrentHeader.get("naming").toString().trim());
            h.put("recordid", "null");
            h.put("precordid", "null");
            h.put("ackoper", ackoper);
            v.add(h);
            for (int j = 0; j < vCurrentFieldname.size(); j++) { //列
                tRow.put("fieldname", vCurrentFieldname.elementAt(j).toString().trim()); //字段
                //判断当前值域为必填项时是否为空
                String s11= dataTableEx.getValueAt(row, j).toString().trim();
                // Isnull codes "2" and "3" mark required fields; an empty trimmed value aborts the
                // whole save with a message naming the field.
                if ( (vCurrentIsnull.elementAt(j).toString().trim().equals("2") ||
                      vCurrentIsnull.elementAt(j).toString().trim().equals("3")) &&
                    s11.equals("")) {
                    JOptionPane.showMessageDialog(this,new String[]{ "行=" +(j+1)+"         " +
                        "列=" + (2), "字段：" + vCurrentFieldchname.elementAt(j).toString().trim() +
                        "（" + vCurrentFieldname.elementAt(j).toString().trim() +
                        "）", "错误：不能为空，请重新填写后再执行此操作！"},
                                                  "系统提示", JOptionPane.WARNING_MESSAGE);
                    System.out.println("系统提示：" +vCurrentFieldname.elementAt(j).toString().trim() + "不能为空。");
                    return false;
                }

                tRow.put("fieldvalue", dataTableEx.getValueAt(row, j).toString().trim());
                tRow.put("fieldtype",vCurrentFieldtype.elementAt(j).toString().trim());
                tRow.put("fieldcode",vCurrentFieldCode.elementAt(j).toString().trim());
                tRow.put("relavalue",vCurrentFieldRelaValue.elementAt(j).toString().trim());
                // Validation messages point at the cell the user sees: form row j, column 1 in
                // single-record mode, or grid row and column j otherwise.
                int tn = 0,tc = 0;
                if (iMap==1){
                  tn = j;tc = 1;
                }else{
                  tn = row;tc = j;
                }
                //判断当前值域是否为小写字母
                if(!isDDHEnglish(false,tn,tc,(vCurrentFieldname.elementAt(j).toString().trim()),
                              s11,vCurrentFieldchname, vCurrentFieldname)){
                  return false;
                }
                //判断当前值域是字符串长度是否超出
                if(!isCharLength(false,tn,tc,
                     (vCurrentFieldtype.elementAt(j).toString().trim()),
                     s11,vCurrentFieldchname, vCurrentFieldname)){
                  return false;
                }
                //判断当前值域是浮点型和长度
                if(!isFloat(false,tn,tc,(vCurrentFieldtype.elementAt(j).toString().trim()),
                     s11,vCurrentFieldchname, vCurrentFieldname)){
                  return false;
                }
                //判断当前值域是整型
                if(!isInt(false,tn,tc,(vCurrentFieldtype.elementAt(j).toString().trim()),
                           s11,vCurrentFieldchname, vCurrentFieldname)){
                  return false;
                }

                // A copy is stored because tRow is cleared and reused for the next column.
                v.add(new Hashtable(tRow));
                tRow.clear();
            }
           //保存
                try{
                  tOut = ResultFormGdi.dataCommit2("common", "null", "null",
                                                   sType, sSid, sStid,
                                                 "update", v, "",pFrame.getPackageName());
                }catch(Exception e){
                  e.printStackTrace();
                  JOptionPane.showMessageDialog(this, "错误：系统保存当前行的数据失败！",
                                                "系统提示", JOptionPane.WARNING_MESSAGE);
                  tPrintln("系统提示：系统保存当前行的数据失败！");
                  return false;
               }
                // A null response skips the row without a message, and the row stays in the
                // modified list.
                if(tOut!=null){
                   Hashtable tempH= (Hashtable)tOut.get("header");
                   System.err.println("hRes========================="+tempH);
                   // On failure, a code of 3000 or more asks the user and returns the answer; a
                   // lower code shows a warning and the loop moves on with this row still listed
                   // as modified.
                   if((tempH.get("结果").toString().trim()).equals("失败")){
                     if(Integer.parseInt(tempH.get("代码").toString().trim())>=3000){
                      int  m = JOptionPane.showConfirmDialog
                               (this, new String[] {"代码：" +tempH.get("代码").toString().trim(),
                                "原因：" +tempH.get("原因").toString().trim(),
                                "您是否进行该操作？"}, "系统提示:",JOptionPane.YES_NO_OPTION);
                      if (m == JOptionPane.YES_OPTION) {
                        return true ;
                      }else  return false ;
                     }else{
                       JOptionPane.showMessageDialog(this,new String[]{"代码：" + tempH.get("代码").toString().trim(),
                                                     "原因：" + tempH.get("原因").toString().trim()},
                                                  "系统提示：", JOptionPane.WARNING_MESSAGE);
                       tPrintln("系统提示：系统保存当前行的数据失败！");
                     }
                   } else {
                       tPrintln("系统提示：系统保存当前行的数据成功！");
                       Hashtable tmp = (Hashtable)tOut.get("value");
                       if(tmp==null|| tmp.size()==0){
                         tPrintln("系统提示：没有取到记录！");
                         return false;
                       }
                       // On success, the returned hashtable replaces the stored row and its values
                       // are written back into the grid, so changes made by the server appear.
                       // Removing the row id shifts later entries down by one, hence i--, e.g.
                       // with the list "2","5": after row 2 is saved, "5" moves to index 0 and the
                       // loop reads index 0 again.
                       hCurrentValue = tmp;
                       vCurrentValue.set(row,hCurrentValue);
                       vcurModifyRowId.remove(row+"");
                       i--;
                       String temp="";
                       for(int j=0;j<vCurrentFieldname.size();j++){
                            // A returned map that lacks one of the fields throws
                            // NullPointerException here.
                            temp = tmp.get(vCurrentFieldname.elementAt(j).toString().trim()).toString().trim();
                            dataTableEx.setValueAt(temp,row,j);
                       }
                       jLabelSum.setText("合计：" + tmEx.getRowCount() + "条记录。");
                       // In single-record mode the form's value column is refreshed from the grid;
                       // a cell that cannot be read or set is skipped.
                       if(iMap==1 && recordTable!=null){
                          for(int j=0;j<recordTable.getRowCount();j++){
                            try{
                               recordTable.setValueAt(dataTableEx.getValueAt(0,j),j, 1);
                            }catch(Exception e){}
                         }
                       }
                   }
                }
         }
         return false;
    }
    /**
     * Deletes the selected grid row. Rows listed in curRowId were appended locally and never sent,
     * so they are only removed from the model, vCurrentValue and the row header. Any other row
     * needs a server "delete" request first and is removed only when the response does not report
     * failure.
     */
    protected void jButtonDelete_actionPerformed(ActionEvent e) {
        String sTbName = "";
        String tOut1 = "分类";
        int row = -1;
        int id = -1;
        String sId = "";

        if (dataTableEx == null  || dataTableEx.getRowCount() ==0) {
            JOptionPane.showMessageDialog(this, "错误：没有选取有效的记录行！",
                                          "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }

        row = dataTableEx.getSelectedRow();
        if ( (dataTableEx.getRowCount() > 0) && (row < 0)) {
            tPrintln("系统提示：请先选取需要删除的行，然后再执行此操作！");
            JOptionPane.showMessageDialog(this,  "错误：没有选取有效的记录行！",
                                          "系统提示", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if(MyFunc.xml_JobName.equals("")){
           JOptionPane.showMessageDialog(this,"请先连接Job，然后再进行此操作！",
                                            "系统提示", JOptionPane.WARNING_MESSAGE);
           tPrintln("系统提示：请先连接Job，然后再进行此操作！");
           return ;
        }
        if (curRowId.contains("" + row)) {
            tmEx.removeRow(row);
            vCurrentValue.remove(row);
            curRowId.remove("" + row);
            reSetCurRows(row);
            jLabelSum.setText("合计：" + tmEx.getRowCount() + "条记录。");
            // Dropping the last row-header row keeps the labels running 1 to n no matter which row
            // was removed.
            tmHeader.removeRow(tmHeader.getRowCount()-1);
            // The selection moves to the row above the removed one, or to row 0 when the first row
            // was deleted.
            if (tmEx.getRowCount() >= 1) {
                if (row > 0) {
                    dataTableEx.setRowSelectionInterval(row - 1, row - 1);
                } else {
                    dataTableEx.setRowSelectionInterval(0, 0);
                }
            }
            // In single-record mode the only record is gone, so the form is cleared from the
            // viewport.
            if(iMap==1){
              jScrollPaneView.getViewport().removeAll();
              jScrollPaneView.repaint();
            }

            return;
        }
        int iR = -1;
        Hashtable tValue = new Hashtable();
        Hashtable tRow = new Hashtable(); //表的行数据
        Vector vRow = new Vector();
        Hashtable h = new Hashtable();
        Hashtable hRow = new Hashtable();
        Hashtable rTemp = new Hashtable();
        String s = "";
        String t = "";
        String tbname = hCurrentHeader.get("tbname").toString().trim();
        String hOut = "init";
        String sStid = hNodeMsg.get("sStid").toString();
        String sType = hNodeMsg.get("sType").toString();
        String sSid = hNodeMsg.get("sid").toString();
        String sFid = hNodeMsg.get("sFid").toString();
        h.put("dbname", hCurrentHeader.get("dbname").toString().trim());
        h.put("tbname", hCurrentHeader.get("tbname").toString().trim());
        h.put("keyname", hCurrentHeader.get("keyname").toString().trim());
        h.put("father", hCurrentHeader.get("father").toString().trim());
        h.put("fid", sFid);
        h.put("naming", hCurrentHeader.get("naming").toString().trim());
        h.put("recordid", "null");
        h.put("precordid", "null");
        vRow.add(h);
        String sName = "";
        String sDbname = "";
        String sF = "";
        String sKeyname = "";
        Hashtable tOut = null;
        String sProper ="";
        // Every column is sent; a column named "id" replaces the node's sid with the row's own id
        // value, which is then passed as the sid argument of the request.
        for (int j = 0; j < vCurrentFieldname.size(); j++) { //列
            tRow.put("fieldname", vCurrentFieldname.elementAt(j).toString().trim()); //字段
            if (vCurrentFieldname.elementAt(j).toString().trim().equals("id")) { //取得id字段的值
                sSid = dataTableEx.getValueAt(row, j).toString().trim();
            }
            tRow.put("fieldvalue", dataTableEx.getValueAt(row, j).toString().trim());
            tRow.put("fieldtype",vCurrentFieldtype.elementAt(j).toString().trim());
            vRow.add(new Hashtable(tRow));
            tRow.clear();
        }
       // A commit exception is printed and the row is kept.
       try {
         tOut = ResultFormGdi.dataCommit2("common", "null", "null", sType,
                                          sSid, sStid,
                                      "delete", vRow, "",pFrame.getPackageName());
         }catch(Exception ex){
           ex.printStackTrace();
           return ;
       }
        // A null or empty response changes nothing and shows no message.
        if(tOut!=null&&!tOut.isEmpty()){
          Hashtable tempH = (Hashtable)tOut.get("header");
          if((tempH.get("结果").toString().trim()).equals("失败")){
            JOptionPane.showMessageDialog(this,new String[]{"代码：" + tempH.get("代码").toString().trim(),
                                          "原因：" + tempH.get("原因").toString().trim()},
                                         "系统提示：", JOptionPane.WARNING_MESSAGE);
            tPrintln("系统提示：系统删除当前行的数据失败！");
            return ;
          }
          tPrintln("系统提示：系统删除成功！");
          // The local bookkeeping runs in the same order as the unsaved-row path; reSetCurRows and
          // reSetModifyCurRow receive the removed index.
          tmEx.removeRow(row);
          try{
            curRowId.remove("" + row);
            reSetCurRows(row);
          }catch(Exception ex){}
          if(vcurModifyRowId.contains("" + row)){
            vcurModifyRowId.remove("" + row);
          }
          reSetModifyCurRow(row);
          vCurrentValue.remove(row);
          if (dataTableEx.getRowCount() >= 1) {
              if(row>0){
                dataTableEx.setRowSelectionInterval(row - 1, row - 1);
              }else if(row==0){
                dataTableEx.setRowSelectionInterval(row, row);
              }
          }
          jLabelSum.setText("合计：" + tmEx.getRowCount() + "条记录。");
          // In single-record mode the form is replaced by an empty table and the viewport is
          // cleared.
          if(iMap==1){
            recordTable = new JTable();
            jScrollPaneView.getViewport().removeAll();
            jScrollPaneView.repaint();
          }
         }
       }

    /**
     * Must follow tmEx.addRow, because it assumes the new row is the model's last. It stores a
     * copy of the default-value map at that index in vCurrentValue and records the index in
     * curRowId, which the delete handler uses to recognise unsaved rows. For example, with four
     * rows before the append, the new row has index 4 and its row-header label is "5".
     */
    public void addRecordSet() {
        if(hCurrentValue==null)  hCurrentValue = new Hashtable();
        else hCurrentValue.clear();
        for (int i = 0; i < vCurrentFieldname.size(); i++) {
            hCurrentValue.put(vCurrentFieldname.elementAt(i).toString().trim(),
                              vCurrentDefaultvalue.elementAt(i).toString().trim());
        }

        vCurrentValue.add(tmEx.getRowCount() - 1, new Hashtable(hCurrentValue));
        curRowId.add(String.valueOf(tmEx.getRowCount() - 1));
        jLabelSum.setText("合计：" + tmEx.getRowCount() + "条记录。"); //显示共有多少条记录
        dataTableEx.setRowSelectionInterval(0, 0);

        tmHeader.setRowCount(tmEx.getRowCount());
        tmHeader.setColumnCount(1);
        headerTable.setValueAt((tmEx.getRowCount())+"",tmEx.getRowCount()-1,0);

        // If no column is selected, column 0 is selected so that a single cell is active.
        if (dataTableEx.getSelectedColumn() < 0)
            dataTableEx.setColumnSelectionInterval(0, 0);

        // The scroll offset is row height times row count, e.g. 20 * 5 = 100 pixels; in grid mode
        // the view scrolls that far so the new last row is visible and selected.
        int h = dataTableEx.getRowHeight()*tmEx.getRowCount();
        if(iMap !=1) {
          jScrollPaneView.getViewport().removeAll();
          jScrollPaneView.getViewport().add(dataTableEx);
          jScrollPaneView.getViewport().setViewPosition(new Point(0,h));
          dataTableEx.setRowSelectionInterval(tmEx.getRowCount() - 1,
                                              tmEx.getRowCount() - 1);
        }
    }
    /**
     * Commits an in-progress cell edit so getValueAt returns the typed text; if no cell is being
     * edited it does nothing. A null table throws NullPointerException, which the catch absorbs,
     * so save1 can pass recordTable even in grid mode.
     */
    public void stopEditor(JTable tab) { //停止编辑
        int row = -1, col = -1;
        try {
            row = tab.getEditingRow();
            col = tab.getEditingColumn();
            if (row != -1 && col != -1) {
                tab.getCellEditor(row, col).stopCellEditing();
            }
        } catch (RuntimeException e2) {
        }
    }

    /**
     * Empty; the button it serves is hidden in the constructor.
     */
    protected void jButtonCancel_actionPerformed(ActionEvent e) {
    }
}
