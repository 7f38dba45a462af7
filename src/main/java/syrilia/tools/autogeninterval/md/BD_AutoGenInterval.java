/*
 * Lists the devices of one station in a checkbox table and, on confirm, builds an interval picture
 * for each ticked row from a drawing template, then saves it to the file server. showCreateDialog
 * stores the static tableIdFlag and builds the panel. The constructor loads the names of existing
 * pictures, then builds the station combo and the table, whose model queries devices by
 * tableIdFlag and the selected station. Confirm starts a worker thread that, for each ticked row,
 * opens a template into the shared SyriLia.newBaseFrame through openIntervalTemplet. It writes a
 * title and data tables into placeholder rectangles tagged with a relation attribute, saves the
 * picture, and finally closes the shared frame on the event thread. The placeholder fields are
 * shared between the drawing methods, and the status table must be drawn after the monitor tables
 * because it is placed below the monitor placeholder.
 */
package syrilia.tools.autogeninterval.md;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.fileserv.FileServ;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconTypeParser;
import uiframework.widgets.pinyinfilter.PinYinFilterComboBox;

/**
 * 批量或单个生成间隔图的对话框面板
 *
 */
public class BD_AutoGenInterval extends UIPlainDialogPanel {

    /**
     * Created once by getIntervalScrollPane; its background colour is handed to both cell
     * renderers when the table is configured.
     */
    private JScrollPane ivScrollPane = null;

    /**
     * Created once and reused whenever the station changes; getIntervalTable reapplies the model,
     * widths and renderers on every call.
     */
    private JTable ivTable = null;

    /**
     * Created once and kept, with only its data vector replaced on each refresh. Column layout: 0
     * TableBean, 1 Boolean tick, 2 key, 3 description, 4 picture file name, 5 marker "0" or "1".
     */
    private DefaultTableModel ivTableModel = null;

    /**
     * Kept from the constructor; the generation path draws into SyriLia.newBaseFrame, not into
     * this frame.
     */
    private BaseFrame baseFrame = null;

    /**
     * Names of the interval pictures already on the file server for the local region. A row is
     * tested against this list with the string region + "." + key + picture type to decide its
     * column-5 marker.
     */
    private Vector allPictrue = new Vector();

    /**
     * Cleared to null on every confirm; otherwise only read and written through the getter and
     * setter.
     */
    private String currentEqui = null;

    /**
     * The two values that mode can hold; they select how the column-5 marker is derived in
     * getIntervalTableModel.
     */
    private static int CREATE_MODE = 1;
    private static int EDIT_MODE = 2;

    /**
     * Fixed for the panel's lifetime by the constructor. A value other than CREATE_MODE or
     * EDIT_MODE leaves every row marked "0".
     */
    private int mode;

    private static int tableIdFlag; // 用于保存最后点击的菜单，即当前的MENU类别(变压器间隔图，电容器间隔图，互感器间隔图)

    /** 标题占位框 */
    private FigRectangle titleFigRect = null;

    /** 变压器间隔设备表格 */
    private FigRectangle transformerIntervalEquipFigRect = null;

    /** 在线监检测间隔设备表格 */
    private FigRectangle xfmrMonitorIntervalEquipFigRect = null;

    /** 监测设备状态表格 */
    private FigRectangle stateDataFigRect = null;

    /** 周边边框线宽 */
    private static final int BORDER_LINE_WEIGHT = 5;

    /**
     * 监测设备字段映射
     */
    private static Map<String, ItemBean> xfmrItemEquipmap = new HashMap<String, ItemBean>();

    /**
     * Titled station panel, built once by getJPanel with absolute bounds because the content uses
     * a null layout.
     */
    private JPanel jPanel = null;

    /**
     * Stays null when the database returns no station names, and every reader of it checks for
     * that case.
     */
    private JComboBox stCombo = null;

    /**
     * Incremented once for each ticked row the worker thread reaches, and never reset, so the
     * count carries over from earlier confirms; confirmActionProformed reads it after starting the
     * worker.
     */
    int j = 0;

    /**
     * initData must run before initUI, because building the table model during initUI compares
     * each row against allPictrue.
     */
    public BD_AutoGenInterval(BaseFrame baseFrame, int mode) {
        super();
        this.baseFrame = baseFrame;
        this.mode = mode;
        initData();
        initUI();
    }

