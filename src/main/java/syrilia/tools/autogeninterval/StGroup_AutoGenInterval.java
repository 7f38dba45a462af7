/*
 * Shows a table of substations read from the real-time database, each row with a checkbox, and on
 * confirm builds one picture per checked station and saves it. The table model and its two
 * renderers share a hidden marker column: rows marked "1" are highlighted, cannot be ticked and
 * are skipped by select-all. On confirm, a worker thread runs this sequence for each checked row:
 * reopen the template in a shared hidden frame, draw a centred title (which sets the title field),
 * group the station's bays by voltage level, lay each group out as an icon-and-label grid, then
 * save. After all rows the shared frame is closed on the event thread. The mode passed to the
 * constructor decides which rows get the marker and which dialog title is shown.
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
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FileInfo;

import support.DataClient;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;
import uiframework.uiPopupMenu.device.IconTypeParser;

public class StGroup_AutoGenInterval extends UIPlainDialogPanel {

	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;

	private DefaultTableModel intervalTableModel = null;

	private BaseFrame baseFrame = null;

	/**
	 * Names of the files listed under the interval display directory; initData fills it, and it
	 * stays an empty vector if the listing throws.
	 */
	private Vector allPictrue = new Vector();

	// 选中的备用间隔单元的开关间隔
	private String currentEqui = null;

	/**
	 * Values for mode; showCreateDialog and showEditDialog pass one of them to the constructor.
	 */
	private static int CREATE_MODE = 1;

	private static int EDIT_MODE = 2;

	// 自动生成光字一览 或者是 修改备用间隔
	private int mode;
    
	/**
	 * Set by drawTitle and read by the confirm worker to place the first voltage-level group; it
	 * keeps the previous station's textbox until drawTitle replaces it.
	 */
	private FigTextbox title = null;

	// 构造函数
	public StGroup_AutoGenInterval(BaseFrame baseFrame, int mode) {
		this.baseFrame = baseFrame;
		this.mode = mode;
		// initData must run first because getIntervalTableModel, reached through initUI, checks
		// allPictrue to set each row's marker.
		initData();
		initUI();
	}

	private void initData() {
		try {
			// Lists file names under the local domain's interval directory; the last argument is
			// passed as false.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
					"data/graph/display/interval", false);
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
		// Absolute layout: the scroll pane's fixed bounds fit inside this 707 by 459 panel.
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
		// Built once; getIntervalTable is called only after intervalScrollPane is assigned,
		// because the renderers read its background.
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

	// 特别考虑到修改和新建的情况
	/**
	 * This method initializes intervalTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getIntervalTable() {
		// Column layout: 0 station code, 1 checkbox, 2 station id, 3 station name, 4 picture name,
		// 5 marker. Columns 0, 2 and 5 are hidden by forcing their widths to zero, so they still
		// hold data.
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
			// 隐藏的isEdit列，用于编辑用
			intervalTable.getColumnModel().getColumn(5).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(5).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(5).setPreferredWidth(0);
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);
			IntervalCellRender intervalRender = new IntervalCellRender(
					intervalScrollPane.getBackground());
			BooleanRenderer booleanRenderer = new BooleanRenderer(
					intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(booleanRenderer);
			// Starts at column 2, so the hidden id and marker columns get the same renderer as the
			// visible text columns.
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(intervalRender);
			}
		}
		return intervalTable;
	}

	private DefaultTableModel getIntervalTableModel() {
		if (intervalTableModel == null) {
			// Each row read from the substation table has the fields id, name and code, in that
			// order, which is why index 2 feeds the code-based columns.
			Vector all = new Vector();
			String source = "local,realtime,scada,null";

			Vector stationList = new Vector();
			stationList.add("id");
			stationList.add("name");
			stationList.add("code");
			Vector tmp = null;
			try {
				tmp = DataClient.RTDBRead(source, "substation", stationList);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}

			// Marker rule: in create mode a row gets "1" when its picture already exists; in edit
			// mode it gets "1" when the picture does not exist. For example, code ABC gives
			// picName ABC_gzyl followed by the interval picture type string; in create mode, if
			// allPictrue already contains that name, the row is locked.
			for (int i = 0; i < tmp.size(); i++) {
				String isEdit = "0";
				String picName = ((Vector) tmp.get(i)).get(2).toString() + "_gzyl" + FileType.INTERVAL_PIC_TYPE.toString();
				if(mode == CREATE_MODE){
					if(allPictrue.contains(picName)){
						isEdit = "1";
					}
				}else if(mode == EDIT_MODE) {
					if(!allPictrue.contains(picName)){
						isEdit = "1";
					}else{
						isEdit = "0";
					}
				}
				
				Vector head = new Vector();
				head.add(((Vector) tmp.get(i)).get(2).toString());
				head.add(new Boolean(false));
				head.add(((Vector) tmp.get(i)).get(0).toString());
				head.add(((Vector) tmp.get(i)).get(1).toString());
				head.add(picName);
				head.add(isEdit);
				all.add(head);
			}
			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("厂站ID");
			columnNames.add("厂站描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");
			// The custom model supplies the column classes and editability that make column 1 a
			// checkbox only on unlocked rows.
			intervalTableModel = new IntervalTableModel();

			intervalTableModel.setDataVector(all, columnNames);
		}
		return intervalTableModel;
	}

	public String getTitle() {
		if(mode == EDIT_MODE){
			return "修改间隔图";
		}else{
			return "自动生成光字一览画面";
		}
	}

	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站光字一览画面";
	}

	public String getTitlePanelContent() {
		return "请在需生成的光子一览画面上打勾";
	}

	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * Runs the superclass handling first and clears currentEqui, then does all generation on a new
	 * thread under a progress dialog. This thread is also what lets openIntervalTemplet block on
	 * invokeAndWait.
	 */
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		currentEqui = null;
		// 生成光字一览的操作
		UIProgressDialog.executeForeground(new Thread(new Runnable() {
			
			public void run() {
				// Held true for the whole batch and set back to false after the loop; per-row
				// exceptions are caught inside the loop, so one failing station does not stop the
				// rest.
				TopologyMethod.sampleSave = true;
				FileInfo templetFi = new FileInfo(
						AutoGenIntervalDefines_jk.getGZYLTempletPath());
			 
				for (int m = 0; m < intervalTableModel.getRowCount(); m++) {

					try {
						// Columns read by index: 1 checkbox, 3 name, 2 station id used as the
						// database key, 4 target file name.
						boolean isSelect = ((Boolean) intervalTableModel
								.getValueAt(m, 1)).booleanValue();

						String stationName = ((String) intervalTableModel
								.getValueAt(m, 3)).toString();

						String stationId = ((String) intervalTableModel
								.getValueAt(m, 2)).toString();

						String picName = ((String) intervalTableModel
								.getValueAt(m, 4)).toString();

						if (isSelect) {


			// Reopening the template for every selected station gives each picture a fresh canvas
			// in the shared frame.
			openIntervalTemplet(templetFi);
			DrawPanel cuDrawPanel = SyriLia.newBaseFrame
					.getDrawPanel();
			try {
				// drawTitle assigns title; if it throws here, title still refers to the previous
				// station's textbox, or is null on the first station.
				drawTitle(cuDrawPanel, stationName);
			} catch (Exception exe) {
				exe.printStackTrace();
			}

			// 读取所有的电压等级
			String source = "local,realtime,scada,null";

			Vector vlidList = null;

			// Reads the id and name of voltage levels whose st_id equals this station's id.
			Vector predict = new Vector();
			predict.add("st_id");
			Vector keys = new Vector();
			keys.add(stationId);

			Vector voltList = new Vector();
			voltList.add("id");
			voltList.add("name");

			try {
				vlidList = DataClient.RTDBRead(source, "voltagelevel",
						voltList, predict, keys);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			// Reorders the levels so the groups are drawn in soft's fixed priority order.
			vlidList = soft(vlidList);


			Vector cuBayList = new Vector();

			// Builds one entry per voltage level: [level name, rows of bay id and name whose vl_id
			// is that level's id].
			for (int j = 0; j < vlidList.size(); j++) {
				Vector cuBay = new Vector();

				Vector cuPredict = new Vector();
				cuPredict.add("vl_id");
				Vector cuKeys = new Vector();
				cuKeys.add(((Vector) vlidList.get(j)).get(0).toString());
				Vector cuVoltlist = new Vector();
				cuVoltlist.add("id");
				cuVoltlist.add("name");
				Vector cuTmp = null;
				try {
					cuTmp = DataClient.RTDBRead(source, "bay",
							cuVoltlist, cuPredict, cuKeys);
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}  
				cuBay.add(((Vector) vlidList.get(j)).get(1).toString());
				cuBay.add(cuTmp);
			
				cuBayList.add(cuBay);

			}

			// 首先创建间隔题目
			if (title == null) {
				System.out.println("标题为空！");

			} else {
				System.out.println("baygroups=======" + cuBayList);
				Vector All = new Vector();

				Vector bayname500 = change("测试韩屯500kv", 1);
				Vector bayname330 = change("测试韩屯330kv", 2);
				Vector bayname220 = change("测试韩屯220kv", 3);
				Vector bayname66 = change("测试韩屯66kv", 4);
				Vector bayname公用信号 = change("测试韩屯公用信号", 5);
	
				All.add(bayname500);
				All.add(bayname330);
				All.add(bayname220);
				All.add(bayname66);
				All.add(bayname公用信号);

				// The first group header sits 20 units below the title's lower edge.
				float cuY = title.getRightLowY() + 20;

				for (int k = 0; k < cuBayList.size(); k++) {
					Vector cuTmp = (Vector) cuBayList.get(k);

					// Levels with no bays get no header and no rectangle, so cuY does not advance
					// for them.
					if (((Vector) cuTmp.get(1)).size() != 0) {
						FigTextbox cu_created_textbox = PicRobotMethod
								.create_Textbox(cuDrawPanel,
										20, cuY + 5, cuTmp
												.get(0)
												.toString(),
										AutoGenIntervalDefines_jk
												.getTitleFontName(),
										AutoGenIntervalDefines_jk
												.getTitleFontSize(),
										AutoGenIntervalDefines_jk
												.getTitleIsBOLD(),
										AutoGenIntervalDefines_jk
												.getTitleIsITALIC(),
										AutoGenIntervalDefines_jk
												.getTitleIsVertical(),
										AutoGenIntervalDefines_jk
												.getTitleFontColor());

						// 根据间隔创建相关的控制组合
						cuY = createPrim(cuDrawPanel, (Vector) cuTmp.get(1),
								cu_created_textbox);

					}
					System.out.println(cuTmp);

				}

				// If the content runs past the file's configured height, the panel's preferred
				// height grows to cuY; the width always stays the configured width.
				if (cuY > (int) cuDrawPanel.getFileProperty()
						.getDrawPanelHeight()) {
					cuDrawPanel.setPreferredSize(new Dimension(
							(int) cuDrawPanel.getFileProperty()
									.getDrawPanelWidth(), (int) cuY));
				} else {
					cuDrawPanel.setPreferredSize(new Dimension(
							(int) cuDrawPanel.getFileProperty()
									.getDrawPanelWidth(),
							(int) cuDrawPanel.getFileProperty()
									.getDrawPanelHeight()));
				}

				// 保存文件
				try {
					// Saves to the row's picture name and passes the local host name; if the host
					// name lookup fails, that picture is not saved.
					FileInfo destFileInfo = new FileInfo(picName);
					boolean result = SaveOpenMethod
							.save(cuDrawPanel, destFileInfo, InetAddress
									.getLocalHost().getHostName());
					System.out.println("保存文件返回结果 ：" + result
							+ destFileInfo.getFileName());
				} catch (UnknownHostException e1) {
					e1.printStackTrace();
				}
			}

						}
						
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// Runs once after the loop on the event thread. It closes the picture and disposes
				// the shared frame, updates the window count and list, and nulls the reference so
				// the next run builds a new frame.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if(SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel()!=null){
							SyriLia.newBaseFrame.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;			
						}
					}
				});
				TopologyMethod.sampleSave = false;
			}
		}), baseFrame, "生成中。。",
				"正在生成光字一览画面,请稍后。。。", true, true);
	}

	private float createPrim(DrawPanel cuDrawPanel, Vector cuBayList,
			FigTextbox title) {

		// Called with the group header textbox, so the rectangle starts 5 units below the header.
		float titleStartY = title.getRightLowY();

		// 首先创建一个正方形
		FigRectangle cuRectangle = PicRobotMethod.create_Rectangle(cuDrawPanel,
				17, titleStartY + 5, cuDrawPanel.getFileProperty().getDrawPanelWidth()
						- 20, titleStartY + 20);
		// The rectangle is created short and its bottom is moved at the end, once the height of
		// the laid-out bays is known.
		cuRectangle.setLineWidth(2);
		cuRectangle.setColor(Color.white);
		cuRectangle.redraw();

		// 下面创建文本框以及开关的图标，每行四个
		float startX = cuRectangle.getLeftTopX() + 3;
		float startY = cuRectangle.getLeftTopY();

		float endX = cuRectangle.getRightLowY();
		float w = cuRectangle.getW();
		float h = cuRectangle.getH();
		float tmp_firstX = startX;
		float tmp_interval = 40;
		// Four columns at quarter widths of the rectangle. Each label starts 40 units right of its
		// icon's x.
		float tmp_secondX = tmp_firstX + w / 4 * 1;
		float tmp_thirdX = tmp_firstX + w / 4 * 2;
		float tmp_fourthX = tmp_firstX + w / 4 * 3;
		float tmp_y = startY;
		
		float currentX = 0;
		float currentTXX = 0;
		float currentY = cuRectangle.getY() + 100;
		int row = 0;
		for (int i = 0; i < cuBayList.size(); i++) {
			// Rows are 40 units apart from the rectangle's y. For example, bay index 5 lands in
			// column two (5 % 4 == 1) of row 1, with its icon at y + 40 + 10.
			float cuY = cuRectangle.getY() + row * 40;

			String bayId = ((Vector) cuBayList.get(i)).get(0).toString();
			String bayName = ((Vector) cuBayList.get(i)).get(1).toString();
			
			if (i % 4 == 0) {
				currentX = tmp_firstX;
				currentTXX = tmp_firstX + tmp_interval;
			} else if (i % 4 == 1) {
				currentX = tmp_secondX;
				currentTXX = tmp_secondX + tmp_interval;
			} else if (i % 4 == 2) { 
				currentX = tmp_thirdX;
				currentTXX = tmp_thirdX + tmp_interval;
			} else if (i % 4 == 3) {
				currentX = tmp_fourthX;
				currentTXX = tmp_fourthX + tmp_interval;
			}

			// 在这里创建一个开关图标
			String iconPath = "";
			iconPath = AutoGenIntervalDefines_jk.getPropntIconPathI();

			FileInfo cuFileInfo = new FileInfo(iconPath);

			FigIcon cuTmpIcon = PicRobotMethod
					.create_FigIcon(cuDrawPanel, cuFileInfo, currentX,
							cuY + 10);

			// The icon's record name is derived from the bay id with the "light_value_1" suffix.
			cuTmpIcon.setRecordname(new KeyID(bayId).deriveID("light_value_1")
					.getKeyID());
			String iconTypeFileName = null;
			if (cuFileInfo != null) {
				iconTypeFileName = GConvertFromStr.convertIconTypeFileName(cuFileInfo
						.getFileName());
			}
			// The icon type comes from the icon file name converted by GConvertFromStr, prefixed
			// with a dot.
			cuTmpIcon.setIconType(IconTypeParser.getIconType("."	+ iconTypeFileName));

			// 创建文本框
			String tmpString = bayName;

			FontMetrics fm = cuDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk
					.getTXZTFontName(), Font.BOLD, AutoGenIntervalDefines_jk
					.getTXZTFontSize()));

			// The slot count is ceil(label width / line width). For example, a label 250 wide with
			// a 100 limit gets 3 slots. Each slot then takes characters one by one until its width
			// reaches the limit or the text runs out.
			String[] tmpArray = new String[(int) Math.ceil((double) fm
					.stringWidth(tmpString)
					/ AutoGenIntervalDefines_jk.getGZYLidth())];
			for (int j = 0; j < tmpArray.length; j++) {
				// If the text runs out before all slots are filled, the array is cut to the j
				// lines already built, which also ends the loop.
				if (tmpString.length() == 0) {
					String[] tmpdestArray = new String[j];
					for (int x = 0; x < tmpdestArray.length; x++) {
						tmpdestArray[x] = tmpArray[x];
					}
					tmpArray = tmpdestArray;
				} else {
					String tmp = tmpString.substring(0, 1);
					tmpString = tmpString
							.substring(1, tmpString.length());
					while ((fm.stringWidth(tmp) < AutoGenIntervalDefines_jk
							.getGZYLidth())
							&& (tmpString.length() != 0)) {
						tmp = tmp + tmpString.substring(0, 1);
						tmpString = tmpString.substring(1, tmpString.length());
					}
					tmpArray[j] = tmp;
				}
			}

			// Each line of the split label gets a textbox, and currentY follows the last one. If no
			// label is drawn, currentY keeps its start of the rectangle's y plus 100.
			if (tmpArray.length == 1) {
				FigTextbox tmp_textBox = PicRobotMethod.create_Textbox(
						cuDrawPanel, currentTXX, cuY + 20, tmpArray[0],
						AutoGenIntervalDefines_jk.getTXZTFontName(),
						AutoGenIntervalDefines_jk.getTXZTFontSize(),
						AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
						AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
						AutoGenIntervalDefines_jk.getTXZTIsVertical(),
						AutoGenIntervalDefines_jk.getTXZTFontColor());
				currentY = cuY + 20 + fm.getHeight();
			}
			if (tmpArray.length == 2) {
				FigTextbox tmp_textBox = PicRobotMethod.create_Textbox(
						cuDrawPanel, currentTXX, cuY + 14, tmpArray[0],
						AutoGenIntervalDefines_jk.getTXZTFontName(),
						AutoGenIntervalDefines_jk.getTXZTFontSize(),
						AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
						AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
						AutoGenIntervalDefines_jk.getTXZTIsVertical(),
						AutoGenIntervalDefines_jk.getTXZTFontColor());
				tmp_textBox = PicRobotMethod.create_Textbox(cuDrawPanel,
						currentTXX, cuY + 12 + fm.getHeight(), tmpArray[1],
						AutoGenIntervalDefines_jk.getTXZTFontName(),
						AutoGenIntervalDefines_jk.getTXZTFontSize(),
						AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
						AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
						AutoGenIntervalDefines_jk.getTXZTIsVertical(),
						AutoGenIntervalDefines_jk.getTXZTFontColor());
				currentY = cuY + 12 + fm.getHeight() + fm.getHeight();
			}
			if (tmpArray.length > 2) {
				for (int j = 0; j < tmpArray.length; j++) {
					PicRobotMethod.create_Textbox(cuDrawPanel, currentTXX,
							j == 0 ? cuY + 14 : cuY + 12 + j * fm.getHeight(), tmpArray[j],
							AutoGenIntervalDefines_jk.getTXZTFontName(),
							AutoGenIntervalDefines_jk.getTXZTFontSize(),
							AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
							AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
							AutoGenIntervalDefines_jk.getTXZTIsVertical(),
							AutoGenIntervalDefines_jk.getTXZTFontColor());
				}
				currentY = cuY + 12 + tmpArray.length * fm.getHeight();
			}

			// The row advances after the fourth bay in a row and after the last bay.
			if ((i == (cuBayList.size() - 1)) || ((i % 4) == 3)) {
				row = row + 1;
			}

		}

		// The rectangle's bottom follows currentY from the last bay drawn, plus 10. The returned
		// value is 5 below that.
		cuRectangle.setRightLowY(currentY + 10);
		cuRectangle.adjust();
		return currentY + 15;
	}

	private void drawTitle(DrawPanel cuDrawPanel, String titleString) {
		// Appends the fixed suffix to the station name; bold or plain style follows the configured
		// title setting.
		titleString = titleString + "光字一览";
		System.out.println("title " + titleString);
		// 创建文本框
		FontMetrics fm = cuDrawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk
				.getTitleFontName(),
				(AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD
						: Font.PLAIN), AutoGenIntervalDefines_jk
						.getTitleFontSize()));

		int titleWidth = fm.stringWidth(titleString);
		System.out.println("title x=" + (cuDrawPanel.getFileProperty()
						.getDrawPanelWidth() - titleWidth)
						/ 2.0F);
		// Centred horizontally at (panel width - text width) / 2. For example, a 1000-wide panel
		// and a 300-wide title give x = 350.
		title = PicRobotMethod.create_Textbox(cuDrawPanel,
				(cuDrawPanel.getFileProperty().getDrawPanelWidth() - titleWidth) / 2.0F,
				AutoGenIntervalDefines_jk.getTitleY(),
				titleString,
				AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),
				AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor());
	}
	
	/**
	 * Orders rows by the first substring their name contains, checked in this order: "500", "333",
	 * "220", "110", "66", "35", "10", "6", "1". Rows matching none keep their original order at
	 * the end. The contains check keeps each row once at its earliest match, so "110" rows come
	 * before "10" rows.
	 */
	private Vector soft(Vector vlidList){
		Vector vv = new Vector();
		for(int i=0;i<vlidList.size();i++){
			if(((Vector)vlidList.get(i)).get(1).toString().indexOf("500")>=0){
				if(!vv.contains(vlidList.get(i))){
					vv.add(vlidList.get(i));
				}
			}
		}
		for(int i=0;i<vlidList.size();i++){
			if(((Vector)vlidList.get(i)).get(1).toString().indexOf("333")>=0){
				if(!vv.contains(vlidList.get(i))){
					vv.add(vlidList.get(i));
				}
			}
		}
		for(int i=0;i<vlidList.size();i++){
			if(((Vector)vlidList.get(i)).get(1).toString().indexOf("220")>=0){
				if(!vv.contains(vlidList.get(i))){
					vv.add(vlidList.get(i));
				}
			}
		}
		for(int i=0;i<vlidList.size();i++){
			if(((Vector)vlidList.get(i)).get(1).toString().indexOf("110")>=0){
				if(!vv.contains(vlidList.get(i))){
					vv.add(vlidList.get(i));
				}
			}
		}
		for(int i=0;i<vlidList.size();i++){
			if(((Vector)vlidList.get(i)).get(1).toString().indexOf("66")>=0){
				if(!vv.contains(vlidList.get(i))){
					vv.add(vlidList.get(i));
				}
			}
		}
		for(int i=0;i<vlidList.size();i++){
			if(((Vector)vlidList.get(i)).get(1).toString().indexOf("35")>=0){
				if(!vv.contains(vlidList.get(i))){
					vv.add(vlidList.get(i));
				}
			}
		}
		for(int i=0;i<vlidList.size();i++){
			if(((Vector)vlidList.get(i)).get(1).toString().indexOf("10")>=0){
				if(!vv.contains(vlidList.get(i))){
					vv.add(vlidList.get(i));
				}
			}
		}
		for(int i=0;i<vlidList.size();i++){
			if(((Vector)vlidList.get(i)).get(1).toString().indexOf("6")>=0){
				if(!vv.contains(vlidList.get(i))){
					vv.add(vlidList.get(i));
				}
			}
		}
		for(int i=0;i<vlidList.size();i++){
			if(((Vector)vlidList.get(i)).get(1).toString().indexOf("1")>=0){
				if(!vv.contains(vlidList.get(i))){
					vv.add(vlidList.get(i));
				}
			}
		}

		for(int i=0;i<vlidList.size();i++){
			if(!vv.contains(vlidList.get(i))){
				vv.add(vlidList.get(i));
			}
		}
		
		return vv;
	}
	
	private Vector change(String s, int ind){
		
		Vector group = new Vector();
		group.add(s);
		
		Vector v = new Vector();
		if(ind==1){
			for(int i=0;i<9;i++){
				v.add(thiadd("114278840544526339","沈阳.韩屯/500kV.韩大甲线500kv开关间隔"));
			}
		}else if(ind==2){
			for(int i=0;i<11;i++){
				v.add(thiadd("114278840544526339","沈阳.韩屯/500kV.韩大甲线333kv开关间隔"));
			}
		}else if(ind==3){
			for(int i=0;i<14;i++){
				v.add(thiadd("114278840544526339","沈阳.韩屯/500kV.韩大甲线220kv开关间隔"));
			}
		}else if(ind==4){
			for(int i=0;i<4;i++){
				v.add(thiadd("114278840544526339","沈阳.韩屯/500kV.韩大甲线66kv开关间隔"));
			}
		}else if(ind==5){
			for(int i=0;i<7;i++){
				v.add(thiadd("114278840544526339","沈阳.韩屯/500kV.测试公用信号"));
			}
		}
		group.add(v);
		
		return group;
	}
	
	private Vector thiadd(String s1, String s2){
		Vector v = new Vector();
		v.add(s1);
		v.add(s2);
		return v;
	}
	
	private synchronized void timeDelay(){
		Timer timer;
		timer = new Timer(500, new ActionListener(){

			public void actionPerformed(ActionEvent e) {
			}
			
		});
		timer.start();
	}
	
	// 返回根据电压等级而决定的颜色
	private Color switchColor(String vlidString) {
		int color = 0;

		String source = "local,realtime,scada,null";

		KeyID key = new KeyID(vlidString).deriveID("vlcolor");

		DataUnit du = null;
		try {
			du = DataClient.RTDBRead(source, key);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		if (du != null) {
			color = Integer.parseInt(du.toString());
		}

		return new Color(color);
	}

	/**
	 * This reuses the shared SyriLia.newBaseFrame and creates it only when it is null. It
	 * closes whatever picture the frame holds and then opens the template. Every step blocks on
	 * invokeAndWait, so the caller must not be on the event dispatch thread, and each step sees
	 * the previous one finished.
	 */
	public static void openIntervalTemplet(final FileInfo templetFi) {
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// The frame is clamped to the screen and centred, then moved far off-screen, so it is
			// shown but not visible; the second setLocation replaces the first.
			SyriLia.newBaseFrame.setIntervalTemplet(true);

			// 对窗口的坐标进行调整
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			SyriLia.newBaseFrame.setLocation(
					(screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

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

		// Closing any open picture before openPerform keeps the template the only content of the
		// frame.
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
					SyriLia.newBaseFrame.openPerform(templetFi, templetFi.getSubSetName(),
								SyriLia.newBaseFrame.getGraphicsConfiguration(),"dis");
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
		// Ticks every row whose marker is "0" and leaves marker "1" rows as they are.
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if(getIntervalTableModel().getValueAt(i, 5).toString().equals("0"))//可编辑
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
		}
		getIntervalTable().repaint();
	}

	private Fig getRealFig(long id){
		Fig realFig = null;

		ArrayList figArr = baseFrame.getDrawPanel().getManager().getLayManager()
				.getAllFigs(false);
		for(int i=0; i<figArr.size(); i++){
			Fig figTmp = (Fig)figArr.get(i);
			if(figTmp.getId() == id){
				realFig = figTmp;
				break;
			}
		}
		return realFig;
	}

	/**
	 * Returns the record id as text unless the layer manager has a linkage with at least one
	 * record and one field. In that case it builds a KeyID from the first record's table id, that
	 * record's first field id and its record id.
	 */
	public String getKeyValue(long recordID) {
		String keyID = recordID + "";

		DBlinkage databaseInfo = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(
				recordID);
		if (databaseInfo != null) {
			String tableID = "";
			String recordName = "";
			String fieldID = "";
			Vector recordVec = databaseInfo.getDBRecordlinkageList();
			if (recordVec.size() > 0) {
				DBRecordlinkage recordlinkage = (DBRecordlinkage) recordVec
						.get(0);
				tableID = recordlinkage.getTableID() + "";
				recordName = recordlinkage.getRecordID() + "";
				Iterator fieldVec = recordlinkage.getDbFieldLinkage()
						.iterator();
				if (fieldVec.hasNext()) {
					DBfieldlinkage fieldlinkage = (DBfieldlinkage) fieldVec
							.next();
					fieldID = fieldlinkage.getFieldID() + "";
					keyID = new KeyID(tableID, fieldID, recordName).getKeyID();
				}
			}
		}
		return keyID;
	}

	

	public static void showCreateDialog(BaseFrame baseFrame) {
		// Modal dialog; the help button is shown and labelled as select-all through
		// getHelpButtonText.
		UIPlainDialog plainDialog = new UIPlainDialog(baseFrame, true);
		plainDialog.addUIPlainDialogContent(new StGroup_AutoGenInterval(baseFrame,CREATE_MODE));
		plainDialog.setHelpButtonVisible(true);
		plainDialog.setApplyButtonVisible(false);
		plainDialog.setVisible(true);
	}
	
	public static void showEditDialog(BaseFrame baseFrame) {
		UIPlainDialog plainDialog = new UIPlainDialog(baseFrame, true);
		plainDialog.addUIPlainDialogContent(new StGroup_AutoGenInterval(baseFrame,EDIT_MODE));
		plainDialog.setHelpButtonVisible(true);
		plainDialog.setApplyButtonVisible(false);
		plainDialog.setVisible(true);
	}

	// 单元格渲染器
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		/**
		 * For every column except 0 it resets the colours to the table's own, which also drops the
		 * selection highlight. Marker "1" rows then get the light blue background.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			
			String needChange = table.getValueAt(row, 5).toString();

			if (column != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}

			if (needChange.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return c;
		}
	}

	// 复选框渲染器
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			String needChange = table.getValueAt(row, 5).toString();
			// Same colour rule as the text renderer; a null value renders unchecked.
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (needChange.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			setSelected((value != null && ((Boolean) value).booleanValue()));
			return this;
		}
	}

	// 表格模型
	class IntervalTableModel extends DefaultTableModel {

		public IntervalTableModel() {
			super();
		}

		public IntervalTableModel(Object[][] data, Object[] columnNames) {

			super(data, columnNames);
		}

		/**
		 * Takes each column's class from row 0, which gives Boolean for column 1 so the table
		 * edits it with a checkbox.
		 */
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}

		/**
		 * Editable only on rows whose marker is not "1", and never in columns 2 to 4, which leaves
		 * column 1 as the only visible editable cell.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			
			String needChange = (String) this.getValueAt(rowIndex, 5);
			boolean temp = false;
			
			if(!needChange.equals("1"))//可被编辑
				temp = true;
			
			if (columnIndex == 2 || columnIndex == 3 || columnIndex == 4) {
				temp = false;
			}
			
			return temp;

		}

	}
	

	
}
