/*
 * Shows a dialog panel that lists devices, or stations with their devices, each with a checkbox,
 * and turns the checked rows into saved display pictures. Each row is marked enabled or disabled
 * by comparing its picture name with the names listed from the file service, and the table
 * renderers shade the disabled rows. On confirm, a worker thread opens a template in the shared
 * SyriLia.newBaseFrame and finds placeholder rectangles in it by name. It then draws a title,
 * equipment tables and monitoring tables whose text boxes and icons are bound to record ids, saves
 * the picture under the row's name and closes the frame at the end. In all-picture mode it also
 * builds directory pictures of clickable tiles. equipInfoVector and the three border rectangles
 * carry state between drawing steps, so hasEquipmentInfoOfI must run before drawEquip, and
 * drawMonitorDeviceEquip before drawMonitorDeviceStatus.
 */
package syrilia.tools.autogeninterval.omda;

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
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigImage;
import syrilia.fig.FigPoke;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconTypeParser;
import uiframework.widgets.pinyinfilter.PinYinFilterComboBox;

/**
 * Overrides the UIPlainDialogPanel hooks for confirm, help and the title texts; the rest of the
 * class fills the table and draws the pictures.
 */
public class Omda_AutoGenInterval extends UIPlainDialogPanel {


	/**
	 * 2 also switches the dialog title to the modify wording; values other than 1 and 2 leave
	 * every row enabled.
	 */
	private int intervalMode;

	private BaseFrame baseFrame = null;

	/**
	 * Names of pictures already stored, filled by initData and, in all-picture mode, extended with
	 * system picture names; isEnable only tests membership with contains, so only an exact name
	 * match counts.
	 */
	private Vector<String> allPictrue = new Vector<String>();

	private JPanel stationSearchJPanel = null;
	private JComboBox stationSearchCombo = null;
	private Vector<String> allStationName = null;
	private JButton selectAllStationJButton = null;

	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	/**
	 * Equipment rows of the device being drawn: loaded by hasEquipmentInfoOfI and read afterwards
	 * by drawEquip, so it carries data from one step of drawIntervalPic to the next. Row 0 is the
	 * header.
	 */
	private Vector<Vector<String>> equipInfoVector = null;

	/**
	 * Device type filter passed to every device query; it stays null in all-picture mode, where
	 * getIntervalTable picks the all-picture model and never calls the device queries.
	 */
	private OmdaDeviecTypeBean deviecTypeBean=null;

	/**
	 * Chooses both the table content (stations with devices, or devices only) and what confirm
	 * generates (directories plus interval pictures, or interval pictures only).
	 */
	private boolean isAllPic = false;

	/**
	 * Stations with their devices, loaded by initAllData; both the all-picture table and
	 * genAllListPic walk this same list, so the flags on these beans drive generation.
	 */
	private Vector<StationDeviceListBean> stationDeviceListVec = new Vector<StationDeviceListBean>();

	/**
	 * Placeholder rectangles found in the open template. Each drawing step stores its rectangle
	 * here and then resizes or moves it; drawMonitorDeviceStatus reads moitorDeviceEquipBorderFig
	 * to place itself below the monitoring tables.
	 */
	private FigRectangle ycIntervalEquipBorderFig = null;
	private FigRectangle moitorDeviceEquipBorderFig = null;
	private FigRectangle moitorDeviceBorderFig = null;

	/**
	 * Builds the per-station device dialog for one device type and shows it; the Apply button is
	 * hidden, so work only starts from confirm, and the help button acts as select-all.
	 */
	public static void showIntervalDialog(BaseFrame baseFrame,OmdaDeviecTypeBean deviecTypeBean, final int intervalMode) {

		UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame, true);
		uiPlainDialog.addUIPlainDialogContent(new Omda_AutoGenInterval(baseFrame,intervalMode,deviecTypeBean));
		uiPlainDialog.setHelpButtonVisible(true);
		uiPlainDialog.setApplyButtonVisible(false);
		uiPlainDialog.setVisible(true);
		uiPlainDialog.setDefaultCloseOperation(UIPlainDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * Same as showIntervalDialog but with the all-picture panel, whose rows are stations followed
	 * by their devices and whose confirm also writes directory pictures.
	 */
	public static void showAllPicDialog(BaseFrame baseFrame, final int intervalMode) {
		UIPlainDialog uiPlainDialog = new UIPlainDialog(baseFrame, true);
		uiPlainDialog.addUIPlainDialogContent(new Omda_AutoGenInterval(baseFrame,intervalMode,true));
		uiPlainDialog.setHelpButtonVisible(true);
		uiPlainDialog.setApplyButtonVisible(false);
		uiPlainDialog.setVisible(true);
		uiPlainDialog.setDefaultCloseOperation(UIPlainDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * Loads a template into the single shared SyriLia.newBaseFrame, creating and showing
	 * that frame first when it is null. Every step goes through invokeAndWait, so this must not be
	 * called on the event dispatch thread. It returns only after the template is open, and callers
	 * then draw into newBaseFrame.getDrawPanel().
	 */
	public static void openIntervalTemplet(final FileInfo templetFileInfo) {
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
			// setIntervalTemplet and the sizing below run on the caller's thread, after
			// invokeAndWait has returned with the frame created.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			Dimension screensize = StartApplication.getCurrentScreenSize();
			Dimension framesize = SyriLia.newBaseFrame.getSize();
			// framesize is the new Dimension that getSize returns, so clamping it only changes the
			// centring arithmetic and the frame keeps its size; e.g. a 1200x900 frame on a
			// 1024x768 screen is treated as 1024x768 and centred at 0,0.
			if (framesize.height > screensize.height) {
				framesize.height = screensize.height;
			}
			if (framesize.width > screensize.width) {
				framesize.width = screensize.width;
			}
			SyriLia.newBaseFrame.setLocation((screensize.width - framesize.width) / 2,(screensize.height - framesize.height) / 2);
			// This second call replaces the centred location, so a newly created frame ends up at
			// 100,100.
			SyriLia.newBaseFrame.setLocation(100, 100);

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
		// A reused frame still holds the previous row's picture, so it is closed before the
		// template is opened again; each row is drawn on a fresh copy of the template.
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
					// Only after this call returns can the caller fetch the new DrawPanel for the
					// opened template.
					SyriLia.newBaseFrame.openPerform(templetFileInfo, templetFileInfo.getSubSetName(),SyriLia.newBaseFrame.getGraphicsConfiguration(),"dis");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Leaves allPictrue empty and builds no UI; main is the only caller shown.
	 */
	public Omda_AutoGenInterval() {

	}

	/**
	 * Data loads before the UI because building the table calls isEnable against allPictrue.
	 */
	public Omda_AutoGenInterval(BaseFrame baseFrame,int intervalMode,OmdaDeviecTypeBean deviecTypeBean) {
		this.baseFrame = baseFrame;
		this.intervalMode=intervalMode;
		this.deviecTypeBean=deviecTypeBean;
		initData();
		initUI();
	}

	/**
	 * initAllData must run before initAllPicUI, since the table model is built from
	 * stationDeviceListVec and allPictrue.
	 */
	public Omda_AutoGenInterval(BaseFrame baseFrame,int intervalMode,boolean isAllPic) {
		this.baseFrame = baseFrame;
		this.intervalMode=intervalMode;
		this.isAllPic=isAllPic;
		initAllData();
		initAllPicUI();
	}

	/**
	 * All-picture mode also adds the system pictures, so station list pictures are checked by
	 * isEnable as well. Failures are only printed.
	 */
	private void initAllData() {
		// initData runs first so allPictrue already holds the interval names when the system names
		// are appended; the list then matches both station rows and device rows.
		initData();
		stationDeviceListVec=OmdaAutoGenIntervalDBTool.getDeviceBystation();
		int oneFlag=1;
		Vector<String> sysPictrue=new Vector<String>();
		
		 try {
			// The region-scoped directory is used when the flag reads "true"; parseBoolean turns
			// null or any other text into false, which selects the shared directory.
			if (Boolean.parseBoolean(Interval_mdBean.getIsKedongPlat())) {
				sysPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/" + SystemConfig.getLocalRegion()+"/display/sys", false);
			}else {
				sysPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/display/sys", false);
			}
			allPictrue.addAll(sysPictrue);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		
	}

	/**
	 * Lists the existing interval pictures so that isEnable can compare row names against them.
	 * The directory follows the same platform flag as the name format in getIntervalContent. On
	 * any failure allPictrue keeps its previous value, which is an empty list in a new instance.
	 */
	private void initData() {
		try {
			int oneFlag=1;
			if (Boolean.parseBoolean(Interval_mdBean.getIsKedongPlat())) {
				allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/" + SystemConfig.getLocalRegion()+"/display/interval", false);
			}else{
				allPictrue =FileServ.listFileName(DomainManager.getLocalDomain(), "data/graph/display/bay", false);
			}
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This layout has no station selector, so the scroll pane keeps its fixed bounds below an
	 * empty strip at the top.
	 */
	private void initAllPicUI() {
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane());
	}

	/**
	 * The search panel is added first because creating it builds stationSearchCombo, which
	 * getIntervalContent reads when the scroll pane builds the table.
	 */
	private void initUI() {
		isAllPic=false;
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getStationSearchJPanel());
		this.add(getIntervalScrollPane(), null);
	}

	private JPanel getStationSearchJPanel() {
		if (stationSearchJPanel == null) {
			stationSearchJPanel = new JPanel();
			stationSearchJPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			stationSearchJPanel.setBounds(new Rectangle(5, 5, 700, 60));
			stationSearchJPanel.setBorder(BorderFactory.createTitledBorder(null, "选择厂站 :", TitledBorder.DEFAULT_JUSTIFICATION,	TitledBorder.DEFAULT_POSITION));
			stationSearchJPanel.add(getStationsearchComboBox(), null);
			stationSearchJPanel.add(getSelectAllStationJButton());

		}

		return stationSearchJPanel;
	}

	private JComboBox getStationsearchComboBox() {
		if (stationSearchCombo == null) {

			// Station names come from the DB tool, whose stMaps later turns the selected name back
			// into a station id.
			allStationName =OmdaAutoGenIntervalDBTool.getAllSTNames();
			// With no stations the combo stays empty and gets no listener, and getIntervalContent
			// then passes a null selected item to stMaps.
			if (allStationName == null || allStationName.size() == 0) {
				stationSearchCombo = new PinYinFilterComboBox();
				JOptionPane.showMessageDialog(null, "没有符合的厂站");
				return stationSearchCombo;
			}
			stationSearchCombo =new PinYinFilterComboBox(allStationName);
			stationSearchCombo.setSize(150, 25);
			stationSearchCombo.setPreferredSize(stationSearchCombo.getSize());
			// Index 0 is selected before the listener is attached, so this first selection does
			// not rebuild the table; the first table shows the first station.
			stationSearchCombo.setSelectedIndex(0);
			stationSearchCombo.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Changing the station rebuilds the model for that station only; the
					// all-stations button is the way back to the combined list.
					getIntervalTable(false);

				}
			});
		}
		return stationSearchCombo;
	}

	private JButton getSelectAllStationJButton() {
		if (selectAllStationJButton == null) {
			selectAllStationJButton = new JButton("选择全部场站");
		}
		// Rebuilds the model from the devices of every station; the selected station is still
		// looked up but that query does not use it.
		selectAllStationJButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getIntervalTable(true);
			}

		});

