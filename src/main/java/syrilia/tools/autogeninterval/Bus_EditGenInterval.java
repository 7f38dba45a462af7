/*
 * Builds a dialog panel that lists interval-picture candidates taken from the open station
 * picture, lets the user tick rows, and on confirm generates or rewrites one interval picture for
 * each ticked row. Candidates come from the selected bay figures and bus lines, or from every bus
 * line when nothing is selected. Each is resolved to a key through the figure's database linkage
 * and marked against the interval picture names listed at construction. Confirm runs a background
 * thread that uses one shared off-screen frame per row: it opens the picture, prunes figures,
 * stacks and fills the border rectangles through IntervalConfig, sizes and saves it, then reopens
 * the station picture. The border-rectangle fields are shared state that each get*Rect lookup
 * refreshes by rescanning the open picture, so the order of those calls decides the layout.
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
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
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
import syrilia.fig.FigBusLine;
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
 * 描述：自动生成间隔图或修改间隔图所在界面
 */
public class Bus_EditGenInterval extends UIPlainDialogPanel {
	/**
	 * Built lazily by getIntervalScrollPane, and it must exist before getIntervalTable runs,
	 * because the table's renderers take their colour from this pane.
	 */
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * Names listed under the region's interval display directory. If the listing throws, this
	 * stays the empty Vector created here.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;
	/**
	 * The mode passed to the constructor picks how each row's tag is derived in
	 * getIntervalTableModel, and which title is shown.
	 */
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	/**
	 * Border rectangles found in the open picture by their "间隔图模板属性" relation value. They stay
	 * null until a lookup finds them, and they keep the last value found across rows.
	 */
	private FigRectangle propntBorderFig = null;
	private FigRectangle ybBorderFig = null;
	private FigRectangle txztBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	private FigRectangle equipBorderFig = null;
	private FigRectangle specialBorderFig = null;
	/**
	 * Figures kept by delefig because their centre lies inside the measurement border when
	 * measurements are not redrawn.
	 */
	private ArrayList txfigs = new ArrayList();
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	/**
	 * Counts ticked rows that the worker thread has started. confirmActionProformed reads it to
	 * decide whether to pause.
	 */
	int j = 0;
	/**
	 * initData must run before initUI, because building the table model compares each picture name
	 * with allPictrue.
	 */
	public Bus_EditGenInterval(BaseFrame newBaseFrame, int mode) {
		this.baseFrame = newBaseFrame;
		this.mode = mode;
		initData();
		initUI();
	} 

