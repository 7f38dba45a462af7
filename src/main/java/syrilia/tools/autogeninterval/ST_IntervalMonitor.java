/*
 * Generates a station-wide bay signboard picture from a template and saves it as a new picture
 * file. The picture name of the given frame is used to find the station's id in the substation
 * table. That id is used to read the station's bays, and a map of bay id to device id is built
 * from five device tables. On confirm, a worker thread opens the template in a shared hidden
 * frame. It draws a return figure, a centred title, and a grid of icon, signboard and label cells,
 * one cell per bay. It then saves the picture and disposes the frame. When the local region is
 * "TJ", the bays are regrouped and laid out column by column before drawing.
 */
package syrilia.tools.autogeninterval;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPoke;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * <p>
 * 全站间隔补充编辑界面
 * </p>
 */
public class ST_IntervalMonitor extends UIPlainDialogPanel {

	/**
	 * Frame whose picture name identifies the station; it is read by the constructor, the
	 * generation thread and showCreateDialog, and it is never drawn on.
	 */
	private  BaseFrame baseFrame = null;
		
	/**
	 * Maps basevoltage id to voltage name; it is static and filled only while empty, so one
	 * successful load serves every instance and the sort comparators.
	 */
	private static Map<String,String> voltageMap = new HashMap<String, String>();
	/**
	 * Maps bay id to device id for the current station; when two device tables list the same bay,
	 * the table read later overwrites the earlier entry.
	 */
	private Map<String,String> bayMap = new HashMap<String, String>();
	
	/**
	 * Groups the TJ bay rows by category label; it is cleared and rebuilt on each setTJMapData
	 * call.
	 */
	private Map<String,Vector<Vector<DataUnit>>> tjMap = new HashMap<String,Vector<Vector<DataUnit>>>();

	
	/**
	 * Both maps are loaded here, before any drawing, because drawIntervalList and setTJMapData
	 * read them without loading them.
	 */
	public ST_IntervalMonitor(BaseFrame baseFrame){
		this.baseFrame = baseFrame;
		
		getVoltageNameMap();
		getAllBayIdByGraphName();
	}

