/*
 * Builds a dialog panel that lists candidate interval pictures taken from the figures of the
 * current drawing and, on confirm, generates and saves one picture for each ticked row on a
 * background thread. The table model is built once, from the selected figures or from all figures
 * when nothing is selected. Each row holds a TableBean, a tick flag, a name, a description, the
 * picture file name and a 0/1 sign that locks the row. Generation opens a template in the shared
 * SyriLia.newBaseFrame and finds marker rectangles in it. It then copies the figures reached by a
 * graph walk from the row's source figure and lays out measurements, labels and borders before
 * saving. The walk maps, border fields and newFigs are instance state written by drawPic and read
 * by adjustFig, so drawPic must run first for each row.
 */
package syrilia.tools.autogeninterval.shunyi;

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
import java.awt.FontMetrics;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.connect.Connector;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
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
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk;
import syrilia.tools.autogeninterval.shunyi.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Content panel hosted by UIPlainDialog through showCreateDialog or showEditDialog. The inherited
 * confirm, cancel and help hooks drive generation, closing and select-all. One instance serves one
 * dialog, and its mode is fixed at construction.
 */
public class CB_AutoGenIntervalSY extends UIPlainDialogPanel{
    private JScrollPane intervalScrollPane = null;

    private JTable intervalTable = null;

    private DefaultTableModel intervalTableModel = null;

    private BaseFrame baseFrame = null;

    /**
     * Names of the interval picture files listed on the file server for the local region. initData
     * fills it, and getIntervalTableModel tests each candidate's picture name against it to set
     * the row sign. It stays an empty Vector when the listing throws.
     */
    private Vector allPictrue = new Vector();

    /**
     * Set during the figure walks to a key value that starts with one of three prefixes. The last
     * matching figure walked wins, and confirmActionProformed clears it before a run.
     */
    private String currentEqui = null;

    /**
     * Mode values passed to the constructor. In CREATE_MODE a row is locked when its picture
     * already exists. In EDIT_MODE a row is locked when its picture is missing.
     */
    private static int CREATE_MODE = 1;

    private static int EDIT_MODE = 2;

    private int mode;

    /**
     * Marker rectangles found in the open template by the getXxxRect lookups and by drawPic. Each
     * lookup overwrites its field, and getArcRect also writes equipBorderFig, so these hold
     * whatever the last lookup for the current row found.
     */
    private FigRectangle propntBorderFig = null;

    private FigRectangle ybBorderFig = null;
    
    private FigRectangle txztBorderFig = null;

    private FigRectangle yfjdBorderFig = null;

    private FigRectangle picBorderFig = null;

    private FigRectangle equipBorderFig = null;

    private FigRectangle specialBorderFig = null;
    
    /**
     * Non-line figures already visited by the graph walks, keyed by id as a string. A line owner
     * found here is not entered again. drawPic and clear replace the map before each walk.
     */
    private HashMap<String,Fig>figMap = new HashMap<String,Fig>();
    
    /**
     * Lines already visited by the walks, keyed by id as a string. When a line is met a second
     * time the walk returns at once, which keeps loops in the drawing from recursing without end.
     */
    private HashMap<String,Fig> lineMap = new HashMap<String,Fig>();

    /**
     * Figures pasted into the template by drawPic. adjustFig then centres, labels and scales them,
     * so it needs drawPic to have run first for the same row.
     */
    ArrayList<Fig>newFigs ;
    /**
     * Text boxes created by the last adjustFig call. The field is static, so it is shared by every
     * instance, and each call replaces the list.
     */
    public static ArrayList<Fig>textList;
    
