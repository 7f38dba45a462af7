/*
 * Builds a dialog panel that lists device icons from the current drawing in a table and, on
 * confirm, writes one interval picture for each checked row. getIntervalTableModel collects icons
 * from the selection, or from the whole picture when nothing is selected, resolves each one to a
 * key, a table name and a picture name, and gives the row a sign that locks and highlights it when
 * the picture's presence does not fit the mode. confirmActionProformed then starts a worker
 * thread. For each checked row, that thread loads the picture into the hidden SyriLia.newBaseFrame
 * through openIntervalTemplet, strips it with delefig, draws the title, measurement, status and
 * protection blocks, aligns their bottoms and saves the result. The drawing methods share state
 * through the border rectangle fields and bayidHashMap. bayidHashMap is filled while the table is
 * built and read back with each row's key when the measurements are drawn.
 */
package syrilia.tools.autogeninterval.shunyi;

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
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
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
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigsRelationship;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.shunyi.util.IntervalConfig;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Content panel for a UIPlainDialog. Button labels, titles and the confirm, cancel and help
 * actions are supplied to the hosting dialog by overriding its getters and handlers, and the help
 * button is turned into a select-all action.
 */
public class NewXfmr_EditGenInterval extends UIPlainDialogPanel {
    private JScrollPane intervalScrollPane = null;
    private JTable intervalTable = null;
    private DefaultTableModel intervalTableModel = null;
    private BaseFrame baseFrame = null;
    /**
     * Names of the interval pictures that already exist in the region's interval folder. initData
     * fills it, and getIntervalTableModel compares each row's full picture name with it to choose
     * the row sign.
     */
    private Vector allPictrue = new Vector();
    private String currentEqui = null;
    /**
     * CREATE_MODE and EDIT_MODE are the two values compared with mode. showEditDialog always
     * passes EDIT_MODE. Both are static but not final, so they are plain shared ints.
     */
    private static int CREATE_MODE = 1;
    private static int EDIT_MODE = 2;
    /**
     * Decides how getIntervalTableModel sets the sign of each row and which title getTitle
     * returns. Any value other than the two constants leaves every sign at "0".
     */
    private int mode;
    /**
     * Header rectangle and name-column rectangle that drawEquipByTable creates when it lays the
     * measurements out as a table.
     */
    private FigRectangle equipBorderFig_title = null, equipBorderFig_describe = null;
    /**
     * Set by getYBRect. Like the other border fields, it keeps the last figure found and is not
     * reset between pictures.
     */
    private FigRectangle ybBorderFig = null;
    /**
     * Set by getTXZTRect to the last figure tagged 通信状态 in the picture passed to it.
     */
    private FigRectangle txztBorderFig = null;
    /**
     * Set by getYFJDRect. drawEquipForTransWind and drawEquipByTable read it to place the
     * measurement border 10 units below its bottom.
     */
    private FigRectangle yfjdBorderFig = null;
    private FigRectangle picBorderFig = null;
    /**
     * Main measurement border. delefig, drawEquipForTransWind or drawEquipByTable assigns it, and
     * the drawing methods then reshape and grow it. Later confirmActionProformed passes it to
     * adjustBorderFig.
     */
    private FigRectangle equipBorderFig = null;
    /**
     * Second and third measurement boxes. delefig records them when measures are not redrawn, and
     * drawEquip and drawEquipByTable replace them with new rectangles when there are two or three
     * entries to draw.
     */
    private FigRectangle equipBorderFig1 = null;
    private FigRectangle equipBorderFig2 = null;
    /**
     * Set by getPropntRect. Its bottom edge decides the saved picture height, and it is one of the
     * three borders aligned by adjustBorderFig.
     */
    private FigRectangle propntBorderFig = null;
    private FigRectangle propntBorderFig2 = null;
    private FigRectangle specialBorderFig = null;
    /**
     * Top y of the 间隔图边界 rectangle, recorded by delefig when it finds that rectangle in the
     * template.
     */
    private float rectanglejgtY = (float) 0.0;
    /**
     * Figures found by delefig inside the interval border or a measurement box. delefig keeps
     * these figures when it removes the rest of the template. delefig adds to this list and does
     * not clear it.
     */
    private ArrayList txfigs = new ArrayList();
	// 图元ID --> 图元
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	// 图元ID --> 图元
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
    /**
     * True makes every selected icon yield one row per entry from queryXfmrsById, and
     * drawEquipForTransWind draws those rows. False yields one row per icon, and drawEquip or
     * drawEquipByTable draws it.
     */
    private boolean isXmfrSplit = true;
    /**
     * Maps the key string stored in a row to the id the measurement queries need. In split mode
     * the key is the bay id and the value is the entry id. Otherwise the key is the changeId
     * result and the value is the raw queryXmfrId result. The three equipment-drawing methods read
     * it with the row key.
     */
    private HashMap<String, String> bayidHashMap = new HashMap<String, String>();
    /**
     * Count of checked rows the worker thread has started on. The worker increments it, and
     * confirmActionProformed reads it when it decides whether to sleep.
     */
    int j = 0;
    /**
     * initData must come before initUI. initUI builds the table model, and the model compares
     * every picture name with allPictrue.
     */
    public NewXfmr_EditGenInterval(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {
        this.baseFrame = baseFrame;
        this.mode = mode;
        this.isXmfrSplit = isXmfrSplit;
        initData();
        initUI();
    }

    /**
     * Lists picture file names under data/graph/<local region>/display/interval. On any of the
     * caught exceptions the trace is printed and allPictrue keeps its previous value, which is
     * an empty list on first use.
     */
    private void initData() {
        try {
            // The listing comes from the local domain's file service under the region's interval
            // display folder. Each entry must match the full picture name built in
            // getIntervalTableModel (region, dot, code, type suffix) for the row to be marked as
            // existing.
            allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
                                               "data/graph/" +
                                               SystemConfig.getLocalRegion() +
                                               "/display/interval", false);
        } catch (DataFaultException ex) {
            ex.printStackTrace();
        } catch (ServiceConnectionException ex) {
            ex.printStackTrace();
        } catch (LocatorException ex) {
            ex.printStackTrace();
        } catch (ProxyFaultException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Absolute layout. The scroll pane sits at fixed bounds, x 4 to 704 and y 47 to 457, inside a
     * 707 by 459 panel, so the panel size and the pane bounds must change together.
     */
    private void initUI() {
        this.setLayout(null);
        this.setSize(new Dimension(707, 459));
        this.add(getIntervalScrollPane(), null);
    }

    public String getConfirmButtonText() {
        // Label for the hosting dialog's confirm button, which triggers confirmActionProformed.
        return "确定";
    }

    public String getCancelButtonText() {
        return "取消";
    }


    /**
     * Creates the scroll pane once. The field is assigned before getIntervalTable runs, and
     * getIntervalTable reads the pane's background, so this order must be kept.
     */
    private JScrollPane getIntervalScrollPane() {
        if (intervalScrollPane == null) {
            intervalScrollPane = new JScrollPane();
            intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
            intervalScrollPane.setViewportView(getIntervalTable());
        }
        return intervalScrollPane;
    }

    public String getCurrentEqui() {
        return currentEqui;
    }

    public void setCurrentEqui(String currentEqui) {
        this.currentEqui = currentEqui;
    }

    /**
     * Builds the table once over the model from getIntervalTableModel. Rows are 20 high and
     * columns keep their own widths because auto resize is off.
     */
    private JTable getIntervalTable() {
        if (intervalTable == null) {
            intervalTable = new JTable(getIntervalTableModel());
            intervalTable.setRowHeight(20);
            intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Columns 0, 2 and 5 are squeezed to zero width. The TableBean, the device code and
            // the sign stay in the model for the code to read, but only the check box, the
            // description and the picture name are visible.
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
            // Both renderers take the scroll pane background. That works only because
            // getIntervalScrollPane has already stored the pane in its field before it asks for
            // the table.
            IntervalCellRender textRender = new IntervalCellRender(intervalScrollPane.
                    getBackground());
            BooleanRenderer boolRenderer = new BooleanRenderer(intervalScrollPane.
                    getBackground());
            // Column 1 gets the check box renderer and columns 2 to 5 the text renderer. Column 0
            // keeps JTable's default renderer, but it has zero width.
            intervalTable.getColumnModel().getColumn(1).setCellRenderer(boolRenderer);
            for (int k = 2; k < intervalTable.getColumnCount(); k++) {
                intervalTable.getColumnModel().getColumn(k).setCellRenderer(textRender);
            }
        }
        return intervalTable;
    }

    /**
     * Builds the model once and then returns the cached instance. Three lists, figids, bayids and
     * tableNames, are appended in step so that index i of each describes the same row. A second
     * loop turns them into table rows, dropping any row whose code or description is empty.
     */
    private DefaultTableModel getIntervalTableModel() {
        if (intervalTableModel == null) {
            Vector rowData = new Vector();
            TableBean identify = null;
            int i = 0;
            ArrayList bayids = new ArrayList();
        	ArrayList figids = new ArrayList();
        	ArrayList tableNames = new ArrayList();
            int iBay = 0;
            // With a selection, only the selected figures are scanned and FigBay groups are opened
            // to their member icons. Without one, the else branch scans the picture's full figure
            // list and uses only its FigIcon entries.
            ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().
                                     getSelectedFigs(); //得到选择的所有图元
            if (selectedFigs.size() > 0) { //判断是否选择图元
                for (int k = 0; k < selectedFigs.size(); k++) {
                    Fig fig = (Fig) selectedFigs.get(k);
                    if (fig instanceof FigBay) {
                        ArrayList bayfigs = ((FigBay) fig).getBayFigs();
                        for (int m = 0; m < bayfigs.size(); m++) {
                            Fig bayfig = (Fig) bayfigs.get(m);
                            if (bayfig instanceof FigIcon) {
                                FigIcon iconfig = (FigIcon) bayfig;
                                IconType iconType = iconfig.getIconType();
                                // An icon type with several tables is kept when one of its table
                                // names is "407" or "412", using the key at that position. An icon
                                // type with exactly one table is kept only when isBay accepts the
                                // key linked to the figure.
                                if (iconType.getTableNames().size() > 0) {
                                    if (iconType.getTableNames().size() > 1) {
                                        iBay = isBay(iconType.getTableNames());
                                        if (iBay != -1) {
                                            figids.add(iconfig.getId()); //图元ID
                                            // getKeysList is indexed with the position found in
                                            // getTableNames, so the icon's key list is expected to
                                            // follow the same order as its table names.
                                            bayids.add(iconfig.getKeysList().get(iBay)); //设备key
                                            tableNames.add(iconType.
                                                    getTableNames().get(iBay).
                                                    toString());
                                        }
                                    } else {
                                        if (isBay(iconfig.getId())) {
                                            figids.add(iconfig.getId()); //图元ID
                                            // Inside a FigBay, the single-table case always goes
                                            // through changeId, whatever isXmfrSplit says, and
                                            // puts nothing into bayidHashMap.
                                            bayids.add(changeId(getKeyValue(iconfig.getId()))); //key
                                            tableNames.add(iconType.
                                                    getTableNames().get(0).toString());
                                        }
                                    }
                                }
                            }
                        }
                    } else if (fig instanceof FigIcon) {
                        FigIcon iconfig = (FigIcon) fig;
                        IconType iconType = iconfig.getIconType();
                        if (iconType.getTableNames().size() > 0) {
                            if (iconType.getTableNames().size() > 1) {
                                iBay = isBay(iconType.getTableNames());
                                if (iBay != -1) {
                                    figids.add(iconfig.getId()); //图元ID
                                    bayids.add(iconfig.getKeysList().get(iBay)); //设备key
                                    tableNames.add(iconType.getTableNames()
                                            .get(iBay)
                                            .toString());
                                }
                            } else {
                                if (isBay(iconfig.getId())) {
                                	// Split mode gives one row per entry returned by
                                	// queryXfmrsById for the icon's id. All those rows share the
                                	// icon's figure id. Each row's key is the entry's bay id, and
                                	// its table name is derived from the entry id.
                                	if (isXmfrSplit()) {
                                		Vector result = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(iconfig.getId())));
                                		for (int s = 0; s < result.size(); s++) {
                                			String xfmrId = ((Vector) result.get(s)).get(0).toString();
                                			String bayId = getBayId(xfmrId);
                                            figids.add(iconfig.getId()); //图元ID
                                            bayids.add(bayId); //key
                                            tableNames.add(new KeyID(xfmrId)
                                                    .deriveID(null)
                                                    .getTableName());
                                            // Lets the drawing step turn the row key back into the
                                            // entry id. put replaces an earlier value, so two
                                            // entries with the same bay id keep only the later
                                            // entry id.
                                            bayidHashMap.put(bayId, xfmrId);
                                		}
                                	} else {
                                        // Non-split mode gives one row per icon. The key is the
                                        // queryXmfrId result after changeId, and the map keeps the
                                        // unconverted id so the drawing methods can query with it.
                                        figids.add(iconfig.getId()); //图元ID
                                        String xfmrId = SQLAction_jk.queryXmfrId(getKeyValue(iconfig.getId()));
                                        String xfmrNewId = changeId(xfmrId);
                                        bayids.add(xfmrNewId); //key
                                        tableNames.add(iconType.getTableNames()
                                                .get(0)
                                                .toString());
                                        bayidHashMap.put(xfmrNewId, xfmrId);
                                	}
                                }
                            }
                        }
                    }
                }
            } else {
                // The else branch mirrors the selected FigIcon case, including split handling. Any
                // FigBay found in this list is skipped rather than opened.
                ArrayList figs = baseFrame.getDrawPanel().getManager().
                                 getLayManager().getAllFigs(false); //得到图面所有图元
                for (int k = 0; k < figs.size(); k++) {
                    Fig fig = (Fig) figs.get(k);
                    if (fig instanceof FigIcon) {
                        FigIcon iconfig = (FigIcon) fig;
                        IconType iconType = iconfig.getIconType();
                        if (iconType.getTableNames().size() > 0) {
                            if (iconType.getTableNames().size() > 1) {
                                iBay = isBay(iconType.getTableNames());
                                if (iBay != -1) {
                                    figids.add(iconfig.getId()); //图元ID
                                    bayids.add(iconfig.getKeysList().get(iBay)); //设备key
                                    tableNames.add(iconType.getTableNames()
                                            .get(iBay)
                                            .toString());
                                }
                            } else {
                                if (isBay(iconfig.getId())) {
                                	if (isXmfrSplit()) {
	                                   	// Same per-entry expansion as in the selected branch.
	                                   	// Every resulting row points to the same figure, so
	                                   	// several pictures can be generated from one icon.
	                                   	Vector result = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(iconfig.getId())));
	                            		for (int s = 0; s < result.size(); s++) {
	                            			String xfmrId = ((Vector) result.get(s)).get(0).toString();
	                            			String bayId = getBayId(xfmrId);
	                                        figids.add(iconfig.getId()); //图元ID
	                                        bayids.add(bayId); //key
	                                        tableNames.add(new KeyID(xfmrId)
	                                                .deriveID(null)
	                                                .getTableName());
	                                        bayidHashMap.put(bayId, xfmrId);
	                            		}
                                	} else {
	                                    figids.add(iconfig.getId()); //图元ID
	                                    String xfmrId = SQLAction_jk.queryXmfrId(getKeyValue(iconfig.getId()));
	                                    String xfmrNewId = changeId(xfmrId);
	                                    bayids.add(xfmrNewId); //key
	                                    tableNames.add(iconType.getTableNames()
	                                            .get(0)
	                                            .toString());
	                                    bayidHashMap.put(xfmrNewId, xfmrId);
                                	}
                                }
                            }
                        }
                    }
                }
            }
            // Starts as the open picture's name, but every row overwrites it before use. The value
            // from this line is never placed in a row.
            String picName = baseFrame.getPictureName();
            String equipCode;
            long keyvalue;
            long figValue = 0;
            String tablename = "";
            for (i = 0; i < bayids.size(); i++) {
                // Keys and figure ids must be decimal strings. Long.parseLong throws
                // NumberFormatException otherwise, and that exception leaves this method and stops
                // the model from being built.
                keyvalue = Long.parseLong(bayids.get(i).toString());
                figValue = Long.parseLong(figids.get(i).toString());
                tablename = (String) tableNames.get(i);
                equipCode = SQLAction_jk.queryCodeByKeyValue(keyvalue + "");
                // All slashes are removed, then only the first dot is dropped. For example,
                // "ab/c.d.e" becomes "abc.d.e" and then "abcd.e". The cleaned code becomes part of
                // the picture file name.
                equipCode = equipCode.replaceAll("/", "");
                int index = equipCode.indexOf('.');
                if (index != -1) {
                    equipCode = equipCode.substring(0, index) +
                               equipCode.substring(index + 1);
                }
                String equipDescr = null;
                // Split rows describe single entries, so their description comes from
                // queryDescrForTransWind. Other rows use the plain description query.
                if(isXmfrSplit()) {
                	equipDescr = SQLAction_jk.queryDescrForTransWind(keyvalue + "");
                } else {
                	equipDescr = SQLAction_jk.queryDescrByKeyValue(keyvalue + "");
                }
                
                // A row with an empty code or description is logged and left out. A null
                // description would fail here, because equals is called on it.
                if (equipCode.equals("") || equipDescr.equals("")) {
                    System.out.println("表名或者描述为空，key===" +
                                       keyvalue);
                    continue;
                }
                Vector tmp = new Vector();
                String sign = "0";
                // For region R and code C the name is "R." + C + the interval picture suffix. This
                // exact string is compared with allPictrue, shown in column 4, opened as the
                // template and used as the save target.
                picName = SystemConfig.getLocalRegion() + "." + equipCode +
                          FileType.INTERVAL_PIC_TYPE.toString();
                // Sign "1" marks a row that cannot be picked. In create mode that is a picture
                // that already exists, and in edit mode a picture that does not exist yet. The
                // renderers colour these rows, isCellEditable locks them and select-all skips
                // them.
                if(mode == CREATE_MODE){
                    if (allPictrue.contains(picName)) {
                        sign = "1";
                    }
                } else if(mode == EDIT_MODE) {
                    if (!allPictrue.contains(picName)) {
                        sign = "1";
                    } else {
                        sign = "0";
                    }
                }

                // The TableBean in column 0 carries the figure id and key that the worker thread
                // reads back. Its table, picture and sign fields copy the row values.
                identify = new TableBean();
                identify.id = figValue;
                identify.key = keyvalue;
                identify.table = tablename;
                identify.picture = picName;
                identify.sign = sign;
                tmp.add(identify);
                // Row layout: 0 TableBean, 1 check flag (initially false), 2 code, 3 description,
                // 4 picture name, 5 sign. The renderers, the model, helpActionProformed and the
                // worker thread all read cells by these indexes.
                tmp.add(new Boolean(false));
                tmp.add(equipCode);
                tmp.add(equipDescr);
                tmp.add(picName);
                tmp.add(sign);
                rowData.add(tmp);
            }
            Vector header = new Vector();
            header.add(" ");
            header.add(" ");
            header.add("设备ID");
            header.add("设备描述");
            header.add("间隔图名称");
            header.add("标注");
            // The custom model reports each column's class from row 0, so column 1 is seen as
            // Boolean and JTable gives it a check box editor.
            intervalTableModel = new IntervalTableModel();
            intervalTableModel.setDataVector(rowData, header);
        }
        return intervalTableModel;
    }

	/**
	 * Maps a key to the id used for a row. A key whose derived table id is 417 is first replaced
	 * by the queryXmfrId result for that key. When SQLAction_jk.IS_WITH_BAY_ID is set, the id is
	 * then mapped to its bay id. With another table id and the flag off, the input comes back
	 * unchanged.
	 */
	private String changeId(String xfmrId) {
        KeyID xfmrKeyId = new KeyID(xfmrId).deriveID(null);
        int type = xfmrKeyId.getTableID();
        if (type == 417) {
            xfmrId = SQLAction_jk.queryXmfrId(xfmrKeyId.getKeyID());
        }
        if (SQLAction_jk.IS_WITH_BAY_ID) {
            xfmrId = getBayId(xfmrId);
        }
		return xfmrId;
	}

	private String getBayId(String keyID) {
		return SQLAction_jk.getBayId(keyID);
	}

	/**
	 * Returns the position of the first table name whose text is "407" or "412", or -1 when there
	 * is none. For names ["A", "412", "407"] it returns 1, which the callers then use as an index
	 * into the icon's key list.
	 */
	private int isBay(ArrayList iconfigs) {
        for (int i = 0; i < iconfigs.size(); i++) {
            if (iconfigs.get(i).toString().equals("407") ||
                iconfigs.get(i).toString().equals("412")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resolves the figure's linked key with getKeyValue, derives it and accepts table id 416 or
     * 417. A figure with no database link falls back to its own id as the key text.
     */
    private boolean isBay(long Figid) {
        boolean bBay = false;
        String keyValueStr =this.getKeyValue(Figid);
        KeyID keyid = new KeyID(keyValueStr);
        keyid = keyid.deriveID(null);
        int tableID = keyid.getTableID();
        if (tableID == 417 || tableID == 416) {
            bBay = true;
        }
        return bBay;
    }

    public String getTitle() {
      // The title follows mode. Every value other than EDIT_MODE, including CREATE_MODE, gets the
      // auto-generate title.
      if(mode == EDIT_MODE){
        return "修改间隔图";
      } else {
        return "自动生成间隔图";
      }
    }

    public String getTitlePanelTitle() {
        return "批量或者单独生成厂站间隔图";
    }

    public String getTitlePanelContent() {
        return "请在需生成的间隔图上打勾";
    }

    /**
     * The hosting dialog's help button is relabelled as select all. helpActionProformed does the
     * work.
     */
    public String getHelpButtonText(){
      return "全选";
    }
    /**
     * Starts the batch. The parent handling runs first, then a worker thread is built and started
     * from the event thread. The work must run off the event thread because openIntervalTemplet
     * uses invokeAndWait, which Swing forbids on the event dispatch thread.
     */
    public void confirmActionProformed(ActionEvent e) {
      super.confirmActionProformed(e);
      currentEqui = null;
        Thread t =new Thread(new Runnable(){
            private int k;
            public void run() {
                // Stays set for the whole batch. It is cleared after the loop, and because every
                // row's exceptions are caught inside the loop, a failing row still reaches that
                // line.
                TopologyMethod.sampleSave = true;
                FileInfo tempPic = new FileInfo(AutoGenIntervalDefines_jk.
                        getXfmrIntervalTempletPath());
                // Rows are read from the live model, so the row count when the thread runs sets
                // the loop length. Each row has its own try, so one failing row does not stop the
                // rest.
                for (k = 0; k < intervalTableModel.getRowCount(); k++) {
                    try {
                        TableBean eachTable = (TableBean)intervalTableModel.
                                              getValueAt(k, 0);
                        if (((Boolean)intervalTableModel.getValueAt(k, 1)).
                            booleanValue()) {
                            // Incremented on the worker thread for each checked row. Nothing
                            // synchronises it with the read in the outer method.
                            j++;
                            String gPicture = intervalTableModel.getValueAt(k, 4).
                                              toString();
                            // Loads the picture named in column 4 into SyriLia.newBaseFrame,
                            // closing whatever that frame showed. The draw panel must be fetched
                            // after this returns, because the frame's panel belongs to the newly
                            // opened picture.
                            openIntervalTemplet(new FileInfo(gPicture));

                            DrawPanel newDrawPanel = SyriLia.
                                    newBaseFrame.getDrawPanel();
                            // delefig works on SyriLia.newBaseFrame, so it must follow
                            // openIntervalTemplet. It also sets equipBorderFig, which the
                            // equipment drawing below relies on.
                            delefig();

                            try {
                            // Every drawing step has its own try. If one step fails, the later
                            // steps, the height update and the save still run for this row.
                            IntervalConfig.drawTitle(
                                    newDrawPanel,
                                    eachTable.key+""
                                    );
                            } catch(Exception err) {
                                err.printStackTrace();
                            }
                            //画设备
                            try {
                                // isXmfrSplit decides whether drawEquipForTransWind draws the
                                // measurement block. Otherwise the table-layout setting of
                                // AutoGenIntervalDefines_jk chooses between drawEquipByTable and
                                // drawEquip.
                                if (isXmfrSplit()) {
                                	drawEquipForTransWind(newDrawPanel, eachTable.key+"", eachTable.id+"");
                                } else {
                                    if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                                        drawEquipByTable(newDrawPanel, eachTable.key+"", eachTable.id+"");
                                    } else {
                                        drawEquip(newDrawPanel, eachTable.key+"", eachTable.id+"");
                                    }
                                }
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                            // Stays (0,0) unless the YFJD block is enabled and drawYFJD returns
                            // normally. It is then used as the offset for the YB border.
                            FloatPoint endPoint = new FloatPoint(0,0);
                            try {
                                if(IntervalConfig.isDrawYFJD) {
                                endPoint = IntervalConfig.drawYFJD(getYFJDRect(newDrawPanel), //远方就地
                                                       newDrawPanel, eachTable.key+"");

                                }
                            } catch(Exception err) {
                                err.printStackTrace();
                            }
                            try {
                                if(IntervalConfig.isDrawYB) {
                                    // The YB border is shifted by the point from drawYFJD and
                                    // adjusted before drawing, so the YB block follows wherever
                                    // the YFJD block ended. With the YFJD block off, the shift is
                                    // zero.
                                    FigRectangle rect = getYBRect(newDrawPanel);
                                    rect.move(endPoint.getX(), endPoint.getY());
                                    rect.adjust();
                                    IntervalConfig.drawYB(
                                            rect,
                                            newDrawPanel, eachTable.key+"");
                                }
                            } catch(Exception err) {
                                err.printStackTrace();
                            }
                            // Holds the point returned by drawTXZT, or (0,0) when that block is
                            // off or fails. It is used as the offset for the protection border.
                            FloatPoint endPoint1 = new FloatPoint(0,0);
                            try {
                                if(IntervalConfig.isDrawTXZT){
                                  endPoint1 = IntervalConfig.drawTXZT(getTXZTRect(newDrawPanel),  //通信状态图形
                                                                      newDrawPanel,
                                                                      eachTable.
                                                                      key +
                                                                      "");
                                }
                           } catch(Exception err) {
                            err.printStackTrace();
                            }

                            try {
                                    // The protection block is drawn whatever the flags say, after
                                    // moving its border by endPoint1. getPropntRect also stores
                                    // propntBorderFig, which adjustBorderFig and the height step
                                    // below read.
                                    FigRectangle rect = getPropntRect(newDrawPanel);
                                    rect.move(endPoint1.getX(), endPoint1.getY());
                                    rect.adjust();
                                IntervalConfig.drawPropnt(
                                        rect,
                                        newDrawPanel,
                                        eachTable.
                                        key + "",
                                        4);


                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                            // Brings the YB, measurement and protection borders to a common
                            // bottom, the lowest of the three. The YB border is looked up on this
                            // picture whether or not isDrawYB is set.
                            adjustBorderFig(getYBRect(newDrawPanel), equipBorderFig, propntBorderFig);
                            // The picture height is the protection border's bottom plus 10, with a
                            // floor of 945. A bottom at 700 gives 945 and a bottom at 1000 gives
                            // 1010. The preferred size is then copied from the file property so
                            // the panel matches the saved size.
                            float height = propntBorderFig.getRightLowY()+10;
                            if(height < 945f) {
                                height = 945f;
								newDrawPanel.getFileProperty().setDrawPanelHeight(height);
                            } else {
								newDrawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
                            }
							newDrawPanel.setPreferredSize(new Dimension((int)newDrawPanel.getFileProperty().getDrawPanelWidth(), (int)newDrawPanel.getFileProperty().getDrawPanelHeight()));

                            try {
                                String toFile = intervalTableModel.getValueAt(k, 4).
                                                toString();
                                FileInfo destFile = new FileInfo(toFile);
                                // Saves to the same name that was opened, passing the local host
                                // name. The result is only logged. An UnknownHostException skips
                                // the save for this row and the loop goes on.
                                boolean isSaveStatus = SaveOpenMethod.save(newDrawPanel,
                                        destFile,
                                        InetAddress.getLocalHost().getHostName());
                                System.out.println("保存文件返回结果 ：" +
                                        isSaveStatus + destFile.getFileName());
                            }
                            catch (UnknownHostException ex1) {
                                ex1.printStackTrace();
                            }
                            // For every processed row, a task is queued that closes and reopens
                            // the user's own picture in baseFrame. The task reads the file name,
                            // type, graphics configuration and display kind when it runs on the
                            // event thread, so the reopened picture shows the newly saved files.
                            SwingUtilities.invokeLater(new Runnable(){
                              public void run() {
                                  FileInfo fileinfo=new FileInfo(baseFrame.
                                          getPictureName());
                                  String fileType=baseFrame.getFileType();
                                  GraphicsConfiguration graphicscon=baseFrame.
                                          getGraphicsConfiguration();
                                  String DisOrBay=baseFrame.getDisOrBay();
                                  baseFrame.closeCurrentPicture();
                                  baseFrame.openPerform(fileinfo,fileType,graphicscon,DisOrBay);
                                  System.out.println(fileinfo+" "+fileType);
                              }
                            });
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // After the loop, the hidden frame is closed, counted out of SyriLia's window
                // total, removed from its frame list and disposed. The shared field is set to
                // null, so the next batch builds a fresh frame.
                SwingUtilities.invokeLater(new Runnable(){
                  public void run() {
                      if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
                          SyriLia.newBaseFrame.closeCurrentPicture();
                          SyriLia.numberWindows--;
                          SyriLia.baseFrameVector.remove(SyriLia.
                              newBaseFrame);
                          SyriLia.newBaseFrame.dispose();
                          SyriLia.newBaseFrame = null;
                      }
                  }
                });
                TopologyMethod.sampleSave = false;
                SwingUtilities.invokeLater(new Runnable(){
                  public void run() {
                      // Queued after the cleanup task, so the completion message appears once the
                      // hidden frame has been disposed.
                      JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
                  }
                });
            }
        });
      // The thread is started from an invokeLater task, so it begins only after the current event,
      // including the rest of this method, has finished.
      SwingUtilities.invokeLater(new Runnable(){
        public void run() {
          t.start();
        }
      });
        // j is read before the queued start has run, so it still holds the count from earlier
        // confirms of this panel (0 the first time). When that count is even, the event thread
        // sleeps 500 ms.
        if(j%2 == 0) {
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException ex2) {
                ex2.printStackTrace();
            }
        }

    }

    // 按变压器绕组数把量测边界拆成两个或三个量测框
    private void drawEquip(DrawPanel newDrawPanel, String key, String bayId) {
        // Draws two or three stacked measurement blocks in the border that delefig found. The
        // bayId argument is replaced by the id stored in bayidHashMap for the row key. Each block
        // gets a centred name, a rule 34 below its top, and one label and one "*" value box per
        // measurement, spaced 35 apart. Entry counts other than two or three draw nothing.
        bayId = bayidHashMap.get(key);
        ArrayList newPicFigs = newDrawPanel.getManager().getAllFigs();
        // equipBorderFig comes from delefig on this picture. If it is null, no box exists to split
        // and nothing is drawn.
        if (equipBorderFig == null) {
            return;
        }
        // For each figure tagged 间隔图边界, the border is moved so its top sits 10 below that figure's
        // bottom. The local x holds that bottom y. With the interval border bottom at 180 and the
        // box top at 150, the move is 180 + 10 - 150 = 40.
        for (int k = 0; k < newPicFigs.size(); k++) {
            Fig newOdfig = (Fig) newPicFigs.get(k);
            if (newOdfig.getFigsRelationship() != null) {
                Object vals = newOdfig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (vals != null && vals.toString().equals("间隔图边界")) {
                    float x=newOdfig.getRightLowY();
                    float y=equipBorderFig.getLeftTopY();
                    float Yes = x+10-y;//间隔图边界下边缘与量测框上边缘的距离
                    equipBorderFig.move(0,Yes);//把量测大框移到间隔图边界的下面
                }
            }
        }
        // Each measures row gives the field to derive (index 0), the label (index 1) and a table
        // id (index 2). Rows with table id "416" bind to the stored id instead of the entry's own
        // key.
        Vector measures = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.queryNameRule_xfmr(bayId);
        Map busLineNameMap = null;
        if(IntervalConfig.isDrawBusMeasureForXfmr){
            // Queried only when bus measures are enabled. It maps an entry's index-3 value to
            // extra bus rows drawn after the regular ones. When the flag is on, this map must not
            // be null.
            busLineNameMap = SQLAction_jk.queryNameRule_xfmx_busLine(newPicFigs);
        }
        Vector xfmrsInfo = SQLAction_jk.queryXfmrsById(bayId);
        equipBorderFig.getRightLowX();
        if (xfmrsInfo != null) {
            // Two entries: the upper box ends 5 above the middle and the lower box starts 5 below
            // it. For a border from 200 to 600 (H 400), the upper box runs 200 to 395 and the
            // reshaped lower box 405 to 600.
            if(xfmrsInfo.size() == 2) {
                float equipBorderFigH = equipBorderFig.getH();
                equipBorderFig1 = PicRobotMethod.create_Rectangle(newDrawPanel,
                        equipBorderFig.getLeftTopX(),
                        equipBorderFig.getLeftTopY(),
                        equipBorderFig.getRightLowX(),
                        equipBorderFig.getRightLowY() -
                        equipBorderFigH/2 - 5);
                // The new box copies the line width and colour and is tagged 量测边界1. When measures
                // are not redrawn, delefig recognises that tag on a later run and keeps the box
                // and its contents.
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                Hashtable htRelationship = new Hashtable();
                FigsRelationship relate1 = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(relate1);
                htRelationship.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(htRelationship);
                equipBorderFig1.redraw();
                // 两个量测框矩形
                equipBorderFig.setLeftTopY(equipBorderFig.getRightLowY() -
                        equipBorderFigH/2 + 5);
                equipBorderFig.adjust();
                // Each entry name keeps only the text after its last dot. A name with no dot is
                // used whole.
                String name1 = ((Vector) xfmrsInfo.get(0)).get(1).toString();
                int index = name1.toString().lastIndexOf(".");
                if (index != -1) {
                    name1 = new StringBuffer(name1.substring(index +
                            1)).toString();
                }
                String name2 = ((Vector) xfmrsInfo.get(1)).get(1).toString();
                int index1 = name2.toString().lastIndexOf(".");
                if (index1 != -1) {
                    name2 = new StringBuffer(name2.substring(index1 +
                            1)).toString();
                }
                String xfmr1Key = ((Vector) xfmrsInfo.get(0)).get(3).toString();
                String xfmr2Key = ((Vector) xfmrsInfo.get(1)).get(3).toString();

                float x = equipBorderFig1.getX();
                float y = equipBorderFig1.getY();

                System.out.println("量测_x" + x + " _y = " + y);
                SVGExchangeAttribute equipLineBorderExch = new SVGExchangeAttribute();
                equipLineBorderExch.setStokeColor(equipBorderFig.
                                                  getOriginalColor());
                equipLineBorderExch.setLineWidth(equipBorderFig.getLineWidth());
                equipLineBorderExch.setLineStyle(equipBorderFig.getLineStyle());
                float startY = equipBorderFig1.getLeftTopY();
                // Labels start 35 right of the box edge and values at the box middle plus 75. For
                // a box at x 100 with width 400, that is 135 and 375.
                float startX = equipBorderFig1.getLeftTopX() + 35;
                float nextX = equipBorderFig1.getLeftTopX() + 35 +
                               equipBorderFig1.getW() / 2 + 40;

                FontMetrics fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
             AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                        AutoGenIntervalDefines_jk.getEquipFontSize()));
                // 居中显示名称
                int measurePartBigBoxWidth = fm.stringWidth(name1);
                // The name is centred with the measured string width of the configured equipment
                // font. The same font settings are used for every text box this method creates.
                PicRobotMethod.create_Textbox(newDrawPanel,
                        equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - measurePartBigBoxWidth) / 2,
                        startY + 10, name1,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(newDrawPanel,
                                    equipBorderFig1.getLeftTopX() + 2,
                                    equipBorderFig1.getLeftTopY() + 34,
                                    equipBorderFig1.getRightLowX(),
                                    equipBorderFig1.getLeftTopY() + 34,
                                    equipLineBorderExch);

                int row = 0;
                // Row k sits at startY + 45 + 35k, so with a top of 200 the third row (k = 2) is
                // at 315. row keeps the last index, so bus rows continue directly below the
                // regular ones.
                for (int k = 0; k < measures.size(); k++) {
                    String xfmrKeyStr = ((Vector) xfmrsInfo.get(0)).get(0).toString();
                    String refColId = ((Vector) measures.get(k)).get(2).toString();
                    if("416".equals(refColId)) {
                        xfmrKeyStr = bayId;
                    }
                    y = startY + 25 + 20 + k * 35;
                    PicRobotMethod.create_Textbox(newDrawPanel, startX,
                                                  y,
                                                  ( (Vector) measures.get(k)).
                                                  get(1).toString(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontName(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontSize(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsBOLD(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsITALIC(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsVertical(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontColor());
                    FigDTextbox money = PicRobotMethod.
                                        create_DTextbox(newDrawPanel, nextX,
                            y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // The value box is bound to the key derived from the entry's key (index 0), or
                    // from the stored id for table "416" rows, and the measurement field. That
                    // binding is what the box displays.
                    money.setRecordname(new KeyID(xfmrKeyStr).deriveID(
                            ((Vector) measures.get(k)).
                            get(0).toString()).getKeyID());
                    money.setDotLength(2);
                    row = k;
                }
                Object[] buses = null;
                if(IntervalConfig.isDrawBusMeasureForXfmr){
                    // Bus rows are bound to each bus entry's own key (index 2) and field (index
                    // 0), not to the entry's key. A missing list for this entry simply adds no
                    // rows.
                    List busMeasureNames = (List)busLineNameMap.get(xfmr1Key);
                    if (busMeasureNames != null) {
                        for (int h = 0; h < busMeasureNames.size(); h++) {
                            row++;
                            y = startY + 25 + 20 + row * 35;
                            PicRobotMethod.create_Textbox(newDrawPanel,
                                    startX, y,
                                    ((Vector)busMeasureNames.get(h)).
                                    get(1).toString(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipFontName(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.
                                    getEquipFontColor());
                            FigDTextbox busMoney = PicRobotMethod.
                                    create_DTextbox(newDrawPanel, nextX,
                                    y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                            busMoney.setRecordname(new KeyID(((Vector)busMeasureNames.get(h)).get(2).toString()).deriveID(((Vector)busMeasureNames.get(h)).get(0).toString()).getKeyID());
                            busMoney.setDotLength(2);
                        }
                    }
                }

                // The upper box grows to 35 below its last row only when that is lower than its
                // current bottom. The lower box is then pushed down by exactly that growth, so the
                // 10-unit gap stays.
                float oldRh = equipBorderFig1.getRightLowY();
                float newRh = y + 35;

                if(newRh > oldRh) {
                    equipBorderFig1.setRightLowY(newRh);
                    equipBorderFig1.adjust();
                }
                //////////  第二部分量测 //////////////////
                equipBorderFig.move(0, equipBorderFig1.getRightLowY() - oldRh);
                startX = equipBorderFig.getLeftTopX() + 35;
                nextX = equipBorderFig.getLeftTopX() + 35 +
                               equipBorderFig.getW() / 2 + 40;

                // The second block restarts its rows from the moved lower box, reusing the label
                // and value positions computed for that box.
                y = equipBorderFig.getY();
                startY = equipBorderFig.getY();
                measurePartBigBoxWidth = fm.stringWidth(name2);
                PicRobotMethod.create_Textbox(newDrawPanel,
                        equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - measurePartBigBoxWidth) / 2,
                        startY + 10, name2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(newDrawPanel,
                                    equipBorderFig.getLeftTopX() + 2,
                                    equipBorderFig.getLeftTopY() + 34,
                                    equipBorderFig.getRightLowX(),
                                    equipBorderFig.getLeftTopY() + 34,
                                    equipLineBorderExch);
                row = 0;
                for (int k = 0; k < measures.size(); k++) {
                    String xfmrKeyStr = ((Vector) xfmrsInfo.get(1)).get(0).toString();
                    String refColId = ((Vector) measures.get(k)).get(2).toString();
                    if("416".equals(refColId)) {
                        xfmrKeyStr = bayId;
                    }
                    y = startY + 25 + 20 + k * 35;
                    PicRobotMethod.create_Textbox(newDrawPanel, startX,
                                                  y,
                                                  ( (Vector) measures.get(k)).
                                                  get(1).toString(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontName(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontSize(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsBOLD(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsITALIC(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsVertical(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontColor());
                    FigDTextbox money = PicRobotMethod.
                                        create_DTextbox(newDrawPanel, nextX,
                            y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    money.setRecordname(new KeyID(xfmrKeyStr).deriveID(
                            ((Vector) measures.get(k)).
                            get(0).toString()).getKeyID());
                    money.setDotLength(2);
                    row = k;
                }
               if(IntervalConfig.isDrawBusMeasureForXfmr){
                   List busMeasureNames = (List)busLineNameMap.get(xfmr2Key);
                   if (busMeasureNames != null) {
                       for (int h = 0; h < busMeasureNames.size(); h++) {
                            row++;
                            y = startY + 25 + 20 + row * 35;
                           PicRobotMethod.create_Textbox(newDrawPanel,
                                   startX, y,
                                   ((Vector)busMeasureNames.get(h)).
                                   get(1).toString(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontName(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontSize(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsBOLD(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsITALIC(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsVertical(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontColor());
                           FigDTextbox busMoney = PicRobotMethod.
                                   create_DTextbox(newDrawPanel, nextX,
                                   y, "*",
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontName(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontSize(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsBOLD(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsITALIC(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsVertical());
                           busMoney.setRecordname(new KeyID(((Vector)busMeasureNames.get(h)).get(2).toString()).deriveID(((Vector)busMeasureNames.get(h)).get(0).toString()).getKeyID());
                           busMoney.setDotLength(2);
                        }

                   }
               }

                // The lower box grows to 35 below its last row only when that is lower than its
                // current bottom. It is never shrunk.
                newRh = y + 35;
                if(newRh > equipBorderFig.getRightLowY()) {
                    equipBorderFig.setRightLowY(newRh);
                    equipBorderFig.adjust();
                }
            } else if(xfmrsInfo.size() == 3) {
                // Three entries: the border is cut into thirds, with equipBorderFig2 on top,
                // equipBorderFig1 in the middle and equipBorderFig at the bottom. For a border
                // from 0 to 600, the boxes run 0 to 193, 203 to 393 and 403 to 600.
                if (equipBorderFig == null) {
                    return;
                }
                float equipBorderFigH = equipBorderFig.getH();
                equipBorderFig1 = PicRobotMethod.create_Rectangle(newDrawPanel,
                        equipBorderFig.getLeftTopX(),
                        equipBorderFig.getLeftTopY() +
                        equipBorderFigH/3 + 3,
                        equipBorderFig.getRightLowX(),
                        equipBorderFig.getRightLowY() -
                        equipBorderFigH/3 - 7);
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                FigsRelationship relate = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(relate);
                Hashtable htRelationship = new Hashtable();
                htRelationship.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(
                        htRelationship);
                equipBorderFig1.redraw();

                equipBorderFig2 = PicRobotMethod.create_Rectangle(newDrawPanel,
                        equipBorderFig.getLeftTopX(),
                        equipBorderFig.getLeftTopY(),
                        equipBorderFig.getRightLowX(),
                        equipBorderFig.getRightLowY() - equipBorderFigH/3*2 - 7);
                equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
                FigsRelationship relate2 = new FigsRelationship();
                equipBorderFig2.setFigsRelationship(relate2);
                Hashtable htRelationship2 = new Hashtable();
                htRelationship2.put("间隔图模板属性", "量测边界2");
                equipBorderFig2.getFigsRelationship().setRelationHash(
                        htRelationship2);
                equipBorderFig2.redraw();
                // 三个量测框矩形
                equipBorderFig.setLeftTopY(equipBorderFig.getRightLowY() - equipBorderFigH/3 + 3);
                equipBorderFig.adjust();
                String name1 = ((Vector) xfmrsInfo.get(0)).get(1).toString();
                int index = name1.toString().lastIndexOf(".");
                if (index != -1) {
                    name1 = new StringBuffer(name1.substring(index +
                            1)).toString();
                }

                String name2 = ((Vector) xfmrsInfo.get(1)).get(1).toString();
                int index1 = name2.toString().lastIndexOf(".");
                if (index1 != -1) {
                    name2 = new StringBuffer(name2.substring(index1 +
                            1)).toString();
                }

                String name3 = ((Vector) xfmrsInfo.get(2)).get(1).toString();
                int index2 = name3.toString().lastIndexOf(".");
                if (index2 != -1) {
                    name3 = new StringBuffer(name3.substring(index2 +
                            1)).toString();
                }

                String xfmr1Key = ((Vector) xfmrsInfo.get(0)).get(3).toString();
                String xfmr2Key = ((Vector) xfmrsInfo.get(1)).get(3).toString();
                String xfmr3Key = ((Vector) xfmrsInfo.get(2)).get(3).toString();
                float x = equipBorderFig.getX();
                float y = equipBorderFig.getY();

                System.out.println("量测_x" + x + " _y = " + y);
                SVGExchangeAttribute equipLineBorderExch = new SVGExchangeAttribute();
                equipLineBorderExch.setStokeColor(equipBorderFig.
                                                  getOriginalColor());
                equipLineBorderExch.setLineWidth(equipBorderFig.getLineWidth());
                equipLineBorderExch.setLineStyle(equipBorderFig.getLineStyle());

                if (equipBorderFig2 == null || equipBorderFig1 == null) {
                    return;
                }

                // The first entry goes into the top box (equipBorderFig2), the second into the
                // middle box and the third into the bottom box.
                float startY = equipBorderFig2.getLeftTopY();
                float startX = equipBorderFig2.getLeftTopX() + 35;
                float nextX = equipBorderFig2.getLeftTopX() + 35 +
                               equipBorderFig2.getW() / 2 + 40;
                FontMetrics fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                        AutoGenIntervalDefines_jk.getEquipFontSize()));
                int measurePartBigBoxWidth = fm.stringWidth(name1);
                PicRobotMethod.create_Textbox(newDrawPanel,
                        equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - measurePartBigBoxWidth) / 2,
                        startY + 10, name1,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(newDrawPanel,
                                    equipBorderFig2.getLeftTopX() + 2,
                                    equipBorderFig2.getLeftTopY() + 34,
                                    equipBorderFig2.getRightLowX(),
                                    equipBorderFig2.getLeftTopY() + 34,
                                    equipLineBorderExch);

                int row = 0;
                for (int k = 0; k < measures.size(); k++) {
                    String xfmrKeyStr = ((Vector) xfmrsInfo.get(0)).get(0).toString();
                    String refColId = ((Vector) measures.get(k)).get(2).toString();
                    if("416".equals(refColId)) {
                        xfmrKeyStr = bayId;
                    }
                    y = startY + 25 + 20 + k * 35;
                    PicRobotMethod.create_Textbox(newDrawPanel,
                                                  (startY > 0 ? startX : startX),
                                                  y,
                                                  ( (Vector) measures.get(k)).
                                                  get(1).toString(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontName(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontSize(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsBOLD(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsITALIC(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsVertical(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontColor());
                    FigDTextbox money = PicRobotMethod.
                                        create_DTextbox(newDrawPanel, nextX,
                            y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    money.setRecordname(new KeyID(xfmrKeyStr).deriveID(
                            ( (Vector) measures.get(k)).get(0).toString()).
                                        getKeyID());
                    money.setDotLength(2);
                    row = k;
                }
                @SuppressWarnings("unused")
				Object[] buses = null;
               if(IntervalConfig.isDrawBusMeasureForXfmr){
                   List busMeasureNames = (List)busLineNameMap.get(xfmr1Key);
                   if (busMeasureNames != null) {
                       for (int h = 0; h < busMeasureNames.size(); h++) {
                            row++;
                            y = startY + 25 + 20 + row * 35;
                           PicRobotMethod.create_Textbox(newDrawPanel,
                                   startX, y,
                                   ((Vector)busMeasureNames.get(h)).
                                   get(1).toString(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontName(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontSize(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsBOLD(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsITALIC(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsVertical(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontColor());
                           FigDTextbox busMoney = PicRobotMethod.
                                   create_DTextbox(newDrawPanel, nextX,
                                   y, "*",
                                   AutoGenIntervalDefines_jk.getEquipFontName(),
                                   AutoGenIntervalDefines_jk.getEquipFontSize(),
                                   AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                   AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                   AutoGenIntervalDefines_jk.getEquipIsVertical());
                           busMoney.setRecordname(new KeyID(((Vector)busMeasureNames.get(h)).get(2).toString()).deriveID(((Vector)busMeasureNames.get(h)).get(0).toString()).getKeyID());
                           busMoney.setDotLength(2);
                        }

                   }
               }

                equipBorderFig2.getRightLowY();
                // The top box's bottom is set to 35 below its last row even when that is higher
                // than before, so this box can shrink. The middle box's top then follows 10 below
                // it.
                float newRh = y + 35;
                equipBorderFig2.setRightLowY(newRh);
                equipBorderFig2.adjust();

                //////////  第二部分量测 //////////////////

                equipBorderFig1.setLeftTopY(newRh + 10);
                equipBorderFig1.adjust();

                x = equipBorderFig1.getX();
                y = equipBorderFig1.getY();

                System.out.println("量测_xre" + x + " _yre = " + y);

                startY = equipBorderFig1.getLeftTopY();
                startX = equipBorderFig1.getLeftTopX() + 35;
                nextX = equipBorderFig1.getLeftTopX() + 35 +
                               equipBorderFig1.getW() / 2 + 40;

                measurePartBigBoxWidth = fm.stringWidth(name2);
                PicRobotMethod.create_Textbox(newDrawPanel,
                        equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - measurePartBigBoxWidth) / 2,
                        startY + 10, name2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(newDrawPanel,
                                    equipBorderFig1.getLeftTopX() + 2,
                                    equipBorderFig1.getLeftTopY() + 34,
                                    equipBorderFig1.getRightLowX(),
                                    equipBorderFig1.getLeftTopY() + 34,
                                    equipLineBorderExch);

                row = 0;
                for (int k = 0; k < measures.size(); k++) {
                    String xfmrKeyStr = ((Vector) xfmrsInfo.get(1)).get(0).toString();
                    String refColId = ((Vector) measures.get(k)).get(2).toString();
                    if("416".equals(refColId)) {
                        xfmrKeyStr = bayId;
                    }
                    y = startY + 25 + 20 + k * 35;
                    PicRobotMethod.create_Textbox(newDrawPanel, startX,
                                                  y,
                                                  ( (Vector) measures.get(k)).
                                                  get(1).toString(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontName(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontSize(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsBOLD(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsITALIC(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsVertical(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontColor());
                    FigDTextbox money = PicRobotMethod.
                                        create_DTextbox(newDrawPanel, nextX,
                            y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    money.setRecordname(new KeyID(xfmrKeyStr).deriveID(
                            ( (Vector) measures.get(k)).get(0).toString()).
                                        getKeyID());
                    money.setDotLength(2);
                    row = k;
                }
               if(IntervalConfig.isDrawBusMeasureForXfmr){
                   List busMeasureNames = (List)busLineNameMap.get(xfmr2Key);
                   if (busMeasureNames != null) {
                       for (int h = 0; h < busMeasureNames.size(); h++) {
                            row++;
                            y = startY + 25 + 20 + row * 35;
                           PicRobotMethod.create_Textbox(newDrawPanel,
                                   startX, y,
                                   ((Vector)busMeasureNames.get(h)).
                                   get(1).toString(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontName(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontSize(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsBOLD(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsITALIC(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsVertical(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontColor());
                           FigDTextbox busMoney = PicRobotMethod.
                                   create_DTextbox(newDrawPanel, nextX,
                                   y, "*",
                                   AutoGenIntervalDefines_jk.getEquipFontName(),
                                   AutoGenIntervalDefines_jk.getEquipFontSize(),
                                   AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                   AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                   AutoGenIntervalDefines_jk.getEquipIsVertical());
                           busMoney.setRecordname(new KeyID(((Vector)busMeasureNames.get(h)).get(2).toString()).deriveID(((Vector)busMeasureNames.get(h)).get(0).toString()).getKeyID());
                           busMoney.setDotLength(2);
                        }

                   }
               }

                equipBorderFig1.getRightLowY();
                // Like the top box, the middle box's bottom is set straight to 35 below its last
                // row. The bottom box's top then follows 10 below.
                newRh = y + 35;
                equipBorderFig1.setRightLowY(newRh);
                equipBorderFig1.adjust();

                //////////  第三部分量测 //////////////////

                equipBorderFig.setLeftTopY(newRh + 10);
                equipBorderFig.adjust();

                x = equipBorderFig.getX();
                y = equipBorderFig.getY();

                System.out.println("量测_xre1" + x + " _yre1 = " + y);

                equipBorderFig.getLeftTopY();
                startX = equipBorderFig.getLeftTopX() + 35;
                nextX = equipBorderFig.getLeftTopX() + 35 +
                               equipBorderFig.getW() / 2 + 40;
                // startY is taken from getY of the moved bottom box, which the rows of the third
                // block are placed from.
                startY = y;
                System.out.println("量测yre1=" + startY);

                measurePartBigBoxWidth = fm.stringWidth(name3);
                PicRobotMethod.create_Textbox(newDrawPanel,
                        equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - measurePartBigBoxWidth) / 2,
                        startY + 10, name3,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(newDrawPanel,
                                    equipBorderFig.getLeftTopX() + 2,
                                    equipBorderFig.getLeftTopY() + 34,
                                    equipBorderFig.getRightLowX(),
                                    equipBorderFig.getLeftTopY() + 34,
                                    equipLineBorderExch);

                row = 0;
                for (int k = 0; k < measures.size(); k++) {
                    String xfmrKeyStr = ((Vector) xfmrsInfo.get(2)).get(0).toString();
                    String refColId = ((Vector) measures.get(k)).get(2).toString();
                    if("416".equals(refColId)) {
                        xfmrKeyStr = bayId;
                    }
                    y = startY + 25 + 20 + k * 35;
                    System.out.println("量测_xre1" + x + " _yre1 = " + y + "yre1=" + startY);
                    PicRobotMethod.create_Textbox(newDrawPanel, startX,
                                                  y,
                                                  ( (Vector) measures.get(k)).
                                                  get(1).toString(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontName(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontSize(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsBOLD(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsITALIC(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipIsVertical(),
                                                  AutoGenIntervalDefines_jk.
                                                  getEquipFontColor());
                    FigDTextbox money = PicRobotMethod.
                                        create_DTextbox(newDrawPanel, nextX,
                            y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    money.setRecordname(new KeyID(xfmrKeyStr).deriveID(
                            ( (Vector) measures.get(k)).get(0).toString()).
                                        getKeyID());
                    money.setDotLength(2);
                    row = k;
                }
               if(IntervalConfig.isDrawBusMeasureForXfmr){
                   List busMeasureNames = (List)busLineNameMap.get(xfmr3Key);
                   if (busMeasureNames != null) {
                       for (int h = 0; h < busMeasureNames.size(); h++) {
                            row++;
                            y = startY + 25 + 20 + row * 35;
                           PicRobotMethod.create_Textbox(newDrawPanel,
                                   startX, y,
                                   ((Vector)busMeasureNames.get(h)).
                                   get(1).toString(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontName(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontSize(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsBOLD(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsITALIC(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipIsVertical(),
                                   AutoGenIntervalDefines_jk.
                                   getEquipFontColor());
                           FigDTextbox busMoney = PicRobotMethod.
                                   create_DTextbox(newDrawPanel, nextX,
                                   y, "*",
                                   AutoGenIntervalDefines_jk.getEquipFontName(),
                                   AutoGenIntervalDefines_jk.getEquipFontSize(),
                                   AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                   AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                   AutoGenIntervalDefines_jk.getEquipIsVertical());
                           busMoney.setRecordname(new KeyID(((Vector)busMeasureNames.get(h)).get(2).toString()).deriveID(((Vector)busMeasureNames.get(h)).get(0).toString()).getKeyID());
                           busMoney.setDotLength(2);
                        }

                   }
               }

                // The bottom box, like the lower box in the two-entry case, only grows to fit its
                // last row and is never shrunk.
                newRh = y + 35;
                if(newRh > equipBorderFig.getRightLowY()) {
                    equipBorderFig.setRightLowY(newRh);
                    equipBorderFig.adjust();
                }

            }
        }
    }

    /**
     * Draws one measurement block for a single entry. The last figure tagged 量测边界 becomes
     * equipBorderFig. The name and bus key come from queryTransWindInfo, and every measurement row
     * binds to the stored id. The bayId argument is replaced by bayidHashMap's value for the key.
     */
    private void drawEquipForTransWind(DrawPanel newDrawPanel, String key, String bayId) {
    	bayId = bayidHashMap.get(key);
        ArrayList newPicFigs = newDrawPanel.getManager().getAllFigs();
        for (int i = 0; i < newPicFigs.size(); i++) {
            Fig tmpfig = (Fig) newPicFigs.get(i);
            if (tmpfig.getFigsRelationship() != null) {
                Object val = tmpfig.getFigsRelationship().
                             getRelationHash()
                             .get("间隔图模板属性");
                if (val != null && ((String)val).equals("量测边界")) {
                    equipBorderFig = (FigRectangle) tmpfig;
                }
            }
        }
        if (equipBorderFig == null) {
            return;
        }
        // When the YFJD block is enabled and yfjdBorderFig holds a figure, the border's top is set
        // 10 below that figure's bottom. The bottom is set again at the end of this method.
        if(IntervalConfig.isDrawYFJD && yfjdBorderFig != null) {
            equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
        }

        Vector measures = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.queryNameRule_xfmr(bayId);
        Map busLineNameMap = null;
        if(IntervalConfig.isDrawBusMeasureForXfmr){
            busLineNameMap = SQLAction_jk.queryNameRule_xfmx_busLine(newPicFigs);
        }

        // Index 0 of the result is the displayed name and index 2 the key that selects the bus
        // rows from busLineNameMap.
        Vector result = SQLAction_jk.queryTransWindInfo(bayId);
        String name = result.get(0).toString();
        String busId = result.get(2).toString();
       
        if (equipBorderFig == null) {
            return;
        }
        float x = equipBorderFig.getX();
        float y = equipBorderFig.getY();

        System.out.println("量测_x" + x + " _y = " + y);
        SVGExchangeAttribute equipLineBorderExch = new SVGExchangeAttribute();
        equipLineBorderExch.setStokeColor(equipBorderFig.
                                          getOriginalColor());
        equipLineBorderExch.setLineWidth(equipBorderFig.getLineWidth());
        equipLineBorderExch.setLineStyle(equipBorderFig.getLineStyle());
        float startY = equipBorderFig.getLeftTopY();
        // Labels start 10 right of the border edge, and values at the border middle plus 50. For a
        // border at x 100 with width 400, that is 110 and 350.
        float startX = equipBorderFig.getLeftTopX() +
                       10;
        float nextX = equipBorderFig.getLeftTopX() +
                      10 +
                       equipBorderFig.getW()/2 + 40;

        FontMetrics fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                AutoGenIntervalDefines_jk.getEquipFontSize()));
        int measurePartBigBoxWidth = fm.stringWidth(name);
        PicRobotMethod.create_Textbox(newDrawPanel,
                equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - measurePartBigBoxWidth) / 2,
                startY + 10, name,
                AutoGenIntervalDefines_jk.getEquipFontName(),
                AutoGenIntervalDefines_jk.getEquipFontSize(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                AutoGenIntervalDefines_jk.getEquipFontColor());
        PicRobot.create_Line(newDrawPanel,
                            equipBorderFig.getLeftTopX() + 2,
                            equipBorderFig.getLeftTopY() + 34,
                            equipBorderFig.getRightLowX(),
                            equipBorderFig.getLeftTopY() + 34,
                            equipLineBorderExch);

        int row = 0;
        for (int k = 0; k < measures.size(); k++){
            y = startY + 25 + 20 + k * 35;
            PicRobotMethod.create_Textbox(newDrawPanel,startX,
                                          y,
                                          ( (Vector) measures.get(k)).
                                          get(1).toString(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontName(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontColor());
            FigDTextbox money = PicRobotMethod.
                                create_DTextbox(newDrawPanel, nextX,
                    y, "*",
                    AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipIsVertical());
            // Every row binds the stored id with the row's field. No "416" switch is needed here
            // because a single id is used throughout.
            money.setRecordname(new KeyID(bayId).deriveID(
                    ((Vector) measures.get(k)).
                    get(0).toString()).getKeyID());
            money.setDotLength(2);
            row = k;
        }
        Object[] buses = null;
        if(IntervalConfig.isDrawBusMeasureForXfmr){
            List busMeasureNames = (List)busLineNameMap.get(busId);
            if (busMeasureNames != null) {
                for (int h = 0; h < busMeasureNames.size(); h++) {
                    row++;
                    y = startY + 25 + 20 + row * 35;
                    PicRobotMethod.create_Textbox(newDrawPanel,
                            startX, y,
                            ((Vector)busMeasureNames.get(h)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox busMoney = PicRobotMethod.
                            create_DTextbox(newDrawPanel, nextX,
                            y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    busMoney.setRecordname(new KeyID(((Vector)busMeasureNames.get(h)).get(2).toString()).deriveID(((Vector)busMeasureNames.get(h)).get(0).toString()).getKeyID());
                    busMoney.setDotLength(2);
                 }
            }
        }

        // The bottom ends 40 below the last row. When y is still 0 (no rows drawn and getY was 0),
        // the border is given a height of 200 instead.
        if (y == 0) {
            equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
            equipBorderFig.adjust();
        } else {
            equipBorderFig.setRightLowY(y + 40);
            equipBorderFig.adjust();
        }
    }

    /**
     * Reads the vlcolor field of the key from the realtime store and uses it as a packed RGB
     * value, so 255 gives pure blue. A failed read or a null unit leaves 0, which is black. Text
     * that is not an integer throws NumberFormatException, which is not caught here.
     */
    private Color switchColor(String key) {
        int colorVal = 0;
        String cateGory = "local,realtime,scada,null";
        KeyID keyid = new KeyID(key);
        keyid = keyid.deriveID("vlcolor");
        try {
            DataUnit dataUnit = DataClient.RTDBRead(cateGory, keyid);
            if (dataUnit != null) {
                colorVal = Integer.parseInt(dataUnit.toString());
            }
        }
        catch (MidLayerAccessException ex) {
            ex.printStackTrace();
        }
        return new Color(colorVal);
    }

    /**
     * Loads a picture into the shared SyriLia.newBaseFrame, creating the frame on first use. Every
     * Swing step goes through invokeAndWait, so the caller must be off the event thread, and each
     * step finishes before the next begins.
     */
    public static void openIntervalTemplet(final FileInfo fileInfo) {
        if (SyriLia.newBaseFrame == null) {
        	try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
		                SyriLia.newBaseFrame = new BaseFrame(null);
		            }
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
            // The frame is first centred on the current screen, then moved to (-10000, -1000). It
            // is shown but stays out of view while pictures are generated.
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            Dimension windowSize = StartApplication.getCurrentScreenSize();
            Dimension frameSize = SyriLia.newBaseFrame.getSize();

            if (frameSize.height > windowSize.height) {
                frameSize.height = windowSize.height;
            }

            if (frameSize.width > windowSize.width) {
                frameSize.width = windowSize.width;
            }

            SyriLia.newBaseFrame.setLocation( (windowSize.width -
                    frameSize.width) / 2,
                                                   (windowSize.height -
                    frameSize.height) / 2);
            SyriLia.newBaseFrame.setLocation( -10000, -1000);
            try {
            	SwingUtilities.invokeAndWait(new Runnable() {
            		public void run() {
                        SyriLia.newBaseFrame.show();
            		}
            	});
			} catch (Exception e) {
				e.printStackTrace();
			}
        }

        // A picture left from the previous row is closed before the next one is opened, so the
        // frame always holds only the current row's picture.
        if (SyriLia.newBaseFrame.getDrawPanel() != null) {
            try {
            	SwingUtilities.invokeAndWait(new Runnable() {
            		public void run() {
			            SyriLia.newBaseFrame.closeCurrentPicture();
            		}
            	});
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
        try {
        	SwingUtilities.invokeAndWait(new Runnable() {
        		public void run() {
		            // Opens with the file's subset name as the type and "dis" as the display kind.
		            // The frame's own graphics configuration is passed along.
		            SyriLia.newBaseFrame.openPerform(fileInfo,
	                		fileInfo.getSubSetName(),
		                    SyriLia.newBaseFrame.
		                    getGraphicsConfiguration(),
		                    "dis");
        		}
        	});
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * A single text renderer paints columns 2 to 5. Because one instance paints every cell, its
     * colours have to be set again on each call.
     */
    class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor;
        public IntervalCellRender(Color backGroundColor) {
            bColor = backGroundColor;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocus, int row, int col) {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, isFocus,
                                                              row, col);
            // The sign in column 5 decides the colour. Colours are first reset to the table's own,
            // which also replaces the selection colours set by super. Rows with sign "1" are then
            // painted RGB (186, 201, 235) with black text.
            String isGen = table.getValueAt(row, 5).toString();
            if (col != 0) {
                this.setBackground(table.getBackground());
                this.setForeground(table.getForeground());
            }
            if (isGen.equals("1")) {
                this.setBackground(new Color(186, 201, 235));
                this.setForeground(Color.BLACK);
            }
            return c;
        }
    }

    /**
     * Renders column 1 as a centred check box in the same colours as the text renderer. A single
     * instance is reused for every cell, and its state is set on each call.
     */
    class BooleanRenderer extends JCheckBox implements TableCellRenderer {
        Color bColor;
        public BooleanRenderer(Color backGroundColor) {
            bColor = backGroundColor;
            this.setHorizontalAlignment(CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocus, int row, int col) {
            String isGen = table.getValueAt(row, 5).toString();
            this.setBackground(table.getBackground());
            this.setForeground(table.getForeground());
            if (isGen.equals("1")) {
                this.setBackground(new Color(186, 201, 235));
                this.setForeground(Color.BLACK);
            }
            // A null value shows an unchecked box. Any other value must be a Boolean for the cast
            // to succeed.
            this.setSelected( (value == null) ? false :
                             ( (Boolean) value).
                             booleanValue());
            return this;
        }
    }

    class IntervalTableModel extends DefaultTableModel {
        public IntervalTableModel() {
        }

        public IntervalTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        /**
         * Each column's class is read from row 0, so column 1 reports Boolean and column 0 reports
         * TableBean.
         */
        public Class getColumnClass(int col) {
            return getValueAt(0, col).getClass();
        }

        // 已标注为"1"的行以及设备ID、描述、图名列不可编辑
        public boolean isCellEditable(int row, int col) {
            // Column 5 must hold a String for this cast. In rows with sign "0", the check box
            // column and the zero-width columns 0 and 5 stay editable.
            String isGen = (String) getValueAt(row, 5);
            boolean editable;
            if (isGen.equals("1")) {
                editable = false;
            } else {
                editable = true;
            }
            if (col == 2 || col == 3 || col == 4) {
                editable = false;
            }
            return editable;
        }
    }

    public void cancelActionProformed(ActionEvent e) {
        super.cancelActionProformed(e);
    }

 /**
  * Select all: checks column 1 of every row whose sign is "0", leaves rows with sign "1"
  * untouched, then repaints the table.
  */
 public void helpActionProformed(ActionEvent e) {
     for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
         String text = getIntervalTableModel().getValueAt(i, 5).toString();
         if(text.equals("0")) {
             getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
         }
     }
     getIntervalTable().repaint();
 }
 /**
  * Row carrier stored in hidden column 0. The worker thread reads id and key from it to draw and
  * bind the measurements.
  */
 class TableBean {
        long id;//图元ID
        long key;
        String table;
        String picture;
        String sign;
        boolean selected=false;
    }

    /**
     * Searches the user's picture in order and returns the first figure with this id, or null when
     * no figure matches.
     */
    private Fig getRealFig(long id) {
            Fig realFig = null;
            ArrayList realPicFigs = baseFrame.getDrawPanel().getManager().
                                 getLayManager().getAllFigs(false); //得到图面所有图元
        for(int i = 0; i < realPicFigs.size(); i++)  {
            Fig tmpfig = (Fig)realPicFigs.get(i);
            if(tmpfig.getId() == id) {
                realFig = tmpfig;
                break;
            }
        }
        return realFig;
    }


    /**
     * Starts from the figure id as text. If the figure has a database link with at least one
     * record, the key is rebuilt from that first record's table and record ids and the first field
     * of its field list. A record with no fields keeps the figure id.
     */
    public String getKeyValue(long figValue) {
        String keyvalue = figValue+"";

        DBlinkage dbl = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figValue);
        if (dbl!=null) {
          Vector dbrl=dbl.getDBRecordlinkageList();
          if(dbrl.size()>0){
            DBRecordlinkage dbr =(DBRecordlinkage)dbrl.get(0);
            Iterator it=dbr.getDbFieldLinkage().iterator();
            if(it.hasNext()){
              DBfieldlinkage dbf = (DBfieldlinkage)it.next();
              KeyID k_id = new KeyID(dbr.getTableID(),
                                     dbf.getFieldID(),
                                     dbr.getRecordID());
              keyvalue=k_id.getKeyID();
            }
          }
       }
        return keyvalue;
    }

    //压板
    private FigRectangle getYBRect(DrawPanel drawpanel){
        // Scans every figure and keeps the last one tagged 压板边界. The result is stored in
        // ybBorderFig, so when nothing matches, the value from an earlier call is returned, or
        // null if there was none.
        ArrayList figs = drawpanel.getManager().getAllFigs();
        for (int k = 0; k < figs.size(); k++) {
            Fig fig = (Fig) figs.get(k);
            if (fig.getFigsRelationship() != null) {
                Object val = fig.getFigsRelationship().
                             getRelationHash().
                             get("间隔图模板属性");
                if (val != null && val.toString().equals("压板边界")) {
                    ybBorderFig = (FigRectangle) fig;
                }
            }
        }
        return ybBorderFig;
    }
    //特殊框
    private FigRectangle getTSYBRect(DrawPanel drawpanel){
        // Same scan for 特殊边界 into specialBorderFig. The last match wins, and an earlier value
        // stays when nothing matches.
        ArrayList figs = drawpanel.getManager().getAllFigs();
        for (int k = 0; k < figs.size(); k++) {
            Fig fig = (Fig) figs.get(k);
            if (fig.getFigsRelationship() != null) {
                Object val = fig.getFigsRelationship().
                             getRelationHash().
                             get("间隔图模板属性");
                if (val != null && val.toString().equals("特殊边界")) {
                    specialBorderFig = (FigRectangle) fig;
                }
            }
        }
        return specialBorderFig;
    }

    //通信状态
    private FigRectangle getTXZTRect(DrawPanel drawpanel){
        // Same scan for 通信状态 into txztBorderFig. confirmActionProformed passes the result to
        // drawTXZT.
        ArrayList figs = drawpanel.getManager().getAllFigs();
        for (int k = 0; k < figs.size(); k++) {
            Fig fig = (Fig) figs.get(k);
            if (fig.getFigsRelationship() != null) {
                Object val = fig.getFigsRelationship().
                             getRelationHash().
                             get("间隔图模板属性");
                if (val != null && val.toString().equals("通信状态")) {
                    txztBorderFig = (FigRectangle) fig;
                }
            }
        }
        return txztBorderFig;
    }

    //远方就地
    private FigRectangle getYFJDRect(DrawPanel drawpanel){
        // Same scan for 远方就地 into yfjdBorderFig. Besides drawYFJD, the result is later read by the
        // measurement methods that place their border under it.
        ArrayList figs = drawpanel.getManager().getAllFigs();
        for (int k = 0; k < figs.size(); k++) {
            Fig fig = (Fig) figs.get(k);
            if (fig.getFigsRelationship() != null) {
                Object val = fig.getFigsRelationship().
                             getRelationHash().
                             get("间隔图模板属性");
                if (val != null && val.toString().equals("远方就地")) {
                    yfjdBorderFig = (FigRectangle) fig;
                }
            }
        }
        return yfjdBorderFig;
    }

    //量测边界
    private FigRectangle getEquipRect(DrawPanel drawpanel){
        // Same scan for 量测边界 into equipBorderFig. The cast to String expects the tag value to be a
        // String.
        ArrayList figs = drawpanel.getManager().getAllFigs();
        for (int k = 0; k < figs.size(); k++) {
            Fig fig = (Fig) figs.get(k);
            if (fig.getFigsRelationship() != null) {
                Object val = fig.getFigsRelationship().
                             getRelationHash().
                             get("间隔图模板属性");
                if (val != null && ((String) val).equals("量测边界")) {
                    equipBorderFig = (FigRectangle) fig;
                }
            }
        }
        return equipBorderFig;
    }

    // 保护边界
    private FigRectangle getPropntRect(DrawPanel drawpanel){
        // Same scan for 保护边界 into propntBorderFig. The height step and adjustBorderFig then read
        // that field.
        ArrayList figs = drawpanel.getManager().getAllFigs();
        for (int k = 0; k < figs.size(); k++) {
            Fig fig = (Fig) figs.get(k);
            if (fig.getFigsRelationship() != null) {
                Object val = fig.getFigsRelationship().
                             getRelationHash().
                             get("间隔图模板属性");
                if (val != null && val.toString().equals("保护边界")) {
                    propntBorderFig = (FigRectangle) fig;
                }
            }
        }
        return propntBorderFig;
    }

    // 保护边界
    private FigRectangle getPropntRect2(DrawPanel drawpanel){
        // Same scan for 保护边界 as getPropntRect, stored in propntBorderFig2 instead.
        ArrayList figs = drawpanel.getManager().getAllFigs();
        for (int k = 0; k < figs.size(); k++) {
            Fig fig = (Fig) figs.get(k);
            if (fig.getFigsRelationship() != null) {
                Object val = fig.getFigsRelationship().
                             getRelationHash().
                             get("间隔图模板属性");
                if (val != null && val.toString().equals("保护边界")) {
                    propntBorderFig2 = (FigRectangle) fig;
                }
            }
        }
        return propntBorderFig2;
    }

    /**
     * Opens the panel in edit mode inside a UIPlainDialog, with the help button shown as select
     * all and the apply button hidden.
     */
    public static void showEditDialog(BaseFrame baseframe, boolean isXfmrSplit) {
        UIPlainDialog dlg = new UIPlainDialog(baseframe, true);
        dlg.addUIPlainDialogContent(new NewXfmr_EditGenInterval(baseframe,
                EDIT_MODE, isXfmrSplit));
        dlg.setHelpButtonVisible(true);
        dlg.setApplyButtonVisible(false);
        dlg.setVisible(true);
    }

    // 删除模板上的图元，保留各边界框、图例以及间隔图边界和量测框内的图元
    private void delefig() {
        // Prepares the opened template for one row. Labelled blocks, legend figures and the
        // measurement boxes are kept, along with everything inside the interval border and, when
        // measures are not redrawn, inside the measurement boxes. All other figures are removed.
        ArrayList drawFigs = SyriLia.newBaseFrame.getDrawPanel().
                                   getManager().getAllFigs();
        ArrayList excludeFigs = new ArrayList(); //不需要给删除的图元。
        ArrayList waitForRemovedFigs = new ArrayList();
        // ArFig must be found in the template. The containment pass below reads its corners
        // without a null check.
        FigRectangle ArFig = null;
        Object unused = null;
        for (int i = 0; i < drawFigs.size(); i++) {
            Fig fig = (Fig) drawFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object valP = fig.getFigsRelationship().
                              getRelationHash().
                              get("间隔图模板属性");
                // The first pass keeps every 保护边界 figure, so the protection block survives
                // whatever the later passes decide.
                if (valP != null && valP.toString().equals("保护边界")) {
                    excludeFigs.add(fig);
                }
            }
        }
        for (int i = 0; i < drawFigs.size(); i++) {
            Fig fig = (Fig) drawFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object graphicVal = fig.getFigsRelationship().
                                    getRelationHash().
                                    get(
                        "间隔图模板属性");
                // The labelled block borders are kept. ArFig takes the last 间隔图边界 found, and
                // rectanglejgtY takes its top. The 特殊边界 rectangle also has its bottom fixed at y
                // 140.
                if (graphicVal != null && graphicVal.toString().equals("压板边界")) {
                    FigRectangle border = (FigRectangle)fig;
                    excludeFigs.add(fig);
                } else if (graphicVal != null &&
                           graphicVal.toString().equals("通信状态")) {
                    FigRectangle border = (FigRectangle)fig;
                    excludeFigs.add(fig);
                } else if (graphicVal != null &&
                           graphicVal.toString().equals("远方就地")) {
                    FigRectangle border = (FigRectangle)fig;
                    excludeFigs.add(fig);
                } else if (graphicVal != null &&
                           graphicVal.toString().equals("间隔图边界")) {
                    ArFig = (FigRectangle) fig;
                    rectanglejgtY = ArFig.getLeftTopY();
                    excludeFigs.add(fig);
                } else if (graphicVal != null &&
                        graphicVal.toString().equals("特殊边界")) {
                 FigRectangle border = (FigRectangle)fig;
                 border.setRightLowY(140);
                 border.adjust();
                 excludeFigs.add((fig));
                }

                Object vals = fig.getFigsRelationship().getRelationHash().get(
                    "图例属性");
                // The legend figures tagged 光敏点, 间隔图二 or 返回主站 are kept as well.
                if (vals != null && (vals.toString().equals("光敏点")
                        || vals.toString().equals("间隔图二")
                        || vals.toString().equals("返回主站"))) {
                    excludeFigs.add(fig);
                }
            }
        }
        for(int i = 0; i < drawFigs.size(); i++) {
            Fig fig = (Fig)drawFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object graphicVal = fig.getFigsRelationship().
                        getRelationHash().
                        get(
                        "间隔图模板属性");
                // When measures are not redrawn, all three measurement boxes are recorded and
                // kept, and their contents are collected below. When they are redrawn, the first
                // figure with any of the three tags becomes equipBorderFig and the scan stops. The
                // other boxes and all box contents are then removed.
                if (!IntervalConfig.isReDrawMeasure) {
                    if (graphicVal != null &&
                               graphicVal.toString().equals("量测边界2")) {
                        equipBorderFig2 = (FigRectangle)fig;
                        excludeFigs.add(fig);
                    } else if (graphicVal != null &&
                                       graphicVal.toString().equals("量测边界1")) {
                        equipBorderFig1 = (FigRectangle)fig;
                        excludeFigs.add(fig);
                    } else if (graphicVal != null &&
                                   graphicVal.toString().equals("量测边界")) {
                        equipBorderFig = (FigRectangle)fig;
                        excludeFigs.add(fig);
                    }
                } else {
                    if (graphicVal != null &&
                        graphicVal.toString().equals("量测边界2")) {
                        equipBorderFig = (FigRectangle)fig;
                        excludeFigs.add(fig);
                        break;
                    } else if (graphicVal != null &&
                        graphicVal.toString().equals("量测边界1")) {
                        equipBorderFig = (FigRectangle)fig;
                        excludeFigs.add(fig);
                        break;
                    } else if (graphicVal != null &&
                        graphicVal.toString().equals("量测边界")) {
                        equipBorderFig = (FigRectangle)fig;
                        excludeFigs.add(fig);
                        break;
                    }

                }
            }
        }
        // 收集位于间隔图边界和各量测框内部的图元
        for (int i = 0; i < drawFigs.size(); i++) {
            // Containment uses the figure centre with strict comparisons, so a centre lying
            // exactly on an edge counts as outside. The measurement box tests read equipBorderFig,
            // equipBorderFig1 and equipBorderFig2 as found above, and skip any box that is unset.
            Fig fig = (Fig)drawFigs.get(i);
            if (fig.getCenterX() > ArFig.getLeftTopX() && fig.getCenterY() > ArFig.getLeftTopY()
                && fig.getCenterX() < ArFig.getRightLowX() &&
                fig.getCenterY() < ArFig.getRightLowY()) {
                if (fig.getFigsRelationship() != null) {
                    Object graphicVal = fig.getFigsRelationship().getRelationHash()
                                        .get("间隔图模板属性");
                    // The interval border itself is skipped here but has already been kept through
                    // excludeFigs. A figure without relationship data is always collected when its
                    // centre is inside.
                    if (graphicVal == null || !graphicVal.toString().equals("间隔图边界")) {
                        txfigs.add(fig);
                    }
                } else {
                    txfigs.add(fig);
                }
            }
            if (!IntervalConfig.isReDrawMeasure) {
                if (equipBorderFig != null && fig.getCenterX() > equipBorderFig.getLeftTopX() && fig.getCenterY() > equipBorderFig.getLeftTopY()
                    && fig.getCenterX() < equipBorderFig.getRightLowX() &&
                    fig.getCenterY() < equipBorderFig.getRightLowY()) {
                    if (fig.getFigsRelationship() != null) {
                        Object graphicVal = fig.getFigsRelationship().getRelationHash()
                                            .get("间隔图模板属性");
                        if (graphicVal == null || !graphicVal.toString().equals("量测边界")) {
                            txfigs.add(fig);
                        }
                    } else {
                        txfigs.add(fig);
                    }
                }
                if (equipBorderFig1 != null && fig.getCenterX() > equipBorderFig1.getLeftTopX() && fig.getCenterY() > equipBorderFig1.getLeftTopY()
                    && fig.getCenterX() < equipBorderFig1.getRightLowX() &&
                    fig.getCenterY() < equipBorderFig1.getRightLowY()) {
                    if (fig.getFigsRelationship() != null) {
                        Object graphicVal = fig.getFigsRelationship().getRelationHash()
                                            .get("间隔图模板属性");
                        if (graphicVal == null || !graphicVal.toString().equals("量测边界1")) {
                            txfigs.add(fig);
                        }
                    } else {
                        txfigs.add(fig);
                    }
                }
                if (equipBorderFig2 != null && fig.getCenterX() > equipBorderFig2.getLeftTopX() && fig.getCenterY() > equipBorderFig2.getLeftTopY()
                    && fig.getCenterX() < equipBorderFig2.getRightLowX() &&
                    fig.getCenterY() < equipBorderFig2.getRightLowY()) {
                    if (fig.getFigsRelationship() != null) {
                        Object graphicVal = fig.getFigsRelationship().getRelationHash()
                                            .get("间隔图模板属性");
                        if (graphicVal == null || !graphicVal.toString().equals("量测边界2")) {
                            txfigs.add(fig);
                        }
                    } else {
                        txfigs.add(fig);
                    }
                }
            }
        }
        // A figure is removed only when it is in neither list, so a figure kept by either rule
        // survives.
        for (int i = 0; i < drawFigs.size(); i++) {
            Fig fig = (Fig) drawFigs.get(i);
            if (!excludeFigs.contains(fig) && !txfigs.contains(fig)) {
                waitForRemovedFigs.add(fig);
            }
        }
        // Removal marks the figures as gone through processDeleteKeyPressed before the redraw. The
        // printed count is the size of the list before FigBay expansion.
        this.processDeleteKeyPressed(waitForRemovedFigs);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(waitForRemovedFigs.size());
    }

    /**
     * Keeps only 保护边界 figures and the 光敏点, 返回主站 and 间隔图一 legend figures on SyriLia.newBaseFrame,
     * and removes everything else the same way delefig does.
     */
    private void deleAllPropnt() {
        ArrayList drawFigs = SyriLia.newBaseFrame.getDrawPanel().
                             getManager().getAllFigs();
        ArrayList excludeFigs = new ArrayList(); //不需要给删除的图元。
        ArrayList waitForRemovedFigs = new ArrayList();
        for (int i = 0; i < drawFigs.size(); i++) {
            Fig fig = (Fig) drawFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object graphicVal = fig.getFigsRelationship().
                                    getRelationHash().
                                    get(
                        "间隔图模板属性");
                if (graphicVal != null && graphicVal.toString().equals("保护边界")) {
                    excludeFigs.add(fig);
                }
                Object vals = fig.getFigsRelationship().getRelationHash().get("图例属性");
                if (vals != null && (vals.toString().equals("光敏点")
                        || vals.toString().equals("返回主站")
                        || vals.toString().equals("间隔图一"))) {
                    excludeFigs.add(fig);
                }
            }
        }
        for (int i = 0; i < drawFigs.size(); i++) {
            Fig fig = (Fig) drawFigs.get(i);
            if (!excludeFigs.contains(fig)) {
                waitForRemovedFigs.add(fig);
            }
        }
        this.processDeleteKeyPressed(waitForRemovedFigs);
        SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
        SyriLia.newBaseFrame.getDrawPanel().repaint();
        System.out.println(waitForRemovedFigs.size());
    }

     /**
      * Expands each FigBay into its members followed by the group itself, then marks every figure
      * as gone. Connectors and connect points use setExistFlagWhenOpen, and everything else uses
      * setExistFlag. figs is rebound to the expanded list, so the final clear empties that list
      * and the caller's list keeps its entries.
      */
     protected void processDeleteKeyPressed(ArrayList figs) {
       ArrayList allfigs = new ArrayList();
       Iterator iter = figs.iterator();
       while (iter.hasNext()) {
         Fig fig = (Fig) iter.next();
         if (fig instanceof FigBay) {
           allfigs.addAll( ((FigBay) fig).getBayFigs());
         }
         allfigs.add(fig);
       }
       figs = allfigs;
       Iterator it = figs.iterator();
       while (it.hasNext()) {

         Fig fig = (Fig) it.next();

         // When the current mode is GroupSelectMode, every non-null figure in its HisDBLink grid
         // is also marked gone. This repeats once for each removed figure.
         Mode currMode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
         if (currMode instanceof GroupSelectMode){
           HisDBLink dblkEntry = ((GroupSelectMode) currMode).getHisDBLink();
           for (int row = 0; row < dblkEntry.getRow(); row++) {
             for (int col = 0; col < dblkEntry.getCol(); col++) {
               Fig dblkCompoFig = (Fig) dblkEntry.getFig(row, col);
               if (dblkCompoFig != null) {
                 dblkCompoFig.setExistFlag(false);
               }
             }
           }
         }

         if (fig instanceof Connector) {
           ( (Connector) fig).setExistFlagWhenOpen(false);
         }
         else if(fig instanceof FigConnectPoint){
           ( (FigConnectPoint) fig).setExistFlagWhenOpen(false);
         }
         else {
           fig.setExistFlag(false);
         }
         // The informer is told "exist". java.util.Observable only delivers notifyObservers after
         // setChanged, so whether observers hear it depends on the informer's state.
         Observable o = fig.getInformer();
         if (o != null) {
           o.notifyObservers("exist");
         }
       }
       figs.clear();
   }

   public boolean isXmfrSplit() {
       return isXmfrSplit;
   }

   public void setXmfrSplit(boolean isXmfrSplit) {
       this.isXmfrSplit = isXmfrSplit;
   }

       // 以表格形式在量测边界框中添加量测：左侧为量测名称列，右侧每个绕组一列
       private void drawEquipByTable(DrawPanel newDrawPanel, String key, String bayId) {
    	    // Draws the measurements as a table inside the border: a title strip, a name column on
    	    // the left and one value column per entry. The bayId argument is replaced by
    	    // bayidHashMap's value for the key, and the last figure tagged 量测边界 becomes
    	    // equipBorderFig. Entry counts other than two or three draw nothing.
    	    bayId = bayidHashMap.get(key);
    	    ArrayList newPicFigs = newDrawPanel.getManager().getAllFigs();
    	    for (int i = 0; i < newPicFigs.size(); i++) {
    	        Fig tmpfig = (Fig) newPicFigs.get(i);
    	        if (tmpfig.getFigsRelationship() != null) {
    	            Object val = tmpfig.getFigsRelationship().
    	                         getRelationHash()
    	                         .get("间隔图模板属性");
    	            if (val != null && ((String)val).equals("量测边界")) {
    	                equipBorderFig = (FigRectangle) tmpfig;
    	            }
    	        }
    	    }
    	    if (equipBorderFig == null) {
    	        return;
    	    }
    	    // When the YFJD block is enabled and yfjdBorderFig holds a figure, the border's top
    	    // moves 10 below that figure's bottom, before the outline is captured.
    	    if(IntervalConfig.isDrawYFJD && yfjdBorderFig != null) {
    	        equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
    	    }
    	    // The border's outline is captured before equipBorderFig is reshaped. The title strip
    	    // and the new columns are all cut from these saved corners.
    	    float leftTopX = equipBorderFig.getLeftTopX();
    	    float leftTopY = equipBorderFig.getLeftTopY();
    	    float rightDownX = equipBorderFig.getRightLowX();
    	    float rightDownY = equipBorderFig.getRightLowY();

    	    Vector measuresInfo = syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk.queryNameRule_xfmr(bayId);
    	    Map busMeasureNameMap = null;
    	    if(IntervalConfig.isDrawBusMeasureForXfmr){
    	        busMeasureNameMap = SQLAction_jk.queryNameRule_xfmx_busLine(newPicFigs);
    	    }
    	    Vector xfmrsInfo = SQLAction_jk.queryXfmrsById(bayId);
    	    equipBorderFig.getRightLowX();
    	    if (xfmrsInfo != null) {
    	        if (xfmrsInfo.size() == 2) {
    	            // Two entries split the width into thirds: names, first entry, second entry.
    	            // For a border from x 100 with width 600, the columns run 100 to 300, 300 to
    	            // 500 and 500 to 700.
    	            float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
    	            String title = "量测信息";
    	            FontMetrics fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
    	                    AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
    	                    AutoGenIntervalDefines_jk.getEquipFontSize()));
    	            int titleWidth = fm.stringWidth(title);
    	            // The title strip spans the full width and is the font height plus 20 tall.
    	            // The centred "量测信息" text sits 10 below its top.
    	            equipBorderFig_title = PicRobotMethod.create_Rectangle(newDrawPanel, leftTopX, leftTopY, rightDownX,
    	                    leftTopY + fm.getHeight() + 20);
    	            equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
    	            equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());
    	            PicRobotMethod.create_Textbox(newDrawPanel,
    	                    equipBorderFig_title.getLeftTopX() + (equipBorderFig_title.getW() - titleWidth) / 2,
    	                    equipBorderFig.getLeftTopY() + 10, title,
    	                    AutoGenIntervalDefines_jk.getEquipFontName(),
    	                    AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                    AutoGenIntervalDefines_jk.getEquipFontColor());
    	            // The name column starts under the title strip and reaches the original
    	            // bottom. It is tagged 量测标题框边界.
    	            equipBorderFig_describe = PicRobotMethod.create_Rectangle(newDrawPanel, leftTopX,
    	                    equipBorderFig_title.getRightLowY(), leftTopX + width / 3, rightDownY);
    	            equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
    	            equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());
    	            FigsRelationship relate = new FigsRelationship();
    	            equipBorderFig_describe.setFigsRelationship(relate);
    	            Hashtable htRelationship = new Hashtable();
    	            htRelationship.put("间隔图模板属性", "量测标题框边界");
    	            equipBorderFig_describe.getFigsRelationship().setRelationHash(htRelationship);
    	            equipBorderFig_describe.redraw();
    	            // equipBorderFig is reused as the first value column, moved to sit right of
    	            // the name column and under the title strip.
    	            equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX());
    	            equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
    	            equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX() + width / 3);
    	            equipBorderFig.adjust();
    	            equipBorderFig1 = PicRobotMethod.create_Rectangle(newDrawPanel, equipBorderFig.getRightLowX(),
    	                    equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX() + width / 3,
    	                    equipBorderFig.getRightLowY());
    	            equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
    	            equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
    	            Hashtable htRelationship1 = new Hashtable();
    	            FigsRelationship relate1 = new FigsRelationship();
    	            equipBorderFig1.setFigsRelationship(relate1);
    	            htRelationship1.put("间隔图模板属性", "量测边界1");
    	            equipBorderFig1.getFigsRelationship().setRelationHash(htRelationship1);
    	            equipBorderFig1.redraw();
    	            String name1 = ((Vector) xfmrsInfo.get(0)).get(1).toString();
    	            int index = name1.lastIndexOf('.');
    	            if (index != -1) {
    	                name1 = new StringBuffer(name1.substring(index + 1)).toString();
    	            }
    	            String name2 = ((Vector) xfmrsInfo.get(1)).get(1).toString();
    	            int index1 = name2.lastIndexOf('.');
    	            if (index1 != -1) {
    	                name2 = new StringBuffer(name2.substring(index1 + 1)).toString();
    	            }
    	            String xfmr1Key = ((Vector) xfmrsInfo.get(0)).get(3).toString();
    	            String xfmr2Key = ((Vector) xfmrsInfo.get(1)).get(3).toString();
    	            if (equipBorderFig == null) {
    	                return;
    	            }
    	            float x = equipBorderFig.getX();
    	            float y = equipBorderFig.getY();
    	            System.out.println("量测_x" + x + " _y = " + y);
    	            SVGExchangeAttribute equipLineBorderExch = new SVGExchangeAttribute();
    	            equipLineBorderExch.setStokeColor(equipBorderFig.getOriginalColor());
    	            equipLineBorderExch.setLineWidth(equipBorderFig.getLineWidth());
    	            equipLineBorderExch.setLineStyle(equipBorderFig.getLineStyle());
    	            float startY = equipBorderFig.getLeftTopY();
    	            float startX = equipBorderFig.getLeftTopX() + 10;
    	            // Value boxes sit at the column middle plus 50. For the 300 to 500 column in
    	            // the example, that is x 450.
    	            float nextX = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 + 40;
    	            FontMetrics fm1 = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
    	                    AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
    	                    AutoGenIntervalDefines_jk.getEquipFontSize()));
    	            int nameWidth = fm1.stringWidth(name1);
    	            PicRobotMethod.create_Textbox(newDrawPanel,
    	                    equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - nameWidth) / 2, startY + 10, name1,
    	                    AutoGenIntervalDefines_jk.getEquipFontName(),
    	                    AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                    AutoGenIntervalDefines_jk.getEquipFontColor());
    	            // The header rule under the entry names runs from the name column's left edge
    	            // to the right edge of equipBorderFig. equipBorderFig1 draws its own rule
    	            // below.
    	            PicRobot.create_Line(newDrawPanel, equipBorderFig_describe.getLeftTopX() + 2,
    	                    equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(),
    	                    equipBorderFig.getLeftTopY() + 34, equipLineBorderExch);
    	            equipBorderFig_describe.getY();
    	            // 名称列
    	            for (int k = 0; k < measuresInfo.size(); k++) {
    	                // Name rows use the name column's top, which equals the value columns'
    	                // top. Row k at startY + 45 + 35k therefore lines up with the value box of
    	                // the same index.
    	                float rowY = equipBorderFig_describe.getY() + 25 + 20 + k * 35;
    	                PicRobotMethod.create_Textbox(newDrawPanel, equipBorderFig_describe.getLeftTopX() + 10, rowY,
    	                        ((Vector) measuresInfo.get(k)).get(1).toString(),
    	                        AutoGenIntervalDefines_jk.getEquipFontName(),
    	                        AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                        AutoGenIntervalDefines_jk.getEquipFontColor());
    	                // A separating line is drawn 34 below each name row except the last. Each
    	                // line spans the full saved width, across all columns.
    	                if (k < measuresInfo.size() - 1) {
    	                    PicRobot.create_Line(newDrawPanel, equipBorderFig_describe.getLeftTopX(), rowY + 34,
    	                            equipBorderFig_describe.getLeftTopX() + width, rowY + 34, equipLineBorderExch);
    	                }
    	            }
    	            int row = 0;
    	            for (int k = 0; k < measuresInfo.size(); k++) {
    	                String xfmrKeyStr = ((Vector) xfmrsInfo.get(0)).get(0).toString();
    	                // Rows whose table id is "416" bind to the stored id rather than the
    	                // entry's key, as in drawEquip.
    	                if ("416".equals(((Vector) measuresInfo.get(k)).get(2).toString())) {
    	                    xfmrKeyStr = bayId;
    	                }
    	                y = startY + 25 + 20 + k * 35;
    	                FigDTextbox money = PicRobotMethod.create_DTextbox(newDrawPanel, nextX, y, "*",
    	                        AutoGenIntervalDefines_jk.getEquipFontName(),
    	                        AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                        AutoGenIntervalDefines_jk.getEquipIsVertical());
    	                money.setRecordname(new KeyID(xfmrKeyStr).deriveID(((Vector) measuresInfo.get(k)).get(0).toString())
    	                        .getKeyID());
    	                money.setDotLength(2);
    	                row = k;
    	            }
    	            Object[] buses = null;
    	            if (IntervalConfig.isDrawBusMeasureForXfmr) {
    	                List busMeasureNames = (List) busMeasureNameMap.get(xfmr1Key);
    	                if (busMeasureNames != null) {
    	                    for (int h = 0; h < busMeasureNames.size(); h++) {
    	                        row++;
    	                        y = startY + 25 + 20 + row * 35;
    	                        // Bus rows go into the entry's own column at startX, below its
    	                        // regular value boxes, because the shared name column holds only
    	                        // the regular labels.
    	                        PicRobotMethod.create_Textbox(newDrawPanel, startX, y,
    	                                ((Vector) busMeasureNames.get(h)).get(1).toString(),
    	                                AutoGenIntervalDefines_jk.getEquipFontName(),
    	                                AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                                AutoGenIntervalDefines_jk.getEquipFontColor());
    	                        FigDTextbox busMoney = PicRobotMethod.create_DTextbox(newDrawPanel, nextX, y, "*",
    	                                AutoGenIntervalDefines_jk.getEquipFontName(),
    	                                AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                                AutoGenIntervalDefines_jk.getEquipIsVertical());
    	                        busMoney.setRecordname(new KeyID(((Vector) busMeasureNames.get(h)).get(2).toString())
    	                                .deriveID(((Vector) busMeasureNames.get(h)).get(0).toString()).getKeyID());
    	                        busMoney.setDotLength(2);
    	                    }
    	                }
    	            }
    	            equipBorderFig1.getLeftTopY();
    	            float startX1 = equipBorderFig1.getLeftTopX() + 10;
    	            float nextX1 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2 + 40;
    	            // The second column reuses the first column's start y, so its rows line up
    	            // with the name column.
    	            float startY1 = startY;
    	            float y2 = equipBorderFig1.getY();
    	            int row1 = 0;
    	            int nameWidth1 = fm1.stringWidth(name2);
    	            PicRobotMethod.create_Textbox(newDrawPanel,
    	                    equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - nameWidth1) / 2, startY1 + 10, name2,
    	                    AutoGenIntervalDefines_jk.getEquipFontName(),
    	                    AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                    AutoGenIntervalDefines_jk.getEquipFontColor());
    	            PicRobot.create_Line(newDrawPanel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
    	                    equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, equipLineBorderExch);
    	            for (int k = 0; k < measuresInfo.size(); k++) {
    	                String xfmrKeyStr = ((Vector) xfmrsInfo.get(1)).get(0).toString();
    	                if ("416".equals(((Vector) measuresInfo.get(k)).get(2).toString())) {
    	                    xfmrKeyStr = bayId;
    	                }
    	                y2 = startY1 + 25 + 20 + k * 35;
    	                FigDTextbox money = PicRobotMethod.create_DTextbox(newDrawPanel, nextX1, y2, "*",
    	                        AutoGenIntervalDefines_jk.getEquipFontName(),
    	                        AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                        AutoGenIntervalDefines_jk.getEquipIsVertical());
    	                money.setRecordname(new KeyID(xfmrKeyStr).deriveID(((Vector) measuresInfo.get(k)).get(0).toString())
    	                        .getKeyID());
    	                money.setDotLength(2);
    	                row1 = k;
    	            }
    	            if (IntervalConfig.isDrawBusMeasureForXfmr) {
    	                List busMeasureNames = (List) busMeasureNameMap.get(xfmr2Key);
    	                if (busMeasureNames != null) {
    	                    for (int h = 0; h < busMeasureNames.size(); h++) {
    	                        row1++;
    	                        y2 = startY1 + 25 + 20 + row1 * 35;
    	                        PicRobotMethod.create_Textbox(newDrawPanel, startX1, y2,
    	                                ((Vector) busMeasureNames.get(h)).get(1).toString(),
    	                                AutoGenIntervalDefines_jk.getEquipFontName(),
    	                                AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                                AutoGenIntervalDefines_jk.getEquipFontColor());
    	                        FigDTextbox busMoney = PicRobotMethod.create_DTextbox(newDrawPanel, nextX1, y2, "*",
    	                                AutoGenIntervalDefines_jk.getEquipFontName(),
    	                                AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                                AutoGenIntervalDefines_jk.getEquipIsVertical());
    	                        busMoney.setRecordname(new KeyID(((Vector) busMeasureNames.get(h)).get(2).toString())
    	                                .deriveID(((Vector) busMeasureNames.get(h)).get(0).toString()).getKeyID());
    	                        busMoney.setDotLength(2);
    	                    }
    	                }
    	            }
    	            // Each column ends 40 below its last row. A column where nothing moved y off 0
    	            // gets a height of 200 instead.
    	            if (y == 0) {
    	                equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
    	                equipBorderFig.adjust();
    	            } else {
    	                equipBorderFig.setRightLowY(y + 40);
    	                equipBorderFig.adjust();
    	            }
    	            if (y2 == 0) {
    	                equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
    	                equipBorderFig1.adjust();
    	            } else {
    	                equipBorderFig1.setRightLowY(y2 + 40);
    	                equipBorderFig1.adjust();
    	            }
    	            // 各列底边对齐
    	            if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
    	                // Both value columns take the lower of the two bottoms, so the table ends
    	                // on one line.
    	                equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
    	                equipBorderFig1.adjust();
    	            } else {
    	                equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
    	                equipBorderFig.adjust();
    	            }
    	            // The name column is stretched to the shared bottom so all three columns close
    	            // together.
    	            equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
    	            equipBorderFig_describe.adjust();
    	        } else if (xfmrsInfo.size() == 3) {
    	            // Three entries split the width into quarters: names, then one column per
    	            // entry. For a border from x 0 with width 800, the columns run 0 to 200, 200
    	            // to 400, 400 to 600 and 600 to 800.
    	            float width = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
    	            String title = "量测信息";
    	            FontMetrics fm = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
    	                    AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
    	                    AutoGenIntervalDefines_jk.getEquipFontSize()));
    	            int titleWidth = fm.stringWidth(title);
    	            equipBorderFig_title = PicRobotMethod.create_Rectangle(newDrawPanel, leftTopX, leftTopY, rightDownX,
    	                    leftTopY + fm.getHeight() + 20);
    	            equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
    	            equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());
    	            PicRobotMethod.create_Textbox(newDrawPanel,
    	                    equipBorderFig_title.getLeftTopX() + (equipBorderFig_title.getW() - titleWidth) / 2,
    	                    equipBorderFig.getLeftTopY() + 10, title,
    	                    AutoGenIntervalDefines_jk.getEquipFontName(),
    	                    AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                    AutoGenIntervalDefines_jk.getEquipFontColor());
    	            equipBorderFig_describe = PicRobotMethod.create_Rectangle(newDrawPanel, leftTopX,
    	                    equipBorderFig_title.getRightLowY(), leftTopX + width / 4, rightDownY);
    	            equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
    	            equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());
    	            FigsRelationship relate = new FigsRelationship();
    	            equipBorderFig_describe.setFigsRelationship(relate);
    	            Hashtable htRelationship = new Hashtable();
    	            htRelationship.put("间隔图模板属性", "量测标题框边界");
    	            equipBorderFig_describe.getFigsRelationship().setRelationHash(htRelationship);
    	            equipBorderFig_describe.redraw();
    	            equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX());
    	            equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
    	            equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX() + width / 4);
    	            equipBorderFig.adjust();
    	            equipBorderFig1 = PicRobotMethod.create_Rectangle(newDrawPanel, equipBorderFig.getRightLowX(),
    	                    equipBorderFig_title.getRightLowY(), equipBorderFig.getRightLowX() + width / 4, rightDownY);
    	            equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
    	            equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
    	            FigsRelationship relate1 = new FigsRelationship();
    	            equipBorderFig1.setFigsRelationship(relate1);
    	            Hashtable htRelationship1 = new Hashtable();
    	            htRelationship1.put("间隔图模板属性", "量测边界1");
    	            equipBorderFig1.getFigsRelationship().setRelationHash(htRelationship1);
    	            equipBorderFig1.redraw();
    	            // The last column reaches the saved right edge, so any rounding from the
    	            // quarter widths ends up in this column.
    	            equipBorderFig2 = PicRobotMethod.create_Rectangle(newDrawPanel, equipBorderFig1.getRightLowX(),
    	                    equipBorderFig_title.getRightLowY(), rightDownX, rightDownY);
    	            equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
    	            equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
    	            FigsRelationship relate2 = new FigsRelationship();
    	            equipBorderFig2.setFigsRelationship(relate2);
    	            Hashtable htRelationship2 = new Hashtable();
    	            htRelationship2.put("间隔图模板属性", "量测边界2");
    	            equipBorderFig2.getFigsRelationship().setRelationHash(htRelationship2);
    	            equipBorderFig2.redraw();
    	            String name1 = ((Vector) xfmrsInfo.get(0)).get(1).toString();
    	            int index = name1.lastIndexOf('.');
    	            if (index != -1) {
    	                name1 = new StringBuffer(name1.substring(index + 1)).toString();
    	            }
    	            String name2 = ((Vector) xfmrsInfo.get(1)).get(1).toString();
    	            int index1 = name2.lastIndexOf('.');
    	            if (index1 != -1) {
    	                name2 = new StringBuffer(name2.substring(index1 + 1)).toString();
    	            }
    	            String name3 = ((Vector) xfmrsInfo.get(2)).get(1).toString();
    	            int index2 = name3.lastIndexOf('.');
    	            if (index2 != -1) {
    	                name3 = new StringBuffer(name3.substring(index2 + 1)).toString();
    	            }
    	            String xfmr1Key = ((Vector) xfmrsInfo.get(0)).get(3).toString();
    	            String xfmr2Key = ((Vector) xfmrsInfo.get(1)).get(3).toString();
    	            String xfmr3Key = ((Vector) xfmrsInfo.get(2)).get(3).toString();
    	            if (equipBorderFig == null) {
    	                return;
    	            }
    	            float x = equipBorderFig.getX();
    	            float y = equipBorderFig.getY();
    	            System.out.println("量测_x" + x + " _y = " + y);
    	            SVGExchangeAttribute equipLineBorderExch = new SVGExchangeAttribute();
    	            equipLineBorderExch.setStokeColor(equipBorderFig.getOriginalColor());
    	            equipLineBorderExch.setLineWidth(equipBorderFig.getLineWidth());
    	            equipLineBorderExch.setLineStyle(equipBorderFig.getLineStyle());
    	            float startY = equipBorderFig.getLeftTopY();
    	            float startX = equipBorderFig.getLeftTopX() + 10;
    	            float nextX = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2 + 40;
    	            FontMetrics fm1 = newDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
    	                    AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
    	                    AutoGenIntervalDefines_jk.getEquipFontSize()));
    	            int nameWidth = fm1.stringWidth(name1);
    	            PicRobotMethod.create_Textbox(newDrawPanel,
    	                    equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - nameWidth) / 2, startY + 10, name1,
    	                    AutoGenIntervalDefines_jk.getEquipFontName(),
    	                    AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                    AutoGenIntervalDefines_jk.getEquipFontColor());
    	            // In this layout the header rule spans the full saved width from the name
    	            // column's edge.
    	            PicRobot.create_Line(newDrawPanel, equipBorderFig_describe.getLeftTopX() + 2,
    	                    equipBorderFig.getLeftTopY() + 34, equipBorderFig_describe.getLeftTopX() + width,
    	                    equipBorderFig.getLeftTopY() + 34, equipLineBorderExch);
    	            int row = 0;
    	            equipBorderFig_describe.getY();
    	            // 名称列
    	            for (int k = 0; k < measuresInfo.size(); k++) {
    	                float rowY = equipBorderFig_describe.getY() + 25 + 20 + k * 35;
    	                PicRobotMethod.create_Textbox(newDrawPanel, equipBorderFig_describe.getLeftTopX() + 10, rowY,
    	                        ((Vector) measuresInfo.get(k)).get(1).toString(),
    	                        AutoGenIntervalDefines_jk.getEquipFontName(),
    	                        AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                        AutoGenIntervalDefines_jk.getEquipFontColor());
    	                if (k < measuresInfo.size() - 1) {
    	                    PicRobot.create_Line(newDrawPanel, equipBorderFig_describe.getLeftTopX(), rowY + 34,
    	                            equipBorderFig_describe.getLeftTopX() + width, rowY + 34, equipLineBorderExch);
    	                }
    	            }
    	            for (int k = 0; k < measuresInfo.size(); k++) {
    	                String xfmrKeyStr = ((Vector) xfmrsInfo.get(0)).get(0).toString();
    	                if ("416".equals(((Vector) measuresInfo.get(k)).get(2).toString())) {
    	                    xfmrKeyStr = bayId;
    	                }
    	                y = startY + 25 + 20 + k * 35;
    	                FigDTextbox money = PicRobotMethod.create_DTextbox(newDrawPanel, nextX, y, "*",
    	                        AutoGenIntervalDefines_jk.getEquipFontName(),
    	                        AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                        AutoGenIntervalDefines_jk.getEquipIsVertical());
    	                money.setRecordname(new KeyID(xfmrKeyStr).deriveID(((Vector) measuresInfo.get(k)).get(0).toString())
    	                        .getKeyID());
    	                money.setDotLength(2);
    	                row = k;
    	            }
    	            Object[] buses = null;
    	            if (IntervalConfig.isDrawBusMeasureForXfmr) {
    	                List busMeasureNames = (List) busMeasureNameMap.get(xfmr1Key);
    	                if (busMeasureNames != null) {
    	                    for (int h = 0; h < busMeasureNames.size(); h++) {
    	                        row++;
    	                        y = startY + 25 + 20 + row * 35;
    	                        PicRobotMethod.create_Textbox(newDrawPanel, startX, y,
    	                                ((Vector) busMeasureNames.get(h)).get(1).toString(),
    	                                AutoGenIntervalDefines_jk.getEquipFontName(),
    	                                AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                                AutoGenIntervalDefines_jk.getEquipFontColor());
    	                        FigDTextbox busMoney = PicRobotMethod.create_DTextbox(newDrawPanel, nextX, y, "*",
    	                                AutoGenIntervalDefines_jk.getEquipFontName(),
    	                                AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                                AutoGenIntervalDefines_jk.getEquipIsVertical());
    	                        busMoney.setRecordname(new KeyID(((Vector) busMeasureNames.get(h)).get(2).toString())
    	                                .deriveID(((Vector) busMeasureNames.get(h)).get(0).toString()).getKeyID());
    	                        busMoney.setDotLength(2);
    	                    }
    	                }
    	            }
    	            if (equipBorderFig1 == null) {
    	                return;
    	            }
    	            equipBorderFig1.getX();
    	            float y2 = equipBorderFig1.getY();
    	            float startY1 = equipBorderFig1.getLeftTopY();
    	            float startX1 = equipBorderFig1.getLeftTopX() + 10;
    	            float nextX1 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2 + 40;
    	            int nameWidth1 = fm1.stringWidth(name2);
    	            PicRobotMethod.create_Textbox(newDrawPanel,
    	                    equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - nameWidth1) / 2, startY1 + 10, name2,
    	                    AutoGenIntervalDefines_jk.getEquipFontName(),
    	                    AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                    AutoGenIntervalDefines_jk.getEquipFontColor());
    	            PicRobot.create_Line(newDrawPanel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
    	                    equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, equipLineBorderExch);
    	            int row1 = 0;
    	            for (int k = 0; k < measuresInfo.size(); k++) {
    	                String xfmrKeyStr = ((Vector) xfmrsInfo.get(1)).get(0).toString();
    	                if ("416".equals(((Vector) measuresInfo.get(k)).get(2).toString())) {
    	                    xfmrKeyStr = bayId;
    	                }
    	                y2 = startY1 + 25 + 20 + k * 35;
    	                FigDTextbox money = PicRobotMethod.create_DTextbox(newDrawPanel, nextX1, y2, "*",
    	                        AutoGenIntervalDefines_jk.getEquipFontName(),
    	                        AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                        AutoGenIntervalDefines_jk.getEquipIsVertical());
    	                money.setRecordname(new KeyID(xfmrKeyStr).deriveID(((Vector) measuresInfo.get(k)).get(0).toString())
    	                        .getKeyID());
    	                money.setDotLength(2);
    	                row1 = k;
    	            }
    	            if (IntervalConfig.isDrawBusMeasureForXfmr) {
    	                List busMeasureNames = (List) busMeasureNameMap.get(xfmr2Key);
    	                if (busMeasureNames != null) {
    	                    for (int h = 0; h < busMeasureNames.size(); h++) {
    	                        row1++;
    	                        y2 = startY1 + 25 + 20 + row1 * 35;
    	                        PicRobotMethod.create_Textbox(newDrawPanel, startX1, y2,
    	                                ((Vector) busMeasureNames.get(h)).get(1).toString(),
    	                                AutoGenIntervalDefines_jk.getEquipFontName(),
    	                                AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                                AutoGenIntervalDefines_jk.getEquipFontColor());
    	                        FigDTextbox busMoney = PicRobotMethod.create_DTextbox(newDrawPanel, nextX1, y2, "*",
    	                                AutoGenIntervalDefines_jk.getEquipFontName(),
    	                                AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                                AutoGenIntervalDefines_jk.getEquipIsVertical());
    	                        busMoney.setRecordname(new KeyID(((Vector) busMeasureNames.get(h)).get(2).toString())
    	                                .deriveID(((Vector) busMeasureNames.get(h)).get(0).toString()).getKeyID());
    	                        busMoney.setDotLength(2);
    	                    }
    	                }
    	            }
    	            if (equipBorderFig2 == null) {
    	                return;
    	            }
    	            equipBorderFig2.getX();
    	            float y3 = equipBorderFig2.getY();
    	            float startY2 = equipBorderFig2.getLeftTopY();
    	            float startX2 = equipBorderFig2.getLeftTopX() + 10;
    	            float nextX2 = equipBorderFig2.getLeftTopX() + 10 + equipBorderFig2.getW() / 2 + 40;
    	            int nameWidth2 = fm1.stringWidth(name3);
    	            PicRobotMethod.create_Textbox(newDrawPanel,
    	                    equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - nameWidth2) / 2, startY2 + 10, name3,
    	                    AutoGenIntervalDefines_jk.getEquipFontName(),
    	                    AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                    AutoGenIntervalDefines_jk.getEquipFontColor());
    	            PicRobot.create_Line(newDrawPanel, equipBorderFig2.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34,
    	                    equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, equipLineBorderExch);
    	            int row2 = 0;
    	            for (int k = 0; k < measuresInfo.size(); k++) {
    	                String xfmrKeyStr = ((Vector) xfmrsInfo.get(2)).get(0).toString();
    	                if ("416".equals(((Vector) measuresInfo.get(k)).get(2).toString())) {
    	                    xfmrKeyStr = bayId;
    	                }
    	                y3 = startY2 + 25 + 20 + k * 35;
    	                FigDTextbox money = PicRobotMethod.create_DTextbox(newDrawPanel, nextX2, y3, "*",
    	                        AutoGenIntervalDefines_jk.getEquipFontName(),
    	                        AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                        AutoGenIntervalDefines_jk.getEquipIsVertical());
    	                money.setRecordname(new KeyID(xfmrKeyStr).deriveID(((Vector) measuresInfo.get(k)).get(0).toString())
    	                        .getKeyID());
    	                money.setDotLength(2);
    	                row2 = k;
    	            }
    	            if (IntervalConfig.isDrawBusMeasureForXfmr) {
    	                List busMeasureNames = (List) busMeasureNameMap.get(xfmr3Key);
    	                if (busMeasureNames != null) {
    	                    for (int h = 0; h < busMeasureNames.size(); h++) {
    	                        row2++;
    	                        y3 = startY2 + 25 + 20 + row2 * 35;
    	                        PicRobotMethod.create_Textbox(newDrawPanel, startX2, y3,
    	                                ((Vector) busMeasureNames.get(h)).get(1).toString(),
    	                                AutoGenIntervalDefines_jk.getEquipFontName(),
    	                                AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
    	                                AutoGenIntervalDefines_jk.getEquipFontColor());
    	                        FigDTextbox busMoney = PicRobotMethod.create_DTextbox(newDrawPanel, nextX2, y3, "*",
    	                                AutoGenIntervalDefines_jk.getEquipFontName(),
    	                                AutoGenIntervalDefines_jk.getEquipFontSize(),
    	                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
    	                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
    	                                AutoGenIntervalDefines_jk.getEquipIsVertical());
    	                        busMoney.setRecordname(new KeyID(((Vector) busMeasureNames.get(h)).get(2).toString())
    	                                .deriveID(((Vector) busMeasureNames.get(h)).get(0).toString()).getKeyID());
    	                        busMoney.setDotLength(2);
    	                    }
    	                }
    	            }
    	            if (y == 0) {
    	                equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
    	                equipBorderFig.adjust();
    	            } else {
    	                equipBorderFig.setRightLowY(y + 40);
    	                equipBorderFig.adjust();
    	            }
    	            if (y2 == 0) {
    	                equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
    	                equipBorderFig1.adjust();
    	            } else {
    	                equipBorderFig1.setRightLowY(y2 + 40);
    	                equipBorderFig1.adjust();
    	            }
    	            if (y3 == 0) {
    	                equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
    	                equipBorderFig2.adjust();
    	            } else {
    	                equipBorderFig2.setRightLowY(y3 + 40);
    	                equipBorderFig2.adjust();
    	            }
    	            // 各列底边对齐到最低的一列
    	            if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
    	                // All three value columns take the lowest bottom. For bottoms 500, 560 and
    	                // 530, the second is the largest and the other two are raised to 560.
    	                if (equipBorderFig.getRightLowY() > equipBorderFig2.getRightLowY()) {
    	                    equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
    	                    equipBorderFig2.setRightLowY(equipBorderFig.getRightLowY());
    	                    equipBorderFig1.adjust();
    	                    equipBorderFig2.adjust();
    	                } else {
    	                    equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
    	                    equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
    	                    equipBorderFig1.adjust();
    	                    equipBorderFig.adjust();
    	                }
    	            } else if (equipBorderFig1.getRightLowY() > equipBorderFig2.getRightLowY()) {
    	                equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
    	                equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
    	                equipBorderFig2.adjust();
    	                equipBorderFig.adjust();
    	            } else {
    	                equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
    	                equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
    	                equipBorderFig1.adjust();
    	                equipBorderFig.adjust();
    	            }
    	            // The name column is stretched to that shared bottom so the four columns close
    	            // together.
    	            equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
    	            equipBorderFig_describe.adjust();
    	        }
    	    }
    	}

    /**
     * Sets the bottom of all three rectangles to the largest of the three, then adjusts each one.
     * For bottoms 300, 420 and 380, the else branch finds 420 the largest and all three end at
     * 420. Ties take the >= branches and give the same result.
     */
    private void adjustBorderFig(FigRectangle border1,
                                 FigRectangle border2,
                                 FigRectangle border3) {
        if(border1.getRightLowY() >= border2.getRightLowY()) {
            if(border3.getRightLowY() >= border1.getRightLowY()) {
                border1.setRightLowY(border3.getRightLowY());
                border2.setRightLowY(border3.getRightLowY());
                border1.adjust();
                border2.adjust();
                border3.adjust();
            } else {
                border3.setRightLowY(border1.getRightLowY());
                border2.setRightLowY(border1.getRightLowY());
                border1.adjust();
                border2.adjust();
                border3.adjust();
            }
        } else {
            if(border3.getRightLowY() >= border2.getRightLowY()) {
                border1.setRightLowY(border3.getRightLowY());
                border2.setRightLowY(border3.getRightLowY());
                border1.adjust();
                border2.adjust();
                border3.adjust();
            } else {
                border3.setRightLowY(border2.getRightLowY());
                border1.setRightLowY(border2.getRightLowY());
                border1.adjust();
                border2.adjust();
                border3.adjust();
            }
        }
    }

}
