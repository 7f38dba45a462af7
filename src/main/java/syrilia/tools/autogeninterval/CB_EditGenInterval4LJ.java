/*
 * A Swing dialog panel lists figures on the current picture whose database keys resolve to certain
 * table IDs. For each row the user ticks, it builds and saves two interval pictures from
 * templates. getIntervalTableModel scans the selected figures, or every figure when none is
 * selected, and resolves each one to a key through getKeyValue and changeId. It then queries a
 * code and description and marks the row "0" or "1" from the mode and the picture listing that
 * initData loaded. On confirm, a worker thread opens each template into the off-screen
 * SyriLia.newBaseFrame, prunes it, draws through IntervalConfig, resizes, saves and reopens the
 * user's picture. The border fields, rectanglejgtY and txfigs are shared state that the helpers
 * write and later steps read, so the helpers must run in the order confirmActionProformed calls
 * them.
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
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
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
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * One instance backs one dialog; its mode decides both the title and which rows can be ticked.
 */
public class CB_EditGenInterval4LJ extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * File names of existing interval pictures; getIntervalTableModel checks each computed picture
	 * name against this list to set the row mark.
	 */
	private Vector allPictrue;
	private String currentEqui = null;
	/**
	 * CREATE_MODE and EDIT_MODE are the only values the show methods pass; any other mode leaves
	 * every row marked "0" and gives the create title.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	/**
	 * These border fields are set by the scans in delefig and the getXxxRect helpers, which assign
	 * only on a match, so a field keeps the figure from an earlier template when the current one
	 * has no match.
	 */
	private FigRectangle propntBorderFig = null;
	private FigRectangle propntBorderFig2 = null;
	private FigRectangle ybBorderFig = null;
	private FigRectangle picBorderFig = null;
	private FigRectangle equipBorderFig = null;
	/**
	 * Top y of picBorderFig as recorded by delefig before the title is drawn; the confirm loop
	 * subtracts it from the later top to get the downward shift for txfigs.
	 */
	private float rectanglejgtY = 0;
	/**
	 * Figures delefig keeps because their centre lies inside the picture border, or inside the
	 * measurement border when measurements are not redrawn; the confirm loop moves them.
	 */
	private ArrayList txfigs = new ArrayList();
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	/**
	 * Incremented by the worker thread for every ticked row it processes, and read by
	 * confirmActionProformed after the thread is queued.
	 */
	int j = 0;
	/**
	 * initData must run before initUI, because initUI builds the table model, which reads
	 * allPictrue.
	 */
	public CB_EditGenInterval4LJ(BaseFrame baseFrame, int mode) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		initData();
		initUI();
	}

	/**
	 * Loads the names of the interval pictures that already exist.
	 */
	private void initData() {
		// Any listing failure is only printed, and allPictrue stays empty.
		allPictrue = new Vector();
		// The folder path is built from the local region, so each region lists its own interval
		// pictures.
		try {
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/"
					+ SystemConfig.getLocalRegion() + "/display/interval", false);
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
		setLayout(null);
		// The layout is absolute, so the 707x459 panel must hold the scroll pane placed at (4,47)
		// with size 700x410.
		this.setSize(new java.awt.Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	public String getConfirmButtonText() {
		return "\u786e\u5b9a";
	}

	public String getCancelButtonText() {
		return "\u53d6\u6d88";
	}

	/**
	 * Only EDIT_MODE gets the edit title; every other mode value gets the create title.
	 */
	public String getTitle() {
		if (mode == EDIT_MODE) {
			return "\u4fee\u6539\u95f4\u9694\u56fe";
		} else {
			return "\u81ea\u52a8\u751f\u6210\u95f4\u9694\u56fe";
		}
	}

	/**
	 * This dialog reuses the help button: its handler, helpActionProformed, ticks rows instead of
	 * showing help.
	 */
	public String getHelpButtonText() {
		return "\u5168\u9009";
	}
	 
	/**
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getIntervalScrollPane() {
		// intervalScrollPane is assigned before getIntervalTable runs, because getIntervalTable
		// reads this pane's background to build its renderers; reversing the two steps would
		// dereference null.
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
	 * @return javax.swing.JTable
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			// Column 0 holds the TableBean, 1 the tick box, 2 the code, 3 the description, 4 the
			// picture name and 5 the mark. Columns 0, 2 and 5 are collapsed to width zero, so the
			// visible widths are 50+300+345 = 695 px inside the 700-px viewport with
			// AUTO_RESIZE_OFF.
			DefaultTableModel tablemodel = getIntervalTableModel();
			intervalTable = new JTable(tablemodel);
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
			IntervalCellRender r = this.new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer boolRender = this.new BooleanRenderer(intervalScrollPane.getBackground());
			// Column 1 gets the check-box renderer and columns 2 onward the highlighting renderer;
			// column 0 keeps the default renderer but is hidden.
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(boolRender);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(r);
			}

		}
		return intervalTable;
	}
	
	
	private DefaultTableModel getIntervalTableModel() {
		// The model is built once and cached, and helpActionProformed calls this method
		// repeatedly. ids, keys and tables are parallel lists: every match adds to all three
		// together, so one index gives one row.
		if (intervalTableModel == null) {
			Vector datas = new Vector();
			int index = 0;
			ArrayList keys = new ArrayList();
			ArrayList ids = new ArrayList();
			ArrayList tables = new ArrayList();
			ArrayList list = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			// With a selection, only the selected figures are scanned and FigBay members are
			// opened up. Without one, every figure from getAllFigs(false) is scanned, and that
			// branch has no FigBay case.
			if (list.size() > 0) {
				for (int align = 0; align<list.size(); align++) {
					Fig fig = (Fig) list.get(align);
					if (fig instanceof FigBay) {
						ArrayList figs = ((FigBay) fig).getBayFigs();
						for (int k = 0; k < figs.size(); k++) {
							Fig fig2 = (Fig) figs.get(k);
							if (fig2 instanceof FigIcon) {
								FigIcon fig3 = (FigIcon) fig2;
								IconType type = fig3.getIconType();
								if (type.getTableNames().size() > 0) {
									// When an icon has several table names and several keys, the
									// key at the index of the first name 407, 412 or 419 is taken
									// as stored, without changeId. For example, names [410, 412]
									// with two keys take key index 1. Any other icon is tested on
									// its resolved key's table ID and records its first table
									// name.
									if (type.getTableNames().size() > 1 && fig3.getKeysList().size() > 1) {
										index = isBay(type.getTableNames());
										if (index != -1) {
											ids.add(new Long(fig3.getId()));
											keys.add(fig3.getKeysList().get(index));
											tables.add(type.getTableNames().get(index).toString());
										}
									} else {
										if (isBay(fig3.getId())) {
											ids.add(new Long(fig3.getId()));
											keys.add(changeId(getKeyValue(fig3.getId())));
											tables.add(type.getTableNames().get(0).toString());
										}
									}
								}

							}
						}
					} else if (fig instanceof FigIcon) {
						FigIcon fig3 = (FigIcon) fig;
						IconType type = fig3.getIconType();
						if (type.getTableNames().size() > 0) {
							if (type.getTableNames().size() > 1 && fig3.getKeysList().size() > 1) {
								index = isBay(type.getTableNames());
								if (index != -1) {
									ids.add(new Long(fig3.getId()));
									keys.add(fig3.getKeysList().get(index));
									tables.add(type.getTableNames().get(index).toString());
								}
							} else {
								if (isBay(fig3.getId())) {
									ids.add(new Long(fig3.getId()));
									keys.add(changeId(getKeyValue(fig3.getId())));
									tables.add(type.getTableNames().get(0).toString());
								}
							}
						}
					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd conn = (FigCircuitryEnd) fig;
						// A circuitry end qualifies only when its derived key's table ID is 415;
						// the tables list then stores that number as text.
						KeyID keyId = new KeyID(getKeyValue(conn.getId())).deriveID(null);
						if (keyId.getTableID() == 415) {
							ids.add(new Long(conn.getId()));
							keys.add(changeId(getKeyValue(conn.getId())));
							tables.add(String.valueOf(keyId.getTableID()));
						}
					} else if (fig instanceof FigBusLine) {
						// Bus lines count only when IntervalConfig.isBusDrawPic is set, and then
						// only with table ID 410.
						if (IntervalConfig.isBusDrawPic) {
							FigBusLine conn = (FigBusLine) fig;
							KeyID keyId = new KeyID(getKeyValue(conn.getId())).deriveID(null);
							if (keyId.getTableID() == 410) {
								ids.add(new Long(conn.getId()));
								keys.add(changeId(getKeyValue(conn.getId())));
								tables.add(String.valueOf(keyId.getTableID()));
							}
						}

					}

				}
			} else {
				ArrayList srclist = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int align = 0; align<srclist.size(); align++) {
					Fig fig = (Fig) srclist.get(align);
					if (fig instanceof FigIcon) {
						FigIcon fig3 = (FigIcon) fig;
						IconType type = fig3.getIconType();
						if (type.getTableNames().size() > 0) {
							if (type.getTableNames().size() > 1 && fig3.getKeysList().size() > 1) {
								index = isBay(type.getTableNames());
								if (index != -1) {
									ids.add(new Long(fig3.getId()));
									keys.add(fig3.getKeysList().get(index));
									tables.add(type.getTableNames().get(index).toString());
								}
							} else {
								if (isBay(fig3.getId())) {
									ids.add(new Long(fig3.getId()));
									keys.add(changeId(getKeyValue(fig3.getId())));
									tables.add(type.getTableNames().get(0).toString());
								}
							}
						}

					} else if (fig instanceof FigCircuitryEnd) {
						FigCircuitryEnd conn = (FigCircuitryEnd) fig;
						KeyID keyId = new KeyID(getKeyValue(conn.getId())).deriveID(null);
						if (keyId.getTableID() == 415) {
							ids.add(new Long(conn.getId()));
							keys.add(changeId(getKeyValue(conn.getId())));
							tables.add(String.valueOf(keyId.getTableID()));
						}
					} else if (fig instanceof FigBusLine) {
						if (IntervalConfig.isBusDrawPic) {
							FigBusLine conn = (FigBusLine) fig;
							KeyID keyId = new KeyID(getKeyValue(conn.getId())).deriveID(null);
							if (keyId.getTableID() == 410) {
								ids.add(new Long(conn.getId()));
								keys.add(changeId(getKeyValue(conn.getId())));
								tables.add(String.valueOf(keyId.getTableID()));
							}
						}

					}
				}

			}
			String sign = "";
			baseFrame.getPictureName();
			for (int align = 0; align<keys.size(); align++) {
				// Each key and id goes through toString and parseLong, so a non-numeric key throws
				// here, and this method has no catch for it.
				long key = Long.parseLong(keys.get(align).toString());
				long id = Long.parseLong(ids.get(align).toString());
				String table = tables.get(align).toString();
				String code = SQLAction_jk.queryCodeByKeyValue(key + "");
				String descr = SQLAction_jk.queryDescrByKeyValue(key + "");
				// A row whose code or description comes back empty is logged with its key and left
				// out of the table.
				if (code.equals("") || descr.equals("")) {
					System.out.println("\u8868\u540d\u6216\u8005\u63cf\u8ff0\u4e3a\u7a7a\uff0ckey==="+key);
					continue;
				}
				Vector data = new Vector();
				// "1" marks a row that cannot be generated in the current mode
				sign = "0";
				// Every "/" is removed, then only the first "." is removed. For example, "A/B.C.D"
				// becomes "AB.C.D" and then "ABC.D", and the picture name is region + "." +
				// "ABC.D" + the interval file type.
				code = code.replaceAll("/", "");
				int index2 = code.indexOf('.');
				if (index2 != -1) {
					code = code.substring(0, index2) + code.substring(index2 + 1);
				}
				String equName = SystemConfig.getLocalRegion() + "." + code + FileType.INTERVAL_PIC_TYPE.toString();
				// Create mode marks "1" when the picture already exists, and edit mode marks "1"
				// when it does not. Rows marked "1" are read-only, highlighted and skipped by
				// select-all.
				if (mode == CREATE_MODE) {
					if (allPictrue.contains(equName)) {
						sign = "1";
					}
				} else if (mode == EDIT_MODE) {
					if (allPictrue.contains(equName)) {
						sign = "0";
					} else {
						sign = "1";
					}
				}
				// The bean in column 0 carries the figure id, resolved key and table ID through to
				// the worker thread.
				TableBean tb = new TableBean();
				tb.id = id;
				tb.key = key;
				tb.table = table;
				tb.picture = equName;
				tb.sign = sign;
				data.add(tb);
				data.add(new Boolean(false));
				data.add(code);
				data.add(descr);
				data.add(equName);
				data.add(sign);
				// Vector.contains compares rows element by element, and TableBean.equals ignores
				// id and key. Two figures with the same table, code, description and picture
				// therefore yield a single row.
				if (!datas.contains(data)) {
					datas.add(data);
				}
			}

			Vector columns = new Vector();
			columns.add(" ");
			columns.add(" ");
			columns.add("\u8bbe\u5907ID");
			columns.add("\u8bbe\u5907\u63cf\u8ff0");
			columns.add("\u95f4\u9694\u56fe\u540d\u79f0");
			columns.add("\u6807\u6ce8");
			// This subclass supplies row-dependent editability and per-column classes for the
			// check-box column.
			intervalTableModel = this.new IntervalTableModel();
			intervalTableModel.setDataVector(datas, columns);
		}
		return intervalTableModel;
	}

	private  String changeId(String keyId) {
		// The KeyID is derived in both branches but used only when IS_WITH_BAY_ID is set; the key
		// is then replaced by getBayId of the derived key.
		KeyID id = new KeyID(keyId).deriveID(null);
		if(SQLAction_jk.IS_WITH_BAY_ID){
			return SQLAction_jk.getBayId(id.getKeyID());
		}else{
			return keyId;
		}
	}
	
	
	/**
	 * Returns the index of the first bay table name (407, 412 or 419), or -1.
	 */
	private int isBay(ArrayList keys) {
		// The first matching name wins, and the caller uses the index into the figure's key list,
		// so table names and keys must be index-aligned.
		for (int i=0; i<keys.size(); i++) {
			if (keys.get(i).toString().equals("407") || keys.get(i).toString().equals("412") || keys.get(i).toString().equals("419")) {
				return i;
			}
		}
		return -1;
	}

	private boolean isBay(long id) {
		// getKeyValue falls back to the figure id when the figure has no database link, so the
		// table ID is then derived from the plain id string.
		KeyID keyId = new KeyID(getKeyValue(id)).deriveID(null);
		if (keyId.getTableID() == 407 || keyId.getTableID() == 412 || keyId.getTableID() == 419) {
			return true;
		}
		return false;
	}

	@Override
	public String getTitlePanelTitle() {
		return "\u6279\u91cf\u6216\u8005\u5355\u72ec\u751f\u6210\u5382\u7ad9\u95f4\u9694\u56fe";
	}

	@Override
	public String getTitlePanelContent() {
		return "\u8bf7\u5728\u9700\u751f\u6210\u7684\u95f4\u9694\u56fe\u4e0a\u6253\u52fe";
	}

	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		// Runs after the superclass handler; generation then happens on t1 so the event thread is
		// not held by the per-row opening and saving.
		currentEqui = null;
		Thread t1 = new Thread(new Runnable() {
			int k;

			public void run() {
				// sampleSave stays set for the whole batch and is cleared after the loop, before
				// the queued close and message tasks run.
				TopologyMethod.sampleSave = true;
				for (int align = 0; align<intervalTableModel.getRowCount(); align++) {
					try {
						// Column 0 yields the bean and column 1 the tick; unticked rows are passed
						// over.
						TableBean bean = (TableBean) intervalTableModel.getValueAt(align, 0);
						Boolean result = (Boolean) intervalTableModel.getValueAt(align, 1);
						if (result.booleanValue()) {
							j++;
							// Column 4 is the picture name computed in the model; it names both
							// the template to open and the file to save.
							String figName = intervalTableModel.getValueAt(align, 4).toString();
							FileInfo info = new FileInfo(figName);
							openIntervalTemplet(info);
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							// delefig must run before drawTitle, because it records rectanglejgtY
							// from the untouched template and fills txfigs with the figures to
							// shift.
							delefig();
							try {
								IntervalConfig.drawTitle(drawPanel, bean.key + "");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							// Finds picBorderFig on the newly opened template; getEquipRect and
							// getPropntRect place their borders 10 below its bottom.
							ArrayList figs = drawPanel.getManager().getAllFigs();
							for (int i = 0; i < figs.size(); i++) {
								Fig fig = (Fig) figs.get(i);
								if (fig.getFigsRelationship() != null) {
									Object figType = fig.getFigsRelationship().getRelationHash()
											.get("\u95f4\u9694\u56fe\u6a21\u677f\u5c5e\u6027");
									if (figType != null) {
										if (figType.toString().equals("\u95f4\u9694\u56fe\u8fb9\u754c")) {
											CB_EditGenInterval4LJ.this.picBorderFig = (FigRectangle) fig;
										}
									}
								}
							}
							// shift the kept figures by the offset of the picture border
							float y = CB_EditGenInterval4LJ.this.picBorderFig.getLeftTopY()
									- CB_EditGenInterval4LJ.this.rectanglejgtY;
							// If drawing the title changed the border top from 100 (recorded by
							// delefig) to 130, y is 30 and each kept figure moves down 30.
							for (int k = 0; k < txfigs.size(); k++) {
								Fig fig = (Fig) txfigs.get(k);
								fig.move(0, y);
								// Observers are told "move" before adjust, so anything watching
								// the figure sees the shift.
								if (fig.getInformer() != null) {
									fig.getInformer().notifyObservers("move");
								}
								fig.adjust();
							}
							// The bay variant is chosen by the same IS_WITH_BAY_ID flag changeId
							// uses, so the key passed matches how it was derived.
							if (IntervalConfig.isReDrawMeasure) {
								try {
									if (SQLAction_jk.IS_WITH_BAY_ID) {
										IntervalConfig.drawEquipForBay(getEquipRect(drawPanel), drawPanel,
												bean.table, bean.key + "", bean.id + "");
									} else {
										IntervalConfig.drawEquip(getEquipRect(drawPanel), drawPanel,
												bean.table, bean.key + "", bean.id + "");
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
							try {
								// getYBRect sets ybBorderFig's top to 10 below the measurement
								// border's bottom before drawYB fills it.
								if (IntervalConfig.isDrawYB) {
									IntervalConfig.drawYB(getYBRect(drawPanel), drawPanel, bean.key + "");
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								// getPropntRect sets the border's top to 10 below picBorderFig's
								// bottom before drawing.
								IntervalConfig.drawPropnt(getPropntRect(drawPanel), drawPanel, bean.key + "",
										4);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							// When the yard-board border exists, both lower borders end at the same
							// bottom after this, so the height below follows propntBorderFig.
							if (ybBorderFig != null) {
								adjustBorderFig(ybBorderFig, propntBorderFig);
							}
							// The panel height is at least 945, otherwise the border bottom plus
							// 10. For example, a bottom of 1000 gives 1010 and a bottom of 900
							// gives 945.
							if (propntBorderFig.getRightLowY() + 10 < 945) {
								drawPanel.getFileProperty().setDrawPanelHeight(945);
							} else {
								drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
							}
							drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(),
									(int) drawPanel.getFileProperty().getDrawPanelHeight()));
							try {
								figName =  intervalTableModel.getValueAt(align, 4).toString();
								info = new FileInfo(figName);
								// The save passes the local host name; an UnknownHostException
								// skips only this save, and the second picture is still built.
								boolean re = SaveOpenMethod.save(drawPanel, info, InetAddress.getLocalHost().getHostName());
								System.out.println("\u4fdd\u5b58\u6587\u4ef6\u8fd4\u56de\u7ed3\u679c \uff1a" + re + info.getFileName());
							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}
							// second picture of the interval ("-2")
							String figeq = SystemConfig.getLocalRegion() + "."
									+ intervalTableModel.getValueAt(align, 2).toString() + "-2"
									+ FileType.INTERVAL_PIC_TYPE.toString();
							// This name comes from column 2 (the stripped code) plus "-2", not
							// from column 4. For example, code "ABC.D" gives region + ".ABC.D-2" +
							// the interval file type.
							FileInfo infoeq = new FileInfo(figeq);
							openIntervalTemplet(infoeq);
							DrawPanel drawPaneleq = SyriLia.newBaseFrame.getDrawPanel();
							// deleAllPropnt keeps only the protection border and some legend
							// figures, and getPropntRect2 finds that border without moving it.
							deleAllPropnt();
							try {
								IntervalConfig.drawTitle(drawPaneleq, bean.key + "");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								IntervalConfig.drawPropnt4LJ(getPropntRect2(drawPaneleq), drawPaneleq, bean.key + "");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							// Same height rule as the first picture: at least 945, else border
							// bottom plus 10.
							if (propntBorderFig2.getRightLowY() + 10 < 945) {
								drawPaneleq.getFileProperty().setDrawPanelHeight(945);
							} else {
								drawPaneleq.getFileProperty().setDrawPanelHeight(propntBorderFig2.getRightLowY() + 10);
							}
							drawPaneleq.setPreferredSize(new Dimension((int) drawPaneleq.getFileProperty().getDrawPanelWidth(),
									(int) drawPaneleq.getFileProperty().getDrawPanelHeight()));
							try {
								boolean b = SaveOpenMethod.save(drawPaneleq, infoeq, InetAddress.getLocalHost()
										.getHostName());
								System.out.println("\u4fdd\u5b58\u6587\u4ef6\u8fd4\u56de\u7ed3\u679c \uff1a" + b + infoeq.getFileName());
							} catch (UnknownHostException e2) {
								e2.printStackTrace();
							}
							// One reopen of the user's picture is queued for each processed row;
							// each task closes and reopens baseFrame's picture with its saved
							// type, graphics configuration and plant type.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// reopen the original picture
									FileInfo info = new FileInfo(baseFrame.getPictureName());
									String filetype = baseFrame.getFileType();
									GraphicsConfiguration gc = baseFrame.getGraphicsConfiguration();
									String plantType = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(info, filetype, gc, plantType);
									System.out.println(info + " " + filetype);
								}
							});
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				// After the loop the off-screen frame is closed, uncounted, removed and disposed,
				// and the field is nulled so the next batch creates a fresh frame.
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
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "\u95f4\u9694\u56fe\u751f\u6210\u5b8c\u6bd5...");
					}
				});

			}
		});
		// t1 is started from a later event-thread task, so this method returns before generation
		// begins.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				t1.start();
			}
		});
		// This reads j on the calling thread and sleeps 500 ms whenever j is even, including zero.
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Extends the shorter of the two border rectangles to the lower edge of the other.
	 */
	private void adjustBorderFig(FigRectangle ybfig, FigRectangle tsbzfig) {
		// For example, with ybfig bottom 400 and tsbzfig bottom 450, ybfig is set to 450. Equal
		// bottoms take this branch and change nothing, and both figures are adjusted either way.
		if (tsbzfig.getRightLowY() >= ybfig.getRightLowY()) {
			ybfig.setRightLowY(tsbzfig.getRightLowY());
			ybfig.adjust();
			tsbzfig.adjust();
		} else {
			tsbzfig.setRightLowY(ybfig.getRightLowY());
			ybfig.adjust();
			tsbzfig.adjust();

		}

	}

	private List<Integer> getEquipType(ArrayList<Fig> figs) {
		// Table IDs 412, 417 and 419 map to 412, and 415 and 410 map to themselves. Other figures
		// add nothing, so the result can be shorter than figs and not index-aligned; null input
		// gives an empty list.
		List<Integer> equipTypes = new ArrayList<Integer>();
		if (figs != null) {
			for (int i=0; i<figs.size(); i++) {
				Fig fig = figs.get(i);
				KeyID keyId = new KeyID(getKeyValue(fig.getId())).deriveID(null);
				if (keyId.getTableID() == 415) {
					equipTypes.add(415);
				} else if (keyId.getTableID() == 412) {
					equipTypes.add(412);
				} else if (keyId.getTableID() == 417) {
					equipTypes.add(412);
				} else if (keyId.getTableID() == 419) {
					equipTypes.add(412);
				} else if (keyId.getTableID() == 419) {
					equipTypes.add(412);
				} else if (keyId.getTableID() == 410) {
					equipTypes.add(410);
				}
			}
		}
		return equipTypes;
	}

	private synchronized void timeDelay() {
		// Starts a 500 ms Swing Timer with an empty listener and returns at once; the caller is
		// not made to wait.
		Timer timer = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		timer.start();
	}

	public static void openIntervalTemplet(final FileInfo fileInfo) {
		// The template frame is static and reused across calls. Because it uses invokeAndWait,
		// this method must be called off the event thread, where invokeAndWait throws an Error.
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			// The frame size is clamped to the screen and centred; for example, a 1000x2000 frame
			// on a 1920x1080 screen becomes 1000x1080 at (460,0), before the next call moves it
			// off screen.
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
			// keep the template frame off screen
			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});
			} catch (Exception et) {
				et.printStackTrace();
			}
		}
		// Any picture already open in the template frame is closed before the new one opens.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The file's subset name is passed as the file type, and "dis" as the plant
					// type.
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	/**
	 * Selects every row that can be generated.
	 */
	public void helpActionProformed(ActionEvent e) {
		// Only rows marked "0" are ticked, and existing ticks are never cleared; the cached model
		// is returned on each call.
		for (int i=0; i<this.getIntervalTableModel().getRowCount(); i++) {
			if (this.getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
				this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		intervalTable.repaint();
	}

	private Fig getRealFig(long figId) {
		Fig realFig = null;
		// Linear search by id over every figure of the user's picture; returns null when no figure
		// matches.
		ArrayList<Fig> srclist = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int i=0; i<srclist.size(); i++) {
			Fig f = srclist.get(i);
			if (f.getId() == figId) {
				realFig = f;
				break;
			}
		}
		return realFig;
	}

	/**
	 * Returns the key of the first linked database field, or the figure id.
	 */
	public String getKeyValue(long figId) {
		// With no linkage the key is the id in decimal, for example "12345". Otherwise it is built
		// from the first record's table and record IDs and the first field's ID; a record without
		// fields keeps the id string.
		String key = figId + "";
		DBlinkage db = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figId);
		if (db != null) {
			Vector v = db.getDBRecordlinkageList();
			if (v.size() > 0) {
				DBRecordlinkage dbc = (DBRecordlinkage) v.get(0);
				Iterator dbit = dbc.getDbFieldLinkage().iterator();
				while (dbit.hasNext()) {
					DBfieldlinkage dbf = (DBfieldlinkage) dbit.next();
					key = new KeyID(dbc.getTableID(), dbf.getFieldID(), dbc.getRecordID()).getKeyID();
					break;
				}
			}
		}
		return key;
	}

	private FigRectangle getYBRect(DrawPanel drawPanel) {
		// The last tagged figure wins. If one is found, getEquipRect also runs, which repositions
		// equipBorderFig again.
		ArrayList<Fig> figs = drawPanel.getManager().getAllFigs();
		for (int i=0; i<figs.size(); i++) {
			Fig fig = figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object figType = fig.getFigsRelationship().getRelationHash()
						.get("\u95f4\u9694\u56fe\u6a21\u677f\u5c5e\u6027");
				if (figType != null) {
					if (figType.toString().equals("\u538b\u677f\u8fb9\u754c")) {
						ybBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		if (ybBorderFig != null) {
			ybBorderFig.setLeftTopY(this.getEquipRect(drawPanel).getRightLowY() + 10);
			ybBorderFig.adjust();
		}
		return ybBorderFig;
	}

	private FigRectangle getEquipRect(DrawPanel drawPanel) {
		// picBorderFig must already be set for the current template, because the border's top is
		// placed 10 below its bottom.
		ArrayList<Fig> figs = drawPanel.getManager().getAllFigs();
		for (int i=0; i<figs.size(); i++) {
			Fig fig = figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object figType = fig.getFigsRelationship().getRelationHash()
						.get("\u95f4\u9694\u56fe\u6a21\u677f\u5c5e\u6027");
				if (figType != null) {
					if (((String) figType).equals("\u91cf\u6d4b\u8fb9\u754c")) {
						equipBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		if (equipBorderFig != null) {
			equipBorderFig.setLeftTopY(picBorderFig.getRightLowY() + 10);
			equipBorderFig.adjust();
		}
		return equipBorderFig;
	}

	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		// Same placement as getEquipRect: the top goes 10 below picBorderFig's bottom, which sets
		// where drawPropnt starts.
		ArrayList<Fig> figs = drawPanel.getManager().getAllFigs();
		for (int i=0; i<figs.size(); i++) {
			Fig fig = figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object figType = fig.getFigsRelationship().getRelationHash()
						.get("\u95f4\u9694\u56fe\u6a21\u677f\u5c5e\u6027");
				if (figType != null) {
					if (figType.toString().equals("\u4fdd\u62a4\u8fb9\u754c")) {
						propntBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		if (propntBorderFig != null) {
			propntBorderFig.setLeftTopY(picBorderFig.getRightLowY() + 10);
			propntBorderFig.adjust();
		}
		return propntBorderFig;
	}

	private FigRectangle getPropntRect2(DrawPanel drawPanel) {
		// Unlike getPropntRect, this keeps the template's own position for the border.
		ArrayList<Fig> figs = drawPanel.getManager().getAllFigs();
		for (int i=0; i<figs.size(); i++) {
			Fig fig = figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object figType = fig.getFigsRelationship().getRelationHash()
						.get("\u95f4\u9694\u56fe\u6a21\u677f\u5c5e\u6027");
				if (figType != null) {
					if (figType.toString().equals("\u4fdd\u62a4\u8fb9\u754c")) {
						propntBorderFig2 = (FigRectangle) fig;
					}
				}
			}
		}
		return propntBorderFig2;
	}

	public static void showCreateDialog(BaseFrame base) {
		// The dialog is modal, so setVisible blocks until it closes; the help button is shown for
		// select-all and the apply button is hidden.
		UIPlainDialog intervalDatil = new UIPlainDialog(base, true);
		intervalDatil.addUIPlainDialogContent(new CB_EditGenInterval4LJ(base, CREATE_MODE));
		intervalDatil.setHelpButtonVisible(true);
		intervalDatil.setApplyButtonVisible(false);
		intervalDatil.setVisible(true);
	}

	public static void showEditDialog(BaseFrame base) {
		// Same as showCreateDialog but in EDIT_MODE, so only rows whose picture already exists can
		// be ticked.
		UIPlainDialog intervalDatil = new UIPlainDialog(base, true);
		intervalDatil.addUIPlainDialogContent(new CB_EditGenInterval4LJ(base, EDIT_MODE));
		intervalDatil.setHelpButtonVisible(true);
		intervalDatil.setApplyButtonVisible(false);
		intervalDatil.setVisible(true);
	}

	/**
	 * Removes every template figure except the borders, the legend figures and
	 * the figures inside the picture border (and the measure border when it is kept).
	 */
	private void delefig() {
		// The first pass resets the bottoms of three borders to 140, 520 and 320 and records the
		// picture border's top. When measurements are not redrawn, the measurement border is left
		// as is and kept in equipBorderFig. The template must contain a figure tagged as the
		// picture border, since the second pass reads rectfig.
		ArrayList<Fig> figs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList<Fig> repeatfig = new ArrayList<Fig>();
		ArrayList<Fig> delefig = new ArrayList<Fig>();
		FigRectangle rectfig = null;
		for (int i=0; i<figs.size(); i++) {
			Fig fig = figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object figtype = fig.getFigsRelationship().getRelationHash().get("\u95f4\u9694\u56fe\u6a21\u677f\u5c5e\u6027");
				if (figtype != null) {
					if (figtype.toString().equals("\u538b\u677f\u8fb9\u754c")) {
						FigRectangle fr = (FigRectangle) fig;
						fr.setRightLowY(140);
						fr.adjust();
						repeatfig.add(fig);
					} else if (figtype.toString().equals("\u91cf\u6d4b\u8fb9\u754c")) {
						if (!IntervalConfig.isReDrawMeasure) {
							equipBorderFig = (FigRectangle) fig;
						} else {
							FigRectangle fr = (FigRectangle) fig;
							fr.setRightLowY(520);
							fr.adjust();
						}
						repeatfig.add(fig);
					} else if (figtype.toString().equals("\u4fdd\u62a4\u8fb9\u754c")) {
						FigRectangle fr = (FigRectangle) fig;
						fr.setRightLowY(320);
						fr.adjust();
						repeatfig.add(fig);
					} else if (figtype.toString().equals("\u95f4\u9694\u56fe\u8fb9\u754c")) {
						rectfig = (FigRectangle) fig;
						rectanglejgtY = rectfig.getLeftTopY();
						repeatfig.add(fig);
					}
				}
				Object figeq = fig.getFigsRelationship().getRelationHash()
						.get("\u56fe\u4f8b\u5c5e\u6027");
				if (figeq != null) {
					if (figeq.toString().equals("\u5149\u654f\u70b9")||figeq.toString().equals("\u95f4\u9694\u56fe\u4e8c")||figeq.toString().equals("\u8fd4\u56de\u4e3b\u7ad9")) {
						repeatfig.add(fig);
					}
				}
			}
		}
		for (int i=0; i<figs.size(); i++) {
			Fig fig = figs.get(i);
			// The bounds are strict, so a figure centred exactly on an edge is not kept; the
			// picture border itself is excluded from txfigs.
			if (fig.getCenterX() > rectfig.getLeftTopX() && fig.getCenterY() > rectfig.getLeftTopY()
					&& fig.getCenterX() < rectfig.getRightLowX() && fig.getCenterY() < rectfig.getRightLowY()) {
				if (fig.getFigsRelationship() != null) {
					Object figtype = fig.getFigsRelationship().getRelationHash()
							.get("\u95f4\u9694\u56fe\u6a21\u677f\u5c5e\u6027");
					if (figtype != null && figtype.toString().equals("\u95f4\u9694\u56fe\u8fb9\u754c")) {

					} else {
						txfigs.add(fig);
					}
				} else {
					txfigs.add(fig);
				}

			}
			// When measurements are not redrawn, figures inside equipBorderFig are kept too, so
			// the template's measurement drawing survives.
			if (!IntervalConfig.isReDrawMeasure) {
				if (fig.getCenterX() > equipBorderFig.getLeftTopX() && fig.getCenterY() > equipBorderFig.getLeftTopY()
						&& fig.getCenterX() < equipBorderFig.getRightLowX()
						&& fig.getCenterY() < equipBorderFig.getRightLowY()) {
					if (fig.getFigsRelationship() != null) {
						Object figtype = fig.getFigsRelationship().getRelationHash()
								.get("\u95f4\u9694\u56fe\u6a21\u677f\u5c5e\u6027");
						if (figtype != null && figtype.toString().equals("\u91cf\u6d4b\u8fb9\u754c")) {

						} else {
							txfigs.add(fig);
						}
					} else {
						txfigs.add(fig);
					}
				}
			}
		}
		// A figure that is neither a tagged border or legend nor inside a kept region is removed.
		for (int i=0; i<figs.size(); i++) {
			Fig fig = figs.get(i);
			if (!repeatfig.contains(fig) && !txfigs.contains(fig)) {
				delefig.add(fig);
			}
		}
		processDeleteKeyPressed(delefig);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(delefig.size());

	}

	/**
	 * Removes every template figure except the protection border and the legend figures.
	 */
	private void deleAllPropnt() {
		// Clears the template for the second picture: only figures tagged with the
		// protection-border value or the three listed legend values survive.
		ArrayList<Fig> figs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList<Fig> repeatfig = new ArrayList<Fig>();
		ArrayList<Fig> delefig = new ArrayList<Fig>();
		for (int i=0; i<figs.size(); i++) {
			Fig fig = figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object figtype = fig.getFigsRelationship().getRelationHash()
						.get("\u95f4\u9694\u56fe\u6a21\u677f\u5c5e\u6027");
				if (figtype != null) {
					if (figtype.toString().equals("\u4fdd\u62a4\u8fb9\u754c")) {
						repeatfig.add(fig);
					}
				}
				Object figtypel = fig.getFigsRelationship().getRelationHash()
						.get("\u56fe\u4f8b\u5c5e\u6027");
				if (figtypel != null) {
					if (figtypel.toString().equals("\u5149\u654f\u70b9")||figtypel.toString().equals("\u8fd4\u56de\u4e3b\u7ad9")||figtypel.toString().equals("\u95f4\u9694\u56fe\u4e00")) {
						repeatfig.add(fig);
					}
				}
			}
		}
		for (int i=0; i<figs.size(); i++) {
			Fig fig = figs.get(i);
			if (!repeatfig.contains(fig)) {
				delefig.add(fig);
			}
		}
		processDeleteKeyPressed(delefig);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(delefig.size());
	}

	protected void processDeleteKeyPressed(ArrayList reslist) {
		// Bay members are expanded and flagged along with the bay itself. Removal works by
		// clearing the exist flag and notifying observers with "exist", not by taking figures out
		// of a list.
		ArrayList figList = new ArrayList();
		for (int i=0; i<reslist.size(); i++) {
			Fig fig = (Fig) reslist.get(i);
			if (fig instanceof FigBay) {
				figList.addAll(((FigBay) fig).getBayFigs());
			}
			figList.add(fig);
		}
		for (int i=0; i<figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			Fig currenFig = null;
			Mode mode 
			= SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
			// When the current mode is GroupSelectMode, every cell figure of its HisDBLink grid is
			// flagged as not existing, once for each figure in the list.
			if (mode instanceof GroupSelectMode) {
				HisDBLink hisDBLink = ((GroupSelectMode) mode)
						.getHisDBLink();
				for (int r=0; r<hisDBLink.getRow(); r++) {
					for (int c=0; c<hisDBLink.getCol(); c++) {
						Fig cellfig = (Fig) hisDBLink.getFig(r, c);
						if (cellfig != null) {
							cellfig.setExistFlag(false);
						}
					}
				}
			}
			// Connectors and connect points go through setExistFlagWhenOpen; every other figure
			// uses setExistFlag.
			if (fig instanceof Connector) {
				((Connector) fig).setExistFlagWhenOpen(false);
			} else if (fig instanceof FigConnectPoint) {
				((FigConnectPoint) fig).setExistFlagWhenOpen(false);
			} else {
				fig.setExistFlag(false);
			}
			Observable informer = fig.getInformer();
			if (informer != null) {
				informer.notifyObservers("exist");
			}

		}

		figList.clear();
	}

	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		@Override
		public Class getColumnClass(int column) {
			// The class comes from row 0. Column 1 therefore reports Boolean, which gives the tick
			// column a check-box editor.
			return getValueAt(0, column).getClass();
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			// Rows marked "1" are read-only, and columns 2 to 4 never accept edits; in a "0" row
			// the tick column is editable, along with the hidden columns 0 and 5.
			String value = (String) this.getValueAt(row, 5);
			boolean isEdit = true;
			if (value.equals("1")) {
				isEdit = false;
			}
			if (col == 2 || col == 3 || col == 4) {
				isEdit = false;
			}
			return isEdit;
		}
	}

	/**
	 * Highlights rows marked "1" in column 5.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color color) {
			this.bColor = color;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			Component cellComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
					column);
			String isEqu = table.getValueAt(row, 5).toString();
			// Colours are reset to the table defaults for columns other than 0, so the shared
			// component does not carry a highlight into the next cell; this also replaces the
			// selection colours set by super.
			if (column !=0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (isEqu.equals("1")) {
				// Rows marked "1" are drawn in RGB(186,201,235) with black text.
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return cellComponent;
		}
	}

	/**
	 * Check box renderer that highlights rows marked "1" in column 5.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color color) {
			this.bColor = color;
			this.setHorizontalAlignment( JCheckBox.CENTER );
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// Colours are reset on every call, and the box is ticked only for a non-null Boolean
			// TRUE.
			String isEqu = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (isEqu.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			setSelected((value != null && ( (Boolean) value).booleanValue()));
			return this;
		}
	}

	/**
	 * id is the figure id, key the resolved key, table the table ID as text, picture the file name
	 * and sign the row mark.
	 */
	class TableBean {
		long id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;

		/**
		 * Equality compares table, picture, sign and selected but not id or key; the row
		 * de-duplication in getIntervalTableModel depends on this.
		 */
		public boolean equals(Object obj) {
			if (obj instanceof TableBean) {
				TableBean tb = (TableBean) obj;
				if (tb.table.equals(table) && tb.picture.equals(picture) && tb.sign.equals(sign)
						&& tb.selected == selected) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}
}