		return selectAllStationJButton;
	}

	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(6, 65, 698, 400));
			// intervalScrollPane is assigned before getIntervalTable runs, which matters because
			// setTableUI reads its background colour for the renderers.
			intervalScrollPane.setViewportView(getIntervalTable(false));
		}

		return intervalScrollPane;
	}

	/**
	 * Must run after every setModel, since replacing the model rebuilds the table's columns and
	 * drops these widths and renderers. The widths 50+300+345 = 695 fit inside the 698-wide scroll
	 * pane, and with auto-resize off they stay fixed.
	 */
	private void setTableUI() {
		intervalTable.setRowHeight(20);
		intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		intervalTable.setRowSelectionAllowed(true);
		intervalTable.setColumnSelectionAllowed(false);
		intervalTable.getColumnModel().getColumn(0).setPreferredWidth(50);
		intervalTable.getColumnModel().getColumn(1).setPreferredWidth(300);
		intervalTable.getColumnModel().getColumn(2).setPreferredWidth(345);


		IntervalCellRender lineRender = new IntervalCellRender(intervalScrollPane.getBackground());
		BooleanRenderer booleanRenderer = new BooleanRenderer(intervalScrollPane.getBackground());

		// Column 0 shows the checkbox; the other columns use the text renderer, which also shades
		// disabled rows.
		intervalTable.getColumnModel().getColumn(0).setCellRenderer(booleanRenderer);
		for (int i = 1; i < intervalTable.getColumnCount(); i++) {
			intervalTable.getColumnModel().getColumn(i).setCellRenderer(lineRender);
		}
	}
	   /**
	    * Keeps one JTable for the panel's lifetime and only swaps its model, so the scroll pane
	    * never needs a new view.
	    */
	   private JTable getIntervalTable(boolean selectAll) {
		    if (intervalTable == null) {
		        intervalTable = new JTable();
		      }
		    if (isAllPic) {
		    	intervalTable.setModel(getAllOmdaPicTableModel());
			}else{
				intervalTable.setModel(getIntervalTableModel(selectAll));
			}
		   setTableUI();

		   return intervalTable;
		 }

		  /**
		   * Three columns: a blank-titled checkbox column, the device description and the interval
		   * picture name; setTableUI sizes exactly these three.
		   */
		  private Vector<String> getTableHeader(){
		    Vector<String> header = new Vector<String>();

		    header.add(" ");
		    header.add("设备描述");
		    header.add("间隔图名称");

		    return header;

		  }
		  /**
		   * Turns query rows into table rows of checkbox flag, OmdaTableBean and picture name.
		   * Each query row is read as id, description, device id and station id in positions 0 to
		   * 3, all as DataUnit values.
		   */
		  private Vector<Vector<Object>> getIntervalContent(boolean selectAll) {
		    Vector<Vector<Object>> content = new Vector<Vector<Object>>();
		    Vector<String> enablePicName=new Vector<String>();
		    // Resolved even when selectAll is set, although only the single-station query uses it.
		    String stid=OmdaAutoGenIntervalDBTool.stMaps.get(stationSearchCombo.getSelectedItem());

		    Vector<Vector<Object>> vector=new Vector<Vector<Object>>();
		    if (selectAll) {
		    	vector=(Vector) OmdaAutoGenIntervalDBTool.getDataAllStid(deviecTypeBean);
			}else {
				vector=(Vector) OmdaAutoGenIntervalDBTool.getDataByStid(stid,deviecTypeBean);
			}

		    int idColumnIndex=0;
		    int describeColumnIndex=1;
		    int pluralColumnIndex=2;
		    int stidColumnIndex=3;
		    for (Iterator<Vector<Object>> iterator = vector.iterator(); iterator.hasNext();) {
				Vector<Object> rowVec = iterator.next();
				try{
					// The id is parsed as a long to build a KeyID whose table id is later used for
					// drawPicture's image name; an id that does not parse throws
					// NumberFormatException and the catch below skips the row.
					String id = ((DataUnit)rowVec.get(idColumnIndex)).toString();
					long keyId=Long.parseLong(id);
					KeyID keyID=new KeyID(keyId);
					short table=keyID.getTableID();
					String describe = ((DataUnit)rowVec.get(describeColumnIndex)).toString();
					String stidStr = ((DataUnit)rowVec.get(stidColumnIndex)).toString();
					// Rows without a description are dropped, since the description becomes both
					// the picture title and the picture name.
					if (describe == null ||describe.trim().equals("")) {
						System.out.println("没名!");
						continue;
					}

					// Dots and slashes become underscores, e.g. "T1.HV/side" turns into
					// "T1_HV_side".
					String examplePicName = describe.replace(".", "_");
					examplePicName = examplePicName.replace("/", "_");
					String pictureName ="";
					int oneFlag=1;
					boolean isKedongPlat=true;
					try {
						isKedongPlat=Boolean.parseBoolean(Interval_mdBean.getIsKedongPlat());
					}catch (Exception e) {
						isKedongPlat=true;
						e.printStackTrace();
					}
					// With the flag set the name is region + "." + cleaned description + interval
					// type suffix, otherwise cleaned description + ".bay.pic.g"; a getter
					// exception falls back to the region form. This must match the names initData
					// lists, or isEnable judges the row wrongly.
					if (isKedongPlat) {
						pictureName= SystemConfig.getLocalRegion()+"."+examplePicName + FileType.INTERVAL_PIC_TYPE.toString();
					} else {
						pictureName=examplePicName+".bay.pic.g";
					}
					boolean isEnable=true;
					isEnable=isEnable(intervalMode, pictureName);
					OmdaTableBean omdaTableBean= new OmdaTableBean();
					// Devices with a null or "0" station id are dropped after the enable check and
					// never reach the table.
					if (stidStr == null || stidStr.equals("0")) {
						continue;
					}
					// The bean keeps what drawIntervalPic needs later: description for the title,
					// device id for the equipment query, key and station id for the monitoring
					// queries, table id for the image, and the name to save under.
					omdaTableBean.setDescr(examplePicName);
					omdaTableBean.setDevid(((DataUnit)rowVec.get(pluralColumnIndex)).toString());
					omdaTableBean.setEnable(isEnable);
					omdaTableBean.setKey(keyId);
					omdaTableBean.setPictureName(pictureName);
					omdaTableBean.setSelected(false);
					omdaTableBean.setStid(stidStr);
					omdaTableBean.setTable(table);

					Vector<Object> rowContent = new Vector<Object>();
					rowContent.add(new Boolean(false));
					rowContent.add(omdaTableBean);
					rowContent.add(pictureName);

					content.add(rowContent);
				}catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}
		    return content;
		  }

		  /**
		   * Each call creates a fresh model and stores it in intervalTableModel, which confirm and
		   * the help button read; ticks made on the earlier model are lost.
		   */
		  private DefaultTableModel getIntervalTableModel(boolean selectAll) {
		    Vector<Vector<Object>> data = getIntervalContent(selectAll);
		    Vector<String> header = getTableHeader();
		    intervalTableModel=new IntervalTableModel();

		    intervalTableModel.setDataVector(data,header);

		    return intervalTableModel;
		  }

		  private DefaultTableModel getAllOmdaPicTableModel() {
			    intervalTableModel=new IntervalTableModel();
			    Vector<String> header = getTableHeader();
			    Vector<Vector<Object>> vector=getAllOmdaPicContent(stationDeviceListVec);
			    intervalTableModel.setDataVector(vector, header);
			    return intervalTableModel;
			  }
		  /**
		   * Flattens stations and devices into one list, each station row followed by its device
		   * rows, with the bean itself in column 1 so that the renderers can read its enable flag.
		   */
		  private Vector<Vector<Object>> getAllOmdaPicContent(Vector<StationDeviceListBean> stationDeviceListVec) {
			  Vector<Vector<Object>> vector=new Vector<Vector<Object>>();
			  for (Iterator<StationDeviceListBean> iterator = stationDeviceListVec.iterator(); iterator.hasNext();) {
				StationDeviceListBean stationDeviceListBean = iterator.next();
				// The flag is written onto the bean itself, so the renderers and genAllListPic see
				// the same value.
				stationDeviceListBean.setEnable(isEnable(intervalMode,stationDeviceListBean.getStPicName()));

				Vector<Object> stationView= new Vector<Object>();
				stationView.add(new Boolean(false));
				stationView.add(stationDeviceListBean);
				stationView.add(stationDeviceListBean.getStPicName());
				vector.add(stationView);
				for (Iterator<StationDeviceListBean.DeviceListBean> iterator2 = stationDeviceListBean.getDeviceBeans().iterator(); iterator2.hasNext();) {
					StationDeviceListBean.DeviceListBean deviceBean =  iterator2.next();
					deviceBean.setEnable(isEnable(intervalMode,deviceBean.getDevPicName()));
					Vector<Object> deviceView= new Vector<Object>();
					deviceView.add(new Boolean(false));
					deviceView.add(deviceBean);
					deviceView.add(deviceBean.getDevPicName());
					vector.add(deviceView);
				}
			}
			return vector;
		}

		// mode 1 only allows pictures that do not exist yet, mode 2 only existing ones
		private boolean isEnable(int intervalMode,String picName){
			  // E.g. mode 1 with "A.bay.pic.g" already in allPictrue gives false for that name;
			  // any mode other than 1 or 2 keeps true.
			  boolean isEnable=true;
			  if (intervalMode == 1 && allPictrue.contains(picName)) {
				  isEnable=false;
			  }
			  if (intervalMode == 2 && (!allPictrue.contains(picName))) {
				  isEnable=false;
			  }
			  return isEnable;
		}


	/**
	 * Draws every checked row one after another on the worker thread, all in the same frame, and
	 * closes that frame once at the end through reset.
	 */
	private void intervalPicDraw() {
		 TopologyMethod.sampleSave=true;
		for (int i = 0;i< intervalTableModel.getRowCount(); i++) {
			// Column 0 holds a Boolean in every row built by getIntervalContent, which this
			// unboxing cast relies on; column 1 is cast to OmdaTableBean.
			boolean checked = (Boolean)intervalTableModel.getValueAt(i, 0);
			if (checked) {
				OmdaTableBean nameStr= (OmdaTableBean) intervalTableModel.getValueAt(i, 1);

				drawIntervalPic(nameStr);
			}
		}
		// One reset after all rows disposes the frame; between rows the next openIntervalTemplet
		// only closes the previous picture.
		reset();
	}
	public void confirmActionProformed(ActionEvent e) {
		// The superclass handles the confirm first; nothing is generated when there is no model or
		// it has no rows.
		super.confirmActionProformed(e);
			if (intervalTableModel == null) {
				return;
			}
			int rowCount = intervalTableModel.getRowCount();
			if (rowCount < 1) {
				return;
			}
			// Generation runs on a new thread because openIntervalTemplet uses
			// SwingUtilities.invokeAndWait, which throws an Error when called on the event
			// dispatch thread.
			new Thread(new Runnable(){
				@Override
				public void run() {
					if (isAllPic) {
						genAllListPic();
					}else {
						intervalPicDraw();
					}
				}}).start();
	}

	/**
	 * Produces and saves one interval picture for a table row. Success or failure is reported with
	 * a message dialog, which blocks this worker thread until it is dismissed, so the next checked
	 * row waits for the user.
	 */
	private void drawIntervalPic(OmdaTableBean kk) {


		try{
			// Must run first: besides choosing the template, it loads equipInfoVector, which
			// drawEquip draws from.
			boolean hasEquipmentInfoOfI=hasEquipmentInfoOfI(kk);
			FileInfo templetInfo =new FileInfo(Interval_mdBean.getIntervalTempletPath());
			// A device with equipment rows gets the device-id template path from configuration;
			// others use the plain one.
			if (hasEquipmentInfoOfI) {
				templetInfo =new FileInfo(Interval_mdBean.getIntervalTempletPathDevid());
			}
			openIntervalTemplet(templetInfo);
			DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
			drawTitle(drawPanel,kk);
			if (hasEquipmentInfoOfI) {
				drawPicture(drawPanel,kk);
				drawEquip(drawPanel,kk);
			}
			// Order matters: drawMonitorDeviceStatus positions its rectangle relative to the one
			// drawMonitorDeviceEquip moved, so the two monitor steps cannot be swapped.
			drawMonitorDeviceEquip(drawPanel,kk);

			drawMonitorDeviceStatus(drawPanel,kk);
			try {
				String savePath = kk.getPictureName();
				FileInfo fileInfo = new FileInfo(savePath);
				// The host name is passed to the save; if it cannot be resolved, the save and both
				// messages are skipped.
				boolean save = SaveOpenMethod.save(drawPanel, fileInfo, InetAddress.getLocalHost().getHostName());
				System.out.println("保存文件返回结果 ：" + save + fileInfo.getFileName());
				if (save) {
					JOptionPane.showMessageDialog(null,"间隔图生成完毕...");
				} else {
					JOptionPane.showMessageDialog(null,"间隔图生成失败...");
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}

		}catch (Exception e) {
			// Any other failure drops the shared frame through ExceptionReset and reports that
			// this picture failed.
			e.printStackTrace();
			ExceptionReset();
			JOptionPane.showMessageDialog(null,"间隔图生成失败...");
		}
	}
	/**
	 * Draws the device description centred horizontally at the configured Y, links it to the
	 * station's picture and sets the background colour.
	 */
	private void drawTitle(DrawPanel drawPanel,OmdaTableBean bean) throws Exception {
		String descr = bean.getDescr();


		Font tmpFont = new Font(Interval_mdBean.getTitleFontName() , Interval_mdBean.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN, Interval_mdBean.getTitleFontSize());
		FontMetrics fontMetrics = drawPanel.getFontMetrics(tmpFont);
		int strLength = fontMetrics.stringWidth(descr);
		int strHeight = fontMetrics.getHeight();
		// Centres by panel width; e.g. a 1600-wide panel and a 400-wide title give a left edge of
		// 600.
		float textLeftTopX = (drawPanel.getFileProperty().getDrawPanelWidth() - strLength) / 2.0f;
		float textLeftTopY = Interval_mdBean.getTitleY();
		float textRightLowX = textLeftTopX + strLength;
		float textRightLowY = textLeftTopY + strHeight;
		PicRobotMethod.create_Textbox(drawPanel, textLeftTopX, textLeftTopY, descr,
		Interval_mdBean.getTitleFontName(), Interval_mdBean.getTitleFontSize(),
		Interval_mdBean.getTitleIsBOLD(), Interval_mdBean.getTitleIsITALIC(),
		Interval_mdBean.getTitleIsVertical(), Interval_mdBean.getTitleFontColor());
		try {
			// Reads the station's name from the realtime database by the station id; a failure
			// here only skips the link, and the title text stays.
			String value=DataClient.RTDBRead("local,realtime,tmr_omda,null",new KeyID(bean.getStid()).deriveID("name")).getStringData();
			// Keeps the text after the first dot, e.g. "north.StationA" becomes "StationA"; with
			// no dot, indexOf gives -1 and the whole name is kept.
			value=value.substring(value.indexOf(".")+1);
			String kkTopLinkPath= Interval_mdBean.getTopLink();
			// The region is appended before "***" is replaced, so the placeholder is still found
			// when the region suffix is present.
			if (IsKedongPlat()) {
				kkTopLinkPath=kkTopLinkPath+SystemConfig.getLocalRegion();
			}
			// The clickable area covers exactly the measured title box, from its left-top to
			// left-top plus text width and font height.
			drawFigPoke(drawPanel, textLeftTopX , textLeftTopY, textRightLowX , textRightLowY, kkTopLinkPath.replace("***", value)+FileType.SYS_PIC_TYPE.toString());
		} catch (Exception e) {
			System.err.println(bean.getDescr() + "上级目录连接生成失败");
		}
		// Runs even when the link step failed, since that failure is caught above.
		drawPanel.getFileProperty().setBackgroundColor(Interval_mdBean.getBackgroundColor());
	}

	/**
	 * Places the device's table image, named by table id plus ".png" (e.g. 407.png), at the
	 * configured position and size; an unparsable setting skips the image.
	 */
	private void drawPicture(DrawPanel drawPanel,OmdaTableBean bean) {

		float smallImageX=0;
		float smallImageY=0;
		try {
			smallImageX=Float.parseFloat(Interval_mdBean.getPictureX());
			smallImageY=Float.parseFloat(Interval_mdBean.getPictureY());
			@SuppressWarnings("unused")
			FigImage figImage = PicRobot.create_FigImage(drawPanel, smallImageX, smallImageY, smallImageX+Float.parseFloat(Interval_mdBean.getPictureWidth()), smallImageY+Float.parseFloat(Interval_mdBean.getPictureHight()), bean.getTable()+".png", null);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null, blank or "0" device id means no equipment; otherwise the rows are queried into
	 * equipInfoVector, and a query exception or an empty result also returns false.
	 */
	private boolean hasEquipmentInfoOfI(OmdaTableBean kk) {
		if (kk.getDevid()==null || kk.getDevid().trim().equals("") || kk.getDevid().trim().equals("0") ) {
			return false;
		}
		String devid=kk.getDevid();
		try {
			equipInfoVector=OmdaAutoGenIntervalDBTool.getIEquipInfo(devid);
		} catch (Exception e) {
			equipInfoVector=null;
			e.printStackTrace();
		}
		if (equipInfoVector==null || equipInfoVector.size()==0) {
			return false;
		}
		return true;
	}

	private void drawEquip(DrawPanel drawPanel,OmdaTableBean bean) {
		if (equipInfoVector==null || equipInfoVector.size()==0) {
			return;
		}
		// Looks up the template figure named for primary equipment measurements; only a
		// FigRectangle is accepted as the table area.
		Fig figForDraw = OmdaAutoGenIntervalDrawTool.getFigForDraw(drawPanel, "一次设备量测");
		if (figForDraw instanceof FigRectangle) {
			ycIntervalEquipBorderFig= (FigRectangle) figForDraw;
		}
		if (ycIntervalEquipBorderFig==null) {
			return;
		}
		drawTableDataForEquip(drawPanel,ycIntervalEquipBorderFig,equipInfoVector);
	}
	/**
	 * Fills the rectangle with a grid of one column per header entry and rows of the configured
	 * cell height, with each value as a dynamic text box bound to a record. Row 0 of
	 * cellContentVec is the header; each later row holds a label, a field key, then record ids for
	 * columns 1 onwards.
	 */
	private static void drawTableDataForEquip(DrawPanel drawPanel, FigRectangle ycIntervalBorderFig, Vector<Vector<String>> cellContentVec) {
		int rowContent=cellContentVec.size();
		int rowList= cellContentVec.get(0).size();
		int columnCount = rowList;
		// The rectangle width is split evenly, e.g. 400 wide with a 4-entry header gives 100-wide
		// cells and tableRealW = 400.
		float cellPontedW=ycIntervalBorderFig.getW()/rowList;
		float cellPontedH=Interval_mdBean.getCellH();
		float tableRealW=cellPontedW*columnCount;
		float tableRealH=cellPontedH*rowContent;

		float tableLeftTopX=ycIntervalBorderFig.getLeftTopX();
		float tableLeftTopY=ycIntervalBorderFig.getLeftTopY();
		// Background image box: 8 left of and 11 above the table and 20 past its right edge; its
		// bottom is set after the grid is drawn.
		float leftTopX = tableLeftTopX-8;
		float leftTopY = tableLeftTopY-11;
		float rightLowX =tableLeftTopX+tableRealW+20;
		float rightLowY=0;
			float lineLeftTopX = tableLeftTopX;
            float lineLeftTopY = tableLeftTopY;
            // Vertical padding is the gap between cell height and font size, half of it above each
            // text; e.g. cell 25 and font 15 give 5 above.
            float ledtY = cellPontedH - Interval_mdBean.getMdFontSize();
			int lineStyle = 1;
			float stokeWidth = 1;
			SVGExchangeAttribute lineAttribute = new SVGExchangeAttribute();
			lineAttribute.setStokeColor(Interval_mdBean.getLineColor());
			lineAttribute.setLineWidth(stokeWidth);
			lineAttribute.setLineStyle(lineStyle);
			FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(Interval_mdBean.getMdFontName(), Font.PLAIN, Interval_mdBean.getMdFontSize()));
            // Only inner lines are drawn, and the first and last positions just advance Y, because
            // the visible rectangle forms the outer border; 3 rows of height 25 give lines at
            // top+25 and top+50.
            for (int i = 0; i <= rowContent; i++) {
            	if (i==0 || i== rowContent) {
            		lineLeftTopY = lineLeftTopY+ cellPontedH;
				}else{
					stokeWidth = 1;
					lineAttribute.setLineWidth(stokeWidth);
					PicRobot.create_Line(drawPanel, tableLeftTopX, lineLeftTopY, tableLeftTopX+ tableRealW, lineLeftTopY, lineAttribute);

					lineLeftTopY = lineLeftTopY+ cellPontedH;
				}
			}
            // Same for columns: 4 columns of width 100 give inner lines at left+100, +200 and
            // +300.
            for (int i = 0; i <= rowList; i++) {
            	if (i==0 || i== rowList) {
					lineLeftTopX = lineLeftTopX+ cellPontedW;
				}
				else{
					stokeWidth = 1;
					lineAttribute.setLineWidth(stokeWidth);
					PicRobot.create_Line(drawPanel,  lineLeftTopX, tableLeftTopY,lineLeftTopX, tableLeftTopY+ tableRealH, lineAttribute);
					lineLeftTopX = lineLeftTopX+ cellPontedW;
				}

			}
            // After the loops Y is one cell past the table, hence the subtraction; the rectangle
            // is resized to exactly rows by columns cells, 75 by 400 in the example, and the
            // background reaches 30 below it.
            rightLowY=lineLeftTopY-cellPontedH+30;
			ycIntervalBorderFig.setRightLowY(lineLeftTopY-cellPontedH);
			ycIntervalBorderFig.setRightLowX(lineLeftTopX-cellPontedW);
			ycIntervalBorderFig.adjust();
			ycIntervalBorderFig.redraw();
			float textLeftTopX = tableLeftTopX;
			float textLeftTopY = tableLeftTopY;
            // Header texts are centred in their columns on the first row.
            for (int j = 0; j < cellContentVec.get(0).size(); j++) {
				String content = cellContentVec.get(0).get(j).toString();
				int strLength = SwingUtilities.computeStringWidth(fontMetrics, content);
				float linetextLeftTopX =textLeftTopX + j * cellPontedW+ (cellPontedW - strLength) / 2;
				float linetextLeftTopY =textLeftTopY + ledtY/2;
				PicRobotMethod.create_Textbox(drawPanel, linetextLeftTopX, linetextLeftTopY, content, Interval_mdBean.getMdFontName(), Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical(), Interval_mdBean.getMdFontColor());
			}
            // Each data row puts its label centred in column 0 on row j.
            for (int j = 1; j < cellContentVec.size(); j++) {
            	Vector<String> rowVector = cellContentVec.get(j);
            	String line = rowVector.get(0).toString();

				int strLength = SwingUtilities.computeStringWidth(fontMetrics, line);

				float column1LeftTopXf = tableLeftTopX + (cellPontedW - strLength)/2;
				float column1LeftTopYf = tableLeftTopY + cellPontedH*j + ledtY/2;
				PicRobotMethod.create_Textbox(drawPanel, column1LeftTopXf, column1LeftTopYf, line,Interval_mdBean.getMdFontName(), Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical(), Interval_mdBean.getMdFontColor());

				// Column 1 of a data row is the field key and is not shown; the record id at index
				// k goes into column k-1, e.g. [label, key, idA, idB] fills columns 1 and 2.
				String key = rowVector.get(1).toString();
				for (int k = 2; k < rowVector.size(); k++) {
					String value = rowVector.get(k).toString();
					if (value == null) {
						continue;
					}
					// The decimal count comes from this field's item in the map for the record's
					// table; a missing item or a non-numeric sign falls back to 2 through the
					// catch.
					DataUnitItem dataUnitItem =Interval_mdBean.getMap(new KeyID(value).getTableID()).get(key);
					int dotLength=2;
					try {
						dotLength=Integer.valueOf(dataUnitItem.getSign()).intValue();
					} catch (Exception e) {
						dotLength=2;
					}
					String defauleValue = "**";
		            int strLength1 = SwingUtilities.computeStringWidth(fontMetrics, defauleValue);

					// The "**" placeholder's width is used to centre the box, and the box is bound
					// to the field key derived from the record id.
					float linetextLeftTopX =textLeftTopX + ((k - 1) * cellPontedW + (cellPontedW - strLength1) / 2);
					float linetextLeftTopY =textLeftTopY + cellPontedH*j + ledtY/2;
		            FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel,linetextLeftTopX, linetextLeftTopY, defauleValue, Interval_mdBean.getMdFontName(), Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical());
		            figDTextbox.setAlignStyle(32);
		            figDTextbox.setDotLength(dotLength);
		            figDTextbox.setRecordname(new KeyID(value).deriveID(key).getKeyID());
		            figDTextbox.setSwitchApp(false);
		            figDTextbox.setAppID(100000);
		        }

            }
		// The scaled background is created after the grid and covers the box computed above.
		drawFigImage(drawPanel, leftTopX, leftTopY, rightLowX, rightLowY, Interval_mdBean.getBulkPic(), null);

	}

	/**
	 * Draws one monitoring table per configured table id, stacking them downwards from the
	 * template's monitoring rectangle, then hides that rectangle.
	 */
	private void drawMonitorDeviceEquip(DrawPanel drawPanel,OmdaTableBean bean) {
		Fig figForDraw = OmdaAutoGenIntervalDrawTool.getFigForDraw(drawPanel, "监测设备量测");
		if (figForDraw instanceof FigRectangle) {
			moitorDeviceEquipBorderFig= (FigRectangle) figForDraw;
		}
		if (moitorDeviceEquipBorderFig==null) {
			return;
		}
		// Ids are comma-separated, e.g. "12,34" gives two queries; each must parse as an integer
		// at the map lookup below, or the exception reaches drawIntervalPic.
		String[] signalTableIds=Interval_mdBean.getSignalTableId().split(",");
		for (String tableId_str : signalTableIds) {
			Vector<Vector<String>> o_monitorDeviceEquipVector=OmdaAutoGenIntervalDBTool.getDeviceEquip(bean.getStid(),bean.getKey()+"",tableId_str);
			// Tables with no rows or an empty header are skipped and leave the rectangle where it
			// is.
			if (o_monitorDeviceEquipVector==null || o_monitorDeviceEquipVector.size()==0 || o_monitorDeviceEquipVector.get(0)==null || o_monitorDeviceEquipVector.get(0).size()==0) {
				continue;
			}else {
				Map<String, DataUnitItem> mapdata = Interval_mdBean.getMap(Integer.parseInt(tableId_str));
				drawXfmrMonitorDeviceEquipTableData(drawPanel,moitorDeviceEquipBorderFig,o_monitorDeviceEquipVector,mapdata);
				// Moves the rectangle's top 20 below the table just drawn, so the next table id
				// starts there.
				setEquipBorderFigRightLowY();
			}
		}
		// The guide rectangle is hidden and flagged as not existing once all tables have used its
		// position.
		moitorDeviceEquipBorderFig.setExistFlag(false);
		moitorDeviceEquipBorderFig.setVisible(false);
		moitorDeviceEquipBorderFig.adjust();
		moitorDeviceEquipBorderFig.redraw();
	}
	/**
	 * Draws a table whose first row is a centred title, the second row column names, the third
	 * three sub-headings per value column, then one row per field. Column 0 holds labels; each
	 * other column is split into thirds for the value, the warning icon and the alarm icon.
	 */
	private static void drawXfmrMonitorDeviceEquipTableData(DrawPanel drawPanel, FigRectangle ycIntervalBorderFig, Vector<Vector<String>> vector, Map<String, DataUnitItem> mapdata) {
		int rowContent=vector.size();
		int rowList= vector.get(0).size();
		int columnCount = rowList;
		float cellPontedW=ycIntervalBorderFig.getW()/rowList;
		float cellPontedH=Interval_mdBean.getCellH();
		float tableRealW=cellPontedW*columnCount;
		float tableRealH=cellPontedH*rowContent;

		float tableLeftTopX=ycIntervalBorderFig.getLeftTopX();
		float tableLeftTopY=ycIntervalBorderFig.getLeftTopY();
		float rightLowY=0;
			float lineLeftTopX = tableLeftTopX;
            float lineLeftTopY = tableLeftTopY;
            float ledtY = cellPontedH - Interval_mdBean.getMdFontSize();
			int lineStyle = 1;
			float stokeWidth = 1;
			SVGExchangeAttribute lineAttribute = new SVGExchangeAttribute();
			lineAttribute.setStokeColor(Interval_mdBean.getLineColor());
			lineAttribute.setLineWidth(stokeWidth);
			lineAttribute.setLineStyle(lineStyle);
            // Trace for 3 rows of height H: lines at top+H, then top+2H starting one cell in so
            // the label column spans both header rows, then top+3H and top+4H; the extra step at
            // i==2 inserts the sub-heading row.
            for (int i = 0; i <= rowContent+1; i++) {
				if (i!=0 && i!= rowContent+1) {
					stokeWidth = 1;
					lineAttribute.setLineWidth(stokeWidth);
					if (i==2) {
						PicRobot.create_Line(drawPanel, tableLeftTopX+cellPontedW, lineLeftTopY, tableLeftTopX+ tableRealW, lineLeftTopY, lineAttribute);
						lineLeftTopY = lineLeftTopY+ cellPontedH;
						PicRobot.create_Line(drawPanel, tableLeftTopX, lineLeftTopY, tableLeftTopX+ tableRealW, lineLeftTopY, lineAttribute);
					}else{
						PicRobot.create_Line(drawPanel, tableLeftTopX, lineLeftTopY, tableLeftTopX+ tableRealW, lineLeftTopY, lineAttribute);
					}
				}
				lineLeftTopY = lineLeftTopY+ cellPontedH;
			}
            // Y has run one cell past the table, so the rectangle bottom becomes top+5H in the
            // trace above, and the background ends 30 below it.
            rightLowY=lineLeftTopY-cellPontedH+30;
			ycIntervalBorderFig.setRightLowY(lineLeftTopY-cellPontedH);
			ycIntervalBorderFig.adjust();
			ycIntervalBorderFig.redraw();
            // Column lines run from the second row down; each value column also gets lines at one
            // and two thirds of its width, starting a row lower, which separate the three
            // sub-columns.
            for (int i = 0; i <= columnCount; i++) {
				if (i==0 || i== columnCount) {
				}else{
					stokeWidth = 1;
					lineAttribute.setLineWidth(stokeWidth);
					PicRobot.create_Line(drawPanel, lineLeftTopX, tableLeftTopY+cellPontedH, lineLeftTopX, tableLeftTopY+ tableRealH+cellPontedH*2, lineAttribute);
					PicRobot.create_Line(drawPanel, lineLeftTopX+cellPontedW/3,  tableLeftTopY+cellPontedH*2, lineLeftTopX+cellPontedW/3, tableLeftTopY+ tableRealH+cellPontedH*2, lineAttribute);
					PicRobot.create_Line(drawPanel, lineLeftTopX+cellPontedW*2/3,  tableLeftTopY+cellPontedH*2, lineLeftTopX+cellPontedW*2/3, tableLeftTopY+ tableRealH+cellPontedH*2, lineAttribute);
				}
				lineLeftTopX = lineLeftTopX+ cellPontedW;
			}
			float textLeftTopX = tableLeftTopX;
			float textLeftTopY = tableLeftTopY;
            for (int j = 0; j < vector.get(0).size(); j++) {
				String content = vector.get(0).get(j).toString();
				if (content!=null) {
					// Only the part before the first '/' is shown, e.g. "A/B" shows "A".
					content=content.split("/")[0];
				}
				FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(Interval_mdBean.getMdFontName(), Font.PLAIN, Interval_mdBean.getMdFontSize()));
				int strLength = SwingUtilities.computeStringWidth(fontMetrics, content);
				float linetextLeftTopX =textLeftTopX + j * cellPontedW+ (cellPontedW - strLength) / 2;
				float linetextLeftTopY =textLeftTopY + cellPontedH +ledtY/2;
				if (j==0) {
					// Header entry 0 becomes the title: cols*W/2 minus half its width centres it
					// over the table, and it moves up to the first row; e.g. 4 columns of 100 and
					// a 60-wide title give left+170.
					linetextLeftTopX =textLeftTopX +cellPontedW*(vector.get(0).size()/2.0f) + (cellPontedW-strLength - cellPontedW) / 2;
					linetextLeftTopY =linetextLeftTopY-cellPontedH;
				}
				PicRobotMethod.create_Textbox(drawPanel, linetextLeftTopX, linetextLeftTopY, content, Interval_mdBean.getMdFontName(), Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical(), Interval_mdBean.getMdFontColor());
				// The three sub-headings go one row below each column name, shifted a third of a
				// cell left, not shifted, and a third of a cell right of the centred name.
				if (j>0) {
					String baseContent="遥测";
					float areacellPontedWLeftTopX =linetextLeftTopX-cellPontedW/3.0f;
					float areacellPontedWLeftTopY =linetextLeftTopY +cellPontedH;
					PicRobotMethod.create_Textbox(drawPanel, areacellPontedWLeftTopX, areacellPontedWLeftTopY, baseContent, Interval_mdBean.getMdFontName(), Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical(), Interval_mdBean.getMdFontColor());

					baseContent="越限";
					areacellPontedWLeftTopX =linetextLeftTopX;
					areacellPontedWLeftTopY =linetextLeftTopY +cellPontedH;
					PicRobotMethod.create_Textbox(drawPanel, areacellPontedWLeftTopX, areacellPontedWLeftTopY, baseContent, Interval_mdBean.getMdFontName(), Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical(), Interval_mdBean.getMdFontColor());

					baseContent="告警";
					areacellPontedWLeftTopX =linetextLeftTopX+cellPontedW/3;
					areacellPontedWLeftTopY =linetextLeftTopY +cellPontedH;
					PicRobotMethod.create_Textbox(drawPanel, areacellPontedWLeftTopX, areacellPontedWLeftTopY, baseContent, Interval_mdBean.getMdFontName(), Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical(), Interval_mdBean.getMdFontColor());
				}
			}
		  float firstCellLeftTopX = tableLeftTopX;
            String baseContent="";
            for (int j = 1; j < vector.size(); j++) {
            	Vector<String> rowVector = vector.get(j);
            	// Data rows start below the three header rows, so row j's text is at top+2H+jH
            	// plus padding, i.e. top+3H for the first row.
            	float rowTopY = tableLeftTopY+cellPontedH*2;
    				String content = rowVector.get(0).toString();
    				if (content!=null) {
    					content=content.split("/")[0];
					}
    				FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(Interval_mdBean.getMdFontName(), Font.PLAIN, Interval_mdBean.getMdFontSize()));
    				int strLength = SwingUtilities.computeStringWidth(fontMetrics, content);
    				float areacellPontedWLeftTopX =firstCellLeftTopX + (cellPontedW - strLength) / 2;
    				float row0cellPontedHLeftTopY =rowTopY + cellPontedH*j +ledtY/2;
    				PicRobotMethod.create_Textbox(drawPanel, areacellPontedWLeftTopX, row0cellPontedHLeftTopY, content, Interval_mdBean.getMdFontName(), Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical(), Interval_mdBean.getMdFontColor());

            	String key = rowVector.get(1).toString();
            	Map warn_infoMap =Interval_mdBean.getWarnInfoMap();
            	Map alm_infoMap =Interval_mdBean.getAlmInfoMap();
    			for (int k = 2; k < rowVector.size(); k++) {
    				String value = rowVector.get(k).toString();
    				if (value == null) {
    					continue;
    				}
    				// The item is looked up by the row's key and is the same for all of that row's
    				// values; a key missing from mapdata makes getField throw, which aborts the
    				// picture.
    				DataUnitItem dataUnitItem =mapdata.get(key);
    				if (dataUnitItem.getField().equals(("C2H2"))) {
						System.out.println("--------------------");
					}
    				int dotLength=2;
    				try {
						dotLength=Integer.valueOf(dataUnitItem.getSign()).intValue();
					} catch (Exception e) {
						dotLength=2;
					}
    	            baseContent = "***.**";
    	            int strLength1 = SwingUtilities.computeStringWidth(fontMetrics, baseContent);
    	            // The value box is centred in its column, then moved left by a third of a cell
    	            // into the first sub-column.
    	            float areacellPontedWLeftTopX1 =firstCellLeftTopX +((k - 1) * cellPontedW + (cellPontedW - strLength1) / 2)-cellPontedW/3;
    	            String row0cellPontedHContent = "***.**";
    	            FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel,areacellPontedWLeftTopX1, row0cellPontedHLeftTopY, row0cellPontedHContent, Interval_mdBean.getMdFontName(), Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical());
    	            figDTextbox.setAlignStyle(32);
    	            figDTextbox.setDotLength(dotLength);
    	            // Bound to this item's field of the record whose id is in the cell, with 2
    	            // decimals unless the item's sign gives a number.
    	            figDTextbox.setRecordname(new KeyID(value).deriveID(dataUnitItem.getField()).getKeyID());
    	            figDTextbox.setSwitchApp(false);
    	            figDTextbox.setAppID(1060000);

					// getKey returns the field of the first entry whose belong equals this field,
					// or null; that field is then used as the key into the same map below.
					String keyAlm = getKey(alm_infoMap, dataUnitItem.getField());
					String keyWarn = getKey(warn_infoMap, dataUnitItem.getField());

    	            if (keyAlm!=null && !keyAlm.equals("")) {
						DataUnitItem dataUnitItem_info =(DataUnitItem) alm_infoMap.get(keyAlm);
						if ("1".equals(dataUnitItem_info.getType())) {
							// Alarm icon: the centre of the right third (W/3+W/2 = 5W/6 into the
							// cell) minus 12, and 12 below the row top; e.g. W=120 and k=2 give
							// left+120+40+60-12 = left+208.
							float iconcellPontedWLeftTopX =(k-1) * cellPontedW+ cellPontedW/3 +cellPontedW/2-12 + firstCellLeftTopX;
							float iconcellPontedWLeftTopY =(j-1) * cellPontedH+cellPontedH+12 + rowTopY;
							String sign = dataUnitItem_info.getSign();
							FileInfo fileInfo = new FileInfo(sign);
							FigIcon figIcon = PicRobotMethod.create_FigIcon(drawPanel, fileInfo, iconcellPontedWLeftTopX, iconcellPontedWLeftTopY);
							figIcon.setRecordname(new KeyID(value).deriveID(dataUnitItem_info.getField()).getKeyID());
							String iconTypeName=null;
							if (fileInfo!=null) {
								// The icon type is derived from the icon file name and looked up
								// with a leading dot.
								iconTypeName=GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
							}
							figIcon.setIconType(IconTypeParser.getIconType("."+iconTypeName));
							figIcon.setSwitchApp(false);
							figIcon.setAppID(1060000);
						}
					}
    	            if (keyWarn!=null && !keyWarn.equals("")) {
    	            	DataUnitItem info =(DataUnitItem) warn_infoMap.get(keyWarn);
						if ("1".equals(info.getType())) {
							// Warning icon: the cell centre (W/2) minus 12, which is in the middle
							// third, at the alarm icon's height; e.g. W=120 and k=2 give
							// left+120+60-12 = left+168.
							float iconPontedWLeftTopX =(k-1) * cellPontedW+ cellPontedW/2-12 + firstCellLeftTopX;
							float iconPontedHLeftTopY =(j-1) * cellPontedH+cellPontedH+12 + rowTopY;
							String infoStr = info.getSign();
							FileInfo fileInfo = new FileInfo(infoStr);
							FigIcon figIcon = PicRobotMethod.create_FigIcon(drawPanel, fileInfo, iconPontedWLeftTopX, iconPontedHLeftTopY);
							figIcon.setRecordname(new KeyID(value).deriveID(info.getField()).getKeyID());
							String iconTypeName=null;
							if (fileInfo!=null) {
								iconTypeName=GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
							}
							figIcon.setIconType(IconTypeParser.getIconType("."+iconTypeName));
							figIcon.setSwitchApp(false);
							figIcon.setAppID(1060000);
						}
					}
    			}
            }
        // The background spans 8 left, 10 above and 27 past the right edge, down to the rightLowY
        // computed after the row lines.
        drawFigImage(drawPanel, tableLeftTopX-8, tableLeftTopY-10, tableLeftTopX+tableRealW+27, rightLowY, Interval_mdBean.getBulkPic(), null);
	}

	/**
	 * Draws the device status table under the monitoring tables: a title row, a column-name row,
	 * then one row per device whose cells hold numbers, state icons or texts bound to the device
	 * record.
	 */
	private void drawMonitorDeviceStatus(DrawPanel drawPanel,OmdaTableBean bean) throws Exception {
		Fig figForDraw = OmdaAutoGenIntervalDrawTool.getFigForDraw(drawPanel, "监测设备状态");
		if (figForDraw instanceof FigRectangle) {
			moitorDeviceBorderFig= (FigRectangle) figForDraw;
		}
		if (moitorDeviceBorderFig==null) {
			return;
		}
		// Places the status rectangle 50 below the monitoring rectangle's bottom, which needs
		// drawMonitorDeviceEquip to have found that rectangle.
		moitorDeviceBorderFig.setLeftTopY(moitorDeviceEquipBorderFig.getRightLowY()+50);
		moitorDeviceBorderFig.adjust();
		moitorDeviceBorderFig.redraw();

		// Relation rows for this station and device key, read with a fixed table argument; row 0
		// is the header, later rows hold a label, the device record key and keys into the relation
		// map.
		Vector<Vector<String>> v_monitorDeviceStatusCoteVector=(Vector) OmdaAutoGenIntervalDBTool.getmon_dev_relationStatus(bean.getStid(), bean.getKey()+"","11628");
		// With no rows nothing is drawn, and the template rectangle keeps its state and
		// visibility.
		if (v_monitorDeviceStatusCoteVector==null || v_monitorDeviceStatusCoteVector.size()<=0) {
			System.err.println("生成间隔图失败,从装置设备关联表中取得装置状态、装置通讯时，没有取到数据");
		}else {

			int rowContent=v_monitorDeviceStatusCoteVector.size();
			int rowList= v_monitorDeviceStatusCoteVector.get(0).size();
			int columnCount = rowList;
			// Columns are unequal here: getCellWForStatue gives column 0 1.5 cells and the rest
			// 0.75 cells, so 3 columns in a 300-wide rectangle give W=100 and widths 150+75+75 =
			// 300.
			float cellPontedW=moitorDeviceBorderFig.getW()/rowList;
			float cellPontedH=Interval_mdBean.getCellH();
			float tableRealW=cellPontedW*columnCount;
			float tableRealH=cellPontedH*rowContent;

			float tableLeftTopX=moitorDeviceBorderFig.getLeftTopX();
			float tableLeftTopY=moitorDeviceBorderFig.getLeftTopY();
			float rightLowY=0;
				float lineLeftTopX = tableLeftTopX;
	            float lineLeftTopY = tableLeftTopY;
	            float ledtY = cellPontedH - Interval_mdBean.getMdFontSize();
				int lineStyle = 1;
				float stokeWidth = 1;
				SVGExchangeAttribute lineAttribute = new SVGExchangeAttribute();
				lineAttribute.setStokeColor(Interval_mdBean.getLineColor());
				lineAttribute.setLineWidth(stokeWidth);
				lineAttribute.setLineStyle(lineStyle);
                // Horizontal lines go from top+H to top+rows*H; e.g. 3 rows give lines at top+H,
                // +2H and +3H, and the loop leaves Y at top+5H.
                for (int i = 0; i <= rowContent+1; i++) {
					if (i!=0 && i!= rowContent+1) {
						stokeWidth = 1;
						lineAttribute.setLineWidth(stokeWidth);
						PicRobot.create_Line(drawPanel, tableLeftTopX, lineLeftTopY, tableLeftTopX+ tableRealW, lineLeftTopY, lineAttribute);
					}
					lineLeftTopY = lineLeftTopY+ cellPontedH;
				}
				// The rectangle bottom becomes top+(rows+1)H, top+4H for 3 rows, and the
				// background ends 10 below it.
				rightLowY=lineLeftTopY-cellPontedH+10;
				moitorDeviceBorderFig.setRightLowY(lineLeftTopY-cellPontedH);
				moitorDeviceBorderFig.adjust();
				moitorDeviceBorderFig.redraw();
                for (int i = 0; i <= columnCount; i++) {
                	if (i==0 || i== columnCount) {
    					// The 1.5-cell first column is passed without a line, then a line is drawn
    					// at each later boundary; with W=100 they fall at left+150 and left+225,
    					// from the second row down.
    					lineLeftTopX = lineLeftTopX+ getCellWForStatue(cellPontedW, i);
    				}else{
    					stokeWidth = 1;
    					lineAttribute.setLineWidth(stokeWidth);
    					PicRobot.create_Line(drawPanel,  lineLeftTopX, tableLeftTopY+cellPontedH, lineLeftTopX, tableLeftTopY+tableRealH+cellPontedH, lineAttribute);
    					lineLeftTopX = lineLeftTopX+ getCellWForStatue(cellPontedW, i);
    				}
				}
                moitorDeviceBorderFig.adjust();
    			moitorDeviceBorderFig.redraw();
                float textLeftTopX = tableLeftTopX;
                float textLeftTopY = tableLeftTopY;
                for (int j = 0; j < v_monitorDeviceStatusCoteVector.get(0).size(); j++) {
                	String content = v_monitorDeviceStatusCoteVector.get(0).get(j).toString();
                	FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(Interval_mdBean.getMdFontName(), Font.PLAIN, Interval_mdBean.getMdFontSize()));
            		int strLength = SwingUtilities.computeStringWidth(fontMetrics, content);
            		// Header cell j is centred in its 0.75-cell column after the first column;
            		// e.g. W=100, j=1 and a 30-wide name give left+150+0+22.5 = left+172.5.
            		float linetextLeftTopX =textLeftTopX +getCellWForStatue(cellPontedW, 0)+  (j-1)*getCellWForStatue(cellPontedW, j)+ (getCellWForStatue(cellPontedW, j)-strLength) / 2;
            		float linetextLeftTopY =textLeftTopY + cellPontedH +ledtY/2;
            		if (j==0) {
            			// Entry 0 is the title, centred at cols*W/2 and lifted to the first row.
            			linetextLeftTopX =textLeftTopX +cellPontedW*(v_monitorDeviceStatusCoteVector.get(0).size()/2.0f) + (cellPontedW-strLength - cellPontedW) / 2;
    					linetextLeftTopY =linetextLeftTopY-cellPontedH;
    				}

                	PicRobotMethod.create_Textbox(drawPanel,linetextLeftTopX, linetextLeftTopY, content,Interval_mdBean.getMdFontName(), Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical(), Interval_mdBean.getMdFontColor());
                }
                textLeftTopX = tableLeftTopX;
                textLeftTopY = tableLeftTopY+cellPontedH;
                for (int j = 1; j < v_monitorDeviceStatusCoteVector.size(); j++) {
                	Vector<String> rowVector = v_monitorDeviceStatusCoteVector.get(j);
                	String line = rowVector.get(0).toString();
                	if (line!=null) {
                		// Keeps the last dot-separated part and then what follows its last '/',
                		// e.g. "a.b.dev/main" becomes "main".
                		String[] lineArr=line.split("\\.");
						String lineName=lineArr[lineArr.length-1];
						line= lineName.substring(lineName.lastIndexOf("/")+1);
					}
    				FontMetrics fontMetrics = drawPanel.getFontMetrics(new Font(Interval_mdBean.getMdFontName(), Font.PLAIN, Interval_mdBean.getMdFontSize()));
    				int strLength = SwingUtilities.computeStringWidth(fontMetrics, line);
    				// The label is centred in the 1.5-cell first column.
    				float column1LeftTopXf = textLeftTopX+ (getCellWForStatue(cellPontedW, 0) - strLength) / 2;
    				float column1LeftTopYf = textLeftTopY + cellPontedH*j +ledtY/2;
    				PicRobotMethod.create_Textbox(drawPanel, column1LeftTopXf, column1LeftTopYf, line,Interval_mdBean.getMdFontName(), Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical(), Interval_mdBean.getMdFontColor());

    				// Column 1 is the device record key from which every bound field below is
    				// derived.
    				String key = rowVector.get(1).toString();
    				if (key!=null) {
						for (int k = 2; k <rowVector.size(); k++) {
		    				String value = rowVector.get(k).toString();
		    				// The item decides the cell: type "0" a number with its decimal count,
		    				// "1" a state icon, "2" a text, anything else only a log line; a value
		    				// missing from the map makes getType throw and aborts the picture.
		    				DataUnitItem dataUnitItem =Interval_mdBean.getMon_dev_relationMap().get(value);
		    				int strLength1 = SwingUtilities.computeStringWidth(fontMetrics, "**");
		    				float xleftx = textLeftTopX + getCellWForStatue(cellPontedW, 0);
		    				// Entry k goes into column k-1: with W=100, k=2 starts at
		    				// left+150+0+(75-w)/2 and k=3 at left+150+75+(75-w)/2.
		    				float areacellPontedWLeftTopX =xleftx + (k - 2) * getCellWForStatue(cellPontedW, k-2) + (getCellWForStatue(cellPontedW, k-1)-strLength1) / 2;
		    				if ("0".equals(dataUnitItem.getType())) {
		    					int dotLength=2;
		    					try {
		    						dotLength=Integer.valueOf(dataUnitItem.getSign()).intValue();
		    					} catch (Exception e) {
		    						dotLength=2;
		    					}
		    	    			float cellPontedH2 = textLeftTopY + cellPontedH*j + ledtY/2;
		    	    			FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel,areacellPontedWLeftTopX,cellPontedH2, "**", Interval_mdBean.getMdFontName(),
		    	    			Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical());
		    	    			figDTextbox.setAlignStyle(32);
		    	    			figDTextbox.setDotLength(dotLength);
		    	    			figDTextbox.setRecordname(new KeyID(key).deriveID(dataUnitItem.getField()).getKeyID());
		    	    			figDTextbox.setSwitchApp(false);
		    	    			figDTextbox.setAppID(1060000);
		    	    		}
		    	   			else if ("1".equals(dataUnitItem.getType())) {
		    	   				// The icon file comes from the item's sign, and its Y is offset by
		    	   				// the configured icon height instead of the text padding.
		    	   				String sign = "";
					    		sign = dataUnitItem.getSign();
						   		FileInfo fileInfo = new FileInfo(sign);
						   		FigIcon figIcon = PicRobotMethod.create_FigIcon(drawPanel, fileInfo, areacellPontedWLeftTopX,
						   		textLeftTopY + cellPontedH*j +Interval_mdBean.getIconH());
						   		figIcon.setRecordname(new KeyID(key).deriveID(dataUnitItem.getField()).getKeyID());

			    	   			// the third column shows the device status, the fourth the communication state
			    	   			if (k==2) {
				    	  		    KeyID id = new KeyID(key).deriveID("device_status");
				    	  		    figIcon.getCondition_key().put("v$device_status_com", id.getKeyID());
								}else if (k==3) {
				    	  		    KeyID id = new KeyID(key).deriveID("device_com");
				    	  		    figIcon.getCondition_key().put("v$device_status_com", id.getKeyID());
								}
								String iconTypeName=null;
								if (fileInfo!=null) {
									iconTypeName=GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
								}
								figIcon.setIconType(IconTypeParser.getIconType("."+iconTypeName));
								figIcon.setSwitchApp(false);
								figIcon.setAppID(1060000);
		    	    		}
		    	   			else if ("2".equals(dataUnitItem.getType())) {
					    		// Type "2" binds a text box like type "0" but sets no decimal
					    		// count.
					    		FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel,areacellPontedWLeftTopX,textLeftTopY + cellPontedH*j + ledtY/2, "**", Interval_mdBean.getMdFontName(), Interval_mdBean.getMdFontSize(), Interval_mdBean.getMdIsBOLD(),Interval_mdBean.getMdIsITALIC(),Interval_mdBean.getMdIsVertical());
		    	    			figDTextbox.setAlignStyle(32);
		    	    			figDTextbox.setRecordname(new KeyID(key).deriveID(dataUnitItem.getField()).getKeyID());
		    	    			figDTextbox.setSwitchApp(false);
		    	    			figDTextbox.setAppID(1060000);

		    	    		}else {
		    	    			System.out.println("类型错误:"+dataUnitItem.getType());
							}
		    			}
					}
    			}
                // Grows the canvas when the table reaches its bottom edge, leaving 50 below; e.g.
                // a bottom of 1080 on a 1080-high panel sets the height to 1130.
                if (moitorDeviceBorderFig.getRightLowY()>=drawPanel.getFileProperty().getDrawPanelHeight()) {
					drawPanel.getFileProperty().setDrawPanelHeight(moitorDeviceBorderFig.getRightLowY()+50);
				}
        		// Like the monitoring rectangle, this one is hidden once the table has used its
        		// position.
        		moitorDeviceBorderFig.setExistFlag(false);
        		moitorDeviceBorderFig.setVisible(false);
        		moitorDeviceBorderFig.adjust();
        		moitorDeviceBorderFig.redraw();
	            drawFigImage(drawPanel, tableLeftTopX-8, tableLeftTopY-8, tableLeftTopX+tableRealW+27, rightLowY, Interval_mdBean.getBulkPic(), null);
			}

	}
	// the first column is one and a half cells wide, the others three quarters
	private static float getCellWForStatue(float cellPontedW,int cellIndex){
		float relWf=0;
		if (cellIndex==0) {
			relWf=cellPontedW*3;
			relWf= relWf/2.0f;
		}else {
			relWf=cellPontedW*3.0f/4.0f;
		}
		return relWf;

	}
	/**
	 * Scans map values in iteration order and returns the field of the first item whose belong
	 * equals belongStr, or null when none matches; an item with a null belong throws.
	 */
	private static String getKey(Map<String, DataUnitItem> mapdata,String belongStr) {
		String key=null;
		for (Iterator objectIterator = mapdata.keySet().iterator(); objectIterator.hasNext();) {
			Object key2 = objectIterator.next();
			DataUnitItem dataUnitItem =mapdata.get(key2);
			if (dataUnitItem.getBelong().equals(belongStr)) {
				return dataUnitItem.getField();
			}
		}

		return key;
	}

	/**
	 * Mode 2 shows the modify wording; every other mode shows the auto-generate wording.
	 */
	public String getTitle() {
		if (intervalMode==2) {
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
	 * Relabels the help button as select-all, which helpActionProformed implements.
	 */
	public String getHelpButtonText() {
		return "全选";
	}
	/**
	 * Ticks every enabled row of the current model; other rows keep their current state.
	 */
	public void helpActionProformed(ActionEvent e) {
		for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
			 Object valueAt = intervalTableModel.getValueAt(i, 1);
			 // Scanning stops at the first row whose bean is not a DrawPicBean, leaving the rows
			 // after it unticked.
			 if (!(valueAt instanceof DrawPicBean)) {
				return;
			}
			 boolean enable = ((DrawPicBean) valueAt).isEnable();
			 if (enable) {
				 intervalTableModel.setValueAt(new Boolean(true), i, 0);
			 }
		}
		intervalTable.repaint();
	}

	/**
	 * Moves the rectangle's top to 20 below its current bottom, so the next monitoring table
	 * starts there.
	 */
	private void setEquipBorderFigRightLowY(){
		moitorDeviceEquipBorderFig.setLeftTopY(moitorDeviceEquipBorderFig.getRightLowY() + 20);
		moitorDeviceEquipBorderFig.adjust();
		moitorDeviceEquipBorderFig.redraw();
	}
	/**
	 * Queued with invokeLater, so it returns at once and runs after events already queued. It
	 * closes the picture, removes the frame from SyriLia's count and list, disposes it and clears
	 * newBaseFrame so the next generation creates a new frame; with no frame or no draw panel it
	 * does nothing.
	 */
	private static void reset() {

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (SyriLia.newBaseFrame == null || SyriLia.newBaseFrame.getDrawPanel() == null) {
					;
				}else{

					if (SyriLia.newBaseFrame != null) {
						SyriLia.newBaseFrame.closeCurrentPicture();
						SyriLia.numberWindows--;
						SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
						SyriLia.newBaseFrame.dispose();
						SyriLia.newBaseFrame = null;
						return;
					}

				}
			}
		});

	}
	/**
	 * Same teardown as reset but without calling closeCurrentPicture first; used after a drawing
	 * failure.
	 */
	private static void ExceptionReset() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (SyriLia.newBaseFrame == null || SyriLia.newBaseFrame.getDrawPanel() == null) {
					;
				}else{

					if (SyriLia.newBaseFrame != null) {
						SyriLia.numberWindows--;
						SyriLia.baseFrameVector.remove(SyriLia.newBaseFrame);
						SyriLia.newBaseFrame.dispose();
						SyriLia.newBaseFrame = null;
					}

				}
			}
		});

	}

	/**
	 * Generates, in order, the interval pictures of selected devices, a device directory for each
	 * selected station, then the all-stations directory, which is written on every run; the shared
	 * frame is closed once at the end.
	 */
	public void genAllListPic(){
		String saveResioAllTemplet="";
		// On the platform the directory file name gets the region prefix, e.g. region "r1" gives
		// "r1.输变电厂站目录.sys.pic.g".
		if (IsKedongPlat()) {
			saveResioAllTemplet= SystemConfig.getLocalRegion()+".输变电厂站目录.sys.pic.g";
		}else {
			saveResioAllTemplet="输变电厂站目录.sys.pic.g";
		}
		// Maps station description to station picture name for the top directory's tiles; tiles
		// follow HashMap iteration order, and stations sharing a description keep only the last
		// picture name.
		Map<String, String> omdaStTablist = new HashMap<String, String>();
		for (Iterator<StationDeviceListBean> iterator = stationDeviceListVec.iterator(); iterator.hasNext();) {
			StationDeviceListBean stationDeviceListBean = iterator.next();
			omdaStTablist.put(stationDeviceListBean.getStDescribe(), stationDeviceListBean.getStPicName());
			Map<String,String> table2List=new HashMap<String, String>();
			String stationTabName=stationDeviceListBean.getStPicName();
			for (Iterator<StationDeviceListBean.DeviceListBean> iterator2 = stationDeviceListBean.getDeviceBeans().iterator(); iterator2.hasNext();) {
				StationDeviceListBean.DeviceListBean deviceListBean =  iterator2.next();
				table2List.put(deviceListBean.getDevDescribe(), deviceListBean.getDevPicName());
				// Selection comes from each bean's isSelected field, not from the table's checkbox
				// column.
				if (deviceListBean.isSelected) {
					drawIntervalPic(deviceListBean.getOmdaTableBean());
				}
			}
			String name=stationDeviceListBean.getStDescribe()+"站设备目录";
			// A selected station's directory is saved under the station's picture name, titled
			// with its description plus the device-directory suffix, with its title linking to a
			// fixed directory picture.
			if (stationDeviceListBean.isSelected) {
				genListPic(stationTabName,table2List,name,"输变电厂站目录new.sys.pic.g");
			}
		}
		String name = "厂站目录";
		// The top directory's title links to the configured main picture name with the system type
		// suffix, region-prefixed on the platform.
		String describe=Interval_mdBean.getListMainPicName()+ FileType.SYS_PIC_TYPE.toString();
		if (IsKedongPlat()) {
			describe=SystemConfig.getLocalRegion()+"."+describe;
		}
		genListPic(saveResioAllTemplet,omdaStTablist,name,describe);
		// Closes the frame left open by the last genListPic call.
		reset();
	}

