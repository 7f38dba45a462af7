/*
 * Shows and maintains the record of one acquisition device (zertu) for a station inside a dialog.
 * showDataBasePanelDataZertuDialog takes the first station id from the base frame's station map,
 * looks up that station's code and name and the first matching zertu id, then builds the panel and
 * calls displaySelectObjectInfo1 before packing and showing the modal dialog.
 * displaySelectObjectInfo1 resets the inherited tables and tabs, loads the record through
 * ResultFormGdi, fills blank identifying fields from the station, and shows the result. The update
 * handler can close the dialog once a value is stored. The delete handler commits a delete and
 * then reloads the same record using the ids kept by displaySelectObjectInfo1.
 */
package syrilia.picture.picturedataunite;

import agency.message.base.DataUnit;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import modelmaintain.MainForm;
import modelmaintain.MyFunc;
import modelmaintain.infodialog.DeleteDialog;
import modelmaintain.xmlsocket.ResultFormGdi;

import syrilia.picture.BaseFrame;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.UIDialog;

public class DataBasePanelDataZertu extends DataBasePanelData{
    /** 采集装置ID */
    private String ertu_id = null;
    /** 厂站代码 */
    private String st_code = null;
    /** 厂站名称 */
    private String st_name = null;

    /** 承载本面板的对话框 */
    private UIDialog dialog = null;
    /** 自动输入结束后，自动退出 */
    private boolean autoExit = false;
    /** 配置项 APP_Is_ZMeter 的值 */
    private static String app_is_zmeter = null;

    public DataBasePanelDataZertu(UIDialog dialog, BaseFrame pFrame, MainForm mainForm, boolean autoExit){
        // ".pic" and mainForm go to DataBasePanelData; the dialog is kept so the update handler
        // can hide it.
        super(pFrame, ".pic", mainForm);
        this.dialog = dialog;
        this.autoExit = autoExit;
    }

