package syrilia.picture.picturedataunite;

import galnomex.EqpSetDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import modelmaintain.MyFunc;
import modelmaintain.PanelData;
import modelmaintain.listener.EditorSubTableCellListener;
import modelmaintain.model.ReadOnlyTableModel;
import modelmaintain.renderer.PictureCellRenderer;
import modelmaintain.renderer.RowCellRenderer;

import syrilia.fig.AutoClingAble;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigIcon;
import syrilia.networktopology.Equipment;
import syrilia.picture.BaseFrame;
import syrilia.picture.DBModifyTool;
import syrilia.picture.PicTool;
import syrilia.picture.SavedFile;
import syrilia.picture.action.ActionRecordName;
import syrilia.tools.FTPTool;

public class DataBasePanelData extends PanelData {

    Fig selectFig = null;

    String oldObjectPartCoding;

    JCheckBox ObjectPartCodingCheckBox = new JCheckBox();

    BaseFrame baseFrame;

    String objectType;

    Hashtable hHeader;
    Vector vFieldname;

    /*成员变量声明*/
    private javax.swing.JCheckBox jCheckBoxWarehouse = new javax.swing.JCheckBox();
    private javax.swing.JCheckBox jCheckBoxExp = new javax.swing.JCheckBox();

    String sTbname;
    private String str_cb_id = new String();
    private Vector vMaskbyte = new Vector();
    /**
     * Read once when the panel is created; later changes to the setting are not seen by this
     * instance.
     */
    private String isZmeter = DataBasePanelDataZertu.getApp_is_zmeter();
    public static Vector<Hashtable<String, String>> stValue = new Vector<Hashtable<String, String>>();

    /**
     * Clears the dispatch number and record names of an icon, circuit or bus line and records the
     * old record name for undo. Any other figure type is left untouched.
     */
    private void delFigId(Fig fid) {
        if (fid instanceof FigIcon) {
            FigIcon fid_icon = (FigIcon) fid;

            fid_icon.setDispatchNumber(null);
            // The undo action must be built from the record name before it is set to null below,
            // or the step could not be restored.
            ActionRecordName recordName = new ActionRecordName(baseFrame.getDrawPanel().getManager().getSelectedFigs(),
                    baseFrame.getDrawPanel().getManager().getUnselectedFigs(), fid_icon.getRecordname(), null);
            baseFrame.getDrawPanel().getManager().getActionManager().addAction(recordName);
            fid_icon.setRecordname(null);
            fid_icon.getKeysList().clear();
        }
        else if (fid instanceof FigCircuitry) {
            FigCircuitry fid_Circuitry = (FigCircuitry) fid;

            fid_Circuitry.setDispatchNumber(null);
            ActionRecordName recordName = new ActionRecordName(baseFrame.getDrawPanel().getManager().getSelectedFigs(),
                    baseFrame.getDrawPanel().getManager().getUnselectedFigs(), fid_Circuitry.getRecordname(), null);
            baseFrame.getDrawPanel().getManager().getActionManager().addAction(recordName);

            fid_Circuitry.setRecordname(null);
            fid_Circuitry.setRecordDesc(null);
            fid_Circuitry.setRecordname1(null);
            fid_Circuitry.setRecord1Desc(null);
            fid_Circuitry.setRecordname2(null);
            fid_Circuitry.setRecord2Desc(null);
        }
        else if (fid instanceof FigBusLine) {
            FigBusLine fid_busLine = (FigBusLine) fid;

            fid_busLine.setDispatchNumber(null);
            ActionRecordName recordName = new ActionRecordName(baseFrame.getDrawPanel().getManager().getSelectedFigs(),
                    baseFrame.getDrawPanel().getManager().getUnselectedFigs(), fid_busLine.getRecordname(), null);
            baseFrame.getDrawPanel().getManager().getActionManager().addAction(recordName);

            fid_busLine.setRecordname(null);
        }
    }

