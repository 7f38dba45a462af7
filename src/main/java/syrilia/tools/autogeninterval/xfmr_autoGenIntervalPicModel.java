/*
 * Builds a dialog panel that lists equipment found on the open station picture, one table row per
 * candidate, and for each ticked row generates and saves a separate picture from a template. The
 * table model is built once at construction, from the selected figures or, when nothing is
 * selected, from every figure. Hidden columns hold a TableBean and a sign flag that locks rows,
 * depending on whether the target picture already exists. On confirm, a background thread does the
 * per-row work. It opens the template in the shared secondary frame, collects and copies the row's
 * connected figures, fits them to the template border and saves the result. It then queues a
 * reopen of the original picture on the Swing thread. figMap, lineMap, picBorderFig and newFigs
 * are per-row state refilled by drawPic.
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
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * The panel owns one table whose rows are computed when the panel is constructed; later button
 * actions only read and tick that cached model.
 */
public class xfmr_autoGenIntervalPicModel extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;
	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * 当前所有的模板文件列表
	 */
	private Vector allPictrue = new Vector();
	
	/**
	 * 当前的厂站subset
	 */
	private String currentEqui = null;
	
	/**
	 * 模式，主要有创建和编辑两种
	 */
	private static int CREATE_MODE = 1;
	/**
	 * Both mode constants are compared with mode when each row's sign is computed, and
	 * showCreateDialog passes CREATE_MODE.
	 */
	private static int EDIT_MODE = 2;
	private int mode;
	
	/**
	 * Set by drawPic from the template picture and read by adjustFig, so a border figure must be
	 * found before adjustFig runs.
	 */
	private FigRectangle picBorderFig = null;
	/**
	 * 图元的hash
	 */
	private HashMap<String, Fig> figMap = new HashMap<String, Fig>();
	/**
	 * 连线的hash
	 */
	private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();
	
	/**
	 * 是否拆分变压器
	 */
	private boolean isXmfrSplit = true;
	
	/**
	 * 间隔id对应的id号的hash
	 */
	private HashMap<String, String> bayidHashMap = new HashMap<String, String>();

	/**
	 * initData must run before initUI, because initUI builds the table model, which checks each
	 * generated picture name against allPictrue.
	 */
	public xfmr_autoGenIntervalPicModel(BaseFrame baseFrame,int mode,boolean isXmfrSplit) {
		super();
		this.baseFrame = baseFrame;
		this.mode = mode;
		this.isXmfrSplit = isXmfrSplit;
		initData();
		initUI();
	}
	
	private void initData(){
		// On any of these failures allPictrue stays empty.
		try {
			// The folder is built from the local region, matching how row picture names are built
			// with the region prefix.
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),"data/graph/"+SystemConfig.getLocalRegion()+"/display/fac", false);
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
	
	private void initUI(){
		// Absolute layout: the scroll pane bounds (4,47,700,410) sit inside the 707x459 panel.
		setLayout(null);
		setSize(new Dimension(707,459));
		add(getIntervalScrollPane(), null);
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
			// The field is assigned before getIntervalTable is called on the next line, because
			// that method reads this scroll pane's background for its renderers.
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
	 * @return javax.swing.JTable	
	 */
	private JTable getIntervalTable() {
		if (intervalTable == null) {
			intervalTable = new JTable(getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			
			// Columns 0 (TableBean), 2 (code) and 5 (sign) are hidden by forcing width to zero;
			// they remain in the model and are read by index elsewhere.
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
			// Column 1 gets the checkbox renderer, columns 2 onward share the text renderer, and
			// column 0 keeps the default. Both renderers tint rows whose sign is "1".
			IntervalCellRender render = new IntervalCellRender(intervalScrollPane.getBackground());
			BooleanRenderer renderer = new BooleanRenderer(intervalScrollPane.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
			for(int i=2; i < intervalTable.getColumnCount(); i++){
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(render);
			}
		}
		return intervalTable;
	}

	/**
	 * This method initializes intervalTableModel	
	 * 	
	 * @return javax.swing.table.DefaultTableModel	
	 */
	private DefaultTableModel getIntervalTableModel() {
		// Candidates are gathered into three parallel lists (figure id, key value, table name)
		// that share one index per candidate, and each index later becomes one table row.
		if (intervalTableModel == null) {
			Vector rowData = new Vector();
			int tableID = 0;
			ArrayList keyIDList = new ArrayList();
			ArrayList idIDList = new ArrayList();
			ArrayList tableNameList = new ArrayList();
			ArrayList figList = baseFrame.getDrawPanel().getManager().getSelectedFigs();
			// A non-empty selection takes precedence, and FigBay members are expanded only on this
			// path.
			if (figList.size() > 0) {
				for (int i = 0; i < figList.size(); i++) {
					Fig fig = (Fig) figList.get(i);
					if (fig instanceof FigBay) {
						ArrayList bayChildrenFigList = ((FigBay) fig).getBayFigs();
						for (int j = 0; j < bayChildrenFigList.size(); j++) {
							fig = (Fig) bayChildrenFigList.get(j);
							if (fig instanceof FigIcon) {
								FigIcon fi = (FigIcon) fig;
								int code = 0;
								IconType iconType = fi.getIconType();
								// An icon with several table names qualifies if one of them is
								// "407" or "412", and the key at that same position in its keys
								// list is used. An icon with a single table name qualifies when
								// isBay(long) finds its key in table 416 or 417.
								if (iconType.getTableNames().size() > 0) {
									if (iconType.getTableNames().size() > 1) {
										code = isBay(iconType.getTableNames());
										if (code != -1) {
											idIDList.add(Long.valueOf(fi.getId()));
											keyIDList.add((fi.getKeysList().get(code)));
											tableNameList.add(iconType.getTableNames().get(code).toString());
										}
									} else if (isBay(fi.getId())) {
										idIDList.add(Long.valueOf(fi.getId()));
										keyIDList.add(changeId(getKeyValue(fi.getId())));
										tableNameList.add(iconType.getTableNames().get(0).toString());
									}
								}
							}
						}
					} else if (fig instanceof FigIcon) {
						FigIcon fi = (FigIcon) fig;
						int code = 0;
						IconType iconType = fi.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								code = isBay(iconType.getTableNames());
								if (code != -1) {
									idIDList.add(Long.valueOf(fi.getId()));
									keyIDList.add((fi.getKeysList().get(code)));
									tableNameList.add(iconType.getTableNames().get(code).toString());
								}
							} else if (isBay(fi.getId())) {
								// In split mode an icon yields one row per entry returned by
								// queryXfmrsById, each keyed by that entry's bay id. Two entries
								// therefore give two rows sharing the same figure id. bayidHashMap
								// maps each bay id back to its xfmr id.
								if(this.isXmfrSplit()){
									Vector xmfrVec = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(fi.getId())));
									for(int k=0;k<xmfrVec.size();k++){
										String thisXmfrId = ((Vector)xmfrVec.get(k)).get(0).toString();
										String bayID = getBayId(thisXmfrId);
										idIDList.add(Long.valueOf(fi.getId()));
										keyIDList.add((bayID));
										tableNameList.add(new KeyID(thisXmfrId).deriveID(null).getTableName());
										this.bayidHashMap.put(bayID, thisXmfrId);
									}
								}else{
									// Without splitting, one row per icon is keyed by changeId
									// applied to the queried xfmr id.
									idIDList.add(Long.valueOf(fi.getId()));
									String xmfrId = SQLAction_jk.queryXmfrId(getKeyValue(fi.getId()));
									String bayId = changeId(xmfrId);
									keyIDList.add(bayId);
									tableNameList.add(iconType.getTableNames().get(0).toString());
									this.bayidHashMap.put(bayId, xmfrId);
								}
							}
						}
					}
				}
			}else{
				// With no selection every figure is scanned, but only plain FigIcon instances are
				// considered and bays are not expanded.
				ArrayList allFigList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
				for (int i = 0; i < allFigList.size(); i++) {
					Fig fig = (Fig) allFigList.get(i);
					
					if (fig instanceof FigIcon) {
						FigIcon fi = (FigIcon) fig;
						int code = 0;
						IconType iconType = fi.getIconType();
						if (iconType.getTableNames().size() > 0) {
							if (iconType.getTableNames().size() > 1) {
								code = isBay(iconType.getTableNames());
								if (code != -1) {
									idIDList.add(Long.valueOf(fi.getId()));
									keyIDList.add((fi.getKeysList().get(code)));
									tableNameList.add(iconType.getTableNames().get(code).toString());
								}
							} else if (isBay(fi.getId())) {
								if(this.isXmfrSplit()){
									Vector xmfrVec = SQLAction_jk.queryXfmrsById(SQLAction_jk.queryXmfrId(getKeyValue(fi.getId())));
									for(int k=0;k<xmfrVec.size();k++){
										String thisXmfrId = ((Vector)xmfrVec.get(k)).get(0).toString();
										String bayID = getBayId(thisXmfrId);
										idIDList.add(Long.valueOf(fi.getId()));
										keyIDList.add((bayID));
										tableNameList.add(new KeyID(thisXmfrId).deriveID(null).getTableName());
										this.bayidHashMap.put(bayID, thisXmfrId);
									}
								}else{
									idIDList.add(Long.valueOf(fi.getId()));
									String xmfrId = SQLAction_jk.queryXmfrId(getKeyValue(fi.getId()));
									String bayId = changeId(xmfrId);
									keyIDList.add(bayId);
									tableNameList.add(iconType.getTableNames().get(0).toString());
									this.bayidHashMap.put(bayId, xmfrId);
								}
							}
						}
					}
				}
			}
			String currentPic = baseFrame.getPictureName();
			for (int i = 0; i < keyIDList.size(); i++) {
				// Every collected key must be numeric text, since it is parsed as a long here.
				long key = Long.parseLong(keyIDList.get(i).toString());
				long id=Long.parseLong(idIDList.get(i).toString());
				String table=(String)tableNameList.get(i);
				String code = SQLAction_jk.queryCodeByKeyValue(key+"");
				// Removes every '/' and only the first '.'; for example "A/B.1.2" becomes
				// "AB.1.2", then "AB1.2".
				code = code.replaceAll("/", "");
				
				int a = code.indexOf('.');
				if(a != -1)
					code = code.substring(0,a) + code.substring(a+1);

				String desc = null;
				// The description query depends on split mode, matching how the keys were
				// collected.
				if(this.isXmfrSplit()){
					desc = SQLAction_jk.queryDescrForTransWind(key+"");
				}else{
					desc = SQLAction_jk.queryDescrByKeyValue(key+"");
				}
				// Candidates with an empty code or description are skipped, so the table can have
				// fewer rows than collected keys.
				if(code.equals("") || desc.equals("")){
					System.out.println("表名或者描述为空，key===" + key);
					continue;
				}
				
				Vector rowData_m = new Vector();
				// A sign of "1" locks and tints the row. In create mode that happens when the
				// picture already exists in allPictrue; in edit mode it happens when the picture
				// is missing. Any other mode leaves "0".
				String sign = "0";

				// With region R and code C the name is "R." + C followed by the fixed suffix and
				// FAC_PIC_TYPE; with an empty region the prefix and dot are dropped.
				String pictureName = (SystemConfig.getLocalRegion().length() == 0 ? "" : SystemConfig.getLocalRegion() + ".") + code +
						"_模板" + FileType.FAC_PIC_TYPE.toString();
				if(mode == this.CREATE_MODE){
					if(allPictrue.contains(pictureName)){
						sign="1";
					}
				}else if(mode == this.EDIT_MODE){
					if(!allPictrue.contains(pictureName)){
						sign="1";
					}
					else{
						sign="0";
					}
				}
				
				// The bean carries the row's figure id and key for the confirm thread, which reads
				// only id and key.
				TableBean tb = new TableBean();
				tb.id = id;
				tb.key = key;
				tb.table = table;
				tb.picture = pictureName;
				tb.sign = sign;
				
				// Column order is relied on by index everywhere: 0 bean, 1 tick, 2 code, 3
				// description, 4 picture name, 5 sign.
				rowData_m.add(tb);
				rowData_m.add(new Boolean(false));
				rowData_m.add(code);
				rowData_m.add(desc);
				rowData_m.add(pictureName);
				rowData_m.add(sign);
				rowData.add(rowData_m);
				
			}
			Vector columnNames = new Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("设备ID");
			columnNames.add("设备描述");
			columnNames.add("模板名称");
			columnNames.add("标注");
			// IntervalTableModel supplies per-column classes and edit rules; setDataVector
			// installs the rows and the six headers.
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(rowData, columnNames);
		}
		return intervalTableModel;
	}
	
	/**
	 * A key in table 417 is first replaced by its queried xfmr id; when IS_WITH_BAY_ID is set, the
	 * result is then mapped to its bay id.
	 */
	private String changeId(String id){
		KeyID keyid = new KeyID(id).deriveID(null);
		int tableId = keyid.getTableID();
		if(tableId == 417){
			id = SQLAction_jk.queryXmfrId(keyid.getKeyID());
		}
		
		if(SQLAction_jk.IS_WITH_BAY_ID){
			id = getBayId(id);
		}
		
		return id;
	}
	
	private String getBayId(String xmfrId){
		return SQLAction_jk.getBayId(xmfrId);
	}

	/**
	 * 根据图元的类型决定是否生成图元
	 */
	private int isBay(ArrayList figTypeIDList) {
		// Returns the index of the first entry whose text is "407" or "412", or -1; callers use
		// that index to pick the matching key and table name.
		for (int i = 0; i < figTypeIDList.size(); i++) {
			if (figTypeIDList.get(i).toString().equals("407") || figTypeIDList.get(i).toString().equals("412")) {
				return i;
			}
		}
		return -1;
	}

	private boolean isBay(long id) {
		// The key comes from getKeyValue, so a figure without a usable DB linkage has its own id
		// parsed as the key.
		KeyID keyid = new KeyID(getKeyValue(id)).deriveID(null);
		if (keyid.getTableID() != 417 && keyid.getTableID() != 416) {
			return false;
		} else {
			return true;
		}
	}

	public String getTitle() {
		// The title depends only on mode; any mode other than EDIT_MODE gets the create title.
		if(this.mode == this.EDIT_MODE)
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
	 * openIntervalTemplet uses invokeAndWait, which cannot be called from the event dispatch
	 * thread, so the whole batch runs on its own thread and this handler returns at once.
	 */
	public void confirmActionProformed(ActionEvent ae) {
		
		super.confirmActionProformed(ae);
		currentEqui = null;
		
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// The flag stays true for the whole batch and is reset after the loop; each row's
				// exceptions are caught inside the loop, so a failing row does not skip the reset.
				TopologyMethod.sampleSave = true;
				// The same template path is reused for every ticked row.
				FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getXfmrIntervalTempletPath());
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {
					try {
						TableBean obj = (TableBean)intervalTableModel.getValueAt(i, 0);
						boolean yn = ((Boolean) intervalTableModel.getValueAt(i, 1)).booleanValue();
						if (yn) {
							generatedCount++;
							// Reopening the template for each row discards the previous row's
							// pasted figures, so each saved picture starts from a clean template.
							openIntervalTemplet(fileInfo);
							
							DrawPanel drawPant = SyriLia.newBaseFrame.getDrawPanel();
							String currentPic = baseFrame.getPictureName();
							// drawn stays true unless drawPic throws. A failed draw still resizes
							// the panel, but the && skips the save.
							boolean drawn = true;
							try {
								drawPic(drawPant, obj.key + "", obj.id + "");
							} catch (Exception e1) {
								e1.printStackTrace();
								drawn = false;
							}
							drawPant.setPreferredSize(new Dimension((int) drawPant.getFileProperty().getDrawPanelWidth(),
									(int) drawPant.getFileProperty().getDrawPanelHeight()));
							try {
								
								// The target file name comes from column 4 with ".interval"
								// replaced; a name without ".interval" is used unchanged.
								String pictureName = intervalTableModel.getValueAt(i, 4).toString();
								pictureName = pictureName.replace(".interval", "_模板.fac");
								FileInfo saveGraphFile = new FileInfo(pictureName);
								boolean result = drawn && SaveOpenMethod.save(drawPant, saveGraphFile, InetAddress.getLocalHost().getHostName());
								System.out.println("保存文件返回结果 ："+result+saveGraphFile.getFileName());
							} catch (UnknownHostException e) {
								e.printStackTrace();
							}
							// The original picture is reopened on the event thread with
							// invokeLater, so the loop moves on to the next row without waiting.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									FileInfo fileInfo = new FileInfo(baseFrame.getPictureName());
									String pictureRemark = baseFrame.getFileType();
									GraphicsConfiguration graphConfig = baseFrame.getGraphicsConfiguration();
									String folderName = baseFrame.getDisOrBay();
	
									// 重新打开原画面
									baseFrame.closeCurrentPicture();
									baseFrame.openPerform(fileInfo, pictureRemark, graphConfig, folderName);
									System.out.println(""+fileInfo + " " + pictureRemark);
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// invokeLater runs tasks in order, so this close runs after every queued reopen.
				// Nulling newBaseFrame makes the next openIntervalTemplet create a fresh frame.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// 关闭间隔图模板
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
				// The completion message is queued after the frame close, so it appears once the
				// template frame is gone.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, "间隔图模板生成完毕...");
					}
				});
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				thread.start();
			}
		});
		// generatedCount is raised only by the worker threads, once per ticked row, across all
		// batches.
		if(this.generatedCount % 2 == 0){
			try {
				Thread.sleep(500);
			
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Finds the border in the template, collects the connected figures of the row's figure in the
	 * source picture, and copies them into the template panel. It then passes the pasted figures
	 * to CopyTool with limit 30 and fits them to the border.
	 */
	private void drawPic(DrawPanel drawPanel, String selectedKeyValue, String selectedID) {
		ArrayList origAllFigList = drawPanel.getManager().getAllFigs();
		// Find border fig
		for(int i=0; i< origAllFigList.size(); i++){
			Fig fig = (Fig) origAllFigList .get(i);
			// The border is the figure whose relationship hash holds the template-attribute key
			// with the border value; if several match, the last one wins.
			if(fig.getFigsRelationship() != null && fig.getFigsRelationship().getRelationHash().get("间隔图模板属性") != null){
				if(fig.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals("间隔图边界")){
					this.picBorderFig = (FigRectangle)fig;
				}
			}
		}
		// The maps are renewed for each row, so figures visited for an earlier row are searched
		// again.
		lineMap = new HashMap<String, Fig>();
		figMap = new HashMap<String, Fig>();
		ArrayList figList = new ArrayList();
		// selectedID is TableBean.id, so rows split from one icon start from, and copy, the same
		// figure set.
		Fig fig = getRealFig(Long.parseLong(selectedID));
		this.searchFig(figList, fig);
		// The figures are sorted relative to the border before copying.
		figList = IntervalConfig.adjustSortByLeftXY(figList, picBorderFig);
		// The figures are copied from the source frame's panel and pasted into the template panel;
		// the pasted copies are kept in newFigs for adjustFig.
		CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figList);
		this.newFigs = CutPanel.paste(drawPanel);
		float intervalLeftY = Float.MAX_VALUE;
		float intervalRightY = 0.0f;
		float intervalLeftX = Float.MAX_VALUE;
		float intervalRightX = 0.0f;
		float modelLeftX = 0.0f;
		float modelLeftY = 0.0f;
		float modelRightX = 0.0f;
		float modelRightY = 0.0f;
		float modelWidth = 0.0f;
		float modelHeight = 0.0f;
		// The bounding box skips bus lines. The minimums start at Float.MAX_VALUE and the maximums
		// at 0, so the first counted figure sets both.
		for (int i = 0; i < figList.size(); i++) {
			fig = (Fig) figList.get(i);
			if (fig instanceof FigBusLine) {
				continue;
			}
			if (fig.getLeftTopY() < intervalLeftY) {
				intervalLeftY = fig.getLeftTopY();
			}
			if (fig.getRightLowY() > intervalRightY) {
				intervalRightY = fig.getRightLowY();
			}
			if (fig.getLeftTopX() < intervalLeftX) {
				intervalLeftX = fig.getLeftTopX();
			}
			if (fig.getRightLowX() > intervalRightX) {
				intervalRightX = fig.getRightLowX();
			}
		}
		float intervalWidth = intervalRightX - intervalLeftX;
		float intervalHeight = intervalRightY - intervalLeftY;
		float intervalCentX = intervalLeftX + intervalWidth / 2;
		float intervalCentY = intervalLeftY + intervalHeight / 2;
		ArrayList copyFigList = newFigs;
		CopyTool.limitBusLineLength(copyFigList, 30);
		this.adjustFig(drawPanel);
	}

	private void adjustFig(DrawPanel drawPanel){
		// For example, a border from (100,50) to (500,350) gives width 400, height 300 and centre
		// (300,200). The pasted figures are moved relative to that centre and then scaled to that
		// size.
		float origBorderWidth = picBorderFig.getRightLowX() - picBorderFig.getLeftTopX();
		float origBorderHeight = picBorderFig.getRightLowY() - picBorderFig.getLeftTopY();
		float origBorderCentX = picBorderFig.getLeftTopX() + origBorderWidth/2;
		float origBorderCentY = picBorderFig.getLeftTopY() + origBorderHeight/2;
		CopyTool.ajustFigsToBorder(newFigs, origBorderCentX, origBorderCentY);
		CopyTool.ajustFigToScale(newFigs, origBorderWidth, origBorderHeight, origBorderCentX, origBorderCentY);
	}
	
	/**
	 * This is a depth-first walk over connections. Lines are recorded in lineMap, and a line
	 * already recorded returns at once. Line owners are followed only when absent from figMap, and
	 * connect points lead to their line. Ovals lead to the figures of their connect points. Any
	 * other figure is recorded in figMap and followed through its connect points. A bus line ends
	 * the walk after being added, and so does a matching icon type, except for the first figure
	 * visited.
	 */
	private void searchFig(ArrayList intervalFigs, Fig fig){
		System.out.println("id == " + fig.getId()+"   "+fig.getClass().getName());
		if(fig instanceof FigZigLine){
			intervalFigs.add(fig);
			if(this.lineMap.get(fig.getId()+"") == null){
				this.lineMap.put(fig.getId()+"", fig);
				if(this.figMap.get(((FigZigLine)fig).getSrcOwner().getId()+"") == null){
					searchFig(intervalFigs, ((FigZigLine)fig).getSrcOwner());
				}
				if(this.figMap.get(((FigZigLine)fig).getDstOwner().getId()+"") == null){
					searchFig(intervalFigs, ((FigZigLine)fig).getDstOwner());
				}
				
				ArrayList<FigConnectPoint> tobashouyuan = fig.getConnectPointsArrayList();
				for (FigConnectPoint figConnectPoint : tobashouyuan) {
					searchFig(intervalFigs, figConnectPoint);
				}
			}else
				return;
		}else if(fig instanceof FigConnectPoint){
			if(!intervalFigs.contains(fig))
				intervalFigs.add(fig);
			Fig connectLine = ((FigConnectPoint)fig).getConnectLine();
			if(connectLine != null && this.lineMap.get(connectLine.getId()+"") == null){
				searchFig(intervalFigs, connectLine);
			}
		}else if(fig instanceof FigOval){
			if(!intervalFigs.contains(fig))
				intervalFigs.add(fig);
			FigOval fOval=(FigOval)fig;
			Vector vec =fOval.getFigAllExistConnectPoints();
			System.out.println("vec.size() "+vec.size());
			ArrayList<FigConnectPoint> tobashouyuan = fig.getConnectPointsArrayList();
			for (FigConnectPoint figConnectPoint : tobashouyuan) {
				searchFig(intervalFigs, figConnectPoint.getFig());
			}
		}else{
			if(fig instanceof FigIcon){
				String iconTypeName=((FigIcon)fig).getIconType().getType_name();
				int code=iconTypeName.indexOf("变压器");
				// 搜索到变压器即停止（起始图元除外）
				if(code!=-1 && intervalFigs.size()!=0)
				{
					System.out.println("搜索到变压器了");
					return;
				}
			}
			// A key differing from the plain id means the figure has a DB linkage. Only keys
			// starting with one of the three prefixes are stored in currentEqui, and a later match
			// overwrites an earlier one.
			if(!getKeyValue(fig.getId()).equals(fig.getId()+""))
			{
				if(getKeyValue(fig.getId()).startsWith(116812+"")||getKeyValue(fig.getId()).startsWith(115967+"")||getKeyValue(fig.getId()).startsWith(117375+""))
				{
					this.setCurrentEqui(getKeyValue(fig.getId()));
				}
			}
			if(!intervalFigs.contains(fig))
				intervalFigs.add(fig);
			System.out.println(fig+"  id = "+fig.getId());
			// Only figures on this branch go into figMap, which the line branch checks before
			// following an owner.
			this.figMap.put(fig.getId()+"", fig);
			if(fig instanceof FigBusLine){
				System.out.println("搜索到母线了");
				return;
			}
			ArrayList tobashouyuan = fig.getConnectPointsArrayList();
			for(int i=0;i<tobashouyuan.size();i++){
				searchFig(intervalFigs, (Fig)tobashouyuan.get(i));
			}
		}
	}
	
	/**
	 * The shared frame is created on the event thread only when absent, then positioned off-screen
	 * at (-10000,-1000) and shown. Any open picture is closed, and the template is opened with
	 * folder "dis". Each step uses invokeAndWait, so this method must not be called on the event
	 * thread.
	 */
	public static void openIntervalTemplet(FileInfo fileInfo){
		if(SyriLia.newBaseFrame == null){
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							SyriLia.newBaseFrame = new BaseFrame(null);
						}
					});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The frame is marked as the template frame right after creation, before it is
			// positioned and shown.
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			
			Dimension screenSize = StartApplication.getCurrentScreenSize();
	        Dimension frameSize = SyriLia.newBaseFrame.getSize();
	        if (frameSize.height > screenSize.height) {
	            frameSize.height = screenSize.height;
	        }
	
	        if (frameSize.width > screenSize.width) {
	            frameSize.width = screenSize.width;
	        }
	
        //居中显示
	        SyriLia.newBaseFrame.setLocation((screenSize.width - frameSize.width) / 2,
        	        (screenSize.height - frameSize.height) / 2);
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
		
		// 关闭当前画面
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
		
		//打开间隔图模板
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
				        SyriLia.newBaseFrame.openPerform(fileInfo, fileInfo.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(), "dis");
					}
				});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void cancelActionProformed(ActionEvent ae) {
		// Cancel only delegates; any table ticks are dropped with the panel.
		super.cancelActionProformed(ae);
	}

	public void helpActionProformed(ActionEvent ae) {
		// Ticks every row whose sign is "0" and leaves locked rows alone; existing ticks are kept.
		// Each call returns the cached model built at construction.
		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 5).toString().equals("0")){
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}
	
	private Fig getRealFig(long figID){
		// This is a linear search over all figures of the source picture; it returns the first
		// figure with the id, or null if none matches.
		Fig searchFig = null;
		ArrayList allFigs = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		for(int i =0; i< allFigs.size(); i++){
			Fig fig = (Fig) allFigs.get(i);
			if(fig.getId() == figID){
				searchFig = fig;
				break;
			}
		}
		return searchFig;
	}

	public String getKeyValue(long id) {
		// Falls back to the id as text. When the figure has a DB linkage with at least one record,
		// and that record has a field, the KeyID is built from the first record's table ID, its
		// first field ID and the record ID.
		String keyvalue = id + "";
		DBlinkage dblink = baseFrame.getDrawPanel().getManager().getLayManager().getDBLinkage(id);
		if (dblink != null) {
			Vector dbRecordList = dblink.getDBRecordlinkageList();
			if (dbRecordList.size() > 0) {
				DBRecordlinkage dbRecord = (DBRecordlinkage) dbRecordList.get(0);
				Iterator dbfieldLinkageIter = dbRecord.getDbFieldLinkage().iterator();
				if (dbfieldLinkageIter.hasNext()) {
					DBfieldlinkage dbfieldLink = (DBfieldlinkage) dbfieldLinkageIter.next();
					KeyID keyID = new KeyID(dbRecord.getTableID(), dbfieldLink.getFieldID(), dbRecord.getRecordID());
					keyvalue = keyID.getKeyID();
				}
			}
		}
		return keyvalue;
	}
	
	public static void showCreateDialog(BaseFrame baseFrame, boolean isXmfrSplit){
		// The dialog always opens in CREATE_MODE, shows the help button that triggers select-all,
		// and hides apply.
		UIPlainDialog pd = new UIPlainDialog(baseFrame,true);
		pd.addUIPlainDialogContent(new xfmr_autoGenIntervalPicModel(baseFrame,CREATE_MODE,isXmfrSplit));
		pd.setHelpButtonVisible(true);
		pd.setApplyButtonVisible(false);
		pd.setVisible(true);
	}
	
	/**
	 * Row payload kept in hidden column 0.
	 */
	class TableBean{
		long id;
		long key;
		String table;
		String picture;
		String sign;
		boolean selected = false;
	}

	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
			super();
		}
		
		public IntervalTableModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		}

		/**
		 * The column class is taken from row 0, so column 1's Boolean gives checkbox editing; at
		 * least one row must exist when this is queried.
		 */
		public Class getColumnClass(int columnIndex) {
			return getValueAt(0, columnIndex).getClass();
		}

		public boolean isCellEditable(int row, int col) {
			// Note that the data/cell address is constant,
			// no matter where the cell appears onscreen.
			boolean editable = true;
			// Rows with sign "1" are never editable, so only columns 0, 1 and 5 of unlocked rows
			// accept edits, and 0 and 5 are hidden.
			String sign=(String)getValueAt(row, 5);
			if(sign.equals("1"))
				editable=false;
			else
				editable=true;
			if(col == 2||col==3||col==4)   //第二、三、四列不能编辑
				editable=false;	
			return editable;
		}
	}

	/**
	 * The same component paints every cell in column 1, so colours are reset on each call before a
	 * locked row is tinted; a null value shows as unticked.
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor = null;
		public BooleanRenderer(Color nullBColor) {
			this.bColor = nullBColor;
			this.setHorizontalAlignment(CENTER);
		}

		public Component getTableCellRendererComponent(JTable jTable, Object objValue, boolean bln, boolean bln1, int row, int column) {
				String sign = jTable.getValueAt(row, 5).toString();
				
				super.setBackground(jTable.getBackground());
				super.setForeground(jTable.getForeground());
				if(sign.equals("1")){
					super.setBackground(new Color(186, 201, 235));
					super.setForeground(Color.BLACK);
				}
				
				this.setSelected((objValue != null && ((Boolean) objValue).booleanValue()));
			return this;
		}
	}
	
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor = null;

		public IntervalCellRender(Color nullBColor) {
			this.bColor = nullBColor;
		}

		public Component getTableCellRendererComponent(JTable jTable, Object objValue, boolean bln, boolean bln1, 
				int row, int column) {
			// The super call applies the selection colours, which are then replaced by the table
			// colours for any column other than 0; locked rows are tinted light blue.
			super.getTableCellRendererComponent(jTable, objValue, bln, bln1, row, column);
			String sign = jTable.getValueAt(row, 5).toString();
			
			if(column != 0){
				super.setBackground(jTable.getBackground());
				super.setForeground(jTable.getForeground());
			}
			if(sign.equals("1")){
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}
			
			return this;
		}
	}

	/**
	 * Read while the rows are built, so changing it after construction does not rebuild the table.
	 */
	public boolean isXmfrSplit() {
		return isXmfrSplit;
	}

	public void setXmfrSplit(boolean isXmfrSplit) {
		this.isXmfrSplit = isXmfrSplit;
	}
	
	/**
	 * The figures pasted for the current row, set by drawPic and adjusted by adjustFig.
	 */
	ArrayList<Fig> newFigs;
	 int generatedCount = 0;
}
