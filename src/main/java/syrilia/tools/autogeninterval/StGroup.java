/*
 * Builds a station signal-overview drawing from a dialog in which the user picks a substation from
 * a filterable combo box filled from the real-time database. On confirm, a background job opens a
 * template in a shared off-screen frame and draws a centred title. It then reads the station's
 * voltage levels and orders them by rated value, reads the bays under each level, and lays each
 * level out as a framed grid of icon-and-label cells stacked down the page. Finally it saves the
 * drawing under the station name and closes the frame on the event thread.
 * TopologyMethod.sampleSave is set to true for the duration of the job.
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

import com.newmoon.basicClass.BasicJComboBox;
import com.newmoon.basicClass.MapData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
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

public class StGroup extends UIPlainDialogPanel{

	private JLabel jLabel = null;

	private JPanel jPanel1 = null;

	private JTextField jtext = null;

	private JTextField jtext1 = null;
	private BaseFrame baseFrame = null;
	private JCheckBox jCheckBox2 = null;
	private JButton jButton = null;
	private BasicJComboBox station = null;
	/**
	 * Combo-box model of MapData entries: a leading "all" entry with value "0", then one entry per
	 * substation row, so the data value of a real station is its database id.
	 */
	private Vector stationMap = null;
	/**
	 * Set by drawTitle; its lower edge is where the first voltage-level group starts.
	 */
	private FigTextbox title = null;
	/**
	 * Initialised to an empty Vector so that the overwrite check in the confirm job still works
	 * when the directory listing in initData throws.
	 */
	private Vector allPictrue = new Vector();
	
	public StGroup (BaseFrame baseFrame){
		this.baseFrame = baseFrame;
		initData();
		initUI();
	}

	/**
	 * Lists the file names in the interval display directory of the local domain; each exception
	 * type is only printed, leaving allPictrue as it was.
	 */
	private void initData(){
		try {
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/display/interval", false);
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
	 * Three grid rows are declared but only the station row is added, so it takes the top third of
	 * the 400x130 panel.
	 */
	private void initUI(){
		setSize(new Dimension(400, 130));
		GridLayout thisLayout = new GridLayout();
		thisLayout.setRows(3);
		setLayout(thisLayout);
		this.add(getJPanel1(), null);
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jLabel = new JLabel();
			jLabel.setText("选择厂站：");
			jPanel1 = new JPanel();
			jPanel1.setLayout(new FlowLayout());
			jPanel1.add(jLabel, null);
			jPanel1.add(getStation(), null);
		}
		return jPanel1;
	}
	/**
	 * Built lazily; sort runs after the model is loaded, and auto-find/auto-filter let the user
	 * type part of a station name to narrow the list.
	 */
	private BasicJComboBox getStation(){
		if(station==null){
			station = new BasicJComboBox(getStationMap());
			station.setPreferredSize(new Dimension(170,26));
			station.sort();
			station.setEditable(true);
			station.setAutoFind(true);
			station.setAutoFilter(true);
			station.addItemListener(new ItemListener(){

				@Override
				public void itemStateChanged(ItemEvent event) {
					if(event.getStateChange()==ItemEvent.SELECTED){
					}
				}

			});
		}
		return station;
	}
	private Vector getStationMap(){
		if(stationMap==null){
			stationMap = new Vector();
			// The label has a leading space, so the confirm job trims the selected item's string
			// before comparing it with the "all" label.
			stationMap.add(new MapData(new String("0"), " 全部"));
			getAllSt();
		}
		return stationMap;
	}
	public String getTitlePanelTitle() {
		return "厂站监控图";
	}

	public String getTitle() {
		return "厂站监控图";
	}

	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * Runs the whole generation as a thread handed to the progress dialog, so the steps below
	 * execute off the dialog's own call and use invokeAndWait/invokeLater to touch Swing.
	 */
	public void confirmActionProformed(final ActionEvent event) {
		super.confirmActionProformed(event);
		UIProgressDialog.executeForeground(new Thread(new Runnable() {
			
			public void run() {
				
				// Choosing the "all" entry only prints the selection; no drawing is produced.
				if(station.getSelectedItem().toString().trim().equals("全部")){
					System.out.println(station.getSelectedItem());
				}else{            
					System.out.println(station.getSelectedItem());
					String picName = station.getSelectedItem()+"光字一览.fac.pic.g";
                    // The target name is the selected item's string plus a fixed suffix, matched
                    // exactly against the listing loaded in initData.
                    if (allPictrue.contains(picName)){
                    	int m = JOptionPane.showConfirmDialog(null, "已经存在画面是否要替换？", "提示",
								JOptionPane.OK_CANCEL_OPTION);
						// JOptionPane.OK_OPTION is 0, so any other answer, including closing the
						// box, abandons the job before anything is drawn.
						if (m != 0) {
							return;
						}
                    }
					//open templet
					TopologyMethod.sampleSave = true;
					openIntervalTemplet(new FileInfo(AutoGenIntervalDefines_jk.getGZYLTempletPath()));
					DrawPanel dp = SyriLia.newBaseFrame.getDrawPanel();
					try {// 标题
						drawTitle(dp);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					//step0 找到电压等级
					String scadaName = "local,realtime,scada,null";
					Vector result = null;
					Vector Vl_ID = new Vector();
					Vector stID = new Vector();
					Vector Vl_info = new Vector();
                    // Reads the id and name columns of every voltagelevel row whose st_id equals
                    // the selected station's data value.
                    Vl_ID.add("st_id");
                    stID.add(((MapData)station.getSelectedItem()).getDataValue().toString());
                    Vl_info.add("id");
                    Vl_info.add("name");
                    try {
						result = DataClient.RTDBRead(scadaName, "voltagelevel", Vl_info, Vl_ID, stID);
					} catch (MidLayerAccessException e1) {
						e1.printStackTrace();
					}
					// Reorders the level rows so that higher-voltage names come first; each row is
					// [id, name].
					Vector soft = soft(result);
					System.out.println("keyId======="+soft);
					//返回类型table  [keyId,keyName]
					
					Vector bayGroups = new Vector();
					// Builds bayGroups as a list of [levelName, bayRows], with bayRows read from
					// the bay table filtered by vl_id equal to the level's id.
					for(int i=0;i<soft.size();i++){
						Vector pic = new Vector();
					//step1 找到该电压等级下的间隔
					Vector vl_id = new Vector();
					Vector ID = new Vector();
					ID.add("vl_id");
					vl_id.add(((Vector)soft.get(i)).get(0).toString());
					Vector info = new Vector();
					info.add("id");
					info.add("name");
					Vector bays = null;
					try {
						bays = DataClient.RTDBRead(scadaName, "bay", info,ID,vl_id);
					} catch (MidLayerAccessException e) {
						e.printStackTrace();
					}
					pic.add(((Vector)soft.get(i)).get(1).toString());
					pic.add(bays);
					bayGroups.add(pic);
					}
					// Without a title there is no starting y for the layout, so the job stops
					// here.
					if(title==null)	{
						System.out.println("标题为空！");
						return;
						}
					System.out.println("baygroups======="+bayGroups);
					Vector ge = new Vector();
					Vector ge500 = new Vector();
					ge500 = change("测试韩屯500kv",1);
					Vector ge333 = new Vector();
					ge333 = change("测试韩屯330kv",2);
					Vector ge220 = new Vector();
					ge220 = change("测试韩屯220kv",3);
					Vector ge66 = new Vector();
					ge66 = change("测试韩屯66kv",4);
					Vector getong = new Vector();
					getong = change("测试韩屯公用信号",5);
					
					ge.add(ge500);
					ge.add(ge333);
					ge.add(ge220);
					ge.add(ge66);
					ge.add(getong);
					Vector ges = bayGroups;
					// Running y cursor: starts 20 units below the title and is replaced by the
					// bottom that createPrim returns for each group.
					float titleY = title.getRightLowY() + 20;// 标题坐标
					for(int i = 0; i<ges.size();i++){
					Vector aaa = (Vector)ges.get(i);
					// Levels with no bays get neither a heading nor a frame, and the cursor does
					// not move for them.
					if(((Vector)aaa.get(1)).size()!=0){
					// step1 文字标题
					FigTextbox groupName = PicRobotMethod.create_Textbox(dp,
							20, titleY + 5, aaa.get(0).toString(), AutoGenIntervalDefines_jk
									.getTitleFontName(), AutoGenIntervalDefines_jk
									.getTitleFontSize(), AutoGenIntervalDefines_jk
									.getTitleIsBOLD(), AutoGenIntervalDefines_jk
									.getTitleIsITALIC(), AutoGenIntervalDefines_jk
									.getTitleIsVertical(), AutoGenIntervalDefines_jk
									.getTitleFontColor());
					// Draws the group's grid under its heading and returns the y at which the next
					// heading starts.
					titleY = createPrim(dp, (Vector)aaa.get(1), groupName);
					}
				System.out.println(aaa);
				}// 结束循环
					// 根据画面内容调整画面大小
					if (titleY > (int) dp.getFileProperty()
							.getDrawPanelHeight()) {
						// The panel is resized to the content bottom only when the content extends
						// past the template's configured height; otherwise the configured size is
						// kept.
						dp.setPreferredSize(new Dimension((int) dp
								.getFileProperty().getDrawPanelWidth(),
								(int) titleY));
					} else {
						dp.setPreferredSize(new Dimension((int) dp
								.getFileProperty().getDrawPanelWidth(),
								(int) dp.getFileProperty()
										.getDrawPanelHeight()));
					}
					try {
						String fileName = station.getSelectedItem()+"光字一览.fac.pic.g";
						FileInfo fi = new FileInfo(fileName);
						// Saves under the same station-based name that was checked for
						// overwriting, passing the local host name to the save routine.
						boolean result1 = SaveOpenMethod.save(dp, fi, InetAddress.getLocalHost().getHostName());
						System.out.println("保存文件返回结果 ："+result1+fi.getFileName());
					} catch (UnknownHostException e) {
						e.printStackTrace();
					}
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
						}
					});
					// The frame is torn down later on the event thread: the picture is closed, the
					// window count is decremented, the frame is removed from the frame list and
					// disposed, and the shared reference is cleared so the next job creates a
					// fresh frame.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (SyriLia.newBaseFrame != null && SyriLia.newBaseFrame.getDrawPanel() != null) {
								SyriLia.newBaseFrame
										.closeCurrentPicture();
								SyriLia.numberWindows--;
								SyriLia.baseFrameVector  //窗口列表中移除窗口
                                .remove( SyriLia.newBaseFrame ) ;
								SyriLia.newBaseFrame.dispose();
								SyriLia.newBaseFrame = null;
							}
						}
					});
				TopologyMethod.sampleSave = false;
				}
			}
		}), baseFrame, "生成中。。", "正在生成光字一览,请稍后。。。", true, true);
	}
	/**
	 * Lays out the bay rows of one group in four columns below heading t, inside a white 2-px
	 * frame. Each cell is an icon bound to the bay's light_value_1 record, followed by the bay
	 * name wrapped to the configured width. The frame's bottom is then stretched to the last text
	 * drawn, and the returned value is 5 units below that bottom.
	 */
	private float createPrim(DrawPanel dp, Vector list, FigTextbox t) {
		// 文字下边缘
		float gy = t.getRightLowY();
				
		// 画光字的外框
		FigRectangle rect = PicRobotMethod.create_Rectangle(dp, 17,
				gy + 5, dp.getFileProperty().getDrawPanelWidth() - 20, gy+ 20);//长方形
		rect.setLineWidth(2);// 线宽
		rect.setColor(Color.white);
		rect.redraw();
		float topx = rect.getLeftTopX() + 3;// x
		float topy = rect.getLeftTopY();// y
		float y = rect.getRightLowY();
		float w = rect.getW();// 框的宽
		float h = rect.getH();

		// 控制列的 位置
		float lx1 = topx;// 第一列
		// Column k starts at topx + k*w/4; its text starts 40 units right of the icon. With w =
		// 800 and topx = 20, the icons sit at x = 20, 220, 420 and 620.
		float rx1 = topx + 40;
		float lx2 = topx + w / 4 * 1;// 第二列
		float rx2 = lx2 + 40;
		float lx3 = topx + w / 4 * 2;// 第三列
		float rx3 = lx3 + 40;
		float lx4 = topx + w / 4 * 3;// 第四列
		float rx4 = lx4 + 40;
		// 开始画图
		float lx = 0.0f;
		float rx = 0.0f;

		// Fallback bottom, used if no text box is drawn at all, for example when every name is
		// empty.
		float moreY = rect.getY() + 100;
		int index = 0;
		for (int b = 0; b < list.size(); b++) {
			// 计算绝对Y坐标
			// 新开一行
			float y1 = rect.getY() + index * 40;
			// 一个光字
			String keyId = ((Vector)list.get(b)).get(0).toString();
			String name = ((Vector)list.get(b)).get(1).toString();
			// Item b goes to column b % 4, so items 0..3 fill the first row and item 4 starts the
			// second row.
			if (b % 4 == 0) {
				lx = lx1;
				rx = rx1;
			} else if (b % 4 == 1) {
				lx = lx2;
				rx = rx2;
			} else if (b % 4 == 2) {
				lx = lx3;
				rx = rx3;
			} else if (b % 4 == 3) {
				lx = lx4;
				rx = rx4;
			}
			String status = "";
			// 画光字和文字---------------------------------------------------
			// 画光字

			String iconPath = AutoGenIntervalDefines_jk.getPropntIconPathI();

			FileInfo fi = new FileInfo(iconPath);
			FigIcon myfigicon = PicRobotMethod.create_FigIcon(dp, fi, lx,
					y1 + 10);
			// The icon's record name is the bay key derived to its light_value_1 field, which
			// links the icon to live data.
			myfigicon.setRecordname(new KeyID(keyId).deriveID("light_value_1")
					.getKeyID());//获得数据
			//给光字赋类型
			String type = null;
			if (fi != null){
				type = (GConvertFromStr.convertIconTypeFileName(fi.getFileName()));
			}
			myfigicon.setIconType(IconTypeParser.getIconType("." + type));
			// 画文字
			String sourceName = name;
			FontMetrics fontMetrics = dp.getFontMetrics(new Font(
					AutoGenIntervalDefines_jk.getTXZTFontName(), Font.BOLD,
					AutoGenIntervalDefines_jk.getTXZTFontSize()));
			// 行数
			int sum = (int) Math.ceil((double)fontMetrics.stringWidth(sourceName)/ AutoGenIntervalDefines_jk.getGZYLidth());
			String[] after = new String[sum];
			// 遍历
			for (int i = 0; i < after.length; i++) {
				// When the characters run out before all slots are filled, the array is cut to the
				// lines actually produced.
				if(sourceName.length()==0){
					String[] after1 = new String[i];
					for (int j = 0; j < after1.length; j++) {
						after1[j] = after[j];
					}
					after = after1;
					break;
				}
				String s = sourceName.substring(0, 1);
				sourceName = sourceName.substring(1, sourceName.length());
				int length = fontMetrics.stringWidth(s);
				// Characters are added until the line reaches the wrap width, so a line can end
				// one character past the limit.
				while (length < AutoGenIntervalDefines_jk.getGZYLidth()
						&& sourceName.length() != 0) {
					s = s + sourceName.substring(0, 1);
					length = fontMetrics.stringWidth(s);
					sourceName = sourceName
							.substring(1, sourceName.length());
				}
				after[i] = s;
			}
			// 画文字
			if (after.length == 1) {
					FigTextbox temp = PicRobotMethod.create_Textbox(dp, rx,
							y1 + 20, after[0], AutoGenIntervalDefines_jk
									.getTXZTFontName(),
							AutoGenIntervalDefines_jk.getTXZTFontSize(),
							AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
							AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
							AutoGenIntervalDefines_jk.getTXZTIsVertical(),
							AutoGenIntervalDefines_jk.getTXZTFontColor());
					// moreY records the bottom of the most recently drawn cell's text and becomes
					// the frame bottom when the loop ends.
					moreY = y1 + 20 + fontMetrics.getHeight();
			}
			if (after.length == 2) {
					FigTextbox temp1 = PicRobotMethod.create_Textbox(dp, rx,
							y1 + 14, after[0], AutoGenIntervalDefines_jk
									.getTXZTFontName(),
							AutoGenIntervalDefines_jk.getTXZTFontSize(),
							AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
							AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
							AutoGenIntervalDefines_jk.getTXZTIsVertical(),
							AutoGenIntervalDefines_jk.getTXZTFontColor());
					FigTextbox temp2 = PicRobotMethod.create_Textbox(dp, rx,
							y1 + 12 + fontMetrics.getHeight(), after[1],
							AutoGenIntervalDefines_jk.getTXZTFontName(),
							AutoGenIntervalDefines_jk.getTXZTFontSize(),
							AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
							AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
							AutoGenIntervalDefines_jk.getTXZTIsVertical(),
							AutoGenIntervalDefines_jk.getTXZTFontColor());
					moreY = y1 + 12 + fontMetrics.getHeight()
							+ fontMetrics.getHeight();
			}
			if (after.length > 2) {
				for (int k = 0; k < after.length; k++) {
					PicRobotMethod.create_Textbox(dp, rx,
							k == 0 ? y1 + 14 : y1 + 12 + k * fontMetrics.getHeight(), after[k],
							AutoGenIntervalDefines_jk.getTXZTFontName(),
							AutoGenIntervalDefines_jk.getTXZTFontSize(),
							AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
							AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
							AutoGenIntervalDefines_jk.getTXZTIsVertical(),
							AutoGenIntervalDefines_jk.getTXZTFontColor());
				}
				// For three or more lines, line k (k >= 1) sits at y1 + 12 + k*height, so the text
				// bottom is one line height below the last line's offset.
				moreY = y1 + 12 + after.length * fontMetrics.getHeight();
			}

			// The row index advances after the fourth cell of a row or after the last item, so
			// each row is 40 units below the previous one.
			if (b == list.size() - 1 || (b % 4 == 3)) {
				index++;
			}

		}
		// The frame is stretched to 10 units below the text bottom, and adjust is called after the
		// corner is changed.
		rect.setRightLowY(moreY + 10);
		rect.adjust();
		// 一组数据结束后
		return moreY + 15;

	}

	/**
	 * 画标题
	 * @param dp
	 */
	private void drawTitle(DrawPanel dp) {
		// 标题
		String thisTitle = station.getSelectedItem() + "光字一览";
		System.out.println("title "+thisTitle);
		// A bold flag maps to style 1 (Font.BOLD), otherwise to 0 (Font.PLAIN). The measuring font
		// must match the one used to draw the title, or the centring will be off.
		Font titleFont = new Font(AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD() ? 1 : 0,
				AutoGenIntervalDefines_jk.getTitleFontSize());
		int fontWidth = dp.getFontMetrics(titleFont).stringWidth(thisTitle);
		System.out.println("title x="+(dp.getFileProperty().getDrawPanelWidth() - fontWidth) / 2.0f);
		// Centred x is (panelWidth - textWidth)/2: a 1000-wide panel and a 300-wide title give x =
		// 350.
		title =  PicRobotMethod.create_Textbox(dp, (dp.getFileProperty()
				.getDrawPanelWidth() - fontWidth) / 2.0f,
				AutoGenIntervalDefines_jk.getTitleY(), thisTitle,
				AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk
						.getTitleFontSize(), AutoGenIntervalDefines_jk
						.getTitleIsBOLD(), AutoGenIntervalDefines_jk
						.getTitleIsITALIC(), AutoGenIntervalDefines_jk
						.getTitleIsVertical(), AutoGenIntervalDefines_jk
						.getTitleFontColor());
	}

	/**
	 * 模版打开
	 * @param fileInfo
	 */
	public static void openIntervalTemplet(final FileInfo fileInfo) {
		
		// Creates the shared frame only when none exists, closes any picture it holds, then opens
		// the template in "dis" mode. Every Swing step runs through invokeAndWait, so the caller
		// waits for each step and must not be on the event thread itself.
		if (SyriLia.newBaseFrame == null ) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception ie) {ie.printStackTrace();}
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			// 使用这种方法，窗口不能大于屏幕大小
			Dimension screenSize = StartApplication.getCurrentScreenSize();
			Dimension size = SyriLia.newBaseFrame.getSize();
			if (size.height > screenSize.height)
				size.height = screenSize.height;
			if (size.width > screenSize.width)
				size.width = screenSize.width;
			SyriLia.newBaseFrame.setLocation((screenSize.width - size.width) / 2,
					(screenSize.height - size.height) / 2);
			// This overrides the centred position just computed, leaving the frame off-screen
			// while it is shown.
			SyriLia.newBaseFrame.setLocation( -10000, -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.show();
					}
				});
			} catch (Exception ie) {
				ie.printStackTrace();
			}
		}
		
		// Closing the current picture first means the template replaces, rather than joins, what
		// the frame already shows.
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();
					}
				});
			} catch (Exception ie) {
				ie.printStackTrace();
			}
		}
		
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The subset name comes from the same FileInfo, and the graphics configuration
					// is the frame's own.
					SyriLia.newBaseFrame.openPerform(fileInfo,
													fileInfo.getSubSetName(),
													SyriLia.newBaseFrame.getGraphicsConfiguration(),
													"dis");
				}
			});
		} catch (Exception ie) {
			ie.printStackTrace();
		}
	}

	/**
	 * 优先级排序
	 */
	private Vector soft(Vector soft){
		// Ordering is by substring test on the name, pass by pass: "500", "333", "220", "110",
		// "66", "35", "10", "6", "1", then everything left, each pass keeping the input order.
		// Because contains uses equals, a row equal to one already taken is added only once.
		Vector SET = new Vector();
		for (int i = 0; i < soft.size(); i++) {
			if (((Vector)soft.get(i)).get(1).toString().indexOf("500")>=0 && !SET.contains(soft.get(i))) {
				SET.add(soft.get(i));
			}
		}
		for (int i = 0; i < soft.size(); i++) {
			if (((Vector)soft.get(i)).get(1).toString().indexOf("333")>=0 && !SET.contains(soft.get(i))) {
				SET.add(soft.get(i));
			}
		}
		for (int i = 0; i < soft.size(); i++) {
			if (((Vector)soft.get(i)).get(1).toString().indexOf("220")>=0 && !SET.contains(soft.get(i))) {
				SET.add(soft.get(i));
			}
		}
		for (int i = 0; i < soft.size(); i++) {
			if ((((Vector)soft.get(i)).get(1).toString().indexOf("110")>=0 ) && !SET.contains(soft.get(i))) {
				SET.add(soft.get(i));
			}
		}
		for (int i = 0; i < soft.size(); i++) {
			if ((((Vector)soft.get(i)).get(1).toString().indexOf("66")>=0 ) && !SET.contains(soft.get(i))) {
				SET.add(soft.get(i));
			}
		}
		for (int i = 0; i < soft.size(); i++) {
			if ((((Vector)soft.get(i)).get(1).toString().indexOf("35")>=0 ) && !SET.contains(soft.get(i))) {
				SET.add(soft.get(i));
			}
		}
		for (int i = 0; i < soft.size(); i++) {
			// A "110" name is claimed by the earlier pass, so this pass only picks up names such
			// as "10kV". For example, "220kV", "500kV" and "10kV" come out as 500, 220, 10.
			if ((((Vector)soft.get(i)).get(1).toString().indexOf("10")>=0 ) && !SET.contains(soft.get(i))) {
				SET.add(soft.get(i));
			}
		}
		for (int i = 0; i < soft.size(); i++) {
			if ((((Vector)soft.get(i)).get(1).toString().indexOf("6")>=0 ) && !SET.contains(soft.get(i))) {
				SET.add(soft.get(i));
			}
		}
		for (int i = 0; i < soft.size(); i++) {
			if ((((Vector)soft.get(i)).get(1).toString().indexOf("1")>=0 ) && !SET.contains(soft.get(i))) {
				SET.add(soft.get(i));
			}
		}
		// Rows matching none of the patterns keep their relative order at the end.
		for (int i = 0; i < soft.size(); i++) {
			if (!SET.contains(soft.get(i))) {
				SET.add(soft.get(i));
			}
		}
		return SET;
	}
	// 时延
	private synchronized void timeDelay() {
		// Starts a repeating 500 ms Swing timer whose action is empty; the method itself returns
		// at once.
		Timer timer = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		timer.start();
	}

	/**
	 * 获得全部厂站
	 */
	private void getAllSt(){
		String fileName = "local,realtime,scada,null";
		Vector info = new Vector();
		info.add("id");
		info.add("name");
		Vector result = null;
		try {
			result = DataClient
					.RTDBRead(fileName, "substation", info);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Each substation row [id, name] becomes a MapData pairing the id value with the name
		// shown in the combo box.
		for(int j = 0; j< result.size();j++){
			stationMap.add(new MapData(((Vector)result.get(j)).get(0).toString(), ((Vector)result.get(j)).get(1).toString()));
		}
	}
	private Color switchColor(String keyId){
		String picName = "local,realtime,scada,null";
		KeyID KeyId = new KeyID(keyId);
		KeyId = KeyId.deriveID("vlcolor");//获得数据
		DataUnit vcid = null;
		int id = 0;
		try {
			vcid = DataClient.RTDBRead(picName, KeyId);
			if(vcid!=null){
				id = Integer.parseInt(vcid.toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// The integer read from the derived vlcolor field is used as a packed RGB value; when no
		// value is read, or the read throws, id stays 0 and the colour is black.
		Color color = new Color(id);
		
		return color;
	}
	public void cancelActionProformed(ActionEvent event) {
		super.cancelActionProformed(event);
	}

	/**
	 * Shows the panel in a modal dialog owned by the given frame, with the help and apply buttons
	 * hidden.
	 */
	public static void showDialog(BaseFrame baseFrame) {
		UIPlainDialog dlg = new UIPlainDialog(baseFrame, true);
		dlg.addUIPlainDialogContent(new StGroup(baseFrame));
		dlg.setHelpButtonVisible(false);
		dlg.setApplyButtonVisible(false);
		dlg.setVisible(true);
	}
	/**
	 * Runs the same dialog with no owner and a null BaseFrame, which the progress dialog then
	 * receives as its owner.
	 */
	public static void main(String[] args){
		UIPlainDialog dlg = new UIPlainDialog();
		dlg.addUIPlainDialogContent(new StGroup(null));
		dlg.setHelpButtonVisible(false);
		dlg.setApplyButtonVisible(false);
		dlg.setVisible(true);
	}
	/**
	 * Returns [label, rows] in the same shape as a bayGroups entry. Codes 1 to 5 yield 9, 11, 14,
	 * 4 or 7 identical rows, and any other code yields an empty row list.
	 */
	private Vector change(String level1,int level2){
		Vector  vv = new Vector();
		vv.add(level1);
		Vector bb = new Vector();
		if(level2==1){
		for(int i =0;i<9;i++){
			String ID="114278840544526339";
			String sname = "沈阳.韩屯/500kV.韩大甲线500kv开关间隔";
			bb.add(thiadd(ID,sname));
		}}else if(level2==2){
			for(int i =0;i<11;i++){
				String ID="114278840544526339";
				String sname = "沈阳.韩屯/500kV.韩大甲线333kv开关间隔";
				bb.add(thiadd(ID,sname));
			}
			
		}else if(level2==3){
			for(int i =0;i<14;i++){
				String ID="114278840544526339";
				String sname = "沈阳.韩屯/500kV.韩大甲线220kv开关间隔";
				bb.add(thiadd(ID,sname));
			}
			
		}else if(level2==4){
			for(int i =0;i<4;i++){
				String ID="114278840544526339";
				String sname = "沈阳.韩屯/500kV.韩大甲线66kv开关间隔";
				bb.add(thiadd(ID,sname));
			}
			
		}
		else if(level2==5){
			for(int i =0;i<7;i++){
				String ID="114278840544526339";
				String sname = "沈阳.韩屯/500kV.测试公用信号";
				bb.add(thiadd(ID,sname));
			}
			
		}
		vv.add(bb);
		return vv;
	}
	/**
	 * Builds one [id, name] row in the shape createPrim reads with get(0) and get(1).
	 */
	private Vector thiadd(String id,String name){
		Vector vvv = new Vector();
		vvv.add(id);
		vvv.add(name);
		return vvv;
	}
}