    /***************************************************************************************************************
     * 设置JTable的属性，包括字体、行高和列头
     */
    public void setDataTableStyle() {
        // Replaces any earlier table with a new one over tm. tm must have at least two columns for
        // the header and width settings.
        setDataTable(new JTable(tm));
        getDataTable().setFont(new java.awt.Font("宋体", 0, 12));
        getDataTable().setRowHeight(20);
        getDataTable().setSelectionForeground(Color.white);
        getDataTable().getTableHeader().setFont(new java.awt.Font("宋体", 0, 12));
        getDataTable().setRowSelectionAllowed(false);
        getDataTable().setCellSelectionEnabled(true);
        getDataTable().getTableHeader().setReorderingAllowed(false);
        getDataTable().getColumnModel().getColumn(0).setHeaderValue("名称");
        getDataTable().getColumnModel().getColumn(1).setHeaderValue("值域");
        getDataTable().getColumnModel().getColumn(0).setPreferredWidth(100);
        getDataTable().getColumnModel().getColumn(1).setPreferredWidth(120);
    }

    //设置数据库间隔名称
    public void setDBBayName() {
        //获取对应间隔
        Fig fBay = this.selectFig;
        SavedFile tempSavedFile = PicTool.getBaySavedFile(baseFrame.getDrawPanel(), (FigBay) fBay);
        // Row 4, column 1 holds the bay name. selectFig must be a bay figure, since it is cast
        // without a check.
        getDataTable().setValueAt(tempSavedFile.dbBayName, 4, 1);
    }