    /**
     * Returns the loaded hashtable, or null when the lookup throws or comes back empty. The three
     * arguments are stored first, so the delete handler can reload the same device.
     */
    public Hashtable displaySelectObjectInfo1(String ertu_id, String st_code, String st_name){
        // Clears state left by an earlier display, so repeated calls, such as the reload after a
        // delete, start from empty tables and tabs.
        stValue.clear();
        System.err.println("调试信息：面板高度" + this.jSplitPaneData.getHeight());
        System.err.println(
                "调试信息：执行  显示被选中对象 方法    displaySelectObjectInfo(String stCode, String stName)");

        this.ertu_id = ertu_id;
        this.st_code = st_code;
        this.st_name = st_name;

        Hashtable hashtable = new Hashtable();
        /*隐藏查询按钮*/
        queryButton.setVisible(false);
        hTemp2.clear();
        jTabbedPane2.removeAll();
        jTabbedPane2.repaint();
        jTabbedPane3.removeAll();
        jTabbedPane3.repaint();
        dataSubTable = new JTable();

        // Once the split pane has a height, the export divider moves to the bottom and the data
        // divider to the top; before layout the height is 0 and the dividers are left alone.
        int hight = new Double(jSplitPaneData.getSize().getHeight()).intValue();
        if (hight != 0){
            jSplitPaneDataExp.setDividerLocation(hight);
            jSplitPaneData.setDividerLocation(0);
        }
        jPanelHeader1.removeAll();
        jPanelHeader1.repaint();
        voltTextField.setText("0");
        //初始化厂(站)选择组件
        stNameTextFieldLabel.setBounds(new Rectangle(60, 15, 30, 20));
        stNameJComboBox.setBounds(new Rectangle(95, 15, 200, 20));
        stNameJComboBox.setEditable(false);
        jPanelHeader1.add(stNameTextFieldLabel);
        jPanelHeader1.add(stNameJComboBox);
        jPanelHeader1.setPreferredSize(new Dimension(419, 60));
        // DataNodeMsg is built from these five values, and its getDtype and getId feed the query
        // below.
        Vector vector = new Vector();
        vector.add("Leaf");
        vector.add("zertu");
        vector.add("zertu");
        vector.add(ertu_id);
        vector.add("遥信");
        DataNodeMsg dnm = new DataNodeMsg(vector);
        try
            {
               hashtable = ResultFormGdi.getSelfAllMsg("common", dnm.getDtype(),
                     dnm.getId(), dnm.getDtype(), dnm.getId(), pFrame.getPackageName());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return null;
            }

            if (hashtable == null || hashtable.isEmpty())
            {
                return null;
            }
            else
            {
                Hashtable hashtable2 = (Hashtable)hashtable.get("value");
                // Blank coding defaults to the station code plus "1", but only when the code is
                // shorter than 4 characters. For example, 123 gives 1231, while a 4-character code
                // leaves coding blank.
                if(hashtable2.get("coding") == null || "".equals(hashtable2.get("coding").toString().trim())){
                    if(st_code.length()<4){
                        hashtable2.put("coding", st_code + "1");
                    }
                }
                // Blank naming and descr both default to the station name followed by the device
                // label.
                if(hashtable2.get("naming") == null || "".equals(hashtable2.get("naming").toString().trim())){
                    hashtable2.put("naming", st_name + "采集装置");
                }
                if(hashtable2.get("ertu_code") == null || "".equals(hashtable2.get("ertu_code").toString().trim())){
                    if(st_code.length()<4){
                        hashtable2.put("ertu_code", st_code + "1");
                    }
                }
                if(hashtable2.get("descr") == null || "".equals(hashtable2.get("descr").toString().trim())){
                    hashtable2.put("descr", st_name + "采集装置");
                }
                // st_code is filled unconditionally when blank, unlike coding and ertu_code.
                if(hashtable2.get("st_code") == null || "".equals(hashtable2.get("st_code").toString().trim())){
                    hashtable2.put("st_code", st_code);
                }
                System.out.println(hashtable);
                showBaySubProperty(hashtable);
                // The divider is reset again after the property view is built, because building it
                // can change the layout.
                jSplitPaneData.setDividerLocation(0);
                jSplitPaneData.repaint();
                return hashtable;
            }
    }

    public void jButtonUpdate2_actionPerformed(ActionEvent examplex){
        // After the inherited update, with autoExit set, the dialog is hidden only once cell (0,1)
        // of the property table holds a non-blank value.
        super.jButtonUpdate2_actionPerformed(examplex);
        if(autoExit){
            Object object = dataSubTable.getValueAt(0,1);
            if(object != null && !"".equals(object.toString().trim())){
                dialog.setVisible(false);
            }
        }
    }

