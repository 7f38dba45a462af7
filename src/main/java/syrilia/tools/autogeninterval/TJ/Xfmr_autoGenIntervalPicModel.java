/*
 * Lets the user pick bay equipment from the picture open in baseFrame and generate one interval
 * template picture for each ticked row. Building the table model collects equipment from the
 * selected figures, or from the whole picture when nothing is selected, and resolves each item to
 * a database key, code and description through SQLAction_jk. The mode and the list of existing
 * pictures decide which rows can be ticked. On confirm a worker thread handles each ticked row: it
 * opens the template in the shared SyriLia.newBaseFrame, copies the connected figures around that
 * equipment from baseFrame into it, fits them to the template's border and saves the result.
 * drawPic must run before adjustFig, because drawPic sets picBorderFig and newFigs, which
 * adjustFig reads.
 */
package syrilia.tools.autogeninterval.TJ;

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
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.TJ.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

public class Xfmr_autoGenIntervalPicModel extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;

	private BaseFrame baseFrame = null;

	/**
	 * Names of the pictures that initData finds in the region's fac display folder; the list stays
	 * empty when the listing throws, so every row is then treated as having no existing picture.
	 */
	private Vector allPictrue = new Vector();

	private String currentEqui = null;

	/**
	 * Mode passed by showCreateDialog; in this mode a row is locked (state "1") when its picture
	 * already exists.
	 */
	private static int CREATE_MODE = 1;

	/**
	 * In this mode the rule is inverted: a row is locked when its picture does not exist yet.
	 */
	private static int EDIT_MODE = 2;

	private int mode;

	// 设备的外框
	private FigRectangle picBorderFig = null;

	// 现图中的figlist
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

	// 现图中的lineList
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

	// 是否拆分变压器；
	private boolean isXmfrSplit = true;

	// 数据库中keyverlue对应变压器id的映射；
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();

	/**
	 * Figures pasted into the template panel by drawPic; bus-line clipping and adjustFig work on
	 * this list, so it only describes the row currently being drawn.
	 */
	ArrayList<Fig> newFigs;

	/**
	 * Counts the ticked rows the worker thread has processed, across every confirm on this panel;
	 * it is never reset, and confirmActionProformed reads it to decide its pause.
	 */
	int j = 0;

	/**
	 * initData must run before initUI, because building the table model compares each row's
	 * picture name against allPictrue.
	 */
	public Xfmr_autoGenIntervalPicModel(BaseFrame baseFrame, int mode, boolean isXmfrSplit) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		initData();
		initUI();
	}

	private void initData() {
		try {
			// Lists the file names under data/graph/<local region>/display/fac; any of the four
			// service exceptions is only printed, and the empty Vector stays in place.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/" + SystemConfig.getLocalRegion() + "/display/fac", false);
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

	private void initUI() {
		// Absolute layout; the bounds set in getIntervalScrollPane place the scroll pane inside
		// the 707 by 459 panel.
		setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}

	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			// intervalScrollPane is assigned before getIntervalTable is called, because that
			// method reads the scroll pane's background for its renderers.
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

	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0, 2 and 5 are hidden by forcing their widths to zero. Column 0 holds the
			// TableBean, column 2 the code name and column 5 the state flag that the renderers and
			// isCellEditable read; only the tick box, description and picture name are visible.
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
			// Both renderers take the scroll pane's background, which is why intervalScrollPane
			// must already exist at this point.
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			// Column 1 keeps the tick box renderer; every column from 2 on uses the text renderer
			// that shades locked rows.
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	/**
	 * Builds the model once and caches it. The parallel lists idsList, keysList and typesList grow
	 * together, one entry per candidate row, and position m in each list describes the same row.
	 */
	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			Vector data = new Vector();
			Vector rowData = null;
			int key = 0;
			ArrayList keysList = new ArrayList();
			ArrayList<String> idsList = new ArrayList<String>();
			ArrayList typesList = new ArrayList();
			// 看是否选中图元，没有就看全图所有对象；
			ArrayList figs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if (figs.size() > 0) {
				for (int iii = 0; iii < figs.size(); iii++) {
					Fig fig = (Fig) figs.get(iii);
					// A selected FigBay contributes its child icons; unlike a directly selected
					// icon, a single-table child goes only through changeId and is never split
					// into windings.
					if (fig instanceof FigBay) {
						ArrayList bayFigs = ((FigBay) fig).getBayFigs();
						for (int jj = 0; jj < bayFigs.size(); jj++) {
							Fig figdd = (Fig) bayFigs.get(jj);
							if (figdd instanceof FigIcon) {
								FigIcon icon = (FigIcon) figdd;
								IconType type = icon.getIconType();
								if (type.getTableNames().size() > 0) {
									if (type.getTableNames().size() > 1) { // 如果对应多张表，就取出Bay表的一个；
										// An icon with several tables qualifies only if one of
										// them is 407 or 412, and that index also picks the
										// matching key from the icon's key list.
										int x = isBay(type.getTableNames());
										if (x != -1) {
											// The row identifier is the fig name alone when either
											// name is missing, otherwise "bayOwnName@figName";
											// getRealFig later accepts both forms when it looks
											// for the start figure.
											if(icon.getFigName()==null||icon.getBayOwnName()==null){
												idsList.add(icon.getFigName());
											}else{
												idsList.add(icon.getBayOwnName()+"@"+icon.getFigName());
											}
											keysList.add(icon.getKeysList().get(x));
											typesList.add(type.getTableNames().get(x).toString());
										}
									} else { // 只对应1张表，这张表还是Bay;
										// A single-table icon qualifies when its linked key
										// belongs to table 417 or 416.
										if (isBay(icon.getId())) {
											if(icon.getFigName()==null||icon.getBayOwnName()==null){
												idsList.add(icon.getFigName());
											}else{
												idsList.add(icon.getBayOwnName()+"@"+icon.getFigName());
											}
											keysList.add(this.changeId(getKeyValue(icon.getId())));
											typesList.add(type.getTableNames().get(0).toString());
										}
									}
								}
							}
						}
					}
					// 图元直接就是bay的；
					else if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType type = icon.getIconType();
						if (type.getTableNames().size() > 0) {
							if (type.getTableNames().size() > 1) { // 如果对应多张表，就取出Bay表的一个；
								int x = isBay(type.getTableNames());
								if (x != -1) {
									if(icon.getFigName()==null||icon.getBayOwnName()==null){
										idsList.add(icon.getFigName());
									}else{
										idsList.add(icon.getBayOwnName()+"@"+icon.getFigName());
									}
									keysList.add(icon.getKeysList().get(x));
									typesList.add(type.getTableNames().get(x).toString());
								}
							} else { // 只对应1张表，这张表还是Bay;
								if (isBay(icon.getId())) {
									if (this.isXmfrSplit()) {// 如果是拆分变压器;
										// When splitting, the transformer id is looked up from the
										// icon's key, and each row returned for that transformer
										// yields its own table row. That row is keyed by the bay
										// id of the id in its first column, so one icon can give
										// several rows that share the same identifier.
										Vector vec = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
										for (int i = 0; i < vec.size(); i++) {
											String id = ((Vector) vec.get(i)).get(0).toString();
											String bayId = getBayId(id);
											if(icon.getFigName()==null||icon.getBayOwnName()==null){
												idsList.add(icon.getFigName());
											}else{
												idsList.add(icon.getBayOwnName()+"@"+icon.getFigName());
											}
											keysList.add(bayId);
											// For split rows the table name comes from the winding
											// id itself rather than from the icon type.
											typesList.add(new KeyID(id).deriveID(null).getTableName());
											bayidHashMap.put(bayId, id);
										}
									} else {// 如果不拆分变压器;
										if(icon.getFigName()==null||icon.getBayOwnName()==null){
											idsList.add(icon.getFigName());
										}else{
											idsList.add(icon.getBayOwnName()+"@"+icon.getFigName());
										}
										// Without splitting, the icon gives exactly one row, keyed
										// by changeId of its transformer id.
										String id = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
										String bayId = changeId(id);
										keysList.add(bayId);
										typesList.add(type.getTableNames().get(0).toString());
										bayidHashMap.put(bayId, id);
									}
								}
							}
						}
					}
				}
			} else { // 全图遍历；

				// With no selection every figure on the picture's layers is scanned; only FigIcon
				// entries are checked here, so FigBay entries in this list are skipped.
				ArrayList listas = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int ii = 0; ii < listas.size(); ii++) {
					Fig fig = (Fig) listas.get(ii);
					if (fig instanceof FigIcon) {
						FigIcon icon = (FigIcon) fig;
						IconType type = icon.getIconType();
						if (type.getTableNames().size() > 0) {
							if (type.getTableNames().size() > 1) { // 如果对应多张表，就取出Bay表的一个；
								int x = isBay(type.getTableNames());
								if (x != -1) {
									if(icon.getFigName()==null||icon.getBayOwnName()==null){
										idsList.add(icon.getFigName());
									}else{
										idsList.add(icon.getBayOwnName()+"@"+icon.getFigName());
									}
									keysList.add(icon.getKeysList().get(x));
									typesList.add(type.getTableNames().get(x).toString());
								}
							} else { // 只对应1张表，这张表还是Bay;
								if (isBay(icon.getId())) {
									if (this.isXmfrSplit()) {// 如果是拆分变压器;
										Vector vec = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(icon.getId())));
										for (int i = 0; i < vec.size(); i++) {
											String id = ((Vector) vec.get(i)).get(0).toString();
											String bayId = getBayId(id);
											if(icon.getFigName()==null||icon.getBayOwnName()==null){
												idsList.add(icon.getFigName());
											}else{
												idsList.add(icon.getBayOwnName()+"@"+icon.getFigName());
											}
											keysList.add(bayId);
											typesList.add(new KeyID(id).deriveID(null).getTableName());
											bayidHashMap.put(bayId, id);
										}
									} else {// 如果不拆分变压器;
										if(icon.getFigName()==null||icon.getBayOwnName()==null){
											idsList.add(icon.getFigName());
										}else{
											idsList.add(icon.getBayOwnName()+"@"+icon.getFigName());
										}
										String id = SQLAction_jk.queryXmfrId(getKeyValue(icon.getId()));
										String bayId = changeId(id);
										keysList.add(bayId);
										typesList.add(type.getTableNames().get(0).toString());
										bayidHashMap.put(bayId, id);
									}
								}
							}
						}
					}
				}
			}
			baseFrame.getPictureName();
			String currentPicRegion = SystemConfig.getLocalRegion();
			for (int m = 0; m < keysList.size(); m++) {
				// Each key must be a decimal number, since Long.parseLong throws on anything else
				// and the exception is not caught here.
				long longKey = Long.parseLong(keysList.get(m).toString());
				String id = idsList.get(m);
				String ttt = (String) typesList.get(m);
				// All slashes are stripped, but only the first dot is removed, so "1.2.3" becomes
				// "12.3".
				String codeName = SQLAction_jk.queryCodeByKeyValue(longKey + "").replaceAll("/", "");
				// 这里要把分隔开的标i号去掉，例如：1.4 取为14；
				int x = codeName.indexOf('.');
				if (x != -1) {
					codeName = codeName.substring(0, x) + codeName.substring(x + 1);
				}
				String description = "";
				// Split rows take the winding description; other rows take the general description
				// for the key.
				if (this.isXmfrSplit()) {
					description = SQLAction_jk.queryDescrForTransWind(longKey + "");
				} else {
					description = SQLAction_jk.queryDescrByKeyValue(longKey + "");
				}
				// A row needs both a code and a description; otherwise it is dropped and only
				// logged, so the final table can be shorter than keysList.
				if ((codeName.equals("")) || (description.equals(""))) {
					System.out.println("表名或者描述为空，key===" + longKey);
					continue;
				}
				rowData = new Vector();
				String state = "0";
				// The expected picture name: region R and code 14 give "R.14_模板" followed by the
				// fac type suffix. This name is compared against allPictrue and later becomes the
				// save path.
				String dataPicName = currentPicRegion + "." + codeName + "_模板" + FileType.FAC_PIC_TYPE.toString();

				// State "1" locks the row: in create mode when the picture already exists, in edit
				// mode when it does not; any other mode leaves every row at "0".
				if (mode == CREATE_MODE) {
					if (allPictrue.contains(dataPicName))
						state = "1";
				} else if (mode == EDIT_MODE) {
					if (!(allPictrue.contains(dataPicName)))
						state = "1";
					else {
						state = "0";
					}
				}
				// The bean travels in hidden column 0, and the worker reads it back to get the key
				// and identifier for drawPic.
				TableBean tableBean = new TableBean();
				tableBean.id = id;
				tableBean.key = longKey;
				tableBean.table = ttt;
				tableBean.picture = dataPicName;
				tableBean.sign = state;
				rowData.add(tableBean);
				// The row layout must match the six column headers below and the indexes used
				// elsewhere: 0 bean, 1 tick box, 2 code, 3 description, 4 picture name, 5 state.
				rowData.add(new Boolean(false));
				rowData.add(codeName);
				rowData.add(description);
				rowData.add(dataPicName);
				rowData.add(state);

				data.add(rowData);
			}
			Vector columns = new Vector();
			columns.add(" ");
			columns.add(" ");
			columns.add("设备ID");
			columns.add("设备描述");
			columns.add("模板名称");
			columns.add("标注");
			intervalTableModel = new IntervalTableModel();

			intervalTableModel.setDataVector(data, columns);
		}
		return intervalTableModel;
	}

	/**
	 * Rewrites a key only for table 417, replacing it with the transformer id found for it. When
	 * SQLAction_jk.IS_WITH_BAY_ID is set, the result is then mapped to its bay id; keys of other
	 * tables pass through unchanged unless that switch applies.
	 */
	private String changeId(String keyValue){
		KeyID keyID = new KeyID(keyValue).deriveID(null);
		if (keyID.getTableID() == 417) {// 417表时查对应的变压器id;另外的就不管;
			keyValue = SQLAction_jk.queryXmfrId(keyID.getKeyID());
		}
		if (SQLAction_jk.IS_WITH_BAY_ID) { // 如果选择的是查bay_id;
			keyValue = this.getBayId(keyValue);
		}
		return keyValue;
	}
	private String getBayId(String id) {
		return SQLAction_jk.getBayId(id);
	}

	// 判断是否为Bay表(407、412),并且返回位置；
	private int isBay(ArrayList name) {
		// Returns the index of the first table name equal to "407" or "412", or -1 when none
		// matches; callers use -1 to skip the icon.
		for (int i = 0; i < name.size(); i++) {
			if (name.get(i).toString().equals("407") || name.get(i).toString().equals("412")) {
				return i;
			}
		}
		return -1;
	}

	// 是否是417或416表的设备;
	private boolean isBay(long key) {
		// Resolves the fig id to its linked key first; a fig without a linkage keeps its raw id,
		// which is then parsed as a KeyID as well.
		String value = this.getKeyValue(key);
		KeyID k = new KeyID(value).deriveID(null);
		if (k.getTableID() == 417 || k.getTableID() == 416) {
			return true;
		}
		return false;

	}

	public String getTitle() {
		// Only EDIT_MODE gives the edit title; every other mode gives the create title.
		if (mode == EDIT_MODE)
			return "修改间隔图";
		return "自动生成间隔图";
	}

	@Override
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	@Override
	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	public String getHelpButtonText() {
		// The help button is relabelled as select-all; helpActionProformed does the ticking.
		return "全选";
	}

	@Override
	public void confirmActionProformed(ActionEvent event) {
		super.confirmActionProformed(event);
		// currentEqui is cleared so that searchFig, which sets it during its walk, starts fresh
		// for this run.
		currentEqui = null;
		// Generation runs on a separate thread because openIntervalTemplet uses invokeAndWait,
		// which cannot be called from the event thread.
		Thread thread = new Thread(new Runnable() {

			private int k;

			public void run() {

				// sampleSave stays true for the whole loop and is reset after it; what it changes
				// lies in TopologyMethod.
				TopologyMethod.sampleSave = true;

				FileInfo intervalTempletPath = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());

				// Rows are read from the model when the worker runs, so the ticks made before
				// confirm decide which pictures are generated. Each row runs in its own try, so
				// one failure does not stop the rest.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {

						TableBean bean = (TableBean) intervalTableModel.getValueAt(i, 0);

						if (((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue()) {
							j++;
							// 打开模板，生成空图
							openIntervalTemplet(intervalTempletPath);

							// The template was opened into the shared frame, so drawing happens
							// there while figures are copied from baseFrame.
							DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();
							String region = baseFrame.getPictureName();

							try {
								// Failures inside drawPic are only printed; the template is still
								// sized and saved below.
								drawPic(panel, bean.key + "", bean.id + "");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The panel's preferred size is taken from the drawing size stored in
							// its file properties before saving.
							panel.setPreferredSize(new Dimension((int) panel.getFileProperty().getDrawPanelWidth(), (int) panel.getFileProperty()
									.getDrawPanelHeight()));
							try {
								// The save path comes from column 4, with ".interval" replaced by
								// "_模板.fac" where it appears. The local host name is passed to the
								// save call, and an unknown host skips only the save.
								String filePath = intervalTableModel.getValueAt(i, 4).toString();
								filePath = filePath.replace(".interval", "_模板.fac");
								FileInfo info = new FileInfo(filePath);
								boolean result = SaveOpenMethod.save(panel, info, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + result + info.getFileName());
							} catch (UnknownHostException e) {
								e.printStackTrace();
							}

							// Queued on the event thread: closes baseFrame's picture and reopens
							// it with the same name, file type, graphics configuration and display
							// kind.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									FileInfo fileName = new FileInfo(baseFrame.getPictureName());// 获得图的名字;
									String fileType = baseFrame.getFileType();
									GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
									String type = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(fileName, fileType, gc, type);
									System.out.println(fileName + " " + fileType);
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// After all rows, the shared template frame is closed, counted out of SyriLia's
				// window count, removed from its frame list, disposed and cleared, so the next
				// run's openIntervalTemplet creates a new one.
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
				// This reset runs on the worker right away, while the event-thread tasks queued
				// above may still be pending.
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图模板生成完毕...");
					}
				});
		
			}
		});

		// The worker is started from a task on the event queue rather than directly.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				thread.start();
			}
		});
		// 如果是偶数，休息0.5s
		if (j % 2 == 0) {
			// j holds the worker's count at the moment it is read; before any row has been
			// generated it is 0, which is even, so the pause happens.
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	// 画图
	private void drawPic(DrawPanel panel, String id, String idOrName) {
		// Finds the template's border rectangle, the fig whose relationship hash maps "间隔图模板属性" to
		// "间隔图边界"; if none is found, picBorderFig keeps its value from an earlier call.
		ArrayList<Fig> figs = panel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object object = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (object != null && object.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) fig;
				}
			}
		}
		// The visited maps are renewed for each row so that figures reached for a previous row do
		// not cut this walk short.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList<Fig> pasteFigs = new ArrayList<Fig>();
		// The walk starts at the fig in baseFrame that matches the row's identifier.
		Fig setFig = getRealFig(idOrName);
		searchFig(pasteFigs, setFig);
		// The collected figures are ordered against the border before they are copied from
		// baseFrame's panel and pasted into the template panel; the pasted copies become newFigs.
		pasteFigs = IntervalConfig.adjustSortByLeftXY(pasteFigs, picBorderFig);
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), pasteFigs);
		newFigs = CutPanel.paste(panel);
		float minY = Float.MAX_VALUE, maxY = 0.0f;
		float minX = Float.MAX_VALUE, maxX = 0.0f;
		float modelMinX = 0.0f, modelMinY = 0.0f, modelMaxX = 0.0f, modelMaxY = 0.0f, modelWidth = 0.0f, modelHeight = 0.0f, newCentX = 0.0f, newCentY = 0.0f;
		for (int i = 0; i < pasteFigs.size(); i++) {
			Fig fig = pasteFigs.get(i);
			// 不考虑母线的影响；
			if (!(fig instanceof FigBusLine)) {
				if (fig.getLeftTopY() < minY)
					minY = fig.getLeftTopY();

				if (fig.getRightLowY() > maxY)
					maxY = fig.getRightLowY();

				if (fig.getLeftTopX() < minX)
					minX = fig.getLeftTopX();

				if (fig.getRightLowX() > maxX)
					maxX = fig.getRightLowX();
			}

		}

		float width = (maxX - minX);
		float height = (maxY - minY);
		float leftupX = minX, leftupY = minY;
		float cx = leftupX + width / 2, cy = leftupY + height / 2;
		// 线长截取
		CopyTool.limitBusLineLength(newFigs, 30);
		// Adjustment comes last, after the bus lines in newFigs have been clipped to length 30.
		adjustFig(panel);
	}

	// 粘贴好的元素调整
	private void adjustFig(DrawPanel drawPanel) {
		// Worked example: a border from (100, 50) to (500, 350) gives width 400, height 300 and
		// centre (300, 200); the pasted figures are first moved onto that centre, then scaled to
		// fit the 400 by 300 area.
		float modelWidth = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float modelHeight = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		float newCentX = picBorderFig.getLeftTopX() + modelWidth / 2;
		float newCentY = picBorderFig.getLeftTopY() + modelHeight / 2;
		CopyTool.ajustFigsToBorder(newFigs, newCentX, newCentY);
		CopyTool.ajustFigToScale(newFigs, modelWidth, modelHeight, newCentX, newCentY);
	}

	/* 搜索 */
	private void searchFig(ArrayList<Fig> pasteVec, Fig fig) {
		// Depth-first walk over connectivity: lines lead to their two owner figures and to their
		// own connect points, connect points lead to their attached line, and other figures lead
		// to their connect points. lineMap and figMap record visited lines and figures by id
		// string, which keeps the recursion from cycling.
		System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
		if (fig instanceof FigZigLine) {
			// A line is appended before the visited check, and the walk stops at a line already in
			// lineMap.
			pasteVec.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
			} else
				return;

			// 搜索其2侧图元
			if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
				// Owners already in figMap are not revisited.
				searchFig(pasteVec, ((FigZigLine) fig).getSrcOwner());
			}
			if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
				searchFig(pasteVec, ((FigZigLine) fig).getDstOwner());
			}
			// 本身也搜索一遍；
			ArrayList<FigConnectPoint> list = fig.getConnectPointsArrayList();
			for (FigConnectPoint point : list) {
				searchFig(pasteVec, point);
			}
		} else if (fig instanceof FigConnectPoint) {
			// A connect point is added once and is then followed to its line only if that line is
			// unvisited.
			if (!pasteVec.contains(fig))
				pasteVec.add(fig);
			FigZigLine testLine = (FigZigLine) ((FigConnectPoint) fig).getConnectLine();
			if (testLine != null && lineMap.get(testLine.getId() + "") == null) {
				searchFig(pasteVec, testLine);
			}
		} else if (fig instanceof FigOval) {
			if (!pasteVec.contains(fig))
				pasteVec.add(fig);
			FigOval f = (FigOval) fig;
			// An oval is marked visited and expanded through its connect points.
			figMap.put(fig.getId() + "", fig);
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			ArrayList<FigConnectPoint> list = fig.getConnectPointsArrayList();
			for (FigConnectPoint point : list) {
				searchFig(pasteVec, point);
			}
		} else if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1 && pasteVec.size() != 0) {// 如果搜到了变压器就不继续搜索了;
			// A transformer reached after the walk has started ends that branch and is not added.
			// The starting transformer, met while pasteVec is still empty, falls through to the
			// next branch and is expanded.
			System.out.println("搜索到变压器了");
			return;
		} else {

			// key值以116812、115967、117375开头的设为当前设备
			if (!getKeyValue(fig.getId()).equals(fig.getId() + "")
					&& (getKeyValue(fig.getId()).startsWith("116812") || getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(fig.getId())
							.startsWith("117375")))
				this.setCurrentEqui(getKeyValue(fig.getId()));
			// Each remaining figure is added once and marked visited; a bus line is kept but not
			// expanded, so the copied area ends at the busbars.
			if (!pasteVec.contains(fig))
				pasteVec.add(fig);
			System.out.println(fig + "  id = " + fig.getId());
			figMap.put(fig.getId() + "", fig);
			if (fig instanceof FigBusLine) {
				System.out.println("搜索到母线了");
				return;
			}
			// Any other figure is expanded through each of its connect points.
			ArrayList<FigConnectPoint> list = fig.getConnectPointsArrayList();
			for (int i = 0; i < list.size(); i++) {
				Fig next = list.get(i);
				searchFig(pasteVec, next);
			}

		}

	}

	// 打开间隔图模板
	public static void openIntervalTemplet(FileInfo fileInfo) {

		// Must not run on the event thread, because the invokeAndWait calls would then throw. It
		// is called from the worker thread in confirmActionProformed. The shared
		// SyriLia.newBaseFrame is created only once and then reused. Any picture open in it
		// is closed before the template is opened as "dis".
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

			// The flag is set outside the event thread, right after the frame is created.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension maxSize = StartApplication.getCurrentScreenSize();
			Dimension windowSize = SyriLia.newBaseFrame.getSize();
			if (windowSize.height > maxSize.height)
				windowSize.height = maxSize.height;
			if (windowSize.width > maxSize.width)
				windowSize.width = maxSize.width;

			// windowSize is clamped to the screen only to compute a centred position; the next
			// call moves the frame to (-10000, -1000), so it is shown off screen.
			SyriLia.newBaseFrame.setLocation((maxSize.width - windowSize.width) / 2, (maxSize.height - windowSize.height) / 2);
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
					// The template opens with its subset name as the file type and the display
					// kind "dis".
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(),
							"dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelActionProformed(ActionEvent event) {
		super.cancelActionProformed(event);
	}

	public void helpActionProformed(ActionEvent event) {								
		// Ticks every row whose state is "0"; locked rows and rows already ticked are left as they
		// are, and nothing is unticked.
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
			if (this.getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
				this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		this.getIntervalTable().repaint();
	}

	private Fig getRealFig(String id) {
		// Returns the first fig in baseFrame that matches by numeric id, by fig name or by
		// "bayOwnName@figName", or null when nothing matches.
		Fig temp = null;
		ArrayList<Fig> figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = figs.get(i);
			String idsName = "";
			if(!(fig.getFigName()==null||fig.getBayOwnName()==null)){
				idsName = fig.getBayOwnName()+"@"+fig.getFigName();
			}
			if (String.valueOf(fig.getId()).equals(String.valueOf(id)) || (id+"").equals(fig.getFigName()) || idsName.equals(id+"")) {
				temp = fig;
				break;
			}
		}
		return temp;
	}

	public String getKeyValue(long keyID) {
		// Builds the key from the table id and record id of the first record linkage and the field
		// id of its first field linkage. With no linkage, no records or no fields it returns the
		// fig id in decimal, and searchFig compares against that to tell linked figures apart.
		String key = keyID + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(keyID);
		if (dbLinkage != null) {
			Vector list = dbLinkage.getDBRecordlinkageList();
			if (list.size() > 0) {
				DBRecordlinkage dbRecordlinkage = (DBRecordlinkage) list.get(0);
				for (Iterator infoList = dbRecordlinkage.getDbFieldLinkage().iterator(); infoList.hasNext();) {
					DBfieldlinkage dbfieldlinkage = (DBfieldlinkage) infoList.next();
					KeyID file = new KeyID(dbRecordlinkage.getTableID(), dbfieldlinkage.getFieldID(), dbRecordlinkage.getRecordID());
					key = file.getKeyID();
					break;
				}
			}
		}
		return key;

	}

	public static void showCreateDialog(BaseFrame baseFrame, boolean isXmfrSplit) {
		// Opens the dialog in create mode, with the help (select-all) button shown and the apply
		// button hidden.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(new Xfmr_autoGenIntervalPicModel(baseFrame, CREATE_MODE, isXmfrSplit));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}

	class IntervalTableModel extends DefaultTableModel {

		@Override
		public Class getColumnClass(int columnIndex) {
			// Each column's class is taken from the value in row 0, so column 1 reports Boolean
			// and gets JTable's check box renderer and editor, while column 0 reports TableBean.
			return getValueAt(0, columnIndex).getClass();
		}

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] datas, Object[] columns) {
			super(datas, columns);
		}

		public boolean isCellEditable(int row, int column) {
			// A cell is editable only in rows whose state is not "1" and outside columns 2, 3 and
			// 4; among the visible columns that leaves only the tick box.
			String s = (String) getValueAt(row, 5);
			int flag = 1;
			if (s.equals("1")) {
				flag = 0;
			}
			if (column == 2 || column == 3 || column == 4)
				flag = 0;

			return (flag == 1 ? true : false);

		}
	}

	class IntervalCellRender extends DefaultTableCellRenderer {

		Color bColor;

		public IntervalCellRender(Color bColor) {
			super();
			this.bColor = bColor;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// The state in column 5 decides the colours: each cell starts with the table's
			// colours, and locked rows get a light blue background with black text regardless of
			// selection.
			String s = table.getValueAt(row, 5).toString();
			if (column != 0) {
				this.setBackground(table.getBackground());
				this.setForeground(table.getForeground());
			}
			if (s.equals("1")) {
				this.setBackground(new Color(186, 201, 235));
				this.setForeground(Color.BLACK);
			}

			return component;
		}

	}

	class BooleanRenderer extends JCheckBox implements TableCellRenderer {

		Color bColor;

		public BooleanRenderer(Color bColor) {
			super();
			this.bColor = bColor;
			setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// One check box instance serves every cell; its colours follow the same locked-row
			// rule as the text renderer, and a null value shows as unticked.
			String s = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (s.equals("1")) {

				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			setSelected((value != null && ((Boolean) value).booleanValue()));

			return this;
		}

	}

	/**
	 * Holds one row's data: identifier, numeric key, table name, picture name and the state flag
	 * that is also placed in column 5.
	 */
	class TableBean {
		String id;

		long key;

		String table;

		String picture;

		String sign;

		boolean selected = false;
	}

}