	private void initData() {
		try {
			// The directory path includes the local region, so each region lists only its own
			// interval pictures.
			allPictrue = FileServ.listFileName(DomainManager
					.getLocalDomain(), "data/graph/"
					+ SystemConfig.getLocalRegion() + "/display/interval",
					false);
		} catch (DataFaultException e) {
			// Failures are only printed. allPictrue then stays empty, so every row gets tag "0" in
			// create mode and tag "1" in edit mode.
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
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initUI() {
		// The null layout makes the absolute bounds set on the scroll pane take effect.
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
		// Lazy creation. The table is created inside this block, after the pane exists, which its
		// renderers rely on.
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
	 * This method initializes intervalTable
	 * 
	 * @return JTable
	 */
	private JTable getIntervalTable() {
		// Columns are 0 TableBean, 1 check box, 2 code, 3 description, 4 picture name and 5 tag.
		// Columns 0, 2 and 5 are hidden by zero widths but stay in the model for the renderers and
		// the confirm loop.
		if (intervalTable == null) {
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
			// Reads intervalScrollPane, so this method must first be called from
			// getIntervalScrollPane after the pane was assigned.
			IntervalCellRender cellRender = new IntervalCellRender(
					intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(
					intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(
					renderer);
			// The tag-based colouring covers columns 2 onwards, and the check-box renderer handles
			// column 1.
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(
						cellRender);
			}
		}
		return intervalTable;
	}

	/**
	 * Built once. ids, keyvs and tns are parallel lists, and index i in each describes the same
	 * candidate, so every branch adds to all three together.
	 */
	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			Vector rowsVector = new Vector();
			Vector rowvec = null;
			int index = 0;
			ArrayList keyvs = new ArrayList();
			ArrayList ids = new ArrayList();
			ArrayList tns = new ArrayList();
			ArrayList selectFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			// When figures are selected, only bay children and bus lines among them are
			// considered. Otherwise every bus line in the picture is scanned.
			if (selectFigs.size() > 0) {
				for (int i = 0; i < selectFigs.size(); i++) {
					Fig fig = (Fig) selectFigs.get(i);
					if (fig instanceof FigBay) {
						ArrayList subfigs = ((FigBay) fig).getBayFigs();
						for (int j = 0; j < subfigs.size(); j++) {
							Fig subfig = (Fig) subfigs.get(j);
							if (subfig instanceof FigIcon) {
								FigIcon figIcon = (FigIcon) subfig;
								IconType tt = figIcon.getIconType();
								if (tt.getTableNames().size() > 0) {
									// With several table names, the first index whose name is
									// "407" or "412" picks both the table name and the key at the
									// same index of getKeysList. Icons with no match are skipped.
									if (tt.getTableNames().size() > 1) {// 需要判定
										int k = isBay(tt.getTableNames());
										if (k != -1) {
											ids.add(figIcon.getId());
											keyvs.add(figIcon.getKeysList().get(k));
											tns.add(tt.getTableNames().get(k).toString());
										}
									} else {
										// With a single table name, the figure's derived key must
										// have table ID 407 or 412. The key stored is passed
										// through changeId.
										if (isBay(figIcon.getId())) {
											ids.add(figIcon.getId());
											keyvs.add(changeId(getKeyValue(figIcon.getId())));
											tns.add(tt.getTableNames().get(0).toString());
										}
									}
								}
							}
						}
					} else if (fig instanceof FigBusLine) {
						FigBusLine busLine = (FigBusLine) fig;
						// The bus line's key is derived, and only a derived table ID of 410 is
						// accepted. The table column then holds "410".
						KeyID keyid = new KeyID(getKeyValue(busLine.getId()));
						keyid = keyid.deriveID(null);// 母线上挂间隔 
						if(keyid.getTableID() == 410){
							ids.add(busLine.getId());
							keyvs.add(changeId(getKeyValue(busLine.getId())));
							tns.add(keyid.getTableID()+"");
						}
					}
				}
			} else {
				// No selection: the same bus line rule is applied to every figure returned with
				// the false flag.
				ArrayList allfigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for(int i=0;i<allfigs.size();i++){
					Fig fig = (Fig) allfigs.get(i);
					if(fig instanceof FigBusLine){
						FigBusLine busLine = (FigBusLine) fig;
						KeyID keyid = new KeyID(getKeyValue(busLine.getId()));
						keyid = keyid.deriveID(null);//母线上挂间隔 
						if(keyid.getTableID() == 410){
							ids.add(busLine.getId());
							keyvs.add(changeId(getKeyValue(busLine.getId())));
							tns.add(keyid.getTableID()+"");
						}
					}
				}
			}
			String stationName = baseFrame.getPictureName();
			for (int i = 0; i < keyvs.size(); i++) {
				// Keys and ids must be numeric text here. Long.parseLong throws
				// NumberFormatException otherwise and ends the model build.
				long key = Long.parseLong(keyvs.get(i).toString());
				long id = Long.parseLong(ids.get(i).toString());
				String table = (String) tns.get(i);
				String code = SQLAction_jk.queryCodeByKeyValue(key + "");
				String description = SQLAction_jk.queryDescrByKeyValue(key + "");
				// Rows whose code or description comes back empty are dropped, with only a console
				// message.
				if (code.equals("") || description.equals("")) {
					System.out.println("表名或者描述为空，key===" + key);
					continue;
				}
				rowvec = new Vector();
				String tag = "0";
				// Code normalisation removes every "/" and then only the first ".", for example
				// "A/B.C.D" becomes "AB.C" after the first step and "ABC.D" after the second.
				code = code.replaceAll("/", "");
				int s = code.indexOf('.');
				if(s != -1){
					code = code.substring(0, s)+code.substring(s+1);
				}
				// The region prefix and a dot are added only when the region is non-empty, for
				// example region "R" and code "ABC" give "R.ABC" followed by the interval picture
				// suffix.
				String picname = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".") + code
				+ FileType.INTERVAL_PIC_TYPE.toString();
				// Tag "1" marks a row that can't be processed in this mode: in create mode the
				// picture already exists, and in edit mode it does not. Tag "1" rows are tinted,
				// read-only and skipped by select-all. Any other mode value leaves "0".
				if(mode == CREATE_MODE) {
					if (allPictrue.contains(picname))
						tag = "1";
				} else 
					if(mode == EDIT_MODE){
						if (!allPictrue.contains(picname))
							tag = "1";
						else
							tag = "0";
					}
				TableBean tb = new TableBean();
				tb.id = id;
				tb.key = key;
				tb.table = table;
				tb.picture = picname;
				tb.sign = tag;
				rowvec.add(tb);
				rowvec.add(new Boolean(false));
				rowvec.add(code);
				rowvec.add(description);
				rowvec.add(picname);
				rowvec.add(tag);
				// Vector.contains compares rows element by element, and TableBean.equals ignores
				// id and key. Two candidates with the same table, picture name and tag therefore
				// produce one row.
				if(!rowsVector.contains(rowvec))rowsVector.add(rowvec);
			}
			Vector columnVector = new Vector();
			columnVector.add(" ");
			columnVector.add(" ");
			columnVector.add("设备ID");
			columnVector.add("设备描述");
			columnVector.add("间隔图名称");
			columnVector.add("标注");
			// IntervalTableModel supplies the column classes and editability rules that make
			// column 1 a check box for tag "0" rows.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rowsVector, columnVector);
		}
		return intervalTableModel;
	}
	/**若是数据库保存的不是带间隔的母线，则不处理
	 * 若是数据库保存的是带间隔的母线，则用母线后面的key值做成图的名称*/
	private String changeId(String id){
		// The key is derived first. Only when SQLAction_jk.IS_WITH_BAY_ID is set is the id
		// replaced by the bay id looked up for the derived key, and otherwise the input is
		// returned unchanged.
		KeyID keyid = new KeyID(id);
		keyid = keyid.deriveID(null);
		if(SQLAction_jk.IS_WITH_BAY_ID)id = SQLAction_jk.getBayId(keyid.getKeyID());
		return id;
	}
	
	/**
	 * Returns the index of the first table name equal to "407" or "412", or -1 when none matches
	 * or the list is empty.
	 */
	private int isBay(ArrayList tb) {
		for (int i = 0; i < tb.size(); i++) {
			if (tb.get(i).toString().equals("407")
					|| tb.get(i).toString().equals("412"))
				return i;
		}
		return -1;
	}

	/**
	 * Same test as the list overload, applied to the table ID of the key derived from the figure's
	 * linkage.
	 */
	private boolean isBay(long id) {
		String key = getKeyValue(id);
		KeyID keyid = new KeyID(key);
		keyid = keyid.deriveID(null);
		if (keyid.getTableID() == 407 || keyid.getTableID() == 412)
			return true;
		else
			return false;
	}
	/**
	 * Any mode other than EDIT_MODE gets the create title.
	 */
	public String getTitle(){
		if(mode==EDIT_MODE)
			return "修改间隔图";
		return "自动生成间隔图";
	}
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	/**
	 * The help button is relabelled as select-all, and helpActionProformed implements it.
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * Clears currentEqui before the batch and processes the model rows as they stand when the
	 * thread runs.
	 */
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		currentEqui = null;
		// The pictures are generated on a separate thread, one checked row at a time. An exception
		// in one row is caught at the end of that row, so the remaining rows still run. The shared
		// off-screen frame SyriLia.newBaseFrame is reused for every row.
		Thread t = new Thread(new Runnable() {
			public void run() {
				// The sampleSave flag stays set for the whole batch and is cleared after the loop.
				TopologyMethod.sampleSave = true;
				// The model is read from the worker thread, so rows should not be edited while the
				// batch runs.
				for (int j = 0; j < intervalTableModel.getRowCount(); j++) {
					try {
						// Column 0 holds the TableBean, and column 1 holds the tick.
						TableBean t = (TableBean) intervalTableModel.getValueAt(j, 0);
						if ((Boolean) intervalTableModel.getValueAt(j, 1)) {
							Bus_EditGenInterval.this.j++;
							String file = intervalTableModel.getValueAt(j, 4).toString();
							// Blocks until the shared frame has the picture open, because
							// openIntervalTemplet waits on the Swing thread.
							openIntervalTemplet(new FileInfo(file));// 打开模板
							// Every later step works on this panel of the shared frame, not on the
							// dialog's own frame.
							DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
							//去掉图上不必要的图形
							delefig();
							// Each drawing section has its own try, so one failing section still
							// lets the later ones, the sizing and the save run for this row.
							try {
								IntervalConfig.drawTitle(drawPanel, t.key + "");// 标题
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								// Plates, communication state and remote or local sections are
								// skipped for the "FJ" region whatever the flags say.
								if(IntervalConfig.isDrawYB && !"FJ".equals(SystemConfig.getLocalRegion())){
									IntervalConfig.drawYB(getYBRect(drawPanel),drawPanel, t.key + "");// 压板
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								if(IntervalConfig.isDrawTXZT  && !"FJ".equals(SystemConfig.getLocalRegion())){
									IntervalConfig.drawTXZT(getTXZTRect(drawPanel), drawPanel, t.key + "");// 通信状态
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								if(IntervalConfig.isDrawYFJD && !"FJ".equals(SystemConfig.getLocalRegion())){
									IntervalConfig.drawYFJD(getYFJDRect(drawPanel), drawPanel, t.key + "");// 远方就地
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							// In the "FJ" branch the measurement drawing has no inner try, so a
							// failure there goes to the row-level catch and this row is not saved.
							if ("FJ".equals(SystemConfig.getLocalRegion())) {
								if(IntervalConfig.isReDrawMeasure){
									// The ForBay variants are used when keys were replaced by bay
									// ids in changeId.
									if(SQLAction_jk.IS_WITH_BAY_ID)IntervalConfig.drawEquipForBay4FJBus(getEquipRect(drawPanel),drawPanel, t.table, t.key
											+ "", t.id + "");
									else IntervalConfig.drawEquip4FJBus(getEquipRect(drawPanel),drawPanel, t.table, t.key
											+ "", t.id + "");
								}
							} else {
								try {
									if(IntervalConfig.isReDrawMeasure){//画测量边界
										if(SQLAction_jk.IS_WITH_BAY_ID){
											IntervalConfig.drawEquipForBay(getEquipRect(drawPanel),drawPanel, t.table, t.key
													+ "", t.id + "");
										}else{
											IntervalConfig.drawEquip(getEquipRect(drawPanel),drawPanel, t.table, t.key
													+ "", t.id + "");// 测量
										}
									}
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
							// Height is the larger of 945 and the measurement border's bottom plus
							// 10. A bottom of 800 gives 945, and a bottom of 1000 gives 1010.
							if ("FJ".equals(SystemConfig.getLocalRegion())) {// 若是福建，不拉伸VF图
								if(equipBorderFig.getRightLowY() + 10.0f<945.0f){
									drawPanel.getFileProperty().setDrawPanelHeight(945.0f);
								}else{
									drawPanel.getFileProperty().setDrawPanelHeight(equipBorderFig.getRightLowY() + 10.0f);
								}
								drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(),(int) drawPanel.getFileProperty().getDrawPanelHeight()));
							} else {
								// Protection is drawn only outside "FJ". Its rectangle's top is
								// placed below the remote or local border by getPropntRect.
								try {
									IntervalConfig.drawPropnt(getPropntRect(drawPanel),drawPanel, t.key + "" ,2);// 保护
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								// Bottoms are aligned first, so the height check below sees the
								// lower of the two borders.
								adjustBorderFig(equipBorderFig, propntBorderFig);
								// Same minimum-height rule as the "FJ" branch, measured from the
								// protection border's bottom plus 10.
								if (propntBorderFig.getRightLowY() + 10.0f<945.0f) {//最小高度945
									drawPanel.getFileProperty().setDrawPanelHeight(945.0f);
								} else
									drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY() + 10);
								// The float width and height are truncated to ints for the
								// preferred size.
								drawPanel.setPreferredSize(new Dimension((int) drawPanel.getFileProperty().getDrawPanelWidth(),
									(int) drawPanel.getFileProperty().getDrawPanelHeight()));
							}
							try {
								String file1 = intervalTableModel.getValueAt(j, 4).toString();
								// Saves over the name shown in column 4, the same file that was
								// opened for this row, passing the local host name.
								SaveOpenMethod.save(drawPanel, new FileInfo(file1), InetAddress.getLocalHost().getHostName());// 保存
							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}
							// Queued on the Swing thread after each saved row, so the dialog's own
							// station picture is reopened from its current name, file type, screen
							// and display kind.
							SwingUtilities.invokeLater(new Runnable(){
								public void run() {
									FileInfo savefi = new FileInfo(baseFrame.getPictureName());
									String subsetName = baseFrame.getFileType();
									GraphicsConfiguration graphicsCfg = baseFrame.getGraphicsConfiguration();
									String disOrBay = baseFrame.getDisOrBay();
									baseFrame.closeCurrentPicture();// 关闭当前图形
									baseFrame.openPerform(savefi, subsetName, graphicsCfg, disOrBay);// 重新打开
								}
							});
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// After all rows, the shared frame is closed, counted out, removed from the frame
				// list and disposed. Nulling it makes the next openIntervalTemplet build a fresh
				// frame.
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {// 关闭新窗口的界面
							SyriLia.newBaseFrame.closeCurrentPicture();// 关闭当前图形
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});
				// Cleared right after queuing the close, so it may already be false before the
				// close has run.
				TopologyMethod.sampleSave = false; 
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
					}
				});
			}
		});
		// The worker is started from the Swing thread once pending events have run.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				t.start();
			}
		});
		// Pauses the calling thread for 500 ms when the counter is even. The counter may still be
		// changing on the worker thread.
		if(j%2 == 0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
	/**两个框图下边界不一致时，将下边界较高的框图拉伸到与另一个对齐**/
	private void adjustBorderFig(FigRectangle f1,FigRectangle f2){
		// The rectangle with the larger bottom is kept. For example f1 at 600 and f2 at 500 sets
		// f2's bottom to 600, and adjust applies the new bounds.
		if(f1.getRightLowY()>=f2.getRightLowY()){
			f2.setRightLowY(f1.getRightLowY());
			f2.adjust();
		}else{
			f1.setRightLowY(f2.getRightLowY());
			f1.adjust();
		}
	}
	/**
	 * Must be called off the Swing thread, because every step uses invokeAndWait. Reuses
	 * SyriLia.newBaseFrame when it exists and builds it otherwise.
	 */
	public static void openIntervalTemplet(final FileInfo fi) {
		if (SyriLia.newBaseFrame == null) {// 新窗口为空
			try {
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
						SyriLia.newBaseFrame = new BaseFrame(null);//启动新界面
					}
					});
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			// The new frame is flagged as an interval template frame before it is shown.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension app = StartApplication.getCurrentScreenSize();
			Dimension box = SyriLia.newBaseFrame.getSize();
			if (box.height > app.height)
				box.height = app.height;
			if (box.width > app.width)
				box.width = app.width;
			SyriLia.newBaseFrame.setLocation((app.width - box.width) / 2,(app.height - box.height) / 2);
			// Overrides the centring just computed, so the frame ends up far off-screen while it
			// is shown.
			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
						SyriLia.newBaseFrame.show();
					}
					});
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// Any picture already open in the shared frame is closed before the next one opens.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable(){
				public void run() {
					SyriLia.newBaseFrame.closeCurrentPicture();// 关闭当前图形
				}
				});
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			}
		try {
			SwingUtilities.invokeAndWait(new Runnable(){
			public void run() {
				// Opens the file with its own subset name and the "dis" display kind.
				SyriLia.newBaseFrame.openPerform(fi, fi.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
			}
			});
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	/**
	 * Ticks only tag "0" rows and never unticks, so rows ticked by hand stay ticked.
	 */
	public void helpActionProformed(ActionEvent e) {
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
		}
		getIntervalTable().repaint();
	}

	/**
	 * Falls back to the figure id as text when the figure has no DB linkage or no records.
	 * Otherwise only the first field of the first record is used (the record's own key when it
	 * has no field).
	 */
	public String getKeyValue(long id) {
		// Without linkage the figure id itself, as text, is used as the key.
		String keyValue = id + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager()
				.getLayManager().getDBLinkage(id);
		if (dbLinkage == null)
			return keyValue;

		Vector dblinkList = dbLinkage.getDBRecordlinkageList();
		if (dblinkList.size() > 0) {
			DBRecordlinkage dbrecordlinkage = (DBRecordlinkage) dblinkList.get(0);
			// Default for a record with no field links: the record key built with field 0.
			keyValue = new KeyID(dbrecordlinkage.getTableID(), (short) 0, dbrecordlinkage.getRecordID()).getKeyID();//无字段链接时取记录关键字
			// The loop stops after the first field, so with table T, first field F and record R
			// the key is built from T, F and R.
			for (Iterator iterator = dbrecordlinkage.getDbFieldLinkage().iterator(); iterator.hasNext();) {
				DBfieldlinkage dbfieldlinkage = (DBfieldlinkage) iterator.next();
				KeyID keyID = new KeyID(dbrecordlinkage.getTableID(),dbfieldlinkage.getFieldID(),dbrecordlinkage.getRecordID());
				keyValue = keyID.getKeyID();
				break;
			}
		}
		return keyValue;
	}

	/**
	 * The create and edit dialogs differ only in the mode passed. Both show the select-all help
	 * button and hide apply.
	 */
	public static void showCreateDialog(BaseFrame dialogParent) {
		UIPlainDialog dialog = new UIPlainDialog(dialogParent, true);
		dialog.addUIPlainDialogContent(new Bus_EditGenInterval(dialogParent, CREATE_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	public static void showEditDialog(BaseFrame dialogParent) {
		UIPlainDialog dialog = new UIPlainDialog(dialogParent, true);
		dialog.addUIPlainDialogContent(new Bus_EditGenInterval(dialogParent,EDIT_MODE));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	/**
	 * Three passes over the open picture. The first keeps border rectangles, resized to fixed
	 * vertical bounds, plus legend figures. The second keeps figures inside the measurement border
	 * when measurements are not redrawn. The third marks all others as deleted.
	 */
	private void delefig() {
		ArrayList figs = SyriLia.newBaseFrame.getDrawPanel().getManager().getAllFigs();
		ArrayList listTemp = new ArrayList();
		ArrayList dels = new ArrayList();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().equals("压板边界")) {
					FigRectangle ff = (FigRectangle) fig;
					// The plate and communication-state borders are reset to a top of 96 and a
					// bottom of 140. The get*Rect lookups later move their tops down when earlier
					// sections are drawn.
					ff.setLeftTopY(96);
					ff.setRightLowY(140);
					ff.adjust();
					listTemp.add(fig);
				} else if (o != null && o.toString().equals("通信状态")) {
					FigRectangle ff = (FigRectangle) fig;
					ff.setLeftTopY(96);
					ff.setRightLowY(140);
					ff.adjust();
					listTemp.add(fig);
				} else if (o != null && o.toString().equals("远方就地")) {
					FigRectangle ff = (FigRectangle) fig;
					// The remote or local border keeps its top and gets a bottom of 260.
					ff.setRightLowY(260);
					ff.adjust();
					listTemp.add(fig);
				} else if (o != null && o.toString().equals("量测边界")) {
					// When measurements are not redrawn, the template's measurement border is kept
					// as drawn and recorded for the containment test below. Otherwise it is reset
					// to a bottom of 320.
					if (!IntervalConfig.isReDrawMeasure) {
						equipBorderFig = (FigRectangle) fig;			
					} else {
						FigRectangle ff = (FigRectangle) fig;
						ff.setRightLowY(320);
						ff.adjust();	
					}
					listTemp.add(fig);
				} else if (o != null && o.toString().equals("保护边界")) {
					FigRectangle ff = (FigRectangle) fig;
					ff.setRightLowY(320);
					ff.adjust();
					listTemp.add(fig);
				}else if(o != null && o.toString().equals("特殊边界")){
					FigRectangle ff = (FigRectangle) fig;
					ff.setRightLowY(140);
					ff.adjust();
					listTemp.add(fig);
				}
				// Legend figures with either of these two attributes survive the pruning.
				Object c = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if (c != null && (c.toString().equals("光敏点") || c.toString().equals("返回主站"))) {
					listTemp.add(fig);
				}
			}
		}
		// A figure is kept only if its centre lies strictly inside the border. The border itself
		// is excluded from txfigs but is already kept through listTemp.
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (!IntervalConfig.isReDrawMeasure && fig.getCenterX() > equipBorderFig.getLeftTopX() && fig.getCenterY() > equipBorderFig.getLeftTopY()
					&& fig.getCenterX() < equipBorderFig.getRightLowX() && fig.getCenterY() < equipBorderFig.getRightLowY()) {
				if (fig.getFigsRelationship() != null) {
					Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
					if (o == null || !o.toString().equals("量测边界"))
						txfigs.add(fig);
				} else
					txfigs.add(fig);
			}
		}
		// Everything not collected above is deleted, including the figures of any bay not kept.
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (!(listTemp.contains(fig) || txfigs.contains(fig))) {
				dels.add(fig);
			}
		}
		// Deletion is done by clearing exist flags, not by removing figures from the manager's
		// lists, and is followed by a redraw.
		this.processDeleteKeyPressed(dels);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
	}
	/**
	 * Bays are expanded to their child figures first, so their children are marked as deleted
	 * along with them.
	 */
	protected void processDeleteKeyPressed(ArrayList arrayList) {
		ArrayList deletedFigs = new ArrayList();
		Fig fig = null;
		for (int i = 0; i < arrayList.size(); i++) {
			fig = (Fig) arrayList.get(i);
			if (fig instanceof FigBay) {// 间隔内的图元一并删除
				deletedFigs.addAll(((FigBay) fig).getBayFigs());
			}
			deletedFigs.add(fig);
		}

		for (int i = 0; i < deletedFigs.size(); i++) {
			fig = (Fig) deletedFigs.get(i);
			Observable representingFig = null;
			// 删除前先判断是否该图元为绑定图元,若为绑定图元则从图元群中删除
			Mode currMode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode();
			if (currMode instanceof GroupSelectMode) {
				// 获取绑定图元群的HisDBLink.
				HisDBLink hisDBLink = ((GroupSelectMode) currMode).getHisDBLink();
				for (int row = 0; row < hisDBLink.getRow(); row++) {
					for (int col = 0; col < hisDBLink.getCol(); col++) {
						Fig historyLinkFig = (Fig) hisDBLink.getFig(row, col);
						if (historyLinkFig != null)
							historyLinkFig.setExistFlag(false);
					}
				}
			}
			// Connectors and connect points use their own open-time flag setter, and every other
			// figure uses setExistFlag.
			if (fig instanceof Connector) {
				((Connector) fig).setExistFlagWhenOpen(false);
			} else if (fig instanceof FigConnectPoint) {
				((FigConnectPoint) fig).setExistFlagWhenOpen(false);
			} else {
				fig.setExistFlag(false);
			}
			// Observers of the figure's informer are told "exist" so they can react to the changed
			// flag.
			if ((representingFig = fig.getInformer()) != null) {
				representingFig.notifyObservers("exist");
			}
		}
		deletedFigs.clear();
	}
	/**
	 * The last figure tagged as the plate border wins. If none is found, the field keeps its
	 * previous value, which may be null.
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel) {
		ArrayList figs = drawPanel.getManager().getAllFigs();
		Object o = null;
		for (int i = 0; i < figs.size(); i++) {
			if (((Fig) figs.get(i)).getFigsRelationship() != null) {
				o = ((Fig) figs.get(i)).getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) figs.get(i);
				}
			}
		}
		// In "FJ" with the special plate option on, the top moves to 10 below the special border's
		// bottom.
		if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){
			FigRectangle f = getTSYBRect(drawPanel);
			if(f!=null){
				ybBorderFig.setLeftTopY(f.getRightLowY()+10f);
				ybBorderFig.adjust();
			}
		}
		return ybBorderFig;
	}
	/**
	 * Returns the last figure tagged as the special border, or the previous value when none is
	 * tagged.
	 */
	private FigRectangle getTSYBRect(DrawPanel drawPanel) {
		ArrayList figs = drawPanel.getManager().getAllFigs();
		Object o = null;
		for (int i = 0; i < figs.size(); i++) {
			if (((Fig) figs.get(i)).getFigsRelationship() != null) {
				o = ((Fig) figs.get(i)).getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().equals("特殊边界")) {
					specialBorderFig = (FigRectangle) figs.get(i);
				}
			}
		}
		return specialBorderFig;
	}
	/**
	 * The communication-state border is only adjusted when found.
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel) {
		ArrayList figs = drawPanel.getManager().getAllFigs();
		Object o = null;
		for (int i = 0; i < figs.size(); i++) {
			if (((Fig) figs.get(i)).getFigsRelationship() != null) {
				o = ((Fig) figs.get(i)).getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().equals("通信状态"))
					txztBorderFig = (FigRectangle) figs.get(i);
				
			}
		}
		if(txztBorderFig != null){
			if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){
				FigRectangle f = getTSYBRect(drawPanel);
				if(f!=null){
					txztBorderFig.setLeftTopY(f.getRightLowY()+10f);
					txztBorderFig.adjust();
				}
			}
			// With plates drawn outside "FJ", its top is set to the plate border's bottom with no
			// gap, for example a bottom of 140 gives a top of 140.
			if(IntervalConfig.isDrawYB && !"FJ".equals(SystemConfig.getLocalRegion())){
				FigRectangle ybf = getYBRect(drawPanel);
				txztBorderFig.setLeftTopY(ybf.getRightLowY());
				txztBorderFig.adjust();
			}
		}
		return txztBorderFig;
	}
	/**
	 * Only locates the remote or local border. Its bounds come from delefig and drawing.
	 */
	private FigRectangle getYFJDRect(DrawPanel drawPanel) {
		ArrayList figs = drawPanel.getManager().getAllFigs();
		Object o = null;
		for (int i = 0; i < figs.size(); i++) {
			if (((Fig) figs.get(i)).getFigsRelationship() != null) {
				o = ((Fig) figs.get(i)).getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) figs.get(i);
				}
			}
		}
		return yfjdBorderFig;
	}
	/**
	 * The measurement border's top follows the first section drawn above it, with a 10 unit gap.
	 */
	private FigRectangle getEquipRect(DrawPanel drawPanel) {
		ArrayList figs = drawPanel.getManager().getAllFigs();
		Object o = null;
		for (int i = 0; i < figs.size(); i++) {
			if (((Fig) figs.get(i)).getFigsRelationship() != null) {
				o = ((Fig) figs.get(i)).getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && ((String) o).equals("量测边界")) 
					equipBorderFig = (FigRectangle) figs.get(i);
			}
		}
		// Priority is communication state, then plates, then the "FJ" special border. For example
		// a communication-state bottom of 140 gives a top of 150.
		if (equipBorderFig != null) {
			if(IntervalConfig.isDrawTXZT && !"FJ".equals(SystemConfig.getLocalRegion()))
			{
				equipBorderFig.setLeftTopY(getTXZTRect(drawPanel).getRightLowY() + 10);
				equipBorderFig.adjust();
			}
			else if (IntervalConfig.isDrawYB && !"FJ".equals(SystemConfig.getLocalRegion()))
			{
				equipBorderFig.setLeftTopY(getYBRect(drawPanel).getRightLowY() + 10);
				equipBorderFig.adjust();
			}
			else if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()){
				FigRectangle f = getTSYBRect(drawPanel);
				if(f!=null){
					equipBorderFig.setLeftTopY(f.getRightLowY()+10f);
					equipBorderFig.adjust();
				}
			}
		}
		return equipBorderFig;
	}
	/**
	 * The protection border's top follows the remote or local border.
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel) {
		ArrayList figs = drawPanel.getManager().getAllFigs();
		Object o = null;
		for (int i = 0; i < figs.size(); i++) {
			if (((Fig) figs.get(i)).getFigsRelationship() != null) {
				o = ((Fig) figs.get(i)).getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle) figs.get(i);
				}
			}
		}
		// Applied in every region when the remote or local flag is on, for example a bottom of 260
		// gives a top of 270.
		if(propntBorderFig != null)
		if (IntervalConfig.isDrawYFJD ) {
				propntBorderFig.setLeftTopY(getYFJDRect(drawPanel).getRightLowY() + 10);
				propntBorderFig.adjust();
		}
		return propntBorderFig;
	}

	/**
	 * Check-box renderer for column 1, coloured by the row's tag in column 5.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color _bColor) {
			bColor = _bColor;
			setHorizontalAlignment(JLabel.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Tag "1" rows get the fixed tint and black text. All other rows use the table's
			// colours.
			String tag = table.getValueAt(row, 5).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (tag.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	/**
	 * Text renderer for columns 2 onwards, with the same tag tint as the check box.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color _bColor) {
			bColor = _bColor;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Colours set by the superclass, including selection colours, are replaced by the
			// table colours for every column but 0.
			Component renderer = super
					.getTableCellRendererComponent(table, value, isSelected,
							hasFocus, row, column);
			String tag = table.getValueAt(row, 5).toString();
			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (tag.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return renderer;

		}
	}

	/**
	 * Model for the candidate rows. It supplies column classes and per-row editability.
	 */
	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] object, Object[] object2) {
			super(object, object2);
		}

		/**
		 * The class comes from row 0's value, so column 1 reports Boolean and gets a check box
		 * editor.
		 */
		public Class getColumnClass(int column) {
			return getValueAt(0, column).getClass();
		}

		/**
		 * Tag "1" rows are fully read-only, and columns 2 to 4 are never editable, so a user can
		 * only tick column 1 of tag "0" rows.
		 */
		public boolean isCellEditable(int row, int column) {
			String tag = (String) getValueAt(row, 5);
			boolean b = tag.equals("1") ? false : true;
			if (column == 2 || column == 3 || column == 4)
				b = false;
			return b;
		}
	}
	/**
	 * Row record in hidden column 0, carrying the figure id, key, table ID text, picture name and
	 * tag used by the confirm loop.
	 */
	class TableBean{
		long id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;
		/**
		 * Compares table, picture, sign and selected, and ignores id and key. Fields are compared
		 * with equals on the other bean's values, so they must be non-null.
		 */
		public boolean equals(Object obj) {
			if(obj instanceof TableBean){
				TableBean tb = (TableBean) obj;
				if(!tb.table.equals(table))return false;
				if(!tb.picture.equals(picture))return false;
				if(!tb.sign.equals(sign))return false;
				if(tb.selected != selected)return false;
			}else return false;
			return true;
		}
	}
}