    /**删除按钮*/
    public void jButtonCancel2_actionPerformed(ActionEvent example){
        System.err.println("删除..");

        // Stops with a warning while MyFunc.xml_JobName is empty.
        if(MyFunc.xml_JobName.equals("")){
            JOptionPane.showMessageDialog(this, "请先连接Job，然后再进行此操作！", "系统提示", JOptionPane.WARNING_MESSAGE);
            tPrintln("系统提示：请先连接Job，然后再进行此操作！");
            return;
        }

        Vector vector = new Vector();
        vector.add("Leaf");
        vector.add("zertu");
        vector.add("zertu");
        vector.add(ertu_id);
        vector.add("遥信");
        DataNodeMsg dnm = new DataNodeMsg(vector);

        String idx = "";
        String tx = "init";
        Vector vtx = new Vector();
        Hashtable hashtable2 = new Hashtable();
        Hashtable hashtable3 = new Hashtable();
        Hashtable hashtablex = new Hashtable();
        String curType = objectType;

        // The first element of vtx describes the target table from the current header; recordid
        // and precordid are sent as the text null.
        hashtable2.put("dbname", hCurrentHeader2.get("dbname").toString().trim());
        hashtable2.put("tbname", hCurrentHeader2.get("tbname").toString().trim());
        hashtable2.put("keyname",
                        hCurrentHeader2.get("keyname").toString().trim());
        hashtable2.put("father", hCurrentHeader2.get("father").toString().trim());
        hashtable2.put("fid", "");
        hashtable2.put("naming", hCurrentHeader2.get("naming").toString().trim());
        hashtable2.put("recordid", "null");
        hashtable2.put("precordid", "null");
        vtx.add(hashtable2);

        String dbname = "";
        String tbname = "";

        {
            // Each later element is one field, holding its name, the value from column 1 of the
            // matching table row, and its type, so table row i must line up with index i of
            // vCurrentFieldname2. The value of the id field is also kept in idx.
            for (int i = 0;
                         i < vCurrentFieldname2.size(); i++)
            {
                hashtable3.put("fieldname",
                                    vCurrentFieldname2.elementAt(i).toString().trim());
                if (vCurrentFieldname2.elementAt(i).toString().trim().equals("id"))
                {
                    idx = dataSubTable.getValueAt(i, 1).toString().trim();
                }
                hashtable3.put("fieldvalue",
                                    dataSubTable.getValueAt(i, 1).toString().trim());
                hashtable3.put("fieldtype",
                                    vCurrentFieldtype2.elementAt(i).toString().trim());
                // A copy is added because hashtable3 is cleared and reused for the next field.
                vtx.add(new Hashtable(hashtable3));
                hashtable3.clear();
            }
        }

        Object[] console = {"系统将删除此节点的信息，是否继续？"};
        int k = JOptionPane.showConfirmDialog(jScrollPaneTable, console, "系统提示：",
                                        JOptionPane.YES_NO_OPTION,
                                        JOptionPane.QUESTION_MESSAGE);
        // Only an explicit No cancels; closing the confirm box returns CLOSED_OPTION, and the
        // delete goes ahead.
        if (k == JOptionPane.NO_OPTION)
        //取消操作
        {
            tPrintln("系统提示：系统删除当前行的数据被取消！");
            return;
        }

       // For st or kv types the user picks a delete mode in DeleteDialog through
       // MyFunc.sDeleteModel, and an empty mode aborts before any commit.
       if (dnm.getDtype().trim().equals("st") || dnm.getDtype().trim().equals("kv"))
        {
            dbname = "";
            MyFunc.sDeleteModel = "";
            DeleteDialog dialog = new DeleteDialog(pFrame, "删除", true);
            myFunc.openFrmDia(pFrame, dialog, 50, 20);

            //根据sDeleteModel 确定删除指令
            String deleteTx = "delet" + MyFunc.sDeleteModel; //确定删除模式
            if (MyFunc.sDeleteModel.equals(""))
            {
                return;
            }
            try
            {
                hashtablex = ResultFormGdi.dataCommit2("common", dbname, tbname,
                                                 curType, tbname, tx,
                                                 deleteTx, vtx, "",
                                                 pFrame.getPackageName());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return;
            }
        }
        else
        {
            try
            {
                // Other types send a plain delete with idx as the key.
                hashtablex = ResultFormGdi.dataCommit2("common", "null", "null", curType, idx,
                                                 tx, "delete", vtx,
                                                 "", pFrame.getPackageName());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return;
            }
        }

        // An empty reply ends the handler without any message.
        if (hashtablex == null || hashtablex.isEmpty())
        {
            return;
        }
        else
        {
            Hashtable hashtable = (Hashtable) hashtablex.get("header");
            String JgblYy[] =
                            new String[2];
            // When the header result reports failure, the code and reason from the reply are shown
            // in a warning.
            if (hashtable.get("结果").toString().trim().equals("失败"))
            {
                JgblYy[0] = "代码：" + hashtable.get("代码").toString().trim();
                JgblYy[1] = "原因：" + hashtable.get("原因").toString().trim();
                JOptionPane.showMessageDialog(this, JgblYy, "系统提示：",
                                                JOptionPane.WARNING_MESSAGE);
                tPrintln("系统提示：系统删除当前行的数据失败！");
                return;
            }
            else
            {
                tPrintln("系统提示：系统删除" + dnm.toString() + "成功！");
                // Reloads the same device with the stored ids; the drawing is redrawn only if the
                // reload returns data.
                hashtable = displaySelectObjectInfo1(ertu_id, st_code, st_name);  // 刷新数据到界面
                if(hashtable == null || hashtable.isEmpty())return;
                baseFrame.getDrawPanel().getManager().redraw();
                baseFrame.getDrawPanel().repaint();
            }
        }

    }