    /**
     * Returns an empty list when the listing fails, so callers see no files rather than an
     * exception.
     */
    public Vector getListFromServer(){
        Vector vSelFiles = new Vector();
        try {
            vSelFiles = FTPTool.listFileNames(MyFunc.sys_serveraddr, "osa", "<FTP_PASSWORD>", "/data/users/osa/adm/gdi/DataBaseBay");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return vSelFiles;
    }

    public void showBaySubProperty(Hashtable hash) {
        System.err.println("调试信息：执行   显示间隔类节点中的某一元件的详细属性");
        ObjectPartCodingCheckBox.setSelected(false);
        jButtonUpdate2.setEnabled(true);
        jButtonCancel2.setEnabled(true);
        Hashtable htGridCoding = new Hashtable();
        String str_field_coding = "";
        Hashtable htRealIndex = new Hashtable();
        hHeader = new Hashtable();
        vFieldname = new Vector();
        Vector vFieldchname = new Vector();
        Vector vDefaultvalue = new Vector();
        Vector vFieldtype = new Vector();
        Vector vTemp = new Vector();
        Vector vTemp1 = new Vector();
        Hashtable table = new Hashtable();
        Vector vTemp2 = new Vector();
        Hashtable hashtable = new Hashtable();
        Hashtable hTemp = new Hashtable();
        Hashtable htCodingDescr = new Hashtable();


        // All per-field lists in the hash are indexed by the same field position as the table
        // rows.
        Hashtable ht = hash;
        vFieldchname = (Vector) ht.get("fieldchname");
        vCurrentIftable2 = (Vector) ht.get("iftable");
        vFieldname = (Vector) ht.get("fieldname");
        vFieldtype = (Vector) ht.get("fieldtype");
        vCurrentDefaultvalue2 = (Vector) ht.get("defaultvalue");
        vCurrentFieldname2 = (Vector) ht.get("fieldname");
        vCurrentFieldchname2 = (Vector) ht.get("fieldchname");
        vCurrentFieldtype2 = (Vector) ht.get("fieldtype");
        vCurrentIsnull2 = (Vector) ht.get("isnull");
        vCurrentIftable2 = (Vector) ht.get("iftable");
        vCurrentReltable2 = (Vector) ht.get("reltable");
        Vector tIsnull = (Vector) ht.get("isnull");
        table = (Hashtable) ht.get("value");
        hHeader = (Hashtable) ht.get("header");
        hCurrentHeader2 = (Hashtable) ht.get("header");
        hCurrentValue2 = table;
        vMaskbyte = (Vector) ht.get("maskbyte");
        // The header must contain "tbname", "tbchname" and "keyname"; a missing one throws here or
        // below.
        sTbname = hHeader.get("tbname").toString().trim();
        vCurrentFieldCode2 = (Vector) ht.get("fieldcode");
        vCurrentFieldRelaValue2 = (Vector) ht.get("relavalue");

        initDataView();

        jTabbedPane2.removeAll();
        try {
            jTabbedPane2.add(jPanelSub, "元件");
        } catch (Exception ex) {
        }
        jLabelSub.setText("元件：" + hHeader.get("tbchname").toString().trim() + "（" + hHeader.get("tbname").toString().trim() + "）");
        jLabelSub.setFont(new java.awt.Font("宋体", 0, 12));
        objectType = hHeader.get("tbname").toString().trim();
        String str_key_name = hHeader.get("keyname").toString().trim();
        int iKeyField = 0;
        // If no field matches the key name, row 0 is treated as the key.
        for (int i = 0; i < vFieldname.size(); i++) {
            //记录主键字段所在的行
            if (vFieldname.elementAt(i).toString().trim().equals(str_key_name)) {
                iKeyField = i;
                myFunc.iKeyField = i;
                break;
            }
        }
        for (int i = 0; i < vFieldname.size(); i++) {
        }
        tmSub = new ReadOnlyTableModel("Branch", tIsnull, vCurrentIftable2);

        tmSub.setColumnCount(3);
        // Rows come from the Chinese name list while the loops use the field name list, so both
        // lists, and every per-field list read above, must have the same length and order.
        tmSub.setRowCount(vFieldchname.size());

        dataSubTable = new JTable(tmSub);
        dataSubTable.setFont(new java.awt.Font("宋体", 0, 12));
        dataSubTable.setRowHeight(20);
        dataSubTable.setSelectionForeground(Color.white);
        dataSubTable.getTableHeader().setFont(new java.awt.Font("宋体", 0, 12));
        dataSubTable.getTableHeader().setReorderingAllowed(false);
        dataSubTable.setRowSelectionAllowed(false);
        dataSubTable.setCellSelectionEnabled(true);
        dataSubTable.setSelectionForeground(Color.white);
        // Keeps the headers, widths and renderers set below from being rebuilt if the model's
        // columns change.
        dataSubTable.setAutoCreateColumnsFromModel(false);
        dataSubTable.setAutoResizeMode(dataSubTable.AUTO_RESIZE_OFF);
        dataSubTable.getColumnModel().getColumn(0).setHeaderValue("名称");
        dataSubTable.getColumnModel().getColumn(1).setHeaderValue("值域");
        dataSubTable.getColumnModel().getColumn(2).setHeaderValue("入库标志");
        dataSubTable.getColumnModel().getColumn(0).setPreferredWidth(200);
        dataSubTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        // Column 2 is shrunk to zero width so the flags exist in the model without being seen.
        dataSubTable.getColumnModel().getColumn(2).setMinWidth(0);
        dataSubTable.getColumnModel().getColumn(2).setPreferredWidth(0);



        //隐藏扩展选项和入库标识
        jCheckBoxExp.setEnabled(false);
        jCheckBoxExp.setSelected(false);
        jCheckBoxWarehouse.setEnabled(false);
        jCheckBoxWarehouse.setSelected(false);

        RowCellRenderer rd = new RowCellRenderer(0, 0, jScrollPaneTable.getBackground(), null, -1);
        // Analog and point tables never offer the extension and warehouse options. Other tables
        // enable them and use the row-aware renderer only when at least one field has a table
        // link.
        if (!(sTbname.equals("analog") || sTbname.equals("point"))) {
            for (int i = 0; i < vCurrentIftable2.size(); i++) {
                if (vCurrentIftable2.get(i) != null) {
                    jCheckBoxExp.setEnabled(true);
                    jCheckBoxWarehouse.setEnabled(true);
                    rd = new RowCellRenderer(0, 0, jScrollPaneTable.getBackground(), null, -1, vCurrentIftable2);
                    break;
                }
            }
        } else {
            jCheckBoxExp.setEnabled(false);
            jCheckBoxExp.setSelected(false);
            jCheckBoxWarehouse.setEnabled(false);
            jCheckBoxWarehouse.setSelected(false);
        }
        dataSubTable.getColumnModel().getColumn(0).setCellRenderer(rd);
        RowCellRenderer rd1 = new RowCellRenderer(0, 2, jScrollPaneTable.getBackground(), tIsnull, 0);
        dataSubTable.getColumnModel().getColumn(1).setCellRenderer(rd1);

        if (dataSubTable != null) {
            EditorSubTableCellListener fsTcl = new EditorSubTableCellListener();
            fsTcl.addListenTo(dataSubTable);
            fsTcl.getMask(vMaskbyte);
        }


        DefaultTableCellRenderer tabletotal = new DefaultTableCellRenderer(); //设置前景色、背景色与字体
        tabletotal.setForeground(Color.blue);
        tabletotal.setBackground(Color.green);
        tabletotal.setFont(new java.awt.Font("宋体", Font.BOLD, 12));

        DefaultTableCellRenderer tablecenter = new DefaultTableCellRenderer();
        tablecenter.setFont(new java.awt.Font("宋体", 0, 12));
        tablecenter.setForeground(Color.blue);
        String strTemp = "";
        for (int i = 0; i < vFieldname.size(); i++) {
            String sFieldName = vFieldname.elementAt(i).toString().trim();

            if (sFieldName.equals("id")) {
                str_cb_id = table.get(sFieldName).toString().trim();
            }

            String sValue = "";
            try {
                sValue = table.get(sFieldName).toString().trim();
            } catch (Exception exc) {
                // A field absent from the value table fails on toString. The key row then shows
                // "null" so it stays distinguishable, and other rows show blank.
                if (i == iKeyField) {
                    sValue = "null";
                } else {
                    sValue = "";
                }
            }

            if (vFieldname.elementAt(i).toString().trim().equals("coding")) {
                oldObjectPartCoding = sValue;
            }

            if (sTbname.equals("analog") || sTbname.equals("point")) {
                dataSubTable.setValueAt("", i, 2);
            } else {
                Object o = vCurrentIftable2.get(i);
                //对扩展字段的值域判断
                String relavalue = vCurrentFieldRelaValue2.get(i).toString();
                // Column 2 holds the warehouse flag: "" means no flag, "2" means the field has a
                // value and "1" means it is empty. Fields with no table link, or whose related
                // value is "YES", never get a flag.
                if (o == null || relavalue.equals("YES")) {
                    dataSubTable.setValueAt("", i, 2);
                } else if (!sValue.equals("")) {
                    dataSubTable.setValueAt("2", i, 2);
                } else {
                    dataSubTable.setValueAt("1", i, 2);
                }
            }
            //按掩码位把数值转换为描述文字

            if (isZmeter.equals("1") && vMaskbyte.get(i) != null) {
                // The raw value is kept, keyed by row index, before the cell text is replaced by
                // descriptions. The list is static and shared by every instance, and nothing here
                // clears it, so entries from earlier calls stay.
                Hashtable<String, String> tmp = new Hashtable<String, String>();
                tmp.put("key", String.valueOf(i));
                tmp.put("value", sValue);
                stValue.add(tmp);
                Vector<Hashtable<String, String>> tmpVector = (Vector<Hashtable<String, String>>) vMaskbyte.get(i);
                String tmpStr = sValue;
                sValue = "";
                int tmpIndex = 0;
                for (Hashtable<String, String> ht1 : tmpVector) {

                    if (isNumber(tmpStr)) {
                        // An empty value that gets this far counts as 0, so no description is
                        // shown.
                        if (tmpStr == null || tmpStr.equals("")) //空值按0处理
                        {
                            tmpStr = "0";
                        }
                        // Each entry of the mask list stands for one bit, starting at bit 0. The
                        // value "5" (binary 101) sets bits 0 and 2, so the cell shows the first
                        // and third descriptions joined by a comma.
                        if ((Integer.parseInt(tmpStr) & (1 << tmpIndex)) == (1 << tmpIndex)) { //掩码位为1时显示对应描述
                            if (sValue.equals("")) {
                                sValue = ht1.get("descr");
                            } else {
                                sValue = sValue + "," + ht1.get("descr");
                            }
                        }
                    }
                    tmpIndex++;
                }
            }


            dataSubTable.setValueAt(sValue, i, 1);
            dataSubTable.setValueAt(vFieldchname.get(i), i, 0);

        }

        PictureCellRenderer prc = new PictureCellRenderer(0, 0, jScrollPaneTable.getBackground());
        dataSubTable.getColumnModel().getColumn(2).setCellRenderer(prc);

        // Clears any remembered row ids so they cannot point into the previous table.
        curRowId.clear();
        jLabelSubSum.setText("合计：" + vFieldname.size() + " 个属性");
        jScrollPaneSubTable.getViewport().removeAll();
        jScrollPaneSubTable.getViewport().add(dataSubTable);
        //添加鼠标响应事件
        dataSubTable.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                int iModifiers = e.getModifiers();
                // Requires a double click with only the right button's modifier set; any extra
                // modifier key held makes the equality fail.
                if (e.getClickCount() == 2 && iModifiers == MouseEvent.BUTTON3_MASK) {
                    //获取元件的配置信息
                    Vector vectDatas = createConfigData();
                    //如果是间隔类元件
                    if (selectFig instanceof FigBay) {
                        //按描述获取间隔中的元件
                        Fig fig = DBModifyTool.getFigByEquipDescr((FigBay) selectFig, sOrderDescr);
                        //如果当前对象存在并且是实现了可自动吸附接口的对象
                        if (vectDatas.size() > 0 && fig != null && fig instanceof AutoClingAble) {
                            EqpSetDialog.showDialog(baseFrame, vectDatas, (AutoClingAble) fig);
                        }
                    }
                    //如果是设备元件
                    if (selectFig instanceof Equipment) {
                        //获取当前元件
                        Fig fig = selectFig;
                        //如果当前对象存在并且是实现了可自动吸附接口的对象
                        if (vectDatas.size() > 0 && fig != null && fig instanceof AutoClingAble) {
                            EqpSetDialog.showDialog(baseFrame, vectDatas, (AutoClingAble) fig);
                        }
                    }
                } else if ((iModifiers & MouseEvent.BUTTON1_MASK) != 0) {
                    Point pti = e.getPoint();
                    // A left click on column 2 toggles the selected row's flag between "1" and
                    // "2". Rows holding "" stay as they are.
                    if (dataSubTable.columnAtPoint(pti) == 2) {
                        String value = (String) dataSubTable.getValueAt(dataSubTable.getSelectedRow(), 2);
                        if (value.equals("2")) {
                            dataSubTable.setValueAt("1", dataSubTable.getSelectedRow(), 2);
                        } else if (value.equals("1")) {
                            dataSubTable.setValueAt("2", dataSubTable.getSelectedRow(), 2);
                        }
                    }
                }

                // After every click the expand and warehouse boxes are set again. Analog and point
                // tables always keep them off; other tables follow the selected row.
                if (sTbname.equals("analog") || sTbname.equals("point")) {
                    jCheckBoxExp.setSelected(false);
                    jCheckBoxExp.setEnabled(false);
                    jCheckBoxWarehouse.setSelected(false);
                    jCheckBoxWarehouse.setEnabled(false);
                } else {
                    int selRow = dataSubTable.getSelectedRow();
                    showExpanded(selRow);
                }
            }
        });

        // Every cell of the sub table is edited through the same text field editor.
        DefaultCellEditor typeEd = new DefaultCellEditor(new TextFieldMenu());
        dataSubTable.setDefaultEditor(Object.class, typeEd);
    }
}
