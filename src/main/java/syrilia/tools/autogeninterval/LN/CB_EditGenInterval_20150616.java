/*
 * Lists candidate devices from the current diagram and, on confirm, generates one interval picture
 * per ticked row. Rows come from the selected figures (bays, icons, line ends and bus lines), or
 * from every bus line when nothing is selected, with one row per distinct key. A worker thread
 * then handles each ticked row in turn: it opens the picture into a shared off-screen frame,
 * deletes everything but the tagged border rectangles and the figures inside them, and calls
 * IntervalConfig to fill those borders. It then stacks and aligns the borders and saves the file.
 * The border rectangles are looked up by a relation attribute and cached in fields that the
 * getXRect helpers share. Several helpers position one rectangle from another's cached bottom, so
 * the order of the drawing calls within a row matters.
 */
package syrilia.tools.autogeninterval.LN;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.fileserv.FileServ;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.connect.Connector;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * 编辑生成间隔图
 */
public class CB_EditGenInterval_20150616 extends UIPlainDialogPanel
{
    /**
     * Built lazily by getIntervalScrollPane, which assigns this field before it builds the table,
     * so the table's renderers can read this pane's background colour.
     */
    private JScrollPane intervalScrollPane = null;

    /**
     * Built lazily. Columns 0, 2 and 5 are shrunk to zero width, so only the tick, the description
     * and the picture name are visible.
     */
    private JTable intervalTable = null;

    /**
     * Built once by getIntervalTableModel. Each row holds a TableBean in column 0, the tick
     * Boolean in column 1, the code with separators removed in column 2, the description in column
     * 3, the picture name in column 4 and the sign string in column 5. A sign of "1" locks the row
     * and tints it.
     */
    private DefaultTableModel intervalTableModel = null;

    // 用于获取当前选取的设备，在自动生成图中使用
    private BaseFrame baseFrame = null;

    // 用于保存所有的间隔图
    private Vector allPictrue = new Vector();

    /**
     * Cleared at the start of every confirm. searchFig sets it through setCurrentEqui when a
     * visited figure's key starts with one of its fixed prefixes.
     */
    private String keyId = null;

    /**
     * Passed to the constructor by showCreateDialog. In this mode a row is locked when its picture
     * file already exists.
     */
    private static int CREATE_MODE = 1;

    /**
     * In this mode a row is locked when its picture file does not exist yet.
     */
    private static int EDIT_MODE = 2;

    /**
     * Compared against CREATE_MODE and EDIT_MODE when the table is built and by getTitle. Any
     * other value leaves every sign at "0".
     */
    private int mode;

    /**
     * Protection border, cached by getPropntRect. adjustBorderFig and the panel-height step that
     * follow it in the confirm loop read it.
     */
    private FigRectangle propntBorderFig = null;

    // 压板边界
    private FigRectangle ybBorderFig = null;

    // 通信状态边界
    private FigRectangle txztBorderFig = null;

    // 远方就地
    private FigRectangle yfjdBorderFig = null;

    /**
     * Rectangle tagged as the picture border. The confirm loop and drawPic both look it up again
     * in the current template panel.
     */
    private FigRectangle picBorderFig = null;

    // 量测边界
    private FigRectangle equipBorderFig = null;

    // 特殊边界
    private FigRectangle specialBorderFig = null;

    /**
     * Top Y of the picture border, recorded by delefig before any border is moved. The confirm
     * loop subtracts it from the border's new top to get the offset for the figures kept in
     * txfigs.
     */
    private float rectanglejgtY = 0.0f;

    // 间隔图边框内的图形，随边框位置一起移动
    private ArrayList txfigs = new ArrayList();

    //用于在原图中获取使用过的Fig
    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

    /**
     * Ids of connecting lines already visited by searchFig and searchFigForBus. drawPic replaces
     * it for each drawn row so that visits from one row do not block the next.
     */
    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

    /**
     * Incremented by the worker thread once for each ticked row. confirmActionProformed reads it
     * right after queuing that thread.
     */
    int drawCount = 0;

    /**
     * Figures returned by the paste in drawPic. adjustFig appends the dispatch-number text boxes
     * it creates to this list.
     */
    ArrayList<Fig> newFigs;

    /**
     * initData must run before initUI, because building the table model compares each picture name
     * with the file list that initData loads into allPictrue.
     */
    public CB_EditGenInterval_20150616(BaseFrame baseFrame, int mode)
    {
        this.baseFrame = baseFrame;
        this.mode = mode;
        initData();
        initUI();
    }

    public String getConfirmButtonText()
    {
        return "确定";
    }

    public String getCancelButtonText()
    {
        return "取消";
    }