    /**
     * Count of templates opened by generation threads across runs of this panel. The worker
     * increments it, and confirmActionProformed tests whether it is even to decide on a 500 ms
     * pause.
     */
    int j=0;	
    /**
     * initData must run before initUI, because initUI builds the table, and building the table
     * reads allPictrue to set each row's sign.
     */
    public CB_AutoGenIntervalSY(BaseFrame baseFrame, int mode)
    {
        this.baseFrame = baseFrame;
        this.mode = mode;
        initData();
        initUI();
    }
    /**
     * When the listing fails, the error is printed and allPictrue stays empty.
     */
    private void initData()
    {
        try
        {
            // The directory path is built from the local region, so only that region's interval
            // pictures are listed. The final false is passed through unchanged to
            // FileServ.listFileName.
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
                    "data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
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

    /**
     * Uses absolute layout. The panel is fixed at 707 by 459, and the scroll pane has fixed bounds
     * inside it, so resizing the dialog does not reflow the table.
     */
    private void initUI()
    {
        setLayout(null);
        setSize(new Dimension(707, 459));
        add(getIntervalScrollPane(), null);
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
     * Created lazily on the first call. The table and its model are built during that same call
     * through getIntervalTable.
     */
    private JScrollPane getIntervalScrollPane()
    {
        if (intervalScrollPane == null)
        {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }

    public String getCurrentEqui()
    {
        return currentEqui;
    }

    public void setCurrentEqui(String currentEqui)
    {
        this.currentEqui = currentEqui;
    }

    /**
     * Columns 0, 2 and 5 are given zero width, so the TableBean, the name and the sign stay in the
     * model but out of view. The visible columns are the tick box, the description and the picture
     * name.
     */
    private JTable getIntervalTable()
    {
        if (intervalTable == null)
        {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
            intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
            intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
            intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
            intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
            intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
            intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);

            intervalTable.setRowSelectionAllowed(true);
            intervalTable.setColumnSelectionAllowed(false);

            // intervalScrollPane is already assigned here, because getIntervalScrollPane sets the
            // field before it calls getIntervalTable. Its background colour is handed to both
            // renderers.
            IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
            BooleanRenderer bRender = new BooleanRenderer(intervalScrollPane.getBackground());

            // Column 1 is drawn as a check box. Every column from 2 onward uses the text renderer,
            // which shades locked rows.
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(bRender);
            for (int i = 2; i < intervalTable.getColumnCount(); i++)
            {
                intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
            }


        }
        return intervalTable;
    }

    /**
     * Builds the model once and caches it, so later calls from helpActionProformed and from the
     * generation thread all see the same rows and ticks. Each candidate figure yields a figure id,
     * a key passed through changeId and a table id as text. Candidates are then deduplicated by
     * key, looked up for code and description, named, and marked locked or free by mode.
     */
    private DefaultTableModel getIntervalTableModel()
    {
        if (intervalTableModel == null)
        {

            Vector vector1 = new Vector();
            int i = 0;

            // kzsb, primaryKey and lx are parallel lists. Entry n of each belongs to the same
            // candidate, and all three must grow together or the row loop would pair the wrong
            // values.
            ArrayList kzsb = new ArrayList();
            ArrayList primaryKey = new ArrayList();
            ArrayList lx = new ArrayList();

            // With a selection, only the selected figures count, including the icons grouped
            // inside a selected FigBay. Without a selection, the else branch scans every figure of
            // the drawing instead.
            ArrayList vector = this.baseFrame.getDrawPanel().getManager().getSelectedFigs();
            if (vector.size() > 0)
            {
                for (int j = 0; j < vector.size(); j++)
                {
                    Fig fig = (Fig)vector.get(j);

                    if (fig instanceof FigBay)
                    {
                        ArrayList figs = ((FigBay)fig).getBayFigs();
                        for (int k = 0; k < figs.size(); k++)
                        {
                            Fig tempFig = (Fig)figs.get(k);
                            if (tempFig instanceof FigIcon)
                            {
                                FigIcon icon = (FigIcon)tempFig;
                                IconType iconType = icon.getIconType();
                                if (iconType.getTableNames().size() > 0)
                                {
                                    // An icon bound to several tables and several keys uses the
                                    // key at the index of the first table that isBay(ArrayList)
                                    // accepts. An icon with no accepted table is skipped by
                                    // continue and adds nothing to the lists.
                                    if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1)
                                    {
                                        int index = isBay(iconType.getTableNames());
                                        if (index == -1)
                                        {
                                            continue;
                                        }
                                        kzsb.add(icon.getId());
                                        primaryKey.add(changeId(icon.getKeysList().get(index) + ""));
                                        lx.add(iconType.getTableNames().get(index).toString());
                                    }
                                    else
                                    {
                                        // A single-table icon is kept only when the table id
                                        // derived from its key value passes isBay(long). Inside a
                                        // FigBay, the table id recorded for it is the icon type's
                                        // first table name.
                                        if (isBay(icon.getId()))
                                        {
                                            kzsb.add(icon.getId());
                                            primaryKey.add(changeId(getKeyValue(icon.getId())));
                                            lx.add(iconType.getTableNames().get(0).toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if (fig instanceof FigIcon)
                    {
                        FigIcon icon = (FigIcon)fig;
                        IconType iconType = icon.getIconType();
                        if (iconType.getTableNames().size() > 0)
                        {
                            if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1)
                            {
                                int index = isBay(iconType.getTableNames());
                                if (index == -1)
                                {
                                    continue;
                                }
                                kzsb.add(icon.getId());
                                primaryKey.add(changeId(icon.getKeysList().get(index) + ""));
                                lx.add(iconType.getTableNames().get(index).toString());
                            }
                            else
                            {
                                if (isBay(icon.getId()))
                                {
                                    kzsb.add(icon.getId());
                                    primaryKey.add(changeId(getKeyValue(icon.getId())));
                                    // Outside a FigBay, the recorded table id comes from
                                    // getTableId. That returns 407 when the real figure's record
                                    // name has table id 419, and the icon type's first table name
                                    // otherwise.
                                    lx.add(getTableId(icon.getId(),iconType));
                                }

                            }
                        }
                    }
                    else if (fig instanceof FigCircuitryEnd)
                    {
                        FigCircuitryEnd cp = (FigCircuitryEnd)fig;
                        // A line end becomes a candidate only when its key value, after
                        // deriveID(null), has table id 415. The table id is then recorded as that
                        // number in text form.
                        KeyID key = new KeyID(getKeyValue(cp.getId()));
                        key = key.deriveID(null);

                        if (key.getTableID() == 415)
                        {
                            kzsb.add(Long.valueOf(cp.getId()));
                            primaryKey.add(changeId(getKeyValue(cp.getId())));
                            lx.add(String.valueOf(key.getTableID()));
                        }
                    }
                    else if (fig instanceof FigBusLine)
                    {
                        // Bus lines are candidates only while IntervalConfig.isBusDrawPic is on
                        // and the derived key has table id 410. Rows from them later take the
                        // bus-specific walk and layout.
                        if (IntervalConfig.isBusDrawPic)
                        {
                            FigBusLine busLine = (FigBusLine)fig;
                            KeyID key = new KeyID(getKeyValue(busLine.getId()));
                            key = key.deriveID(null);
                            if (key.getTableID() == 410)
                            {
                                kzsb.add(busLine.getId());
                                primaryKey.add(changeId(getKeyValue(busLine.getId())));
                                lx.add(String.valueOf(key.getTableID()));
                            }
                        }
                    }
                }
            }
            else
            {
                // getAllFigs(false) is the same listing that getRealFig searches. This branch
                // handles only FigIcon and FigBusLine, so FigBay groups and line ends are taken
                // only from a selection.
                ArrayList figs = this.baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
                for (int j = 0; j < figs.size(); j++)
                {
                    Fig fig = (Fig)figs.get(j);
                    if (fig instanceof FigIcon)
                    {
                        FigIcon icon = (FigIcon)fig;
                        IconType iconType = icon.getIconType();
                        if (iconType.getTableNames().size() > 0)
                        {
                            if (iconType.getTableNames().size() > 1 && icon.getKeysList().size() > 1)
                            {
                                int index = isBay(iconType.getTableNames());
                                if (index == -1)
                                {
                                    continue;
                                }
                                kzsb.add(icon.getId());
                                primaryKey.add(changeId(icon.getKeysList().get(index) + ""));
                                lx.add(iconType.getTableNames().get(index).toString());
                            }
                            else
                            {
                                if (isBay(icon.getId()))
                                {
                                    kzsb.add(icon.getId());
                                    primaryKey.add(changeId(getKeyValue(icon.getId())));
                                    lx.add(getTableId(icon.getId(),iconType));
                                }

                            }
                        }
                    }
                    else if (fig instanceof FigBusLine)
                    {
                        if (IntervalConfig.isBusDrawPic)
                        {
                            FigBusLine busLine = (FigBusLine)fig;
                            KeyID key = new KeyID(getKeyValue(busLine.getId()));
                            key = key.deriveID(null);
                            if (key.getTableID() == 410)
                            {
                                kzsb.add(busLine.getId());
                                primaryKey.add(changeId(getKeyValue(busLine.getId())));
                                lx.add(String.valueOf(key.getTableID()));
                            }
                        }
                    }
                }
            }

            baseFrame.getPictureName();

            // Keys already turned into rows. A later candidate with the same key is skipped, so
            // one row is made per key even when several figures share it. For example keys 5, 7, 5
            // give two rows, using the first figure id seen for key 5.
            List<Long> exitKey = new ArrayList<Long>();
                
            for (int j = 0; j < primaryKey.size(); j++)
            {
                // Both list entries must parse as long. A non-numeric entry throws
                // NumberFormatException out of the model build.
                long key = Long.parseLong(primaryKey.get(j).toString());
                long id = Long.parseLong(kzsb.get(j).toString());               
                if(exitKey.contains(key))
                {
                    continue;
                }
                exitKey.add(key);
                String tableName = (String)lx.get(j);
                // A row needs both a code and a description from SQLAction_jk. If either comes
                // back as an empty string, the key is logged and no row is made, but the key stays
                // in exitKey.
                String figTypeNameAndBoxText = SQLAction_jk.queryCodeByKeyValue(key+"");
                String figTypeName = SQLAction_jk.queryDescrByKeyValue(key+"");

                if (figTypeNameAndBoxText.equals("") || figTypeName.equals(""))
                {
                    System.out.println("表名或者描述为空，key==="+key);
                    continue;
                }
                
                Vector vec2 = new Vector();
                String isExist = "0";
                // The picture name is the code with every slash removed and then only its first
                // dot removed. For example the code a/b.c.d becomes ab.c.d and then abc.d.
                String name = figTypeNameAndBoxText.replaceAll("/", "");
                int index = name.indexOf('.');
                if(index != -1)
                {
                    name = name.substring(0,index)+name.substring(index+1);
                }
                
                // The file name is the region, a dot, the cleaned name and the
                // FileType.INTERVAL_PIC_TYPE text, which is the form compared with the allPictrue
                // listing.
                String picName = SystemConfig.getLocalRegion() + "." + name
                        + FileType.INTERVAL_PIC_TYPE.toString();
                // A sign of 1 locks the row. In create mode that happens when the picture already
                // exists, and in edit mode when it does not. Any other mode value leaves the sign
                // at 0.
                if (mode == CREATE_MODE)
                {
                    if (allPictrue.contains(picName))
                    {
                        isExist = "1";
                    }
                }
                else if (mode == EDIT_MODE)
                {
                    if (!allPictrue.contains(picName))
                    {
                        isExist = "1";
                    }
                    else
                    {
                        isExist = "0";
                    }
                }

                // Column 0 carries the TableBean. The generation thread reads id, key and table
                // from it, while the save path is read back from column 4.
                TableBean tb = new TableBean();
                tb.id = id;
                tb.key = key;
                tb.table = tableName;
                tb.picture = picName;
                tb.sign = isExist;
                vec2.add(tb);
                vec2.add(new Boolean(false));
                
                
                vec2.add(name);
                vec2.add(figTypeName);
                vec2.add(picName);
                vec2.add(isExist);
                // Vector.contains compares whole rows element by element, calling TableBean.equals
                // on column 0. A row is therefore skipped only when its bean and all five other
                // cells match a row already added.
                if (!vector1.contains(vec2))
                {
                    vector1.add(vec2);
                }
            }

            // Header names for the six columns. Columns 0 and 1 get blank headers, and columns 0,
            // 2 and 5 are hidden by getIntervalTable.
            Vector vector2 = new Vector();
            vector2.add(" ");
            vector2.add(" ");
            vector2.add("设备ID");
            vector2.add("设备描述");
            vector2.add("间隔图名称");
            vector2.add("标注");
            // IntervalTableModel is used so its getColumnClass and isCellEditable rules apply. It
            // is built empty, and setDataVector then loads the rows and headers.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(vector1, vector2);
        }
        return intervalTableModel;
    }

    /**
     * Precondition: a figure with this id must exist in the source drawing, because the record
     * name of the figure getRealFig finds is parsed into a KeyID.
     */
    private String getTableId(long id,IconType iconType)
    {
        Fig fig = getRealFig(id);
        KeyID key = new KeyID(fig.getRecordname());
        if(key.getTableID() == 419)
        {
            return "407";
        }else
        {
            return iconType.getTableNames().get(0).toString();
        }
    }
    /**
     * When SQLAction_jk.IS_WITH_BAY_ID is set, the key is normalised with deriveID(null) and
     * replaced by SQLAction_jk.getBayId of it. Otherwise the input string is returned unchanged.
     */
    private String changeId(String primaryKey)
    {
        KeyID key = new KeyID(primaryKey);
        key = key.deriveID(null);
        if(SQLAction_jk.IS_WITH_BAY_ID)
        {
            return SQLAction_jk.getBayId(key.getKeyID());
        }
        else
        {
            return primaryKey;
        }

    }

    // Index of the first table name that is 407, 412 or 419, or -1 if none.
    private int isBay(ArrayList tableNames)
    {
        for (int i = 0; i < tableNames.size(); i++)
        {
            if (tableNames.get(i).toString().equals("407") || tableNames.get(i).toString().equals("412")
                    || tableNames.get(i).toString().equals("419"))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resolves the figure's key through getKeyValue and normalises it with deriveID(null). It
     * accepts the same three table ids as isBay(ArrayList), so both overloads agree on which
     * figures count.
     */
    private boolean isBay(long id)
    {
        KeyID key = new KeyID(getKeyValue(id));
        key = key.deriveID(null);
        if (key.getTableID() != 407 && key.getTableID() != 412 && key.getTableID() != 419)
        {
            return false;
        }
        return true;
    }

    /**
     * Edit mode gets its own title. Create mode and any other mode value share the default title.
     */
    public String getTitle()
    {
        if (this.mode == EDIT_MODE)
        {
            return "修改间隔图";
        }
        return "自动生成间隔图";
    }

    public String getTitlePanelTitle()
    {
        return "批量或者单独生成厂站间隔图";
    }

    public String getTitlePanelContent()
    {
        return "请在需生成的间隔图上打勾";
    }

    /**
     * The dialog's help button acts as select-all, and helpActionProformed does the ticking.
     */
    public String getHelpButtonText()
    {
        return "全选";
    }

    /**
     * Starts a new worker thread through invokeLater and returns without waiting for the pictures.
     * The worker must stay off the event thread, because openIntervalTemplet calls
     * SwingUtilities.invokeAndWait, which Swing rejects from the event dispatch thread. Each
     * ticked row opens a template, draws and lays it out, saves it under the row's picture name
     * and queues a reopen of the source picture. After the loop, the template frame is disposed
     * and a completion message is shown.
     */
    public void confirmActionProformed(ActionEvent e)
    {
        super.confirmActionProformed(e);
        // currentEqui is cleared so the walks in drawPic set it afresh for this run.
        currentEqui = null;
        Thread thread = new Thread(new Runnable()
        {
            private int k;
            public void run()
            {            
                System.out.println("*********************开关间隔图生成方法开始**********************");       
                // TopologyMethod.sampleSave stays true for the whole loop and is set back to false
                // once the loop ends. Every row has its own catch, so the reset is reached even
                // when rows fail.
                TopologyMethod.sampleSave = true;
                int index = 0;

                TableBean tb = null;

                intervalTableModel.getRowCount();
                // Rows are read from the model on this worker thread. Each row has its own try
                // block, so a failure on one row is printed and the next row is still processed.
                for (int i = 0; i < intervalTableModel.getRowCount(); i++)
                {
                    try
                    {
                        tb = (TableBean)intervalTableModel.getValueAt(i, 0);
                        // Column 1 holds the Boolean tick, and unticked rows are skipped entirely.
                        boolean flag = ((Boolean)intervalTableModel.getValueAt(i, 1)).booleanValue();
                        if (flag)
                        {
                            boolean equHaveArc = false;
                            // The arc check runs only in regions CP and SY, and only for rows
                            // whose table is 407. Everywhere else the plain template path is used.
                            if ("CP".equals(SystemConfig.getLocalRegion()) ||"SY".equals(SystemConfig.getLocalRegion()))
                            {
                                if((tb.table+"").equals("407"))
                                {
                                	equHaveArc = checkArcEquip(tb);
                                }
                            }
                            
                            FileInfo intervalTmp = null;
                            // The arc variant of the template is chosen only when checkArcEquip
                            // returned true. The same flag later selects the arc drawing branch,
                            // so the template and the drawing calls stay matched.
                            if(!equHaveArc)
                            {
                                System.out.println(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
                                intervalTmp = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());
                            }
                            else
                            {
                                System.out.println(AutoGenIntervalDefines_jk.getCbWithArcIntervalTempletPath());
                                intervalTmp = new FileInfo(AutoGenIntervalDefines_jk.getCbWithArcIntervalTempletPath());
                            }

                            // j counts templates opened across runs, and confirmActionProformed
                            // reads it.
                            j++;
                            // openIntervalTemplet returns only after the template is open in
                            // SyriLia.newBaseFrame, so the draw panel fetched next belongs to the
                            // template, not the source picture.
                            openIntervalTemplet(intervalTmp);
                            DrawPanel draw = SyriLia.newBaseFrame.getDrawPanel();  
                            // Adds a figure to the template that refers back to the source picture
                            // by baseFrame's picture name, with the fixed text passed as its
                            // label.
                            IntervalConfig.createFigPoke(draw,baseFrame.getPictureName(),"返回主站");
                            try
                            {
                                // The title, the copied figures and each later block sit in
                                // separate try blocks. A failure in one is printed, and the rest
                                // of the picture is still drawn and saved.
                                IntervalConfig.drawTitle(draw, tb.key+"");
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                            }
                        
                            try
                            {
                                // drawPic sets picBorderFig, ybBorderFig and newFigs for this row,
                                // and the border adjustment and adjustFig below depend on them.
                                drawPic(draw, tb.table, tb.key + "",tb.id+"");
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                            }
                            
                            // Without arc equipment, measurements are drawn into the 量测边界
                            // rectangle. IS_WITH_BAY_ID chooses the bay-keyed variant, matching
                            // the choice changeId made for the key.
                            if(!equHaveArc)
                            {
	                            try
	                            {
	                            	if(SQLAction_jk.IS_WITH_BAY_ID)
	                            	{
	                            		IntervalConfig.drawEquipForBay(getEquipRect(draw), draw, tb.table, tb.key+"",tb.id+"");
	                            	}else
	                            	{
	                            		IntervalConfig.drawEquip(getEquipRect(draw), draw, tb.table, tb.key+"",tb.id+"");
	                            	}
	                            	
	                            }
	                            catch (Exception e1)
	                            {
	                                e1.printStackTrace();
	                            }
                            }
                            else
                            {
                            	// fp starts at (0,0), so if the equipment call throws, the arc
                            	// rectangle is not shifted.
                            	FloatPoint fp = new FloatPoint(0.0f,0.0f);
                            	try
                            	{
                            		if(SQLAction_jk.IS_WITH_BAY_ID)
                            		{
                            			fp = IntervalConfig.drawEquipForBayIfHaveArc(getEquipRect(draw), draw, tb.table, tb.key+"",tb.id+"");
                            		}else
                            		{
                            			fp = IntervalConfig.drawEquipIfHaveArc(getEquipRect(draw), draw, tb.table, tb.key+"",tb.id+"");
                            		}

                            	}catch(Exception e1)
                            	{
                            		e1.printStackTrace();
                            	}
                            	
                            	try
                            	{
                                	// The arc rectangle is moved by the offset returned from the
                                	// equipment step, placing the arc block relative to what was
                                	// just drawn. getArcRect stores it in equipBorderFig, so in
                                	// this branch adjustBorderFig later aligns the arc rectangle.
                                	FigRectangle arcRect = getArcRect(draw);
                                	arcRect.move(fp.getX(), fp.getY());
                                	arcRect.adjust();
                            		if(SQLAction_jk.IS_WITH_BAY_ID)
                            		{
                            			IntervalConfig.drawEquipArcForBay(arcRect, draw, tb.table, tb.key + "",tb.id+"");
                            		}else
                            		{
                            			IntervalConfig.drawArcEquip(arcRect, draw, tb.table, tb.key + "",tb.id+"");
                            		}

                            	}
                            	catch (Exception e1)
                            	{
                            		e1.printStackTrace();
                            	}
                            }
                            
                            // fp is reused for the YB block. It stays (0,0) unless the YFJD call
                            // runs and returns an offset.
                            FloatPoint fp = new FloatPoint(0.0f,0.0f);
                            // The YFJD block is skipped for rows whose table is 410 or 419, and
                            // also whenever IntervalConfig.isDrawYFJD is off.
                            if(!tb.table.equals("410") && !tb.table.equals("419"))
                            {
                                try
                                {
                                    if(IntervalConfig.isDrawYFJD)
                                    {
                                        fp = IntervalConfig.drawYFJD(getYFJDRect(draw),draw,tb.key+"");
                                    }
                            
                                }catch(Exception e1)
                                {
                                    e1.printStackTrace();
                                }
                            }
                                
                       if(index == 0 || (!tb.table.equals("410") && !tb.table.equals("419")) )
                       {
                            try
                            {
								if (IntervalConfig.isDrawYB)
								{
									// The YB rectangle is shifted by fp, so when YFJD content was
									// drawn the YB block is placed relative to it.
									FigRectangle ybRect = getYBRect(draw);
									ybRect.move(fp.getX(), fp.getY());
									ybRect.adjust();

									IntervalConfig.drawYB(ybRect, draw,
											tb.key + "");
								}
                            }catch(Exception e1)
                            {
                                e1.printStackTrace();
                            } 
                       }
                            // txztFP stays (0,0) when isDrawTXZT is off or drawTXZT throws, which
                            // leaves the 保护边界 rectangle where the template put it.
                            FloatPoint txztFP = new FloatPoint(0.0f,0.0f);
                            try
                            {
                                if(IntervalConfig.isDrawTXZT)
                                {
                            	    txztFP = IntervalConfig.drawTXZT(getTXZTRect(draw),draw,tb.key+"");
                                }
                            }catch(Exception e1)
                            {
                                e1.printStackTrace();
                            }
                            
                            try
                            {
                                // Despite its name, ybRect here holds the 保护边界 rectangle from
                                // getPropntRect, shifted by the TXZT offset. The value 2 is passed
                                // through to drawPropnt.
                                FigRectangle ybRect = getPropntRect(draw);
                                ybRect.move(txztFP.getX(), txztFP.getY());
                                ybRect.adjust();
                                
                                IntervalConfig.drawPropnt(ybRect, draw, tb.key+"", 2);
                            }catch(Exception e1)
                            {
                                e1.printStackTrace();
                            }
                            
                            // Gives the YB, equipment and 保护边界 rectangles a common bottom edge
                            // before the content is centred. propntBorderFig's new bottom then
                            // sets the panel height.
                            adjustBorderFig(ybBorderFig, equipBorderFig, propntBorderFig);
                            // Centres the figures copied by drawPic on picBorderFig, adds their
                            // labels and scales them to the border.
                            adjustFig(draw, tb);
                        
                            // The panel height is at least 945. For example a bottom edge at 1000
                            // gives 1010, while a bottom at 900 gives 945 because 910 is under
                            // 945.
                            if( propntBorderFig.getRightLowY() + 10.0f < 945 )
                            {
                                draw.getFileProperty().setDrawPanelHeight(945.0f);
                            }else
                            {
                                draw.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10.0f);
                            }
                            // The preferred size is set from the stored width and height so the
                            // panel's size matches the file property before saving.
                            draw.setPreferredSize(new Dimension((int)draw.getFileProperty().getDrawPanelWidth(), (int)draw.getFileProperty().getDrawPanelHeight()));

                            try
                            {
                                // The save path is read from visible column 4, the picture name
                                // built in getIntervalTableModel. The local host name is passed to
                                // SaveOpenMethod.save. An UnknownHostException skips the save for
                                // this row but not the reopen.
                                String text = intervalTableModel.getValueAt(i, 4).toString();
                                FileInfo f = new FileInfo(text);
                                boolean success = SaveOpenMethod.save(draw, f, InetAddress.getLocalHost()
                                    .getHostName());
                                System.out.println("保存文件返回结果 ："+success + f.getFileName());
                            }
                            catch (UnknownHostException e1)
                            {
                                e1.printStackTrace();
                            }

                            // Queued once per ticked row. On the event thread, the source frame
                            // closes its picture and reopens it with the same name, file type,
                            // graphics configuration and getDisOrBay value.
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
                                    String openType = baseFrame.getFileType();
                                    GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
                                    String rw = baseFrame.getDisOrBay();

                                    baseFrame.closeCurrentPicture();
                                    baseFrame.openPerform(fileInfo, openType, gc, rw);
                                    System.out.println(fileInfo + " " + openType);
                                }

                            });
                        }

                    }catch(Exception e1)
                    {
                        e1.printStackTrace();
                    }
                }
               
                // After all rows, the template frame is closed, removed from
                // SyriLia.baseFrameVector and disposed, and the window count is decremented.
                // Clearing the static reference makes the next run build a new frame in
                // openIntervalTemplet.
                SwingUtilities.invokeLater(new Runnable()
                {
                public void run()
                {
                    if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null)
                    {
                            SyriLia.newBaseFrame.closeCurrentPicture();
                            SyriLia.numberWindows--;
                            SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
                            SyriLia.newBaseFrame.dispose();
                            SyriLia.newBaseFrame = null;
                    }
                }

                });
                
                TopologyMethod.sampleSave = false;
                
                // invokeLater runs queued tasks in order, so this message appears after the
                // per-row reopens and the template clean-up.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
                    }
                 });

            }

        });
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                thread.start();
            }
        });
        if(j%2 == 0)
        {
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

    /**
     * Sets the bottom edge of all three rectangles to the largest of their three bottoms, then
     * adjusts each one. The parameters shadow the fields of the same name. Example: bottoms yb
     * 500, equipment 600 and propnt 550 take the outer else branch, propnt is below equipment, so
     * yb and propnt both become 600.
     */
    private void adjustBorderFig(FigRectangle ybBorderFig,FigRectangle equipBorderFig,FigRectangle propntBorderFig)
    {
        if(ybBorderFig.getRightLowY() >= equipBorderFig.getRightLowY())
        {
            if(propntBorderFig.getRightLowY() >= ybBorderFig.getRightLowY())
            {
                ybBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                ybBorderFig.adjust();
                equipBorderFig.adjust();
                propntBorderFig.adjust();
            }else
            {
                propntBorderFig.setRightLowY(ybBorderFig.getRightLowY());
                equipBorderFig.setRightLowY(ybBorderFig.getRightLowY());
                ybBorderFig.adjust();
                equipBorderFig.adjust();
                propntBorderFig.adjust();
            }
        }else
        {
            if(propntBorderFig.getRightLowY() >= equipBorderFig.getRightLowY())
            {
                ybBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                equipBorderFig.setRightLowY(propntBorderFig.getRightLowY());
                ybBorderFig.adjust();
                equipBorderFig.adjust();
                propntBorderFig.adjust();
            }else
            {
                propntBorderFig.setRightLowY(equipBorderFig.getRightLowY());
                ybBorderFig.setRightLowY(equipBorderFig.getRightLowY());
                ybBorderFig.adjust();
                equipBorderFig.adjust();
                propntBorderFig.adjust();
            }
            
        }
    }
    /**
     * Collects the figures for one row from the source drawing, copies them into the template and
     * limits bus line lengths. For table 410 the walk starts from each connect point of the bus
     * line, keeping only branches without the equipment containBreakerTran looks for. Other tables
     * walk from the row's figure with searchFig.
     */
    private void drawPic(DrawPanel draw, String tableName, String primaryKey,String id)
    {
        ArrayList figs = draw.getManager().getAllFigs();
        // When several figures carry the same marker, the last one in getAllFigs order wins, both
        // here and in every getXxxRect lookup. A missing marker leaves the field unchanged.
        for(int i=0; i < figs.size(); i++)
        {
            Fig fig = (Fig)figs.get(i);
            if(fig.getFigsRelationship() != null)
            {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(value != null && value.toString().equals("间隔图边界"))
                {                
                    picBorderFig = (FigRectangle)fig;
                }
                if(value != null && value.toString().equals("压板边界"))
                {                
                    ybBorderFig = (FigRectangle)fig;
                }
            }
        }
        
        // Fresh visit maps for this row, so figures visited for an earlier row are walked again.
        lineMap = new HashMap<String,Fig>();
        figMap = new HashMap<String,Fig>();
        
        
        ArrayList vec = new ArrayList();
        
        if(!tableName.equals("410"))
        {
        	// getRealFig searches the source drawing in baseFrame, not the template, so the walk
        	// runs over the source figures.
        	searchFig(vec,getRealFig(Long.parseLong(id)));
        }
        else
        {
            Fig fig = getRealFig(Long.parseLong(id));
            ArrayList cps = fig.getConnectPointsArrayList();
            // The visit maps are cleared before the probe and again before searchFigForBus, so the
            // probe's visits do not block the copy walk. A branch is copied only when
            // containBreakerTran returns false for it.
            for(int i = 0;i < cps.size();i++)            
            {
                clear();
                if(!containBreakerTran((Fig)cps.get(i)))               
                {
            	    clear();
            	    searchFigForBus(vec,(Fig)cps.get(i));  
                }
            }
            // The bus line itself is added after its branches. searchFigForBus never adds bus
            // lines.
            vec.add(fig);
        }
        
        // vec and the row key are handed to IntervalConfig.filterOnePinDevice before copying, so
        // the copy takes whatever that call leaves in vec.
        IntervalConfig.filterOnePinDevice(primaryKey, vec);
        
       
        // The collected figures are copied from the source draw panel and pasted into the
        // template. newFigs holds the pasted figures, not the originals, and all later layout
        // works on newFigs.
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), vec);
         newFigs = CutPanel.paste(draw);
            
