/*
 * Builds a dialog panel that shows one row for the shared-signal record named by `id`, lets the
 * user tick it, and then creates or rewrites an interval drawing file for it. `initData` lists the
 * existing interval picture names, and the lazily built table model checks the derived file name
 * against that list to mark rows that cannot be processed in the current mode. On confirm, a
 * worker thread opens either the template or the existing picture in the shared off-screen frame
 * `SyriLia.newBaseFrame`. It then draws the title and the strap, communication-status,
 * remote/local and protection sections into template border rectangles, and saves the file. The
 * `get*Rect` helpers find those borders by their relation attribute and store them in fields that
 * later steps read, so they must run in the order confirm calls them.
 */
package syrilia.tools.autogeninterval;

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
import javax.swing.SwingConstants;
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
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 车站间隔图自动生成界面
 */

public class Public_AutoGenInterval extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel =null;
	private BaseFrame baseFrame =null ;           //站场图对象，用于动态连接。
	private Vector allPictrue = new Vector();   //已有间隔图文件名列表
	private String currentEqui = null;      //车站名称
	/**
	 * Mode constants: create mode opens the shared template, and edit mode opens the picture named
	 * in the row; the mode also flips the meaning of the row's sign.
	 */
	private static int CREATE_MODE = 1;//建立模式
	private static int EDIT_MODE = 2;//编辑模式
	private int mode;
	//压板图形对象Rectangle
	private FigRectangle ybBorderFig = null;
	//通信状态图形对象Rectangle
	private FigRectangle txztBorderFig = null;
	//远方就地图形对象Rectangle
	private FigRectangle yfjdBorderFig = null;
	//保护边界
	private FigRectangle propntBorderFig = null;
	//特殊边界
	private FigRectangle specialBorderFig = null;
	/**
	 * Shared by every instance; `getStNameHashtable` checks it for null before it reads the
	 * substation table.
	 */
	private static Hashtable stNameHashtable = null;
	private String id;
	/**
	 * Counts ticked rows handled by the worker thread; `confirmActionProformed` reads its parity
	 * after it schedules the worker.
	 */
	int selectedCount=0;
	/**
	 * `initData` must run before `initUI`, because `initUI` builds the table model, which compares
	 * names against `allPictrue`.
	 */
	public Public_AutoGenInterval(BaseFrame baseFrame,String id, int mode) {
		super();
		this.baseFrame = baseFrame;
		this.id = id;
		this.mode = mode;
		initData();
		initUI();
	}
	/**
	 * If any listed service failure occurs, the trace is printed and `allPictrue` keeps its empty
	 * Vector, so every derived name counts as absent.
	 */
	private void initData() {
		try {
			//获取本地区下的所有间隔图
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/"+SystemConfig.getLocalRegion()+"/display/interval", false);
		} catch (DataFaultException e1) {
			e1.printStackTrace();
		} catch (ServiceConnectionException e1) {
			e1.printStackTrace();
		} catch (LocatorException e1) {
			e1.printStackTrace();
		} catch (ProxyFaultException e1) {
			e1.printStackTrace();
		}
	}
	private void initUI() {
		// Uses absolute layout: the scroll pane's bounds of 4,47 and 700x410 fit inside the
		// 707x459 panel.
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
	 * Called only from `getIntervalScrollPane` after `intervalScrollPane` is assigned, which is
	 * why the renderers below can read its background. Columns 0 (the TableBean) and 4 (the sign)
	 * are squeezed to zero width, but the renderers, the editability check and confirm still read
	 * them.
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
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
			IntervalCellRender r = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer rb = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(rb);
			// Columns 2 to 4 share one text renderer, and column 0 keeps the default.
			for(int i=2;i<intervalTable.getColumnCount();i++){
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(r);
			}
		}
		return intervalTable;
	}
	/**
	 * A row is added only when both the code and the description query return non-empty text;
	 * otherwise the model has zero rows and confirm does nothing but close and report.
	 */
	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			Vector data = new Vector();
			String code = SQLAction_jk.queryCodeByKeyValue(id+"");
			String descr = SQLAction_jk.queryDescrByKeyValue(id+"");
			if(!code.equals("") && !descr.equals("")){
				String sign = "0";
				Vector rowData = new Vector();//代表某一行
				String pictureName = "";
				// Derives the file name by removing every '/' and then only the first '.', e.g.
				// "ab/c.d.e" becomes "abc.d.e" and then "abcd.e". A non-empty region then adds
				// "region." in front, and the interval picture type is appended.
				String newCode = code.replaceAll("/","");
				int index = newCode.indexOf('.');
				if(index!=-1){
					newCode = newCode.substring(0,index)+newCode.substring(index+1);
				}
				pictureName = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".")+newCode+ FileType.INTERVAL_PIC_TYPE.toString()   ;
				// Sign "1" means the row is blocked: in create mode the file already exists, and
				// in edit mode it is missing. Sign "0" rows stay editable and can be selected with
				// select-all.
				if(mode == CREATE_MODE){
					if(allPictrue.contains(pictureName)){
						sign = "1";
					}else{
						sign = "0";
					}
				}else if(mode == EDIT_MODE){
					if(!allPictrue.contains(pictureName)){
						sign = "1";
					}else{
						sign = "0";
					}
				}

				// Row layout: 0 holds the TableBean, 1 the checkbox Boolean, 2 the description, 3
				// the picture file name and 4 the sign.
				TableBean bean = new TableBean();
				bean.key = id;
				bean.picture = pictureName;
				bean.sign = sign;
				rowData.add(bean);
				rowData.add(new Boolean(false)); //是否选中
				rowData.add(descr);
				rowData.add(pictureName);
				rowData.add(sign);
				data.add(rowData);
			}
			Vector fields = new Vector();
			fields.add(" ");
			fields.add(" ");
			fields.add("公用信号描述");
			fields.add("间隔图名称");
			fields.add("标注");
			
			// The custom model makes column 1 report Boolean, so JTable gives it a checkbox
			// editor, and it ties editability to the sign.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data,fields);
		}
		return intervalTableModel;
	}
	public String getTitle() {
		if(mode == EDIT_MODE)
			return "修改间隔图";
		else
			return "自动生成间隔图";
	}
	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}
	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	public String getHelpButtonText() {
		return "全选";
	}
	/**
	 * Runs after the superclass confirm handling and does the drawing on a separate thread that is
	 * itself started through `invokeLater`. This matters because `openIntervalTemplet` uses
	 * `invokeAndWait`, which cannot be called on the event dispatch thread.
	 */
	public void confirmActionProformed(ActionEvent event) {
		super.confirmActionProformed(event);
		currentEqui = null;
		Thread t = new Thread(new Runnable(){
		private int k;
		public void run(){
			// The flag stays true while every selected row is drawn and saved, and it is reset
			// after the loop.
			TopologyMethod.sampleSave = true;
			FileInfo info = new FileInfo(AutoGenIntervalDefines_jk.getPublicIntervalTempletPath());
			for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
				try {
					// Each row has its own catch at the end of the loop body, so a failure on one
					// row does not stop the rest.
					TableBean bean = (TableBean) intervalTableModel.getValueAt(i, 0);
					if ((Boolean) intervalTableModel.getValueAt(i, 1)) {
						selectedCount++;
						if (mode == CREATE_MODE) {
							// Create mode reopens the same template FileInfo for each row, while
							// edit mode opens the file named in column 3.
							openIntervalTemplet(info);
						} else {
							String pic = intervalTableModel.getValueAt(i, 3)
									.toString();
							openIntervalTemplet(new FileInfo(pic));

						}
						String title = (String) intervalTableModel.getValueAt(
								i, 2);

						DrawPanel drawPanel = SyriLia.newBaseFrame
								.getDrawPanel();

						// Only new drawings get this figure, built from the calling frame's
						// picture name and the text "返回主站". In edit mode `delefig` instead keeps
						// figures that already carry that legend attribute.
						if (mode == CREATE_MODE) {
							IntervalConfig.createFigPoke(drawPanel,
									baseFrame.getPictureName(), "返回主站");
						}

						// `delefig` clears earlier generated content but keeps the template
						// borders at reset positions, so the sections below are redrawn from a
						// known layout.
						if (mode == EDIT_MODE) {
							delefig();
						}
						try {
							drawTitle(drawPanel, title);
						} catch (Exception e) {
							e.printStackTrace();
						}

						
					
						// This section appears only in the FJ region with TSYB enabled.
						// `getTSYBRect` also stores `specialBorderFig`, which `getYBRect` uses
						// next to push the strap border down.
						if ("FJ".equals(SystemConfig.getLocalRegion())
								&& AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
							try {
								FigRectangle f = getTSYBRect(drawPanel);
								if (f != null) {
									IntervalConfig.drawTSYB(f, drawPanel, bean.key + "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// 压板图
						try {
							IntervalConfig.drawYB(getYBRect(drawPanel),
									drawPanel, bean.key);
						} catch (Exception e) {
							e.printStackTrace();
						}
						//通讯状态
						try {
							// `getTXZTRect` may call `getYBRect` again, so the strap border's
							// bottom edge must already reflect the strap drawing above.
							IntervalConfig.drawTXZT(getTXZTRect(drawPanel),
									drawPanel, bean.key);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 远方就地图形
						try {
							IntervalConfig.drawYFJD(getYFJDRect(drawPanel),
									drawPanel, bean.key);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Both boxes of a row get the same bottom: the shorter one is stretched to
						// the lower bottom, e.g. comm bottom 200 and strap bottom 260 set the comm
						// bottom to 260. This reads the border fields stored by the `get*Rect`
						// calls above.
						if ("FJ".equals(SystemConfig.getLocalRegion())) {
							//动态改变间隔图中图形大小
							if (txztBorderFig.getRightLowY() < ybBorderFig
									.getRightLowY()) {
								txztBorderFig.setRightLowY(ybBorderFig
										.getRightLowY());
								txztBorderFig.adjust();
							} else {
								ybBorderFig.setRightLowY(txztBorderFig
										.getRightLowY());
								ybBorderFig.adjust();
							}
						}else if( IntervalConfig.isDrawTXZT && IntervalConfig.isDrawYFJD){
							if (txztBorderFig.getRightLowY() < yfjdBorderFig
									.getRightLowY()) {
								txztBorderFig.setRightLowY(yfjdBorderFig
										.getRightLowY());
								txztBorderFig.adjust();
							} else {
								yfjdBorderFig.setRightLowY(txztBorderFig
										.getRightLowY());
								yfjdBorderFig.adjust();
							}
						}
						// 保护连接片
						try {
							// Drawn last because `getPropntRect` places its top 10 below the
							// remote/local box, or below the comm box in FJ, and those bottoms are
							// final only now.
							IntervalConfig.drawPropnt(getPropntRect(drawPanel),
									drawPanel, bean.key, 2);

						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Panel height is at least 945, otherwise the protection bottom plus 10: a
						// bottom of 900 gives 945, and a bottom of 1000 gives 1010.
						if(propntBorderFig.getRightLowY()+ 10f < 945 ){
							drawPanel.getFileProperty().setDrawPanelHeight(945);
						}else{
							drawPanel.getFileProperty().setDrawPanelHeight(propntBorderFig.getRightLowY()+ 10f);
						}
						// Copies the stored width and height into the Swing preferred size so the
						// saved panel matches the file property.
						drawPanel.setPreferredSize(new Dimension((int)drawPanel.getFileProperty().getDrawPanelWidth(),(int)drawPanel.getFileProperty().getDrawPanelHeight()));
						try {
							// Both modes save to the column 3 name, so in create mode the template
							// content is written under the new picture name.
							String picturename1 = intervalTableModel.getValueAt(i, 3).toString();
							FileInfo fileInfo = new FileInfo(picturename1);
							//保存文件
							boolean b = SaveOpenMethod.save(drawPanel, fileInfo,
									InetAddress.getLocalHost().getHostName());
							System.out.println("保存文件返回结果 ：" + b+fileInfo.getFileName());
						} catch (UnknownHostException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Closes and disposes the shared frame on the event thread and clears it, so the next
			// run's `openIntervalTemplet` builds a fresh frame.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// 关闭
					if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
						SyriLia.newBaseFrame.closeCurrentPicture();
						SyriLia.numberWindows--;
						SyriLia.baseFrameVector
								.remove(SyriLia.newBaseFrame);
						SyriLia.newBaseFrame.dispose();
						SyriLia.newBaseFrame = null;
					}

				}
			});
			// Runs on the worker thread right after the close is queued. The message is queued
			// after the close, so it appears after the frame is gone.
			TopologyMethod.sampleSave = false;
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
				}
			});
		}});
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				t.start();
			}
		});
		// The worker has only been queued at this point, so the parity is read from whatever count
		// it has reached.
		if(selectedCount %2 == 0){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
	//绘制标题
	public static void drawTitle(DrawPanel drawPanel, String title) {
		// Centres the title horizontally: x = (panel width − text width) / 2, e.g. a width of 1200
		// and text of 300 give 450. The y value comes straight from the configuration.
		Font font = new Font(AutoGenIntervalDefines_jk.getTitleFontName(),
				(AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD
						: Font.PLAIN), AutoGenIntervalDefines_jk
						.getTitleFontSize());
		FontMetrics fm = drawPanel.getFontMetrics(font);

		int size = fm.stringWidth(title);
		// 标题居中
		float x = (float) ((drawPanel.getFileProperty().getDrawPanelWidth() - size) / 2.0);
		float y = AutoGenIntervalDefines_jk.getTitleY();
		PicRobotMethod.create_Textbox(drawPanel, x, y, title,
				AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),
				AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor());

	}
	
	/**
	 * Keeps only the template borders and the legend figures tagged "光敏点" or "返回主站", and flags
	 * every other figure deleted. The strap and comm borders are reset to y 96..140, remote/local
	 * bottom to 260 and special bottom to 140, and the protection border is kept unchanged.
	 */
	private void delefig(){
		ArrayList childs = SyriLia.newBaseFrame.getDrawPanel()
		.getManager().getAllFigs();
		ArrayList retainFigs = new ArrayList();
		ArrayList removeFigs = new ArrayList();
		for (int i = 0; i < childs.size(); i++) {
			Fig f = (Fig) childs.get(i);
			if (f.getFigsRelationship() != null) {
				//保留模板边界图形并复位其位置
				Object val = f.getFigsRelationship()
				.getRelationHash().get("间隔图模板属性");
				if (val != null && val.toString().equals("压板边界")) {
					FigRectangle frt = (FigRectangle) f;
					frt.setLeftTopY(96);
					frt.setRightLowY(140);
					frt.adjust();
					retainFigs.add(f);
				}else if (val != null && val.toString().equals("通信状态")) {
					FigRectangle frt = (FigRectangle) f;
					frt.setLeftTopY(96);
					frt.setRightLowY(140);
					frt.adjust();
					retainFigs.add(f);
				}else if (val != null && val.toString().equals("远方就地")) {
					FigRectangle frt = (FigRectangle) f;
					frt.setRightLowY(260);
					frt.adjust();
					retainFigs.add(f);
				}else if (val != null && val.toString().equals("保护边界")) {
					retainFigs.add(f);
				}else if (val != null && val.toString().equals("特殊边界")) {
					FigRectangle frt = (FigRectangle) f;
					frt.setRightLowY(140);
					frt.adjust();
					retainFigs.add(f);
				}
				//保留光敏点及返回主站
				Object val1 = f.getFigsRelationship()
				.getRelationHash().get("图例属性");
				if (val1 != null && (val1.toString().equals("光敏点")|| val1.toString().equals("返回主站"))) {
					retainFigs.add(f);
				}
			}
		}
		// A figure listed twice in `retainFigs` still counts once, because only `contains` is
		// tested here.
		for (int i = 0; i < childs.size(); i++) {
			Fig f = (Fig) childs.get(i);
			if (!retainFigs.contains(f)) {
				removeFigs.add(f);
			}
		}
		// Deletion only sets flags, so the manager is redrawn and the panel repainted to reflect
		// them.
		processDeleteKeyPressed(removeFigs);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(removeFigs.size());
	}
	
	/**
	 * Expands each FigBay into its member figures plus itself, then marks each figure non-existent
	 * and notifies its informer with "exist". Connectors and connect points use the open-time flag
	 * setter instead. When the current mode is GroupSelectMode, every figure in its history grid
	 * is also flagged, once per figure processed.
	 */
	protected void processDeleteKeyPressed(ArrayList selectedFigs) {
		//需要删除图元
		ArrayList allFigs = new ArrayList();
		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig fig = (Fig) selectedFigs.get(i);
			if (fig instanceof FigBay) {
				/** 如果有整间隔则把整间隔内图元加入 */
				allFigs.addAll(((FigBay) fig).getBayFigs());
			}
			allFigs.add(fig);
		}
		// Rebinding the parameter leaves the caller's list untouched; only the expanded local list
		// is walked and then cleared.
		selectedFigs = allFigs;
		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig fig = (Fig) selectedFigs.get(i);
			Fig historyFig = null;
			Mode mode = SyriLia.newBaseFrame.getDrawPanel()
					.getManager().getModeManager().getCurrentMode();
			if (mode instanceof GroupSelectMode) {
				HisDBLink hislink = ((GroupSelectMode) mode).getHisDBLink();
				for (int idx = 0; idx < hislink.getRow(); idx++) {
					for (int jdx = 0; jdx < hislink.getCol(); jdx++) {
						historyFig = (Fig) hislink.getFig(idx, jdx);
						if(historyFig == null )continue;
						historyFig.setExistFlag(false);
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

			Observable obsr = fig.getInformer();
			if (obsr != null) {
				obsr.notifyObservers("exist");
			}
		}
		allFigs.clear();
	}
	/**
	 * Reads the "vlcolor" value derived from the key and uses the parsed integer as an RGB value.
	 * A null result or a read failure leaves k at 0, which gives black.
	 */
	private Color switchColor(String keycode) {
		String dataSource = "local,realtime,scada,null";
		Color c;
		int k = 0;
		KeyID vlid = new KeyID(keycode).deriveID("vlcolor");

		try {
			DataUnit result = DataClient.RTDBRead(dataSource, vlid);
			if (result != null) {
				k = Integer.parseInt(result.toString());
			}
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		c = new Color(k);
		return c;
	}
	//打开已有的间隔图模板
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
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screenDimension = StartApplication.getCurrentScreenSize();
			Dimension selfDimension = SyriLia.newBaseFrame.getSize();
			// Clamps the frame size to the screen so the centring offsets never go negative.
			if (selfDimension.height > screenDimension.height) {
				selfDimension.height = screenDimension.height;
			}
			if (selfDimension.width > screenDimension.width) {
				selfDimension.width = screenDimension.width;
			}
			SyriLia.newBaseFrame.setLocation(
					(screenDimension.width - selfDimension.width) / 2,
					(screenDimension.height - selfDimension.height) / 2);
			
			// 移到屏幕外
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
		// Closes any picture still open so that `openPerform` loads the requested file into a free
		// panel.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			// --当前已经打开其他图形，关闭当前图形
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
					SyriLia.newBaseFrame.openPerform(
							fileInfo,
							fileInfo.getSubSetName(),
							SyriLia.newBaseFrame
									.getGraphicsConfiguration(),
							"dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	
	public void cancelActionProformed(ActionEvent event) {
		super.cancelActionProformed(event);
	}
	/**
	 * Select-all ticks only rows whose hidden sign is "0", so blocked rows stay unticked.
	 */
	public void helpActionProformed(ActionEvent event) {
		for(int i=0;i<getIntervalTableModel().getRowCount();i++){
			if(getIntervalTableModel().getValueAt(i,4).toString().equals("0"))
				getIntervalTableModel().setValueAt(new Boolean(true),i,1);
		}
		getIntervalTable().repaint();
	}
	/**
	 * Linear search of the layer manager's figures by id; it returns the first match, or null if
	 * none matches.
	 */
	private Fig getRealFig(long id) {
		Fig realFig = null;
		ArrayList figs = baseFrame.getDrawPanel().getManager().getLayManager()
				.getAllFigs(false);
		for (int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			if (f.getId() == id) {
				realFig = f;
				break;
			}
		}
		return realFig;
	}
	/**
	 * Falls back to the id as text. If the figure has a DB linkage, it builds the key from the
	 * first record linkage's table and record IDs and the first field linkage's field ID.
	 */
	public String getKeyValue(long id) {
		String keyvalue = null;
		keyvalue = id + "";
		DBlinkage linkage = baseFrame.getDrawPanel().getManager()
				.getLayManager().getDBLinkage(id);
		if (linkage != null) {
			Vector recordlinkages = linkage.getDBRecordlinkageList();
			if (recordlinkages.size() > 0) {
				DBRecordlinkage recordlinkage = (DBRecordlinkage) recordlinkages
						.get(0);
				Iterator iter = recordlinkage.getDbFieldLinkage().iterator();
				if (iter.hasNext()) {
					DBfieldlinkage fieldlinkage = (DBfieldlinkage) iter.next();
					KeyID kid = new KeyID(recordlinkage.getTableID(),
							fieldlinkage.getFieldID(), recordlinkage
									.getRecordID());
					keyvalue = kid.getKeyID();
				}
			}
		}
		return keyvalue;

	}
	/**
	 * Reads the id, name and code fields of the substation table only while the static field is
	 * null; a read failure is printed, and the field is returned as it stands.
	 */
	private static Hashtable getStNameHashtable(){
		if(stNameHashtable == null){
			String dataSource = "local,realtime,scada,null";
			Vector stFields = new Vector();
			stFields.add("id");
			stFields.add("name");
			stFields.add("code");
			Object stObject = null;
			try {
				stObject = DataClient.RTDBRead(dataSource, "substation", stFields);
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
			}
		}
		return stNameHashtable;
	}
	/**
	 * Scans every figure without breaking, so the last match for "压板边界" is stored. The field keeps
	 * its earlier value if nothing matches. In FJ with TSYB, the top is moved to 10 below the
	 * special border's bottom.
	 */
	private FigRectangle getYBRect(DrawPanel drawPanel){
		ArrayList childs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<childs.size();i++){
			Fig f = (Fig)childs.get(i);
			if(f.getFigsRelationship()!=null){
				Object val =f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(val!=null && val.toString().equals("压板边界")){
					ybBorderFig = (FigRectangle)f;
				}
			}
		}
		if ("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
			FigRectangle f = getTSYBRect(drawPanel);
			if (f != null) {
				ybBorderFig.setLeftTopY(f.getRightLowY() + 10f);
				ybBorderFig.adjust();
			}
		}
		return ybBorderFig;
	}
	/**
	 * Last figure tagged "特殊边界" wins; the field keeps its earlier value when none is found.
	 */
	private FigRectangle getTSYBRect(DrawPanel drawPanel){
		ArrayList childs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<childs.size();i++){
			Fig f = (Fig)childs.get(i);
			if(f.getFigsRelationship()!=null){
				Object val =f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(val!=null && val.toString().equals("特殊边界")){
					specialBorderFig = (FigRectangle)f;
				}
			}
		}
		return specialBorderFig;
	}
	/**
	 * Outside FJ, when strap drawing is on and a strap border is known, the comm box top is moved
	 * to 10 below the strap bottom, e.g. a bottom of 140 gives a top of 150.
	 */
	private FigRectangle getTXZTRect(DrawPanel drawPanel){
		ArrayList childs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<childs.size();i++){
			Fig f = (Fig)childs.get(i);
			if(f.getFigsRelationship()!=null){
				Object val =f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(val!=null && val.toString().equals("通信状态")){
					txztBorderFig = (FigRectangle)f;
				}
			}
		}
		if (!"FJ".equals(SystemConfig.getLocalRegion())) {
			if (txztBorderFig != null) {
				if ("FJ".equals(SystemConfig.getLocalRegion())
						&& AutoGenIntervalDefines_jk.getIsDrawTSYB()) {
					FigRectangle f = getTSYBRect(drawPanel);
					if (f != null) {
						txztBorderFig.setLeftTopY(f.getRightLowY() + 10f);
						txztBorderFig.adjust();
					}
				}
				if (ybBorderFig != null&&IntervalConfig.isDrawYB) {
					txztBorderFig.setLeftTopY(getYBRect(drawPanel)
							.getRightLowY() + 10f);
					txztBorderFig.adjust();
				}
			}
		}
		return txztBorderFig;
	}
	
	private FigRectangle getYFJDRect(DrawPanel drawPanel){
		ArrayList childs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<childs.size();i++){
			Fig f = (Fig)childs.get(i);
			if(f.getFigsRelationship()!=null){
				Object val =f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(val!=null && val.toString().equals("远方就地")){
					yfjdBorderFig = (FigRectangle)f;
				}
			}
		}
		return yfjdBorderFig;
	}
	/**
	 * When remote/local drawing is on, the protection top goes 10 below the remote/local bottom.
	 * In FJ with comm drawing on, a second placement 10 below the comm bottom overrides it.
	 */
	private FigRectangle getPropntRect(DrawPanel drawPanel){
		ArrayList childs = drawPanel.getManager().getAllFigs();
		for(int i=0;i<childs.size();i++){
			Fig f = (Fig)childs.get(i);
			if(f.getFigsRelationship()!=null){
				Object val =f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
				if(val!=null && val.toString().equals("保护边界")){
					propntBorderFig = (FigRectangle)f;
				}
			}
		}
		if (propntBorderFig != null&&IntervalConfig.isDrawYFJD) {
			propntBorderFig.setLeftTopY(getYFJDRect(drawPanel).getRightLowY() + 10f);
			propntBorderFig.adjust();
		}
		if ("FJ".equals(SystemConfig.getLocalRegion())) {
			if (propntBorderFig != null&&IntervalConfig.isDrawTXZT) {
				propntBorderFig.setLeftTopY(getTXZTRect(drawPanel)
						.getRightLowY() + 10f);
				propntBorderFig.adjust();
			}
		}
				
		return propntBorderFig;
	}

	/**
	 * The dialog is modal, so `setVisible` blocks until it closes. The help button serves as
	 * select-all, and apply is hidden.
	 */
	public static void showCreateDialog(BaseFrame baseFrame,String baseId) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		Public_AutoGenInterval constraintDialogPanel = new Public_AutoGenInterval(baseFrame,baseId,
				CREATE_MODE);
		dialog.addUIPlainDialogContent(constraintDialogPanel);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	public static void showEditDialog(BaseFrame baseFrame,String baseId) {
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		Public_AutoGenInterval constraintDialogPanel = new Public_AutoGenInterval(baseFrame,baseId,
				EDIT_MODE);
		dialog.addUIPlainDialogContent(constraintDialogPanel);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}
	
	/**
	 * Checkbox renderer for column 1. It paints sign "1" rows light blue with black text, and
	 * otherwise uses the table's colours.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
        
        Color bColor;

		public BooleanRenderer(Color bColor) {
			super();
			this.bColor = bColor;
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		    String k = table.getValueAt(row,4).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if(k.equals("1")){
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			this.setSelected((value!=null && ((Boolean)value).booleanValue()));
			return this;
		}
	}
	/**
	 * Table model whose column classes and editability come from row values.
	 */
	class IntervalTableModel extends DefaultTableModel{
		public IntervalTableModel() {
			super();
		}
		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames); 
		}
		/**
		 * Takes the class from row 0's value, so column 1 reports Boolean and gets a checkbox.
		 */
		public Class getColumnClass(int c) { 
		    return getValueAt(0, c).getClass(); 
		}
		/**
		 * Only columns 0 and 1 can be edited, and only on sign "0" rows; column 0 has zero width,
		 * so in practice only the checkbox is editable.
		 */
		public boolean isCellEditable(int row, int col) {
			String s = (String)getValueAt(row, 4);
			boolean sign;
			if(s.equals("1")){
				sign = false;
			}else{
				sign = true;
			}
			
			if(col == 2||col == 3||col == 4)
				sign = false;
			return sign;
		}
	}
	
	/**
	 * Text renderer that restores the table colours for columns other than 0 and then paints sign
	 * "1" rows light blue with black text.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
        
        Color bColor;

		public IntervalCellRender(Color bColor) {
			super();
			this.bColor = bColor;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component cell = super.getTableCellRendererComponent(table, value,isSelected, hasFocus, row, column);
		    String k = table.getValueAt(row,4).toString();
		    if(column!=0){
		    	super.setBackground(table.getBackground());
		    	super.setForeground(table.getForeground());
		    }
			if(k.equals("1")){
				super.setBackground(new Color(186,201,235));
				super.setForeground(Color.BLACK);
			}
			return cell;
		}
	}
	/**
	 * Holds a row's key, picture name and sign in hidden column 0; confirm reads only the key.
	 */
	class TableBean{
		String key;
		String picture;
		String sign;
		boolean selected= false;
		public TableBean(){
			super();
		}
	}
	
}