    /**
     * 初始化部分图片数据
     *
     */
    private void initData() {
        try {
            // This lists the interval picture directory of the local region. On any listed
            // exception the stack trace is printed and allPictrue keeps its previous value, which
            // is an empty list on the first call.
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
                    "data/graph/" + SystemConfig.getLocalRegion() + "/display/interval", false);
        } catch (DataFaultException e) {
            e.printStackTrace();
        } catch (ServiceConnectionException e) {
            e.printStackTrace();
        } catch (LocatorException e) {
            e.printStackTrace();
        } catch (ProxyFaultException e) {
            e.printStackTrace();
        }
    }

    /**
     * 变电站面板
     * 
     * @return
     */
    private JPanel getJPanel() {
        // Lazy: the panel is built on the first call only. The combo is added only when
        // getSTComboBox returns non-null, so with no stations the panel shows just its titled
        // border.
        if (jPanel == null) {
            jPanel = new JPanel();
            jPanel.setLayout(null);
            jPanel.setBounds(new Rectangle(5, 5, 421, 60));
            jPanel.setBorder(BorderFactory.createTitledBorder(null, "选择厂站", TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION));
            if (getSTComboBox() != null) {
                jPanel.add(getSTComboBox(), null);
            }
        }
        return jPanel;

    }
    
    /**
     * 厂站下拉框
     * 
     * @return
     */
    private JComboBox getSTComboBox() {
        // While no station names exist, stCombo stays null and every call queries
        // MDAutoGenIntervalDBTool.getAllSTNames again.
        if (stCombo == null) {
            Vector allstname = MDAutoGenIntervalDBTool.getAllSTNames();

            if(allstname == null || allstname.size()==0) {
                return stCombo;
            }
            
            if (allstname != null && allstname.size() > 0) {
                stCombo = new PinYinFilterComboBox(allstname);
                // The first station is selected before the listener is attached, so this initial
                // selection does not trigger a table refresh.
                stCombo.setSelectedIndex(0);
                // A new selection calls getIntervalTable, which rebuilds the model for the new
                // station through getIntervalTableModel.
                stCombo.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        // 当下拉框被选中时候，重新获取间隔图
                        getIntervalTable();
                    }
                });
            } else {
                stCombo = new PinYinFilterComboBox();
            }
        }
        return stCombo;
    }

    /**
     * 初始化界面
     * 
     */
    private void initUI() {
        // A null layout is used, so every child carries absolute bounds inside the fixed 707 by
        // 459 panel.
        setLayout(null);
        setSize(new java.awt.Dimension(707, 459));
        
        // The combo has to exist before the scroll pane is built, because building the scroll pane
        // builds the table model, which reads the selected station from stCombo.
        this.getSTComboBox();
        // The scroll pane is added before the station panel.
        this.add(getIntervalScrollPane(), null);
        add(getJPanel());
    }

    public String getConfirmButtonText() {
        return "确定";
    }

    public String getCancelButtonText() {
        return "取消";
    }

    /**
     * 获取图表滚动面板
     * 
     * 
     * @return
     */
    private JScrollPane getIntervalScrollPane() {
        // Lazy: the scroll pane and its table are built on the first call only.
        if (ivScrollPane == null) {
            // The field is assigned before setViewportView calls getIntervalTable, because that
            // method reads ivScrollPane.getBackground() for the renderers and would fail on null.
            ivScrollPane = new JScrollPane();
            ivScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            ivScrollPane.setViewportView(getIntervalTable());
        }
        return ivScrollPane;
    }

    public String getCurrentEqui() {
        return currentEqui;
    }

    public void setCurrentEqui(String currentEqui) {
        this.currentEqui = currentEqui;
    }

    /**
     * 获取图表面板
     * 
     * 
     * @return
     */
    private JTable getIntervalTable() {
        // Called once at construction and again on every station change. setDataVector fires a
        // structure change, and the JTable then recreates its columns, so the widths and renderers
        // below must be reapplied on every call.
        if (ivTable == null) {
            ivTable = new JTable();
        }
        ivTable.setModel(getIntervalTableModel());
        ivTable.setRowHeight(20);
        ivTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Columns 0, 2 and 5 get zero widths, which hides them. They still hold the TableBean, the
        // key and the marker that the renderers, the editability check and the generation loop
        // read.
        ivTable.getColumnModel().getColumn(0).setMaxWidth(0);
        ivTable.getColumnModel().getColumn(0).setMinWidth(0);
        ivTable.getColumnModel().getColumn(0).setPreferredWidth(0);
        ivTable.getColumnModel().getColumn(1).setPreferredWidth(50);
        ivTable.getColumnModel().getColumn(2).setMaxWidth(0);
        ivTable.getColumnModel().getColumn(2).setMinWidth(0);
        ivTable.getColumnModel().getColumn(2).setPreferredWidth(0);
        ivTable.getColumnModel().getColumn(3).setPreferredWidth(300);
        ivTable.getColumnModel().getColumn(4).setPreferredWidth(345);
        ivTable.getColumnModel().getColumn(5).setMaxWidth(0);
        ivTable.getColumnModel().getColumn(5).setMinWidth(0);
        ivTable.getColumnModel().getColumn(5).setPreferredWidth(0);
        ivTable.setRowSelectionAllowed(true);
        ivTable.setColumnSelectionAllowed(false);
        // Column 1 gets the checkbox renderer and every column from 2 onward gets the shaded text
        // renderer. Column 0 keeps the default renderer, since it is hidden.
        TableCellRenderer renderer = new IntervalCellRender(ivScrollPane.getBackground());
        BooleanRenderer r1 = new BooleanRenderer(ivScrollPane.getBackground());
        ivTable.getColumnModel().getColumn(1).setCellRenderer(r1);
        for (int i = 2; i < ivTable.getColumnCount(); i++) {
            ivTable.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        return ivTable;
    }

    /**
     * 获取图表数据模型
     * 
     * 
     * @return
     */
    private DefaultTableModel getIntervalTableModel() {
        // With no station, a message is shown and the model is still built with zero rows, so the
        // table keeps its six columns.
        Vector rowData = new Vector();
        
        if(stCombo == null){
        	JOptionPane.showMessageDialog(null, "没有符合的厂站");
        	System.out.println("没有符合的厂站");
        }
        
        // The selected display name is mapped to a station id through
        // MDAutoGenIntervalDBTool.stMaps.
        String stid = (stCombo == null) ? null : MDAutoGenIntervalDBTool.stMaps.get(stCombo.getSelectedItem());
        Vector ivVector = new Vector();
        // Only the flags 11601, 11602 and 11604 run a query. Any other value, including the
        // default 0 when showEditDialog runs before any showCreateDialog, leaves ivVector empty
        // and the table without rows.
        if (stCombo == null) {
            // 没有厂站时表格为空
        } else if (tableIdFlag == 11601) {
            ivVector = MDAutoGenIntervalDBTool.getgenerator_transformerDataBystid(stid);
        } else if (tableIdFlag == 11602) {
            ivVector = MDAutoGenIntervalDBTool.getmutual_inductorDataBystid(stid);
        } else if (tableIdFlag == 11604) {
            ivVector = MDAutoGenIntervalDBTool.getarresterDataBystid(stid);
        }
        
        // Each fetched row is expected to hold at least four entries: a numeric key at 0, a name
        // at 1, a station id at 2 and a device id at 3.
        for (int i = 0; i < ivVector.size(); i++) {
            Vector rowV = (Vector) ivVector.get(i);
            // A key that is not numeric throws NumberFormatException here, and that aborts the
            // whole refresh.
            long keyLong = Long.parseLong(rowV.get(0).toString());
            long id = keyLong;
            // The table id is taken from the key through KeyID. The generation loop uses it to
            // pick the template and to decide whether the transformer-only drawing runs.
            short tableid = new KeyID(keyLong).getTableID();
            String key = rowV.get(1).toString();
            String description = rowV.get(1).toString();
            // Rows with an empty name are skipped and logged with their key.
            if (key.equals("") || description.equals("")) {
                System.out.println("表名或者描述为空，key===" + keyLong);
                continue;
            }
            // Dots and slashes become underscores so the key can sit inside a file name; for
            // example "a.b/c" becomes "a_b_c".
            key = key.replace(".", "_").replace("/", "_");
            Vector row = new Vector();
            
            String maxVersion = "0";
            
            // The expected picture name is region + "." + key + picture type; for example, region
            // "R" and key "a_b" give "R.a_b" followed by the type string.
            String currentV = SystemConfig.getLocalRegion() + "." + key + FileType.INTERVAL_PIC_TYPE.toString();
            // Rows marked "1" cannot be ticked: the model makes them read-only, the renderers
            // shade them, and select-all skips them. So create mode offers only devices without a
            // picture, and edit mode offers only devices that have one.
            if (mode == CREATE_MODE) {
                if (allPictrue.contains(currentV)) {
                    maxVersion = "1";// 已有间隔图
                } else {
                    maxVersion = "0";// 没有生成间隔图
                }
            } else if (mode == EDIT_MODE) {// 只允许选择已有间隔图的
                if (!(allPictrue.contains(currentV))) {// 没有间隔图，标记为不可选
                    maxVersion = "1";
                } else {
                    maxVersion = "0";
                }
            }
            
            // The bean rides in hidden column 0 and carries the table id, station id and device id
            // that the generation loop needs.
            TableBean bean = new TableBean();
            bean.id = id;
            bean.key = keyLong;
            bean.table = tableid;
            bean.picture = SystemConfig.getLocalRegion() + "." + key + FileType.INTERVAL_PIC_TYPE.toString();
            bean.sign = maxVersion;
            bean.stid = rowV.get(2).toString();
            bean.devid = rowV.get(3).toString();
            row.add(bean);
            // A Boolean in row 0 makes getColumnClass report Boolean for column 1, and that makes
            // JTable use its checkbox editor for the column.
            row.add(new Boolean(false));
            row.add(key);
            row.add(description);
            row.add(SystemConfig.getLocalRegion() + "." + key + FileType.INTERVAL_PIC_TYPE.toString());
            row.add(maxVersion);

            rowData.add(row);
        }
        // Both leading headers are blank because column 0 is hidden and column 1 holds only the
        // tick.
        Vector columnNames = new Vector();
        columnNames.add(" ");
        columnNames.add(" ");
        columnNames.add("设备ID");
        columnNames.add("设备描述");
        columnNames.add("间隔图名称");
        columnNames.add("标注");
        // The model instance is created once and kept, so the table and the confirm handler always
        // refer to the same object.
        if (ivTableModel == null) {
            ivTableModel = new IntervalTableModel();
        }
        ivTableModel.setDataVector(rowData, columnNames);
        return ivTableModel;
    }

    public String getTitle() {
        // Edit mode gets its own title; every other mode uses the generation title.
        if (mode == EDIT_MODE) {
            return "修改间隔图";
        }
        return "自动生成间隔图";
    }

    public String getTitlePanelTitle() {
        return "批量或者单独生成厂站间隔图";
    }

    public String getTitlePanelContent() {
        return "请在需生成的间隔图上打勾";
    }

    /**
     * The help button is relabelled as select-all; helpActionProformed carries out that action.
     */
    public String getHelpButtonText() {
        return "全选";
    }

    public void confirmActionProformed(ActionEvent e) {
        // The superclass handler runs first, and the generation then starts only if the model has
        // at least one row.
        super.confirmActionProformed(e);
        currentEqui = null;

        if (ivTableModel == null || ivTableModel.getRowCount() < 1) {
            return;
        } else {
        	// Generation runs on a new thread because openIntervalTemplet calls
        	// SwingUtilities.invokeAndWait, which throws an Error when called on the event
        	// dispatch thread.
        	Thread t = new Thread(new Runnable() {
                private int k;

                public void run() {
                    // TopologyMethod.sampleSave is set to true for the whole loop and set back to
                    // false after the close of the frame has been queued.
                    TopologyMethod.sampleSave = true;
                    for (int i = 0; i < ivTableModel.getRowCount(); i++) {
                        try {
                            // Column 0 holds the TableBean and column 1 the tick Boolean, so rows
                            // that are not ticked are passed over without any work.
                            TableBean bean = (TableBean) ivTableModel.getValueAt(i, 0);
                            boolean selected = ((Boolean) ivTableModel.getValueAt(i, 1)).booleanValue();
                            if (selected) {
                                // Any existing remote picture with the same name is deleted first.
                                // A failure here is printed and the generation of the row
                                // continues.
                                try {
                                    String name = ivTableModel.getValueAt(i, 4).toString();

                                    FileInfo fileInfo = new FileInfo(name);
                                    if (DataClient.IsRemoteFileExist(fileInfo)) {
                                        DataClient.deleteFile(fileInfo.getAbsolutePath(), -1, 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                j++;

                                // The path from getXfmrIntervalTempletPath is the default. It is
                                // replaced when the table id is 11601 to 11604, so any other id
                                // keeps the default template.
                                FileInfo fi = new FileInfo(MDAutoGenIntervalDefinesTool.getXfmrIntervalTempletPath());
                                if (bean.table == 11601) {
                                    fi = new FileInfo(MDAutoGenIntervalDefinesTool.getXfmrIntervalTempletPath());
                                } else if (bean.table == 11602) {
                                    fi = new FileInfo(MDAutoGenIntervalDefinesTool.getCtptIntervalTempletPath());
                                } else if (bean.table == 11603) {
                                    fi = new FileInfo(MDAutoGenIntervalDefinesTool.getCapacitorIntervalTempletPath());
                                } else if (bean.table == 11604) {
                                    fi = new FileInfo(MDAutoGenIntervalDefinesTool.getArresterIntervalTempletPath());
                                }
                                // The template opens into the shared SyriLia.newBaseFrame, so the
                                // draw panel has to be fetched after this call.
                                openIntervalTemplet(fi);

                                DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();

                                try {
                                    //绘制图片标题
                                    drawTitle(drawPanel, ivTableModel.getValueAt(i, 3).toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Only rows whose table id is 11601 get the detail-picture link
                                // and the equipment table.
                                if (11601 == bean.table) {

                                    //根据变压器名称生成间隔细节图的链接
                                    try {
                                        String xfmrKey = MDAutoGenIntervalDBTool.queryNameByKeyValue(bean.devid);
                                        // An empty name is only logged, and no link is created for
                                        // the row.
                                        if (xfmrKey.equals("")) {
                                            System.out.println("变压器设备表中名称为空，key===" + bean.devid);
                                        } else {
                                            System.out.println("BD_AutoGenInterval 427-----变压器设备表中名称为  " + xfmrKey);
                                            // Only the part after the last dot is kept, and
                                            // slashes become underscores; for example "x.y.T1/A"
                                            // becomes "T1/A" and then "T1_A". No dot can remain
                                            // after substring, so the dot replacement has no
                                            // effect here.
                                            xfmrKey = xfmrKey.substring(xfmrKey.lastIndexOf(".") + 1).replace(".", "_").replace("/", "_");
                                            // The link points to the picture named region + "." +
                                            // name + picture type, using the same naming scheme as
                                            // the table rows.
                                            MDAutoGenIntervalDrawTool.createFigPoke(drawPanel, SystemConfig.getLocalRegion() + "." + xfmrKey
                                                    + FileType.INTERVAL_PIC_TYPE.toString(), "一次设备间隔细节图");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    //变压器一次设备数据
                                    try {
                                        drawEquip(drawPanel, bean.devid);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                //监测设备量测数据(变压器)
                                try {
                                    // The station id and record id are passed as strings. Each
                                    // drawing step has its own try, so a failure in one step does
                                    // not stop the steps after it.
                                    drawMonitorDeviceEquip(drawPanel, bean.stid + "", bean.id + "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                //监测设备状态数据(变压器)
                                try {
                                    // This step runs after drawMonitorDeviceEquip because
                                    // drawMonitorDeviceStatus places its table below the bottom of
                                    // the monitor placeholder that drawMonitorDeviceEquip sets.
                                    drawMonitorDeviceStatus(drawPanel, bean.stid, bean.id + "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    
                                    
                                    // The picture is saved under the column-4 name, which is the
                                    // same name that was deleted earlier, together with the local
                                    // host name. Only UnknownHostException is caught here; other
                                    // failures reach the outer catch.
                                    String name = ivTableModel.getValueAt(i, 4).toString();
                                    FileInfo fileInfo = new FileInfo(name);
                                    //保存或创建文件
                                    boolean result = SaveOpenMethod.save(drawPanel, fileInfo,
                                            InetAddress.getLocalHost().getHostName());
                                    
                                    System.out.println("保存文件返回结果 ："+result +fileInfo.getFileName());
                                    
                                } catch (UnknownHostException e) {
                                    e.printStackTrace();
                                }

                            }

                        } catch (Exception e) {
                            // A failure in any row is printed and the loop goes on to the next
                            // row.
                            e.printStackTrace();
                        }
                    }

                    //关闭间隔图模板
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
                                SyriLia.newBaseFrame.closeCurrentPicture();
                                SyriLia.numberWindows--;
                                SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
                                SyriLia.newBaseFrame.dispose();
                                SyriLia.newBaseFrame = null;
                            }
                        }
                    });
                    TopologyMethod.sampleSave = false;
                    // The completion message is shown from another new thread.
                    Thread t2 = new Thread(new Runnable() {
                        public void run() {
                            JOptionPane.showMessageDialog(null,
                                    "间隔图生成完毕...");
                        }
                    });
                    t2.start();

                }

            });
            t.start();
            // The calling thread sleeps 500 ms whenever j is even at this point. The worker
            // updates j concurrently, so its value here depends on how far the worker has got.
            if (j % 2 == 0) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }

    }

    /**
     * 设置延迟器
     * 
     */
    private synchronized void timeDelay() {
        Timer timer = new Timer(500, new ActionListener() {

            public void actionPerformed(ActionEvent e) {

            }

        });
        timer.start();
    }

    /**
     * 绘制图片标题
     * 
     * @param drawPanel 画板
     * @param titel 标题 间隔图名称 这里是描述
     */
    private void drawTitle(DrawPanel drawPanel, String titel) {
        // The title is centred horizontally: x = (panel width − text width) / 2, so a 1200-wide
        // panel and 200-wide text give x = 500. The y position and the style come from
        // MDAutoGenIntervalDefinesTool.
        System.out.println("BD_AutoGenInterval类----574行: title " + titel);
        // The values 1 and 0 are Font.BOLD and Font.PLAIN, chosen from the bold setting.
        Font font = new Font(MDAutoGenIntervalDefinesTool.getTitleFontName(),
                MDAutoGenIntervalDefinesTool.getTitleIsBOLD() ? 1 : 0,
                MDAutoGenIntervalDefinesTool.getTitleFontSize());
        FontMetrics fm = drawPanel.getFontMetrics(font);
        int strWidth = fm.stringWidth(titel);
        System.out.println("title x="
                + (drawPanel.getFileProperty().getDrawPanelWidth() - strWidth) / 2f);
        PicRobotMethod.create_Textbox(drawPanel, (drawPanel.getFileProperty().getDrawPanelWidth() - strWidth) / 2f,
                MDAutoGenIntervalDefinesTool.getTitleY(), titel,
                MDAutoGenIntervalDefinesTool.getTitleFontName(),
                MDAutoGenIntervalDefinesTool.getTitleFontSize(),
                MDAutoGenIntervalDefinesTool.getTitleIsBOLD(),
                MDAutoGenIntervalDefinesTool.getTitleIsITALIC(),
                MDAutoGenIntervalDefinesTool.getTitleIsVertical(),
                MDAutoGenIntervalDefinesTool.getTitleFontColor());
    }

    /**
     * 绘制变压器一次设备量测表格
     * 
     * @param drawPanel 画板
     * @param devid 变压器设备id
     */
    private void drawEquip(DrawPanel drawPanel, String devid) {
        // No rows means no table is drawn and the placeholder is left as it is.
        Vector xfmrEquipData = MDAutoGenIntervalDBTool.getXfmrEquip(devid);//获得变压器一次设备数据
        if (xfmrEquipData.size() == 0) {
            return;
        }

        /**
         * 寻找表格占位符，对比Property属性是否吻合
         */
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object attribute = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (attribute == null || !attribute.toString().equals("一次设备量测")) {
                continue;
            }
            transformerIntervalEquipFigRect = (FigRectangle) fig;
        }

        if (null == transformerIntervalEquipFigRect)
            return;

        //行高，为文字高度加上下间隔，共30
        drawTableDataForEquip(drawPanel, transformerIntervalEquipFigRect, xfmrEquipData);
    }

    /**
     * 在图中生成table数据
     * 
     * @param drawPanel 画板
     * @param figRect 表格占位符
     * @param data 表格数据
     */
    private static void drawTableDataForEquip(DrawPanel drawPanel, FigRectangle figRect, Vector<Vector> data) {

        // Row 0 is the header and its size sets the column count; each column is rect width / col
        // wide, so a width of 600 and 4 columns give 150.
        int row = data.size();
        int col = data.get(0).size();
        float singleColWidth = figRect.getW() / col;
        float singleRowHeight = 30f;
        float totalWidth = singleColWidth * col;
        float totalHeith = singleRowHeight * row;

        float leftX = figRect.getLeftTopX();
        float leftY = figRect.getLeftTopY();

        SVGExchangeAttribute svgEA = new SVGExchangeAttribute();
        svgEA.setStokeColor(MDAutoGenIntervalDefinesTool.getLineColor());
        svgEA.setLineWidth(1f);
        svgEA.setLineStyle(1);
        float x = leftX;
        //画横线，首尾两条为边框粗线，其余线宽为1
        float y = leftY;
        for (int i = 0; i <= row; i++) {
            if (i == 0 || i == row) {
                svgEA.setLineWidth(BORDER_LINE_WEIGHT);
            } else {
                svgEA.setLineWidth(1f);
            }
            PicRobot.create_Line(drawPanel, leftX, y, leftX + totalWidth, y, svgEA);
            y += singleRowHeight;
        }

        // 重新设定占位符的坐标
        figRect.setRightLowY(y - singleRowHeight);
        // 重新调整占位符的所有参数
        figRect.adjust();
        // 重新绘制占位符
        figRect.redraw();

        //画竖线
        x = leftX;
        y = leftY;
        // The loop draws col + 1 vertical lines over the full table height, with the first and
        // last at border width.
        for (int i = 0; i <= col; i++) {
            if (i == 0 | i == col)//首尾两条竖线为边框粗线
                svgEA.setLineWidth(BORDER_LINE_WEIGHT);
            else
                svgEA.setLineWidth(1f);
            PicRobot.create_Line(drawPanel, x, leftY, x, leftY + totalHeith, svgEA);
            x += singleColWidth;
        }

        // 创建table数据
        x = leftX;
        y = leftY;
        int fontSize = MDAutoGenIntervalDefinesTool.getMDFontSize();
        // Text is pushed down by half of (row height − font size); a 12-point font gives a margin
        // of 18 and an offset of 9.
        float tableTextTopMargin = singleRowHeight - fontSize;
        // 画标题
        for (int i = 1; i < data.get(0).size(); i++) {
            float txY = leftY;//只有一个标题行
            String data1 = data.get(0).get(i).toString();

            Font font = new Font(MDAutoGenIntervalDefinesTool.getMDFontName(), Font.PLAIN, MDAutoGenIntervalDefinesTool.getMDFontSize());
            FontMetrics fm = drawPanel.getFontMetrics(font);
            int strWidth = SwingUtilities.computeStringWidth(fm, data1);
            PicRobotMethod.create_Textbox(drawPanel, x + singleColWidth * i + (singleColWidth - strWidth) / 2f,
                    txY + tableTextTopMargin / 2, data1, MDAutoGenIntervalDefinesTool.getMDFontName(),
                    MDAutoGenIntervalDefinesTool.getMDFontSize(), MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
                    MDAutoGenIntervalDefinesTool.getMDIsITALIC(), MDAutoGenIntervalDefinesTool.getMDIsVertical(),
                    MDAutoGenIntervalDefinesTool.getMDFontColor());
        }
        // 画内容
        x = leftX;
        y = leftY + singleRowHeight;
        // In each data row, entry 0 is the label drawn in column 0 and entry 1 names the measured
        // field. Entries 2 onward are record keys, and each becomes a live textbox in column k −
        // 1.
        for (int i = 1; i < data.size(); i++) {
            Vector rows = data.get(i);
            float ytxt = leftY;
            //生成描述
            String data2 = rows.get(0).toString();
            Font font = new Font(MDAutoGenIntervalDefinesTool.getMDFontName(), Font.PLAIN, MDAutoGenIntervalDefinesTool.getMDFontSize());
            FontMetrics fm = drawPanel.getFontMetrics(font);
            int strWidth = SwingUtilities.computeStringWidth(fm, data2);
            // Row i is drawn in band i below the top, since row 0 is the header.
            PicRobotMethod.create_Textbox(drawPanel, x + (singleColWidth - strWidth) / 2f,
                    ytxt + singleRowHeight * i + tableTextTopMargin / 2, data2, MDAutoGenIntervalDefinesTool.getMDFontName(),
                    MDAutoGenIntervalDefinesTool.getMDFontSize(), MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
                    MDAutoGenIntervalDefinesTool.getMDIsITALIC(), MDAutoGenIntervalDefinesTool.getMDIsVertical(),
                    MDAutoGenIntervalDefinesTool.getMDFontColor());

            String tableItem = rows.get(1).toString();
            for (int k = 2; k < rows.size(); k++) {
                String entityKey = rows.get(k).toString();

                if (entityKey != null) {
                    // The decimal count comes from the winding measure map. A missing entry or a
                    // sign that is not numeric throws inside the try and falls back to 2 digits.
                    TransformerwindingItem bean = MDAutoGenIntervalDefinesTool.getTransformerwinding_measureMap().get(tableItem);
                    int digit;
                    try {
                        digit = Integer.valueOf(bean.getSign());
                    } catch (Exception e) {
                        digit = 2;
                    }

                    // The text "**" is shown until live data arrives, and it is centred in its
                    // column by its own measured width.
                    FigDTextbox dftb = PicRobotMethod.create_DTextbox(drawPanel, x + (k - 1) * singleColWidth
                            + (singleColWidth - SwingUtilities.computeStringWidth(fm, "**")) / 2f,
                            ytxt + singleRowHeight * i + tableTextTopMargin / 2, "**", MDAutoGenIntervalDefinesTool.getMDFontName(),
                            MDAutoGenIntervalDefinesTool.getMDFontSize(), MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
                            MDAutoGenIntervalDefinesTool.getMDIsITALIC(), MDAutoGenIntervalDefinesTool.getMDIsVertical());
                    dftb.setAlignStyle(32);
                    dftb.setDotLength(digit);
                    // The textbox is bound to field tableItem of the record entityKey through
                    // KeyID.deriveID.
                    dftb.setRecordname(new KeyID(entityKey).deriveID(tableItem).getKeyID());

                    dftb.setSwitchApp(false);
                    // This table uses app id 100000, while the monitor and status tables use
                    // 1060000.
                    dftb.setAppID(100000);

                }
            }

        }

    }

    /**
     * 绘制在线监检测数据绘制
     * 
     * @param drawPanel
     */
    private void drawMonitorDeviceEquip(DrawPanel drawPanel, String b_subject_tableNum, String b_subject_recordID) {
        // normallyDraw records whether an earlier table has already been drawn. Each later table
        // first moves the placeholder top to 20 below its current bottom, so the tables stack
        // vertically; a bottom of 400 makes the next one start at 420.
        boolean normallyDraw = false;
        /**
         * 寻找表格占位符，对比Property属性是否吻合
         */
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object attribute = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (attribute == null || !attribute.toString().equals("监测设备量测")) {
                continue;
            }
            xfmrMonitorIntervalEquipFigRect = (FigRectangle) fig;
        }

        // Without a placeholder tagged "监测设备量测", no monitor data is queried at all.
        if (null == xfmrMonitorIntervalEquipFigRect)
            return;

        //油色谱数据 绘制
        Vector oil_spect_signalData = MDAutoGenIntervalDBTool.getDeviceEquip(b_subject_tableNum, b_subject_recordID,
                "11622");
        if (oil_spect_signalData.size() > 0) {

            Map oil_spect_signalField = MDAutoGenIntervalDefinesTool.getOil_spect_signalEquipMap();

            drawXfmrMonitorDeviceEquipTableData(drawPanel, xfmrMonitorIntervalEquipFigRect, oil_spect_signalData, oil_spect_signalField);
            normallyDraw = true;
        }

        //检测装置隔离信号数据绘制
        Vector isolate_signalData = MDAutoGenIntervalDBTool.getDeviceEquip(b_subject_tableNum, b_subject_recordID,
                "11623");
        if (isolate_signalData.size() > 0) {

            if (normallyDraw) {
                xfmrMonitorIntervalEquipFigRect.setLeftTopY(xfmrMonitorIntervalEquipFigRect.getRightLowY() + 20);
                xfmrMonitorIntervalEquipFigRect.adjust();
                xfmrMonitorIntervalEquipFigRect.redraw();
            }

            Map isolate_signalDataEquipField = MDAutoGenIntervalDefinesTool.getIsolate_signalEquipMap();

            drawXfmrMonitorDeviceEquipTableData(drawPanel, xfmrMonitorIntervalEquipFigRect, isolate_signalData, isolate_signalDataEquipField);
            normallyDraw = true;
        }

        //泄露电流数据表绘制
        Vector leak_elec_signalData = MDAutoGenIntervalDBTool.getDeviceEquip(b_subject_tableNum, b_subject_recordID,
                "11624");
        if (leak_elec_signalData.size() > 0) {

            if (normallyDraw) {
                xfmrMonitorIntervalEquipFigRect.setLeftTopY(xfmrMonitorIntervalEquipFigRect.getRightLowY() + 20);
                xfmrMonitorIntervalEquipFigRect.adjust();
                xfmrMonitorIntervalEquipFigRect.redraw();
            }

            Map leak_elec_signalDataEquipField = MDAutoGenIntervalDefinesTool.getLeak_elec_signalEquipMap();

            drawXfmrMonitorDeviceEquipTableData(drawPanel, xfmrMonitorIntervalEquipFigRect, leak_elec_signalData, leak_elec_signalDataEquipField);
            normallyDraw = true;
        }

        //输电温升信号数据表
        Vector line_weath_signalData = MDAutoGenIntervalDBTool.getDeviceEquip(b_subject_tableNum, b_subject_recordID,
                "11625");
        if (line_weath_signalData.size() > 0) {

            if (normallyDraw) {
                xfmrMonitorIntervalEquipFigRect.setLeftTopY(xfmrMonitorIntervalEquipFigRect.getRightLowY() + 20);
                xfmrMonitorIntervalEquipFigRect.adjust();
                xfmrMonitorIntervalEquipFigRect.redraw();
            }

            Map line_weath_signalDataEquipField = MDAutoGenIntervalDefinesTool.getLine_weath_signalEquipMap();

            drawXfmrMonitorDeviceEquipTableData(drawPanel, xfmrMonitorIntervalEquipFigRect, line_weath_signalData, line_weath_signalDataEquipField);
            normallyDraw = true;
        }

        //杆塔倾斜信号数据表
        Vector tower_lean_signalData = MDAutoGenIntervalDBTool.getDeviceEquip(b_subject_tableNum, b_subject_recordID,
                "11626");
        if (tower_lean_signalData.size() > 0) {

            if (normallyDraw) {
                xfmrMonitorIntervalEquipFigRect.setLeftTopY(xfmrMonitorIntervalEquipFigRect.getRightLowY() + 20);
                xfmrMonitorIntervalEquipFigRect.adjust();
                xfmrMonitorIntervalEquipFigRect.redraw();
            }

            Map tower_lean_signalDataEquipField = MDAutoGenIntervalDefinesTool.getTower_lean_signalEquipMap();

            drawXfmrMonitorDeviceEquipTableData(drawPanel, xfmrMonitorIntervalEquipFigRect, tower_lean_signalData, tower_lean_signalDataEquipField);
            normallyDraw = true;
        }

        //线缆防护信号数据表
        Vector cable_prot_signalData = MDAutoGenIntervalDBTool.getDeviceEquip(b_subject_tableNum, b_subject_recordID,
                "11627");
        if (cable_prot_signalData.size() > 0) {

            if (normallyDraw) {
                xfmrMonitorIntervalEquipFigRect.setLeftTopY(xfmrMonitorIntervalEquipFigRect.getRightLowY() + 20);
                xfmrMonitorIntervalEquipFigRect.adjust();
                xfmrMonitorIntervalEquipFigRect.redraw();
            }

            Map cable_prot_signalDataEquipField = MDAutoGenIntervalDefinesTool.getCable_prot_signalEquipMap();

            drawXfmrMonitorDeviceEquipTableData(drawPanel, xfmrMonitorIntervalEquipFigRect, cable_prot_signalData, cable_prot_signalDataEquipField);
            normallyDraw = true;
        }

    }

    /**
     * 在图中生成监测设备量测数据表格
     * 
     * @param drawPanel
     * @param figRect
     * @param data
     */
    private static void drawXfmrMonitorDeviceEquipTableData(DrawPanel drawPanel, FigRectangle figRect, Vector<Vector> data,
            Map<String, ItemBean> monitordataFieldMap) {

        // Same grid as drawTableDataForEquip, plus a caption band above the header, so the whole
        // table is row + 1 bands of 30 high.
        int row = data.size();
        int col = data.get(0).size();
        float singleColWidth = figRect.getW() / col;
        float singleRowHeight = 30f;
        float totalWidth = singleColWidth * col;
        float totalHeith = singleRowHeight * row;

        float leftX = figRect.getLeftTopX();
        float leftY = figRect.getLeftTopY();

        SVGExchangeAttribute svgEA = new SVGExchangeAttribute();
        svgEA.setStokeColor(MDAutoGenIntervalDefinesTool.getLineColor());
        svgEA.setLineWidth(1f);
        svgEA.setLineStyle(1);
        float x = leftX;
        float y = leftY;
        //画横线
        //顶部标题多占一行，共画row+2条横线，首尾为边框粗线
        for (int i = 0; i <= row + 1; i++) {
            if (i == 0 || i == row + 1) {
                svgEA.setLineWidth(BORDER_LINE_WEIGHT);
            } else {
                svgEA.setLineWidth(1f);
            }
            PicRobot.create_Line(drawPanel, leftX, y, leftX + totalWidth, y, svgEA);
            y += singleRowHeight;
        }

        // 重新设定占位符的坐标
        figRect.setRightLowY(y - singleRowHeight);
        // 重新调整占位符的所有参数
        figRect.adjust();
        // 重新绘制占位符
        figRect.redraw();

        //画竖线
        x = leftX;
        y = leftY;
        // The outer verticals cover the caption band too, while the inner ones start one band
        // lower. This leaves the caption band as a single merged cell.
        for (int i = 0; i <= col; i++) {
            if (i == 0 || i == col) {
                svgEA.setLineWidth(BORDER_LINE_WEIGHT);
                PicRobot.create_Line(drawPanel, x, leftY, x, leftY + totalHeith + singleRowHeight, svgEA);
            } else {
                svgEA.setLineWidth(1f);
                PicRobot.create_Line(drawPanel, x, leftY + singleRowHeight, x, leftY + totalHeith + singleRowHeight, svgEA);
            }

            x += singleColWidth;
        }

        // 创建table数据
        x = leftX;
        y = leftY;
        int fontSize = MDAutoGenIntervalDefinesTool.getMDFontSize();
        float tableTextTopMargin = singleRowHeight - fontSize;
        // 画标题
        for (int i = 0; i < data.get(0).size(); i++) {
            float txY = leftY;//只有一个标题行
            String data1 = data.get(0).get(i).toString();
            if (data1 != null) {
                data1 = data1.split("/")[0];
            }
            Font font = new Font(MDAutoGenIntervalDefinesTool.getMDFontName(), Font.PLAIN, MDAutoGenIntervalDefinesTool.getMDFontSize());
            FontMetrics fm = drawPanel.getFontMetrics(font);
            int strWidth = SwingUtilities.computeStringWidth(fm, data1);
            float xComputer = x + singleColWidth * i + (singleColWidth - strWidth) / 2f;
            float yComputer = txY + singleRowHeight + tableTextTopMargin / 2;
            // Cell 0 is the caption, centred across the full width in the top band. The formula
            // reduces to leftX + w·n/2 − textWidth/2; with n 4, w 150 and text width 60, that
            // gives leftX + 270.
            if (i == 0) {//第一个居中
                xComputer = x + singleColWidth * (data.get(0).size() / 2f) + (singleColWidth - strWidth - singleColWidth) / 2f;
                yComputer -= singleRowHeight;
            }
            PicRobotMethod.create_Textbox(drawPanel, xComputer, yComputer, data1,
                    MDAutoGenIntervalDefinesTool.getMDFontName(), MDAutoGenIntervalDefinesTool.getMDFontSize(),
                    MDAutoGenIntervalDefinesTool.getMDIsBOLD(), MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
                    MDAutoGenIntervalDefinesTool.getMDIsVertical(), MDAutoGenIntervalDefinesTool.getMDFontColor());

        }

        // 画内容
        x = leftX;
        y = leftY + singleRowHeight;

        // ytxt starts one band down, so data row i is drawn in band i + 1, below the caption and
        // header bands.
        for (int i = 1; i < data.size(); i++) {
            Vector rows = data.get(i);
            float ytxt = leftY + singleRowHeight;
            //生成名称
            String data2 = rows.get(0).toString();
            if (data2 != null) {
                data2 = data2.split("/")[0];
            }
            Font font = new Font(MDAutoGenIntervalDefinesTool.getMDFontName(), Font.PLAIN, MDAutoGenIntervalDefinesTool.getMDFontSize());
            FontMetrics fm = drawPanel.getFontMetrics(font);
            int strWidth = SwingUtilities.computeStringWidth(fm, data2);
            PicRobotMethod.create_Textbox(drawPanel, x + (singleColWidth - strWidth) / 2f,
                    ytxt + singleRowHeight * i + tableTextTopMargin / 2, data2,
                    MDAutoGenIntervalDefinesTool.getMDFontName(), MDAutoGenIntervalDefinesTool.getMDFontSize(),
                    MDAutoGenIntervalDefinesTool.getMDIsBOLD(), MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
                    MDAutoGenIntervalDefinesTool.getMDIsVertical(),
                    MDAutoGenIntervalDefinesTool.getMDFontColor());

            String tableItem = rows.get(1).toString();
            for (int k = 2; k < rows.size(); k++) {
                String entityKey = rows.get(k).toString();
                if (entityKey != null) {

                    // The field bean is looked up by the row's entry 1. A missing bean or a sign
                    // that is not numeric gives the 2-digit default.
                    ItemBean bean = monitordataFieldMap.get(tableItem);

                    int digit;
                    try {
                        digit = Integer.valueOf(bean.getSign());
                    } catch (Exception e) {
                        digit = 2;
                    }

                    FigDTextbox dftb = PicRobotMethod.create_DTextbox(drawPanel, x + (k - 1) * singleColWidth
                            + (singleColWidth - SwingUtilities.computeStringWidth(fm, "**")) / 2f,
                            ytxt + singleRowHeight * i + tableTextTopMargin / 2, "**",
                            MDAutoGenIntervalDefinesTool.getMDFontName(), MDAutoGenIntervalDefinesTool.getMDFontSize(),
                            MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
                            MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
                            MDAutoGenIntervalDefinesTool.getMDIsVertical());
                    dftb.setAlignStyle(32);
                    dftb.setDotLength(digit);
                    // Unlike the equipment table, the record is bound to bean.getField() rather
                    // than to tableItem itself.
                    dftb.setRecordname(new KeyID(entityKey).deriveID(bean.getField()).getKeyID());

                    dftb.setSwitchApp(false);
                    dftb.setAppID(1060000);

                }
            }

        }

    }

    /**
     * Reads the "vlcolor" field of the given record from the realtime database and uses it as a
     * packed RGB integer; 255, for example, gives pure blue. A null reply or an access exception
     * leaves 0, which is black.
     */
    private Color switchColor(String key) {
        String userName = "local,realtime,scada,null";
        int vlColor = 0;
        KeyID vlKeyID = new KeyID(key);
        KeyID vlcolorKey = vlKeyID.deriveID("vlcolor");
        DataUnit dataUnit;
        try {
            dataUnit = DataClient.RTDBRead(userName, vlcolorKey);
            if (dataUnit != null) {
                vlColor = Integer.parseInt(dataUnit.toString());
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return new Color(vlColor);
    }

    /**
     * 在线监测设备状态绘制
     * 
     * @param drawPanel
     * @param b_subject_tableNum
     * @param b_subject_recordID
     */
    private void drawMonitorDeviceStatus(DrawPanel drawPanel, String b_subject_tableNum, String b_subject_recordID) {
        /**
         * 寻找表格占位符，对比Property属性是否吻合
         */
        ArrayList figs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            if (fig.getFigsRelationship() == null) {
                continue;
            }
            Object attribute = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if (attribute == null || !attribute.toString().equals("监测设备状态")) {
                continue;
            }
            stateDataFigRect = (FigRectangle) fig;
        }
        if (null == stateDataFigRect)
            return;

        // The table is placed 20 below the monitor placeholder's current bottom. This reads the
        // field set by drawMonitorDeviceEquip, so that method must run first.
        stateDataFigRect.setLeftTopY(xfmrMonitorIntervalEquipFigRect.getRightLowY() + 20);
        //重新调整占位符的所有参数
        stateDataFigRect.adjust();
        //重新绘制占位符
        stateDataFigRect.redraw();

        //绘制在线监测设备状态数据
        Vector monitorDeviceStatusData = MDAutoGenIntervalDBTool.getmon_dev_relationStatus(b_subject_tableNum, b_subject_recordID,
                "11628");
        // Row 0 is read as the header, so an empty result throws here, and the caller's catch
        // prints it.
        int row = monitorDeviceStatusData.size();
        int col = ((Vector) monitorDeviceStatusData.get(0)).size();
        float singleColWidth = stateDataFigRect.getW() / col;
        // Bands are 40 high here, taller than the 30 used by the other tables, to leave room for
        // icons.
        float singleRowHeight = 40f;
        float totalWidth = singleColWidth * col;
        float totalHeith = singleRowHeight * row;

        float leftX = stateDataFigRect.getLeftTopX();
        float leftY = stateDataFigRect.getLeftTopY();

        SVGExchangeAttribute svgEA = new SVGExchangeAttribute();
        svgEA.setStokeColor(MDAutoGenIntervalDefinesTool.getLineColor());
        svgEA.setLineWidth(1f);
        svgEA.setLineStyle(1);
        float x = leftX;
        float y = leftY;
        //画横线
        //顶部标题多占一行，共画row+2条横线，首尾为边框粗线
        for (int i = 0; i <= row + 1; i++) {
            if (i == 0 || i == row + 1) {
                svgEA.setLineWidth(BORDER_LINE_WEIGHT);
            } else {
                svgEA.setLineWidth(1f);
            }
            PicRobot.create_Line(drawPanel, leftX, y, leftX + totalWidth, y, svgEA);
            y += singleRowHeight;
        }
        // 重新设定占位符的坐标
        stateDataFigRect.setRightLowY(y - singleRowHeight);
        // 重新调整占位符的所有参数
        stateDataFigRect.adjust();
        // 重新绘制占位符
        stateDataFigRect.redraw();

        //画竖线
        x = leftX;
        y = leftY;
        for (int i = 0; i <= col; i++) {
            if (i == 0 || i == col) {
                svgEA.setLineWidth(BORDER_LINE_WEIGHT);
                PicRobot.create_Line(drawPanel, x, leftY, x, leftY + totalHeith + singleRowHeight, svgEA);
            } else {
                svgEA.setLineWidth(1f);
                PicRobot.create_Line(drawPanel, x, leftY + singleRowHeight, x, leftY + totalHeith + singleRowHeight, svgEA);
            }

            x += singleColWidth;
        }

        // 创建table数据
        x = leftX;
        y = leftY;
        int fontSize = MDAutoGenIntervalDefinesTool.getMDFontSize();
        float tableTextTopMargin = singleRowHeight - fontSize;
        // 画标题
        for (int i = 0; i < ((Vector) monitorDeviceStatusData.get(0)).size(); i++) {
            float txY = leftY;//只有一个标题行
            String data1 = ((Vector) monitorDeviceStatusData.get(0)).get(i).toString();
            Font font = new Font(MDAutoGenIntervalDefinesTool.getMDFontName(), Font.PLAIN, MDAutoGenIntervalDefinesTool.getMDFontSize());
            FontMetrics fm = drawPanel.getFontMetrics(font);
            int strWidth = SwingUtilities.computeStringWidth(fm, data1);
            float xComputer = x + singleColWidth * i + (singleColWidth - strWidth) / 2f;
            float yComputer = txY + singleRowHeight + tableTextTopMargin / 2;
            if (i == 0) {//第一个居中
                xComputer = x + singleColWidth * (((Vector) monitorDeviceStatusData.get(0)).size() / 2f)
                        + (singleColWidth - strWidth - singleColWidth) / 2f;
                yComputer -= singleRowHeight;
            }
            PicRobotMethod.create_Textbox(drawPanel, xComputer, yComputer, data1,
                    MDAutoGenIntervalDefinesTool.getMDFontName(), MDAutoGenIntervalDefinesTool.getMDFontSize(),
                    MDAutoGenIntervalDefinesTool.getMDIsBOLD(), MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
                    MDAutoGenIntervalDefinesTool.getMDIsVertical(), MDAutoGenIntervalDefinesTool.getMDFontColor());

        }

        // 画内容
        x = leftX;
        y = leftY + singleRowHeight;
        for (int i = 1; i < monitorDeviceStatusData.size(); i++) {
            Vector rows = (Vector) monitorDeviceStatusData.get(i);
            float ytxt = leftY;
            //生成名称
            String data2 = rows.get(0).toString();
            // 取最后一段作为名称
            if (data2 != null) {
                // Only the last dot-separated part of the name is kept; "a.b.c" shows as "c", and
                // a name with no dot shows unchanged.
                String[] pts = data2.split("\\.");
                data2 = pts[pts.length - 1];
            }

            Font font = new Font(MDAutoGenIntervalDefinesTool.getMDFontName(), Font.PLAIN, MDAutoGenIntervalDefinesTool.getMDFontSize());
            FontMetrics fm = drawPanel.getFontMetrics(font);
            int strWidth = SwingUtilities.computeStringWidth(fm, data2);
            PicRobotMethod.create_Textbox(drawPanel, x + (singleColWidth - strWidth) / 2f,
                    ytxt + singleRowHeight * (i + 1) + tableTextTopMargin / 2, data2,
                    MDAutoGenIntervalDefinesTool.getMDFontName(), MDAutoGenIntervalDefinesTool.getMDFontSize(),
                    MDAutoGenIntervalDefinesTool.getMDIsBOLD(), MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
                    MDAutoGenIntervalDefinesTool.getMDIsVertical(),
                    MDAutoGenIntervalDefinesTool.getMDFontColor());

            // Entry 1 is the record key. Entries 2 onward are keys into the mon_dev_relation field
            // map, and each cell is drawn in column k − 1.
            String tableItem = rows.get(1).toString();
            if (tableItem != null) {
                for (int k = 2; k < rows.size(); k++) {
                  //监测设备状态内容-----(每一行的字段值)
                  String entityKeyData = rows.get(k).toString();
                  ItemBean bean = MDAutoGenIntervalDefinesTool.getMon_dev_relationEquipMap().get(entityKeyData);

                  // The bean type selects the cell: "0" gives a numeric textbox with a decimal
                  // count, "1" an icon loaded from the path in the sign, and "2" a textbox without
                  // a decimal count. Any other type is only logged.
                  if ("0".equals(bean.getType())) {
                      int digit;
                      try {
                          digit = Integer.valueOf(bean.getSign());
                      } catch (Exception e) {
                          digit = 2;
                      }

                      FigDTextbox dftb = PicRobotMethod.create_DTextbox(drawPanel, x + (k - 1) * singleColWidth
                              + (singleColWidth - SwingUtilities.computeStringWidth(fm, "**")) / 2f,
                              ytxt + singleRowHeight * (i + 1) + tableTextTopMargin / 2, "**",
                              MDAutoGenIntervalDefinesTool.getMDFontName(),
                              MDAutoGenIntervalDefinesTool.getMDFontSize(),
                              MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
                              MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
                              MDAutoGenIntervalDefinesTool.getMDIsVertical());
                      dftb.setAlignStyle(32);
                      dftb.setDotLength(digit);
                      dftb.setRecordname(new KeyID(tableItem).deriveID(bean.getField()).getKeyID());

                      dftb.setSwitchApp(false);
                      dftb.setAppID(1060000);

                  } else if ("1".equals(bean.getType())) {
                      float halfSingleColWidth = singleColWidth / 2f;
                      String sign = "";

                      sign = bean.getSign();
                      FileInfo fi = new FileInfo(sign);

                      // The icon's left edge is the column centre minus 20; with w 150 and k 2,
                      // that is leftX + 205. It is lowered by only an eighth of the margin.
                      FigIcon fi_icon = PicRobotMethod.create_FigIcon(drawPanel, fi,
                              x + (k - 1) * singleColWidth + halfSingleColWidth - 20, ytxt + singleRowHeight
                                      * (i + 1) + tableTextTopMargin / 8);
                      fi_icon.setRecordname(new KeyID(tableItem).deriveID(bean.getField()).getKeyID());
                      // Column 2 ties the icon's condition key to the device_status field of the
                      // record, and column 3 ties it to device_com. Other columns get no
                      // condition.
                      if (k == 2) {
                          KeyID kID = new KeyID(tableItem).deriveID("device_status");
                          fi_icon.getCondition_key().put("v$device_status_com", kID.getKeyID());
                      } else if (k == 3) {
                          KeyID kID = new KeyID(tableItem).deriveID("device_com");
                          fi_icon.getCondition_key().put("v$device_status_com", kID.getKeyID());
                      }
                      String iconName = null;
                      if (fi != null) {
                          // The icon type comes from the file name, converted and then parsed with
                          // a leading dot.
                          iconName = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
                      }
                      fi_icon.setIconType(IconTypeParser.getIconType("." + iconName));

                      fi_icon.setSwitchApp(false);
                      fi_icon.setAppID(1060000);

                  } else if ("2".equals(bean.getType())) {
                      FigDTextbox dftb = PicRobotMethod.create_DTextbox(drawPanel, x + (k - 1) * singleColWidth
                              + (singleColWidth - SwingUtilities.computeStringWidth(fm, "**")) / 2f,
                              ytxt + singleRowHeight * (i + 1) + tableTextTopMargin / 2, "**",
                              MDAutoGenIntervalDefinesTool.getMDFontName(),
                              MDAutoGenIntervalDefinesTool.getMDFontSize(),
                              MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
                              MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
                              MDAutoGenIntervalDefinesTool.getMDIsVertical());
                      dftb.setAlignStyle(32);
                      dftb.setRecordname(new KeyID(tableItem).deriveID(bean.getField()).getKeyID());
                      dftb.setSwitchApp(false);
                      dftb.setAppID(1060000);
                  } else {
                      System.out.println("类型错误:" + bean.getType());
                  }
                }
            }

        }

    }

    /**
     * 打开一个图形模板，根据Fileinfo参数.
     * 
     * @param fileInfo
     *            Fileinfo
     */
    public static void openIntervalTemplet(final FileInfo fileInfo) {
        // 为空则先创建一个窗口
        if (SyriLia.newBaseFrame == null) {
            // The shared frame is built on the event thread with invokeAndWait, so this method
            // must be called from a thread other than the event dispatch thread.
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame = new BaseFrame(null);
                    }

                });
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            SyriLia.newBaseFrame.setIntervalTemplet(true);

            Dimension screenSize = StartApplication.getCurrentScreenSize();
            Dimension frameSize = SyriLia.newBaseFrame.getSize();
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            // The centring is overridden by the next line, which moves the frame far off-screen so
            // it can be shown and used for drawing without being seen.
            SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2,
                    (screenSize.height - frameSize.height) / 2);

            SyriLia.newBaseFrame.setLocation(-10000, -1000);
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame.show();
                    }

                });
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        //如果已经有存在的图，则先关闭
        if (SyriLia.newBaseFrame.getDrawPanel() != null) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame.closeCurrentPicture();
                    }
                });
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        //根据FLEINFO 打开
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // The template is opened with its subset name and the frame's graphics
                    // configuration. Each step waits for the event thread, so the draw panel is
                    // ready once this returns.
                    SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
                            SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void cancelActionProformed(ActionEvent e) {
        super.cancelActionProformed(e);
    }

    public void helpActionProformed(ActionEvent e) {
    	// Ticks only the rows marked "0", matching the rows the model allows to be edited, and
    	// then repaints the table.
    	for(int i=0;i<ivTableModel.getRowCount();i++){
    		if(ivTableModel.getValueAt(i, 5).toString().equals("0")){
    			ivTableModel.setValueAt(new Boolean(true), i, 1);
    		}
    	}
        ivTable.repaint();
    }

    public static void showCreateDialog(BaseFrame baseFrame, int table) {
        // The flag is static and must be set before the constructor runs, because the constructor
        // builds the table model from it. The modal dialog blocks in setVisible until it is
        // closed.
        tableIdFlag = table;
        UIPlainDialog mpd = new UIPlainDialog(baseFrame, true);
        mpd.addUIPlainDialogContent(new BD_AutoGenInterval(baseFrame, CREATE_MODE));
        mpd.setHelpButtonVisible(true);
        mpd.setApplyButtonVisible(false);
        mpd.setVisible(true);
    }

    public static void showEditDialog(BaseFrame baseFrame) {
        // tableIdFlag is not set here, so the edit dialog lists whichever category the last create
        // dialog used, or no rows if none was opened.
        UIPlainDialog mpd = new UIPlainDialog(baseFrame, true);
        mpd.addUIPlainDialogContent(new BD_AutoGenInterval(baseFrame, EDIT_MODE));
        mpd.setHelpButtonVisible(true);
        mpd.setApplyButtonVisible(false);
        mpd.setVisible(true);
    }

    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
        Color bColor;

        /**
         * 渲染器
         * 
         * 
         * @param color
         */
        public BooleanRenderer(Color color) {
            this.bColor = color;
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // The marker is read from model column 5 by row index.
            String todo = table.getValueAt(row, 5).toString();
            super.setBackground(table.getBackground()); // 设置背景色
            super.setForeground(table.getForeground());
            if (todo.equals("1")) {
            	
                // Rows marked "1" are shaded light blue with black text; every other row takes the
                // table's normal colours, whatever the selection state.
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            // A null value shows as unticked.
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }

    @SuppressWarnings("serial")
	class IntervalCellRender extends DefaultTableCellRenderer {

        Color bColor;

        /**
         * 渲染器
         * 
         * 
         * @param color
         */
        public IntervalCellRender(Color color) {
            this.bColor = color;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // The superclass sets the selection colours first. Since this renderer is installed
            // only on columns 2 onward, the check below always replaces them with the table
            // defaults, so selection is not highlighted.
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            String todo = table.getValueAt(row, 5).toString();
            if (column != 0) {
                super.setBackground(table.getBackground()); // 设置背景色
                super.setForeground(table.getForeground());// 设置前景色
            }

            if (todo.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            return component;
        }
    }

    @SuppressWarnings("serial")
	class IntervalTableModel extends DefaultTableModel {

        public IntervalTableModel() {
            super();
        }

        public IntervalTableModel(Object[][] rowData, Object[] columnName) {
            super(rowData, columnName);
        }

        /**
         * The column class is taken from the value in row 0. This makes column 1 report Boolean,
         * which gives it a checkbox editor.
         */
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        /**
         * Rows marked "1" are never editable, and columns 2 to 4 never are. Of the visible
         * columns, only the tick column can be edited.
         */
        public boolean isCellEditable(int row, int column) {
            String todoString = (String) getValueAt(row, 5);
            boolean result = true;
            if (todoString.equals("1")) {
                result = false;
            }

            if (column == 2 || column == 3 || column == 4) {
                result = false;
            }
            return result;
        }
    }

    /**
     * A row's identity, carried in hidden column 0. id and key both hold the full record key, and
     * table holds the table id from KeyID widened from short; devid and stid default to "-1".
     */
    class TableBean {
        long id;

        long key;

        int table;

        String picture;

        String sign;

        boolean selected = false;

        String devid = "-1";

        String stid = "-1";

    }

}