         // The dispatch number adjustment runs on the pasted figures when either the adjust option
         // or the auto-set option is on.
         if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() || AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
         { 
             IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
         }
          
        
        float maxY = 0.0f;
        float minY = Float.MAX_VALUE;
        float maxX = 0.0f;
        float minX = Float.MAX_VALUE;
        float ValueOfPointYMax = 0f;
        float ValueOfPointYMin = 0f;
        float ValueOfPointXMax = 0f;
        float ValueOfPointXMin = 0f;
        
        for(int i=0; i < vec.size(); i++)
        {
            Fig temp = (Fig)vec.get(i);
            
            if(temp instanceof FigBusLine)
            {
                
            	continue;
            }else
            {
            	minY = temp.getLeftTopY() < minY ? temp.getLeftTopY() : minY;
                maxY = temp.getRightLowY() > maxY ? temp.getRightLowY() : maxY;          
                minX = temp.getLeftTopX() < minX ? temp.getLeftTopX() : minX;
                maxX = temp.getRightLowX() > maxX ? temp.getRightLowX() : maxX;
            }
        }
        
            float f1 = maxX - minX;
            float f2 = maxY - minY;
            float f3 = minX + f1 / 2.0f;
            float f4 = minY + f2 / 2.0f;
            // Table 410 rows pass 100 to the WithDis length limit, and other rows pass 30 to
            // CopyTool.limitBusLineLength.
            if(tableName.equals("410"))
            {
                CopyTool.limitBusLineLengthWithDis(newFigs,100);              
            }else
            {
                CopyTool.limitBusLineLength(newFigs, 30);
            } 
    }
    /**
     * Centres the pasted figures on picBorderFig and adds a text box beside each recognised
     * equipment figure, using the number from SQLAction_jk.getDispatchNumber. It then recentres
     * with the labels included and scales to the border. idNumber maps figure ids to their
     * numbers, so the bus layout can move each label with its figure.
     */
    private void adjustFig(DrawPanel draw,TableBean tb)
    {
        
        // Example: a border from (100, 50) to (900, 850) gives width 800, height 800 and centre
        // (500, 450).
        float borderWidth = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
        float borderHeight = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
        float borderWidthCenter = picBorderFig.getLeftTopX() + borderWidth / 2;
        float borderHeightCenter = picBorderFig.getLeftTopY() + borderHeight / 2;

        // The first centring places the figures before label positions are computed from their
        // centres and edges, so labels start next to the figures' centred positions.
        CopyTool.ajustFigsToBorder(newFigs, borderWidthCenter, borderHeightCenter);
        
        // textList is replaced, so labels from an earlier row are not added again.
        textList = new ArrayList<Fig>();
        
        Map<String,String> idNumber = new HashMap<String,String>();
        for (int j = 0; j < newFigs.size(); j++)
        {
            Fig fig = newFigs.get(j);          
            String disNumber = null;
            if (fig instanceof FigIcon)
            {
                FigIcon icon = (FigIcon)fig;
                // Branches are chosen by trimmed table name. A figure whose table name matches
                // none of them gets no label but still receives an idNumber entry with null.
                if (icon.gettablename().trim().equals("breaker"))
                {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();           
                    // Icons whose type postfix is xck look up their number by their first key.
                    // Other breakers look it up by record name.
                    if("xck".equals(icon.getIconType().getType_postfix()))
                    {
                        disNumber = SQLAction_jk.getDispatchNumber("breaker",icon.getKeysList().get(0).toString());
                    }else
                    {
                        disNumber = SQLAction_jk.getDispatchNumber("breaker",icon.getRecordname());
                    }
                    
                    if(disNumber != null)
                    {
                        // In region FS, breaker labels are placed 12 units lower.
                        if("FS".equals(SystemConfig.getLocalRegion()))
                        {
                            y += 12f;
                        }
                        
                        if(IntervalConfig.isBreakerNumLeft)
                        {
                            // The text width is measured so the label ends 15 units left of the icon
                            // centre. For example, centre x 300 and width 40 put it at x 245.
                            FontMetrics fm = draw.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), (AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipPicFontSize()));
                            int length = fm.stringWidth(disNumber);
                            
                            textList.add(PicRobotMethod.create_Textbox(draw, x - 15.0f - length, y - 6f, disNumber, AutoGenIntervalDefines_jk
                                   .getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                   AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk
                                           .getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                            
                        }else
                        {
                            textList.add(PicRobotMethod.create_Textbox(draw, x + 15.0f, y - 6f, disNumber, AutoGenIntervalDefines_jk
                                    .getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                }
                else if(icon.gettablename().trim().equals("powertransformer"))
                {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    // Transformers look up their number by their first key and always place the
                    // label 8 right of the centre, with no left option.
                    disNumber = SQLAction_jk.getDispatchNumber("powertransformer", icon.getKeysList().get(0).toString());

                    if(disNumber != null)
                    {
                        textList.add(PicRobotMethod.create_Textbox(draw, x + 8.0f, y - 6f, disNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                }
                else if (icon.gettablename().trim().equals("disconnector"))
                {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    disNumber = SQLAction_jk.getDispatchNumber("disconnector", icon.getRecordname());

                    if(disNumber != null)
                    {
                        // With the adjust option on, the number is shortened first. A null or
                        // empty result skips the label and also the idNumber put, because continue
                        // jumps past the put at the end of the loop body.
                        if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
                        {
                            disNumber = IntervalDispatcherNumber.getShortDispatchNumber(disNumber);
                        }
                        
                        if(disNumber == null || "".equals(disNumber))
                        {
                            continue;
                        }
                        
                        // Auto placement hands the position to
                        // IntervalDispatcherNumber.setDispatchNumberPos. Otherwise the label goes
                        // 8 right of the icon centre and 6 above it.
                        if(AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
                        {                      
                            textList.add(IntervalDispatcherNumber.setDispatchNumberPos(draw, icon, disNumber));
                        }
                        else
                        {
                            textList.add(PicRobotMethod.create_Textbox(draw, x + 8.0f, y - 6f, disNumber, AutoGenIntervalDefines_jk
                                    .getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk
                                            .getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                } 
                else if (icon.gettablename().trim().equals("grounddisconnector"))
                {
                    icon.getCenterX();
                    float y = icon.getCenterY();
                    float rightLowX = icon.getRightLowX();
                    float leftTop = icon.getLeftTopX();
                    disNumber = SQLAction_jk.getDispatchNumber("grounddisconnector", icon.getRecordname());

                    if(disNumber != null)
                    {
                        if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber())
                        {
                            disNumber = IntervalDispatcherNumber.getShortDispatchNumber(disNumber);
                        }
                        
                        if(disNumber == null || "".equals(disNumber))
                        {
                            continue;
                        }

                        // The auto-placement branch also ends with continue, so these figures get
                        // no idNumber entry, and moveFigsFromCp will not move their labels.
                        if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber())
                        {
                            textList.add(IntervalDispatcherNumber.setGDispatchNumberPos(draw, icon, disNumber));
                            continue;
                        }
                        
                        // Left placement measures the text so it ends 8 units left of the icon's
                        // left edge. Right placement starts it 8 past the right edge. Example:
                        // left edge 200 and width 30 put it at x 162, 8 below the centre. The
                        // style values 1 and 0 are Font.BOLD and Font.PLAIN.
                        if(IntervalConfig.isGroundDisNumLeft)
                        {
                            FontMetrics fm = draw.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipPicFont(), (AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? 1 : 0), AutoGenIntervalDefines_jk.getEquipPicFontSize()));
                            int length = fm.stringWidth(disNumber);
                            
                            textList.add(PicRobotMethod.create_Textbox(draw, leftTop - length - 8f, y + 8f, disNumber, AutoGenIntervalDefines_jk
                                   .getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                   AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk
                                           .getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                            
                        }else
                        {
                            textList.add(PicRobotMethod.create_Textbox(draw, rightLowX + 8f, y + 8f, disNumber, AutoGenIntervalDefines_jk
                                .getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk
                                        .getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                        }
                    }
                }
                else if (icon.gettablename().trim().equals("compensator_p"))
                {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    disNumber = SQLAction_jk.getDispatchNumber("compensator_p", icon.getRecordname());

                    if(disNumber != null)
                    {
                        textList.add(PicRobotMethod.create_Textbox(draw, x + 8.0f, y - 6f, disNumber, AutoGenIntervalDefines_jk
                                .getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk
                                        .getEquipPicIsVertical(), AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } 
            }
            else if (fig instanceof FigBusLine)
            {
                FigBusLine busLine = (FigBusLine)fig;
                // Bus line labels sit 25 right of the line end and 6 above it.
                if (busLine.gettablename().equals("busbarsection"))
                {
                    float x = busLine.getLineEndX();
                    float y = busLine.getLineEndY();
                    disNumber = SQLAction_jk.getDispatchNumber("busbarsection", busLine.getRecordname());

                    if(disNumber != null)
                    {
                        textList.add(PicRobotMethod.create_Textbox(draw, x + 25f, y - 6f, disNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk
                                    .getEquipPicFontColor()));                     
                    }
                }
            }
            else if(fig instanceof FigCircuitryEnd)
            {
                FigCircuitryEnd circuitryEnd = (FigCircuitryEnd)fig;
                // Line ends and energy consumers are labelled 20 right of their centres and 6
                // above.
                if(circuitryEnd.gettablename().equals("aclineend"))
                {
                    float x = circuitryEnd.getCenterX();
                    float y = circuitryEnd.getCenterY();
                    disNumber =  SQLAction_jk.getDispatchNumber("aclineend", circuitryEnd.getRecordname());
                    
                    if(disNumber != null)
                    {
                        textList.add(PicRobotMethod.create_Textbox(draw, x + 20f, y - 6f, disNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk
                                    .getEquipPicFontColor()));  
                    }
                }
            }
            else if(fig instanceof FigEnergyComsumer)
            {
                FigEnergyComsumer comsumer = (FigEnergyComsumer)fig;
                if(comsumer.gettablename().equals("energyconsumer"))
                {
                    float x = comsumer.getCenterX();
                    float y = comsumer.getCenterY();
                    disNumber =  SQLAction_jk.getDispatchNumber("energyconsumer", comsumer.getRecordname());
                    
                    if(disNumber != null)
                    {
                        textList.add(PicRobotMethod.create_Textbox(draw, x + 20f, y - 6f, disNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk
                                    .getEquipPicFontColor()));  
                    }
                }
            }
            
            // Reached by every figure that did not leave through continue, including those whose
            // number is null.
            idNumber.put(fig.getId()+"", disNumber);
        }
        // Labels join newFigs so that the second centring and the scaling move them together with
        // the figures.
        newFigs.addAll(textList);
        
        // Centring is applied again now that the labels are part of newFigs.
        CopyTool.ajustFigsToBorder(newFigs, borderWidthCenter, borderHeightCenter);

        // Bus rows stretch bus lines to the border and shift the connected figures along them.
        // Other rows scale everything with CopyTool.ajustFigToScale.
        if(tb.table.equals("410"))
        {
            ajustBusLineToScaleForSY(newFigs,borderWidth,borderHeight,borderWidthCenter,borderHeightCenter,idNumber);
            CopyTool.ajustAllFigLineParallel(newFigs, picBorderFig);
        }else
        {
            CopyTool.ajustFigToScale(newFigs, borderWidth, borderHeight, borderWidthCenter, borderHeightCenter);
        }

    }
    
    /**
     * Depth-first walk from a figure through its lines and connect points that adds each reached
     * figure to vec. lineMap and figMap stop repeat visits. A transformer icon met after the first
     * figure stops that branch, and so does any FigBusLine after it is added, so the walk gathers
     * the figures out to those stops.
     */
    private void searchFig(ArrayList<Fig> vec,Fig fig)
    {
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        if (fig instanceof FigZigLine)
        {
            vec.add(fig);
            if(lineMap.get(fig.getId()+"") == null)
            {
                lineMap.put(fig.getId()+"", fig);
            }else
            {
                return;
            }
            // Both end owners of the line are walked unless they are already in figMap, and then
            // the line's own connect points are walked.
            if(figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"") == null)
            {
                searchFig(vec, ((FigZigLine)fig).getSrcOwner());
            }
            if(figMap.get(((FigZigLine)fig).getDstOwner().getId()+"") == null)
            {
                searchFig(vec, ((FigZigLine)fig).getDstOwner());
            }
            ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
            for (FigConnectPoint tempCp : cp)
            {
                searchFig(vec, tempCp);
            }
        }
        else if (fig instanceof FigConnectPoint)
        {
            if(!vec.contains(fig))
            {
                vec.add(fig);
            }
    
            // Here a connect point's line must be a FigZigLine or null. searchFigForBus also
            // accepts FigConnectLine.
            FigZigLine line = (FigZigLine)((FigConnectPoint)fig).getConnectLine();
            if (line != null && lineMap.get(line.getId()+"") == null)
            {
                searchFig(vec, line);
            }
        }
        else if (fig instanceof FigOval)
        {
            if(!vec.contains(fig))
            {
                vec.add(fig);
            }

            FigOval oval = (FigOval)fig;   
            Vector existConnectPoints = fig.getFigAllExistConnectPoints();
            
            System.out.println("vec.size() "+existConnectPoints.size()  );
           
            ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
            for (FigConnectPoint tempCp : cp)
            {
                // An oval continues through the figure that getFig returns for each of its connect
                // points, rather than through the points themselves.
                searchFig(vec, tempCp.getFig());
            }
        }else if(fig instanceof FigIcon)
        {
            // The transformer test matches the icon type name and needs a non-empty vec. A
            // transformer where the walk begins is still collected and walked through.
            if(((FigIcon)fig).getIconType().getType_name().indexOf("变压器") != -1 && vec.size() != 0)
            {
                System.out.println("搜索到变压器了");
                return;
            }
            // When getKeyValue resolves a key that differs from the bare id and starts with one of
            // the three prefixes, that key becomes currentEqui.
            if (!getKeyValue(fig.getId()).equals(fig.getId() + ""))
            {
                if(getKeyValue(fig.getId()).startsWith("116812") || 
                        getKeyValue(fig.getId()).startsWith("115967") || 
                        getKeyValue(fig.getId()).startsWith("117375") )
                setCurrentEqui(this.getKeyValue(fig.getId()));
            }
            if(!vec.contains(fig))
            {
                vec.add(fig);
            }
            System.out.println(fig+"  id = " + fig.getId());
            // Only non-line figures enter figMap, so a figure already walked is not re-entered
            // from another of its lines.
            figMap.put(fig.getId()+"", fig);
            if(fig instanceof FigBusLine)
            {
                System.out.println("搜索到母线了");
                return;
            }
            
            ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
            for (int k = 0; k < cp.size(); k++)
            {                    
                searchFig(vec, (FigConnectPoint) cp.get(k));               
            }
        }else
        {
            // Other figure types follow the same steps as icons, except for the transformer stop.
            if (!getKeyValue(fig.getId()).equals(fig.getId() + ""))
            {
                if(getKeyValue(fig.getId()).startsWith("116812") || 
                        getKeyValue(fig.getId()).startsWith("115967") || 
                        getKeyValue(fig.getId()).startsWith("117375") )
                setCurrentEqui(this.getKeyValue(fig.getId()));
            }
            if(!vec.contains(fig))
            {
                vec.add(fig);
            }
            System.out.println(fig+"  id = " + fig.getId());
            figMap.put(fig.getId()+"", fig);
            if(fig instanceof FigBusLine)
            {
                System.out.println("搜索到母线了");
                return;
            }
            
            ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
            for (int k = 0; k < cp.size(); k++)
            {                    
                searchFig(vec, (FigConnectPoint) cp.get(k));               
            }
        }
    }
    
    /**
     * Same walk as searchFig, but it also follows FigConnectLine lines and has no transformer
     * stop, since containBreakerTran has already screened the branch. A FigBusLine met in the
     * general branch is neither added nor recorded, and drawPic adds the starting bus line itself.
     */
    private void searchFigForBus(ArrayList<Fig> vec,Fig fig)
    {
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        if (fig instanceof FigZigLine)
        {
            vec.add(fig);
            if(lineMap.get(fig.getId()+"") == null)
            {
                lineMap.put(fig.getId()+"", fig);
            }else
            {
                return;
            }
            if(figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"") == null)
            {
                searchFigForBus(vec, ((FigZigLine)fig).getSrcOwner());
            }
            if(figMap.get(((FigZigLine)fig).getDstOwner().getId()+"") == null)
            {
                searchFigForBus(vec, ((FigZigLine)fig).getDstOwner());
            }
            ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
            for (FigConnectPoint tempCp : cp)
            {
                searchFigForBus(vec, tempCp);
            }
        }
        else if (fig instanceof FigConnectLine)
        {
            vec.add(fig);
            if(lineMap.get(fig.getId()+"") == null)
            {
                lineMap.put(fig.getId()+"", fig);
            }else
            {
                return;
            }
            if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId()+"") == null)
            {
                searchFigForBus(vec, ((FigConnectLine)fig).getSrcOwner());
            }
            if(figMap.get(((FigConnectLine)fig).getDstOwner().getId()+"") == null)
            {
                searchFigForBus(vec, ((FigConnectLine)fig).getDstOwner());
            }
            ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
            for (FigConnectPoint tempCp : cp)
            {
                searchFigForBus(vec, tempCp);
            }
        }
        else if (fig instanceof FigConnectPoint)
        {
            if(!vec.contains(fig))
            {
                vec.add(fig);
            }
            // The connect point's line may be a FigZigLine or a FigConnectLine. Any other type, or
            // null, ends this branch.
            Fig temp = ((FigConnectPoint)fig).getConnectLine();
            
            if(temp instanceof FigZigLine)
            {
                FigZigLine line = (FigZigLine)((FigConnectPoint)fig).getConnectLine();
                if (line != null && lineMap.get(line.getId()+"") == null)
                {
                    searchFigForBus(vec, line);
                }
            }else if(temp instanceof FigConnectLine)
            {
                FigConnectLine connectLine = (FigConnectLine)((FigConnectPoint)fig).getConnectLine();
                if (connectLine != null && lineMap.get(connectLine.getId()+"") == null)
                {
                    searchFigForBus(vec, connectLine);
                }
            }
            
        }
        else if (fig instanceof FigOval)
        {
            if(!vec.contains(fig))
            {
                vec.add(fig);
            }

            FigOval oval = (FigOval)fig;   
            Vector existConnectPoints = fig.getFigAllExistConnectPoints();
            
            System.out.println("vec.size() "+existConnectPoints.size()  );
           
            ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
            for (FigConnectPoint tempCp : cp)
            {
                searchFigForBus(vec, tempCp.getFig());
            }
        }else 
        {
            if (!getKeyValue(fig.getId()).equals(fig.getId() + ""))
            {
                if(getKeyValue(fig.getId()).startsWith("116812") || 
                        getKeyValue(fig.getId()).startsWith("115967") || 
                        getKeyValue(fig.getId()).startsWith("117375") )
                setCurrentEqui(this.getKeyValue(fig.getId()));
            }
            System.out.println(fig+"  id = " + fig.getId());
            // A bus line returns before it reaches vec or figMap, so other bus lines reached from
            // the starting one are not copied.
            if(fig instanceof FigBusLine)
            {
                System.out.println("搜索到母线了");
                return;
            }
            if(!vec.contains(fig))
            {
                vec.add(fig);
            }
            figMap.put(fig.getId()+"", fig);
            ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
            for (int k = 0; k < cp.size(); k++)
            {                    
                searchFigForBus(vec, (FigConnectPoint) cp.get(k));               
            }
        }
    }
    /**
     * Makes sure the shared SyriLia.newBaseFrame exists, closes any picture it holds and opens the
     * template in it. Each Swing step uses invokeAndWait, so the caller continues only once it is
     * done. It must be called off the event dispatch thread, which invokeAndWait does not accept.
     */
    public static void openIntervalTemplet(FileInfo intervalTmp)
    {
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
            // The frame is flagged as an interval template before it is shown.
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            Dimension myscreen = StartApplication.getCurrentScreenSize();
            Dimension sizeCBCalculate = SyriLia.newBaseFrame.getSize();

            // The frame size is clamped to the screen to compute a centred position. The next
            // setLocation replaces that position with (-10000, -1000), which places the frame
            // outside the visible screen.
            if (sizeCBCalculate.height > myscreen.height)
            {
                sizeCBCalculate.height = myscreen.height;
            }
            if (sizeCBCalculate.width > myscreen.width)
            {
                sizeCBCalculate.width = myscreen.width;
            }
            SyriLia.newBaseFrame.setLocation((myscreen.width - sizeCBCalculate.width) / 2, (myscreen.height - sizeCBCalculate.height) / 2);
            
            SyriLia.newBaseFrame.setLocation(-10000, -1000);
           
            try
            {
                SwingUtilities.invokeAndWait(new Runnable(){
                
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

        // A frame kept from an earlier row still holds the previous template, so its picture is
        // closed before the next one opens.
        if (SyriLia.newBaseFrame.getDrawPanel() != null)
        {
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
                    // The template is opened with its subset name as the file type and dis as the
                    // last argument.
                    SyriLia.newBaseFrame.openPerform(intervalTmp, intervalTmp.getSubSetName(), SyriLia.newBaseFrame
                    .getGraphicsConfiguration(), "dis");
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

    /**
     * Ticks every row whose sign in column 5 is 0. Locked rows stay unticked, and rows already
     * ticked stay ticked.
     */
    public void helpActionProformed(ActionEvent e)
    {
        for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++)
        {
            if (this.getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))
            {
                this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
            }
        }
        this.getIntervalTable().repaint();
    }

    /**
     * Table model whose column classes come from the data and whose edit rules follow each row's
     * sign.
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

        /**
         * The class is taken from row 0's value, so column 1 reports Boolean, which matches the
         * check-box renderer set on it.
         */
        public Class getColumnClass(int col)
        {
            return getValueAt(0, col).getClass();
        }

        /**
         * Rows with sign 1 are read-only in every column, and columns 2 to 4 are never editable.
         * On unlocked rows, columns 0, 1 and 5 remain editable, and 0 and 5 have zero width.
         */
        public boolean isCellEditable(int row, int column)
        {
            boolean flag = true;
            String sign = (String)getValueAt(row, 5);
            if (sign.equals("1"))
            {
                flag = false;
            }

            if (column == 2 || column == 3 || column == 4)
            {
                flag = false;
            }
            return flag;
        }
    }

    /**
     * A single JCheckBox is reused for every cell it paints. Its colours are reset from the table
     * on each call, so a shaded locked row does not carry its colour into the next cell.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer
    {

        Color bColor;

        public BooleanRenderer(Color c)
        {
            bColor = c;
            setHorizontalAlignment(CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column)
        {
            // The row's sign is read from column 5 through the table, which is the same value
            // isCellEditable checks.
            String sign = table.getValueAt(row, 5).toString();
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());
            if (sign.equals("1"))
            {
                // Locked rows get the fixed RGB background (186, 201, 235) with black text, the
                // same shading as IntervalCellRender.
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }

            // A null value is shown as unticked.
            setSelected((value != null && ((Boolean)value).booleanValue()));
            return this;
        }
    }

    /**
     * Text renderer for columns 2 onward that shades locked rows like BooleanRenderer.
     */
    class IntervalCellRender extends DefaultTableCellRenderer
    {
        Color bColor;

        public IntervalCellRender(Color c)
        {
            bColor = c;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column)
        {
            // DefaultTableCellRenderer returns itself, so the colour calls that follow change the
            // component c that is returned.
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            String sign = table.getValueAt(row, 5).toString();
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

    /**
     * Linear search of the source drawing by id that returns the first match, or null when no
     * figure has that id.
     */
    private Fig getRealFig(long id)
    {
        Fig fig = null;
        ArrayList vec = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
        for (int i = 0; i < vec.size(); i++)
        {
            Fig tempFig = (Fig)vec.get(i);
            if (tempFig.getId() == id)
            {
                fig = tempFig;
                break;
            }
        }
        return fig;
    }

    /**
     * Returns the id as text unless the figure has a DB linkage with at least one record. In that
     * case it builds a KeyID from the first record's table and record ids and its first field's
     * id. Callers compare the result with the bare id to tell whether a linkage exists.
     */
    public String getKeyValue(long id)
    {
        String key = id + "";
        DBlinkage link = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
        if (link != null)
        {
            Vector record = link.getDBRecordlinkageList();
            if (record.size() > 0)
            {
                DBRecordlinkage db = (DBRecordlinkage)record.get(0);
                // Only the first field is used, because the loop breaks after one pass. A record
                // with no fields leaves the bare id.
                for (Iterator it = db.getDbFieldLinkage().iterator(); it.hasNext();)
                {
                    DBfieldlinkage field = (DBfieldlinkage)it.next();
                    key = new KeyID(db.getTableID(), field.getFieldID(), db.getRecordID()).getKeyID();                    
                    break;
                }
            }
        }
        return key;
    }

    /**
     * Each lookup scans the template's figures for its marker, stores the last match in its field
     * and returns that field. With no match the field keeps its previous value, which may be from
     * an earlier row or null.
     */
    private FigRectangle getYBRect(DrawPanel draw)
    {
        ArrayList figs = draw.getManager().getAllFigs();
        for(int i=0; i < figs.size(); i++)
        {
            Fig fig = (Fig)figs.get(i);
            if(fig.getFigsRelationship() != null)
            {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(value != null && value.toString().equals("压板边界"))
                {                
                    ybBorderFig = (FigRectangle)fig;
                }
             }
            
        }
        return ybBorderFig;
    }
    /**
     * Same scan for the 特殊边界 marker, stored in specialBorderFig.
     */
    private FigRectangle getTSYBRect(DrawPanel draw)
    {
        ArrayList figs = draw.getManager().getAllFigs();
        for(int i=0; i < figs.size(); i++)
        {
            Fig fig = (Fig)figs.get(i);
            if(fig.getFigsRelationship() != null)
            {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(value != null && value.toString().equals("特殊边界"))
                {                
                    specialBorderFig = (FigRectangle)fig;
                }
             }
            
        }
        return specialBorderFig;
    }
    
    /**
     * Same scan for the 通信状态 marker, stored in txztBorderFig.
     */
    private FigRectangle getTXZTRect(DrawPanel draw)
    {
        ArrayList figs = draw.getManager().getAllFigs();
        for(int i=0; i < figs.size(); i++)
        {
            Fig fig = (Fig)figs.get(i);
            if(fig.getFigsRelationship() != null)
            {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(value != null && value.toString().equals("通信状态"))
                {                
                    txztBorderFig = (FigRectangle)fig;
                }
             }
            
        }
        return txztBorderFig;
    }
    /**
     * Same scan for the 远方就地 marker, stored in yfjdBorderFig.
     */
    private FigRectangle getYFJDRect(DrawPanel draw)
    {
        ArrayList figs = draw.getManager().getAllFigs();
        for(int i=0; i < figs.size(); i++)
        {
            Fig fig = (Fig)figs.get(i);
            if(fig.getFigsRelationship() != null)
            {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(value != null && value.toString().equals("远方就地"))
                {                
                    yfjdBorderFig = (FigRectangle)fig;
                }
             }
            
        }
        return yfjdBorderFig;
    }
    /**
     * Same scan for the 量测边界 marker, stored in equipBorderFig.
     */
    private FigRectangle getEquipRect(DrawPanel draw)
    {
        ArrayList figs = draw.getManager().getAllFigs();
        for(int i=0; i < figs.size(); i++)
        {
            Fig fig = (Fig)figs.get(i);
            if(fig.getFigsRelationship() != null)
            {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(value != null 
                    && ((String)value).equals("量测边界"))
                {                
                    equipBorderFig = (FigRectangle)fig;
                }
            }
        }
        return equipBorderFig;
    }
    /**
     * Stores the 消弧量测边界 rectangle in equipBorderFig, the same field getEquipRect uses, so after
     * this call equipBorderFig refers to the arc rectangle.
     */
    private FigRectangle getArcRect(DrawPanel draw)
    {
        ArrayList figs = draw.getManager().getAllFigs();
        for(int i=0; i < figs.size(); i++)
        {
            Fig fig = (Fig)figs.get(i);
            if(fig.getFigsRelationship() != null)
            {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(value != null 
                    && ((String)value).equals("消弧量测边界"))
                {                
                    equipBorderFig = (FigRectangle)fig;
                }
            }
        }
        return equipBorderFig;
    }
    /**
     * Same scan for the 保护边界 marker, stored in propntBorderFig, which later sets the panel height.
     */
    private FigRectangle getPropntRect(DrawPanel draw)
    {
        ArrayList figs = draw.getManager().getAllFigs();
        for(int i=0; i < figs.size(); i++)
        {
            Fig fig = (Fig)figs.get(i);
            if(fig.getFigsRelationship() != null)
            {
                Object value = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if(value != null && value.toString().equals( "保护边界"))                
                {                
                    propntBorderFig = (FigRectangle)fig;
                }
            }
        }
        return propntBorderFig;
    }
    
    /**
     * Creates the dialog with true as its second argument and shows the help button, which acts as
     * select-all. The apply button is hidden, and the panel is created in create mode.
     */
    public static void showCreateDialog(BaseFrame currentFrame)
    {
        UIPlainDialog plainDialog = new UIPlainDialog(currentFrame, true);
        plainDialog.addUIPlainDialogContent(new CB_AutoGenIntervalSY(currentFrame, CREATE_MODE));
        plainDialog.setHelpButtonVisible(true);
        plainDialog.setApplyButtonVisible(false);
        plainDialog.setVisible(true);
    }

    /**
     * Same as showCreateDialog, but in edit mode, where rows whose picture is missing are locked.
     */
    public static void showEditDialog(BaseFrame currentFrame)
    {
        UIPlainDialog plainDialog = new UIPlainDialog(currentFrame, true);
        plainDialog.addUIPlainDialogContent(new CB_AutoGenIntervalSY(currentFrame, EDIT_MODE));
        plainDialog.setHelpButtonVisible(true);
        plainDialog.setApplyButtonVisible(false);
        plainDialog.setVisible(true);
    }
    
    /**
     * Probe walk that reports whether a branch reaches an icon whose type name contains 断路器, 变压器
     * or 小车开关 before it reaches a bus line. It shares lineMap and figMap with the copy walks and
     * adds nothing to vec, so drawPic clears the maps before it and before the copy walk.
     */
    private boolean containBreakerTran(Fig fig)
    {
        boolean contain = false;
        System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
        if (fig instanceof FigZigLine)
        {
            if(lineMap.get(fig.getId()+"") == null)
            {
                lineMap.put(fig.getId()+"", fig);
            }else
            {
                return contain;
            }
            if(figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"") == null)
            {
               // Once contain is true, the || short-circuits, and the remaining recursive calls in
               // this frame are not made.
               contain = contain||containBreakerTran(((FigZigLine)fig).getSrcOwner());
            }
            if(figMap.get(((FigZigLine)fig).getDstOwner().getId()+"") == null)
            {
               contain = contain||containBreakerTran(((FigZigLine)fig).getDstOwner());
            }
            ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
            for (FigConnectPoint tempCp : cp)
            {
                contain = contain||containBreakerTran(tempCp);
            }
        }
        else if (fig instanceof FigConnectLine)
        {
            if(lineMap.get(fig.getId()+"") == null)
            {
                lineMap.put(fig.getId()+"", fig);
            }else
            {
                return contain;
            }
            if(figMap.get(((FigConnectLine)fig).getSrcOwner().getId()+"") == null)
            {
                contain = contain||containBreakerTran(((FigConnectLine)fig).getSrcOwner());
            }
            if(figMap.get(((FigConnectLine)fig).getDstOwner().getId()+"") == null)
            {
                contain = contain||containBreakerTran(((FigConnectLine)fig).getDstOwner());
            }
            ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
            for (FigConnectPoint tempCp : cp)
            {
                contain = contain||containBreakerTran(tempCp);
            }
        }
        else if (fig instanceof FigConnectPoint)
        {
            Fig temp = ((FigConnectPoint)fig).getConnectLine();
            
            if(temp instanceof FigZigLine)
            {
                FigZigLine line = (FigZigLine)((FigConnectPoint)fig).getConnectLine();
                if (line != null && lineMap.get(line.getId()+"") == null)
                {
                    contain = contain||containBreakerTran(line);
                }
            }else if(temp instanceof FigConnectLine)
            {
                FigConnectLine connectLine = (FigConnectLine)((FigConnectPoint)fig).getConnectLine();
                if (connectLine != null && lineMap.get(connectLine.getId()+"") == null)
                {
                    contain = contain||containBreakerTran(connectLine);
                }
            }
            
        }
        else if (fig instanceof FigOval)
        {
            FigOval oval = (FigOval)fig;   
            Vector existConnectPoints = fig.getFigAllExistConnectPoints();
            
            System.out.println("vec.size() "+existConnectPoints.size()  );
           
            ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
            for (FigConnectPoint tempCp : cp)
            {
                contain = contain||containBreakerTran(tempCp.getFig());
            }
        }else 
        {
          // A match returns true before the figure is put in figMap.
          if(fig instanceof FigIcon)
          {
              String temp = ( (FigIcon)fig).getIconType().getType_name();
              if(temp.indexOf("断路器") != -1 )
              {
                  System.out.println("搜索到断路器了");
                  return true;
              }else if(temp.indexOf("变压器") != -1){
                  System.out.println("搜索到变压器了");
                  return true;
              }else if(temp.indexOf("小车开关") != -1){
                  System.out.println("小车开关");
                  return true;
              }
          }
        
            System.out.println(fig+"  id = " + fig.getId());
            figMap.put(fig.getId()+"", fig);
            // Reaching a bus line ends the branch without a match.
            if(fig instanceof FigBusLine)
            {
                System.out.println("搜索到母线了");
                return contain;
            }
            
            ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
            for (int k = 0; k < cp.size(); k++)
            {                    
                contain = contain||containBreakerTran((Fig) cp.get(k));               
            }
        }
        return  contain;
    }
    
    /**
     * Starts a new visit set by replacing both maps.
     */
    private void clear()
    {
        lineMap = new HashMap<String,Fig>();
        figMap = new HashMap<String,Fig>();
    }
    
    /**
     * Stretches every bus line across the border less 200 units and moves its label to just past
     * the new end, then notifies observers. For each valid connect point it shifts the chain
     * beyond it by the gap between the point and the far figure's centre along the bus axis,
     * bringing that centre level with the point. A bus with equal begin and end x is treated as
     * vertical.
     */
    public static void ajustBusLineToScaleForSY(ArrayList listFigs, float width, float height, float dx, float dy,Map<String,String> idNumber)
    {
        float width_temp = width-200;
        for (int i = 0; i < listFigs.size(); i++)
        {
            Fig fig = (Fig)listFigs.get(i);
            if(fig instanceof FigBusLine)
            {
                FigBusLine temp = (FigBusLine)fig;
                // Equal begin and end x means a vertical bus, which is stretched in y. Any other
                // bus is stretched in x.
                if(temp.getLineBeginX() == temp.getLineEndX())               
                {
                    // Example: height 800 and centre 450 give height_temp 600 and a line from y
                    // 150 to y 750.
                    float height_temp = height-200;                                     
                    float maxPointY = dy-(height_temp / 2.0f);
                    float minPointY = dy+(height_temp / 2.0f);        
                    temp.setLineBeginY(maxPointY);
                    temp.setLineEndY(minPointY);
                    temp.adjust();                                 
                    String disNumber = idNumber.get(temp.getId()+"");
                    if(disNumber != null)
                    {
                        FigTextbox textbox = CopyTool.searchFigTextboxbyDispatchNumber(listFigs, disNumber);
                        if(textbox!= null)
                        {
                            float dx1 = 0.0f;
                            // The label keeps its x and moves so its y is 10 below the line end.
                            float dy1 = temp.getLineEndY() + 10f - textbox.getY();
                            textbox.move(dx1,dy1);
                            textbox.adjust();
                        }
                    }
                    
                    // Observers are told that the bus moved before the attached figures are
                    // shifted.
                    GeometryObservable observe = temp.getInformer();
                    if (observe != null)
                    {
                        observe.notifyObservers("move");
                    }
                    
                    ArrayList<FigConnectPoint> cps = temp.getValidConnectPoints();
                    for(FigConnectPoint cp:cps)
                    {
                        if(cp != null)
                        {
                            Connector line =  (Connector)cp.getConnectLine();
                            Fig srcOwner ;
                            if(temp == line.getSrcOwner())
                            {
                               srcOwner = line.getDstOwner();
                            }
                            else
                            {
                               srcOwner = line.getSrcOwner();
                            }
                            
                        
                            // Only y changes for a vertical bus. Example: connect point y 300 and
                            // far figure centre y 340 give an offset of -40, which lifts that
                            // figure's centre to 300.
                            FloatPoint ft = new FloatPoint(0,cp.getY()-srcOwner.getCenterY());
                            moveFigsFromCp(temp,cp, ft, listFigs, idNumber);
                            
                            
                        }                       
                    }
                    
                }else
                {
                    // Example: width 800 and centre 500 give width_temp 600 and a line from x 200
                    // to x 800.
                    float x0 = dx-(width_temp / 2.0f);
                    float x1 =  dx+(width_temp / 2.0f);
                    temp.setLineBeginX(x0);
                    temp.setLineEndX(x1);
                    temp.adjust();                      
                    String disNumber = idNumber.get(temp.getId()+"");
                    
                    if(disNumber != null)
                    {
                        FigTextbox textbox = CopyTool.searchFigTextboxbyDispatchNumber(listFigs, disNumber);
                        if(textbox != null)
                        {
                            // The label keeps its y and moves so its x is 10 past the line end.
                            float dx1 = temp.getLineEndX() + 10f - textbox.getX();
                            float dy1 = 0;
                            textbox.move(dx1, dy1);
                            textbox.adjust();
                        }
                    }
                    
                    GeometryObservable observe = temp.getInformer();
                    if (observe != null)
                    {
                        observe.notifyObservers("move");
                    }
                    ArrayList<FigConnectPoint> cps = temp.getValidConnectPoints();
                    for(FigConnectPoint cp:cps)
                    {
                        if(cp != null)
                        {
                            Connector line =  (Connector)cp.getConnectLine();
                            Fig srcOwner ;
                            if(temp == line.getSrcOwner())
                            {
                               srcOwner = line.getDstOwner();
                            }
                            else
                            {
                               srcOwner = line.getSrcOwner();
                            }
                            
                        
                            // Only x changes for a horizontal bus. Example: connect point x 420
                            // and far figure centre x 400 give an offset of 20.
                            FloatPoint ft = new FloatPoint(cp.getX()-srcOwner.getCenterX(),0);
                            moveFigsFromCp(temp,cp, ft, listFigs, idNumber);
                            
                            
                        }                       
                    }
                    
                    
                }
            }        
        }
        
    }

    // Moves the figure on the far side of the connect point, its line and its dispatch-number text,
    // then continues through that figure's other connections.
    public static void moveFigsFromCp(Fig fig, FigConnectPoint cp, FloatPoint offset, ArrayList listFigs, Map<String,String> idNumber)
    {
        // A connect point without a line ends the recursion here.
        Connector line = (Connector)cp.getConnectLine();
        if (line == null)
        {
            return;
        }
        // The line is moved by the same offset as the figure beyond it, so the two stay attached.
        if (line instanceof FigZigLine)
        {
            ((FigZigLine)line).move(offset.getX(), offset.getY());
            ((FigZigLine)line).adjust();
        }
        else if (line instanceof FigConnectLine)
        {
            ((FigConnectLine)line).move(offset.getX(), offset.getY());
            ((FigConnectLine)line).adjust();
        }
        // The far owner is whichever end is not fig, so each step moves away from the figure it
        // came from.
        Fig owner;
        if (fig == line.getSrcOwner())
        {
            owner = line.getDstOwner();
        }
        else
        {
            owner = line.getSrcOwner();
        }
        owner.move(offset.getX(), offset.getY());
        owner.adjust();
        GeometryObservable observe = owner.getInformer();
        if (observe != null)
        {
            observe.notifyObservers("move");
        }
        // Labels are found by their text through idNumber. Figures left out of idNumber in
        // adjustFig, or mapped to null, keep their labels where they are.
        String disNumber = idNumber.get(owner.getId()+"");
        if (disNumber != null)
        {
            FigTextbox textbox = CopyTool.searchFigTextboxbyDispatchNumber(listFigs, disNumber);
            if (textbox != null)
            {
                textbox.move(offset.getX(), offset.getY());
                textbox.adjust();
            }
        }
        // Every other connect point of the owner is followed. Only the line just crossed is
        // excluded, so the offset spreads to every figure reachable beyond the owner.
        ArrayList cps = owner.getConnectPointsArrayList();
        for (int i = 0; i < cps.size(); i++)
        {
            if (((FigConnectPoint)cps.get(i)).getConnectLine() != cp.getConnectLine())
            {
                moveFigsFromCp(owner, (FigConnectPoint)cps.get(i), offset, listFigs, idNumber);
            }
        }
    }

    /**
     * Returns true only when SQLAction_jk.queryBreakersOrLnByBayId returns exactly one entry for
     * this table and key, and the map from queryArcByBayId holds a non-empty Vector under 421.
     */
    public boolean checkArcEquip(TableBean tb)
    {
    	String tableId = tb.table;
        String mridOrCode = tb.key + "";
        new KeyID(mridOrCode).deriveID(null).getKeyID();
        if(SQLAction_jk.queryBreakersOrLnByBayId(tableId, mridOrCode).size() == 1)
        {               
            Vector arcs = (Vector)SQLAction_jk.queryArcByBayId(tableId, mridOrCode).get("421");
            if(arcs != null && arcs.size() > 0)
            {
                return true;
            }
        }
        return false;
    }
    
    public static void main(String[] args)
    {
        System.out.println("1");
    }

    /**
     * Row data kept in column 0 of the model. equals compares table, picture, sign and selected
     * but not id or key, so beans for different keys that share a picture name and sign compare
     * equal.
     */
    class TableBean
    {
        long id;

        long key;

        String table;

        String picture;

        String sign;
        
        boolean selected =false;
        public boolean equals(Object o)
        {
            if(o instanceof TableBean)
            {
                TableBean ob = (TableBean)o;
                if(ob.table.equals(this.table) 
                    && ob.picture.equals(this.picture) 
                    && ob.sign.equals(this.sign) 
                    && ob.selected == this.selected)
                {
                    return true;
                }else
                {
                    return false;
                }
            }
            return false;
        }
    }

}
