/*
 * Builds a dialog panel that lists interval template candidates taken from the source drawing and,
 * for each row the user checks, copies the connected figures into a template picture and saves it
 * under the row's template name. The table model is built once, from the selected figures or from
 * all figures when nothing is selected. For each figure it reads the database key, queries a code
 * and a description, and derives a template file name; whether that name already exists sets a
 * sign that locks and highlights the row. On confirm, a worker thread opens the template file in a
 * shared frame, and drawPic walks the source connectivity with searchFig or searchFigForBus.
 * drawPic then copies and pastes the result and fits it to the template's border rectangle before
 * the picture is saved. figMap, lineMap, picBorderFig and newFigs carry state between these steps,
 * so drawPic must reset the maps and find the border before adjustFig runs.
 */
package syrilia.tools.autogeninterval;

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
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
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
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.TJ.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * 生成自动间隔图：根据接线图中所选元件，批量或者单独生成间隔图模板
 */
public class CB_autoGenIntervalPicModel extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null; // 当前画板的窗口
	/**
	 * Filled once by initData and compared against each generated template name to set the row's
	 * sign column.
	 */
	private Vector allPictrue;// 当前维护单位下面的所有图

	private String currentEqui = null;// 当前的元件。比如变压器元件

	/**
	 * The constructor's mode is compared against these two values by getTitle and by the sign
	 * logic in getIntervalTableModel.
	 */
	private static int CREATE_MODE = 1;// 创建间隔图模板
	private static int EDIT_MODE = 2;// 修改间隔图模板

	private int mode;// 当前的模式

	/**
	 * Set by drawPic from the figures of the freshly opened template panel and read by adjustFig,
	 * so the scan in drawPic has to run first.
	 */
	private FigRectangle picBorderFig = null;// 设置图形边界，用于确定间隔图形的大小和位置

	/**
	 * figMap and lineMap act as visited sets for the two search methods, keyed by the figure id as
	 * a string; drawPic replaces both before every search.
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();// 截取到的fig
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();// 截取到的连接线
	/**
	 * Figures pasted into the template panel by the latest drawPic; adjustFig and CopyTool move
	 * and scale exactly these.
	 */
	ArrayList<Fig> newFigs ;

	/**
	 * Counts checked rows handled by the worker in confirmActionProformed; it starts at 0 and is
	 * read by the pause check at the end of that method.
	 */
	int j=0;
	/**
	 * @param baseFrame
	 *            当前的画板模板
	 * @param mode
	 *            当前所处的模板编辑模式
	 */
	public CB_autoGenIntervalPicModel(BaseFrame baseFrame, int mode) {
		this.baseFrame = baseFrame;
		this.mode = mode;
		// initData has to run first, because building the table model inside initUI reads
		// allPictrue to decide each row's sign.
		initData();// 初始化数据
		initUI();// 初始化UI
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		allPictrue = new Vector();
		try {
			// Lists the fac pictures under data/graph/<region>/display/fac. On any listed
			// exception the trace is printed and allPictrue stays empty.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
					"data" + "/graph/" + SystemConfig.getLocalRegion()
							+ "/display/fac", false);

		} catch (DataFaultException e1) {
			e1.printStackTrace();
		} catch (ServiceConnectionException e2) {
			e2.printStackTrace();
		} catch (LocatorException e3) {
			e3.printStackTrace();
		} catch (ProxyFaultException e4) {
			e4.printStackTrace();
		}
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		// With a null layout the scroll pane is placed only by its fixed bounds, 700x410 at
		// (4,47), inside the 707x459 panel.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	public String getConfirmButtonText() {
		return "确定";

	}

	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * This method initializes intervalScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// intervalScrollPane is assigned before getIntervalTable runs, which matters because
			// the table's renderers take their colour from intervalScrollPane.getBackground().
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
	 * This method initializes intervalTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0 (TableBean), 2 (code) and 5 (sign) are collapsed to width 0, so they stay
			// in the model for lookups but are not seen. Column 1 is the checkbox, column 3 the
			// description and column 4 the template name.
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
			IntervalCellRender iRenderer = new IntervalCellRender(
					intervalScrollPane.getBackground());
            BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
	

			// IntervalCellRender covers columns 2 to 5; column 0 keeps the table's default
			// renderer.
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(
						iRenderer);
			}
		}
		return intervalTable;
	}

	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			Vector data = new Vector();

			// ids, names and tables are parallel lists: every branch below adds to all three
			// together, so index k in each refers to the same figure.
			ArrayList<Object> ids = new ArrayList<Object>();
			ArrayList<Object> names = new ArrayList<Object>();
			ArrayList<Object> tables = new ArrayList<Object>();

			ArrayList<Fig> selectedFigs = baseFrame.getDrawPanel()
					.getManager().getSelectedFigs();
			// With a selection, only selected figures count, and a FigBay is expanded to the
			// FigIcons it holds; without one, every figure from the layer manager is scanned, with
			// no FigBay expansion.
			if (selectedFigs.size() > 0) {

				for (int i = 0; i < selectedFigs.size(); i++) {
					Fig fig = selectedFigs.get(i);
					if (fig instanceof FigBay) {
                        
						ArrayList<Fig> bayFigs = ((FigBay) fig).getBayFigs();
						for (int j = 0; j < bayFigs.size(); j++) {
							Fig f = bayFigs.get(j);
							if (f instanceof FigIcon) {
								FigIcon figIcon = (FigIcon) f;// 取出Fig

								IconType iconType = figIcon.getIconType();
								if (iconType.getTableNames().size() > 0) {
									// An icon with more than one table name and more than one key
									// uses the key at the index of its first table among 407, 412
									// and 419; tables [A, 412] give index 1, so key 1 and table
									// 412 are used. In every other case the figure's own key must
									// derive to one of those tables, and the first table name is
									// taken.
									if (iconType.getTableNames().size() > 1
											&& figIcon.getKeysList().size() > 1) {
                                         
										int isIndex = isBay(iconType
												.getTableNames());
										 
										if (isIndex != -1) {
											// The row name is bayOwnName@figName when both are
											// set, else figName alone; getRealFig later matches a
											// figure by this same form.
											if (figIcon.getFigName() != null
													&& figIcon.getBayOwnName() != null) {
												names.add(figIcon.getBayOwnName() + "@"
														+ figIcon.getFigName());
											} else {
												names.add(figIcon.getFigName());
											}
											String keyVal = figIcon
													.getKeysList().get(isIndex)
													+ "";
											ids.add(changeId(keyVal));
											tables.add(iconType
													.getTableNames()
													.get(isIndex).toString());
										}
									} else if (isBay(figIcon.getId())) {
										 
										if (figIcon.getFigName() != null
												&& figIcon.getBayOwnName() != null) {
											names.add(figIcon.getBayOwnName() + "@"
													+ figIcon.getFigName());
										} else {
											names.add(figIcon.getFigName());
										}
										ids.add(changeId(getKeyValue(figIcon
												.getId())));
										tables.add(iconType.getTableNames()
												.get(0).toString());
									}
								}
							}
						}
					} else if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;// 取出Fig
                        
						IconType iconType = figIcon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1
									&& figIcon.getKeysList().size() > 1) {
								int isIndex = isBay(iconType.getTableNames());
								if (isIndex != -1) {
									if (figIcon.getFigName() != null
											&& figIcon.getBayOwnName() != null) {
										names.add(figIcon.getBayOwnName() + "@"
												+ figIcon.getFigName());
									} else {
										names.add(figIcon.getFigName());
									}
									String keyVal = figIcon.getKeysList().get(
											isIndex)
											+ "";
									ids.add(changeId(keyVal));
									tables.add(iconType.getTableNames()
											.get(isIndex).toString());
								}
							} else if (isBay(figIcon.getId())) {
								if (figIcon.getFigName() != null
										&& figIcon.getBayOwnName() != null) {
									names.add(figIcon.getBayOwnName() + "@"
											+ figIcon.getFigName());
								} else {
									names.add(figIcon.getFigName());
								}
								ids.add(changeId(getKeyValue(figIcon.getId())));
								tables.add(iconType.getTableNames().get(0)
										.toString());
							}
						}
					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd fce = (FigCircuitryEnd) fig;
						KeyID keyid = new KeyID(
								getKeyValue(fce.getId())).deriveID(null);
						// Circuitry ends count only when their key derives to table 415, and bus
						// lines only for table 410; the table id itself becomes the row's table
						// string.
						if (keyid.getTableID() == 415) {
							if (fce.getFigName() != null
									&& fce.getBayOwnName() != null) {
								names.add(fce.getBayOwnName() + "@"
										+ fce.getFigName());
							} else {
								names.add(fce.getFigName());
							}
							ids.add(changeId(getKeyValue(fce.getId())));

							tables.add(String.valueOf(keyid.getTableID()));
						}
					} else if (fig instanceof FigBusLine) {
						FigBusLine fbl = (FigBusLine) fig;
						KeyID keyid = new KeyID(
								getKeyValue(fbl.getId())).deriveID(null);
						if (keyid.getTableID() == 410) {
							if (fbl.getFigName() != null
									&& fbl.getBayOwnName() != null) {
								names.add(fbl.getBayOwnName() + "@"
										+ fbl.getFigName());
							} else {
								names.add(fbl.getFigName());
							}
							ids.add(changeId(getKeyValue(fbl.getId())));

							tables.add(String.valueOf(keyid.getTableID()));
						}
					}

				}
			} else { // 如果没有选中，则画板上的所有设备图元都生成间隔图
				ArrayList<Fig> figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int i = 0; i < figs.size(); i++) {
					Fig fig = figs.get(i);
					if (fig instanceof FigIcon) {
						FigIcon figIcon = (FigIcon) fig;// 取出Fig

						IconType iconType = figIcon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1
									&& figIcon.getKeysList().size() > 1) {
								int isIndex = isBay(iconType
										.getTableNames());
								if (isIndex != -1) {
									if (figIcon.getFigName() != null
											&& figIcon.getBayOwnName() != null) {
										names.add(figIcon.getBayOwnName() + "@"
												+ figIcon.getFigName());
									} else {
										names.add(figIcon.getFigName());
									}
									String keyVal = figIcon
											.getKeysList().get(isIndex)
											+ "";
									ids.add(changeId(keyVal));
									tables.add(iconType.getTableNames()
											.get(isIndex).toString());
								}
							} else if (isBay(figIcon.getId())) {
								if (figIcon.getFigName() != null
										&& figIcon.getBayOwnName() != null) {
									names.add(figIcon.getBayOwnName() + "@"
											+ figIcon.getFigName());
								} else {
									names.add(figIcon.getFigName());
								}
								ids.add(changeId(getKeyValue(figIcon
										.getId())));
								tables.add(iconType.getTableNames().get(0)
										.toString());
							}
						}
					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd fce = (FigCircuitryEnd) fig;
						KeyID keyid = new KeyID(
								getKeyValue(fce.getId())).deriveID(null);
						if (keyid.getTableID() == 415) {
							if (fce.getFigName() != null
									&& fce.getBayOwnName() != null) {
								names.add(fce.getBayOwnName() + "@"
										+ fce.getFigName());
							} else {
								names.add(fce.getFigName());
							}
							ids.add(changeId(getKeyValue(fce.getId())));

							tables.add(String.valueOf(keyid.getTableID()));
						}
					} else if (fig instanceof FigBusLine) {
						FigBusLine fbl = (FigBusLine) fig;
						KeyID keyid = new KeyID(
								getKeyValue(fbl.getId())).deriveID(null);
						if (keyid.getTableID() == 410) {
							if (fbl.getFigName() != null
									&& fbl.getBayOwnName() != null) {
								names.add(fbl.getBayOwnName() + "@"
										+ fbl.getFigName());
							} else {
								names.add(fbl.getFigName());
							}
							ids.add(changeId(getKeyValue(fbl.getId())));

							tables.add(String.valueOf(keyid.getTableID()));
						}
					}
				}
			}
			baseFrame.getPictureName();
			
			// Long.parseLong needs a numeric id, so whatever changeId returned must be all digits
			// here.
			for (int k = 0; k < ids.size(); k++) {
				long key = Long.parseLong(ids.get(k).toString());
				String name =String.valueOf(names.get(k));
				String tableName =(String) tables.get(k);
				String code = SQLAction_jk.queryCodeByKeyValue(key
						+ "");
				String desc = SQLAction_jk.queryDescrByKeyValue(key
						+ "");

				// A row whose code or description comes back empty is logged and dropped.
				if (code.equals("") || desc.equals("")) {
					System.out.println("表名或者描述为空，key==="
							+ key);
				} else {

					Vector vector = new Vector();

					String isExist = "0";
					// Every '/' is removed, then only the first '.' is cut out: "A/B.C.D" becomes
					// "AB.C.D" and then "ABC.D".
					code = code.replaceAll("/", "");// 删除非法字符/
					int icode = code.indexOf('.');
					if (icode != -1) {
						code = code
								.substring(0, icode)
								+ code.substring(icode + 1);
					}
					// With region "R" and code "ABC" the name is "R.ABC_模板" followed by the FAC
					// picture type; with an empty region the "R." prefix is left off.
					String picture = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".") + code
							+ "_"+"模板"+ FileType.FAC_PIC_TYPE.toString();

					// Sign "1" locks a row. In create mode this happens when the template already
					// exists; in edit mode it happens when the template does not exist yet, so
					// each mode only offers rows it can act on.
					if(mode==CREATE_MODE){
						if (allPictrue.contains(picture)) {
							isExist = "1";
						}
					}else if(mode==EDIT_MODE){
						if(allPictrue.contains(picture)){
				             isExist="0";
						}else{
							isExist="1";
						}
					}
					

					// The bean in hidden column 0 carries what the worker needs later: tb.id is
					// the row name used to find the figure again, and tb.table picks the copy
					// strategy.
					TableBean tb = new TableBean();

					tb.id = name;
					tb.key = key;
					tb.table = tableName;
					tb.picture = picture;
					tb.sign = isExist;

					vector.add(tb);
					vector.add(new Boolean(false));
					vector.add(code);

					
					vector.add(desc);
					vector.add(picture);
					vector.add(isExist);
					// Vector equality compares element by element, and TableBean.equals ignores id
					// and key. Two figures with the same code, description, template name and sign
					// therefore collapse into one row.
					if (data.contains(vector)) {
						continue;
					} else {
						data.add(vector);
					}
				}
			}

			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("设备ID");
			columnNames.add("设备描述");
			columnNames.add("模板名称");
			columnNames.add("标注");
			// The custom model makes column 1 render as a checkbox and blocks edits on locked
			// rows.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data, columnNames);
		}
		return intervalTableModel;
	}

	// 根据配置将key转换为间隔ID
	private String changeId(String key) {

		// When SQLAction_jk.IS_WITH_BAY_ID is set, the key is replaced by the bay id looked up for
		// it; otherwise the key string is returned unchanged.
		KeyID k = new KeyID(key).deriveID(null);
		if (SQLAction_jk.IS_WITH_BAY_ID) {
			return SQLAction_jk.getBayId(k.getKeyID());
		}
		return key;

	}

	/**
	 * Returns the index of the first table name equal to "407", "412" or "419", or -1 when none
	 * matches or the list is empty.
	 */
	private int isBay(ArrayList tables) {
		for (int i = 0; i < tables.size(); i++) {
			if (tables.get(i).toString().equals("407")
					|| tables.get(i).toString().equals("412")
					|| tables.get(i).toString().equals("419")) {
				return i;
			}
		}
		return -1;
	}

	private boolean isBay(long id) {
		// Uses the figure's database key when it has one, so a figure with no linkage is judged by
		// its raw id.
		KeyID k = new KeyID(getKeyValue(id)).deriveID(null);
		if (k.getTableID() == 407 || k.getTableID() == 412
				|| k.getTableID() == 419) {
			return true;
		} else
			return false;
	}

	public String getTitle() {
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		} else {
			return "自动生成间隔图";
		}
	}

	@Override
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	@Override
	public String getTitlePanelContent() {
		return  "请在需生成的间隔图上打勾";
	}

	public String getHelpButtonText() {
		return "全选";
	}

	public void confirmActionProformed(ActionEvent e) {
		// Clears currentEqui, then hands generation to a worker thread, because
		// openIntervalTemplet blocks on invokeAndWait, which cannot be called from the event
		// thread.
		super.confirmActionProformed(e);
		currentEqui = null;// 清空关于当前元件的标记

		final Thread thread=new Thread( new Runnable() {
			public void run() {

				// sampleSave stays true while the templates are being saved and is set back to
				// false after the loop.
				TopologyMethod.sampleSave = true;

				String path = AutoGenIntervalDefines_jk
						.getcbIntervalTempletPath();
				System.out.println(path);
				// Every checked row reopens this same template file before drawing into it, so
				// rows do not share drawn figures.
				FileInfo fileInfo = new FileInfo(path);
				for (int k = 0; k < intervalTableModel.getRowCount(); k++) {

					try {
						TableBean tb = (TableBean) intervalTableModel
								.getValueAt(k, 0);
						// Only rows whose checkbox column holds true are generated; an exception
						// on one row is printed and the loop moves on to the next.
						if ((Boolean) intervalTableModel.getValueAt(k, 1)) {
							j++;
							openIntervalTemplet(fileInfo);

							// 打开模板后得到的画板
							DrawPanel drawPanel = SyriLia.newBaseFrame
									.getDrawPanel();

							// Records whether drawPic finished, so a failed drawing is never
							// saved.
							boolean drawn = true;
							try {

								drawPic(drawPanel, tb.table, tb.key + "",
										tb.id + "");
							} catch (Exception e1) {
								e1.printStackTrace();
								drawn = false;
							}
							drawPanel
									.setPreferredSize(new Dimension(
											(int) drawPanel.getFileProperty()
													.getDrawPanelWidth(),
											(int) drawPanel.getFileProperty()
													.getDrawPanelHeight()));

							// 保存到服务器
							try {
								String temp = intervalTableModel.getValueAt(k,
										4).toString();
								// If the stored name contains ".interval", that part becomes
								// "_模板.fac"; otherwise the name is used as it is.
								temp = temp.replace(".interval", "_模板.fac");
								FileInfo t_fileInfo_ = new FileInfo(temp);
								// Because of &&, save is not called at all when drawPic threw, and
								// isOK is then false.
								boolean isOK = drawn && SaveOpenMethod.save(drawPanel,
										t_fileInfo_, InetAddress
												.getLocalHost().getHostName());
								
								System.out.println("保存文件返回结果 ："+isOK+t_fileInfo_.getFileName());
							} catch (UnknownHostException ex) {
								ex.printStackTrace();
							}
							// On the event thread, closes the source frame's picture and reopens
							// it with its saved name, type, screen configuration and disOrBay
							// value before the next row is handled.
							SwingUtilities.invokeLater(new Runnable() {

								public void run() {
									FileInfo fileInfo = new FileInfo(
     									baseFrame.getPictureName());
									String fileType = baseFrame.getFileType();
									GraphicsConfiguration config = baseFrame
											.getGraphicsConfiguration();
									String disOrBay = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(fileInfo, fileType,
											config, disOrBay);

									System.out.println(fileInfo + " "
											+ fileType);
							
								}
							});

						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

				// Disposes of the shared template frame and clears SyriLia.newBaseFrame, so the
				// next openIntervalTemplet call builds a new one.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (SyriLia.newBaseFrame != null
								&& SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector
									.remove(SyriLia.newBaseFrame);

							SyriLia.newBaseFrame.dispose();// 关闭
							SyriLia.newBaseFrame = null;
						}
					}
				});
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图模板生成完毕...");
					}
				});
			}
		});
		// The worker is started from the event thread, but its body runs on its own thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				thread.start();
			}
		});
		// Runs on the calling thread right after the start is queued, while j is still the count
		// from earlier runs, which begins at 0.
		if(j%2==0){// j为偶数时稍作等待
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	private void drawPic(DrawPanel drawPanel, String tableName, String key,
			String id) {
		 
		ArrayList<Fig> figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig f = figs.get(i);
			// The last figure whose relation "间隔图模板属性" equals "间隔图边界" becomes the border; it is
			// cast to FigRectangle, so the tagged figure has to be one.
			if (f.getFigsRelationship() != null) {
				 
				Object o = f.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null && o.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) f;

				}
			}
		}


		// Fresh maps are needed for each row: reused visited sets would make the search skip
		// figures already collected for an earlier row.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();

		ArrayList<Fig> cutFigs = new ArrayList<Fig>();

		// Table 410 takes the narrow searchFigForBus walk; every other table takes the full
		// connectivity walk of searchFig, both starting from the figure found by row name.
		if (!tableName.equals("410"))// 母线和支路不同的复制策略
		{
			searchFig(cutFigs, getRealFig(id));
		} else {
			searchFigForBus(cutFigs, getRealFig(id));
		}
		// The collected figures are sorted against the border, copied from the source panel and
		// pasted into the template panel; the pasted copies become newFigs.
		ArrayList<Fig> adjustFigs = IntervalConfig.adjustSortByLeftXY(cutFigs,
				picBorderFig);
		// 复制
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), adjustFigs);
		// 粘贴
		newFigs = CutPanel.paste(drawPanel);

		float lefttopX = 0;
		float lefttopY = 0;
		float rightlowX = 0;
		float rightlowY = 0;
		float bushight = 0;
		float buswidth = 0;
		float busCentreX = 0;
		float busCentreY = 0;

		// Bounding box of the collected figures other than FigBusLine: left and up start at
		// Float.MAX_VALUE and shrink, right and down start at 0 and grow.
		float left=Float.MAX_VALUE;
		float right=0;
		float up=Float.MAX_VALUE;
		float down=0;
		
		/****** 计算支路的范围 */
		
		for (int i = 0; i < adjustFigs.size(); i++) {
			Fig f = adjustFigs.get(i);
			if (!(f instanceof FigBusLine)) {
				if (f.getLeftTopY() < up) {
					up = f.getLeftTopY();
				}
				if (f.getRightLowY() > down) {
					down = f.getRightLowY();

				}
				if (f.getLeftTopX() < left) {
					left = f.getLeftTopX();

				}
				if (f.getRightLowX() > right) {
					right = f.getRightLowX();
				}
			}
		}
		
		
		
		
		 lefttopX=left;
		 lefttopY=up;
		 rightlowX=right;
		 rightlowY=down;
		 bushight=rightlowY-lefttopY;
		 buswidth=rightlowX-lefttopX;
		 busCentreX= lefttopX+buswidth/2;
		 busCentreY= lefttopY+bushight/2;

		// Line lengths in the pasted figures are limited to 100 for table 410 and to 20 otherwise,
		// before the fit to the border.
		if(tableName.equals("410")){
		CopyTool.limitBusLineLength(newFigs,100);
		}else{
		CopyTool.limitBusLineLength(newFigs,20);
		}
		
		adjustFig(drawPanel);

		
	}
	  
	private void adjustFig(DrawPanel drawPanel) {

		// Border (100,50)-(500,350) gives width 400, height 300 and centre (300,200); the figures
		// are first moved to that centre, then scaled to that size.
		float tempWidth = picBorderFig.getRightLowX()
				- picBorderFig.getLeftTopX();
		float tempHeight = picBorderFig.getRightLowY()
				- picBorderFig.getLeftTopY();
		float tempCentreX = picBorderFig.getLeftTopX() + tempWidth / 2;
		float tempCentreY = picBorderFig.getLeftTopY() + tempHeight / 2;

		// 将所有微调到间隔图边界的中心
		CopyTool.ajustFigsToBorder(newFigs, tempCentreX, tempCentreY);
		CopyTool.ajustFigToScale(newFigs, tempWidth, tempHeight, tempCentreX,
				tempCentreY);

	}

	/**
	 * 搜索与当前fig相连的所有图元
	 * 
	 * @param cutFigs
	 *            搜索到的图元
	 * @param f
	 *            起始图元
	 */
	private void searchFig(ArrayList<Fig> cutFigs, Fig f) {

		// A line is recorded in lineMap, then the walk follows both owner figures not yet in
		// figMap and each of the line's own connect points.
		if (f instanceof FigZigLine)// 链接线
		{

			cutFigs.add(f);
			if (lineMap.get(f.getId() + "") == null) {

				lineMap.put(f.getId() + "", f);
				// 两个连接点 也进行查找
				if (figMap
						.get(((FigZigLine) f).getSrcOwner().getId() + "") == null)

				{
					searchFig(cutFigs,((FigZigLine) f).getSrcOwner()); }
				if (figMap.get(((FigZigLine) f).getDstOwner().getId() + "") == null)

				{
					searchFig(cutFigs,((FigZigLine) f).getDstOwner()); }

				for (FigConnectPoint fc : f.getConnectPointsArrayList()) {
					searchFig(cutFigs, fc);
				}
			}
		} else if (f instanceof FigConnectPoint) {
			if (!cutFigs.contains(f))
				cutFigs.add(f);

			// A connect point is added once, then the walk follows its attached line unless that
			// line is already in lineMap.
			FigZigLine fig = (FigZigLine) ((FigConnectPoint) f).getConnectLine();
			if (fig != null) {
				if (lineMap.get(fig.getId() + "") == null) {

					searchFig(cutFigs, fig);

				}
			}
		} else if (f instanceof FigOval) {
			if (!cutFigs.contains(f))
				cutFigs.add(f);

			// An oval is added and the walk continues through the figure of each of its connect
			// points; ovals are not entered in figMap.
			FigOval fov = (FigOval) f;
			f.getFigAllExistConnectPoints();
			for (FigConnectPoint fc : f.getConnectPointsArrayList()) {
				searchFig(cutFigs, fc.getFig());
			}

		} else {



			// 只复制一个变压器
			if (f instanceof FigIcon) {
				// A figure whose icon type name contains "变压器" is kept only when it is the
				// starting figure; met later in the walk, it is not added and the walk stops
				// there.
				if (((FigIcon) f).getIconType().getType_name()
						.indexOf("变压器") != -1) {
					if (cutFigs.size() == 0) {
					} else {
						System.out.println("搜索到变压器了");
						return;
					}
				}
			}

			// 记录当前元件
			if (!getKeyValue(f.getId()).equals(f.getId() + "")
					&& (getKeyValue(f.getId()).startsWith("116812")
							|| getKeyValue(f.getId()).startsWith("115967")
							|| getKeyValue(f.getId()).startsWith("117375"))) {

				// Set only when the figure has a database key that differs from its raw id and
				// starts with one of the three listed prefixes; the last such figure in the walk
				// wins.
				setCurrentEqui(getKeyValue(f.getId()));

			}

			if (!cutFigs.contains(f))
				cutFigs.add(f);

			System.out.println(f + "  id = " + f.getId());

			// Entering the figure in figMap stops line walks from coming back to it through an
			// owner end.
			figMap.put(f.getId() + "", f);

			// A bus line is included but not expanded, so the walk stays on the branch side.
			if (f instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}

			ArrayList<FigConnectPoint> cps = f.getConnectPointsArrayList();
			for (int i = 0; i < cps.size(); i++) {
				searchFig(cutFigs, (Fig) cps.get(i));
			}
		}
	}

	/**
	 * 对与母线的特殊查找，主要是针对母线与支路之间要包含有接地刀闸
	 * 
	 * @param cutFigs
	 * @param f
	 */
	private void searchFigForBus(ArrayList<Fig> cutFigs, Fig f) {
		// Returns after the first match, so at most the start figure, one connect point, one line
		// and one grounding-switch figure are collected.
		System.out.println("id == " + f.getId() + "   " + f.getClass().getName());
		if (!cutFigs.contains(f))
			cutFigs.add(f);
		figMap.put(f.getId() + "", f);

		// 得到其接地刀闸
		ArrayList<FigConnectPoint> cps = f.getConnectPointsArrayList();
		for (int i = 0; i < cps.size(); i++) {
			FigConnectPoint fcp = cps.get(i);
			FigZigLine line = (FigZigLine) fcp.getConnectLine();
			if (line == null)
				continue;
			// Only the line's destination owner is checked; a matching icon at the source end is
			// not found.
			Fig dstFig = line.getDstOwner();

			if ((figMap.get(dstFig.getId() + "") == null) && dstFig instanceof FigIcon
					&& ((FigIcon) dstFig).getIconType().getType_name().indexOf("接地刀闸")!=-1) {
				if (!cutFigs.contains(fcp))
					cutFigs.add(fcp);
				if (!cutFigs.contains(line))
					cutFigs.add(line);
				lineMap.put(line.getId() + "", line);

				// 得到支路
				if (!cutFigs.contains(dstFig))
					cutFigs.add(dstFig);
				figMap.put(dstFig.getId() + "", dstFig);

				System.out.println("搜索到接地刀闸了");
				return;
			}
		}

	}

	/**
	 * Must run off the event thread, since SwingUtilities.invokeAndWait cannot be called from it;
	 * confirmActionProformed calls it from its worker. The template frame is created once and
	 * reused through SyriLia.newBaseFrame until the worker disposes of it.
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		// 说明没有一个可用窗口
		if (SyriLia.newBaseFrame == null) {
			// The shared frame is built on the event thread and marked as an interval template.
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			SyriLia.newBaseFrame.setIntervalTemplet(true);// 标记为间隔图模板

			// 获取当前线程所在的屏幕的尺寸
			java.awt.Dimension screenSize = StartApplication
					.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			// The frame size is clamped to the screen: an 1800x900 frame on a 1600x1200 screen is
			// treated as 1600x900 for the centring.
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}

			// 设置窗口位置
			SyriLia.newBaseFrame.setLocation(
					(screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
			// This second call replaces the centred position, so the frame is shown at (-10000,
			// -1000).
			SyriLia.newBaseFrame.setLocation(-10000, -1000);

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

		// Any picture already open in the reused frame is closed before the template is opened.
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
					// The file's subset name is passed as the file type, and "dis" as the display
					// mode.
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo
							.getSubSetName(),
							SyriLia.newBaseFrame
									.getGraphicsConfiguration(), "dis");

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	public void helpActionProformed(ActionEvent e) {
		// The "全选" button checks every row whose sign is "0"; locked rows keep their value, and
		// nothing is ever unchecked.
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}

	/**
	 * 根据id或名称得到fig
	 * 
	 * @param selectedfigkey
	 * @return
	 */
	private Fig getRealFig(String selectedfigkey) {
		// Matches a figure whose id string, figName or bayOwnName@figName equals the key; the
		// first match in layer order wins, and null is returned when nothing matches.
		Fig fig = null;// 选中的fig

		// 找到选中的fig 全部的图列表
		ArrayList<Fig> listfigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int figindex = 0; figindex < listfigs.size(); figindex++) {
			Fig nowfig = listfigs.get(figindex);
			String name ="";
			if(nowfig.getFigName()!=null&&nowfig.getBayOwnName()!=null){
				name=nowfig.getBayOwnName() + "@"+nowfig.getFigName();
			}
			if (String.valueOf(nowfig.getId()).equals(
					String.valueOf(selectedfigkey))
					|| String.valueOf(selectedfigkey).equals(nowfig.getFigName()) || name.equals(String.valueOf(selectedfigkey))) {
				fig = nowfig;
				break;
			}
		}
		return fig;
	}

	/**
	 * 获得KEY
	 * 
	 * @param selectedfigid
	 * @return
	 */
	public String getKeyValue(long selectedfigid) {
		// Without a database linkage the raw id is returned, so id 12345 gives "12345". Otherwise
		// the key is built from the first record's table id, its first field's id and the record
		// id.
		String id = selectedfigid + "";
		DBlinkage dbl = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(selectedfigid);
		if (dbl != null) {

			Vector dbRecordV = dbl.getDBRecordlinkageList();
			if (dbRecordV.size() > 0) {
				DBRecordlinkage dbRecord = (DBRecordlinkage) dbRecordV.get(0);
				Iterator it = dbRecord.getDbFieldLinkage().iterator();
				while (it.hasNext()) {
					DBfieldlinkage dbfield = (DBfieldlinkage) it.next();
					KeyID keyID = new KeyID(dbRecord.getTableID(), dbfield
							.getFieldID(), dbRecord.getRecordID());
					id = keyID.getKeyID();

					break;
				}
			}
		}
		return id;
	}
	
	
    /**
     * Both dialogs are modal and show the help button as the select-all button; they differ only
     * in the mode passed to the panel.
     */
    public static void showCreateDialog(BaseFrame baseFrame){
    	UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame,true);
        CB_autoGenIntervalPicModel cb_autoGenIntervalPicModel = new  CB_autoGenIntervalPicModel(baseFrame,CREATE_MODE);
		uiPlainDialog.addUIPlainDialogContent(cb_autoGenIntervalPicModel);
		uiPlainDialog.setHelpButtonVisible(true);//显示全选按钮（即help按钮）
		uiPlainDialog.setApplyButtonVisible(false);
		uiPlainDialog.setVisible(true);

    }
    
    public static void showEditDialog(BaseFrame baseFrame){
    	UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame,true);
    	CB_autoGenIntervalPicModel cb_autoGenIntervalPicModel = new  CB_autoGenIntervalPicModel(baseFrame,EDIT_MODE);
		uiPlainDialog.addUIPlainDialogContent(cb_autoGenIntervalPicModel);
		uiPlainDialog.setHelpButtonVisible(true);//显示全选按钮（即help按钮）
		uiPlainDialog.setApplyButtonVisible(false);
		uiPlainDialog.setVisible(true);

    }
	/**
	 * Row data kept in hidden column 0: id is the row name, key the numeric id, table the table
	 * string, picture the template name and sign the lock flag.
	 */
	class TableBean {
		String id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;

		/**
		 * Compares only table, picture, sign and selected, so beans that differ in id or key still
		 * count as equal.
		 */
		public boolean equals(Object o) {
			if (o instanceof TableBean) {
				TableBean tb = (TableBean) o;
				if (tb.table.equals(table) && tb.picture.equals(picture)
						&& tb.sign.equals(sign) && tb.selected == selected) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

	}

	

	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * The class comes from the value in row 0, which makes column 1 resolve to Boolean and
		 * render as a checkbox.
		 */
		public Class getColumnClass(int col) {
			return getValueAt(0, col).getClass();
		}

		/**
		 * Rows with sign "1" are fully read-only; columns 2, 3 and 4 are never editable. On an
		 * unlocked row, columns 0, 1 and 5 accept edits.
		 */
		public boolean isCellEditable(int row, int col) {

			boolean b = false;
			String st = (String) getValueAt(row, 5);
			if (st.equals("1")) {
				b = false;
			} else {
				b = true;
			}

			if (col == 2 || col == 3 || col == 4) {
				b = false;
			}
			return b;
		}
	}

	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color color) {
			this.bColor = color;

		}

		public Component getTableCellRendererComponent(JTable table,

		Object value, boolean isSelected, boolean hasFocus, int row, int column)

		{
			// After the default setup, colours for any column other than 0 are reset to the
			// table's own, which replaces the selection colours; rows with sign "1" then get the
			// (186,201,235) highlight.
			Component comp = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			// 根据标注列判断是否高亮
			String isExist = table.getValueAt(row, 5).toString();
			if (column != 0)// 第一列以外的列使用表格默认颜色
			{
				super.setBackground(table.getBackground()); // 一般单元格背景色
				super.setForeground(table.getForeground());
			}
			if (isExist.equals("1")) {
				super.setBackground(new Color(186, 201, 235)); // 高亮背景色
				super.setForeground(Color.BLACK);
			}
			return comp;
		}
	}

	/**
	 * Draws the column 1 checkbox with the same sign-based highlight as the other columns.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer{
		Color bColor;
		
		public BooleanRenderer(Color color){
			this.bColor=color;
			setHorizontalAlignment(CENTER);
		}
		
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// 根据标注列判断是否高亮
			String isExist = table.getValueAt(row, 5).toString();

				super.setBackground(table.getBackground()); // 一般单元格背景色
				super.setForeground(table.getForeground());
			
			if (isExist.equals("1")) {
				super.setBackground(new Color(186, 201, 235)); // 高亮背景色
				super.setForeground(Color.BLACK);
			}
			// A null value is drawn unchecked.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}

		
	}
}
