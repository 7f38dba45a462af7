/*
 * Builds and saves interval pictures, one for each bay or device key taken from the figures of the
 * diagram open in the passed BaseFrame. Keys are collected from the selected figures, or from all
 * layer bus lines when nothing is selected, and become table rows with a hidden flag column. In
 * create mode the flag marks keys whose picture file already exists; in edit mode it marks keys
 * whose file is missing. Flagged rows are shaded and cannot be ticked. On confirm, a worker thread
 * opens the template for each ticked row in the shared hidden frame SyriLia.newBaseFrame, strips
 * it, fills its bordered blocks, stacks those blocks downward, copies the connected wiring from
 * the source diagram, and saves the result. The border rectangles are found by their "间隔图模板属性"
 * relation value and kept in shared fields, so the getters depend on each other and on the order
 * the worker calls them.
 */
package syrilia.tools.autogeninterval.OLD_LN;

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
import java.awt.Rectangle;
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
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * 修改、自动生成间隔图对话框
 */
public class CB_EditGenInterval_20150616 extends UIPlainDialogPanel {
	
	private JScrollPane			intervalScrollPane		= null;
	private JTable				intervalTable			= null;
	private DefaultTableModel	intervalTableModel		= null;
	/**
	 * Source frame; its draw panel supplies the selected figures, the layer figures, the DB
	 * linkages used by getKeyValue and the wiring copied by drawPic.
	 */
	private BaseFrame			baseFrame				= null;		// 基本面板
	/**
	 * File names already present in the region's interval display folder, compared against each
	 * row's picture name to set its flag.
	 */
	private Vector				allPictrue				= new Vector();	// 所有的间隔图文件名

	/**
	 * Linked key of the last searched device whose key begins with one of the prefixes tested in
	 * searchFig; cleared on each confirm.
	 */
	private String				currentEqui				= null;

	/**
	 * Mode values passed to the constructor; they decide the meaning of the row flag and the
	 * dialog title.
	 */
	static private int			CREATE_MODE				= 1;
	static private int			EDIT_MODE				= 2;
	private int					mode;									// 当前是什么模式

	/**
	 * Border rectangles of the open template, looked up by relation attribute. The getters and
	 * delefig overwrite them, and a field keeps its old value when the current template has no
	 * match.
	 */
	private FigRectangle		propntBorderFig			= null;		// 保护边界图形
	private FigRectangle		ybBorderFig				= null;		// 压板边界图形
	private FigRectangle		txztBorderFig			= null;		// 通信状态边界图形
	private FigRectangle		yfjdBorderFig			= null;		// 远方就地边界图形
	private FigRectangle		picBorderFig			= null;		// 间隔图边界图形
	private FigRectangle		equipBorderFig			= null;		// 量测边界图形
	private FigRectangle		specialBorderFig		= null;		// 特殊边界图形（福建）

	/**
	 * Top Y of the template's picture border as read by delefig, before the border is moved. The
	 * worker shifts the kept figures by the difference between this value and the border's new
	 * top.
	 */
	private float				rectanglejgtY			= 0.0f;		// 间隔图画布矩形边界Y起点坐标

	/**
	 * Figures whose centres lie inside the picture border, or inside the measurement border when
	 * measurements are not redrawn. delefig keeps them and the worker moves them down with the
	 * border.
	 */
	private ArrayList			txfigs					= new ArrayList(); // 边界内需要重画图元
	/**
	 * Visited sets for the wiring searches, keyed by figure id as a string: figMap holds devices,
	 * lineMap holds lines. drawPic replaces both before each search so one row's visits do not
	 * block the next.
	 */
	private HashMap<String, Fig> figMap					= new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap				= new HashMap<String, Fig>();

	/**
	 * Count of ticked rows, incremented by the worker thread; confirmActionProformed reads its
	 * parity to decide whether to sleep.
	 */
	int j = 0;

	/**
	 * Figures pasted into the template by drawPic; adjustFig reads them and appends its number
	 * text boxes to the same list.
	 */
	ArrayList<Fig>				newFigs;								// 粘贴后重画的图像

	/**
	 * Constructor
	 * 
	 * @param abf
	 *            父组件
	 * @param mode
	 *            模式
	 */
	public CB_EditGenInterval_20150616(BaseFrame abf, int mode) {
		baseFrame = abf;
		this.mode = mode;
		// initData must run before initUI, because building the table model reads allPictrue to
		// set the row flags.
		initData();
		this.initUI();
	}