    /**
     * Lists the interval pictures of the local region. On any of the four service exceptions the
     * list stays empty.
     */
    private void initData()
    {

        // Lists the interval picture directory of the local region. If any of the four caught
        // exceptions is thrown, allPictrue keeps its empty Vector, so every row counts as not yet
        // existing.
        try
        {
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/"
                    + SystemConfig.getLocalRegion() + "/display/interval", false);

        }
        catch (DataFaultException e)
        {
            e.printStackTrace();
        }
        catch (ServiceConnectionException e)
        {
            e.printStackTrace();
        }
        catch (LocatorException e)
        {
            e.printStackTrace();
        }
        catch (ProxyFaultException e)
        {
            e.printStackTrace();
        }
    }

    private void initUI()
    {
        // A null layout means the scroll pane is placed only by the absolute bounds set in
        // getIntervalScrollPane.
        setLayout(null);
        this.setSize(new java.awt.Dimension(707, 459));
        this.add(getIntervalScrollPane(), null);

    }

    private JScrollPane getIntervalScrollPane()
    {
        if (intervalScrollPane == null)
        {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new java.awt.Rectangle(4, 47, 700, 410));
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }

    public String getCurrentEqui()
    {
        return this.keyId;
    }

    public void setCurrentEqui(String key)
    {
        this.keyId = key;
    }

    private JTable getIntervalTable()
    {
        if (intervalTable == null)
        {
            // Building the table also builds the model, so the selection scan and the database
            // lookups run the first time the panel lays out its scroll pane.
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Column 0 holds the TableBean used by the generator, so it is kept in the model but
            // given zero width.
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);

            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);

            // Column 2 holds the cleaned code; it is hidden in the same way.
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);

            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);

            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);

            // Column 5 holds the sign string that the renderers and isCellEditable read, so it
            // stays in the model with zero width.
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);
            // Both renderers take the pane's background colour, which getIntervalScrollPane set
            // before calling this method.
            IntervalCellRender cellRender = new IntervalCellRender(intervalScrollPane
                    .getBackground());
            BooleanRenderer booleanRenderer = new BooleanRenderer(intervalScrollPane.getBackground());
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRenderer);
            // Columns 2 through 5 share the tinting renderer. Column 0 keeps the default renderer
            // and column 1 uses the check box.
            for (int i = 2; i < intervalTable.getColumnCount(); i++)
            {
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(cellRender);
            }
        }

        return intervalTable;
    }

    private DefaultTableModel getIntervalTableModel()
    {
        if (intervalTableModel == null)
        {
            Vector data = new Vector();
            int col = 0;
            // figList, keyIdList and tableNamesList are parallel lists: index i in each describes
            // the same device. Every branch below must add to all three together.
            ArrayList keyIdList = new ArrayList();
            ArrayList figList = new ArrayList();
            // 用于保存所有列表的名称，为获取DBRecord对应的表名
            ArrayList tableNamesList = new ArrayList();

            // The selection in the source frame decides which devices are offered. An empty
            // selection falls through to the bus-only scan further down.
            ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
            if (selectedFigs.size() > 0) {

                for (int i = 0; i < selectedFigs.size(); i++)
                {
                    Fig fig = (Fig) selectedFigs.get(i);
                    // 间隔图形：逐个检查其中的图形
                    if (fig instanceof FigBay)
                    {
                        // A bay figure is not added itself; each icon inside it is checked with
                        // the same rules used for a directly selected icon.
                        ArrayList al = ((FigBay) fig).getBayFigs();
                        for (int j = 0; j < al.size(); j++)
                        {
                            Fig fignew = (Fig) al.get(j);
                            if (fignew instanceof FigIcon)
                            {
                                FigIcon fig_new = (FigIcon) fignew;
                                IconType icon = fig_new.getIconType();
                                if (icon.getTableNames().size() > 0)
                                {
                                    // An icon linked to several tables uses the first table name
                                    // among 407, 412 and 419, and the key at the same index. For
                                    // example, names ["415","412"] with keys [k0,k1] give index 1,
                                    // so key k1 and table "412" are added.
                                    if (icon.getTableNames().size() > 1 && fig_new.getKeysList().size() > 1)
                                    {
                                        int index = this.isBay(icon.getTableNames());
                                        if (index != -1)
                                        {
                                            figList.add(fig_new.getId());
                                            String key = fig_new.getKeysList().get(index)+"";
                                            key = changeId(key);
                                            keyIdList.add(key);
                                            tableNamesList.add(icon.getTableNames().get(index).toString());
                                        }
                                    }
                                    else if (isBay(fig_new.getId()))
                                    {
                                        // Icons that fail the multi-table test (one table name, or
                                        // fewer than two keys) are checked through their own
                                        // database link. The first table name is stored as the
                                        // row's table.
                                        figList.add(fig_new.getId());
                                        String key = getKeyValue(fig_new.getId());
                                        key = changeId(key);
                                        keyIdList.add(key);
                                        tableNamesList.add(icon.getTableNames().get(0).toString());
                                    }
                                }
                            }
                        }
                    }
                    else if (fig instanceof FigIcon)
                    {
                        FigIcon fig_new = (FigIcon) fig;
                        IconType icon = fig_new.getIconType();
                        if (icon.getTableNames().size() > 0)
                        {
                            if (icon.getTableNames().size() > 1 && fig_new.getKeysList().size() > 1)
                            {
                                int index = this.isBay(icon.getTableNames());
                                if (index != -1)
                                {
                                    // A directly selected icon follows the same two paths as an
                                    // icon inside a bay.
                                    figList.add(fig_new.getId());

                                    String key = fig_new.getKeysList().get(index)+"";
                                    
                                    key = changeId(key);
                                    keyIdList.add(key);
                                    tableNamesList.add(icon.getTableNames().get(index).toString());
                                }
                            }
                            else if (isBay(fig_new.getId()))
                            {
                                figList.add(fig_new.getId());
                                String key = getKeyValue(fig_new.getId());
                                key = changeId(key);
                                keyIdList.add(key);
                                tableNamesList.add(icon.getTableNames().get(0).toString());
                            }
                        }
                    }
                    // 出线端
                    else if (fig instanceof FigCircuitryEnd)
                    {
                        // Only line ends whose linked key derives to table ID 415 are offered.
                        // Their table column stores that number as text.
                        FigCircuitryEnd fig_11 = (FigCircuitryEnd) fig;
                        KeyID fuIDObj = new KeyID(this.getKeyValue(fig_11.getId())).deriveID(null);
                        // 只取表号为415的出线端
                        if (fuIDObj.getTableID() == 415)
                        {
                            // The key is computed again here and passed through changeId, so with
                            // bay ids enabled the row key can differ from the key whose table ID
                            // was tested.
                            figList.add(fig_11.getId());
                            String key = getKeyValue(fig_11.getId());
                            key = changeId(key);
                            keyIdList.add(key);
                            tableNamesList.add(fuIDObj.getTableID() + "");
                        }
                    }
                    // 母线
                    else if (fig instanceof FigBusLine && IntervalConfig.isBusDrawPic)
                    {
                        // Bus lines are offered only when IntervalConfig.isBusDrawPic is set, and
                        // only those whose key derives to table ID 410.
                        FigBusLine fig_11 = (FigBusLine) fig;
                        KeyID fuIDObj = new KeyID(this.getKeyValue(fig_11.getId())).deriveID(null);
                        // 只取表号为410的母线
                        if (fuIDObj.getTableID() == 410)
                        {
                            figList.add(fig_11.getId());
                            String key = getKeyValue(fig_11.getId());
                            key = changeId(key);
                            keyIdList.add(key);
                            tableNamesList.add(fuIDObj.getTableID() + "");
                        }
                    }
                }
            }// 当未选中设备时提取全部图元并赋值	Start
            else {
                // With nothing selected, only bus lines are collected. If isBusDrawPic is off, the
                // table stays empty.
                ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager()
                        .getAllFigs(false);
                for (int i = 0; i < allFigs.size(); i++)
                {
                    Fig fig = (Fig) allFigs.get(i);
                    // 母线
                    if (fig instanceof FigBusLine && IntervalConfig.isBusDrawPic)
                    {
                        FigBusLine fig_11 = (FigBusLine) fig;
                        KeyID fuIDObj = new KeyID(this.getKeyValue(fig_11.getId())).deriveID(null);
                        // 只取表号为410的母线
                        if (fuIDObj.getTableID() == 410)
                        {
                            figList.add(fig_11.getId());
                            String key = getKeyValue(fig_11.getId());
                            key = changeId(key);
                            keyIdList.add(key);
                            tableNamesList.add(fuIDObj.getTableID() + "");
                        }
                    }
                }
            }// 当未选中设备时提取全部图元并赋值	end

            baseFrame.getPictureName();
            // Keys already turned into rows. The first device with a given key wins, and later
            // devices with the same key are dropped.
            List checkValue = new ArrayList();
            for (int i = 0; i < keyIdList.size(); i++)
            {
                Vector tableRow = new Vector();

                // Both lists must hold numeric strings; Long.parseLong throws
                // NumberFormatException otherwise.
                long keyId = Long.parseLong(keyIdList.get(i).toString());
                long figId = Long.parseLong(figList.get(i).toString());

                // keyId过滤，去掉重复的列
                if (!checkValue.contains(keyId))
                {
                    checkValue.add(keyId);
                    String tableName = tableNamesList.get(i).toString();
                    // 根据id到数据库查询出编码和描述
                    String value = SQLAction_jk.queryCodeByKeyValue(keyId + "");
                    String descr = SQLAction_jk.queryDescrByKeyValue(keyId + "");
                    // Devices without a code or description get no row. Their key is already in
                    // checkValue, so later devices with the same key are skipped too.
                    if (value.equals("") || descr.equals(""))
                    {
                        System.out.println("表名或者描述为空，key===" + keyId);
                        continue;
                    }
                    String signMid = "0";
                    // All slashes are removed, and then only the first dot. For example "A/B.1.2"
                    // becomes "AB.1.2" and then "AB1.2".
                    String showValue = value.replaceAll("/", "");
                    int numValue = showValue.indexOf('.');
                    if (numValue != -1)
                        showValue = showValue.substring(0, numValue) + showValue.substring(numValue + 1);
                    // The picture name is region, dot, cleaned code, then the interval picture
                    // file type. With region R and code "AB1.2" it starts "R.AB1.2".
                    String picName = SystemConfig.getLocalRegion() + "." + showValue
                            + FileType.INTERVAL_PIC_TYPE.toString();
                    // 根据模式判断这个间隔图是否可以选取
                    if (mode == CREATE_MODE)
                    {// 新增
                        // 先判断要生成的图形在间隔库中是否已经存在
                        if (allPictrue.contains(picName))
                        {
                            // 生成间隔图的选取标识为禁止
                            signMid = "1";
                        }
                    }
                    else if (mode == EDIT_MODE)
                    {// 编辑
                        // In edit mode only pictures that already exist can be picked. A sign of
                        // "1" locks the row and leaves it unticked when all rows are selected.
                        if (!allPictrue.contains(picName))
                        {
                            // 生成间隔图的选取标识为禁止
                            signMid = "1";
                        }
                        else
                        {
                            signMid = "0";
                        }
                    }

                    // The bean carries the figure id, key, table and picture name to the worker
                    // thread through the hidden column 0.
                    TableBean tb = new TableBean();
                    tb.id = figId;
                    tb.key = keyId;
                    tb.table = tableName;
                    tb.picture = picName;
                    tb.sign = signMid;
                    tableRow.add(tb);
                    // Every row starts unticked. The user or helpActionProformed sets the tick.
                    tableRow.add(new Boolean(false));
                    tableRow.add(showValue);
                    tableRow.add(descr);
                    tableRow.add(picName);
                    tableRow.add(signMid);
                    // Vector.equals compares element by element, and TableBean.equals ignores id
                    // and key. Two keys that share table, code, description and picture name
                    // therefore produce a single row.
                    if (!data.contains(tableRow))
                    {
                        data.add(tableRow);
                    }
                }
            }

            Vector columnNames = new Vector();
            columnNames.add(" ");
            columnNames.add(" ");
            columnNames.add("设备ID");
            columnNames.add("设备描述");
            columnNames.add("间隔图名称");
            columnNames.add("标注");

            // The model subclass is used so that isCellEditable and getColumnClass can lock rows
            // and make column 1 a check box.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(data, columnNames);
        }
        return intervalTableModel;
    }
    
    /**
     * Derives the KeyID only to pass its key on. When SQLAction_jk.IS_WITH_BAY_ID is set the
     * result is the bay id that getBayId returns; otherwise the input string is returned
     * unchanged.
     */
    private String changeId(String id){
    	  // 根据id得到编码
        KeyID keyIdObj = new KeyID(id).deriveID(null);
        
        if(SQLAction_jk.IS_WITH_BAY_ID){
        	id = SQLAction_jk.getBayId(keyIdObj.getKeyID());
        }
        return id;
    }

    // 判断表名是否存在
    private int isBay(ArrayList tableNames)
    {
        // Returns the index of the first table name equal to "407", "412" or "419", or -1 when
        // none match or the list is empty.
        for (int i = 0; i < tableNames.size(); i++)
        {
            if (tableNames.get(i).toString().equals("407")
                    || tableNames.get(i).toString().equals("412") || tableNames.get(i).toString().equals("419"))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resolves the figure's key through its database link. When there is no link, getKeyValue
     * returns the figure id itself, and that text is what gets parsed as a KeyID.
     */
    private boolean isBay(long id)
    {
        // 根据id得到编码
        String key = this.getKeyValue(id);
        // 根据编码得到表名
        KeyID keyIdObj = new KeyID(key).deriveID(null);
        if (keyIdObj.getTableID() == 407 || keyIdObj.getTableID() == 412 || keyIdObj.getTableID() == 419)
        {
            return true;
        }
        return false;
    }

    public String getTitle()
    {
        if (mode == EDIT_MODE)
        {
            return "修改间隔图";
        }
        else
        {
            return "自动生成间隔图";
        }
    }

    public String getTitlePanelTitle()
    {
        return "批量或者单独生成厂站间隔图";
    }

    public String getTitlePanelContent()
    {
        return "请在需生成的间隔图上打勾";
    }

    public String getHelpButtonText()
    {
        return "全选";
    }

    /**
     * The superclass handler runs first. The drawing work then goes to a worker thread, because
     * openIntervalTemplet uses SwingUtilities.invokeAndWait, which cannot be called on the event
     * dispatch thread.
     */
    public void confirmActionProformed(ActionEvent e)
    {
        super.confirmActionProformed(e);
        this.keyId = null;

        // Everything below touches the shared template frame SyriLia.newBaseFrame and the border
        // fields of this panel, so rows are processed one at a time on this thread.
        final Thread t = new Thread(new Runnable()
        {

            public void run()
            {
                // Stays true for the whole batch and is set back to false after the loop, once the
                // frame close has been queued.
                TopologyMethod.sampleSave = true;
                new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
                // 如果是青海省的需求
                boolean isQH = false;
                // The "QH" region code suppresses plate and remote/local drawing for rows of table
                // 410 or 419.
                if ("QH".equals(SystemConfig.getLocalRegion()))
                {
                    isQH = true;
                }

                // Each row has its own try block, so a failure in one picture is printed and the
                // loop goes on with the next ticked row.
                for (int i = 0; i < intervalTableModel.getRowCount(); i++)
                {
                    try
                    {
                        TableBean tb = (TableBean) intervalTableModel.getValueAt(i, 0);
                        // Column 1 always holds a Boolean, because every row is created with
                        // Boolean false and the check box editor writes Boolean values.
                        boolean flag = ((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue();
                        if (!flag) continue;
                        drawCount++;
                        // The row's picture name is opened into the template frame here and used
                        // again as the file name when the result is saved.
                        String picV = intervalTableModel.getValueAt(i, 4).toString();
                        openIntervalTemplet(new FileInfo(picV));
                        DrawPanel drawpanel = SyriLia.newBaseFrame.getDrawPanel();
                        // delefig resets the border sizes, records the picture border's top and
                        // fills txfigs before any drawing. The getXRect helpers called below
                        // depend on those reset positions.
                        delefig();
                        try
                        {
                            IntervalConfig.drawTitle(drawpanel, tb.key + "");
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        // 福建：绘制特殊边界内的内容
                        if ("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB())
                        {
                            // getSpecialBorderRect returns whatever rectangle was cached last, so
                            // the value can be null only when no template opened so far had a
                            // special border.
                            try
                            {
                                FigRectangle specialBorderFig = getSpecialBorderRect(drawpanel);
                                if (specialBorderFig != null) IntervalConfig.drawTSYB(specialBorderFig, drawpanel, tb.key
                                                                                                             + "");
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        // 如果是青海省的需求
                        // 并且当前设备的表名是410或者419,不进行压板的绘制
                        if (isQH && (tb.table.equals("410") || tb.table.equals("419")))
                        {

                        }
                        else
                        {
                            // The plate border comes from getYBRect, which with the "FJ"
                            // special-border option first moves it below the special border.
                            try
                            {
                                if (IntervalConfig.isDrawYB)
                                {
                                    IntervalConfig
                                            .drawYB(getYBRect(drawpanel), drawpanel, tb.key
                                                    + "");
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        try
                        {
                            // The drawTXZT argument is evaluated through getTXZTRect, which caches
                            // txztBorderFig. The picture border step below reads that cache.
                            if (IntervalConfig.isDrawTXZT)
                            {
                                IntervalConfig
                                        .drawTXZT(getTXZTRect(drawpanel), drawpanel, tb.key
                                                + "");
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        if ("FJ".equals(SystemConfig.getLocalRegion()))
                        {
                            try
                            {
                                // Only the "FJ" region copies the connected equipment from the
                                // source diagram into the template and then labels it with
                                // dispatch numbers.
                                drawPic(drawpanel, tb.table, tb.key + "", tb.id + "");
                                adjustFig(drawpanel, tb);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        // 如果是青海省的需求
                        // 并且当前设备的表名是410或者419,不进行远方就地的绘制
                        if (isQH && (tb.table.equals("410") || tb.table.equals("419")))
                        {

                        }
                        else
                        {
                            // The remote/local border is returned as found. delefig has already
                            // set its bottom.
                            try
                            {
                                if (IntervalConfig.isDrawYFJD)
                                {
                                    IntervalConfig.drawYFJD(getYFJDRect(drawpanel), drawpanel,
                                            tb.key + "");
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // The last figure tagged as the picture border wins, so a template is
                        // expected to hold one such rectangle.
                        ArrayList al = drawpanel.getManager().getAllFigs();
                        // 获取间隔图边框
                        for (int m = 0; m < al.size(); m++)
                        {
                            Fig fig = (Fig) al.get(m);
                            if (fig.getFigsRelationship() != null)
                            {
                                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                                if (o != null && o.toString().equals("间隔图边界"))
                                {
                                    picBorderFig = (FigRectangle) fig;
                                }
                            }
                        }
                        // 对间隔图中概览的边框进行调整
                        if (IntervalConfig.isDrawTXZT)
                        {
                            // 后面直接通过adjustBorderFig方法将位置重新调整，故此处不用管内部相互的间隔
                            picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
                            // When communication status is drawn, the picture border top has just
                            // been moved to 10 below the communication border's bottom. The exact
                            // gaps are fixed later by adjustBorderFig.
                            picBorderFig.adjust();
                        }
                        // 按间隔图边框的位移移动边框内的图形
                        float offY = picBorderFig.getLeftTopY() - rectanglejgtY;

                        // Each kept figure moves by the picture border's vertical shift. For
                        // example, a recorded top of 200 and a new top of 150 give an offset of
                        // -50, so the figures move up 50. Observers get a "move" notice before the
                        // figure adjusts itself.
                        for (int k = 0; k < txfigs.size(); k++)
                        {
                            Fig fig_jgt = (Fig) txfigs.get(k);
                            fig_jgt.move(0, offY);
                            // 通知观察者图元已移动
                            if (fig_jgt.getInformer() != null)
                                fig_jgt.getInformer().notifyObservers("move");
                            fig_jgt.adjust();
                        }

                        // 根据IntervalConfig.isReDrawMeasure判断是否重新绘制量测
                        if (IntervalConfig.isReDrawMeasure)
                        {
                            // getEquipRect places the measurement border below communication
                            // status, the plate border or the special border, in that order of
                            // preference, before drawing.
                            try
                            {
                                if (SQLAction_jk.IS_WITH_BAY_ID)
                                {
                                    IntervalConfig.drawEquipForBay(getEquipRect(drawpanel), drawpanel, tb.table, tb.key + "",tb.id+"");
                                }
                                else
                                {
                                    IntervalConfig.drawEquip(getEquipRect(drawpanel), drawpanel, tb.table, tb.key + "",tb.id+"");
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        // 暂存保护列数，绘制完成后恢复
                        Integer curProNum = AutoGenIntervalDefines_jk.getPropntCol();
                        // SC 母线根据保护数量决定按4列或2列绘制
                        if ("SC".equals(SystemConfig.getLocalRegion()) && tb.table.equals("410"))
                        {
                            // Only in the "SC" region with table 410 is the protection column
                            // count changed, to 4 or 2 depending on the key. The count saved just
                            // above is written back after the save.
                            if (IntervalConfig.isNeedDraw4RowPropnt(tb.key + ""))
                            {
                                AutoGenIntervalDefines_jk.setPropntCol(4);
                            }
                            else
                            {
                                AutoGenIntervalDefines_jk.setPropntCol(2);
                            }
                        }

                        try
                        {
                            // In the "SC" region, table 407 with a voltage string containing "500"
                            // uses the four-column variant. Every other case draws protections
                            // with two columns.
                            if ("SC".equals(SystemConfig.getLocalRegion()))
                            {
                                // 表名是407且电压等级含500时按4列绘制
                                if (tb.table.equals("407")
                                        && SQLAction_jk.getkV(tb.key + "").indexOf("500") != -1)
                                {
                                    IntervalConfig.drawPropntSC500kVCB(getPropntRect(drawpanel),
                                            drawpanel, tb.key + "", 4);
                                }
                                else
                                {
                                    IntervalConfig.drawPropnt(getPropntRect(drawpanel),
                                            drawpanel, tb.key + "", 2);
                                }
                            }
                            else
                                IntervalConfig.drawPropnt(getPropntRect(drawpanel), drawpanel,
                                        tb.key + "", 2);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // Equalises the bottoms of the measurement, picture and protection
                        // borders. All three must have been cached by the steps above for this
                        // template.
                        adjustBorderFig(equipBorderFig, picBorderFig, propntBorderFig);

                        // 为间隔图扩高
                        if ((propntBorderFig.getRightLowY() + 10) < 945)
                            drawpanel.getFileProperty().setDrawPanelHeight(945);
                        else
                            drawpanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
                        // The height set above is at least 945. For example, a protection bottom
                        // of 900 gives 945 and a bottom of 1000 gives 1010. The preferred size is
                        // then rebuilt from the file property so the panel matches.
                        drawpanel.setPreferredSize(new java.awt.Dimension((int)drawpanel.getFileProperty().getDrawPanelWidth(),(int)drawpanel.getFileProperty().getDrawPanelHeight()));
                        try
                        {
                            String picvalue = intervalTableModel.getValueAt(i, 4).toString();

                            FileInfo currentFile = new FileInfo(picvalue);
                            // Saves under the row's picture name and passes the local host name.
                            // UnknownHostException from the host lookup is caught here.
                            boolean result = SaveOpenMethod.save(drawpanel, currentFile, InetAddress.getLocalHost().getHostName());
                            System.out.println("保存文件返回结果 ：" + result + currentFile.getFileName());
                        }
                        catch (UnknownHostException e1)
                        {
                            e1.printStackTrace();
                        }
                        // 恢复原有的保护列数
                        AutoGenIntervalDefines_jk.setPropntCol(curProNum);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Closing the frame on the event thread and then setting it to null makes the next
                // confirm create a new template frame.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {

                        // 关闭间隔图模板窗口
                        if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null)
                        {
                            SyriLia.newBaseFrame.closeCurrentPicture();
                            // The window count and baseFrameVector are shared application state,
                            // so both are updated before the frame is disposed.
                            SyriLia.numberWindows = SyriLia.numberWindows - 1;
                            SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame = null;
                        }
                    }
                });
                TopologyMethod.sampleSave = false;
                // invokeLater runs tasks in the order they were queued, so this message appears
                // after the template frame has been closed.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
                    }

                });
            }

        });
        // The thread is started from a later event, so it does not begin before this handler
        // returns.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                t.start();
            }
        });
        // 如果是偶数次
        if (this.drawCount % 2 == 0)
        {
            // drawCount has not yet counted this batch when it is read here. A fresh panel reads
            // 0, which is even, so the calling thread sleeps 500 ms.
            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e1)
            {
                e1.printStackTrace();
            }
        }
    }

    private void adjustBorderFig(FigRectangle equipBorderFig, FigRectangle picBorderFig,
            FigRectangle propntBorderFig)
    {
        // Sets all three bottoms to the largest of the three. For example, measurement 500,
        // picture 450 and protection 600 take the first branch with protection greater or equal,
        // so all become 600. Each rectangle is adjusted after its bottom changes.
        if (equipBorderFig.getRightLowY() >= picBorderFig.getRightLowY())
        {
            if (propntBorderFig.getRightLowY() >= equipBorderFig.getRightLowY())
            {

                equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                equipBorderFig.adjust();
                picBorderFig.adjust();
                propntBorderFig.adjust();
            }
            else
            {
                propntBorderFig.setRightLowY(equipBorderFig.getRightLowY());
                picBorderFig.setRightLowY(equipBorderFig.getRightLowY());
                equipBorderFig.adjust();
                picBorderFig.adjust();
                propntBorderFig.adjust();
            }
        }
        else
        {
            if (propntBorderFig.getRightLowY() >= picBorderFig.getRightLowY())
            {
                equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                picBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                equipBorderFig.adjust();
                picBorderFig.adjust();
                propntBorderFig.adjust();
            }
            else
            {
                propntBorderFig.setRightLowY(picBorderFig.getRightLowY());
                equipBorderFig.setRightLowY(picBorderFig.getRightLowY());
                equipBorderFig.adjust();
                picBorderFig.adjust();
                propntBorderFig.adjust();
            }
        }

    }

    /**
     * Maps each figure's derived table ID to a category: 415 and 410 map to themselves, and 412,
     * 417 and 419 all map to 412. Other IDs add nothing, so the result can be shorter than
     * figList.
     */
    private List<Integer> getEquipType(ArrayList figList)
    {
        List listType = new ArrayList();
        if (figList != null)
        {
            for (int i = 0; i < figList.size(); i++)
            {
                Fig fig = (Fig) figList.get(i);
                KeyID fuIDObj = new KeyID(this.getKeyValue(fig.getId())).deriveID(null);
                if (fuIDObj.getTableID() == 415)
                {
                    listType.add(415);
                }
                else if (fuIDObj.getTableID() == 412)
                {
                    listType.add(412);
                }
                else if (fuIDObj.getTableID() == 417)
                {
                    listType.add(412);
                }
                // 419归为412类型
                else if (fuIDObj.getTableID() == 419)
                {
                    listType.add(412);
                }
                else if (fuIDObj.getTableID() == 419)
                {
                    listType.add(412);
                }
                else if (fuIDObj.getTableID() == 410)
                {
                    listType.add(410);
                }
            }
        }
        return listType;
    }

    /**
     * 延时
     */
    private synchronized void timeDelay()
    {
        // Starts a Swing Timer with a 500 ms interval and an empty action. The method returns at
        // once and does not block its caller.
        Timer timer = new Timer(500, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            }
        });
        timer.start();
    }

    /**
     * 打开间隔图模板，模板窗口放在屏幕外
     */

    public static void openIntervalTemplet(final FileInfo fileInfo)
    {
        // Shares one template frame across calls. It is created on the event thread and waited
        // for, so the fields below are set before use.
        if (SyriLia.newBaseFrame == null)
        {
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        SyriLia.newBaseFrame = new BaseFrame(null);
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Marks the frame as an interval template before it is shown.
            SyriLia.newBaseFrame.setIntervalTemplet(true);

            Dimension frameSize = StartApplication.getCurrentScreenSize();
            Dimension realFrame = SyriLia.newBaseFrame.getSize();
            // The frame size is clamped to the screen for the centring calculation.
            if (realFrame.height > frameSize.height) realFrame.height = frameSize.height;
            if (realFrame.width > frameSize.width) realFrame.width = frameSize.width;
            SyriLia.newBaseFrame.setLocation((frameSize.width - realFrame.width) / 2,(frameSize.height - realFrame.height) / 2);
            // The frame is then moved far off screen, so this location replaces the centred one
            // and the template stays out of view while drawing runs.
            SyriLia.newBaseFrame.setLocation(-10000, -1000);
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        SyriLia.newBaseFrame.show();
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Any picture already open in the template frame is closed before the next one is opened.
        if (SyriLia.newBaseFrame.getDrawPanel() != null)
        {
            // 关闭当前的图形文件
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        SyriLia.newBaseFrame.closeCurrentPicture();
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    // The file is opened with the frame's own graphics configuration and the "dis"
                    // argument, and waited for. The caller can therefore read the draw panel as
                    // soon as this method returns.
                    SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
                            SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void cancelActionProformed(ActionEvent e)
    {
        super.cancelActionProformed(e);
    }

    public void helpActionProformed(ActionEvent e)
    {
        // Ticks every row whose sign is "0" and leaves locked rows and already-ticked rows as they
        // are. It never clears a tick.
        for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++)
        {
            String value = this.getIntervalTableModel().getValueAt(i, 5).toString();
            if (value.equals("0"))
            {
                this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }
        }
        this.getIntervalTable().repaint();
    }

    // 根据id获取Fig
    private Fig getRealFig(long id)
    {
        // Linear search through every figure of the source frame. Returns null when no figure has
        // that id.
        Fig fig = null;
        ArrayList al = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for (int i = 0; i < al.size(); i++)
        {
            Fig figone = (Fig) al.get(i);
            if (figone.getId() == id)
            {
                fig = figone;
                break;
            }
        }
        return fig;
    }

    // 根据ID值获取keyID
    public String getKeyValue(long id)
    {
        // 根据id检索KeyId，取第一条记录的第一个字段
        String key = id + "";
        // With no link, no records, or no fields on the first record, the result is the figure id
        // as text. Otherwise the key is built from the first record's table ID, its first field ID
        // and its record ID.
        DBlinkage dbLink = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
        if (dbLink != null)
        {
            Vector vector = dbLink.getDBRecordlinkageList();
            if (vector.size() > 0)
            {
                DBRecordlinkage dbRecordLink = (DBRecordlinkage) vector.get(0);
                Iterator iterator = dbRecordLink.getDbFieldLinkage().iterator();
                // Only the first field of the first record is used; any other linked fields are
                // ignored.
                if (iterator.hasNext())
                {
                    DBfieldlinkage dbFieldInfo = (DBfieldlinkage) iterator.next();
                    KeyID keyobj = new KeyID(dbRecordLink.getTableID(), dbFieldInfo.getFieldID(),
                            dbRecordLink.getRecordID());
                    key = keyobj.getKeyID();
                }
            }

        }
        return key;
    }

    /**
     * The last tagged plate border in the panel is cached. When none is found, the field keeps its
     * previous value.
     */
    private FigRectangle getYBRect(DrawPanel drawPanel)
    {
        ArrayList al = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++)
        {
            Fig fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null)
            {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null && o.toString().equals("压板边界"))
                {
                    ybBorderFig = (FigRectangle) fig;
                }
            }
        }
        // 福建启用特殊边界时，压板边界放在特殊边界下方
        if ("FJ".equals(SystemConfig.getLocalRegion())
                && AutoGenIntervalDefines_jk.getIsDrawTSYB())
        {
            // With the "FJ" special-border option, the plate border top goes 10 below the special
            // border's bottom.
            FigRectangle specialBorder = getSpecialBorderRect(drawPanel);
            if (specialBorder != null)
            {
                ybBorderFig.setLeftTopY(specialBorder.getRightLowY() + 10);
                ybBorderFig.adjust();
            }
        }
        return ybBorderFig;
    }

    /**
     * Caches the last rectangle tagged as the special border. The method has no side effects
     * beyond that field.
     */
    private FigRectangle getSpecialBorderRect(DrawPanel drawPanel)
    {
        ArrayList al = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++)
        {
            Fig fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null)
            {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null && o.toString().equals("特殊边界"))
                {
                    specialBorderFig = (FigRectangle) fig;
                }
            }
        }

        return specialBorderFig;
    }

    /**
     * Also caches the plate border, because the communication border is placed relative to it.
     */
    private FigRectangle getTXZTRect(DrawPanel drawPanel)
    {

        ArrayList al = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++)
        {
            Fig fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null)
            {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null && o.toString().equals("通信状态"))
                {
                    txztBorderFig = (FigRectangle) fig;
                }
                if (o != null && o.toString().equals("压板边界"))
                {
                    ybBorderFig = (FigRectangle) fig;
                }
            }
        }
        // With no communication border cached, no repositioning happens and the cached value,
        // possibly null, is returned.
        if (txztBorderFig != null)
        {
            // 福建启用特殊边界时，通信状态边界放在特殊边界下方
            if ("FJ".equals(SystemConfig.getLocalRegion())
                    && AutoGenIntervalDefines_jk.getIsDrawTSYB())
            {
                FigRectangle specialBorder = getSpecialBorderRect(drawPanel);
                if (specialBorder != null)
                {
                    txztBorderFig.setLeftTopY(specialBorder.getRightLowY() + 10);
                    txztBorderFig.adjust();
                }
            }
            // When plates are drawn, the communication border goes 10 below the plate border. That
            // placement runs after the special-border step, so it decides the final top.
            if (ybBorderFig != null)
            {
                // 如果启用绘制压板
                if (IntervalConfig.isDrawYB)
                {
                    // 压板框Y坐标 + 10
                    FigRectangle ybRect = getYBRect(drawPanel);
                    txztBorderFig.setLeftTopY(ybRect.getRightLowY() + 10);
                    txztBorderFig.adjust();
                }
            }
        }
        return txztBorderFig;
    }

    /**
     * 获取远方就地的矩形边框
     * 
     * @param drawPanel
     * @return
     */
    private FigRectangle getYFJDRect(DrawPanel drawPanel)
    {
        // Caches the last rectangle tagged as remote/local and returns it without moving it.
        ArrayList al = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++)
        {
            Fig fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null)
            {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null && o.toString().equals("远方就地"))
                {
                    yfjdBorderFig = (FigRectangle) fig;
                }
            }
        }

        return yfjdBorderFig;
    }

    /**
     * The measurement border is cast from the stored attribute value, so that value is expected to
     * be a String.
     */
    private FigRectangle getEquipRect(DrawPanel drawPanel)
    {
        ArrayList al = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++)
        {
            Fig fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null)
            {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null && ((String) o).equals("量测边界"))
                {
                    equipBorderFig = (FigRectangle) fig;
                }
                if (o != null && o.toString().equals("压板边界"))
                {
                    ybBorderFig = (FigRectangle) fig;
                }
            }
        }

        if (equipBorderFig != null)
        {
            // Communication status takes priority. Its placement is recomputed here, so the
            // communication border moves again before the measurement border goes 10 below it.
            if (IntervalConfig.isDrawTXZT)
            {
                equipBorderFig.setLeftTopY(getTXZTRect(drawPanel).getRightLowY() + 10);
                equipBorderFig.adjust();
            }
            else if (ybBorderFig != null && IntervalConfig.isDrawYB && !"QH".equals(SystemConfig.getLocalRegion()))
            {
                // 如果启用绘制压板
                if (IntervalConfig.isDrawYB)
                {
                    // 压板框Y坐标 + 10
                    FigRectangle ybRect = this.getYBRect(drawPanel);
                    equipBorderFig.setLeftTopY(ybRect.getRightLowY() + 10);
                    equipBorderFig.adjust();
                }
            }
            // 福建启用特殊边界时，量测边界放在特殊边界下方
            else if ("FJ".equals(SystemConfig.getLocalRegion())
                    && AutoGenIntervalDefines_jk.getIsDrawTSYB())
            {
                FigRectangle specialBorder = this.getSpecialBorderRect(drawPanel);
                if (specialBorder != null)
                {
                    equipBorderFig.setLeftTopY(specialBorder.getRightLowY() + 10);
                    equipBorderFig.adjust();
                }
            }

        }
        return equipBorderFig;
    }

    // 保护框
    private FigRectangle getPropntRect(DrawPanel drawPanel)
    {
        // Also caches the remote/local border, because the protection border is placed relative to
        // it.
        ArrayList al = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++)
        {
            Fig fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null)
            {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null && o.toString().equals("保护边界"))
                {
                    propntBorderFig = (FigRectangle) fig;
                }
                if (o != null && o.toString().equals("远方就地"))
                {
                    yfjdBorderFig = (FigRectangle) fig;
                }
            }
        }

        // When remote/local is drawn, the protection border top goes 10 below the remote/local
        // bottom. Otherwise it stays where delefig left it.
        if (propntBorderFig != null && yfjdBorderFig != null)
        {
            // 如果启用绘制远方就地
            if (IntervalConfig.isDrawYFJD)
            {
                // 远方就地框Y坐标 + 10
                FigRectangle yfjdRect = this.getYFJDRect(drawPanel);
                propntBorderFig.setLeftTopY(yfjdRect.getRightLowY() + 10);
                propntBorderFig.adjust();
            }
        }
        return propntBorderFig;

    }

    /**
     * 显示生成间隔图的dialog
     * 
     * @param baseFrame
     */
    public static void showCreateDialog(BaseFrame baseFrame)
    {
        // Opens a modal dialog in create mode. The help button, labelled as select-all, is shown
        // and the apply button is hidden. The call blocks until the dialog closes.
        UIPlainDialog myDialog = new UIPlainDialog(baseFrame, true);
        UIPlainDialogPanel contentPanel = new CB_EditGenInterval(baseFrame,
                CREATE_MODE);
        myDialog.addUIPlainDialogContent(contentPanel);
        myDialog.setHelpButtonVisible(true);
        myDialog.setApplyButtonVisible(false);
        myDialog.setVisible(true);
    }

    public static void showEditDialog(BaseFrame baseFrame)
    {
        // Same dialog in edit mode, so only rows whose picture already exists can be ticked.
        UIPlainDialog myDialog = new UIPlainDialog(baseFrame, true);
        UIPlainDialogPanel contentPanel = new CB_EditGenInterval(baseFrame, CB_EditGenInterval_20150616.EDIT_MODE);
        myDialog.addUIPlainDialogContent(contentPanel);
        myDialog.setHelpButtonVisible(true);
        myDialog.setApplyButtonVisible(false);
        myDialog.setVisible(true);
    }

    private void delefig()
    {
        // Three passes. The first resets the template borders and keeps them, the second collects
        // the figures inside the picture and measurement borders into txfigs, and the third marks
        // everything else deleted.
        ArrayList al = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();

        // Figs为保留的模板图元，delefigs为需要删除的图元
        ArrayList Figs = new ArrayList();
        ArrayList delefigs = new ArrayList();

        // Stays null if the template has no rectangle tagged as the picture border, and the
        // containment test in the second pass then throws.
        FigRectangle jgtborde = null;

        for (int i = 0; i < al.size(); i++)
        {
            Fig fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null)
            {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null && o.toString().equals("压板边界"))
                {
                    FigRectangle fr = (FigRectangle) fig;
                    // 调整压板边界Y的位置
                    fr.setLeftTopY(96);
                    // The plate and communication borders are both reset to span Y 96 to 140
                    // before later steps stack them.
                    fr.setRightLowY(140);

                    fr.adjust();
                    Figs.add(fig);
                }
                else if (o != null && o.toString().equals("通信状态"))
                {
                    FigRectangle fr = (FigRectangle) fig;
                    fr.setLeftTopY(96);
                    fr.setRightLowY(140);

                    fr.adjust();
                    Figs.add(fig);
                }
                else if (o != null && o.toString().equals("远方就地"))
                {
                    FigRectangle fr = (FigRectangle) fig;
                    // Only the bottom of the remote/local border is reset, to 260.
                    fr.setRightLowY(260);

                    fr.adjust();
                    Figs.add(fig);
                }
                else if (o != null && o.toString().equals("量测边界"))
                {
                    // When measurements are kept rather than redrawn, the border is cached as
                    // found so the figures inside it survive. Otherwise its bottom is reset to
                    // 320.
                    if (!IntervalConfig.isReDrawMeasure)
                    {
                        equipBorderFig = (FigRectangle) fig;
                    }
                    else
                    {
                        FigRectangle fr = (FigRectangle) fig;
                        fr.setRightLowY(320);

                        fr.adjust();
                    }
                    Figs.add(fig);
                }
                else if (o != null && o.toString().equals("保护边界"))
                {
                    FigRectangle fr = (FigRectangle) fig;
                    fr.setRightLowY(320);

                    fr.adjust();
                    Figs.add(fig);
                }
                else if (o != null && o.toString().equals("间隔图边界"))
                {
                    jgtborde = (FigRectangle) fig;
                    // Records the picture border's top before any later step moves it, which is
                    // what the offset in the confirm loop is measured from.
                    rectanglejgtY = jgtborde.getLeftTopY();
                    Figs.add(fig);
                }
                else if (o != null && o.toString().equals("特殊边界"))
                {
                    FigRectangle fr = (FigRectangle) fig;
                    // The special border keeps its top and has its bottom reset to 140.
                    fr.setRightLowY(140);
                    fr.adjust();
                    Figs.add(fig);
                }

                // Legend figures with these two legend attributes are kept even when they lie
                // outside every border.
                o = fig.getFigsRelationship().getRelationHash().get("图例属性");
                if (o != null && (o.toString().equals("光敏点") || o.toString().equals("返回主站")))
                {
                    Figs.add(fig);
                }
            }
        }

        for (int i = 0; i < al.size(); i++)
        {
            Fig fig = (Fig) al.get(i);
            // A figure is inside when its centre lies strictly within the picture border; a centre
            // exactly on an edge does not count. The border itself is excluded.
            if (fig.getCenterX() > jgtborde.getLeftTopX()
                    && fig.getCenterY() > jgtborde.getLeftTopY()
                    && fig.getCenterX() < jgtborde.getRightLowX()
                    && fig.getCenterY() < jgtborde.getRightLowY())
            {
                if (fig.getFigsRelationship() != null)
                {
                    Object o = fig.getFigsRelationship().getRelationHash().get(
                            "间隔图模板属性");
                    if (o == null || !o.toString().equals("间隔图边界"))
                    {
                        // 保留间隔图边框内的图形
                        txfigs.add(fig);
                    }
                }
                else
                {
                    // 保留间隔图边框内的图形
                    txfigs.add(fig);
                }
            }
            // 不重绘量测时，保留量测边框内的图形
            if (!IntervalConfig.isReDrawMeasure
                    && fig.getCenterX() > equipBorderFig.getLeftTopX()
                    && fig.getCenterY() > equipBorderFig.getLeftTopY()
                    && fig.getCenterX() < equipBorderFig.getRightLowX()
                    && fig.getCenterY() < equipBorderFig.getRightLowY())
            {
                // When measurements are not redrawn, figures whose centre lies inside the
                // measurement border are kept too, apart from that border itself.
                if (fig.getFigsRelationship() != null)
                {
                    Object o = fig.getFigsRelationship().getRelationHash().get(
                            "间隔图模板属性");
                    if (o == null || !o.toString().equals("量测边界"))
                    {
                        txfigs.add(fig);
                    }
                }
                else
                {
                    txfigs.add(fig);
                }
            }
        }

        for (int i = 0; i < al.size(); i++)
        {
            Fig fig = (Fig) al.get(i);
            // Every figure that is neither a kept border or legend nor collected into txfigs is
            // deleted.
            if (Figs.contains(fig)) continue;
            if (txfigs.contains(fig)) continue;
            delefigs.add(fig);
        }

        // 删除其余图元
        processDeleteKeyPressed(delefigs);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(delefigs.size());
    }

    /**
     * 处理键盘Delete键的行为，将图形设置为已删除
     * 
     * @param delefigs
     */
    protected void processDeleteKeyPressed(ArrayList delefigs)
    {
        // 展开间隔中的图形
        ArrayList<Fig> al = new ArrayList<Fig>();
        // A bay on the list is expanded into its member figures, followed by the bay itself.
        for (int i = 0; i < delefigs.size(); i++)
        {
            Fig fg = (Fig) delefigs.get(i);
            if (fg instanceof FigBay)
            {
                al.addAll(((FigBay) fg).getBayFigs());
            }
            al.add(fg);
        }
        // Only the local variable is reassigned here, so clearing it at the end does not empty the
        // caller's list.
        delefigs = al;
        for (int i = 0; i < delefigs.size(); i++)
        {
            Fig fig = (Fig) delefigs.get(i);

            Fig oldParent = null;

            Mode currentMode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager()
                    .getCurrentMode();
            // In group-select mode, every figure in the mode's history grid is also flagged as not
            // existing. This is repeated once for each figure being deleted.
            if (currentMode instanceof GroupSelectMode)
            {
                HisDBLink hisLink = ((GroupSelectMode) currentMode).getHisDBLink();
                for (int row = 0; row < hisLink.getRow(); row++)
                {
                    for (int col = 0; col < hisLink.getCol(); col++)
                    {
                        Fig f = (Fig) hisLink.getFig(row, col);
                        if (f != null) f.setExistFlag(false);
                    }
                }
            }
            // Connectors and connect points use the flag setter meant for opening; every other
            // figure uses setExistFlag.
            if (fig instanceof Connector)
            {
                ((Connector) fig).setExistFlagWhenOpen(false);
            }
            else if (fig instanceof FigConnectPoint)
            {
                ((FigConnectPoint) fig).setExistFlagWhenOpen(false);
            }
            else
            {

                fig.setExistFlag(false);
            }

            // Observers get an "exist" notice so that views tied to the figure can react to the
            // flag change.
            Observable informer = fig.getInformer();
            if (informer != null)
            {
                informer.notifyObservers("exist");
            }

        }

        delefigs.clear();
    }

    /**
     * 绘制间隔图
     * 
     * @param drawPanel
     * @param table
     * @param key
     * @param id
     */
    private void drawPic(final DrawPanel drawPanel, final String table, final String key,
            final String id)
    {
        // 获取间隔图边框
        ArrayList al = drawPanel.getManager().getAllFigs();
        // The picture border is looked up again in the template panel. The last tagged rectangle
        // wins.
        for (int i = 0; i < al.size(); i++)
        {
            Fig fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null)
            {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null && o.toString().equals("间隔图边界"))
                {
                    picBorderFig = (FigRectangle) fig;
                }
            }
        }

        // Both visited maps are replaced, so each picture's search starts with nothing marked.
        lineMap = new HashMap<String, Fig>();
        figMap = new HashMap<String, Fig>();
        ArrayList copyList = new ArrayList();
        // Table 410 rows use the bus search, which takes only earthing switches next to the bus.
        // Every other table walks the whole connected network from the device.
        if (!table.equals("410"))
            searchFig(copyList, this.getRealFig(Long.parseLong(id)));
        else
            searchFigForBus(copyList, this.getRealFig(Long.parseLong(id)));
        // 福建：处理间隔中的网门
        if ("FJ".equals(SystemConfig.getLocalRegion()))
            IntervalConfig.getFJBayDoor(copyList, key, this.baseFrame);
        // The collected list passes through the "FJ" bay-door step and the device-list rewrite
        // before copying. The rewrite's result replaces the list.
        copyList = IntervalConfig.getNewDeviceListForFJWF(copyList, drawPanel);
        // Copies from the source diagram's panel and then pastes into the template panel. newFigs
        // receives what the paste returns.
        CutPanel.copyIntervalFig(this.baseFrame.getDrawPanel(), copyList);
        newFigs = CutPanel.paste(drawPanel);
    }

    /**
     * 搜索与该图元相连的图元
     * 
     * @param vec
     * @param fig
     */
    private void searchFig(ArrayList vec, Fig fig)
    {
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        // Depth-first walk of the connection graph. lineMap and figMap stop revisits, so each line
        // and each marked figure is expanded once.
        if (fig instanceof FigZigLine)
        {
            vec.add(fig);
            // 记录连接线已经使用过
            if (lineMap.get(fig.getId() + "") == null)
            {
                // A line is expanded only on its first visit: both end owners that are not yet
                // marked, then its own connect points.
                lineMap.put(fig.getId() + "", fig);
                if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null)
                {
                    searchFig(vec, ((FigZigLine) fig).getSrcOwner());
                }
                if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null)
                {
                    searchFig(vec, ((FigZigLine) fig).getDstOwner());
                }
                for (FigConnectPoint p : fig.getConnectPointsArrayList())
                {
                    searchFig(vec, p);
                }
            }
        }
        else if (fig instanceof FigConnectPoint)
        {
            // A connect point is always collected, and leads on to its line unless that line was
            // already visited or is missing.
            if (!vec.contains(fig))
            {
                vec.add(fig);
            }
            // The connected line is cast to FigZigLine, so a point attached to any other line type
            // throws ClassCastException here.
            FigZigLine line = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
            if (line == null || lineMap.get(line.getId() + "") != null)
                return;
            // 计算的时候需要把连线也加入集合

            searchFig(vec, line);
        }
        else if (fig instanceof FigOval)
        {

            // 计算的时候需要把圆加入计算集合
            if (!vec.contains(fig))
            {
                vec.add(fig);
            }
            FigOval oval = (FigOval) fig;
            // An oval is collected even when already marked, but its connect points are walked
            // only once.
            if (figMap.get(fig.getId() + "") != null)
                return;
            figMap.put(fig.getId() + "", fig);
            Vector v = fig.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + v.size());
            for (FigConnectPoint p : fig.getConnectPointsArrayList())
            {
                searchFig(vec, p);
            }
        }
        else if (fig instanceof FigIcon
                && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1
                && vec.size() != 0)
        {
            // A transformer icon met after the walk has started ends that branch without being
            // collected. A transformer that is the starting figure has an empty list, so it takes
            // the general branch and is expanded.
            System.out.println("搜索到变压器了");
            // 找到变压器后不再继续搜索
            return;
        }
        else
        {
            // 关联键值以指定前缀开头时记录为当前设备
            if (!getKeyValue(fig.getId()).equals(fig.getId() + ""))
            {
                // When the figure has a real key and that key starts with one of these three
                // prefixes, it becomes the current equipment.
                if (getKeyValue(fig.getId()).startsWith("116812")
                        || getKeyValue(fig.getId()).startsWith("115967")
                        || getKeyValue(fig.getId()).startsWith("117375"))
                    setCurrentEqui(getKeyValue(fig.getId()));
            }
            if (!vec.contains(fig))
            {
                vec.add(fig);
            }
            System.out.println(fig + "  id = " + fig.getId());
            // 记录Fig已经使用过
            figMap.put(fig.getId() + "", fig);
            // A bus line is collected and marked but not expanded, so the walk stops at the bus.
            if (fig instanceof FigBusLine)
            {
                System.out.println("搜索到母线了");
                return;
            }
            ArrayList cfig = fig.getConnectPointsArrayList();
            for (int i = 0; i < cfig.size(); i++)
            {
                searchFig(vec, (Fig) cfig.get(i));
            }
        }
    }

    /**
     * Looks only one hop out from the bus and keeps nothing but earthing switches, adding each
     * switch's connect point, line and icon.
     */
    private void searchFigForBus(ArrayList vec, Fig fig)
    {
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        if (!vec.contains(fig))
        {
            vec.add(fig);
        }
        figMap.put(fig.getId() + "", fig);

        ArrayList plist = fig.getConnectPointsArrayList();
        Fig line = null;
        Fig src = null;
        Fig dst = null;
        Fig src2 = null;
        for (int i = 0; i < plist.size(); i++)
        {
            FigConnectPoint p = (FigConnectPoint) plist.get(i);

            line = p.getConnectLine();
            src = null;
            dst = null;

            // Both line types expose source and destination owners. A point with any other line,
            // or with no line, is skipped by the null check below.
            if (line instanceof FigZigLine)
            {
                src = ((FigZigLine) line).getSrcOwner();
                dst = ((FigZigLine) line).getDstOwner();
            }
            else if (line instanceof FigConnectLine)
            {
                src = ((FigConnectLine) line).getSrcOwner();
                dst = ((FigConnectLine) line).getDstOwner();
            }

            if (src == null || dst == null)
                continue;
            src2 = null;
            // Whichever end is not the bus is the neighbour to test.
            if (src.getId() == fig.getId())
            {
                src2 = dst;
            }
            else
            {
                src2 = src;
            }
            // Neighbours already marked are skipped, so a switch linked to the bus by two lines is
            // added once.
            if (figMap.get(src2.getId() + "") != null)
                continue;
            // 只保留接地刀闸
            if (!(src2 instanceof FigIcon)
                    || ((FigIcon) src2).getIconType().getType_name().indexOf("接地刀闸") == -1)
                continue;

            // Only a neighbour whose icon type name contains the earthing-switch text gets past
            // the filter above.
            if (!vec.contains(p))
            {
                vec.add(p);
            }
            if (!vec.contains(line))
            {
                vec.add(line);
            }
            // 记录连接线已经使用过
            lineMap.put(line.getId() + "", line);
            if (!vec.contains(src2))
            {
                vec.add(src2);
            }
            figMap.put(src2.getId() + "", src2);
            System.out.println("搜索到接地刀闸了" + src2.getId());

        }

    }

    /**
     * 为粘贴到间隔图中的设备添加调度编号文字
     * 
     * @param drawPanel
     * @param tb
     */
    private void adjustFig(DrawPanel drawPanel, TableBean tb)
    {
        // Text boxes are gathered separately and added to newFigs only after the loop, so the list
        // being iterated does not grow during the loop.
        ArrayList textFigs = new ArrayList();
        Map numberMap = new HashMap();
        for (int i = 0; i < newFigs.size(); i++)
        {
            Fig fig = newFigs.get(i);
            String number = null;
            if (fig instanceof FigIcon)
            {
                FigIcon icon = (FigIcon) fig;
                // The device kind is chosen by the icon's table name, trimmed. The label position
                // is an offset from the icon's geometry.
                if (icon.gettablename().trim().equals("breaker"))
                {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    // Icons with the "xck" type postfix look up the number by their first key, and
                    // other breakers by their record name.
                    if ("xck".equals(icon.getIconType().getType_postfix()))
                    {
                        number = SQLAction_jk.getDispatchNumber("breaker", icon.getKeysList().get(0).toString());
                    }
                    else
                    {
                        number = SQLAction_jk.getDispatchNumber("breaker", icon.getRecordname());
                    }
                    if (number != null)
                    {
                        // The "FS" region moves breaker labels 12 lower.
                        if ("FS".equals(SystemConfig.getLocalRegion()))
                        {
                            y += 12;
                        }
                        // A left-side label ends 15 left of the centre: its x is centre minus 15
                        // minus the text width in the label font. For example, centre 300 and
                        // width 24 give x 261.
                        if (IntervalConfig.isBreakerNumLeft)
                        {
                            // 编号放在左侧，按文字宽度左移
                            textFigs.add(PicRobotMethod.create_Textbox(drawPanel,
                                    x - 15 - drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN,
                                            AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(number),
                                    y - 6, number,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                        else
                        {
                            textFigs.add(PicRobotMethod.create_Textbox(drawPanel, x + 15, y - 6, number,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                }
                else if (icon.gettablename().trim().equals("powertransformer"))
                {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    number = SQLAction_jk.getDispatchNumber("powertransformer",
                            icon.getKeysList().get(0).toString());
                    if (number != null)
                    {
                        textFigs.add(PicRobotMethod.create_Textbox(drawPanel, x + 8, y - 6, number,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
                else if (icon.gettablename().trim().equals("disconnector"))
                {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    number = SQLAction_jk.getDispatchNumber("disconnector", icon.getRecordname());
                    if (number != null)
                    {
                        // Disconnector numbers can be shortened. A number that comes back null or
                        // empty gets no label, and the figure's numberMap entry is skipped as
                        // well.
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
                        {
                            number = IntervalDispatcherNumber.getShortDispatchNumber(number);
                        }
                        if (number == null || "".equals(number))
                        {
                            continue;
                        }
                        // Auto-placement hands positioning to IntervalDispatcherNumber; otherwise
                        // the label sits 8 right of and 6 above the centre.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
                        {
                            textFigs.add(IntervalDispatcherNumber.setDispatchNumberPos(drawPanel, icon, number));
                        }
                        else
                        {
                            textFigs.add(PicRobotMethod.create_Textbox(drawPanel, x + 8, y - 6, number,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                }
                else if (icon.gettablename().trim().equals("grounddisconnector"))
                {
                    icon.getCenterX();
                    float y = icon.getCenterY();
                    // Earthing-switch labels are placed from the icon's left or right edge and 8
                    // below its centre, instead of from the centre.
                    float rightX = icon.getRightLowX();
                    float leftX = icon.getLeftTopX();
                    number = SQLAction_jk.getDispatchNumber("grounddisconnector", icon.getRecordname());
                    if (number != null)
                    {
                        if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
                        {
                            number = IntervalDispatcherNumber.getShortDispatchNumber(number);
                        }
                        if (number == null || "".equals(number))
                        {
                            continue;
                        }
                        // With auto-placement the positioned label is added and the rest of the
                        // handling for this figure is skipped.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber())
                        {
                            textFigs.add(IntervalDispatcherNumber.setGDispatchNumberPos(drawPanel, icon, number));
                            continue;
                        }
                        // A left-side label ends 8 left of the icon: its x is leftX minus the text
                        // width minus 8.
                        if (IntervalConfig.isGroundDisNumLeft)
                        {
                            // 编号放在左侧，按文字宽度左移
                            textFigs.add(PicRobotMethod.create_Textbox(drawPanel,
                                    leftX - drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN,
                                            AutoGenIntervalDefines_jk.getEquipPicFontSize())).stringWidth(number) - 8,
                                    y + 8, number,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                        else
                        {
                            textFigs.add(PicRobotMethod.create_Textbox(drawPanel, rightX + 8, y + 8, number,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                }
                else if (icon.gettablename().trim().equals("compensator_p"))
                {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    number = SQLAction_jk.getDispatchNumber("compensator_p", icon.getRecordname());
                    if (number != null)
                    {
                        textFigs.add(PicRobotMethod.create_Textbox(drawPanel, x + 8, y - 6, number,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
                else if (icon.getFileInfo().indexOf("网门") >= 0)
                {
                    // Icons matched by their file info rather than by table name are looked up as
                    // bay doors.
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    number = SQLAction_jk.getDispatchNumber("baydoor", icon.getRecordname());
                    if (number != null)
                    {
                        textFigs.add(PicRobotMethod.create_Textbox(drawPanel, x + 8, y - 6, number,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            }
            else if (fig instanceof FigBusLine)
            {
                FigBusLine busLine = (FigBusLine) fig;
                if (busLine.gettablename().equals("busbarsection"))
                {
                    // Bus labels go 25 past the line's end point and 6 above it.
                    float endX = busLine.getLineEndX();
                    float endY = busLine.getLineEndY();
                    number = SQLAction_jk.getDispatchNumber("busbarsection", busLine.getRecordname());
                    if (number != null)
                    {
                        textFigs.add(PicRobotMethod.create_Textbox(drawPanel, endX + 25, endY - 6, number,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            }
            else if (fig instanceof FigCircuitryEnd)
            {
                FigCircuitryEnd lineEnd = (FigCircuitryEnd) fig;
                if (lineEnd.gettablename().equals("aclineend"))
                {
                    float x = lineEnd.getCenterX();
                    float y = lineEnd.getCenterY();
                    number = SQLAction_jk.getDispatchNumber("aclineend", lineEnd.getRecordname());
                    if (number != null)
                    {
                        textFigs.add(PicRobotMethod.create_Textbox(drawPanel, x + 20, y - 6, number,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            }
            else if (fig instanceof FigEnergyComsumer)
            {
                FigEnergyComsumer consumer = (FigEnergyComsumer) fig;
                if (consumer.gettablename().equals("energyconsumer"))
                {
                    float x = consumer.getCenterX();
                    float y = consumer.getCenterY();
                    number = SQLAction_jk.getDispatchNumber("energyconsumer", consumer.getRecordname());
                    if (number != null)
                    {
                        textFigs.add(PicRobotMethod.create_Textbox(drawPanel, x + 20, y - 6, number,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
            }
            // Records the number looked up for each pasted figure, or null when it has none.
            numberMap.put(fig.getId() + "", number);
        }
        newFigs.addAll(textFigs);
    }

    /**
     * Keeps column 1 as a check box and locks rows according to the sign in column 5.
     */
    class IntervalTableModel extends DefaultTableModel
    {

        public IntervalTableModel()
        {
            super();
        }

        public IntervalTableModel(Object[][] data, Object[] columnNames)
        {
            super(data, columnNames);
        }

        public Class getColumnClass(int col)
        {
            // The class is taken from row 0, so the table needs at least one row when a column's
            // class is asked for. Column 1 reports Boolean, which gives it a check-box editor.
            return getValueAt(0, col).getClass();
        }

        public boolean isCellEditable(int row, int col)
        {
            // Locked rows are read-only in every column.
            String sign = (String) this.getValueAt(row, 5);
            boolean b = true;
            if (sign.equals("1"))
                b = false;
            else
                b = true;
            // Code, description and picture name are never editable. On an open row only the tick
            // column and the hidden columns 0 and 5 accept edits.
            if (col == 2 || col == 3 || col == 4)
            {
                b = false;
            }
            return b;
        }
    }

    /**
     * Row data for the generator, kept in hidden column 0.
     */
    class TableBean
    {
        long id;

        long key;

        String table;

        String picture;

        String sign;

        /**
         * Nothing here sets this field, so every bean keeps false.
         */
        boolean selected = false;

        /**
         * Equality ignores id and key and compares table, picture, sign and selected. The
         * duplicate-row check uses it when it compares row vectors.
         */
        public boolean equals(Object object)
        {
            if (object instanceof TableBean)
            {
                TableBean bean = (TableBean) object;
                if (bean.table.equals(this.table) && bean.picture.equals(this.picture)
                        && bean.sign.equals(this.sign) && bean.selected == this.selected)
                    return true;
                else
                    return false;
            }
            else
            {
                return false;
            }
        }

    }

    /**
     * Draws the tick column as a centred check box and tints locked rows.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer
    {
        Color bColor;

        public BooleanRenderer(Color color)
        {
            bColor = color;
            setHorizontalAlignment(JLabel.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            String sign = table.getValueAt(row, 5).toString();
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            // Locked rows get a fixed blue-grey background. isSelected is not consulted, so this
            // column shows no selection highlight.
            if (sign.equals("1"))
            {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            // A null value shows as unticked.
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }

    /**
     * Tints locked rows in the text columns.
     */
    class IntervalCellRender extends DefaultTableCellRenderer
    {
        Color bColor;

        public IntervalCellRender(Color color)
        {
            bColor = color;

        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                    row, column);
            String sign = table.getValueAt(row, 5).toString();
            // This renderer is installed only on columns 2 to 5, so the table's plain colours
            // always replace the selection colours the superclass set, and a locked row then gets
            // the blue-grey tint.
            if (column != 0)
            {
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }
            if (sign.equals("1"))
            {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            return c;
        }
    }
}