/**
 * Opens the station list template, draws subTabList as tiles under a title that links to describe,
 * and saves to saveResioAllTemplet. A drawing failure is only printed and the partial picture is
 * still saved; other failures drop the frame and show an error. The frame is left open for the
 * caller to reuse or reset.
 */
public static void genListPic(String saveResioAllTemplet,Map<String, String> subTabList,String name,String describe) {
	try{
		openIntervalTemplet(new FileInfo(Interval_mdBean.getStationListModel()));
		DrawPanel drawPanelAll = SyriLia.newBaseFrame.getDrawPanel();
		try {
			drawList(drawPanelAll,subTabList,name,describe);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			FileInfo fileInfo = new FileInfo(saveResioAllTemplet);
			boolean save = SaveOpenMethod.save(drawPanelAll, fileInfo, InetAddress.getLocalHost().getHostName());
			System.out.println("保存文件返回结果 ：" + save+":"+fileInfo.getFileName());
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}catch (Exception e) {
		e.printStackTrace();
		ExceptionReset();
		JOptionPane.showMessageDialog(null,name+"间隔图生成失败...");
	}

}
/**
 * Lays the entries out as fixed-size tiles from left to right, wrapping rows, below a centred
 * title; each tile is a scaled background, a clickable area opening the entry's picture and the
 * entry's name.
 */
private static void drawList(DrawPanel drawPanelAll, Map<String, String> subTabList,String name,String describe) throws Exception{
	float drawPanelAllWidth = drawPanelAll.getFileProperty().getDrawPanelWidth();
	float drawPanelAllHeight = drawPanelAll.getFileProperty().getDrawPanelHeight();
	float pictureWidth= Interval_mdBean.getListWidth() ;
	float pictureHeight= Interval_mdBean.getListHeight();
	float pictureWidthSpace=Interval_mdBean.getListXGap();
	float pictureHeightSpace=Interval_mdBean.getListYGap();
	float startPictureLeft=Interval_mdBean.getListMargin();
	float pictureLeftTopX=startPictureLeft;
	// The title top is a configured fraction of the panel height, e.g. 0.1 of 1000 gives 100;
	// tiles start the configured gap below the title's bottom edge.
	float titleLeftTopY=drawPanelAllHeight*Interval_mdBean.getListStartRatio();
	String backGroundImageSource=Interval_mdBean.getListBackgroundPic();
	float pictureLeftTopY=drawListTitle(drawPanelAll,drawPanelAllWidth/2,titleLeftTopY,name,describe)+Interval_mdBean.getTitleYGap();
	// Each entry's key is the caption and its value the picture that the tile opens.
	for (Map.Entry<String, String> aEntry : subTabList.entrySet()) {
		drawFigImage(drawPanelAll,pictureLeftTopX,pictureLeftTopY,pictureLeftTopX+pictureWidth,pictureLeftTopY+pictureHeight,backGroundImageSource,null);
		drawFigPoke(drawPanelAll,pictureLeftTopX,pictureLeftTopY,pictureLeftTopX+pictureWidth,pictureLeftTopY+pictureHeight,aEntry.getValue());
		drawTextBox(drawPanelAll,pictureLeftTopX,pictureLeftTopY, pictureWidth,pictureHeight,aEntry.getKey());
		// wrap to the next row when the following picture would not fit
		pictureLeftTopY=pictureLeftTopX+(pictureWidth*2+pictureWidthSpace)>(drawPanelAllWidth-startPictureLeft)? pictureLeftTopY+pictureHeightSpace+pictureHeight:pictureLeftTopY;
		// Y is updated first because both tests must use the old X. With panel width 1000, margin
		// 50, tile 200 and gap 20, tiles go at 50, 270, 490 and 710; at 710, 710+420 = 1130
		// exceeds 950, so the next tile starts a new row at 50.
		pictureLeftTopX=pictureLeftTopX+(pictureWidth*2+pictureWidthSpace)>(drawPanelAllWidth-startPictureLeft)? startPictureLeft:pictureLeftTopX+pictureWidthSpace+pictureWidth;
	}
}

/**
 * Creates an image figure stretched to fill the given box.
 */
private static void drawFigImage(DrawPanel drawPanel,float LeftTopX, float LeftTopY, float RightLowX, float RightLowY,String defaultBackGroundImageSource, FigImage figImage) {

	 figImage = PicRobot.create_FigImage(drawPanel, LeftTopX, LeftTopY,

			 RightLowX, RightLowY, defaultBackGroundImageSource, null);
				figImage.setDisplayType(FigImage.SCALE);
	}
/**
 * Draws a tile caption centred in the tile, shrinking the list font until the name fits the tile
 * width.
 */
private static void drawTextBox(DrawPanel drawPanelAll,float LeftTopX, float LeftTopY, float startPictureWidthL,float imageHeight,String name) {
	int adjustFontSize=adjustFontSize(drawPanelAll,new Font(Interval_mdBean.getListFontName(), Interval_mdBean.getListIsBOLD() ? Font.BOLD : Font.PLAIN, Interval_mdBean.getListFontSize()), startPictureWidthL, name);
	int maxFontSize=Interval_mdBean.getListFontSize();
	FontMetrics fontMetrics1 = drawPanelAll.getFontMetrics(new Font(Interval_mdBean.getListFontName(), Interval_mdBean.getListIsBOLD() ? Font.BOLD : Font.PLAIN, adjustFontSize));
	int strLength3 = fontMetrics1.stringWidth(name);
	// Rechecks the width at the adjusted size and steps down one point at a time while the name is
	// still wider than the tile.
	while(strLength3>startPictureWidthL){
		adjustFontSize --;
		fontMetrics1 = drawPanelAll.getFontMetrics(new Font(Interval_mdBean.getListFontName(), Interval_mdBean.getListIsBOLD() ? Font.BOLD : Font.PLAIN, adjustFontSize));
		strLength3 = fontMetrics1.stringWidth(name);
	}
	// Centring uses the final metrics; e.g. a 200x60 tile, a 120-wide text and a 20-high font
	// place the text at left+40 and top+20.
	float textBoxMiddX=LeftTopX+(startPictureWidthL-fontMetrics1.stringWidth(name))/2;
	float textBoxMiddY=LeftTopY+(imageHeight-fontMetrics1.getHeight())/2;
	PicRobotMethod.create_Textbox(drawPanelAll, textBoxMiddX, textBoxMiddY, name, Interval_mdBean.getListFontName(), adjustFontSize,Interval_mdBean.getListIsBOLD(), Interval_mdBean.getListIsITALIC(), Interval_mdBean.getListIsVertical(), Interval_mdBean.getListFontColor());

}
/**
 * Steps the size down by one from the font's own size until the text is no wider than fontWidth or
 * the size reaches 1; returns the original size when the text already fits, and 1 when even size 1
 * is too wide.
 */
public static int adjustFontSize(DrawPanel drawPanel,Font f, float fontWidth, String fontStr) {
	int fontSize = f.getSize();
	FontMetrics fontMetrics1 = drawPanel.getFontMetrics(f);
	int strLength3 = fontMetrics1.stringWidth(fontStr);
	while(strLength3>fontWidth && fontSize>1){
		fontSize --;
		f = new Font(f.getName(), f.getStyle(), fontSize);
		fontMetrics1 = drawPanel.getFontMetrics(f);
		strLength3 = fontMetrics1.stringWidth(fontStr);

	}


		return fontSize;
	}
/**
 * Draws the title centred on middleX at leftTopY, with a clickable area over it that opens
 * saveAllTabName, and returns the title's bottom Y for placing the tiles below.
 */
private static float drawListTitle(DrawPanel drawPanelAll, float middleX, float leftTopY, String name,String saveAllTabName) {
	FontMetrics fontMetrics1 = drawPanelAll.getFontMetrics(new Font(Interval_mdBean.getTitleFontName(), Interval_mdBean.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN, Interval_mdBean.getListTitleFontSize()));
	float strLength3 = fontMetrics1.stringWidth(name);
	float strHeight = fontMetrics1.getHeight();
	float textBoxLeftTopX = middleX-strLength3/2;
	float textBoxLeftTopY = leftTopY;
	float textBoxRightLowX = middleX+strLength3/2;
	float textBoxRightLowY =textBoxLeftTopY+strHeight;
	PicRobotMethod.create_Textbox(drawPanelAll, textBoxLeftTopX, textBoxLeftTopY,
			name, Interval_mdBean.getListFontName(), Interval_mdBean.getListTitleFontSize(),
			Interval_mdBean.getTitleIsBOLD(), Interval_mdBean.getTitleIsITALIC(), Interval_mdBean.getTitleIsVertical(), Interval_mdBean.getListTitleFontColor());
	drawFigPoke(drawPanelAll,textBoxLeftTopX,textBoxLeftTopY,textBoxRightLowX,textBoxRightLowY,saveAllTabName);
	return textBoxRightLowY;
}
/**
 * Creates a clickable rectangle whose key action opens the given picture file, with a one-pixel
 * grey outline and a dark fill colour.
 */
private static void drawFigPoke(DrawPanel drawPanelAll, float LeftTopX, float LeftTopY, float RightLowX, float RightLowY,String saveAllTabName) {

	FigPoke figPoke = PicRobot.create_FigPoke(drawPanelAll, LeftTopX, LeftTopY, RightLowX, RightLowY,null);
	KeySetProperty keySetProperty = new KeySetProperty();
	OpenPictureProperty openPictureProperty = new OpenPictureProperty();
	FileInfo[] fileInfo = new FileInfo[1];
	fileInfo[0]=new FileInfo(saveAllTabName);
	openPictureProperty.setFileInfo(fileInfo[0]);
    Object[] tempList = new Object[2];
    tempList[0] = new Object();
    tempList[1] = new Object();
    // The action is passed as a pair: the action label, then the property holding the file to
    // open.
    tempList[0] = "打开画面";
    tempList[1] = openPictureProperty;
    keySetProperty.setValue(tempList);
    figPoke.setKeySetProperty(keySetProperty);
	float w = 1;
	figPoke.setLineWidth(w);
	figPoke.setBrushStyle(0);
	Color color = new Color(128, 128, 128);
	figPoke.setColor(color);
	figPoke.setRenderStyle(1);
	Color originalFillColor = new Color(8, 57, 77);
	figPoke.setOriginalFillColor(originalFillColor);
	figPoke.setRenderStyle(2);
}

/**
 * Only an exception from the getter yields true; null or any text other than "true" yields false.
 */
public static boolean IsKedongPlat(){
	int oneFlag=1;
	boolean isKedongPlat=true;
	try {
		isKedongPlat=Boolean.parseBoolean(Interval_mdBean.getIsKedongPlat());
	}catch (Exception e) {
		isKedongPlat=true;
		e.printStackTrace();
	}
	return isKedongPlat;
}

	/**
	 * Only constructs and sizes an empty panel; nothing is shown.
	 */
	public static void main(String[] args) {
		Omda_AutoGenInterval jInternalFrame = new Omda_AutoGenInterval();
		jInternalFrame.setLayout(null);
		jInternalFrame.setSize(new Dimension(707, 459));



	 }

	/**
	 * Renders column 0 as a centred checkbox and uses the row's bean in column 1 to shade disabled
	 * rows; row selection does not change its colours.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {

		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor=bColor;
			setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column) {


			// Colours are reset on every call because one checkbox instance paints every cell, so
			// a disabled row's shading would otherwise carry over.
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			// When column 1 holds no DrawPicBean, the enable state of a newly created DrawPicBean
			// is used.
			Object valueAt = table.getValueAt(row, 1);
			DrawPicBean drawPicBean = new DrawPicBean();
			if (valueAt instanceof DrawPicBean) {
				drawPicBean = (DrawPicBean) valueAt;
			}
			boolean enable = drawPicBean.isEnable();
			if (!enable) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			this.setSelected(value == null ? false : ((Boolean)value).booleanValue());
			return this;
		}
	}
	/**
	 * Text renderer for columns 1 and 2: it shows each cell's toString and shades disabled rows in
	 * the same light blue as the checkbox column.
	 */
	class IntervalCellRender extends DefaultTableCellRenderer{
		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor=bColor;
		}

		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component tableCellComponent =
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			Object valueAt = table.getValueAt(row, 1);
			DrawPicBean drawPicBean = new DrawPicBean();
			if (valueAt instanceof DrawPicBean) {
				drawPicBean = (DrawPicBean) valueAt;
			}
			boolean enable = drawPicBean.isEnable();
			// Using the table's own colours removes the selection highlight set by the superclass
			// and clears shading left by the previous cell, since
			// DefaultTableCellRenderer.setBackground keeps the colour for later cells.
			if (column!=0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (!enable) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			return tableCellComponent;
		}
  }


}