	private void initData() {
		try {
			// Names of the existing interval pictures for this region. The field stays empty if
			// listing fails.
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

	/**
	 * 初始化界面
	 */
	private void initUI() {
		// With the null layout, the scroll pane's absolute bounds are its only placement.
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(this.getIntervalScrollPane(), null);
	}

	/** should return the confirm button text of this dialog panel. */
	public String getConfirmButtonText() {
		return "确定";
	}

	/** should return the  cancel button text of this dialog panel. */
	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * IntervalScrollPane属性
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getIntervalScrollPane() {
		if (this.intervalScrollPane == null) {
			this.intervalScrollPane = new JScrollPane();
			this.intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			this.intervalScrollPane.setViewportView(this.getIntervalTable());
		}
		return this.intervalScrollPane;
	}

	public String getCurrentEqui() {
		return currentEqui;
	}

	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}

	/**
	 * IntervalTable属性
	 * 
	 * @return JTable
	 */
	private JTable getIntervalTable() {
		// The table is created lazily once; the columns are sized and given renderers only on that
		// first call.
		if (this.intervalTable == null) {
			this.intervalTable = new JTable(this.getIntervalTableModel());

			this.intervalTable.setRowHeight(20);
			this.intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Columns 0, 2 and 5 get zero width, which hides the TableBean, the device code and
			// the flag. Visible columns are the checkbox (1), the description (3) and the picture
			// name (4).
			this.intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			this.intervalTable.getColumnModel().getColumn(0).setMinWidth(0);			
			this.intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			this.intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			this.intervalTable.getColumnModel().getColumn(2).setMaxWidth(0);
			this.intervalTable.getColumnModel().getColumn(2).setMinWidth(0);
			this.intervalTable.getColumnModel().getColumn(2).setPreferredWidth(0);
			this.intervalTable.getColumnModel().getColumn(3).setPreferredWidth(300);
			this.intervalTable.getColumnModel().getColumn(4).setPreferredWidth(345);
			this.intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
			this.intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
			this.intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
			this.intervalTable.setRowSelectionAllowed(true);
			this.intervalTable.setColumnSelectionAllowed(false);

			// Uses intervalScrollPane directly; getIntervalScrollPane assigns that field before it
			// calls this getter, so the field is set here.
			IntervalCellRender cellRender = new IntervalCellRender(
					CB_EditGenInterval_20150616.this.intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(
					CB_EditGenInterval_20150616.this.intervalScrollPane.getBackground());
			// The checkbox column gets BooleanRenderer and columns 2 through 5 get
			// IntervalCellRender; both shade rows whose flag is "1". Column 0 keeps the default
			// renderer.
			this.intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				this.intervalTable.getColumnModel().getColumn(i).setCellRenderer(cellRender);
			}
		}
		return this.intervalTable;
	}

	/**
	 * ResultTableModel属性
	 * 
	 * @return ResultTableModel
	 */
	private DefaultTableModel getIntervalTableModel() {
		// Built once. The three parallel lists key, keyId and tableName gain one entry per matched
		// figure and are read together by index.
		if (this.intervalTableModel == null) {

			Vector vecContent = new Vector();
			int j = 0;

			// 通过当前选定的图形和当前需生成的间隔图获得当前间隔中存在的所有设备

			ArrayList key = new ArrayList(); // 可能包含bay和device的Key
			ArrayList keyId = new ArrayList();
			ArrayList tableName = new ArrayList();

			// With a selection, bays are opened into their child icons and each icon, circuitry
			// end or bus line is tested for a bay key. With no selection, only bus lines from all
			// layers are taken, and only when IntervalConfig.isBusDrawPic is set.
			ArrayList allFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			if (allFigs.size() > 0) {
				for (int i = 0; i < allFigs.size(); i++) {
					Fig fig = (Fig) allFigs.get(i); // 已选中的全部图形
					if (fig instanceof FigBay) {
						ArrayList allBayFig = ((FigBay) fig).getBayFigs();
						for (int k = 0; k < allBayFig.size(); k++) {
							Fig fig1 = (Fig) allBayFig.get(k);
							if (fig1 instanceof FigIcon) {
								FigIcon figIcon = (FigIcon) fig1;
								IconType iconType = figIcon.getIconType();
								if (iconType.getTableNames().size() > 0) {
									// An icon that has several table names and several keys uses
									// the key at the position of the first table name equal to
									// 407, 412 or 419. Otherwise its own linked key is tested and
									// its first table name is used.
									if (iconType.getTableNames().size() > 1 && figIcon.getKeysList().size() > 1) {
										int isBayType = isBay(iconType.getTableNames());
										if (isBayType != -1) {
											keyId.add(figIcon.getId());
											key.add(changeId(figIcon.getKeysList().get(isBayType) + ""));
											tableName.add(iconType.getTableNames().get(isBayType).toString());
										}
									} else {
										// isBay(long) derives the table ID from the figure's
										// linked key, so an icon without a DB linkage is tested
										// against its raw figure id.
										if (isBay(figIcon.getId())) {
											keyId.add(figIcon.getId());
											key.add(changeId(getKeyValue(figIcon.getId())));
											tableName.add(iconType.getTableNames().get(0).toString());
										}
									}
								}
							}
						}
					} else if (fig instanceof FigIcon) {
						FigIcon figicon = (FigIcon) fig;
						IconType iconType = figicon.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1 && figicon.getKeysList().size() > 1) {
								int isBayType = isBay(iconType.getTableNames());
								if (isBayType != -1) {
									keyId.add(figicon.getId());
									key.add(changeId(figicon.getKeysList().get(isBayType) + ""));
									tableName.add(iconType.getTableNames().get(isBayType).toString());
								}
							} else {
								if (isBay(figicon.getId())) {
									keyId.add(figicon.getId());
									key.add(changeId(getKeyValue(figicon.getId())));
									tableName.add(iconType.getTableNames().get(0).toString());
								}
							}
						}
					} else if (fig instanceof FigCircuitryEnd) {
						// Circuitry ends are kept only when their derived key's table ID is 415,
						// and bus lines only when it is 410. For these figures the table name
						// stored is that number as text.
						FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
						KeyID figKey = new KeyID(getKeyValue(figCircuitryEnd.getId())).deriveID(null);
						if (figKey.getTableID() == 415) {
							keyId.add(figCircuitryEnd.getId());
							key.add(changeId(getKeyValue(figCircuitryEnd.getId())));
							tableName.add(figKey.getTableID() + "");
						}
					} else if (fig instanceof FigBusLine && IntervalConfig.isBusDrawPic) {
						FigBusLine figBusLine = (FigBusLine) fig;
						KeyID figKey = new KeyID(getKeyValue(figBusLine.getId())).deriveID(null);
						if (figKey.getTableID() == 410) {
							keyId.add(figBusLine.getId());
							key.add(changeId(getKeyValue(figBusLine.getId())));
							tableName.add(figKey.getTableID() + "");
						}
					}
				}
			} else {
				ArrayList alllayerFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int i = 0; i < alllayerFigs.size(); i++) {
					Fig fig = (Fig) alllayerFigs.get(i); // 图层中的全部图形
					if (fig instanceof FigBusLine && IntervalConfig.isBusDrawPic) {
						FigBusLine figBusLine = (FigBusLine) fig;
						KeyID figKey = new KeyID(getKeyValue(figBusLine.getId())).deriveID(null);
						if (figKey.getTableID() == 410) {
							keyId.add(figBusLine.getId());
							key.add(changeId(getKeyValue(figBusLine.getId())));
							tableName.add(figKey.getTableID() + "");
						}
					}
				}
			}

			baseFrame.getPictureName();
			List vecKey = new ArrayList();
			// Each key yields at most one row. vecKey holds boxed longs, so contains compares
			// values, and a repeated key keeps only its first figure id and table name.
			for (int i = 0; i < key.size(); i++) {
				long kk = Long.parseLong(key.get(i).toString());
				long kk0 = Long.parseLong(keyId.get(i).toString());
				if (!vecKey.contains(kk)) {
					vecKey.add(kk);
					String tabname = (String) tableName.get(i);
					String code = SQLAction_jk.queryCodeByKeyValue(kk + "");
					String description = SQLAction_jk.queryDescrByKeyValue(kk + "");
					// Keys lacking a code or a description are logged and skipped, so they produce
					// no row.
					if (code.equals("") || description.equals("")) {
						System.out.println("表名或者描述为空，key===" + kk);
						continue;
					}
					Vector vecRow = new Vector();

					String picName0 = "";
					String flag = "0";
					// The picture name comes from the code with every '/' removed and then its
					// first '.' removed. For example, region "FJ" and code "A/B.1.2" give name
					// "AB1.2" and picture "FJ.AB1.2" plus the interval file type suffix.
					String name = code.replaceAll("/", "");
					int nn = name.indexOf('.');
					if (nn != -1) {
						name = name.substring(0, nn) + name.substring(nn + 1);
					}
					picName0 = SystemConfig.getLocalRegion() + "." + name + FileType.INTERVAL_PIC_TYPE.toString();

					// A flag of "1" disables the row. In create mode that means the picture
					// already exists; in edit mode it means there is no picture to edit.
					if (mode == CREATE_MODE) {
						if (allPictrue.contains(picName0)) {
							flag = "1";
						}
					} else if (mode == EDIT_MODE) {
						if (!allPictrue.contains(picName0)) {
							flag = "1";
						} else {
							flag = "0";
						}
					}

					// The bean in hidden column 0 carries the figure id, key, table name, picture
					// and flag to the worker thread.
					TableBean tb = new TableBean();
					tb.id = kk0;
					tb.key = kk;
					tb.table = tabname;
					tb.picture = picName0;
					tb.sign = flag;

					vecRow.add(tb);
					// The row layout must match the column indexes used elsewhere: 0 bean, 1 tick,
					// 2 code, 3 description, 4 picture name, 5 flag.
					vecRow.add(new Boolean(false));
					vecRow.add(name);
					vecRow.add(description);
					vecRow.add(picName0);
					vecRow.add(flag);
					// Vector equality compares the rows element by element. TableBean equality
					// ignores id and key, so two keys whose table, picture, flag, code and
					// description all match keep only the first row.
					if (vecContent.contains(vecRow)) {
						continue;
					}
					vecContent.add(vecRow);
				}
			}

			Vector vecDescr = new Vector();
			vecDescr.add(" ");
			vecDescr.add(" ");
			vecDescr.add("设备ID");
			vecDescr.add("设备描述");
			vecDescr.add("间隔图名称");
			vecDescr.add("标注");