	/**
	 * Closes the dialog through the superclass, then runs the whole generation on a separate
	 * thread so the dialog does not wait for it.
	 */
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		// A worker thread is needed because openIntervalTemplet uses SwingUtilities.invokeAndWait,
		// which throws if it is called on the event dispatch thread.
		Thread t = new Thread(new Runnable(){
			public void run() {
				// The flag stays set for the whole generation and is cleared after the close of
				// the frame has been posted.
				TopologyMethod.sampleSave = true;
				String stimTemplet = AutoGenIntervalDefines_jk.getSTIMIntervalTempletPath();
				System.out.println(stimTemplet);
				FileInfo fl = new FileInfo(stimTemplet);
				try{
					openIntervalTemplet(fl);
					// All figures go onto the shared hidden frame that holds the template, not
					// onto baseFrame.
					DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();		
					
					String fileName = baseFrame.getPictureName();
					// Index 0 is the station name and index 1 its code; both are empty strings
					// when no row matches.
					String[] st = getstNameByGraphName(fileName);
					System.out.println(st);
					try{
						//创建返回主站的图元
						IntervalConfig.createFigPoke(drawPanel, fileName, "返回主站");
					}catch(Exception ee){
						ee.printStackTrace();
					}
					
					// Each drawing step has its own try block, so a failure in the return figure,
					// the title or the list still lets the later steps and the save run.
					try{
						//绘制标题
						String title = st[0] + "全站间隔光字牌";
						FontMetrics titleFont = drawPanel.getFontMetrics(new Font (AutoGenIntervalDefines_jk.getTitleFontName(),
								AutoGenIntervalDefines_jk.getTitleIsBOLD()?Font.BOLD:Font.PLAIN, 
								AutoGenIntervalDefines_jk.getTitleFontSize()));
						// The title is centred on the panel width; for example, a panel 1900 wide
						// and a title 300 wide give x = 800.
						int titleWidth = titleFont.stringWidth(title);
						PicRobotMethod.create_Textbox(drawPanel,
								(drawPanel.getFileProperty().getDrawPanelWidth() - titleWidth)/2.0f,
								AutoGenIntervalDefines_jk.getTitleY(),
								title, 
								AutoGenIntervalDefines_jk.getTitleFontName(), 
								AutoGenIntervalDefines_jk.getTitleFontSize(), 
								AutoGenIntervalDefines_jk.getTitleIsBOLD(), 
								AutoGenIntervalDefines_jk.getTitleIsITALIC(), 
								AutoGenIntervalDefines_jk.getTitleIsVertical(), 
								AutoGenIntervalDefines_jk.getTitleFontColor());
					}catch(Exception ee){
						ee.printStackTrace();
					}
					
					try{
						//绘制光字牌列表
						drawIntervalList(drawPanel,baseFrame.getPictureName());
					}catch(Exception ee){
						ee.printStackTrace();
					}
					
					try{
						// The text between the first "." and ".fac" becomes the picture part; for
						// example, "R.X.fac.pic.g" in region R gives the file
						// "R.X_全站间隔光字牌.sys.pic.g".
						String pictureName = fileName.substring(fileName.indexOf(".") + 1,fileName.indexOf(".fac"));
						String region = SystemConfig.getLocalRegion();
						String pre = region + ".";
						stimTemplet.replace(pre, "");
						String fileN = pre+pictureName+"_"+"全站间隔光字牌"+".sys.pic.g";
						FileInfo file=new FileInfo(fileN);
						// The save is tagged with the local host name; a name without ".fac" makes
						// substring throw, and the outer catch handles that instead of this block.
						boolean bsucc=SaveOpenMethod.save(drawPanel,file,InetAddress.getLocalHost().getHostName());
						System.out.println("保存文件返回结果 ："+bsucc+file.getFileName());
					}catch(UnknownHostException uhe){
						uhe.printStackTrace();
					}			
				}catch(Exception ee){
					ee.printStackTrace();
				}
				
				
				// Closing, unregistering and nulling the shared frame on the event thread makes
				// the next openIntervalTemplet call build a fresh frame.
				SwingUtilities.invokeLater(new Runnable(){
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
				
				// This runs right after the close is posted, without waiting for the close to
				// finish.
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						
						JOptionPane.showMessageDialog(null, "全站间隔光字牌生成完毕");
					}
				});
			}
		});
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The thread is started from the event queue, so it begins only after the current
				// confirm handling returns.
				t.start();
			}
		});
	}
	
	/**
	 * <p>
	 * 绘制间隔光字牌
	 * </p>
	 * @param drawPanel_jk
	 * @param fileNa
	 */
	private void drawIntervalList(DrawPanel drawPanel_jk,String fileNa){
		 
		// Each row holds the bay's name, code, dev_num or light_status, id and bv_id, at indexes 0
		// to 4.
		Vector<Vector<DataUnit>> bayList = getBayListBySTId(getSTidByGraphName(fileNa));
		
		float width = drawPanel_jk.getFileProperty().getDrawPanelWidth();
		float height = drawPanel_jk.getFileProperty().getDrawPanelHeight();
		
		// The count of cells per row is the panel width divided by the cell width, and the
		// leftover width is split evenly on both sides; for example, width 1900 and cell width 300
		// give 6 cells and startX = 50. A panel narrower than one cell gives 0, and the later i %
		// allNumber then throws ArithmeticException.
		int allNumber = (int)width / AutoGenIntervalDefines_jk.getSTIMWidth();
		float startX = (width - allNumber * AutoGenIntervalDefines_jk.getSTIMWidth()) / 2.0f;
		
		String bayName = "";
		String pokeFileName = "";
		String fileName = "";
		float x = startX;
		// The first item always starts a row, so the first row sits at y = 100, and each later row
		// is 50 lower (height 40 plus a gap of 10).
		float y = 50.0f;
		float fHeight = 40.0f;
		// Each cell is a 50-wide icon slot, a signboard fWidth wide and a 50 gap, which adds up to
		// exactly the configured cell width.
		float fWidth = AutoGenIntervalDefines_jk.getSTIMWidth() - 100 ;
		
		if("TJ".equals(SystemConfig.getLocalRegion())){
			System.out.println("处理前-->" + bayList);
			// The TJ ordering may drop rows and reorders the others so that the row-major drawing
			// below reads as sorted columns.
			bayList = setTJMapData(bayList,allNumber);
			System.out.println("处理后-->" + bayList);
		}
		
		for(int i = 0;i < bayList.size();i++){
			Vector v = bayList.get(i);
			// The label is the name after its first "/"; for TJ it is further cut after the last
			// "." and "间隔" is removed.
			bayName = v.get(0).toString().substring(v.get(0).toString().indexOf("/") + 1);
			if("TJ".equals(SystemConfig.getLocalRegion())){
				bayName = bayName.substring(bayName.lastIndexOf(".") + 1).replace("间隔", "");
			}
			
			String fileN = v.get(1).toString();
			String ide = v.get(3).toString();			
			// All "/" are removed and then only the first "." is removed; for example, "a/b.c.d"
			// becomes "abc.d", then "R.abc.d" plus the interval picture suffix.
			String canUseFileN = fileN.replaceAll("/", "");
			int index = canUseFileN.indexOf('.');
			if(index != -1){
				canUseFileN = canUseFileN.substring(0, index) + canUseFileN.substring(index + 1);
			}				
			pokeFileName = SystemConfig.getLocalRegion() + "." + canUseFileN + FileType.INTERVAL_PIC_TYPE.toString();
			if(i % allNumber == 0){
				y = y + fHeight + 10.0f;
				x = startX;
			}
			// The bay id is looked up to get the device id; a bay with no device entry is reported
			// and is still drawn with a null id.
			String bvStation = bayMap.get(ide);
			if(bvStation == null){
				System.out.println(v.get(0).toString() + "对应的间隔ID在设备表中没有找到，因此该图元有问题");
			}
			createFigIcon(drawPanel_jk,x,y,bvStation);
			
			// The signboard and the label start 50 to the right of the icon.
			float figNameX = x + 50.0f;
			
			createFigPoke(drawPanel_jk,pokeFileName,
					figNameX,y,
					figNameX + fWidth, y + fHeight);
			
			//绘制光字牌名字，名字较短时居中
			FontMetrics st_name = drawPanel_jk.getFontMetrics(new Font (AutoGenIntervalDefines_jk.getSTIMFontName(),Font.BOLD, AutoGenIntervalDefines_jk.getSTIMFontSize()));
			int length = st_name.stringWidth(bayName);
			float textX = figNameX;
			// A label narrower than the signboard is centred in it; a wider label starts at the
			// signboard's left edge.
			if(length < fWidth){
				textX = figNameX + (fWidth - length)/2.0f;
			}
			PicRobotMethod.create_Textbox(drawPanel_jk,textX,
					y + fHeight/4.0f,
					bayName, 
					AutoGenIntervalDefines_jk.getSTIMFontName(), 
					AutoGenIntervalDefines_jk.getSTIMFontSize(), 
					AutoGenIntervalDefines_jk.getSTIMIsBOLD(), 
					AutoGenIntervalDefines_jk.getSTIMIsITALIC(), 
					AutoGenIntervalDefines_jk.getSTIMIsVertical(), 
					AutoGenIntervalDefines_jk.getSTIMFontColor());
			
			// This advances x by exactly one cell width, to the next cell in the row.
			x = figNameX + (fWidth + 50.0f);
		}
	}
	
	/**
	 * <p>
	 * 创建间隔光字牌图元
	 * </p>
	 * @param drawPanel_jk
	 * @param fileName
	 * @param x
	 * @param y
	 * @param x1
	 * @param y1
	 */
	private void createFigPoke(DrawPanel drawPanel_jk,String fileName,
			float x,float y,float x1,float y1){
		//创建光字牌图元
		FigPoke figPoke = PicRobot.create_FigPoke(drawPanel_jk, x, y, x1, y1, null);
		//设置打开文件的谓词动作
		KeySetProperty ksp = new KeySetProperty();
		OpenPictureProperty opp = new OpenPictureProperty();		
		opp.setFileInfo(new FileInfo(fileName));		
		Object []values = {new Object(),new Object()};
		values[0] = "打开画面";
		values[1] = opp;
		ksp.setValue(values);
		figPoke.setKeySetProperty(ksp);
		//设置其他光字牌属性
		figPoke.setLineWidth( AutoGenIntervalDefines_jk.getSTIMFPLineWidth());
		figPoke.setBrushStyle(AutoGenIntervalDefines_jk.getSTIMFPBrushStyle());
		figPoke.setColor(AutoGenIntervalDefines_jk.getSTIMFPColor());		
		figPoke.setRenderStyle(AutoGenIntervalDefines_jk.getSTIMFPRenderStyle());
		figPoke.setOriginalFillColor(AutoGenIntervalDefines_jk.getSTIMFPOriginalFillColor());	
	}
	
	/**
	 * <p>
	 * 创建间隔蝴蝶图元
	 * </p>
	 * @param drawPanel_jk
	 * @param x
	 * @param y
	 * @param bvStation
	 */
	private void createFigIcon(DrawPanel drawPanel_jk,float x,float y,String bvStation){
		//蝶形图文件
		String butterfile = AutoGenIntervalDefines_jk.getSTIMIconPath();
		FileInfo butterFile = new FileInfo(butterfile);
	
		FigIcon iconFeature = PicRobotMethod.create_FigIcon(drawPanel_jk,butterFile,x,y);
		// The icon's record name is derived from the device id using the configured connect field.
		iconFeature.setRecordname(new KeyID(bvStation).deriveID(AutoGenIntervalDefines_jk.getSTIMIconConnectField()).getKeyID());
		
		String bufname=null;
	    if(butterFile != null)
	    	bufname = GConvertFromStr.convertIconTypeFileName(butterFile.getFileName());
	   	// The icon type is parsed from "." followed by the converted icon file name.
	   	iconFeature.setIconType(IconTypeParser.getIconType("." + bufname));
	}
	
	/**
	 * <p>
	 * 打开间隔模板
	 * </p>
	 * @param fl
	 */
	public static void openIntervalTemplet(final FileInfo fl){
		// The frame is created once and reused through the static SyriLia.newBaseFrame.
		// Later calls only close its current picture and open fl.
		if(SyriLia.newBaseFrame == null){
			try {
				// The frame is built on the event thread and waited for, so the lines that follow
				// can use SyriLia.newBaseFrame.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(null);
					}
				});
			} catch (Exception e1) {
				
				e1.printStackTrace();
			}

			SyriLia.newBaseFrame.setIntervalTemplet(true);

			// 界面居中
			Dimension currentSize = StartApplication.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();
			if (frameSize.height > currentSize.height) {
				frameSize.height = currentSize.height;
			}
			if (frameSize.width > currentSize.width) {
				frameSize.width = currentSize.width;
			}

			SyriLia.newBaseFrame.setLocation((currentSize.width - frameSize.width) / 2,
					(currentSize.height - frameSize.height) / 2);
			// This second setLocation replaces the centred position, so the frame is shown far off
			// the visible screen.
			SyriLia.newBaseFrame.setLocation(-10000,-1000);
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

		// 关闭当前已打开的画面
		if (SyriLia.newBaseFrame.getDrawPanel() != null){
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame.closeCurrentPicture();	
					}
				});
			} catch (Exception e1) {
				
				e1.printStackTrace();
			}
		}
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					SyriLia.newBaseFrame.openPerform(fl, fl.getSubSetName(), SyriLia.newBaseFrame.getGraphicsConfiguration(),"dis");
				}
			});
		} catch (Exception e2) {
			
			e2.printStackTrace();
		}
	}

	/**
	 * <p>
	 * 根据图名得到厂站的名字
	 * </p>
	 * @param graphName
	 * @return
	 */
	private String[] getstNameByGraphName(String graphName){
		// If the read throws, the array keeps its two null entries.
		String[] stName = new String[2];
		try {
			Vector names = new Vector();
			names.add("name");
			names.add("code");
			Vector keys = null;
			
			DataClient dc = DataClient.getDataClient();
			String _localConnStr = dc.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
		
			dc = DataClient.getDataClient();
			Vector result = dc.RTDBRead(_localConnStr, "substation", names,
					"graph_name", graphName);
			// When no substation row has this graph_name, both entries become empty strings.
			if(result == null || result.size() == 0){
				stName = new String[]{"",""};
			}else{
				stName[0] = ((Vector)result.get(0)).get(0).toString();
				stName[1] = ((Vector)result.get(0)).get(1).toString();
			}
			System.out.println("根据[" + graphName + "]在substation取得厂站名称为[" + stName + "]");
		} catch (MidLayerAccessException e) {
			System.out.println("根据[" + graphName + "]在substation取得厂站名称为[" + stName + "]");
			e.printStackTrace();
		}
		return stName;
	}
	
	/**
	 * <p>
	 * 根据图名得到厂站ID
	 * </p>
	 * @param graphName
	 * @return
	 */
	private String getSTidByGraphName(String graphName){
		String stName = "";
		try {
			Vector names = new Vector();
			names.add("id");
			Vector keys = null;
			
			DataClient dc = DataClient.getDataClient();
			String _localConnStr = dc.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
		
			dc = DataClient.getDataClient();
			Vector result = dc.RTDBRead(_localConnStr, "substation", names,
					"graph_name", graphName);
			// An empty string is returned when no row matches or when the read throws.
			if(result == null || result.size() == 0){
				stName = "";
			}else{
				stName = ((Vector)result.get(0)).get(0).toString();
			}
			System.out.println("根据[" + graphName + "]在substation取得英文标识为[" + stName + "]");
		} catch (MidLayerAccessException e) {
			System.out.println("根据[" + graphName + "]在substation取得英文标识为[" + stName + "");
			e.printStackTrace();
		}
		return stName;
	}
	
	/**
	 * <p>
	 * 根据厂站ID得到间隔列表，按电压等级降序排列
	 * </p>
	 * @param stID
	 * @return
	 */
	private Vector<Vector<DataUnit>> getBayListBySTId(String stID){
		Vector<Vector<DataUnit>> bay = null;
		try {
			// This uses a fixed connection string, not RTDBOpen; the third column depends on the
			// region, but the indexes the code uses (0, 1, 3 and 4) do not change.
			String localConnStr = "local,realtime,scada,null";
			Vector field = new Vector();
			field.add("name");
			field.add("code");
			if("TJ".equals(SystemConfig.getLocalRegion())){
				field.add("dev_num");
			}else{
				field.add("light_status");
			}
			field.add("id");
			field.add("bv_id");
						
			Vector conditionF = new Vector();
			conditionF.add("st_id");
			
			Vector conditionV = new Vector();
			conditionV.add(stID);
			bay = DataClient.RTDBRead(localConnStr, "bay", field, conditionF, conditionV);
			
			// Bays are sorted by the digits of their voltage name, highest first; rows with equal
			// voltage keep their read order because Collections.sort is stable. If the read or the
			// sort throws, the result may be null.
			Collections.sort(bay,new Comparator(){
				public int compare(Object arg0, Object arg1) { //降序
					Vector v0 = (Vector)arg0;
					Vector v1 = (Vector)arg1;					

					// The bv_id at index 4 is mapped to a voltage name, and that name to a number;
					// an unknown voltage counts as 0, so those rows sort last.
					Integer d1 = getVoltageValueByName(voltageMap.get(v0.get(4).toString()));
					Integer d2 = getVoltageValueByName(voltageMap.get(v1.get(4).toString()));
					
					return d2 - d1;
				}
			});
			
		}catch(Exception e){
			e.printStackTrace();
		}

		return bay;
	}

	/**
	 * <p>
	 * 根据图名判断英文标识是否为空
	 * </p>
	 * @param graphName
	 * @return
	 */
	private static boolean isSTIdIsNull(String graphName){
		String stName = "";
		try {
			Vector names = new Vector();
			names.add("id");
			Vector keys = null;
			
			DataClient dc = DataClient.getDataClient();
			String _localConnStr = dc.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
		
			dc = DataClient.getDataClient();
			Vector result = dc.RTDBRead(_localConnStr, "substation", names,
					"graph_name", graphName);
			if(result == null || result.size() == 0){
				stName = "";
			}else{
				stName = ((Vector)result.get(0)).get(0).toString();
			}
			System.out.println("根据[" + graphName + "]在substation取得英文标识为[" + stName + "]");
		} catch (MidLayerAccessException e) {
			System.out.println("根据[" + graphName + "]在substation取得英文标识为[" + stName + "");
			e.printStackTrace();
		}
		
		// Returns true when no row matched, when the id was empty, or when the read threw, and
		// false only for a non-empty id.
		if(stName != null && !"".equals(stName))
			return false;
		else
			return true;
	}
	
	/**
	 * <p>
	 * 得到电压名称与ID的一个MAP
	 * </p>
	 *
	 */
	private void getVoltageNameMap(){
		// The table is read only while the map is still empty, so a failed load is tried again by
		// the next instance.
		if(voltageMap.size() == 0){
			Vector fieldName = new Vector();
			fieldName.add("id");
			fieldName.add("name");
			Vector vector = null;
			
			DataClient dc;
			try {
				dc = DataClient.getDataClient();
				String _localConnStr = dc.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
				dc = DataClient.getDataClient();
				vector = dc.RTDBRead(_localConnStr, "basevoltage", fieldName);				

				for(int i = 0;i < vector.size();i++){
					Vector v = (Vector)vector.get(i);
					voltageMap.put(v.get(0).toString(), v.get(1).toString());
				}
			} catch (MidLayerAccessException e) {				
				e.printStackTrace();
			}		
		}	
		System.out.println(voltageMap);
	}
	
	/**
	 * <p>
	 * 根据电压级别的名字取得数值
	 * </p>
	 * @param obj
	 * @return
	 */
	private static Integer getVoltageValueByName(Object obj){
		// Null or empty input gives 0; otherwise all digit characters are joined in order, for
		// example "220kV" gives 220. A name without any digits makes Integer.valueOf("") throw
		// NumberFormatException.
		if(obj == null || "".equals(obj.toString())) 
			return 0;
		
		String temp = obj.toString();
		StringBuffer s = new StringBuffer("");
		for(int i = 0;i < temp.length();i++){
			if(temp.charAt(i) >= '0' && temp.charAt(i) <= '9'){
				s.append(temp.charAt(i));
			}
		}
		
		return Integer.valueOf(s.toString());
	}
	
	/**
	 * <p>
	 * 全站间隔光字牌编辑界面
	 * </p>
	 * @param baseFrame
	 */
	public static void showCreateDialog(BaseFrame baseFrame){
		
		// Stops before building the panel when the picture's station has no id, because generation
		// needs that id.
		if(isSTIdIsNull(baseFrame.getPictureName())){
			JOptionPane.showMessageDialog(baseFrame, "根据画面名称不能在厂站表中找到厂站ID，不能生成全站光字牌","系统提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		// The constructor runs all its database reads here, before the dialog appears.
		UIPlainDialogPanel panel = new ST_IntervalMonitor(baseFrame);
		String fileName = baseFrame.getPictureName();
		// The label shows the text between the first "." and ".fac" of the picture name.
		fileName = fileName.substring(fileName.indexOf(".") + 1,fileName.indexOf(".fac"));
		JLabel label = new JLabel("生成" + fileName + "全站光字牌");
		panel.add(label);
		
		dialog.setResizable(true);
		dialog.setDecorativePanelStatus(false);

		panel.setSize(200,100);
		
		dialog.addUIPlainDialogContent(panel);
		dialog.setSize(200,100);
		dialog.setHelpButtonVisible(false);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
		
	}
	
	/**
	 * <p>
	 * 根据图名取得间隔列表
	 * </p>
	 *
	 */
	private void getAllBayIdByGraphName(){
		// Five device tables are each read for this station, every one in its own try block, so a
		// failed table only leaves its bays out of the map.
		String stID = getSTidByGraphName(baseFrame.getPictureName());
		bayMap.clear();
		
		Vector field = new Vector();
		field.add("bay_id");
		field.add("id");
		
		Vector vector = null;
		//首先取得线间隔
		try {
			DataClient dc = DataClient.getDataClient();
			String _localConnStr = dc.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
		
			dc = DataClient.getDataClient();
			// Each row maps bay_id at index 0 to the device id at index 1.
			vector = dc.RTDBRead(_localConnStr, "aclineend", field, "st_id", stID);
			
			for(int i = 0;i < vector.size();i++){
				Vector v = (Vector)vector.get(i);
				bayMap.put(v.get(0).toString(), v.get(1).toString());
			}
			
		}catch(MidLayerAccessException e){			
			e.printStackTrace();
		}
		
		//开关间隔
		try {
			DataClient dc = DataClient.getDataClient();
			String _localConnStr = dc.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
		
			dc = DataClient.getDataClient();
			vector = dc.RTDBRead(_localConnStr, "breaker", field, "st_id", stID);
			
			for(int i = 0;i < vector.size();i++){
				Vector v = (Vector)vector.get(i);
				bayMap.put(v.get(0).toString(), v.get(1).toString());
			}
			
		}catch(MidLayerAccessException e){			
			e.printStackTrace();
		}
		
		//母线间隔
		try {
			DataClient dc = DataClient.getDataClient();
			String _localConnStr = dc.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
		
			dc = DataClient.getDataClient();
			vector = dc.RTDBRead(_localConnStr, "busbarsection", field, "st_id", stID);
			
			for(int i = 0;i < vector.size();i++){
				Vector v = (Vector)vector.get(i);
				bayMap.put(v.get(0).toString(), v.get(1).toString());
			}
			
		}catch(MidLayerAccessException e){			
			e.printStackTrace();
		}
		
		//主变间隔
		try {
			DataClient dc = DataClient.getDataClient();
			String _localConnStr = dc.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
		
			dc = DataClient.getDataClient();
			vector = dc.RTDBRead(_localConnStr, "powertransformer", field, "st_id", stID);
			
			for(int i = 0;i < vector.size();i++){
				Vector v = (Vector)vector.get(i);
				bayMap.put(v.get(0).toString(), v.get(1).toString());
			}
			
		}catch(MidLayerAccessException e){			
			e.printStackTrace();
		}
		
		//电容间隔
		try {
			DataClient dc = DataClient.getDataClient();
			String _localConnStr = dc.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
		
			dc = DataClient.getDataClient();
			vector = dc.RTDBRead(_localConnStr, "compensator_p", field, "st_id", stID);
			
			for(int i = 0;i < vector.size();i++){
				Vector v = (Vector)vector.get(i);
				bayMap.put(v.get(0).toString(), v.get(1).toString());
			}
			
		}catch(MidLayerAccessException e){			
			e.printStackTrace();
		}
		
		System.out.println(bayMap);		
	}
	
	/**
	 * 天津排列顺序
	 * @param list
	 * @param allNumber
	 * @return
	 */
	private Vector<Vector<DataUnit>> setTJMapData(Vector<Vector<DataUnit>> list,int allNumber){
		try{
			tjMap.clear();
			String stationTrans = "";
			String stationBreker = "";
			
			// Name matches take priority in this order: "直流", then "站用电", then "公用信号". Other rows
			// are grouped by the table of their device id, and only breaker, powertransformer and
			// busbarsection rows are kept. Rows of any other table, and rows with no device entry,
			// are left out of the result.
			for(int i = 0;i < list.size();i++){
				Vector v = list.get(i);
				String v1 = v.get(0).toString();
				if(v1.contains("直流")){
					if(tjMap.get("直流") == null)
						tjMap.put("直流", new Vector<Vector<DataUnit>>());
					tjMap.get("直流").add(v);
				}else if(v1.contains("站用电")){
					if(tjMap.get("站用电") == null)
						tjMap.put("站用电", new Vector<Vector<DataUnit>>());
					tjMap.get("站用电").add(v);
				}else if(v1.contains("公用信号")){
					if(tjMap.get("公用信号") == null)
						tjMap.put("公用信号", new Vector<Vector<DataUnit>>());
					tjMap.get("公用信号").add(v);
				}else{
					String v4 = v.get(3).toString();
					String v_bayId = bayMap.get(v4);
					if(v_bayId != null){
						KeyID keyID = new KeyID(v_bayId);
						if("breaker".equals(keyID.getTableName())){
							if(tjMap.get("开关") == null)
								tjMap.put("开关", new Vector<Vector<DataUnit>>());
							tjMap.get("开关").add(v);
						}
						if("powertransformer".equals(keyID.getTableName())){
							if(tjMap.get("主变") == null)
								tjMap.put("主变", new Vector<Vector<DataUnit>>());
							tjMap.get("主变").add(v);
						}
						if("busbarsection".equals(keyID.getTableName())){
							if(tjMap.get("母线") == null)
								tjMap.put("母线", new Vector<Vector<DataUnit>>());
							tjMap.get("母线").add(v);
						}
					}
				}
			}
			
			// Records the size of each group; these counts are only filled in and are not read by
			// the code shown.
			int[] numeber = {0,0,0,0,0,0};
			
			if(tjMap.get("主变") != null){
				// Transformer, DC, station-service and common-signal groups are sorted by name in
				// ascending order.
				Collections.sort(tjMap.get("主变"),new Comparator(){
					public int compare(Object arg0, Object arg1) { //升序
						Vector v0 = (Vector)arg0;
						Vector v1 = (Vector)arg1;
						
						return v0.get(0).toString().compareTo(v1.get(0).toString());
					}
				});
				
				numeber[0] = tjMap.get("主变").size();
			}			
			System.out.println("主变排序-->" + tjMap.get("主变"));
			
			if(tjMap.get("开关") != null){
				Collections.sort(tjMap.get("开关"),new Comparator(){
					public int compare(Object arg0, Object arg1) { //降序
						Vector v0 = (Vector)arg0;
						Vector v1 = (Vector)arg1;					

						Integer d1 = getVoltageValueByName(voltageMap.get(v0.get(4).toString()));
						Integer d2 = getVoltageValueByName(voltageMap.get(v1.get(4).toString()));
						
						// Breaker and busbar groups are sorted by voltage, highest first, with
						// names in ascending order breaking ties.
						if(d2.equals(d1))
							return v0.get(0).toString().compareTo(v1.get(0).toString());
						else
							return d2 - d1;
					}
				});
				numeber[1] = tjMap.get("开关").size();
			}
			System.out.println("开关排序-->" + tjMap.get("开关"));
						
			if(tjMap.get("母线") != null){
				Collections.sort(tjMap.get("母线"),new Comparator(){
					public int compare(Object arg0, Object arg1) { //降序
						Vector v0 = (Vector)arg0;
						Vector v1 = (Vector)arg1;					

						Integer d1 = getVoltageValueByName(voltageMap.get(v0.get(4).toString()));
						Integer d2 = getVoltageValueByName(voltageMap.get(v1.get(4).toString()));
						
						if(d2.equals(d1))
							return v0.get(0).toString().compareTo(v1.get(0).toString());
						else
							return d2 - d1;						
					}
				});
				numeber[2] = tjMap.get("母线").size();
			}
			System.out.println("母线排序-->" + tjMap.get("母线"));
			
			if(tjMap.get("直流") != null){
				Collections.sort(tjMap.get("直流"),new Comparator(){
					public int compare(Object arg0, Object arg1) { //升序
						Vector v0 = (Vector)arg0;
						Vector v1 = (Vector)arg1;						
						return v0.get(0).toString().compareTo(v1.get(0).toString());
					}
				});
				numeber[3] = tjMap.get("直流").size();
			}
			System.out.println("直流排序-->" + tjMap.get("直流"));
			
			if(tjMap.get("站用电") != null){
				Collections.sort(tjMap.get("站用电"),new Comparator(){
					public int compare(Object arg0, Object arg1) { //升序
						Vector v0 = (Vector)arg0;
						Vector v1 = (Vector)arg1;					
						return v0.get(0).toString().compareTo(v1.get(0).toString());
					}
				});
				numeber[4] = tjMap.get("站用电").size();
			}
			System.out.println("站用电排序-->" + tjMap.get("站用电"));
			
			if(tjMap.get("公用信号") != null){
				Collections.sort(tjMap.get("公用信号"),new Comparator(){
					public int compare(Object arg0, Object arg1) { //升序
						Vector v0 = (Vector)arg0;
						Vector v1 = (Vector)arg1;
						return v0.get(0).toString().compareTo(v1.get(0).toString());
					}
				});
				numeber[5] = tjMap.get("公用信号").size();
			}
			System.out.println("公用信号排序-->" + tjMap.get("公用信号"));

			System.out.println(list.size() + "<-intervals->" + list );
			
			Vector<Vector<DataUnit>> res = new Vector<Vector<DataUnit>>();
			
			Map<Integer,Vector<DataUnit>> tempMap = new HashMap<Integer,Vector<DataUnit>>();
			Vector<Vector<DataUnit>> resTemp = new Vector<Vector<DataUnit>>();
			
			// The groups are joined in a fixed order: transformer, breaker, busbar, DC, station
			// service, common signal.
			Vector<Vector<DataUnit>> temp0 = tjMap.get("主变");
			if(temp0 != null){
				for(int i = 0;i < temp0.size();i++)
					resTemp.add(temp0.get(i));
			}
			
			Vector<Vector<DataUnit>> temp1 = tjMap.get("开关");
			if(temp1 != null){
				for(int i = 0;i < temp1.size();i++)
					resTemp.add(temp1.get(i));
			}
			
			Vector<Vector<DataUnit>> temp2 = tjMap.get("母线");
			if(temp2 != null){
				for(int i = 0;i < temp2.size();i++)
					resTemp.add(temp2.get(i));
			}
			
			Vector<Vector<DataUnit>> temp3 = tjMap.get("直流");
			if(temp3 != null){
				for(int i = 0;i < temp3.size();i++)
					resTemp.add(temp3.get(i));
			}
			
			Vector<Vector<DataUnit>> temp4 = tjMap.get("站用电");
			if(temp4 != null){
				for(int i = 0;i < temp4.size();i++)
					resTemp.add(temp4.get(i));
			}
			
			Vector<Vector<DataUnit>> temp5 = tjMap.get("公用信号");
			if(temp5 != null){
				for(int i = 0;i < temp5.size();i++)
					resTemp.add(temp5.get(i));
			}
			
			System.out.println(resTemp.size() + "<--resultTemp-->" + resTemp);
			
			// Each column gets size rows, and the first aa columns get one more; for example, 7
			// items in 3 columns give 3, 2 and 2 rows.
			int size = resTemp.size() / allNumber;
			int aa = resTemp.size() % allNumber;
			
			int k = 0;
			int currentRow = 0;
			
			// 按列依次填充，使排序结果纵向排列
			for(int i = 0;i < allNumber;i++){
				if(i < aa) {
					currentRow = size + 1;
				}else{
					currentRow = size;
				}
				if(i == 0){
					currentRow = currentRow;
				}
				
				System.out.println("currentRow" + currentRow);
				
				for(int ii = 0;ii < currentRow;ii++){
					// Item k is placed in grid slot row × columns + column. With 7 items in 3
					// columns the slots read k0, k3, k5 / k1, k4, k6 / k2, so the sorted order
					// runs down each column.
					int temp = ii * allNumber + i;
					System.out.println(temp + "<-->" + k);
					tempMap.put(temp, resTemp.get(k));
					k++;
				}
				currentRow = currentRow;
			}
			
			// The slots fill 0 to n-1 with no gaps, so reading keys up to the map size recovers
			// every item.
			for(int t = 0;t < tempMap.size();t++){
				Vector vv = tempMap.get(t);
				System.out.println(vv);
				res.add(vv);
			}
			
			for(int t = 0;t < res.size();t++){
				if(t % allNumber == 0)
					System.out.println();
				System.out.print(res.get(t).get(0) + "<>");
			}
			
			return res;
		}catch(Exception e){
			System.out.println("天津排序错误，使用以前的数据：" + e.getMessage());
			return list;
		}
	}
	
	/**
	 * Runs the loading steps and the TJ ordering with five columns for one fixed picture name.
	 */
	public static void main(String[] args) {
		ST_IntervalMonitor t = new ST_IntervalMonitor(null);
		t.getVoltageNameMap();
		t.getAllBayIdByGraphName();
		t.setTJMapData(t.getBayListBySTId(t.getSTidByGraphName("AS.鞍山_崔家站.fac.pic.g")),5);
	}
}