    public static void showDataBasePanelDataZertuDialog(BaseFrame baseFrame, boolean autoExit){
        // At least one station must be linked to the picture; only the first key of the map is
        // used in the queries below.
        if (baseFrame.getStationsMap() == null || baseFrame.getStationsMap().size() <= 0){
            JOptionPane.showMessageDialog(baseFrame, "请先给厂站图关联电量厂站！", "提示", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        try{
            String stationCode = "";
            String stationName = "";

            System.out.println("id==========================================================                 " +
                    baseFrame.getStationsMap().keySet().iterator().next());

            // Each result row is a Vector of DataUnit values, and only the first row is read; with
            // no row, the code and name stay empty.
            Vector result = DataClient.RDBCommand(
                    "select st_code, descr " +
                    "from ems.ems.zst " +
                    "where id = " + baseFrame.getStationsMap().keySet().iterator().next());
            if (result != null && result.size() > 0){
                stationCode = ((DataUnit)((Vector)result.get(0)).get(0)).toString();
                stationName = ((DataUnit)((Vector)result.get(0)).get(1)).toString();
            }

            String zertuId = "";
            // Finds a zertu whose st_code matches the station's; with several matches the first
            // row wins, and with none the id stays empty.
            String sql = "select id " +
                    "from ems.ems.zertu a " +
                    "where exists(select 1 from ems.ems.zst b " +
                    "where a.st_code = b.st_code " +
                    "and b.id = " + baseFrame.getStationsMap().keySet().iterator().next() + ")";
            System.out.println(sql);
            result = DataClient.RDBCommand(sql);
            if (result != null && result.size() > 0){
                zertuId = ((DataUnit)((Vector)result.get(0)).get(0)).toString();
            }
            UIDialog dialog = new UIDialog();
            DataBasePanelDataZertu dataBasePanelDataZertu = new DataBasePanelDataZertu(dialog, baseFrame,
                                                                                    baseFrame.getMainForm(), autoExit);

            // Content is loaded before pack so the dialog sizes to it; setVisible on the modal
            // dialog blocks until the dialog is closed or hidden by autoExit.
            dataBasePanelDataZertu.displaySelectObjectInfo1(zertuId, stationCode, stationName);
            dataBasePanelDataZertu.getJSplitPaneData().setPreferredSize(new Dimension(420, 650));
            dataBasePanelDataZertu.getJSplitPaneData().setMaximumSize(new Dimension(420, 650));

            dialog.getContentPane().add(dataBasePanelDataZertu);
            dialog.pack();
            dialog.setModal(true);
            dialog.setTitle("采集装置");
            dialog.setLocationRelativeTo(baseFrame);
            dialog.setDefaultCloseOperation(UIDialog.DISPOSE_ON_CLOSE);
            dialog.setVisible(true);
        }catch (Exception e){
            // Any exception, including one from the queries, ends with an error message box.
            e.printStackTrace();
            JOptionPane.showMessageDialog(baseFrame, "打开采集装置入库界面失败！", "提示", JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    public static String getApp_is_zmeter(){
        // The value is read from sys_VersionConfig.properties and cached; a missing key defaults
        // to "1", and a blank cached value makes it read the file again.
        if(app_is_zmeter == null || "".equals(app_is_zmeter.trim())){
            Properties ps = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
            if(ps.containsKey("APP_Is_ZMeter")){
                app_is_zmeter = ps.get("APP_Is_ZMeter").toString();
            }else{
                app_is_zmeter = "1";
            }
        }
        return app_is_zmeter;
    }
}