			// IntervalTableModel supplies the per-row editability and the column classes the
			// checkbox renderer needs.
			this.intervalTableModel = new IntervalTableModel();
			this.intervalTableModel.setDataVector(vecContent, vecDescr);
		}
		return this.intervalTableModel;
	}

	/**
	 * When SQLAction_jk.IS_WITH_BAY_ID is set, the derived key is mapped to a bay id by
	 * SQLAction_jk.getBayId. Otherwise the key is returned unchanged, and the derived KeyID goes
	 * unused.
	 */
	private String changeId(String key) {
		KeyID deriveID = new KeyID(key);
		KeyID bayID = deriveID.deriveID(null);
		if(SQLAction_jk.IS_WITH_BAY_ID){
			return SQLAction_jk.getBayId(bayID.getKeyID());
		} else {
			return key;
		}
	}

	/**
	 * Returns the index of the first table name equal to 407, 412 or 419, or -1 if there is none.
	 * For ["400", "412", "407"] it returns 1.
	 */
	private int isBay(ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).toString().equals("407")
					|| list.get(i).toString().equals("412")
					|| list.get(i).toString().equals("419")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Same table ID test as the list overload, applied to the KeyID derived from the figure's
	 * linked key.
	 */
	private boolean isBay(long id) {
		KeyID figKey = new KeyID(getKeyValue(id)).deriveID(null);
		if (figKey.getTableID() == 407 || figKey.getTableID() == 412
				|| figKey.getTableID() == 419) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This operation should get the title of this dialog panel
	 */
	public String getTitle() {
		if (this.mode == EDIT_MODE) {
			return "修改间隔图";
		} else {
			return "自动生成间隔图";
		}
	}

	/**
	 * This operation should get the title panel's title text
	 */
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	/**
	 * This operation should get the title panel's content, which should be print on the title
	 * panel.
	 */
	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	/** should return the  help button text of this dialog panel. */
	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * 对话框执行
	 */
	public void confirmActionProformed(ActionEvent e) {
		// The ticked rows are read after the superclass handler runs. All drawing and saving then
		// happens on a separate thread, so this method returns before any picture is written.
		super.confirmActionProformed(e);

		// Cleared so that searchFig records the device met during this run only.
		currentEqui = null;

		Thread temp = new Thread(new Runnable() {
			private int	k	= 0;

			@Override
			public void run() {
				// Raised for the whole batch and lowered once every row has been processed.
				TopologyMethod.sampleSave = true;
				FileInfo orgInfo = new FileInfo(AutoGenIntervalDefines_jk.getcbIntervalTempletPath());

				// For QH, rows whose table is 410 or 419 skip both the pressure plate table and
				// the remote/local table.
				boolean QHTAG = false;// QH地区标识
				if ("QH".equals(SystemConfig.getLocalRegion()))
				{
					QHTAG = true;
				}

				// Each row runs inside its own try, so an exception on one picture is printed and
				// the loop goes on to the next row.
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {

					try {
						TableBean tb = (TableBean) intervalTableModel.getValueAt(i, 0);

						if ((Boolean) intervalTableModel.getValueAt(i, 1)) {//选中复选框
							// Counts only ticked rows, and is incremented before any drawing is
							// attempted.
							j++;
							String pictureName = intervalTableModel.getValueAt(i, 4).toString();
							// Opens the row's picture file into the shared hidden frame, creating
							// the frame if needed and closing its previous picture. acdp is that
							// frame's panel, not the source diagram.
							openIntervalTemplet(new FileInfo(pictureName));
							DrawPanel acdp = SyriLia.newBaseFrame.getDrawPanel(); // 间隔图

							// Strips the template and resets its border heights first; the getters
							// below then stack the borders starting from those reset sizes.
							delefig();

							// 画title
							try {
								IntervalConfig.drawTitle(acdp, tb.key +"");
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 画特殊边界
							if ("FJ".equals(SystemConfig.getLocalRegion())) {
								if (AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
									try {
										FigRectangle tsybBorder = getTSYBRect(acdp);
										if (tsybBorder != null) {
											IntervalConfig.drawTSYB(tsybBorder, acdp, tb.key +"");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}

							// 画压板
							// QH地区表名为410和419时不画压板表格
							if (QHTAG && (tb.table.equals("410") || tb.table.equals("419"))) {
							} else {
								// getYBRect places the pressure plate border below the special
								// border when FJ special drawing is on.
								try {
									if (IntervalConfig.isDrawYB) {
										FigRectangle ybRectangle = getYBRect(acdp);
										IntervalConfig.drawYB(ybRectangle, acdp, tb.key +"");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// 画通信状态
							try {
								// getTXZTRect also moves the communication border below the
								// pressure plate border, so it must run after the plate table has
								// been drawn and has grown.
								if (IntervalConfig.isDrawTXZT) {
									FigRectangle txztintervalRect = getTXZTRect(acdp);
									IntervalConfig.drawTXZT(txztintervalRect, acdp, tb.key +"");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							if ("FJ".equals(SystemConfig.getLocalRegion())) {
								// 首先抄接线图，然后针对抄过来的图元调整
								try {
									// FJ only: copies the connected wiring from the source diagram
									// into the template, then labels the pasted devices with their
									// dispatch numbers.
									drawPic(acdp, tb.table, tb.key +"", tb.id+"");
									adjustFig(acdp, tb);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// 画远方就地，QH地区表名为410和419时不画表格
							if (QHTAG && (tb.table.equals("410") || tb.table.equals("419"))) {
							} else {
								try {
									if (IntervalConfig.isDrawYFJD) {
										FigRectangle yfjdintervalRect = getYFJDRect(acdp);
										IntervalConfig.drawYFJD(yfjdintervalRect, acdp, tb.key +"");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// 重画边界框大小
							ArrayList alldisplay = acdp.getManager().getAllFigs();
							// The last figure tagged "间隔图边界" becomes picBorderFig, so the border
							// moved below is the one in the current template.
							for (int r = 0; r < alldisplay.size(); r++) {
								Fig fig = (Fig) alldisplay.get(r);
								if (fig.getFigsRelationship() != null) {
									Object figIntervalAttr = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
									if (figIntervalAttr != null && figIntervalAttr.toString().equals("间隔图边界")) {
										picBorderFig = (FigRectangle) fig;
									}
								}
							}
							// Places the picture border 10 units under the communication border.
							// When that block is off, the border stays where the template put it.
							if (IntervalConfig.isDrawTXZT) {
								picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
								picBorderFig.adjust();
							}

							// 画图元
							// 重算画布中保留图形的坐标---移动k个单位
							float k = picBorderFig.getLeftTopY() - rectanglejgtY;
							// Moves every kept figure by k, the distance the picture border top
							// moved. For example, a template top of 300 and a new top of 360 move
							// each figure 60 units down. Observers receive "move" so that attached
							// figures can follow.
							for (int fi = 0; fi < txfigs.size(); fi++) {
								Fig aFig = (Fig) txfigs.get(fi);
								aFig.move(0, k);
								if (aFig.getInformer() != null) {
									aFig.getInformer().notifyObservers("move");
								}
								aFig.adjust();
							}

							// 画量测
							if (IntervalConfig.isReDrawMeasure) {
								// With bay ids on, measurements are drawn by the bay variant; both
								// calls first position the measurement border through
								// getEquipRect.
								try {
									if ( SQLAction_jk.IS_WITH_BAY_ID ){
										FigRectangle drawEquipBorder = getEquipRect(acdp);
										IntervalConfig.drawEquipForBay(drawEquipBorder, acdp, tb.table, tb.key +"", tb.id+"");											
									} else {
										FigRectangle drawEquipBorder = getEquipRect(acdp);
										IntervalConfig.drawEquip(drawEquipBorder, acdp, tb.table, tb.key +"", tb.id+"");
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}

							// 画保护
							Integer tempInteger = AutoGenIntervalDefines_jk.getPropntCol();

							// SC地区410表按需设置保护标题行数
							if ("SC".equals(SystemConfig.getLocalRegion()) && tb.table.equals("410")) {
								// The global protection title row count is changed for SC rows
								// with table 410, and the value saved before this step is restored
								// after saving.
								if (IntervalConfig.isNeedDraw4RowPropnt(tb.key +"")) {
									AutoGenIntervalDefines_jk.setPropntCol(4);
								} else {
									AutoGenIntervalDefines_jk.setPropntCol(2);
								}
							}

							// For SC, a table-407 key whose voltage text contains "500" gets four
							// protection title rows; every other case is drawn with two.
							try {
								// SC地区：500kV断路器需要画四行保护标题行
								if ("SC".equals(SystemConfig.getLocalRegion())) {
									if (tb.table.equals("407")
											&& SQLAction_jk.getkV(tb.key +"").indexOf("500") != -1) {
										FigRectangle drawPropntBorder = getPropntRect(acdp);
										IntervalConfig.drawPropntSC500kVCB(drawPropntBorder, acdp, tb.key +"", 4);
									} else {
										FigRectangle drawPropntBorder = getPropntRect(acdp);
										IntervalConfig.drawPropnt(drawPropntBorder, acdp, tb.key +"", 2);
									}
								} else {
									FigRectangle drawPropntBorder = getPropntRect(acdp);
									IntervalConfig.drawPropnt(drawPropntBorder, acdp, tb.key +"", 2);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							//调整图元间做边界框的高度
							adjustBorderFig(equipBorderFig, picBorderFig, propntBorderFig);

							// The canvas height is the protection border bottom plus 10, but never
							// less than 945. A bottom of 900 gives 945; a bottom of 1000 gives
							// 1010.
							if (propntBorderFig.getRightLowY() + 10 < 945.0f) {
								acdp.getFileProperty().setDrawPanelHeight(945.0f);
							} else {
								acdp.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
							}
							acdp.setPreferredSize(new Dimension((int) acdp.getFileProperty().getDrawPanelWidth(),
									(int) acdp.getFileProperty().getDrawPanelHeight()));

							try {
								// The file name is taken from the row's picture column and saved
								// under the local host name.
								String name = intervalTableModel.getValueAt(i, 4).toString();
								FileInfo fileName = new FileInfo(name);
								boolean result = SaveOpenMethod.save(acdp, fileName,
										java.net.InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + result + fileName.getFileName());
							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}
							AutoGenIntervalDefines_jk.setPropntCol(tempInteger);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// Queued on the Swing thread after the loop: closes and disposes the shared hidden
				// frame and unregisters it from the application's window bookkeeping.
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
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});

		// The worker is started from a later event-queue task, not directly.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				temp.start();
			}
		});

		// On the first confirm j is still 0 here, so this thread sleeps for half a second after
		// queuing the start.
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Sets the bottom edge of all three borders to the largest of their three bottoms, then
	 * refreshes each. For example, measurement 500, picture 450 and protection 620 all become 620.
	 */
	private void adjustBorderFig(FigRectangle equipBorder, FigRectangle drawBorder, FigRectangle propntBorder) {
		if (equipBorder.getRightLowY() >= drawBorder.getRightLowY()) {

			if (propntBorder.getRightLowY() >= equipBorder.getRightLowY()) {
				equipBorder.setRightLowY(propntBorder.getRightLowY());
				drawBorder.setRightLowY(propntBorder.getRightLowY());
				equipBorder.adjust();
				drawBorder.adjust();
				propntBorder.adjust();
			} else {
				propntBorder.setRightLowY(equipBorder.getRightLowY());
				drawBorder.setRightLowY(equipBorder.getRightLowY());
				equipBorder.adjust();
				drawBorder.adjust();
				propntBorder.adjust();
			}
		} else {
			if (propntBorder.getRightLowY() >= drawBorder.getRightLowY()) {
				equipBorder.setRightLowY(propntBorder.getRightLowY());
				drawBorder.setRightLowY(propntBorder.getRightLowY());
				equipBorder.adjust();
				drawBorder.adjust();
				propntBorder.adjust();
			} else {
				propntBorder.setRightLowY(drawBorder.getRightLowY());
				equipBorder.setRightLowY(drawBorder.getRightLowY());
				equipBorder.adjust();
				drawBorder.adjust();
				propntBorder.adjust();
			}
		}

	}

	/**
	 * Maps each figure's derived table ID to a type: 415 and 410 are kept as they are, 412, 417
	 * and 419 become 412, and any other ID adds nothing.
	 */
	private List<Integer> getEquipType(ArrayList<Fig> allFig) {
		List vecType = new ArrayList();
		if (allFig != null) {
			for (int i = 0; i < allFig.size(); i++) {
				Fig oneFig = allFig.get(i);
				KeyID figKey = new KeyID(getKeyValue(oneFig.getId())).deriveID(null);
				if (figKey.getTableID() == 415) {
					vecType.add(415);
				} else if (figKey.getTableID() == 412) {
					vecType.add(412);
				} else if (figKey.getTableID() == 417) {
					vecType.add(412);
				} else if (figKey.getTableID() == 419) {
					vecType.add(412);
				} else if (figKey.getTableID() == 419) {
					vecType.add(412);
				} else if (figKey.getTableID() == 410) {
					vecType.add(410);
				}
			}
		}
		return vecType;
	}

	private synchronized void timeDelay() {
		Timer timer = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		timer.start();
	}

	/**
	 * Every Swing step runs through invokeAndWait, so the caller blocks until each step is done;
	 * that call throws if it is made on the event dispatch thread.
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		// The shared frame is created only once and reused for later rows until the worker
		// disposes of it.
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

			// Marks the new frame as an interval template frame before it is shown.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension tempDimension = StartApplication.getCurrentScreenSize();
			Dimension size = SyriLia.newBaseFrame.getSize();
			if (size.height > tempDimension.height) {
				size.height = tempDimension.height;
			}
			if (size.width > tempDimension.width) {
				size.width = tempDimension.width;
			}
			// The centred position is overwritten straight away by an off-screen one, so the frame
			// is shown but stays out of sight.
			SyriLia.newBaseFrame.setLocation((tempDimension.width - size.width) / 2,
					(tempDimension.height - size.height) / 2);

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
		// 已有打开的图形时先关闭
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			// Any picture still open from the previous row is closed before the next template is
			// opened.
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

			// Opens the file in "dis" mode, using the file's subset name.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {

					// put the image object in display mode
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(),
							SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");

				}
			});
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 对话框退出
	 */
	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	/**
	 * 全选
	 */
	public void helpActionProformed(ActionEvent e) {
		// Select-all ticks only rows whose flag is "0"; it never clears ticks and never touches
		// disabled rows.
		for (int i = 0; i < this.getIntervalTableModel().getRowCount(); i++) {
			if (this.getIntervalTableModel().getValueAt(i, 5).toString().equals("0")) {
				this.getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		this.getIntervalTable().repaint();
	}

	/**
	 * 获得实际图形
	 * 
	 * @return 实际图形
	 */
	private Fig getRealFig(long id) {
		// Linear scan of all layer figures in the source diagram; returns the first figure with a
		// matching id, or null.
		ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);

		Fig fig = null;
		for (int i = 0; i < figs.size(); i++) {
			Fig findFig = (Fig) figs.get(i);
			if (findFig.getId() == id) {
				fig = findFig;
				break;
			}
		}
		return fig;
	}

	/**
	 * 通过实际图形查找主键
	 * 
	 * @return 主键
	 */
	public String getKeyValue(long figID) {

		// Defaults to the figure id as text. When the figure has a DB linkage with at least one
		// record, the key is built from that record's table, its first field and its record id.
		// Callers compare the result with the plain id to tell whether the figure is linked.
		String keyValue = figID + "";
		DBlinkage dblink = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figID);
		if (dblink != null) {
			Vector vec = dblink.getDBRecordlinkageList();
			if (vec.size() > 0) {
				DBRecordlinkage db = (DBRecordlinkage) vec.get(0);
				Iterator ii = db.getDbFieldLinkage().iterator();
				if (ii.hasNext()) {
					DBfieldlinkage dbfield = (DBfieldlinkage) ii.next();
					keyValue = new KeyID(db.getTableID(), dbfield.getFieldID(), db.getRecordID()).getKeyID();
				}
			}
		}
		return keyValue;
	}

	/**
	 * Every matching figure is assigned in turn, so the last one tagged "压板边界" wins.
	 */
	private FigRectangle getYBRect(DrawPanel d) {
		ArrayList allFigs = d.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null && obj.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) f;
				}
			}
		}

		// FJ with special drawing on: the plate border's top is placed 10 units below the special
		// border's bottom.
		if ("FJ".equals(SystemConfig.getLocalRegion())) {
			if (AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
				FigRectangle tsybRectangle = getTSYBRect(d);
				if (tsybRectangle != null) {
					ybBorderFig.setLeftTopY(tsybRectangle.getRightLowY() + 10);
					ybBorderFig.adjust();
				}
			}
		}

		return ybBorderFig;
	}

	/**
	 * The last figure tagged "特殊边界" wins; if there is none, the field from an earlier call is
	 * returned.
	 */
	private FigRectangle getTSYBRect(DrawPanel d) {
		ArrayList allFigs = d.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null && obj.toString().equals("特殊边界")) {
					specialBorderFig = (FigRectangle) f;
				}
			}
		}
		return specialBorderFig;
	}

	/**
	 * The scan also refreshes ybBorderFig, which the placement below depends on.
	 */
	private FigRectangle getTXZTRect(DrawPanel d) {
		ArrayList allFigs = d.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null && obj.toString().equals("通信状态")) {
					txztBorderFig = (FigRectangle) f;
				}
				if (obj != null && obj.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) f;
				}
			}
		}

		// The special border placement is applied first and then replaced by the plate border
		// placement when plates are drawn, so the plate border decides the final top.
		if (txztBorderFig != null) {
			if ("FJ".equals(SystemConfig.getLocalRegion())) {
				if (AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
					FigRectangle tsybRectangle = getTSYBRect(d);
					if (tsybRectangle != null) {
						txztBorderFig.setLeftTopY(tsybRectangle.getRightLowY() + 10);
						txztBorderFig.adjust();
					}
				}
			}
			// getYBRect rescans and repositions the plate border before its bottom is read; the
			// result is plate bottom plus 10.
			if (ybBorderFig != null && IntervalConfig.isDrawYB) {
				txztBorderFig.setLeftTopY(getYBRect(d).getRightLowY() + 10);
				txztBorderFig.adjust();
			}
		}
		return txztBorderFig;
	}

	/**
	 * Only finds the last figure tagged "远方就地"; its position is left as it is.
	 */
	private FigRectangle getYFJDRect(DrawPanel d) {
		ArrayList allFigs = d.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null && obj.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) f;
				}
			}
		}
		return yfjdBorderFig;
	}

	/**
	 * The relation value is cast to String here, not converted with toString as in the other
	 * getters.
	 */
	private FigRectangle getEquipRect(DrawPanel d) {
		ArrayList allFigs = d.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				String obj = "";
				obj = (String) f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null && obj.equals("量测边界")) {
					equipBorderFig = (FigRectangle) f;
				}
				if (obj != null && obj.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) f;
				}
			}
		}

		// The measurement border goes 10 units below the first block that is present:
		// communication state, then pressure plates (not for QH), then the FJ special border.
		if (equipBorderFig != null) {
			if (IntervalConfig.isDrawTXZT) {
				equipBorderFig.setLeftTopY(getTXZTRect(d).getRightLowY() + 10);
				equipBorderFig.adjust();
			} else if (ybBorderFig != null && IntervalConfig.isDrawYB) {
				if ("QH".equals(SystemConfig.getLocalRegion())) {
				} else {
					equipBorderFig.setLeftTopY(getYBRect(d).getRightLowY() + 10);
					equipBorderFig.adjust();
				}
			} else {
				if ("FJ".equals(SystemConfig.getLocalRegion())) {
					if (AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
						FigRectangle tsybRectangle = getTSYBRect(d);
						if (tsybRectangle != null) {
							equipBorderFig.setLeftTopY(tsybRectangle.getRightLowY() + 10);
							equipBorderFig.adjust();
						}
					}
				}
			}
		}
		return equipBorderFig;
	}

	/**
	 * The scan also refreshes yfjdBorderFig, which the placement below needs.
	 */
	private FigRectangle getPropntRect(DrawPanel d) {
		ArrayList allFigs = d.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null && obj.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle) f;
				}
				if (obj != null && obj.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) f;
				}
			}
		}

		// Puts the protection border 10 units below the remote/local border, only when that block
		// is drawn.
		if (propntBorderFig != null && yfjdBorderFig != null && IntervalConfig.isDrawYFJD) {
			propntBorderFig.setLeftTopY(getYFJDRect(d).getRightLowY() + 10);
			propntBorderFig.adjust();
		}
		return propntBorderFig;
	}

	/**
	 * Opens a modal dialog holding a CB_EditGenInterval panel built with CREATE_MODE; the help
	 * button, labelled select-all, is shown and apply is hidden.
	 */
	public static void showCreateDialog(BaseFrame baseFrame) {
		UIPlainDialog createDialog = new UIPlainDialog(baseFrame, true);
		createDialog.addUIPlainDialogContent(new CB_EditGenInterval(baseFrame, CB_EditGenInterval_20150616.CREATE_MODE));
		createDialog.setHelpButtonVisible(true);
		createDialog.setApplyButtonVisible(false);
		createDialog.setVisible(true);
	}

	/**
	 * Same as showCreateDialog but in EDIT_MODE.
	 */
	public static void showEditDialog(BaseFrame baseFrame) {
		UIPlainDialog editDialog = new UIPlainDialog(baseFrame, true);
		editDialog.addUIPlainDialogContent(new CB_EditGenInterval(baseFrame, CB_EditGenInterval_20150616.EDIT_MODE));
		editDialog.setHelpButtonVisible(true);
		editDialog.setApplyButtonVisible(false);
		editDialog.setVisible(true);
	}

	/**
	 * Works on the shared hidden frame. Border figures and legend figures are kept and resized to
	 * template defaults, figures inside the picture border are kept for moving, and everything
	 * else is deleted.
	 */
	private void delefig() {
		ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList retainAllFigs = new ArrayList();
		ArrayList delete = new ArrayList();
		FigRectangle b = null;

		// Each border is reset to fixed heights so the stacking starts from the same layout for
		// every row: plate and communication 96 to 140, remote/local bottom 260, protection and
		// redrawn measurement bottom 320, special bottom 140.
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null && obj.toString().equals("压板边界")) {
					FigRectangle fff = (FigRectangle) f;
					fff.setLeftTopY(96);
					fff.setRightLowY(140);
					fff.adjust();
					retainAllFigs.add(f);// 添加
				} else if (obj != null && obj.toString().equals("通信状态")) {
					FigRectangle fff = (FigRectangle) f;
					fff.setLeftTopY(96);
					fff.setRightLowY(140);
					fff.adjust();
					retainAllFigs.add(f);// 添加
				} else if (obj != null && obj.toString().equals("远方就地")) {
					FigRectangle fff = (FigRectangle) f;
					fff.setRightLowY(260);
					fff.adjust();
					retainAllFigs.add(f);// 添加
				} else if (obj != null && obj.toString().equals("量测边界")) {
					// When measurements are not redrawn, the template's measurement border is kept
					// at its size and remembered, so its contents can be preserved below.
					if (!IntervalConfig.isReDrawMeasure) {
						equipBorderFig = (FigRectangle) f;
					} else {
						FigRectangle fff = (FigRectangle) f;
						fff.setRightLowY(320);
						fff.adjust();
					}
					retainAllFigs.add(f);// 添加
				} else if (obj != null && obj.toString().equals("保护边界")) {
					FigRectangle fff = (FigRectangle) f;
					fff.setRightLowY(320);
					fff.adjust();
					retainAllFigs.add(f);// 添加
				} else if (obj != null && obj.toString().equals("间隔图边界")) {
					// Records the picture border and its original top; the inside test that
					// follows needs this border to exist in the template.
					b = (FigRectangle) f;
					rectanglejgtY = b.getLeftTopY();
					retainAllFigs.add(f);// 添加
				} else if (obj != null && obj.toString().equals("特殊边界")) {
					FigRectangle fff = (FigRectangle) f;
					fff.setRightLowY(140);
					fff.adjust();
					retainAllFigs.add(f);// 添加
				}

				// Figures whose "图例属性" value is "光敏点" or "返回主站" are kept wherever they lie.
				Object obj2 = f.getFigsRelationship().getRelationHash().get("图例属性");
				if (obj2 != null && (obj2.toString().equals("光敏点") || obj2.toString().equals("返回主站"))) {
					retainAllFigs.add(f);// 添加
				}
			}
		}

		for (int t = 0; t < allFigs.size(); t++) {
			Fig fig = (Fig) allFigs.get(t);
			// A figure counts as inside when its centre lies strictly within the border; the
			// border itself is excluded. Inside figures join txfigs, so they are kept and later
			// shifted.
			if (fig.getCenterX() > b.getLeftTopX() && fig.getCenterY() > b.getLeftTopY()
					&& fig.getCenterX() < b.getRightLowX() && fig.getCenterY() < b.getRightLowY()) {
				if (fig.getFigsRelationship() != null) {
					Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if (obj == null || !obj.toString().equals("间隔图边界")) {
						txfigs.add(fig);// 需要重画的图形
					}
				} else {
					txfigs.add(fig);// 需要重画的图形
				}
			}

			// Without measurement redraw, the contents of the measurement border are kept and
			// shifted too.
			if (!IntervalConfig.isReDrawMeasure) {
				if (fig.getCenterX() > equipBorderFig.getLeftTopX()
						&& fig.getCenterY() > equipBorderFig.getLeftTopY()
						&& fig.getCenterX() < equipBorderFig.getRightLowX()
						&& fig.getCenterY() < equipBorderFig.getRightLowY()) {
					if (fig.getFigsRelationship() != null) {
						Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
						if (obj == null || !obj.toString().equals("量测边界")) {
							txfigs.add(fig);// 需要重画的图形
						}
					} else {
						txfigs.add(fig);// 需要重画的图形
					}
				}
			}
		}

		// Whatever is neither retained nor in txfigs is deleted.
		for (int t = 0; t < allFigs.size(); t++) {
			Fig f = (Fig) allFigs.get(t);
			if (!retainAllFigs.contains(f) && !txfigs.contains(f)) {
				delete.add(f);
			}
		}

		// Deletion only flags figures as non-existent and notifies their observers; the redraw and
		// repaint then refresh the panel.
		processDeleteKeyPressed(delete);

		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(delete.size());
	}

	// 删除图形，间隔图形同时删除其包含的图形
	protected void processDeleteKeyPressed(ArrayList figs) {// ----删除图形
		// Expands each bay into its child figures followed by the bay itself, so deleting a bay
		// also deletes what it groups.
		ArrayList relationFigs = new ArrayList(); // //间隔图里面要删除的图形列表
        for (int j = 0; j < figs.size(); j++) {
            Fig each = (Fig) figs.get(j);
            if (each instanceof FigBay) {
                ArrayList friendslist = ((FigBay) each).getBayFigs();
                relationFigs.addAll(friendslist);
            }
            relationFigs.add(each);
        }
        
        // From here on figs refers to the expanded list, and the clear at the end empties that
        // list only, not the caller's.
        figs = relationFigs;

		for (int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			GroupSelectMode groupselectMode = null;
			
			
            Mode selectMode = 
            	SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
            
            
			// In group select mode, every figure in the history link grid is also flagged
			// non-existent; this runs again for each deleted figure.
			if (selectMode instanceof GroupSelectMode){ // //如果当前是组选模式，改变HisDBLink
				groupselectMode = (GroupSelectMode) selectMode;
				
			    HisDBLink hisDBLink = groupselectMode.getHisDBLink();
			    
                for (int h = 0; h < hisDBLink.getRow(); h++) {
                	
                    for (int k = 0; k < hisDBLink.getCol(); k++) {
                    	
                        Fig his = (Fig) hisDBLink.getFig(h, k);
                        
                        if (his != null) {
                        	
                            his.setExistFlag(false);
                        }
                    }
                }
            }
			
			
			
			// Connectors and connection points are flagged through their open-time setter, and
			// every other figure through setExistFlag.
			if(f instanceof Connector){ //如果是连接线
				((Connector) f).setExistFlagWhenOpen(false);
			}
			else if(f instanceof FigConnectPoint){
				((FigConnectPoint)f).setExistFlagWhenOpen(false);
			}
			else f.setExistFlag(false);
			
			// Observers receive "exist" so that views tied to the figure can react to the flag
			// change.
			Observable observable = f.getInformer();
			if (observable != null) {
				observable.notifyObservers("exist");
			}

		}

		figs.clear();
	}

	/**
	 * Gathers the wiring around the source figure with the given id, copies it from the source
	 * diagram and pastes it into the template panel, storing the pasted figures in newFigs for
	 * adjustFig.
	 */
	private void drawPic(DrawPanel acdp, String tb, String key, String id) {
		ArrayList allFigs = acdp.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig f = (Fig) allFigs.get(i);
			if (f.getFigsRelationship() != null) {
				Object obj = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (obj != null && obj.toString().equals("间隔图边界")) {
					picBorderFig = (FigRectangle) f;
				}
			}
		}

		// Fresh visited maps for each picture, so figures seen for an earlier row are searched
		// again.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList copyFigs = new ArrayList();
		// Table 410 takes the shallow bus search; every other table takes the full connectivity
		// search.
		if (!tb.equals("410")) {
			searchFig(copyFigs, getRealFig(Long.parseLong(id)));
		} else {
			searchFigForBus(copyFigs, getRealFig(Long.parseLong(id)));
		}

		if ("FJ".equals(SystemConfig.getLocalRegion())) {
			// 复制网门
			IntervalConfig.getFJBayDoor(copyFigs, key, baseFrame);
		}
		// The collected list goes through IntervalConfig for the target panel, and that converted
		// list is what gets copied.
		ArrayList deviceListForFJWF = IntervalConfig.getNewDeviceListForFJWF(copyFigs, acdp);

		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), deviceListForFJWF); // 拷贝图元
		newFigs = CutPanel.paste(acdp);
	}

	/**
	 * Depth-first walk of connectivity from fig. Lines lead to both owners and their points,
	 * points lead to their line, and devices lead to their points. The walk stops at transformers
	 * other than the starting figure and at bus lines, after adding the bus line.
	 */
	private void searchFig(ArrayList<Fig> returnFigs, Fig fig) {
		System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());
		// A zigzag line is expanded only the first time it is seen. Its owners are searched only
		// if figMap does not hold them yet.
		if (fig instanceof FigZigLine) {
			returnFigs.add(fig);
			if (lineMap.get(fig.getId() + "") == null) {
				lineMap.put(fig.getId() + "", fig);
				if (figMap.get(((FigZigLine) fig).getSrcOwner().getId() + "") == null) {
					searchFig(returnFigs, ((FigZigLine) fig).getSrcOwner());
				}
				if (figMap.get(((FigZigLine) fig).getDstOwner().getId() + "") == null) {
					searchFig(returnFigs, ((FigZigLine) fig).getDstOwner());
				}
				
				// The line's own connection points are searched as well; each of them returns
				// straight away because its line is already in lineMap.
				ArrayList<FigConnectPoint> al = fig.getConnectPointsArrayList();
				for (FigConnectPoint f : al) {
					searchFig(returnFigs, f);
				}

			}
		} else if (fig instanceof FigConnectPoint) {
			// A connection point is added once and leads on to its line only if that line is a
			// zigzag line not yet visited.
			if (!returnFigs.contains(fig)) {
				returnFigs.add(fig);
			}
			Fig line = ((FigConnectPoint) fig).getConnectLine();
			if (line instanceof FigZigLine && lineMap.get(line.getId() + "") == null) {
				searchFig(returnFigs, line);
			}
		} else if (fig instanceof FigOval) {
			// Ovals are not entered into figMap; repeat visits end at their points, whose lines
			// are already in lineMap.
			if (!returnFigs.contains(fig)) {
				returnFigs.add(fig);
			}
			FigOval f = (FigOval) fig;
			Vector vec = fig.getFigAllExistConnectPoints();
			System.out.println("vec.size() " + vec.size());
			
			ArrayList<FigConnectPoint> al = fig.getConnectPointsArrayList();
			for (FigConnectPoint c : al) {
				searchFig(returnFigs, c);
			}
		} else {
			// A transformer met after the start ends this branch without being added, so the
			// copied wiring stops at transformers.
			if (fig instanceof FigIcon && ((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) { // 变压器
				if (returnFigs.size() != 0) {// 第一个FIG除外
					System.out.println("搜索到变压器了");
					return;
				}
			}

			// When the figure is linked and its key begins with one of these prefixes, that key
			// becomes currentEqui.
			if (!getKeyValue(fig.getId()).equals(fig.getId() + "")
					&& (getKeyValue(fig.getId()).startsWith("116812")
							|| getKeyValue(fig.getId()).startsWith("115967") || getKeyValue(fig
							.getId()).startsWith("117375"))) {
				setCurrentEqui(getKeyValue(fig.getId()));
			}

			if (!returnFigs.contains(fig)) {
				returnFigs.add(fig);
			}
			System.out.println(fig + "  id = " + fig.getId());
			// Marked visited before its points are walked, so the lines leading back here do not
			// search it again.
			figMap.put(fig.getId() + "", fig);
			if (fig instanceof FigBusLine) { // 母线
				System.out.println("搜索到母线了");
				return;
			}
			// The walk goes on through every connection point of the device.
			ArrayList al = fig.getConnectPointsArrayList(); // 接线点
			for (int i = 0; i < al.size(); i++) {
				searchFig(returnFigs, (Fig) al.get(i));
			}

		}
	}

	/**
	 * One level only: adds the bus and, for each of its connection points, the point, its line and
	 * the far end when that end is an unvisited icon whose type name contains "接地刀闸". Other
	 * neighbours are left out.
	 */
	private void searchFigForBus(ArrayList<Fig> returnFigs, Fig fig) {
		System.out.println("id == " + fig.getId() + "   " + fig.getClass().getName());

		if (!returnFigs.contains(fig)) {
			returnFigs.add(fig);
		}
		figMap.put(fig.getId() + "", fig);

		ArrayList al = fig.getConnectPointsArrayList(); // 接线点

		for (int index = 0; index < al.size(); index++) {

			FigConnectPoint routefig = (FigConnectPoint) al.get(index);

			Fig line = routefig.getConnectLine();
			Fig srcFig = null;
			Fig dstFig = null;
			Fig dtFig = null;// 接线点的另一端，不是它的ownner
			// Only zigzag and connect lines give owners; for any other line srcFig stays null and
			// the point is skipped.
			if (line instanceof FigZigLine) {
				srcFig = ((FigZigLine) line).getSrcOwner();
				dstFig = ((FigZigLine) line).getDstOwner();
			} else if (line instanceof FigConnectLine) {
				srcFig = ((FigConnectLine) line).getSrcOwner();
				dstFig = ((FigConnectLine) line).getDstOwner();
			}

			if (srcFig == null) {
				continue;
			}
			// Whichever owner is not the bus is taken as the far end.
			if (srcFig.getId() == fig.getId()) {
				dtFig = dstFig;
			} else {
				dtFig = srcFig;
			}

			if (figMap.get(dtFig.getId() + "") == null && dtFig instanceof FigIcon
					&& ((FigIcon) dtFig).getIconType().getType_name().indexOf("接地刀闸") != -1) {
				if (!returnFigs.contains(routefig)) {
					returnFigs.add(routefig);
				}
				if (!returnFigs.contains(line)) {
					returnFigs.add(line);
				}
				lineMap.put(line.getId() + "", line);

				if (!returnFigs.contains(dtFig)) {
					returnFigs.add(dtFig);
				}
				figMap.put(dtFig.getId() + "", dtFig);
				System.out.println("搜索到接地刀闸了" + dtFig.getId());
			}
		}
	}

	/**
	 * For each pasted figure, looks up its dispatch number by table name and record and adds a
	 * text box near it; all new boxes are appended to newFigs at the end. A null number adds
	 * nothing.
	 */
	private void adjustFig(DrawPanel drawpanel, TableBean tableBean) {
		ArrayList allFigs = new ArrayList();
		Map otherNumberMap = new HashMap(); // 其余设备调度编号map
		for (int i = 0; i < newFigs.size(); i++) {
			Fig fig = newFigs.get(i);
			String otherNumber = null;
			if (fig instanceof FigIcon) {
				FigIcon figicon = (FigIcon) fig;
				// Breakers of icon type postfix "xck" are looked up by their first key, and all
				// other breakers by record name.
				if (figicon.gettablename().trim().equals("breaker")) {// 断路器
					float iconX = figicon.getCenterX();
					float iconY = figicon.getCenterY();
					String id = "";
					if ("xck".equals(figicon.getIconType().getType_postfix())) {
						id = figicon.getKeysList().get(0).toString();
					} else {
						id = figicon.getRecordname();
					}
					otherNumber = SQLAction_jk.getDispatchNumber("breaker", id);

					// FS地区断路器编号向下偏移12
					float offSet = 0.0f;
					// FS breaker numbers are placed 12 units lower than in other regions.
					if ("FS".equals(SystemConfig.getLocalRegion())) {
						offSet = 12.0f;
					}

					if (otherNumber != null) {
						// Left placement right-aligns the text 15 units left of the centre. For
						// example, a centre x of 200 and a text width of 30 put the box at x 155.
						// Right placement starts at centre plus 15.
						if (IntervalConfig.isBreakerNumLeft) {
							allFigs.add(PicRobotMethod.create_Textbox(
									drawpanel,
									iconX
											- 15
											- drawpanel
													.getFontMetrics(
															new Font(
																	AutoGenIntervalDefines_jk.getEquipPicFont(),
																	AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD
																			: Font.PLAIN,
																	AutoGenIntervalDefines_jk.getEquipPicFontSize()))
													.stringWidth(otherNumber), iconY + offSet - 6,
									otherNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						} else {
							allFigs.add(PicRobotMethod.create_Textbox(drawpanel, iconX + 15, iconY
									+ offSet - 6,
									otherNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
									AutoGenIntervalDefines_jk.getEquipPicFontSize(),
									AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
									AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
									AutoGenIntervalDefines_jk.getEquipPicFontColor()));
						}
					}
				} else if (figicon.gettablename().trim().equals("powertransformer")) {// 变压器
					// Transformers, compensators and bay doors are labelled at centre x plus 8 and
					// centre y minus 6.
					float iconX = figicon.getCenterX();
					float iconY = figicon.getCenterY();
					otherNumber = SQLAction_jk.getDispatchNumber("powertransformer", (figicon.getKeysList()
							.get(0)).toString());
					if (otherNumber != null) {
						allFigs.add(PicRobotMethod.create_Textbox(drawpanel, iconX + 8, iconY
								- 6, otherNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				} else if (figicon.gettablename().trim().equals("disconnector")) {// 刀闸
					float iconX = figicon.getCenterX();
					float iconY = figicon.getCenterY();
					otherNumber = SQLAction_jk.getDispatchNumber("disconnector", figicon.getRecordname());
					if (otherNumber != null) {
						// The number can first be shortened; an empty or null result then adds no
						// box.
						if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
							otherNumber = IntervalDispatcherNumber.getShortDispatchNumber(otherNumber);
						}
						if (otherNumber != null && !"".equals(otherNumber)) {
							// With automatic placement on, IntervalDispatcherNumber places the
							// box; otherwise it goes at centre plus 8.
							if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
								allFigs.add(IntervalDispatcherNumber.setDispatchNumberPos(drawpanel, figicon, otherNumber));
							} else {
								allFigs.add(PicRobotMethod.create_Textbox(drawpanel, iconX + 8, iconY
										- 6, otherNumber,
										AutoGenIntervalDefines_jk.getEquipPicFont(),
										AutoGenIntervalDefines_jk.getEquipPicFontSize(),
										AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
										AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
										AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
										AutoGenIntervalDefines_jk.getEquipPicFontColor()));
							}
						}
					}
				} else if (figicon.gettablename().trim().equals("grounddisconnector")) {// 接地刀闸
					float iconX = figicon.getCenterX();
					float iconY = figicon.getCenterY();
					float rightX = figicon.getRightLowX();
					float leftX = figicon.getLeftTopX();
					otherNumber = SQLAction_jk.getDispatchNumber("grounddisconnector", figicon.getRecordname());
					if (otherNumber != null) {
						if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
							otherNumber = IntervalDispatcherNumber.getShortDispatchNumber(otherNumber);
						}
						if (otherNumber != null && !"".equals(otherNumber)) {
							// Ground disconnector labels sit 8 units below the centre. On the
							// left, the text's right end is 8 units before the icon's left edge;
							// on the right, it starts 8 units past the icon's right edge.
							if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()) {
								allFigs.add(IntervalDispatcherNumber.setGDispatchNumberPos(drawpanel, figicon, otherNumber));
							} else {
								if (IntervalConfig.isGroundDisNumLeft) {
									allFigs.add(PicRobotMethod.create_Textbox(
											drawpanel,
											leftX
													- drawpanel
															.getFontMetrics(
																	new Font(
																			AutoGenIntervalDefines_jk.getEquipPicFont(),
																			AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD
																					: Font.PLAIN,
																			AutoGenIntervalDefines_jk.getEquipPicFontSize()))
															.stringWidth(otherNumber) - 8, iconY + 8, otherNumber,
											AutoGenIntervalDefines_jk.getEquipPicFont(),
											AutoGenIntervalDefines_jk.getEquipPicFontSize(),
											AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
											AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
											AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
											AutoGenIntervalDefines_jk.getEquipPicFontColor()));
								} else {
									allFigs.add(PicRobotMethod.create_Textbox(drawpanel, rightX + 8,
											iconY + 8, otherNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
											AutoGenIntervalDefines_jk.getEquipPicFontSize(),
											AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
											AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
											AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
											AutoGenIntervalDefines_jk.getEquipPicFontColor()));
								}
							}
						}
					}
				} else if (figicon.gettablename().trim().equals("compensator_p")) { // 补偿器
					float iconX = figicon.getCenterX();
					float iconY = figicon.getCenterY();
					otherNumber = SQLAction_jk.getDispatchNumber("compensator_p", figicon.getRecordname());
					if (otherNumber != null) {
						allFigs.add(PicRobotMethod.create_Textbox(drawpanel, iconX + 8, iconY - 6,
								otherNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				} else if (figicon.getFileInfo().indexOf("网门") >= 0) { // 网门
					// Bay doors are recognised by "网门" in the icon's file info and looked up in
					// the "baydoor" table.
					float iconX = figicon.getCenterX();
					float iconY = figicon.getCenterY();
					otherNumber = SQLAction_jk.getDispatchNumber("baydoor", figicon.getRecordname());
					if (otherNumber != null) {
						allFigs.add(PicRobotMethod.create_Textbox(drawpanel, iconX + 8, iconY - 6,
								otherNumber, AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (fig instanceof FigBusLine) { // 母线
				FigBusLine candidateFig = (FigBusLine) fig;

				// 母线编号
				if (candidateFig.gettablename().equals("busbarsection")) {
					// Bus numbers are placed 25 units past the line's end point.
					float iconX = candidateFig.getLineEndX();
					float iconY = candidateFig.getLineEndY();
					otherNumber = SQLAction_jk.getDispatchNumber("busbarsection", candidateFig.getRecordname());
					if (otherNumber != null) {
						allFigs.add(PicRobotMethod.create_Textbox(drawpanel, iconX + 25, iconY - 6, otherNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (fig instanceof FigCircuitryEnd) { // 线段编号
				FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
				if (figCircuitryEnd.gettablename().equals("aclineend")) {
					float iconX = figCircuitryEnd.getCenterX();
					float iconY = figCircuitryEnd.getCenterY();
					otherNumber = SQLAction_jk.getDispatchNumber("aclineend", figCircuitryEnd.getRecordname());
					if (otherNumber != null) {
						allFigs.add(PicRobotMethod.create_Textbox(drawpanel, iconX + 20, iconY - 6, otherNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			} else if (fig instanceof FigEnergyComsumer) { // 负荷
				FigEnergyComsumer figenergyconsumer = (FigEnergyComsumer) fig;
				if (figenergyconsumer.gettablename().equals("energyconsumer")) {
					float iconX = figenergyconsumer.getCenterX();
					float iconY = figenergyconsumer.getCenterY();
					otherNumber = SQLAction_jk.getDispatchNumber("energyconsumer", figenergyconsumer.getRecordname());
					if (otherNumber != null) {
						allFigs.add(PicRobotMethod.create_Textbox(drawpanel, iconX + 20, iconY - 6, otherNumber,
								AutoGenIntervalDefines_jk.getEquipPicFont(),
								AutoGenIntervalDefines_jk.getEquipPicFontSize(),
								AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
								AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
								AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
								AutoGenIntervalDefines_jk.getEquipPicFontColor()));
					}
				}
			}

			// Records the number found, or null, for every pasted figure, keyed by its id.
			otherNumberMap.put(fig.getId() + "", otherNumber);
		}

		// Appended after the loop, so the new text boxes are not visited by the loop that created
		// them.
		newFigs.addAll(allFigs);
	}

	/**
	 * Checkbox renderer: colours follow the table, and rows flagged "1" get a fixed blue-grey
	 * background with black text.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {

		Color	bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			setHorizontalAlignment(JCheckBox.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {

			// The flag is read from hidden column 5 of the same row.
			String flag = table.getValueAt(row, 5).toString();

			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (flag.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			// A null or false value shows as unticked.
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;

		}
	}

	/**
	 * Rows flagged "1" are never editable, and neither are the code, description and picture name
	 * columns, so only the tick column of flag "0" rows can really be edited.
	 */
	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] content, Object[] header) {
			super(content, header);
		}

		@Override
		public Class getColumnClass(int columnIndex) {
			// The column class comes from row 0's value, which gives Boolean for the tick column
			// so the table edits it as a checkbox.
			Object obj = getValueAt(0, columnIndex);
			return obj.getClass();
		}

		@Override
		public boolean isCellEditable(int row, int column) {

			// The flag column holds Strings, so this cast holds for every row built by
			// getIntervalTableModel.
			String flag = (String) getValueAt(row, 5);
			boolean isCEd = true;
			if (flag.equals("1")) {
				isCEd = false;
			}
			if (column == 2 || column == 3 || column == 4) {
				isCEd = false;
			}

			return isCEd;
		}
	}

	/**
	 * Text renderer: restores the table colours for columns other than 0, then shades rows flagged
	 * "1" the same way as the checkbox renderer.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {

		Color	bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {

			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String flag = table.getValueAt(row, 5).toString();
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (flag.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			return comp;
		}
	}

	/**
	 * Per-row data for the worker: id is the source figure id, key the bay or device key, table
	 * the table name, picture the target file name and sign the row flag.
	 */
	class TableBean {
		long	id;
		long	key;
		String	table;
		String	picture;
		String	sign;
		boolean	selected	= false;

		/**
		 * Two beans are equal when table, picture, sign and selected all match; id and key are not
		 * compared.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof TableBean) {
				TableBean b = (TableBean) obj;
				if (b.table.equals(this.table) && b.picture.equals(this.picture) && b.sign.equals(this.sign)
						&& b.selected == this.selected) {
					return true;
				}
			}
			return false;
		}
	}
}
