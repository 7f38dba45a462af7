/*
 * Generates or regenerates the interval pictures of one record from a template, once the user
 * ticks it in a one-row table shown in a dialog. The constructor lists the existing pictures and
 * then builds the row: a hidden TableBean, a tick box, the description, the picture name and a
 * hidden sign flag. On confirm, a worker thread opens the template or the saved picture in a
 * shared hidden frame and finds each area by its 间隔图模板属性 tag. It draws the title, signals,
 * measurements and protection points into those areas, stretches the borders and saves, adding a
 * "-2" second page when the points overflow. The border getters store matches in fields that later
 * steps read, so call order matters.
 */
package syrilia.tools.autogeninterval.LN;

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
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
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
import syrilia.fig.FigPropertiesOnMap;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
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
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 批量或者单独生成站内间隔图（交流） mode 1 为创建，2 为编辑修改
 */
public class AlternatingCurrent_AutoGenInterval_2page extends
		UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	private Vector allPictrue = new Vector(); // 所有图间隔图的名称
	private String currentEqui = null;
	/**
	 * Mode codes: showCreateDialog passes 1 and showEditDialog passes 2. The mode picks which file
	 * is opened for each row, what the sign flag means, and whether old content is stripped or
	 * second-page links are created.
	 */
	private static int CREATE_MODE = 1 ;
	private static int EDIT_MODE = 2 ;
	private int mode;
	/**
	 * Border rectangles found in the hidden frame's picture by their 间隔图模板属性 tag. Each getter
	 * overwrites its field with the last matching figure, and the fields outlive the call.
	 * getPicBorder reads equipBorderFig through getEquipBottom, and the final border alignment in
	 * the confirm loop reads propntBorderFig.
	 */
	private FigRectangle ybBorderFig = null;
	private FigRectangle txztBorderFig = null;
	private FigRectangle picBorderFig = null;
	private FigRectangle yfjdBorderFig = null;
	private FigRectangle propntBorderFig = null;
	private FigRectangle equipBorderFig = null;
	/**
	 * Extra measurement boxes that drawEquip creates beside equipBorderFig when the record has two
	 * or three bus sections; they are tagged 量测边界1 and 量测边界2.
	 */
	private FigRectangle equipBorderFig1 = null;
	private FigRectangle equipBorderFig2 = null;
	/**
	 * Border tagged 特殊边界, used in the FJ region for the 调申压板 block; getYBRect and getTXZTRect push
	 * their own tops below it.
	 */
	private FigRectangle specialBorderFig = null ;
	
	
	private static Hashtable stNameHashtable = null;
	
	/**
	 * Protection border of the second page, set by getPropntRect2; its bottom sets the second
	 * page's canvas height after the points are drawn.
	 */
	private FigRectangle propntBorderFig2=null;
	
	/**
	 * Record key passed in by the dialog factories. It selects the code and description of the
	 * table row and becomes tb.key for every drawing call.
	 */
	private String id;
	
	/**
	 * Count of ticked rows handled by the worker thread; confirmActionProformed tests its parity
	 * after scheduling that thread.
	 */
	int j=0;

	
	/**
	 * initData must run before initUI, because initUI builds the table model, which compares the
	 * row's picture name against allPictrue.
	 */
	public AlternatingCurrent_AutoGenInterval_2page(BaseFrame baseFrame,String id,int mode) {
		super();
		this.baseFrame = baseFrame;
		this.id=id;
		this.mode = mode;
		initData();
		initUI();

	}

	/**
	 * Lists the interval picture names for the local region. On any of the four service exceptions
	 * the trace is printed and allPictrue keeps its previous value, which is empty on the first
	 * call.
	 */
	private void initData() {
		try {
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
					"data/graph/" + SystemConfig.getLocalRegion()+ "/display/interval", false);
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
		this.setLayout(null);
		// Absolute layout with a fixed 707 x 459 panel; the scroll pane is placed by explicit
		// bounds.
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
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			// getIntervalTable reads intervalScrollPane's background for its renderers, so the
			// pane is assigned before the table is created here.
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
			// Columns 0 and 4 are collapsed to zero width. They still carry the TableBean and the
			// sign flag, which the confirm thread, the renderers and isCellEditable read by index.
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);
			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300);
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345);
			intervalTable.getColumnModel().getColumn(4).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(4).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0);
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);
			IntervalCellRender recd = new IntervalCellRender(intervalScrollPane
					.getBackground());
			BooleanRenderer bena = new BooleanRenderer(intervalScrollPane
					.getBackground());
			// Column 1 draws the tick box. Every column from 2 on uses IntervalCellRender, which
			// highlights rows whose sign is "1".
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(bena);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(
						recd);
			}

		}
		return intervalTable;
	}

	private DefaultTableModel getIntervalTableModel() {

		if (intervalTableModel == null) {

			
			Vector vect = new Vector();
			String acPictureEditPic = SQLAction_jk
			.queryCodeByKeyValue(id + "");
			String desString = SQLAction_jk
			.queryDescrByKeyValue(id+ "");
			
			
			// The row is built only when both the code and the description are non-empty. If
			// either is empty the table has no rows, select-all does nothing and confirm processes
			// nothing.
			if (!acPictureEditPic.equals("") && !desString.equals("")) {
			
				Vector vect1 = new Vector();
				String sign = "0";
				
				// The code becomes a picture name: slashes are removed, then only the first dot,
				// and then the local region and the interval file type are added. For example, a
				// code "a/b.c.d" becomes "ab.c.d", then "abc.d", then the region, a dot, "abc.d"
				// and the type suffix.
				acPictureEditPic = acPictureEditPic.replaceAll("/", "");
				// 去掉图名中的第一个点
				int indexOf = acPictureEditPic.indexOf('.');
				if(indexOf!=-1){
					acPictureEditPic=acPictureEditPic.substring(0,indexOf)+acPictureEditPic.substring(indexOf+1);
				}
				acPictureEditPic = SystemConfig.getLocalRegion() + "."
						+ acPictureEditPic + FileType.INTERVAL_PIC_TYPE.toString();
				// The sign flag marks rows that cannot be ticked. In create mode it is "1" when a
				// picture of that name already exists, so an existing picture is not regenerated.
				// In edit mode it is "1" when the picture does not exist yet, since there is
				// nothing to edit.
				if (mode==CREATE_MODE) {
					boolean b = allPictrue.contains(acPictureEditPic);
					// 间隔图已存在时标记为 1
					if (b) {
						sign = "1";
					}
				}else if(mode == EDIT_MODE){
					boolean b = allPictrue.contains(acPictureEditPic);
					if(!b){
						// 间隔图不存在时标记为 1
						sign="1";
					}else{
						sign="0";
					}
				}
				
				// Row layout read by index elsewhere: 0 is the TableBean, 1 the tick (starts
				// false), 2 the description used as the title, 3 the picture name used to open and
				// save, and 4 the sign flag.
				TableBean tb = new TableBean();
				tb.key = id;
				tb.picture = acPictureEditPic;
				tb.sign = sign;
				vect1.add(tb);
				vect1.add(new Boolean(false));
				vect1.add(desString);
				vect1.add(acPictureEditPic);
				vect1.add(sign);
				vect.add(vect1);
			}
			
			
			
			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("公用信号描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");

			// IntervalTableModel takes column classes from the first row and blocks editing for
			// flagged rows and for the text columns.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(vect, columnNames);
		}
		return intervalTableModel;
	}

	public String getTitle() {
		if(mode == EDIT_MODE){
			return "修改间隔图";
			
		}else{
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
	 * The help button is relabelled as select-all; helpActionProformed ticks every row whose sign
	 * is "0".
	 */
	public String getHelpButtonText() {
		return "全选";
	}

	public void confirmActionProformed(ActionEvent event) {
		super.confirmActionProformed(event);
		
		// currentEqui is cleared. The generation then runs on a separate thread, so opening,
		// drawing and saving pictures does not hold the dialog's event handling.
		this.currentEqui = null;
		
		Thread tempThread = new Thread(new Runnable() {

			public void run() {
				// sampleSave stays true for the whole batch. It is set back to false after the
				// loop, before the completion message.
				TopologyMethod.sampleSave = true;
				// regionFlag is 1 only for region QH. When it is set, the 压板, 通信状态 and 远方就地 blocks
				// are skipped, drawEquipQH draws the measurements, and the protection points go
				// below the measurement border through getPropntRectQH.
				int regionFlag=0;
				if("QH".equals(SystemConfig.getLocalRegion())){
					regionFlag = 1;
				}
				// The template FileInfo is built once and reused for every ticked row in create
				// mode.
				FileInfo fileInfo = new FileInfo(
						AutoGenIntervalDefines_jk
								.getAcIntervalTempletPath());
			
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					// Each row runs inside its own try. An exception abandons the rest of that
					// row, but the loop continues and the hidden frame is still closed afterwards.
					try {
						TableBean tb = (TableBean) intervalTableModel
								.getValueAt(i, 0);
						boolean isSelect = ((Boolean) intervalTableModel
								.getValueAt(i, 1)).booleanValue();
						if (isSelect) {
							j++;
							// Create mode opens the template; edit mode reopens the saved picture
							// named in column 3. Either way, openIntervalTemplet first closes
							// whatever the hidden frame had open.
							if (mode == CREATE_MODE) {
								// 打开模板
								openIntervalTemplet(fileInfo);
							} else {
								String picture = intervalTableModel.getValueAt(i, 3).toString();
								FileInfo fileInfo1 = new FileInfo(picture);
								openIntervalTemplet(fileInfo1);
								
							}
							// 画标题
							String title = (String) intervalTableModel
									.getValueAt(i, 2);
							// The panel is fetched after opening because openIntervalTemplet
							// replaces the picture in the shared frame.
							DrawPanel drawPanel = SyriLia.newBaseFrame
									.getDrawPanel();
							
							if (mode == CREATE_MODE) {
								// Adds a 返回主站 link back to the picture the dialog was opened from.
								// When no second page is needed, the 间隔图二 legend is hidden instead
								// of linked.
								IntervalConfig.createFigPoke(drawPanel,baseFrame.getPictureName(),"返回主站");
								
								String picture = intervalTableModel.getValueAt(i, 3).toString();
								// The second-page name puts "-2" before ".interval.pic.g"; for
								// example, "R.abc.interval.pic.g" becomes
								// "R.abc-2.interval.pic.g".
								String interval= picture.replace(".interval.pic.g", "-2.interval.pic.g");
								if(IntervalConfig.isNeedDrawPropnt2Page(tb.key+"",AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage())){
									IntervalConfig.createFigPoke(drawPanel,interval,"间隔图二");
								}else{
									delFig("间隔图二");
								}
							}
							
							if (mode==EDIT_MODE) {
								
								// Edit mode first strips the previously generated content, keeping
								// only borders, legends and the figures inside the picture border,
								// so the drawing below starts from the bare layout.
								delefig() ;
								
								// When the points still overflow, the 间隔图二 legend is shown again
								// and re-linked. Otherwise it is hidden, and both the ".g"
								// second-page file and its matching ".s" file are deleted on the
								// server if present; a failure is only printed.
								if(IntervalConfig.isNeedDrawPropnt2Page(tb.key+"",AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage())){
									displayFig("间隔图二");
									IntervalConfig.createFigPoke(drawPanel,intervalTableModel.getValueAt(i, 3).toString().replace(".interval.pic.g", "-2.interval.pic.g"),"间隔图二");
								}else{
									delFig("间隔图二");
									String picture = intervalTableModel.getValueAt(i, 3).toString();
									String interval = picture.replace(".interval.pic.g", "-2.interval.pic.g");
									try {
										FileInfo fileInfo2 = new FileInfo(interval);
										if (DataClient.IsRemoteFileExist(fileInfo2)) {
											DataClient.deleteFile(fileInfo2.getAbsolutePath(), -1, 0);
										}
										interval = interval.replace("interval.pic.g", "interval.pic.s");
										fileInfo2 = new FileInfo(interval);
										if (DataClient.IsRemoteFileExist(fileInfo2)) {
											DataClient.deleteFile(fileInfo2.getAbsolutePath(), -1, 0);
										}
									} catch (Exception e) {
										System.out.println("删除文件" + interval + "失败："
												+ e.getMessage());
									}
								}
							}
							try {
								// The description from column 2 is used as the title, centred
								// across the canvas.
								drawTitle(drawPanel, title);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (regionFlag == 0) {
								// FJ 地区画调申压板
								if ("FJ".equals(SystemConfig.getLocalRegion())&& AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
									FigRectangle rect = null;
									try {
										rect = getTSYBRect(drawPanel);
										if (rect != null) {
											IntervalConfig.drawTSYB(rect,drawPanel,tb.key+"");	
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								try {
									IntervalConfig.drawYB(getYBRect(drawPanel),drawPanel,
											tb.key);
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									IntervalConfig.drawTXZT(getTXZTRect(
											drawPanel), drawPanel, tb.key);
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									IntervalConfig.drawYFJD(getYFJDRect(
											drawPanel), drawPanel, tb.key);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						try {
							// Measurement layout by region. QH uses one list under a 量测信息 heading.
							// FJ splits the area into bus boxes plus a breaker and transformer
							// row. Any other region splits it into two or three bus boxes.
							if(regionFlag!=0){
								drawEquipQH(drawPanel, tb.key);
							}else{
								if ("FJ".equals(SystemConfig.getLocalRegion())) {
									drawEquip4FJ(getEquipRect(drawPanel), drawPanel, tb.key);
								} else {
									drawEquip(getEquipRect(drawPanel), drawPanel, tb.key);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// Page-one protection points. QH places the protection border below
							// the measurement border, and other regions place it below the 通信状态
							// border. The page-one point count from the defines is passed through.
							IntervalConfig.drawPropntFor1Page(regionFlag != 0 ? getPropntRectQH(drawPanel) : getPropntRect(drawPanel), drawPanel, tb.key, 2,AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage());
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// The lower of the two bottoms is copied to the other, so the picture and
						// protection borders end level; for example, bottoms of 800 and 950 both
						// become 950.
						FigRectangle picBorder = getPicBorder(drawPanel);
						if(picBorder.getRightLowY()<propntBorderFig.getRightLowY()){
							picBorder.setRightLowY(propntBorderFig.getRightLowY());
							picBorder.adjust();
						}else{
							propntBorderFig.setRightLowY(picBorder.getRightLowY());
							propntBorderFig.adjust();
						}

						// Canvas height is the protection bottom plus 10, but never less than 945.
						// A bottom of 1000 gives 1010; a bottom of 900 gives 910, which is raised
						// to 945.
						if (propntBorderFig.getRightLowY()+10 < 945) {// 最小高度为 945
							drawPanel.getFileProperty().setDrawPanelHeight(945);
						} else {
							drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+10);
						}
						// The preferred size is refreshed from the file property, so the panel
						// matches the stored dimensions before saving.
						drawPanel.setPreferredSize(new Dimension(
								(int) drawPanel.getFileProperty()
										.getDrawPanelWidth(), (int) drawPanel
										.getFileProperty().getDrawPanelHeight()));

				
							try {
								String picture = intervalTableModel.getValueAt(
										i, 3).toString();
								FileInfo fileInfo1 = new FileInfo(picture);
								// Saved under the column-3 name with the local host name passed
								// along. An unknown host skips the save and only prints the trace.
								boolean result = SaveOpenMethod.save(
										drawPanel, fileInfo1, InetAddress
										.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ：" + result + fileInfo1.getFileName());
							} catch (UnknownHostException e) {
								e.printStackTrace();
							}
							if (mode == CREATE_MODE) {
								// Create mode with overflow. The second-page template replaces
								// page one in the hidden frame, so page one must already be saved
								// at this point. The new page gets links back to the caller's
								// picture and to page one, a title drawn from the key, and the
								// remaining points.
								if(IntervalConfig.isNeedDrawPropnt2Page(tb.key+"",AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage())){
									FileInfo fileInfoProp = new FileInfo(AutoGenIntervalDefines_jk.getAlternatingCurrentPropntIntervalTempletPath());
									openIntervalTemplet(fileInfoProp);
									DrawPanel drawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
									IntervalConfig.createFigPoke(drawPanel2,baseFrame.getPictureName(),"返回主站");
									IntervalConfig.createFigPoke(drawPanel2,intervalTableModel.getValueAt(i, 3).toString(),"间隔图一");
									try {
										IntervalConfig.drawTitle(drawPanel2,tb.key+"");
									} catch (Exception e) {
										e.printStackTrace();
									}
									try {
										IntervalConfig.drawPropntFor2Page(getPropntRect2(drawPanel2), drawPanel2, tb.key+"", 4, AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage());
									} catch (Exception e) {
										e.printStackTrace();
									}
									// The same 945 minimum as page one, measured from the second
									// page's protection border.
									if (propntBorderFig2.getRightLowY() + 10 < 945) {// 最小高度为 945
										drawPanel2.getFileProperty().setDrawPanelHeight(945);
									} else {
										drawPanel2.getFileProperty().setDrawPanelHeight(
												propntBorderFig2.getRightLowY() + 10);
									}
									drawPanel2.setPreferredSize(new Dimension((int) drawPanel2.getFileProperty()
											.getDrawPanelWidth(), (int) drawPanel2.getFileProperty()
											.getDrawPanelHeight()));
									try {
										String picture = intervalTableModel.getValueAt(i, 3).toString();
										String interval= picture.replace(".interval.pic.g", "-2.interval.pic.g");
										FileInfo fileInfo1 = new FileInfo(interval);
										boolean result = SaveOpenMethod.save(drawPanel2, fileInfo1, InetAddress.getLocalHost().getHostName());
										System.out.println("保存文件返回结果 ：" + result + fileInfo1.getFileName());
									} catch (UnknownHostException e) {
										e.printStackTrace();
									}
								}
							}else{
								// Edit mode with overflow. An existing second page is reopened and
								// reduced by deleAllPropnt to its protection border and three
								// legends before the points are redrawn. A missing second page is
								// built from the template as in create mode.
								if(IntervalConfig.isNeedDrawPropnt2Page(tb.key+"",AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage())){
									String picture = intervalTableModel.getValueAt(i, 3).toString();
									String interval= picture.replace(".interval.pic.g", "-2.interval.pic.g");
									FileInfo fileInfo2 = new FileInfo(interval);
									try {
										if(DataClient.IsRemoteFileExist(new FileInfo(interval))){
											openIntervalTemplet(fileInfo2);
											DrawPanel drawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
											deleAllPropnt();
											try {
												IntervalConfig.drawTitle(drawPanel2,tb.key+"");
											} catch (Exception e) {
												e.printStackTrace();
											}
											try {
												IntervalConfig.drawPropntFor2Page(getPropntRect2(drawPanel2), drawPanel2, tb.key+"", 4, AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage());
											} catch (Exception e) {
												e.printStackTrace();
											}
											if (propntBorderFig2.getRightLowY() + 10 < 945) {// 最小高度为 945
												drawPanel2.getFileProperty().setDrawPanelHeight(945);
											} else {
												drawPanel2.getFileProperty().setDrawPanelHeight(
														propntBorderFig2.getRightLowY() + 10);
											}
											drawPanel2.setPreferredSize(new Dimension((int) drawPanel2.getFileProperty()
													.getDrawPanelWidth(), (int) drawPanel2.getFileProperty()
													.getDrawPanelHeight()));
											try {
												boolean result = SaveOpenMethod.save(drawPanel2, fileInfo2, InetAddress.getLocalHost().getHostName());
												System.out.println("保存文件返回结果 ：" + result + fileInfo2.getFileName());
											} catch (UnknownHostException e) {
												e.printStackTrace();
											}
										}else{
											FileInfo fileInfoProp = new FileInfo(AutoGenIntervalDefines_jk.getAlternatingCurrentPropntIntervalTempletPath());
											openIntervalTemplet(fileInfoProp);
											DrawPanel drawPanel2 = SyriLia.newBaseFrame.getDrawPanel();
											IntervalConfig.createFigPoke(drawPanel2,baseFrame.getPictureName(),"返回主站");
											IntervalConfig.createFigPoke(drawPanel2,intervalTableModel.getValueAt(i, 3).toString(),"间隔图一");
											try {
												IntervalConfig.drawTitle(drawPanel2,tb.key+"");
											} catch (Exception e) {
												e.printStackTrace();
											}
											try {
												IntervalConfig.drawPropntFor2Page(getPropntRect2(drawPanel2), drawPanel2, tb.key+"", 4, AutoGenIntervalDefines_jk.getAlternatingCurrentPropntNumInFirstPage());
											} catch (Exception e1) {
												e1.printStackTrace();
											}
											if (propntBorderFig2.getRightLowY() + 10 < 945) {// 最小高度为 945
												drawPanel2.getFileProperty().setDrawPanelHeight(945);
											} else {
												drawPanel2.getFileProperty().setDrawPanelHeight(
														propntBorderFig2.getRightLowY() + 10);
											}
											drawPanel2.setPreferredSize(new Dimension((int) drawPanel2.getFileProperty()
													.getDrawPanelWidth(), (int) drawPanel2.getFileProperty()
													.getDrawPanelHeight()));
											// 保存文件
											try {
												FileInfo info = new FileInfo(interval);
												boolean result = SaveOpenMethod.save(drawPanel2, info, InetAddress.getLocalHost().getHostName());
												System.out.println("保存文件返回结果 ：" + result + info
														.getFileName());
											} catch (UnknownHostException e) {
												e.printStackTrace();
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
								}
							}
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Closing runs on the event thread after the loop. Clearing SyriLia.newBaseFrame
				// makes the next openIntervalTemplet call build a fresh frame, and the window
				// count and frame list are updated to match.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// 关闭用于生成间隔图的临时窗口
						if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
							SyriLia.newBaseFrame.closeCurrentPicture();

							SyriLia.numberWindows-- ;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null ;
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
		
		// The worker is started from the event thread via invokeLater.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				tempThread.start();
			}
		});
		
		// When j is even, which includes zero, the calling thread sleeps 500 ms before returning.
		if (j%2==0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 画标题
	 * 
	 * @param panel
	 * @param title
	 */
	public static void drawTitle(DrawPanel panel, String title) {
		// The title's x is half the free width. With a canvas 1200 wide and text measuring 300 in
		// the title font, the box starts at (1200 - 300) / 2 = 450. The y position and the style
		// come from the defines.
		FontMetrics fontMetrics = panel.getFontMetrics(new Font(
				AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD:Font.PLAIN,
				AutoGenIntervalDefines_jk.getTitleFontSize()));
		int stringWidth = fontMetrics.stringWidth(title);
		PicRobotMethod.create_Textbox(panel, (panel
				.getFileProperty().getDrawPanelWidth()-stringWidth)/2, AutoGenIntervalDefines_jk
				.getTitleY(), title, AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),
				AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor());
	}
	
	/**
	 * QH 地区画量测信息
	 * 
	 * @param panel
	 * @param key
	 */
	private void drawEquipQH(DrawPanel panel, String key) {
		// The last figure tagged 量测边界 becomes equipBorderFig. Without one, the method returns
		// after the query and draws nothing.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null && ((String) o).equals("量测边界")) {
					equipBorderFig = (FigRectangle) fig;
				}
			}
		}
		Vector currentMeasure = SQLAction_jk.queryCurrentMeasure(key);
		if(equipBorderFig==null)return;
		float x=equipBorderFig.getX();
		float y=equipBorderFig.getY();
		System.out.println("量测_x"+x+" _y = "+y);
		SVGExchangeAttribute create_Line_saa=new SVGExchangeAttribute();
		create_Line_saa.setStokeColor(equipBorderFig.getOriginalColor());
		create_Line_saa.setLineWidth(equipBorderFig.getLineWidth());
		create_Line_saa.setLineStyle(equipBorderFig.getLineStyle());
		// 量测信息标题
		float startX=equipBorderFig.getLeftTopX();
		float areaWidth=equipBorderFig.getW();
		// The heading 量测信息 goes 195 right of the border's left edge and 10 below y. A separator
		// runs 30 lower, inset 2 on each side.
		PicRobotMethod.create_Textbox(
				panel,
				startX + 10+185,
				y+10,
				"量测信息",
				AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
				AutoGenIntervalDefines_jk.getEquipFontColor());
		
		float titley=y+10+30;
		PicRobot.create_Line(panel,
				equipBorderFig.getLeftTopX()+2,titley,equipBorderFig.getRightLowX()-2,titley,create_Line_saa);
		// Rows start 10 below the separator and are 40 apart. With y = 100, the separator is at
		// 140 and the rows are at 150, 190 and 230.
		float startY=titley+10;
		for (int i = 0; i < currentMeasure.size(); i++) 
		{
			// 具体量测项*
			titley=startY+i*40;
			// Label text is column 1 cut after its last '/', with its first '.' then removed; for
			// example, "p/q.r.s" becomes "q.r.s" and then "qr.s".
			StringBuffer vcurrentMeasure = new StringBuffer(((Vector)currentMeasure.get(i)).get(1).toString());
			if(vcurrentMeasure.lastIndexOf("/")!=-1){
				vcurrentMeasure = new StringBuffer(vcurrentMeasure.substring(vcurrentMeasure.lastIndexOf("/")+1));
			}
			// 去掉名称中的第一个点
			int indexOf = vcurrentMeasure.toString().indexOf('.');
			if(indexOf!=-1){
				vcurrentMeasure=new StringBuffer(vcurrentMeasure.substring(0,indexOf)+vcurrentMeasure.substring(indexOf+1));
			}
			PicRobotMethod.create_Textbox(
					panel,
					startX + 10,
					titley,
					vcurrentMeasure.toString(),
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(), // 文本方向
					AutoGenIntervalDefines_jk.getEquipFontColor());

			// 量测项* value
			FigDTextbox create_DTextbox = PicRobotMethod.create_DTextbox(panel,
					startX + areaWidth / 2 * 1.0f + 100, titley, "*",
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical());
			create_DTextbox.setRecordname(new KeyID(((Vector)currentMeasure.get(i)).get(0).toString()).deriveID("value").getKeyID());
			create_DTextbox.setDotLength(2);
		}
		
		// 根据最后一行的位置修改边框高度
		if(titley==0){
			equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200);
			equipBorderFig.adjust();
		}else{
			equipBorderFig.setRightLowY(titley+40);
			equipBorderFig.adjust();
		}
	}

	/**
	 * Splits the measurement border into one box per bus section, but only for exactly two or
	 * three sections; any other count, or a null result, leaves the border untouched. Each box
	 * gets a centred bus name, a separator 34 below its top and one row per measure name. All
	 * boxes end at the same bottom.
	 */
	private void drawEquip(FigRectangle equipRect, DrawPanel panel, String key) {
		if (equipRect == null) {
			return;
		}

		Vector busMessure = SQLAction_jk.getBusInfos("busbarsection", key);
		Vector measureName = SQLAction_jk.getBusMeasures();

		// The border's original right edge. It is kept because the three-section case shrinks
		// equipRect before the last box is placed.
		float companyStartX = equipRect.getRightLowX();
		if (busMessure != null) {
			// 两条母线：把原边框改为原来的一半，另画一个边框
			if (busMessure.size() == 2) {
				// Each bus row holds its id in column 0, used to derive the value keys, and its
				// display name in column 1.
				String busLD = ((Vector) busMessure.get(0)).get(0)
						.toString();
				String busME = ((Vector) busMessure.get(1)).get(0)
						.toString();

				String busName1 = ((Vector) busMessure.get(0)).get(1)
						.toString();
				String busName2 = ((Vector) busMessure.get(1)).get(1)
						.toString();
				// 画新的边框
				float picWidth = equipRect.getRightLowX()
						- equipRect.getLeftTopX();

				// Two sections: with left 0 and right 600 (width 600), the new box spans 305 to
				// 600 and the original shrinks to 0 to 295, leaving a gap of 10.
				equipBorderFig1 = PicRobotMethod
						.create_Rectangle(panel, equipRect.getRightLowX()
								- picWidth / 2 + 5, equipRect.getLeftTopY(),
								equipRect.getRightLowX(),
								equipRect.getRightLowY());
				equipBorderFig1.setLineWidth(equipRect.getLineWidth());
				equipBorderFig1.setColor(equipRect.getOriginalColor());

				// 为新边框提供关系值
				Hashtable figsRelationship = new Hashtable();
				FigsRelationship figsRelationship2 = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship2);
				// The 量测边界1 tag lets getEquipBottom count this box when it places the picture
				// border.
				figsRelationship.put("间隔图模板属性", "量测边界" + 1);
				equipBorderFig1.getFigsRelationship().setRelationHash(
						figsRelationship);
				equipBorderFig1.redraw();

				// 设置原来的边框
				equipRect.setRightLowX(equipRect.getRightLowX() - picWidth / 2
						- 5);
				equipRect.adjust();

				if (equipRect == null) {
					return;
				}

				float x = equipRect.getX();
				float y = equipRect.getY();

				// 分隔线属性
				SVGExchangeAttribute create_Line_s2 = new SVGExchangeAttribute();
				create_Line_s2.setStokeColor(equipRect.getOriginalColor());
				create_Line_s2.setLineWidth(equipRect.getLineWidth());
				create_Line_s2.setLineStyle(equipRect.getLineStyle());

				// 第一条母线
				float vstartY1 = equipRect.getLeftTopY();
				float vstartX1 = (equipRect.getLeftTopX() + 10);
				// Labels sit at left plus 10, and values at left plus 10 plus half the width plus
				// 40; with left 0 and width 295, that is 187.5.
				float vCompanyX1 = (equipRect.getLeftTopX() + 10)
						+ equipRect.getW() / 2 * 1.0f + 40;
				float vCompanyY1 = vstartY1;

				// 获得文字的宽度
				FontMetrics fontMetrics = panel.getFontMetrics(new Font(
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
								: Font.PLAIN,
						AutoGenIntervalDefines_jk.getEquipFontSize()));
				int stringWidth = fontMetrics.stringWidth(busName1);

				// The bus name is centred: x = left + (box width - text width) / 2.
				PicRobotMethod.create_Textbox(
						panel,
						equipRect.getLeftTopX()
								+ (equipRect.getW() - stringWidth) / 2,
						vCompanyY1 + 10,
						busName1,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
						AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(panel,
						equipRect.getLeftTopX() + 2,
						equipRect.getLeftTopY() + 34, equipRect.getRightLowX(),
						equipRect.getLeftTopY() + 34, create_Line_s2);

				// 具体量测项*
				float tempY1 = y;
				float tempX1 = 0;
				for (int i = 0; i < measureName.size(); i++) {
					// Rows begin 45 below the box top and are 35 apart. A top of 200 puts three
					// rows at 245, 280 and 315, so the box bottom later becomes 355.
					tempY1 = vstartY1 + 25 + 20 + i * 35;
					tempX1 = vstartX1;

					PicRobotMethod.create_Textbox(
							panel,
							tempX1,
							tempY1,
							((Vector) measureName.get(i)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
							AutoGenIntervalDefines_jk
									.getEquipFontColor());
					// 仿真测值
					FigDTextbox create_DTextbox4 = PicRobotMethod
							.create_DTextbox(
									panel,
									vCompanyX1,
									tempY1,
									"*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical());
					// Each value box's record key is the bus id derived with the measure code from
					// column 0 of the measure-name row.
					create_DTextbox4
							.setRecordname(new KeyID(busLD)
									.deriveID(
											((Vector) measureName
													.get(i)).get(0).toString())
									.getKeyID());
					create_DTextbox4.setDotLength(2);
				}

				// 第二条母线
				float vstartY = equipBorderFig1.getLeftTopY();
				float vstartX = (equipBorderFig1.getLeftTopX() + 10);
				float vCompanyX = (equipBorderFig1.getLeftTopX() + 10)
						+ equipBorderFig1.getW() / 2 * 1.0f + 40;
				// The second box reuses the first box's top; the two tops are equal because the
				// new box was created at equipRect's top.
				float vCompanyY = vstartY1;

				float tempY2 = equipBorderFig1.getY();
				float tempX2 = 0;
				// 画母线名称
				int stringWidth2 = fontMetrics.stringWidth(busName2);

				PicRobotMethod.create_Textbox(
						panel,
						equipBorderFig1.getLeftTopX()
								+ (equipBorderFig1.getW() - stringWidth2) / 2,
						vCompanyY + 10,
						busName2,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
						AutoGenIntervalDefines_jk.getEquipFontColor());
				// 画线
				PicRobot.create_Line(panel,
						equipBorderFig1.getLeftTopX() + 2,
						equipBorderFig1.getLeftTopY() + 34,
						equipBorderFig1.getRightLowX(),
						equipBorderFig1.getLeftTopY() + 34, create_Line_s2);
				// 画子项
				for (int i = 0; i < measureName.size(); i++) {
					tempY2 = vstartY1 + 25 + 20 + i * 35;
					tempX2 = vstartX;

					// 各个信息
					PicRobotMethod.create_Textbox(
							panel,
							tempX2,
							tempY2,
							((Vector) measureName.get(i)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
							AutoGenIntervalDefines_jk
									.getEquipFontColor());

					// 仿真测值
					FigDTextbox create_DTextbox6 = PicRobotMethod
							.create_DTextbox(
									panel,
									vCompanyX,
									tempY2,
									"*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical());
					create_DTextbox6
							.setRecordname(new KeyID(busME)
									.deriveID(
											((Vector) measureName
													.get(i)).get(0).toString())
									.getKeyID());
					create_DTextbox6.setDotLength(2);
				}
				// 根据最后一行的位置修改边框高度
				if (tempY1 == 0) {
					equipRect.setRightLowY(equipRect.getLeftTopY() + 200);
					equipRect.adjust();
				} else {
					equipRect.setRightLowY(tempY1 + 40);
					equipRect.adjust();
				}
				if (tempY2 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()
							+ 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(tempY2 + 40);
					equipBorderFig1.adjust();
				}
				// 使两个边框高度一致
				if (equipRect.getRightLowY() > equipBorderFig1.getRightLowY()) {
					equipBorderFig1.setRightLowY(equipRect.getRightLowY());
					equipBorderFig1.adjust();
				} else {
					equipRect.setRightLowY(equipBorderFig1.getRightLowY());
					equipRect.adjust();
				}
			} else if (busMessure.size() == 3) {

				// 把边框改为原来的三分之一
				float picWidth = equipRect.getRightLowX()
						- equipRect.getLeftTopX();
				// Three sections with left 0 and right 600: the original shrinks to 600 - 400 - 7
				// = 193, the second box spans 203 to 396, and the third spans 406 to the saved
				// right edge, 600.
				equipRect.setRightLowX(equipRect.getRightLowX()
						- (picWidth / 3) * 2 - 7);
				equipRect.adjust();

				// 新建第二个边框
				equipBorderFig1 = PicRobotMethod.create_Rectangle(panel,
						equipRect.getRightLowX() + 10, equipRect.getLeftTopY(),
						equipRect.getRightLowX() + picWidth / 3 + 3,
						equipRect.getRightLowY());
				equipBorderFig1.setLineWidth(equipRect.getLineWidth());
				equipBorderFig1.setColor(equipRect.getOriginalColor());

				// 为新边框提供关系值
				FigsRelationship figsRelationship2 = new FigsRelationship();
				equipBorderFig1.setFigsRelationship(figsRelationship2);
				Hashtable figsRelationship = new Hashtable();
				figsRelationship.put("间隔图模板属性", "量测边界" + 1);
				equipBorderFig1.getFigsRelationship().setRelationHash(
						figsRelationship);
				equipBorderFig1.redraw();

				// 新建第三个边框
				equipBorderFig2 = PicRobotMethod.create_Rectangle(panel,
						equipBorderFig1.getRightLowX() + 10,
						equipRect.getLeftTopY(), companyStartX,
						equipRect.getRightLowY());
				equipBorderFig2.setLineWidth(equipRect.getLineWidth());
				equipBorderFig2.setColor(equipRect.getOriginalColor());
				// 为新边框提供关系值
				FigsRelationship figsRelationship3 = new FigsRelationship();
				equipBorderFig2.setFigsRelationship(figsRelationship3);
				Hashtable figsRelationship4 = new Hashtable();
				figsRelationship4.put("间隔图模板属性", "量测边界" + 2);
				equipBorderFig2.getFigsRelationship().setRelationHash(
						figsRelationship4);
				equipBorderFig2.redraw();

				String busLD1 = ((Vector) busMessure.get(0)).get(0).toString();
				String busME1 = ((Vector) busMessure.get(1)).get(0).toString();
				String busMH2 = ((Vector) busMessure.get(2)).get(0).toString();

				String busName1 = ((Vector) busMessure.get(0)).get(1)
						.toString();
				String busName2 = ((Vector) busMessure.get(1)).get(1)
						.toString();
				String busName3 = ((Vector) busMessure.get(2)).get(1)
						.toString();

				if (equipRect == null) {
					return;
				}

				float x = equipRect.getX();
				float y = equipRect.getY();

				// 分隔线属性
				SVGExchangeAttribute create_Line_s2 = new SVGExchangeAttribute();
				create_Line_s2.setStokeColor(equipRect.getOriginalColor());
				create_Line_s2.setLineWidth(equipRect.getLineWidth());
				create_Line_s2.setLineStyle(equipRect.getLineStyle());

				// 第一条母线
				float vstartY1 = equipRect.getLeftTopY();
				float vstartX1 = (equipRect.getLeftTopX() + 10);
				float vCompanyX1 = (equipRect.getLeftTopX() + 10)
						+ equipRect.getW() / 2 * 1.0f + 40;
				float vCompanyY1 = vstartY1;

				// 获得文字的宽度
				FontMetrics fontMetrics = panel.getFontMetrics(new Font(
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
								: Font.PLAIN,
						AutoGenIntervalDefines_jk.getEquipFontSize()));
				int stringWidth = fontMetrics.stringWidth(busName1);

				PicRobotMethod.create_Textbox(
						panel,
						equipRect.getLeftTopX()
								+ (equipRect.getW() - stringWidth) / 2,
						vCompanyY1 + 10,
						busName1,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
						AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(panel,
						equipRect.getLeftTopX() + 2,
						equipRect.getLeftTopY() + 34, equipRect.getRightLowX(),
						equipRect.getLeftTopY() + 34, create_Line_s2);

				// 具体量测项*
				float tempY1 = y;
				float tempX1 = 0;
				for (int i = 0; i < measureName.size(); i++) {
					tempY1 = vstartY1 + 25 + 20 + i * 35;
					tempX1 = vstartX1;

					PicRobotMethod.create_Textbox(
							panel,
							tempX1,
							tempY1,
							((Vector) measureName.get(i)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
							AutoGenIntervalDefines_jk
									.getEquipFontColor());
					// 仿真测值
					FigDTextbox create_DTextbox4 = PicRobotMethod
							.create_DTextbox(
									panel,
									vCompanyX1,
									tempY1,
									"*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical());
					create_DTextbox4
							.setRecordname(new KeyID(busLD1)
									.deriveID(
											((Vector) measureName
													.get(i)).get(0).toString())
									.getKeyID());
					create_DTextbox4.setDotLength(2);
				}
				if (equipBorderFig1 == null) {
					return;
				}

				float xEQUIP1 = equipBorderFig1.getX();
				float yEQUIP1 = equipBorderFig1.getY();

				// 第二条母线
				float vstartY2 = equipBorderFig1.getLeftTopY();
				float vstartX2 = (equipBorderFig1.getLeftTopX() + 10);
				float vCompanyX2 = (equipBorderFig1.getLeftTopX() + 10)
						+ equipBorderFig1.getW() / 2 * 1.0f + 40;
				float vCompanyY2 = vstartY2;

				int stringWidth2 = fontMetrics.stringWidth(busName2);

				PicRobotMethod.create_Textbox(
						panel,
						equipBorderFig1.getLeftTopX()
								+ (equipBorderFig1.getW() - stringWidth2) / 2,
						vCompanyY2 + 10,
						busName2,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
						AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(panel,
						equipBorderFig1.getLeftTopX() + 2,
						equipBorderFig1.getLeftTopY() + 34,
						equipBorderFig1.getRightLowX(),
						equipBorderFig1.getLeftTopY() + 34, create_Line_s2);

				// 具体量测项*
				float tempY2 = yEQUIP1;
				float tempX2 = 0;
				for (int i = 0; i < measureName.size(); i++) {
					tempY2 = vstartY2 + 25 + 20 + i * 35;
					tempX2 = vstartX2;
					// 各量测项
					PicRobotMethod.create_Textbox(
							panel,
							tempX2,
							tempY2,
							((Vector) measureName.get(i)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
							AutoGenIntervalDefines_jk
									.getEquipFontColor());
					// 仿真测值
					FigDTextbox create_DTextbox6 = PicRobotMethod
							.create_DTextbox(
									panel,
									vCompanyX2,
									tempY2,
									"*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical());
					create_DTextbox6
							.setRecordname(new KeyID(busME1)
									.deriveID(
											((Vector) measureName
													.get(i)).get(0).toString())
									.getKeyID());
					create_DTextbox6.setDotLength(2);
				}
				if (equipBorderFig2 == null) {
					return;
				}

				float xEQUIP3 = equipBorderFig2.getX();
				float yEQUIP3 = equipBorderFig2.getY();

				// 第三条母线
				float vstartY3 = equipBorderFig2.getLeftTopY();
				float vstartX3 = (equipBorderFig2.getLeftTopX() + 10);
				float vCompanyX3 = (equipBorderFig2.getLeftTopX() + 10)
						+ equipBorderFig2.getW() / 2 * 1.0f + 40;
				float vCompanyY3 = vstartY3;

				int stringWidth3 = fontMetrics.stringWidth(busName3);

				PicRobotMethod.create_Textbox(
						panel,
						equipBorderFig2.getLeftTopX()
								+ (equipBorderFig2.getW() - stringWidth3) / 2,
						vCompanyY3 + 10,
						busName3,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
						AutoGenIntervalDefines_jk.getEquipFontColor());
				PicRobot.create_Line(panel,
						equipBorderFig2.getLeftTopX() + 2,
						equipBorderFig2.getLeftTopY() + 34,
						equipBorderFig2.getRightLowX(),
						equipBorderFig2.getLeftTopY() + 34, create_Line_s2);

				// 具体量测项*
				float tempY3 = yEQUIP3;
				float tempX3 = 0;
				for (int i = 0; i < measureName.size(); i++) {
					tempY3 = vstartY3 + 25 + 20 + i * 35;
					tempX3 = vstartX3;

					// 各量测项
					PicRobotMethod.create_Textbox(
							panel,
							tempX3,
							tempY3,
							((Vector) measureName.get(i)).get(1).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
							AutoGenIntervalDefines_jk
									.getEquipFontColor());
					// 仿真测值
					FigDTextbox create_DTextbox8 = PicRobotMethod
							.create_DTextbox(
									panel,
									vCompanyX3,
									tempY3,
									"*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical());
					create_DTextbox8
							.setRecordname(new KeyID(busMH2)
									.deriveID(
											((Vector) measureName
													.get(i)).get(0).toString())
									.getKeyID());
					create_DTextbox8.setDotLength(2);
				}

				// 根据最后一行的位置修改边框高度
				if (tempY1 == 0) {
					equipRect.setRightLowY(equipRect.getLeftTopY() + 200);
					equipRect.adjust();
				} else {
					equipRect.setRightLowY(tempY1 + 40);
					equipRect.adjust();
				}
				if (tempY2 == 0) {
					equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()
							+ 200);
					equipBorderFig1.adjust();
				} else {
					equipBorderFig1.setRightLowY(tempY2 + 40);
					equipBorderFig1.adjust();
				}
				if (tempY3 == 0) {
					equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY()
							+ 200);
					equipBorderFig2.adjust();
				} else {
					equipBorderFig2.setRightLowY(tempY3 + 40);
					equipBorderFig2.adjust();
				}

				if (equipRect.getRightLowY() > equipBorderFig1.getRightLowY()) {
					if (equipRect.getRightLowY() > equipBorderFig2
							.getRightLowY()) {
						equipBorderFig1.setRightLowY(equipRect.getRightLowY());
						equipBorderFig2.setRightLowY(equipRect.getRightLowY());
						equipBorderFig1.adjust();
						equipBorderFig2.adjust();
					} else // 2为最大
					{
						equipBorderFig1.setRightLowY(equipBorderFig2
								.getRightLowY());
						equipRect
								.setRightLowY(equipBorderFig2.getRightLowY());
						equipBorderFig1.adjust();
						equipRect.adjust();
					}
				} else {
					if (equipBorderFig1.getRightLowY() > equipBorderFig2
							.getRightLowY()) {
						equipBorderFig2.setRightLowY(equipBorderFig1
								.getRightLowY());
						equipRect.setRightLowY(equipBorderFig1
								.getRightLowY());
						equipBorderFig2.adjust();
						equipRect.adjust();
					} else {
						equipBorderFig1.setRightLowY(equipBorderFig2
								.getRightLowY());
						equipRect
								.setRightLowY(equipBorderFig2.getRightLowY());
						equipBorderFig1.adjust();
						equipRect.adjust();
					}
				}
			}

		}
	}

	/**
	 * Scans for the 间隔图边界 tag only while the field is still null; once set, the stored border is
	 * reused.
	 */
	private FigRectangle getPicBorder(DrawPanel panel) {
		if (picBorderFig == null) {
			ArrayList allFigs = panel.getManager().getAllFigs();
			for (int i = 0; i < allFigs.size(); i++) {
				Fig fig = (Fig) allFigs.get(i);
				if (fig.getFigsRelationship() != null) {
					Object o = fig.getFigsRelationship().getRelationHash()
							.get("间隔图模板属性");
					if (o != null && o.toString().equals("间隔图边界")) {
						picBorderFig = (FigRectangle) fig;
					}
				}
			}
		}
		// Outside QH the picture border's top goes to 10 below the lowest measurement box. This
		// needs equipBorderFig to be set already.
		if(!"QH".equals(SystemConfig.getLocalRegion())){
			picBorderFig.setLeftTopY(getEquipBottom(panel)+10);
			picBorderFig.adjust();
		}
		return picBorderFig;
	}

	/**
	 * Returns the lowest bottom among equipBorderFig and every rectangle whose tag starts with
	 * 量测边界. That covers the numbered boxes from drawEquip and the FJ methods. equipBorderFig must
	 * be set first.
	 */
	private float getEquipBottom(DrawPanel panel) {
		float bottom = equipBorderFig.getRightLowY();
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig instanceof FigRectangle && fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().startsWith("量测边界")
						&& ((FigRectangle) fig).getRightLowY() > bottom) {
					bottom = ((FigRectangle) fig).getRightLowY();
				}
			}
		}
		return bottom;
	}

	/**
	 * 获取颜色
	 * 
	 * @param id
	 * @return
	 */
	private Color switchColor(String id) {
		// Reads the vlcolor value derived from the key in the realtime table and parses it as an
		// RGB int. A null read or an access failure leaves 0, which gives black.
		String path = "local,realtime,scada,null";
		int vlcolor = 0;
		KeyID keyID = new KeyID(id).deriveID("vlcolor");
		try {
			DataUnit data = DataClient.RTDBRead(path, keyID);
			if(data!=null){
			vlcolor = Integer.parseInt(data.toString());
			}
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		return new Color(vlcolor);
	}

	/**
	 * 打开模板
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {

		// The hidden work frame is shared through SyriLia.newBaseFrame. It is created once
		// and reused until the confirm action disposes of it.
		if (SyriLia.newBaseFrame == null) {
			// Every step runs on the event thread through invokeAndWait, which blocks the caller
			// until the step finishes. invokeAndWait throws if it is called on the event thread
			// itself, so this runs from the confirm worker thread.
			try {
				SwingUtilities.invokeAndWait(new Runnable() {

					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 标记为间隔图模板窗口
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			
			

			// The frame size is clamped to the screen only to compute a centred position. That
			// position is then replaced by the off-screen position -10000, -1000, and the window
			// is shown there.
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension dimension = SyriLia.newBaseFrame.getSize();
			if (dimension.height > screenSize.height) {
				dimension.height = screenSize.height;
			}
			if (dimension.width > screenSize.width) {
				dimension.width = screenSize.width;
			}
			SyriLia.newBaseFrame
					.setLocation((screenSize.width - dimension.width) / 2,
							(screenSize.height - dimension.height) / 2);
			int xPosition = -10000;
			int yPosition = -1000;
			SyriLia.newBaseFrame.setLocation(xPosition, yPosition);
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

		// Any picture already open is closed first, so afterwards the frame holds the requested
		// file, opened with its subset name in "dis" mode.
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
					SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo
							.getSubSetName(), SyriLia.newBaseFrame
							.getGraphicsConfiguration(), "dis");

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelActionProformed(ActionEvent event) {
		super.cancelActionProformed(event);
	}

	public void helpActionProformed(ActionEvent event) {
		
		// Ticks only rows whose sign is "0"; flagged rows stay unticked, and the table is then
		// repainted.
		int rowCount = this.getIntervalTableModel().getRowCount();
		for (int i = 0; i < rowCount; i++) {
			if (this.getIntervalTableModel().getValueAt(i, 4).toString()
					.equals("0")) {
				this.getIntervalTableModel().setValueAt(new Boolean(true),i, 1) ;
			}
		}
		this.getIntervalTable().repaint() ;
		
	}

	/**
	 * Searches the dialog's own picture, not the hidden work frame, for a figure with that id, and
	 * returns null when none matches.
	 */
	private Fig getRealFig(long figId) {
		Fig realFig = null;
		ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getId() == figId) {
				realFig = fig;
				break;
			}
		}
		return realFig;
	}

	/**
	 * Falls back to the id as text. When the figure has a database linkage with at least one
	 * record, the key is built from that record's table id, its first field id and its record id.
	 */
	public String getKeyValue(long figId) {
		String keyValue = figId + "";
		DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(figId);
		if (dbLinkage != null) {
			Vector recordLinkageList = dbLinkage.getDBRecordlinkageList();
			if (recordLinkageList.size() > 0) {
				DBRecordlinkage recordLinkage = (DBRecordlinkage) recordLinkageList.get(0);
				Iterator iterator = recordLinkage.getDbFieldLinkage().iterator();
				if (iterator.hasNext()) {
					DBfieldlinkage fieldLinkage = (DBfieldlinkage) iterator.next();
					keyValue = new KeyID(recordLinkage.getTableID(), fieldLinkage.getFieldID(),
							recordLinkage.getRecordID()).getKeyID();
				}
			}
		}
		return keyValue;
	}

	/**
	 * Hidden column-0 value; the confirm thread reads key from it.
	 */
	class TableBean {
		String key;

		String picture;

		String sign;

		boolean selected = false;
	}

	/**
	 * Cell renderer for columns 2 onward. Non-zero columns take the table's own colours even when
	 * selected, and rows with sign "1" then get a fixed highlight background and black text.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {

		Color bColor;

		public IntervalCellRender(Color bColor) {
			super();
			this.bColor = bColor;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component recd = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			String intervalName = table.getValueAt(row, 4).toString();
			// 使选中单元格的背景色和前景色都是整个表格的背景色和前景色，
			// 这样若cellEditor是文本域，单元格内容在选中和非选中
			// 时不会改变大小
			
			if(column!=0){
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			
			if (intervalName.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			
			return recd;
		}
	}

	/**
	 * Check box renderer for column 1 with the same colour rules; a null value shows unticked.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {

		Color bColor;

		public BooleanRenderer(Color bColor) {
			super();
			this.bColor = bColor;
			this.setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			String intervalName = table.getValueAt(row, 4).toString();
			// 使选中单元格的背景色和前景色都是整个表格的背景色和前景色，
			// 这样若cellEditor是文本域，单元格内容在选中和非选中
			// 时不会改变大小
			this.setBackground(table.getBackground());
			this.setForeground(table.getForeground());
			
			if (intervalName.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			
			this.setSelected((value == null) ? false : ((Boolean) value)
					.booleanValue());
			return this;
		}
	}

	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnsName) {
			super(data, columnsName);
		}

		/**
		 * The class is read from row 0, so column 1 reports Boolean and the table gives it a check
		 * box editor.
		 */
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}

		public boolean isCellEditable(int row, int column) {
			// Rows with sign "1" cannot be edited at all. On other rows, columns 2 to 4 are
			// read-only, which leaves the tick box and the hidden column 0.
			String sign = (String) getValueAt(row, 4);
			boolean result = true;
			if (sign.equals("1")) {
				result = false;
			}
			if (column == 2 || column == 3 || column == 4) {
				result = false;
			}
			return result;
		}
	}
	
	public static void showCreateDialog(BaseFrame frame, String id) {
		// Dialog in create mode (1), with the help button shown as select-all and the apply button
		// hidden; showEditDialog is identical except for mode 2.
		UIPlainDialog dialog = new UIPlainDialog(frame, true);
		dialog.addUIPlainDialogContent(new AlternatingCurrent_AutoGenInterval_2page(
				frame, id, 1));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	public static void showEditDialog(BaseFrame frame, String id) {
		UIPlainDialog dialog = new UIPlainDialog(frame, true);
		dialog.addUIPlainDialogContent(new AlternatingCurrent_AutoGenInterval_2page(
				frame, id, 2));
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	/**
	 * FJ 地区画量测：母线、断路器和交流侧变压器
	 * 
	 * @param equipRect
	 * @param panel
	 * @param key
	 */
	private void drawEquip4FJ(FigRectangle equipRect, DrawPanel panel, String key) {

		// picWidth is measured before drawEquip4FJBus narrows equipRect to its first bus box, so
		// the breaker and transformer row below spans the full original width.
		if (equipRect == null) {
			return;
		}

		float picWidth = equipRect.getRightLowX() - equipRect.getLeftTopX();

		drawEquip4FJBus(equipRect, panel);

		// 断路器和交流侧变压器
		drawEquip4FJCBAndSXfmr(equipRect, panel, picWidth);

	}

	/**
	 * FJ 地区画断路器和交流侧变压器的量测
	 * 
	 * @param equipRect
	 * @param panel
	 * @param picWidth
	 */
	private void drawEquip4FJCBAndSXfmr(FigRectangle equipRect, DrawPanel panel,
			float picWidth) {

		// Rows come from the caller's picture name, not the record key, and transformer rows are
		// appended after breaker rows. Each row holds a name followed by items that pair a label
		// with a record key.
		Vector data = SQLAction_jk.getDataFromBreaker(baseFrame
				.getPictureName());
		Vector dataFromTrans = SQLAction_jk
				.getDataFromTrans(baseFrame.getPictureName());
		// 把两个集合合并，没有进行排序
		for (int i = 0; i < dataFromTrans.size(); i++) {
			data.add(dataFromTrans.get(i));
		}
		float ymaxHeight = 0;
		if (data != null) {
			// 把原来的区域分为设备个数的区域
			FigRectangle[] cbRect = new FigRectangle[data.size()];

			// 每个区域的宽度
			float picDWidth = picWidth / data.size();
			for (int i = 0; i < data.size(); i++) {
				cbRect[i] = PicRobotMethod.create_Rectangle(panel,
						equipRect.getLeftTopX() + i * picDWidth, equipRect
								.getRightLowY()
								+ 10, equipRect.getLeftTopX() + (i + 1)
								* picDWidth - 5,
						equipRect.getRightLowY() + 50);
				cbRect[i].setLineWidth(equipRect.getLineWidth());
				cbRect[i].setColor(equipRect.getOriginalColor());

				// 为新边框设置关系值
				FigsRelationship figsRelationship = new FigsRelationship();
				cbRect[i].setFigsRelationship(figsRelationship);

				Hashtable rtnField = new Hashtable();

				// Tags run 量测边界0, 量测边界1 and so on. All of them start with 量测边界, so getEquipBottom
				// includes them.
				rtnField.put("间隔图模板属性", "量测边界" + i);
				cbRect[i].getFigsRelationship().setRelationHash(rtnField);
				cbRect[i].redraw();

			}

			FigRectangle equipRect2 = cbRect[0];

			// 字体
			FontMetrics fontMetrics = panel
					.getFontMetrics(new Font(
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
									: Font.PLAIN,
							AutoGenIntervalDefines_jk.getEquipFontSize()));

			// 分隔线属性
			SVGExchangeAttribute create_Line_s2 = new SVGExchangeAttribute();
			create_Line_s2.setStokeColor(equipRect2.getOriginalColor());
			create_Line_s2.setLineWidth(equipRect2.getLineWidth());
			create_Line_s2.setLineStyle(equipRect2.getLineStyle());

			for (int i = 0; i < data.size(); i++) {
				Vector vector = (Vector) data.get(i);

				String busName = vector.get(0).toString();

				if (cbRect[i] == null) {
					return;
				}
				cbRect[i].getX();
				float tempY3 = cbRect[i].getY();

				float vstartY3 = cbRect[i].getLeftTopY();
				float vstartX3 = (cbRect[i].getLeftTopX() + 10);
				float vCompanyX3 = (cbRect[i].getLeftTopX() + 10)
						+ cbRect[i].getW() / 2 * 1.0f + 40;
				float vCompanyY3 = vstartY3;

				int stringWidth3 = fontMetrics.stringWidth(busName);

				// 画名称
				PicRobotMethod.create_Textbox(
						panel,
						cbRect[i].getLeftTopX()
								+ (cbRect[i].getW() - stringWidth3) / 2,
						vCompanyY3 + 10,
						busName,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
						AutoGenIntervalDefines_jk.getEquipFontColor());
				// 画线
				PicRobot.create_Line(panel,
						cbRect[i].getLeftTopX() + 2,
						cbRect[i].getLeftTopY() + 34,
						cbRect[i].getRightLowX(),
						cbRect[i].getLeftTopY() + 34, create_Line_s2);

				// 具体量测项*
				float tempX3 = 0;
				for (int j = 1; j < vector.size(); j++) {
					// Rows start 45 below the box top and are 35 apart. The first item is at index
					// 1 because index 0 is the name. Each value box binds directly to the key in
					// column 1 of its item.
					tempY3 = vstartY3 + 10 + 35 + (j - 1) * 35;
					tempX3 = vstartX3;
					// 各量测项
					PicRobotMethod.create_Textbox(
							panel,
							tempX3,
							tempY3,
							((Vector) vector.get(j)).get(0).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
							AutoGenIntervalDefines_jk
									.getEquipFontColor());
					// 仿真测值
					FigDTextbox create_DTextbox8 = PicRobotMethod
							.create_DTextbox(
									panel,
									vCompanyX3,
									tempY3,
									"*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical());
					create_DTextbox8
							.setRecordname(new KeyID(((Vector) vector.get(j))
									.get(1).toString()).getKeyID());
					create_DTextbox8.setDotLength(2);

				}

				// 根据最后一行的位置修改边框高度
				if (tempY3 == 0) {
					cbRect[i].setRightLowY(cbRect[i].getLeftTopY() + 200);
					if (ymaxHeight < cbRect[i].getLeftTopY() + 200) {
						ymaxHeight = cbRect[i].getLeftTopY() + 200;
					}
					cbRect[i].adjust();
				} else {
					// ymaxHeight tracks the lowest box bottom. The loop after this sets boxes 1
					// onward to it, and equipRect2 (box 0) is set separately, so every box ends
					// level.
					cbRect[i].setRightLowY(tempY3 + 40);
					if (ymaxHeight < tempY3 + 40) {
						ymaxHeight = tempY3 + 40;
					}
					cbRect[i].adjust();
				}

			}

			for (int i = 1; i < data.size(); i++) {

				cbRect[i].setRightLowY(ymaxHeight);
				cbRect[i].adjust();

			}

			equipRect2.setRightLowY(ymaxHeight);
			equipRect2.adjust();
		}
	}
	
	/**
	 * FJ 地区画母线量测
	 * 
	 * @param equipRect
	 * @param panel
	 */
	private void drawEquip4FJBus(FigRectangle equipRect, DrawPanel panel) {
		// A null or empty result leaves equipRect as it is. Otherwise equipRect becomes box 0 and
		// the width is split: width 600 with three buses gives 0-195, 200-395 and 400-595 relative
		// to the left edge, all sharing equipRect's top and bottom.
		Vector data = SQLAction_jk.getDataFromBus(baseFrame.getPictureName());

		float ymaxHeight = 0;

		if (data != null && data.size() > 0) {
			// 把原来的区域分为母线个数的区域
			FigRectangle[] cbRect = new FigRectangle[data.size()];

			// 获得边框子元素的宽度
			float picWidth = (equipRect.getRightLowX() - equipRect
					.getLeftTopX())
					/ data.size();
			// 把原边框修改为子元素宽度的区域
			cbRect[0] = equipRect;
			equipRect.setRightLowX(equipRect.getLeftTopX() + picWidth - 5);
			equipRect.adjust();

			//后面初始化边框
			for (int i = 1; i < data.size(); i++) {
				cbRect[i] = PicRobotMethod.create_Rectangle(panel,
						equipRect.getLeftTopX() + i * picWidth, equipRect
								.getLeftTopY(), equipRect.getLeftTopX()
								+ (i + 1) * picWidth - 5, equipRect
								.getRightLowY());

				cbRect[i].setLineWidth(equipRect.getLineWidth());
				cbRect[i].setColor(equipRect.getOriginalColor());
				// 为新边框设置关系值
				FigsRelationship figsRelationship = new FigsRelationship();
				cbRect[i].setFigsRelationship(figsRelationship);

				Hashtable rtnField = new Hashtable();

				// Extra boxes are tagged from 量测边界1 upward; box 0 keeps equipRect's own tag.
				rtnField.put("间隔图模板属性", "量测边界" + i);
				cbRect[i].getFigsRelationship().setRelationHash(rtnField);
				cbRect[i].redraw();
			}

			// 字体
			FontMetrics fontMetrics = panel
					.getFontMetrics(new Font(
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
									: Font.PLAIN,
							AutoGenIntervalDefines_jk.getEquipFontSize()));

			// 分隔线属性
			SVGExchangeAttribute create_Line_s2 = new SVGExchangeAttribute();
			create_Line_s2.setStokeColor(equipRect.getOriginalColor());
			create_Line_s2.setLineWidth(equipRect.getLineWidth());
			create_Line_s2.setLineStyle(equipRect.getLineStyle());

			for (int i = 0; i < data.size(); i++) {
				Vector vector = (Vector) data.get(i);

				String busName = vector.get(0).toString();

				if (cbRect[i] == null) {
					return;
				}
				cbRect[i].getX();
				float tempY3 = cbRect[i].getY();

				float vstartY3 = cbRect[i].getLeftTopY();
				float vstartX3 = (cbRect[i].getLeftTopX() + 10);
				float vCompanyX3 = (cbRect[i].getLeftTopX() + 10)
						+ cbRect[i].getW() / 2 * 1.0f + 40;
				float vCompanyY3 = vstartY3;

				int stringWidth3 = fontMetrics.stringWidth(busName);

				// 画母线名称
				PicRobotMethod.create_Textbox(
						panel,
						cbRect[i].getLeftTopX()
								+ (cbRect[i].getW() - stringWidth3) / 2,
						vCompanyY3 + 10,
						busName,
						AutoGenIntervalDefines_jk.getEquipFontName(),
						AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(),
						AutoGenIntervalDefines_jk.getEquipIsITALIC(),
						AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
						AutoGenIntervalDefines_jk.getEquipFontColor());
				// 画线
				PicRobot.create_Line(panel,
						cbRect[i].getLeftTopX() + 2,
						cbRect[i].getLeftTopY() + 34,
						cbRect[i].getRightLowX(),
						cbRect[i].getLeftTopY() + 34, create_Line_s2);

				// 具体量测项*
				float tempX3 = 0;
				for (int j = 1; j < vector.size(); j++) {
					// Same row rule as the device boxes: 45 below the top and 35 apart, with
					// labels from column 0 of each item and value keys from column 1.
					tempY3 = vstartY3 + 10 + 35 + (j - 1) * 35;
					tempX3 = vstartX3;
					// 各量测项
					PicRobotMethod.create_Textbox(
							panel,
							tempX3,
							tempY3,
							((Vector) vector.get(j)).get(0).toString(),
							AutoGenIntervalDefines_jk.getEquipFontName(),
							AutoGenIntervalDefines_jk.getEquipFontSize(),
							AutoGenIntervalDefines_jk.getEquipIsBOLD(),
							AutoGenIntervalDefines_jk.getEquipIsITALIC(),
							AutoGenIntervalDefines_jk.getEquipIsVertical(),// 文本方向
							AutoGenIntervalDefines_jk
									.getEquipFontColor());
					// 仿真测值
					FigDTextbox create_DTextbox8 = PicRobotMethod
							.create_DTextbox(
									panel,
									vCompanyX3,
									tempY3,
									"*",
									AutoGenIntervalDefines_jk.getEquipFontName(),
									AutoGenIntervalDefines_jk.getEquipFontSize(),
									AutoGenIntervalDefines_jk.getEquipIsBOLD(),
									AutoGenIntervalDefines_jk.getEquipIsITALIC(),
									AutoGenIntervalDefines_jk
											.getEquipIsVertical());
					create_DTextbox8
							.setRecordname(new KeyID(((Vector) vector.get(j))
									.get(1).toString()).getKeyID());
					create_DTextbox8.setDotLength(2);

				}

				// 根据最后一行的位置修改边框高度
				if (tempY3 == 0) {
					cbRect[i].setRightLowY(cbRect[i].getLeftTopY() + 200);
					if (ymaxHeight < cbRect[i].getLeftTopY() + 200) {
						ymaxHeight = cbRect[i].getLeftTopY() + 200;
					}
					cbRect[i].adjust();
				} else {
					cbRect[i].setRightLowY(tempY3 + 40);
					if (ymaxHeight < tempY3 + 40) {
						ymaxHeight = tempY3 + 40;
					}
					cbRect[i].adjust();
				}

			}

			// Every box, including box 0 (equipRect), is set to the tallest bottom.
			for (int i = 0; i < data.size(); i++) {

				cbRect[i].setRightLowY(ymaxHeight);
				cbRect[i].adjust();

			}
		}
	}
	/**
	 * 获取第二页的保护边界
	 * 
	 * @param panel
	 */
	private FigRectangle getPropntRect2(DrawPanel panel) {
		// Keeps the last 保护边界 figure on the given panel; if there is none, it returns the previous
		// value of propntBorderFig2.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if (o != null && o.toString().equals("保护边界")) {
					propntBorderFig2 = (FigRectangle) fig;
				}
			}
		}

		return propntBorderFig2;
	}
	
	/**
	 * 隐藏指定的间隔图图例
	 * @param legend
	 */
	private void delFig(String legend){
		// Every figure whose 图例属性 equals the legend gets a view range of 0 to 16 with flag 3, and
		// any text box whose text equals the legend turns black. displayFig does the same with
		// flag 1 and white text. The confirm thread calls one or the other depending on whether a
		// second page is needed.
		ArrayList<FigTextbox> res = new ArrayList<FigTextbox>();
		DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if(fig.getFigsRelationship()!=null){
				Object name = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(name!=null&&name.toString().equals(legend)){
					FigPropertiesOnMap propertiesOnMap = new FigPropertiesOnMap();
					propertiesOnMap.addViewRange(0, 16, (byte)3);
					fig.setPropertiesOnMap(propertiesOnMap);
				}
			}
			if(fig instanceof FigTextbox&& legend.equals(((FigTextbox)fig).getTextString())){
				fig.setOriginalColor(new Color(0, 0, 0));
			}
		}
		panel.getManager().redraw();
		panel.repaint();
	}
	private void displayFig(String legend){
		ArrayList<FigTextbox> res = new ArrayList<FigTextbox>();
		DrawPanel panel = SyriLia.newBaseFrame.getDrawPanel();
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if(fig.getFigsRelationship()!=null){
				Object name = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(name!=null&&name.toString().equals(legend)){
					FigPropertiesOnMap propertiesOnMap = new FigPropertiesOnMap();
					propertiesOnMap.addViewRange(0, 16, (byte)1);
					fig.setPropertiesOnMap(propertiesOnMap);
				}
			}
			if(fig instanceof FigTextbox&& legend.equals(((FigTextbox)fig).getTextString())){
				fig.setOriginalColor(new Color(255, 255, 255));
			}
		}
		panel.getManager().redraw();
		panel.repaint();
	}
	
	/**
	 * Figures without a relationship are always removed. Removal goes through
	 * processDeleteKeyPressed, which clears existence flags so the protection points can be drawn
	 * again from scratch.
	 */
	private void deleAllPropnt(){// 第二页：只保留保护边界和图例
		ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel()
				.getManager().getAllFigs();
		ArrayList reserveFigs = new ArrayList();
		ArrayList disposableFigs = new ArrayList();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {

				Object property = fig.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if (property != null
						&& property.toString().equals("保护边界")) {
					reserveFigs.add(fig);
				}
				Object legend = fig.getFigsRelationship().getRelationHash()
						.get("图例属性");
				if (legend != null
						&& (legend.toString().equals("光敏点")
								|| legend.toString().equals("返回主站") || legend
								.toString().equals("间隔图一"))) {
					reserveFigs.add(fig);
				}
			}
		}

		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (!reserveFigs.contains(fig)) {
				disposableFigs.add(fig);
			}
		}
		processDeleteKeyPressed(disposableFigs);
		SyriLia.newBaseFrame.getDrawPanel()
				.getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(disposableFigs.size());

	}
	private void delefig() // 删除模板中除边界和图例外的图形
	{
		ArrayList allFigs = SyriLia.newBaseFrame.getDrawPanel()
				.getManager().getAllFigs();
		ArrayList figs = new ArrayList();
		ArrayList ar1 = new ArrayList();
		FigRectangle jj = null;
		FigRectangle figrectangle2 = null;
		// Figures kept: the tagged borders, with 压板 and 通信状态 reset to top 96 and bottom 140, 远方就地
		// set to bottom 260 and 特殊边界 to bottom 140; the 保护边界, 间隔图边界 and exact 量测边界 borders; and
		// the 光敏点 and 返回主站 legends.
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object property = fig.getFigsRelationship().getRelationHash()
						.get("间隔图模板属性");
				if (property != null
						&& property.toString().equals("压板边界")) {
					FigRectangle figrectangle = (FigRectangle) fig;
					figrectangle.setLeftTopY(96);
					figrectangle.setRightLowY(140);
					figrectangle.adjust();
					figs.add(fig);
				} else if (property != null
						&& property.toString().equals("通信状态")) {
					FigRectangle ybBorderFig = (FigRectangle) fig;
					figrectangle2 = (FigRectangle) fig;
					ybBorderFig.setLeftTopY(96);
					ybBorderFig.setRightLowY(140);
					ybBorderFig.adjust();
					figs.add(fig);
				} else if (property != null
						&& property.toString().equals("远方就地")) {
					FigRectangle ybBorderFig1 = (FigRectangle) fig;
					ybBorderFig1.setRightLowY(260);
					ybBorderFig1.adjust();
					figs.add(fig);
				}
				if (property != null
						&& property.toString().equals("保护边界")) {
					figs.add(fig);
				} else if (property != null
						&& property.toString().equals("间隔图边界")) {
					jj = (FigRectangle) fig;
					figs.add(fig);
				} else if (property != null
						&& property.toString().equals("量测边界")) {
					System.err.println("------------->");
					FigRectangle figrectangle1 = (FigRectangle) fig;
					figs.add(fig);
				}

				else if (property != null
						&& property.toString().equals("特殊边界")) {
					FigRectangle figrectangle1 = (FigRectangle) fig;
					figrectangle1.setRightLowY(140);
					figrectangle1.adjust();
					figs.add(fig);
				}

				Object legend = fig.getFigsRelationship().getRelationHash()
						.get("图例属性");
				if (legend != null
						&& (legend.toString().equals("光敏点")
								|| legend.toString().equals("返回主站"))) {
					figs.add(fig);
				}
			}
		}
		// Also kept is any figure whose centre lies strictly inside the 间隔图边界 rectangle, so this
		// pass needs that border to exist. Numbered boxes such as 量测边界1 from an earlier run
		// survive only if they fall inside it.
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getCenterX() > jj.getLeftTopX()
					&& fig.getCenterY() > jj.getLeftTopY()
					&& fig.getCenterX() < jj.getRightLowX()
					&& fig.getCenterY() < jj.getRightLowY()) {
				if (fig.getFigsRelationship() != null) {
					Object property = fig.getFigsRelationship()
							.getRelationHash().get("间隔图模板属性");
					if (property != null && property.toString().equals("间隔图边界")) {
					} else {
						// 间隔图边界内的其他图形保留
						figs.add(fig);
					}
				} else {
					figs.add(fig);
				}
			}
		}
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (!figs.contains(fig)) {
				ar1.add(fig);
			}
		}
		processDeleteKeyPressed(ar1);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
	}

	/**
	 * 删除按键操作
	 * 
	 * @param dustList
	 */
	protected void processDeleteKeyPressed(ArrayList dustList) {
		// Group figures (FigBay) are expanded so their members go too. Removal clears existence
		// flags rather than taking figures out of the manager: connectors and connect points use
		// setExistFlagWhenOpen, others use setExistFlag, and each figure's informer is notified
		// with "exist".
		ArrayList delList = new ArrayList();
		for (int i = 0; i < dustList.size(); i++) {
			Fig fig = (Fig) dustList.get(i);
			// 如果是整群，则也删除组中的图形
			if (fig instanceof FigBay) {
				FigBay figBay = (FigBay) fig;
				delList.addAll(figBay.getBayFigs());
			}
			delList.add(fig);
		}
		dustList = delList;
		for (int i = 0; i < dustList.size(); i++) {
			Fig fig = (Fig) dustList.get(i);
			GroupSelectMode colonGroupMode = null;
			Mode mode = SyriLia.newBaseFrame.getDrawPanel().getManager().getModeManager()
					.getCurrentMode();
			// While the current mode is GroupSelectMode, every figure in its HisDBLink grid is
			// also flagged as gone; this is repeated for each figure in the list.
			if (mode instanceof GroupSelectMode) {
				colonGroupMode = (GroupSelectMode) mode;
				HisDBLink hisDBLink = colonGroupMode.getHisDBLink();
				for (int j = 0; j < hisDBLink.getRow(); j++) {
					for (int k = 0; k < hisDBLink.getCol(); k++) {
						Fig modefig = (Fig) hisDBLink.getFig(j, k);
						if (modefig != null) {
							modefig.setExistFlag(false);
						}
					}
				}
			}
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
		dustList.clear();
	}
	/**
	 * 获取压板边界
	 * 
	 * @param panel
	 */
	private FigRectangle getYBRect(DrawPanel panel) {
		// Finds the last 压板边界 figure. In FJ with TSYB drawing on, its top moves 10 below the 特殊边界
		// bottom; for example, a special border ending at 140 puts the 压板 top at 150.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null && o.toString().equals("压板边界")) {
					ybBorderFig = (FigRectangle) fig;
				}
			}
		}
		
		if("FJ".equals(SystemConfig.getLocalRegion())&&AutoGenIntervalDefines_jk.getIsDrawTSYB()){
			FigRectangle rect = getTSYBRect(panel) ;
			if(rect!=null){
				ybBorderFig.setLeftTopY(rect.getRightLowY()+10);
				ybBorderFig.adjust();
			}
		}
		return ybBorderFig;
	}
	
	/**
	 * 获取调申压板的特殊边界
	 * @param panel
	 */
	private FigRectangle getTSYBRect(DrawPanel panel) {
		// Returns the last 特殊边界 on the panel; when none is found, the previous field value is
		// returned.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null && o.toString().equals("特殊边界")) {
					specialBorderFig = (FigRectangle) fig;
				}
			}
		}
		return specialBorderFig;
	}
	
	/**
	 * 获取通信状态边界
	 * 
	 * @param panel
	 */
	private FigRectangle getTXZTRect(DrawPanel panel) {
		// The 通信状态 top is first placed 10 below the special border (FJ with TSYB). When 压板 drawing
		// is on, it is then placed 10 below the 压板 bottom, which overrides the first placement.
		// getYBRect runs again here and may move the 压板 border too.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null && o.toString().equals("通信状态")) {
					txztBorderFig = (FigRectangle) fig;
				}
			}
		}
		if(txztBorderFig!=null){
			if("FJ".equals(SystemConfig.getLocalRegion())&&AutoGenIntervalDefines_jk.getIsDrawTSYB()){
				FigRectangle rect = getTSYBRect(panel) ;
				if(rect!=null){
					txztBorderFig.setLeftTopY(rect.getRightLowY()+10);
					txztBorderFig.adjust();
				}
			}
			if(IntervalConfig.isDrawYB){
				txztBorderFig.setLeftTopY(getYBRect(panel).getRightLowY()+10);
				txztBorderFig.adjust();
			}
		}
		return txztBorderFig;
	}

	/**
	 * 获取远方就地边界
	 * 
	 * @param panel
	 */
	private FigRectangle getYFJDRect(DrawPanel panel) {
		// Returns the last 远方就地 figure without moving it.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null && o.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) fig;
				}
			}
		}
		return yfjdBorderFig;
	}
	/**
	 * 获取量测边界
	 * 
	 * @param panel
	 */
	private FigRectangle getEquipRect(DrawPanel panel) {
		// Also records the 远方就地 border. When 远方就地 drawing is on, the measurement top goes 10 below
		// its bottom; for example, 260 (where delefig leaves that border in edit mode) gives 270.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null && ((String) o).equals("量测边界")) {
					equipBorderFig = (FigRectangle) fig;
				}
				if (o != null && o.toString().equals("远方就地")) {
					yfjdBorderFig = (FigRectangle) fig;
				}
			}
		}
		if(equipBorderFig!=null&&yfjdBorderFig!=null&&IntervalConfig.isDrawYFJD&&getYFJDRect(panel)!=null){
			equipBorderFig.setLeftTopY(getYFJDRect(panel).getRightLowY()+10);
			equipBorderFig.adjust();
		}
		return equipBorderFig;
	}
	
	/**
	 * 获取保护边界
	 * 
	 * @param panel
	 */
	private FigRectangle getPropntRect(DrawPanel panel) {
		// When 通信状态 drawing is on, the protection top goes 10 below the 通信状态 bottom. getTXZTRect
		// runs again and can move the 通信状态 and 压板 borders as well.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null && o.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle) fig;
				}
			}
		}
		if(propntBorderFig!=null&&txztBorderFig!=null&&IntervalConfig.isDrawTXZT&&getTXZTRect(panel)!=null){
			propntBorderFig.setLeftTopY(getTXZTRect(panel).getRightLowY()+10);
			propntBorderFig.adjust();
		}
		return propntBorderFig;
	}
	/**
	 * 获取保护边界（QH 地区，放在量测边界下方）
	 * 
	 * @param panel
	 */
	private FigRectangle getPropntRectQH(DrawPanel panel) {
		// QH layout: the protection top goes 10 below the measurement border's bottom, which
		// drawEquipQH has already stretched to fit its rows; getEquipRect rescans the panel to
		// find that border.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null) {
				Object o = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (o != null && o.toString().equals("保护边界")) {
					propntBorderFig = (FigRectangle) fig;
				}
			}
		}
		if(propntBorderFig!=null&&equipBorderFig!=null&&getEquipRect(panel)!=null){
			propntBorderFig.setLeftTopY(getEquipRect(panel).getRightLowY()+10);
			propntBorderFig.adjust();
		}
		return propntBorderFig;
	}
	
}
