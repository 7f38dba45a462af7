/*
 * Keeps one static clipboard of drawing figures for a DrawPanel and implements cut, copy, interval
 * copy and paste over it. Cut and copy first call clearPasteBoard, then clone each accepted figure
 * into figList and record old→clone pairs in cloneVector. Connector ports and auto-cling lists are
 * then rebuilt over that mapping, and the editor's topology mode is saved in lastCopyMode. Paste
 * refuses when the current mode differs, clones every clipboard entry again through lastVector,
 * assigns ids and adds the results to the panel. It then re-adds the condition attributes captured
 * at cut/copy time and re-points measurement text boxes, which are tied to a figure by parent ids
 * of the form owner@wareId. All fields are static, so every panel shares one clipboard.
 */
package syrilia.picture;

import java.awt.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import syrilia.connect.Connector;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.RecordStore;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.AutoClingAble;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigChart;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.fig.IdentifierInfoObject;
import syrilia.networktopology.Equipment;
import syrilia.networktopology.tool.TopologyTool;
import syrilia.picture.action.ActionCut;
import syrilia.picture.action.ActionPaste;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.Manager;

public class CutPanelTakeState {
	/**
	 * Topology mode in force at the last cut or copy; paste compares it with the current mode and
	 * refuses to paste on a mismatch.
	 */
	private static boolean lastCopyMode = false;
	/**
	 * Clipboard contents: the clones made at cut/copy time plus cloned measurement text boxes.
	 * Paste clones each entry again instead of inserting it, so the same clipboard can be pasted
	 * several times.
	 */
	private static ArrayList figList = new ArrayList();
	//新增量测数据
	private static Map<String, ArrayList<Fig>> figMeasureCopyList = new HashMap();
	/**
	 * Maps a clipboard figure id to the id of its pasted copy, both as strings. clearPasteBoard
	 * does not reset it, so entries accumulate across clipboards.
	 */
	private static Map<String, String> figMap = new HashMap();
	
	/**
	 * Screen scale captured at cut/copy time; pasteScene compares it with the scale at paste time
	 * to resize and re-space the pasted figures.
	 */
	private static float resoureScale;
	/**
	 * Source figure → clipboard clone for the current cut/copy, including bay children and bus
	 * lines mapped to themselves. It is the lookup table for port rewiring, auto-cling rebuilding
	 * and attribute rebinding.
	 */
	private static Hashtable cloneVector = new Hashtable();
	/**
	 * Clipboard figure → pasted figure for the paste in progress; it is cleared at the start of
	 * each paste.
	 */
	private static Hashtable lastVector = new Hashtable();

	/**
	 * Ids of the figures added by the latest paste, handed to ActionPaste. paste gives it a new
	 * list each time, so an earlier action keeps its own list.
	 */
	private static ArrayList figIdList = new ArrayList();
	/**
	 * This list, figElementList and recordStoreList hold clones of the condition attributes
	 * captured at cut/copy time. Paste finds entries in them by figure id.
	 */
	private static ArrayList dbLinkageList = new ArrayList(); 
	private static ArrayList figElementList = new ArrayList();
	private static ArrayList recordStoreList = new ArrayList();

	private static ArrayList busConnectLine = new ArrayList();
	/**
	 * Bus lines in this list are not cloned on paste. An existing bus on the target panel is
	 * looked up instead, and connectors attach to it.
	 */
	private static ArrayList busArray = new ArrayList();
	private static ArrayList busConnectPoint = new ArrayList();
	/**
	 * Existing buses that paste matched for entries of busArray; their observers are told to move
	 * once pasting is done.
	 */
	private static ArrayList realNewBusArray = new ArrayList();

	private final static byte ACTIONTYPE_CUT = 1;
	private final static byte ACTIONTYPE_COPY = 2;
	/**
	 * Per-coordinate tolerance used by getLikestPositionBusLine: each of the four endpoint
	 * coordinates must differ by less than 100.
	 */
	private static int FINDBUSDIS = 100;

	/**
	 * Moves the filtered selection into the clipboard and hides the originals. Unlike copy, the
	 * clones keep their original ids, and the captured attributes are not rebound, so paste finds
	 * them under those original ids.
	 */
	public static void cut(DrawPanel drawPanel) {
		LayManager layManager = drawPanel.getManager().getLayManager();
		drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Every list below is appended to, so the clipboard must be emptied before anything is
		// cloned.
		clearPasteBoard();
		ArrayList figListTemp = checkSelectedFigs(drawPanel);
		TopologyTool.compositorFigsVector(figListTemp);//排序
		initBusArrayBusInform(drawPanel);
		// Saved so pasteScene can later compensate for a change of screen scale.
		resoureScale = drawPanel.getApp().getScreenScale();
		for (int i = 0; i < figListTemp.size(); i++) {
			Fig oldFig = (Fig) figListTemp.get(i);
			Fig newFig;
			if (!(oldFig instanceof FigBay)) {
				// Plain figures are cloned first and hidden afterwards, so setCutFigExistFlag
				// below changes only the original.
				newFig = (Fig) oldFig.clone();
				figList.add(newFig);
				cloneVector.put(oldFig, newFig);	//为重建CONNECTLINE映射关系做准备
			} else {
				FigBay oldBay = (FigBay) oldFig;
				newFig = (FigBay) oldFig.clone();
				// The result list is read by index: 0 is the cloned children, 2 the child old→new
				// table, 3 the auto-cling figures.
				ArrayList cloneResult = FigBay.cloneFigBayAndHashTableWithoutID(oldBay, drawPanel);
				((FigBay) newFig).setBayFigs((ArrayList)cloneResult.get(0));
				
				figList.add(newFig);
				// The children's pairs go into cloneVector too, so connectors inside the bay can
				// be rewired to the cloned children.
				cloneVector.putAll((Hashtable)cloneResult.get(2));
				cloneVector.put(oldBay, newFig);
				((FigBay)newFig).setAutoClingFigs((Vector)cloneResult.get(3));
			}		
			// Hides the original on the canvas and tells its observers that it no longer exists.
			setCutFigExistFlag(oldFig);
			// Captures the figure's (or each bay child's) attributes under the original ids. Cut
			// keeps those ids on the clones, so nothing needs rebinding.
			formConditionAttribute(drawPanel, oldFig);
		}

		invokeTopMethod(layManager);
		// Must run before the selection is cleared below, because it only records an undo action
		// while the selection is non-empty.
		rememberCutAct(drawPanel);
		drawPanel.getManager().getSelectManager().getSelectedFigs().clear();

		drawPanel.repaint();

		// Runs after the loop because a connector may be cloned before the figures it joins; every
		// endpoint must already be in cloneVector.
		resetConnectLineAndConnectPointRelation(cloneVector);
		resetAutoClingRelation(cloneVector);
		// Records the mode that paste will check against.
		rememberCopyMode(layManager);
		drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		PicTool.removeBusLineExtraConnectPoint(figList);
	}

	/**
	 * 区间复制
	 * @param drawPanel
	 * @param intervalSelectVector
	 */
	public static void copyIntervalFig(DrawPanel drawPanel, ArrayList intervalSelectVector) {
		// Copies an explicitly given list instead of the current selection, and without the
		// measurement cloning or text filtering that copy does. figList_temp is the caller's own
		// list, so anything compositorFigsVector does to it also shows up in the caller's list.
		LayManager layManager = drawPanel.getManager().getLayManager();
		drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		clearPasteBoard();
		ArrayList figList_temp = intervalSelectVector;
		TopologyTool.compositorFigsVector(figList_temp);//排序
		resoureScale = drawPanel.getApp().getScreenScale();
		initBusArrayBusInform(drawPanel);
		for (int i = 0; i < figList_temp.size(); i++) {
			Fig oldFig = (Fig) figList_temp.get(i);
			Fig newFig;
			if (!(oldFig instanceof FigBay)) {
				newFig = (Fig) oldFig.clone();
				// Plain clones get an id from the file property, and their name and visual role
				// are cleared. Bay clones keep the bay's id here.
				newFig.setId(drawPanel.getFileProperty().getIdCount());
				newFig.setFigName(null);
				newFig.setVisaulRole(null);
				figList.add(newFig);
				cloneVector.put(oldFig, newFig);	//为重建CONNECTLINE映射关系做准备
			} else {
				FigBay oldBay = (FigBay) oldFig;
				newFig = (FigBay) oldFig.clone();
				((FigBay) newFig).setVisaulRole(null);
				
				ArrayList cloneResult = FigBay.cloneFigBayAndHashTableWithoutID(oldBay, drawPanel);
				((FigBay) newFig).setBayFigs((ArrayList)cloneResult.get(0));
				
				figList.add(newFig);
				cloneVector.putAll((Hashtable)cloneResult.get(2));
				cloneVector.put(oldBay, newFig);
				((FigBay)newFig).setAutoClingFigs((Vector)cloneResult.get(3));
			}
			// Attributes are captured under the original ids and no rebinding step follows, so
			// they keep those ids.
			formConditionAttribute(drawPanel, oldFig); 
		}

		// Same post-processing as cut, but nothing is hidden and no undo action is recorded.
		resetConnectLineAndConnectPointRelation(cloneVector);
		resetAutoClingRelation(cloneVector);
		invokeTopMethod(layManager);
		rememberCopyMode(layManager);
		drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		PicTool.removeBusLineExtraConnectPoint(figList);
	}
	
	//为原线路/图元克隆量测数据
	public static Map<String, ArrayList<Fig>> createMeasureCloneForFig(DrawPanel drawPanel, Fig vectorFig, Fig newFig){
		Map<String, ArrayList<Fig>> figMapTemp = new HashMap();
		// In bay edit mode nothing is cloned and the empty map is returned.
		if(!drawPanel.isBayEditMode()){//不是间隔面板，才进行复制操作
			//判断图元的类型
			String cellType = "";
			// Each known figure class maps to a fixed type code string. Icons use their icon
			// type's id, and the first matching instanceof wins.
			if(vectorFig instanceof FigBusLine){
				cellType = "101";
			}else if(vectorFig instanceof FigCircuitry){
				cellType = "102";
			}else if(vectorFig instanceof FigCircuitryEnd){
				cellType = "103";
			}else if(vectorFig instanceof FigEnergyComsumer){
				cellType = "104";
			}else if (vectorFig instanceof FigIcon){
				FigIcon iconTemp=(FigIcon)vectorFig;
				cellType=iconTemp.getIconType().getType_id();
			}
			System.out.println("类型编号："+ cellType);
			// Figures of any other class, or icons without a type id, have no predefined
			// measurements, so the empty map is returned.
			if(cellType == null || cellType.equals("")) return figMapTemp;
						
			try {
				// Any exception from this point on is printed and ends the loop; clones made
				// before it stay in figList and in the returned map.
				ArrayList wareIds = AutoUpPicTool.readConsumer(cellType);//获取预定义类型的量测
				
				for (int i = 0; i < wareIds.size(); i++) {//循环每个预定义量值
					AutoUpPicFig ap = (AutoUpPicFig)wareIds.get(i);
					
					if ("dtext".equals(ap.getChildType())) {
						String wareId =ap.getID();
						// The old figure's name is preferred over its id. For example, an unnamed
						// figure with id 57 and ware id W is looked up as "57@W".
						FigDTextbox ft = findDTextBoxByPid(drawPanel , (vectorFig.getFigName() == null ? vectorFig.getId(): vectorFig.getFigName()) + "@" + wareId);
						if (ft != null) {
							// 克隆动态文本框
							FigDTextbox cloneFt = (FigDTextbox) ft.clone();
							
							//设置文本框显示内容
							IdentifierInfoObject iio = ft.getIndentifierInfoObject();
							// Boxes without identifier info get one built from the predefined
							// font, position and distance of this measurement.
							if(iio == null) {
								iio = IdentifierInfoObject.createIIO(ap.getFontName(), ap.getFontSize(), ap.getFontStyle(), ap.getFontColor(), ap.getPosition(), ap.getDistance(), null);
							}
							cloneFt.setIndentifierInfoObject(iio);
							
							// The owner sign uses the new figure id. newFig's id must therefore be
							// set before this method is called.
							cloneFt.getIndentifierInfoObject().setOwnerSignInBay(Long.toString(newFig.getId()) + "@" + ap.getID());
							
							// The copied box shows a fixed placeholder string instead of the
							// source box's value.
							IdentifierInfoObject.changeFigDTextboxString(drawPanel, cloneFt, "000");
							//设置文本框位置
							IdentifierInfoObject.changeFigDTextBoxPositon(drawPanel, newFig, cloneFt, ap.getxOffset(),ap.getyOffset());
							//赋予父ID
							cloneFt.setParentId(Long.toString(newFig.getId()) + "@" + ap.getID());
							// Added to figList so the box is pasted like any other clipboard
							// figure.
							figList.add(cloneFt);

							// Grouped under the new id string, the same key that paste later
							// passes to updateCloneMeasure as the old id.
							if(figMeasureCopyList.containsKey(String.valueOf(newFig.getId()))){
								figMeasureCopyList.get(String.valueOf(newFig.getId())).add(cloneFt);
							}else{
								ArrayList v=new ArrayList();
								v.add(cloneFt);
								figMeasureCopyList.put(String.valueOf(newFig.getId()), v);
							}
							// The returned map collects only the clones made by this call;
							// figMeasureCopyList keeps collecting across calls.
							if(figMapTemp.containsKey(String.valueOf(newFig.getId()))){
								figMapTemp.get(String.valueOf(newFig.getId())).add(cloneFt);
							}else{
								ArrayList v=new ArrayList();
								v.add(cloneFt);
								figMapTemp.put(String.valueOf(newFig.getId()), v);
							}
						}					
					}else if("text".equals(ap.getChildType())){
						String wareId =ap.getID();
						FigTextbox ft = findTextBoxByPid(drawPanel, (vectorFig.getFigName() == null ? vectorFig.getId(): vectorFig.getFigName()) + "@" + wareId);
						if (ft != null) {
							// 克隆文本框元素
							FigTextbox cloneFt = (FigTextbox) ft.clone();
							
							//设置文本框显示内容
							IdentifierInfoObject iio = ft.getIndentifierInfoObject();
							if(iio == null) {
								iio = IdentifierInfoObject.createIIO(ap.getFontName(), ap.getFontSize(), ap.getFontStyle(), ap.getFontColor(), ap.getPosition(), ap.getDistance(), null);//文本框
							}
							cloneFt.setIndentifierInfoObject(iio);
							cloneFt.getIndentifierInfoObject().setOwnerSignInBay(Long.toString(newFig.getId()) + "@" + ap.getID());
							
							IdentifierInfoObject.changeFigTextboxString(drawPanel, cloneFt, "文本");
							//设置文本框位置
							IdentifierInfoObject.changeFigTextBoxPositon(drawPanel, newFig, cloneFt, ap.getxOffset(),ap.getyOffset());
							//赋予父ID
							cloneFt.setParentId(Long.toString(newFig.getId()) + "@" + ap.getID());
							figList.add(cloneFt);
							
							if(figMeasureCopyList.containsKey(String.valueOf(newFig.getId()))){
								figMeasureCopyList.get(String.valueOf(newFig.getId())).add(cloneFt);
							}else{
								ArrayList v=new ArrayList();
								v.add(cloneFt);
								figMeasureCopyList.put(String.valueOf(newFig.getId()), v);
							}
							if(figMapTemp.containsKey(String.valueOf(newFig.getId()))){
								figMapTemp.get(String.valueOf(newFig.getId())).add(cloneFt);
							}else{
								ArrayList v=new ArrayList();
								v.add(cloneFt);
								figMapTemp.put(String.valueOf(newFig.getId()), v);
							}
							
						} 
					}
				}				
			} catch (Exception e1) {
				e1.printStackTrace();				
			}			
		}
		return figMapTemp;
	}
	
	//为bay段中复制的线路/图元克隆量测数据
	public static Map<String, ArrayList<Fig>> createMeasureCloneForFigInBay(DrawPanel drawPanel, Fig vectorFig, Fig newFig, String firstParaId, String secondParaId){
		Map<String, ArrayList<Fig>> figMapTemp = new HashMap();
		if(!drawPanel.isBayEditMode()){
			//判断图元的类型
			String cellType = "";
			if(vectorFig instanceof FigBusLine){
				cellType = "101";
			}else if(vectorFig instanceof FigCircuitry){
				cellType = "102";
			}else if(vectorFig instanceof FigCircuitryEnd){
				cellType = "103";
			}else if(vectorFig instanceof FigEnergyComsumer){
				cellType = "104";
			}else if (vectorFig instanceof FigIcon){
				FigIcon iconTemp=(FigIcon)vectorFig;
				cellType=iconTemp.getIconType().getType_id();
			}
			System.out.println("类型编号："+ cellType);
			if(cellType == null || cellType.equals("")) return figMapTemp;
						
			try {
				ArrayList wareIds = AutoUpPicTool.readConsumer(cellType);
				for (int i = 0; i < wareIds.size(); i++) {
					AutoUpPicFig ap = (AutoUpPicFig)wareIds.get(i);
					
					if ("dtext".equals(ap.getChildType())) {
						
						String wareId =ap.getID();
						FigDTextbox ft = findDTextBoxByPid(drawPanel, firstParaId + "@" + (vectorFig.getFigName() == null ? vectorFig.getId(): vectorFig.getFigName()) + "@" + wareId);
						if (ft != null) {
								FigDTextbox cloneFt = (FigDTextbox) ft.clone();
								
								IdentifierInfoObject iio = ft.getIndentifierInfoObject();
								
								if(iio == null) {
									iio = IdentifierInfoObject.createIIO(ap.getFontName(), ap.getFontSize(), ap.getFontStyle(), ap.getFontColor(), ap.getPosition(), ap.getDistance(), null);
								}
								
								cloneFt.setIndentifierInfoObject(iio);
								
								// The owner sign still uses the plain new child id, unlike the
								// bay-prefixed parent id set below.
								cloneFt.getIndentifierInfoObject().setOwnerSignInBay(Long.toString(newFig.getId()) + "@" + ap.getID());
								
								IdentifierInfoObject.changeFigDTextboxString(drawPanel, cloneFt, "000");
								
								IdentifierInfoObject.changeFigDTextBoxPositon(drawPanel, newFig, cloneFt, ap.getxOffset(),ap.getyOffset());
								
								// An unnamed new child falls back to its id, so the key never
								// contains the word null.
								String figName = newFig.getFigName() == null ? String.valueOf(newFig.getId()) : newFig.getFigName();
								
								cloneFt.setParentId(secondParaId + "@" + figName + "@" + ap.getID());
								
								figList.add(cloneFt);
								
								String otherId = secondParaId + "@" + figName;
								if(figMeasureCopyList.containsKey(otherId)){
									figMeasureCopyList.get(otherId).add(cloneFt);
								}else{
									ArrayList v = new ArrayList();
									v.add(cloneFt);
									figMeasureCopyList.put(otherId, v);
								}
								
								if(figMapTemp.containsKey(otherId)){
									figMapTemp.get(otherId).add(cloneFt);
								}else{
									ArrayList v=new ArrayList();
									v.add(cloneFt);
									figMapTemp.put(otherId, v);
								}
						}					
					}else if("text".equals(ap.getChildType())){
						// Text boxes follow the same steps with the text placeholder.
						String wareId =ap.getID();
						FigTextbox ft = findTextBoxByPid(drawPanel, firstParaId + "@" + (vectorFig.getFigName() == null ? vectorFig.getId(): vectorFig.getFigName()) + "@" + wareId);
						if (ft != null) {
								FigTextbox cloneFt = (FigTextbox) ft.clone();
								
								IdentifierInfoObject iio = ft.getIndentifierInfoObject();
								if(iio == null) {
									iio = IdentifierInfoObject.createIIO(ap.getFontName(), ap.getFontSize(), ap.getFontStyle(), ap.getFontColor(), ap.getPosition(), ap.getDistance(), null);
								}
								cloneFt.setIndentifierInfoObject(iio);
								cloneFt.getIndentifierInfoObject().setOwnerSignInBay(Long.toString(newFig.getId()) + "@" + ap.getID());
								
								IdentifierInfoObject.changeFigTextboxString(drawPanel, cloneFt, "文本");
								
								IdentifierInfoObject.changeFigTextBoxPositon(drawPanel, newFig, cloneFt, ap.getxOffset(),ap.getyOffset());
								
								String figName = newFig.getFigName() == null ? String.valueOf(newFig.getId()) : newFig.getFigName();
								
								cloneFt.setParentId(secondParaId + "@" + figName + "@" + ap.getID());
								
								figList.add(cloneFt);
								
								String otherId = secondParaId + "@" + figName;
								if(figMeasureCopyList.containsKey(otherId)){
									figMeasureCopyList.get(otherId).add(cloneFt);
								}else{
									ArrayList v = new ArrayList();
									v.add(cloneFt);
									figMeasureCopyList.put(otherId, v);
								}
								
								if(figMapTemp.containsKey(otherId)){
									figMapTemp.get(otherId).add(cloneFt);
								}else{
									ArrayList v=new ArrayList();
									v.add(cloneFt);
									figMapTemp.put(otherId, v);
								}
						}
					}
				}				
			} catch (Exception e1) {
				e1.printStackTrace();				
			}
			
		}
		return figMapTemp;
	}
	
	/**
	 * Linear scan over all figures of the panel; it returns the first dynamic text box whose
	 * parent id equals pid, or null. pid must not be null, while a box with a null parent id
	 * simply never matches.
	 */
	public static FigDTextbox findDTextBoxByPid(DrawPanel drawPanel, String pid) {
		ArrayList allFigs=drawPanel.getManager().getAllFigs();
		for (Object object : allFigs) {
			if (object instanceof FigDTextbox) {
				FigDTextbox ft=(FigDTextbox)object;
				if (pid.equals(ft.getParentId())) {
					return ft;
				}
			}
		}
		return null;
	}
	
	/**
	 * Same linear first-match scan as findDTextBoxByPid, but for FigTextbox instances.
	 */
	public static FigTextbox findTextBoxByPid(DrawPanel drawPanel, String pid) {
		ArrayList allFigs=drawPanel.getManager().getAllFigs();
		for (Object object : allFigs) {
			if (object instanceof FigTextbox) {
				FigTextbox ft=(FigTextbox)object;
				if (pid.equals(ft.getParentId())) {
					return ft;
				}
			}
		}
		return null;
	}

	/**
	 * 复制
	 * @param drawPanel
	 */
	public static void copy(DrawPanel drawPanel) {
		LayManager layManager = drawPanel.getManager().getLayManager();
		drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		clearPasteBoard();
		ArrayList figListTemp = checkSelectedFigs(drawPanel);
		TopologyTool.compositorFigsVector(figListTemp);//排序		
		initBusArrayBusInform(drawPanel);
		resoureScale = drawPanel.getApp().getScreenScale();

		for (int i = 0; i < figListTemp.size(); i++) {
			Fig oldFig = (Fig) figListTemp.get(i);
			Fig newFig;
			if (!(oldFig instanceof FigBay)) {
				newFig = (Fig) oldFig.clone();

				// The id is set before createMeasureCloneForFig runs, because that call builds
				// parent ids and grouping keys from newFig.getId().
				newFig.setId(drawPanel.getFileProperty().getIdCount());
				newFig.setFigName(null);               
				
				// Looks up the source boxes by the old figure's name or id and keys the clones by
				// the new id. The returned map is not used; the clones reach paste through figList
				// and figMeasureCopyList.
				createMeasureCloneForFig(drawPanel, oldFig, newFig);//克隆动态文本框

				// A copied stand-alone text box is detached from whatever figure its source
				// belonged to.
				if (oldFig instanceof FigTextbox) {
					// 复制时把文本框关联的设备设置为空
					((FigTextbox) newFig).setParentId("");
				}
				figList.add(newFig);
				cloneVector.put(oldFig, newFig);	//为重建CONNECTLINE映射关系做准备
			} else {
				FigBay oldBay = (FigBay) oldFig;
				newFig = (FigBay) oldBay.clone();

				ArrayList cloneResult = FigBay.cloneFigBayAndHashTableWithoutID(oldBay, drawPanel);
				((FigBay) newFig).setBayFigs((ArrayList)cloneResult.get(0));
				
				
				// 把间隔的电压等级和厂站设置为空
				((FigBay) newFig).set__voltage(0);
				((FigBay) newFig).setEquipStName(null);
				ArrayList bayFigs = ((FigBay) newFig).getBayFigs();
				for (int j = 0; j < bayFigs.size(); j++) {
					Fig f = (Fig) bayFigs.get(j);
					if (f instanceof FigIcon) {
						FigIcon icon = (FigIcon)f;
					}
				}
				
				if (oldBay.getFigName().equals(String.valueOf(oldBay.getId()))) {
					((FigBay) newFig).setAllFigId(drawPanel);
					((FigBay) newFig).setFigName(((FigBay) newFig).getId() + "");
				} else {
					((FigBay) newFig).setAllFigId(drawPanel);
					((FigBay) newFig).setFigName(((FigBay) newFig).getId() + "");
				}
				
				//复制间隔中图元关联的量测数据
				ArrayList figsDatas = ((FigBay) oldFig).getBayFigs();
				// Old children indexed by name. String.valueOf turns a null name into the key
				// "null", matching the lookup below.
				Map<String, Fig> figsDatasMap = new HashMap();
				for (int j = 0; j < figsDatas.size(); j++) {
					Fig fig = (Fig) figsDatas.get(j);
					figsDatasMap.put(String.valueOf(fig.getFigName()), fig);
				}
				//循环新生成的图元，对其进行量测数据关联
				Map<String, String> figNameMap = (HashMap)cloneResult.get(4);
				((FigBay) newFig).setAllFigId(drawPanel);
				((FigBay) newFig).setFigName(((FigBay) newFig).getId() + "");
				figsDatas = ((FigBay) newFig).getBayFigs();
				for (int j = 0; j < figsDatas.size(); j++) {
					Fig fig = (Fig) figsDatas.get(j);
					if (fig instanceof FigIcon) {
						// Only icon children get measurement clones; other child types are
						// skipped.
						String zuminName = figNameMap.get(String.valueOf(fig.getFigName()));
						
						fig.setAllFigId(drawPanel);
						Fig temp = figsDatasMap.get(String.valueOf(zuminName));
						// Children whose source cannot be found get no measurement clones. The old
						// bay name is used for lookup and the new bay name (its id) for the new
						// keys.
						if (temp != null) {
							createMeasureCloneForFigInBay(drawPanel, figsDatasMap.get(zuminName), fig, String.valueOf(oldFig.getFigName()), String.valueOf(((FigBay) newFig).getFigName()));
						}
					}
				}
				
				figList.add(newFig);
				// Child pairs go into cloneVector before rebindConditionAttribute below reads
				// them.
				cloneVector.putAll((Hashtable)cloneResult.get(2));
				cloneVector.put(oldBay, newFig);
				((FigBay)newFig).setAutoClingFigs((Vector)cloneResult.get(3));
			}
			// Attributes are captured under the source ids and then moved to the clone ids, so
			// paste's lookup by clipboard id finds them.
			formConditionAttribute(drawPanel, oldFig);
			rebindConditionAttribute(oldFig, newFig);
		}

		resetConnectLineAndConnectPointRelation(cloneVector); 	
		resetAutoClingRelation(cloneVector);
		invokeTopMethod(layManager);
		rememberCopyMode(layManager);
		drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		PicTool.removeBusLineExtraConnectPoint(figList);
	}
	
	/**
	 * Removes from figListTemp the measurement text boxes belonging to vectorFig, or to each child
	 * when vectorFig is a bay. In the bay branch an untyped child or an exception skips only the
	 * current child.
	 */
	public static void removeDumpText(DrawPanel drawPanel, Fig vectorFig, ArrayList figListTemp) {
		// Bay children are filtered even in bay edit mode. Their key has three parts: "<bay name
		// or id>@<child name or id>@<wareId>".
		if (vectorFig instanceof FigBay) {
			FigBay oldBay = (FigBay) vectorFig;
			ArrayList subFigs = oldBay.getBayFigs();
			for(int k = 0; k < subFigs.size(); k++){
				Fig subFig = (Fig) subFigs.get(k);

				//判断图元的类型
				String cellType = "";
				if(subFig instanceof FigBusLine){
					cellType = "101";
				}else if(subFig instanceof FigCircuitry){
					cellType = "102";
				}else if(subFig instanceof FigCircuitryEnd){
					cellType = "103";
				}else if(subFig instanceof FigEnergyComsumer){
					cellType = "104";
				}else if (subFig instanceof FigIcon){
					FigIcon iconTemp=(FigIcon)subFig;
					cellType=iconTemp.getIconType().getType_id();
				}
				System.out.println("类型编号："+ cellType);
				// A child without a type code is skipped, and the rest of the bay is still
				// processed.
				if(cellType == null || cellType.equals("")) continue;
				try {
					ArrayList wareIds = AutoUpPicTool.readConsumer(cellType);
					for (int i = 0; i < wareIds.size(); i++) {
						AutoUpPicFig ap = (AutoUpPicFig)wareIds.get(i);
						
						// Both kinds are checked with separate ifs, so one predefined entry can
						// only match its own kind.
						if ("text".equals(ap.getChildType())) {
							
							String wareId =ap.getID();
							
							FigTextbox ft = findTextBoxByPid(drawPanel, (oldBay.getFigName() == null ? oldBay.getId(): oldBay.getFigName()) + "@" + (subFig.getFigName() == null ? subFig.getId(): subFig.getFigName()) + "@" + wareId);
							if (ft != null) {
								if (figListTemp.contains(ft)) {
									figListTemp.remove(ft);
								}
							}
						}	
						
						if ("dtext".equals(ap.getChildType())) {
							
							String wareId =ap.getID();
							
							FigDTextbox ft = findDTextBoxByPid(drawPanel, (oldBay.getFigName() == null ? oldBay.getId(): oldBay.getFigName()) + "@" + (subFig.getFigName() == null ? subFig.getId(): subFig.getFigName()) + "@" + wareId);
							if (ft != null) {
								if (figListTemp.contains(ft)) {
									figListTemp.remove(ft);
								}
							}
						}	
					}				
				} catch (Exception e1) {
					e1.printStackTrace();				
				}
			}
		}else {
			// Outside a bay, the same owner@wareId key as in createMeasureCloneForFig is used. In
			// bay edit mode nothing is removed.
			if(!drawPanel.isBayEditMode()){//不是间隔面板时才处理
				//判断图元的类型
				String cellType = "";
				if(vectorFig instanceof FigBusLine){
					cellType = "101";
				}else if(vectorFig instanceof FigCircuitry){
					cellType = "102";
				}else if(vectorFig instanceof FigCircuitryEnd){
					cellType = "103";
				}else if(vectorFig instanceof FigEnergyComsumer){
					cellType = "104";
				}else if (vectorFig instanceof FigIcon){
					FigIcon iconTemp=(FigIcon)vectorFig;
					cellType=iconTemp.getIconType().getType_id();
				}
				System.out.println("类型编号："+ cellType);
				if(cellType == null || cellType.equals("")) return;
							
				try {
					ArrayList wareIds = AutoUpPicTool.readConsumer(cellType);
					
					for (int i = 0; i < wareIds.size(); i++) {
						AutoUpPicFig ap = (AutoUpPicFig)wareIds.get(i);
						
						if ("dtext".equals(ap.getChildType())) {
							
							String wareId =ap.getID();
							FigDTextbox ft = findDTextBoxByPid(drawPanel , (vectorFig.getFigName() == null ? vectorFig.getId(): vectorFig.getFigName()) + "@" + wareId);
							if (ft != null) {
								if (figListTemp.contains(ft)) {
									figListTemp.remove(ft);
								}
							}					
						}else if("text".equals(ap.getChildType())){
							String wareId =ap.getID();
							FigTextbox ft = findTextBoxByPid(drawPanel, (vectorFig.getFigName() == null ? vectorFig.getId(): vectorFig.getFigName()) + "@" + wareId);
							if (ft != null) {
								if (figListTemp.contains(ft)) {
									figListTemp.remove(ft);
								}
							}
						}
					}				
				} catch (Exception e1) {
					e1.printStackTrace();				
				}
			}	
		}
	}

	//pid, newPid
	public static void updateCloneMeasure(DrawPanel drawPanel, String pid, String newPid) {
		if(figMeasureCopyList.containsKey(String.valueOf(pid))){
			ArrayList figArrays = figMeasureCopyList.get(String.valueOf(pid));
			for(int i =0; i<figArrays.size(); i++){
				FigTextbox ft = (FigTextbox)figArrays.get(i);
				String newStr = newPid + ft.getParentId().substring(ft.getParentId().lastIndexOf("@"));
				ft.setParentId(newStr);
				
				// Copy adds a figure's text clones to figList before the figure itself, so by the
				// time the owner is pasted the boxes are already pasted and recorded in figMap.
				String newFigId = figMap.get(String.valueOf(ft.getId()));
				if (newFigId != null) {
					FigTextbox newft = (FigTextbox)drawPanel.getManager().getLayManager().getIndexFigs().get(new Long(newFigId));
					if (newft != null) {
						newft.setParentId(newStr);
					}
				}
			}			
		}
	}
	
	/**
	 * Bay variant that replaces only the part before the first "@". Example: "88@K9@W" with
	 * firstNewPid "130" becomes "130@K9@W"; the child and ware parts stay unchanged.
	 */
	public static void updateCloneMeasureForBay(DrawPanel drawPanel, String fisrtPid, String firstNewPid, String secondPid, String secondNewPid) {
		if(figMeasureCopyList.containsKey(String.valueOf(fisrtPid))){
			ArrayList figArrays = figMeasureCopyList.get(String.valueOf(fisrtPid));
			for(int i =0; i<figArrays.size(); i++){
				FigTextbox ft = (FigTextbox)figArrays.get(i);
				String newStr = firstNewPid + ft.getParentId().substring(ft.getParentId().indexOf("@"));
				ft.setParentId(newStr);
				
				String newFigId = figMap.get(String.valueOf(ft.getId()));
				if (newFigId != null) {
					FigTextbox newft = (FigTextbox)drawPanel.getManager().getLayManager().getIndexFigs().get(new Long(newFigId));
					if (newft != null) {
						newft.setParentId(newStr);
					}
				}
			}			
		}
	}
	

	/**
	 * Pastes a fresh copy of every clipboard entry into the panel and returns the pasted figures,
	 * or null when the modes differ. Each entry is cloned again, given ids and names, registered
	 * with the manager and the index, and given its attributes again. Connectors and auto-cling
	 * lists are then rewired over lastVector, the pasted figures become the selection, and all of
	 * them are shifted by 20,20.
	 */
	public static ArrayList paste(DrawPanel drawPanel) {
		Manager manager = drawPanel.getManager();
		LayManager layManager = drawPanel.getManager().getLayManager();
		// Taken before anything is added, so it lists only the figures that already existed for
		// the selection reset below.
		ArrayList figListBeforePaste = manager.getAllVisibledFigs();
		ArrayList selectedVector = manager.getSelectedFigs();
		ArrayList unSelectedVector = manager.getUnselectedFigs();
		ArrayList figListAfterPaste = new ArrayList();
		
		HashMap bayOldNewKeys = new HashMap(); 
		
		// Callers must handle the null return; pasteScene does.
		if (layManager.getIsTogologyMode() != lastCopyMode) {
			JOptionPane.showMessageDialog(drawPanel.getBaseFrame(), 
					"错误：由于拷贝源的编辑模式与当前编辑器编辑模式不符，粘贴失败！", "错误", JOptionPane.WARNING_MESSAGE);
			return null;
		} else {
			drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			lastVector.clear();
			figIdList = new ArrayList();
			Fig newFig;
			for (int i = 0; i < figList.size(); i++) {
				Fig oldFig = (Fig) figList.get(i);
				FigBusLine newBusConnector = null;
				// Clipboard buses in busArray are matched to an existing bus and mapped to
				// themselves, so connectors pasted onto them attach to that bus.
				if (busArray.contains(oldFig)) {
					newBusConnector = getSamePositionBusLine(drawPanel, (FigBusLine) oldFig);
					if (newBusConnector != null) {
						realNewBusArray.add(newBusConnector);
						lastVector.put(newBusConnector, newBusConnector);
					} else {
						System.out.println("没有找到适合依附的母线");
					}
				} else {
					if (!(oldFig instanceof FigBay)) {
						// Charts are deep-copied by writing the object to a local file through
						// CommandPool and reading it back with Java serialization, instead of
						// using clone().
						if (oldFig instanceof FigChart) {
							// FigChart通过保存到本地文件再读回的方式复制
							CommandPool command = new CommandPool();
							String strCommandTemp = command.saveLocalFigObj(oldFig);
							File fileTemp = new File(strCommandTemp);
							Object objectTemp = null;
							try {
								FileInputStream fis = new FileInputStream(fileTemp);
			            		ObjectInputStream ois = new ObjectInputStream(fis);
			            		objectTemp = ois.readObject();
							} catch(Exception e) {
								e.printStackTrace();
							}
							newFig = (Fig) objectTemp;
							newFig.setOuterLink(drawPanel);
							((FigChart) newFig).addToOwner(drawPanel);
							lastVector.put(oldFig, newFig);
						}
						else {
						newFig = (Fig) oldFig.clone();
						// A pasted copy of a former bay child becomes a free-standing figure.
						if(newFig.getIsBaySubFig()) {
							newFig.setIsBaySubFig(false);
							newFig.setBayOwnerId(-1L);
						}
						
						lastVector.put(oldFig, newFig);
						}
					} else {
						newFig = (FigBay) oldFig.clone();
						// The variant used here is the one that does not have the WithoutID
						// suffix, unlike cut and copy; its child old→new table feeds lastVector.
						ArrayList cloneResult = FigBay.cloneFigBayAndHashTable((FigBay) oldFig, drawPanel);
						((FigBay) newFig).setBayFigs((ArrayList)cloneResult.get(0));
						lastVector.putAll((Hashtable)cloneResult.get(2));
						cloneVector.put(oldFig, newFig);
						((FigBay)newFig).setAutoClingFigs((Vector)cloneResult.get(3));
						
						// Read below as new child id string → child name used in the clipboard's
						// measurement keys.
						bayOldNewKeys = (HashMap)cloneResult.get(4);
					}
					// Connectors are bound to the target panel before they are rewired.
					changeConnectLineDrawPanelBeforePaste(newFig, drawPanel);
					lastVector.put(oldFig, newFig);
	
					// 粘贴板中图元的标志置为不存在
					if (oldFig instanceof Connector) {
						((Connector) oldFig).setExistFlagOnly(false);
					} else {
						oldFig.setExistFlag(false);
					}
									
					// Ids come from setAllFigId, so newId is read only after this call.
					PicTool.initFigNodeName(newFig, drawPanel);
					newFig.setAllFigId(drawPanel);
					
					// 更新复制图元关联量测数据的父ID
					long oldId = oldFig.getId();
					// Example: clipboard bay 88 whose child's key name is K9, pasted as bay 130
					// with child name K12, re-points "88@K9@…" boxes to "130@K12@…".
					if (newFig instanceof FigBay) {
						ArrayList newBayFigs = ((FigBay) newFig).getBayFigs();
						for (int m = 0; m < newBayFigs.size(); m++) {
							Fig temp = (Fig) newBayFigs.get(m);
							if (temp instanceof FigIcon) {
								String pidTest = (String)bayOldNewKeys.get(String.valueOf(temp.getId()));
								updateCloneMeasure(drawPanel, oldId + "@" + pidTest, newFig.getId() + "@" + temp.getFigName());
							}
						}
					}else {
						// Recorded before updateCloneMeasure, so boxes pasted earlier in this loop
						// can be found by their pasted id.
						figMap.put(String.valueOf(oldId), String.valueOf(newFig.getId()));
						updateCloneMeasure(drawPanel, String.valueOf(oldId) , String.valueOf(newFig.getId()));
					}
					
					long newId = newFig.getId();
					// Complete-code mode copies record names, adds all three captured attributes
					// under the new id and resets primitive voltage to -1. The other mode copies
					// the bus database names and re-adds only the record store, with its keyword
					// cleared.
					if (layManager.getCompleteCodeMode()) {
						if (oldFig instanceof FigBay) {
							FigBay oldBay = (FigBay) oldFig;
							FigBay newBay = (FigBay) newFig;
							// Old and new children are paired by position, which relies on both
							// bays listing their children in the same order and number.
							for (int j = 0; j < oldBay.getBayFigs().size(); j++) {
								Fig oldBayFig = oldBay.getBayFigs().get(j);
								Fig newBayFig = newBay.getBayFigs().get(j);
								copyEquipmentDBInfor(drawPanel, oldBayFig, newBayFig);
								formNewConditionAtrribute(drawPanel, oldBayFig, newBayFig.getId());
								if (newBayFig instanceof FigPrimitive) {
									((FigPrimitive) newBayFig).setPrimVoltage(-1);
								}
							}
						} else {
							// The four-argument overload also copies a bus line's blink colours;
							// bay children above use the three-argument one.
							copyEquipmentDBInfor(drawPanel, oldFig, newFig, 1);
							formNewConditionAtrribute(drawPanel, oldFig, newId);
							if (newFig instanceof FigPrimitive) {
								((FigPrimitive) newFig).setPrimVoltage(-1);
							}
						}
					}
					else {
						if (oldFig instanceof FigBay) {
							FigBay oldBay = (FigBay) oldFig;
							FigBay newBay = (FigBay) newFig;
							for (int j = 0; j < oldBay.getBayFigs().size(); j++) {
								Fig oldBayFig = oldBay.getBayFigs().get(j);
								Fig newBayFig = newBay.getBayFigs().get(j);
								resetNewEquipmentDBProperty(oldBayFig, newBayFig);
								clearEquipDBKeyWord(oldBayFig, newBayFig.getId(), drawPanel);
							}
						} else {
							resetNewEquipmentDBProperty(oldFig, newFig, 1);
							clearEquipDBKeyWord(oldFig, newId, drawPanel);
						}
					}
					figIdList.add(new Long(newId));
					// Connectors go straight into the current layer's connector list; all other
					// figures go through manager.addFig.
					if (newFig instanceof Connector) {
						layManager.getCurrentFigLay().addConnector(newFig);		//连接线直接添加到当前图层的连接线中
					} else {
						manager.addFig(newFig);
					}
					
					// Child bay markers are set after the bay has been added.
					if(newFig instanceof FigBay) {
						// 重新设置是否为Bay图元子图元属性
						((FigBay) newFig).setAllBayfigsBaySign();
					}
					
					// 放到index中
					manager.getIndexFigs().put(new Long(newFig.getId()), newFig);
					figListAfterPaste.add(newFig);
				} // end else if not busLine
			} // end for loop(1st)

			// Runs after the loop so that every endpoint owner is already in lastVector.
			resetConnectLineAndConnectPointRelation(lastVector);
			resetAutoClingRelation(lastVector);
			rememberPasteAct(drawPanel);
			resetConnectLineOnNewBus(realNewBusArray);
			// Rebuilds the manager's selection from the pasted figures whose exist flag is set.
			resetSelectedAndUnselectedFigs(selectedVector, unSelectedVector, figListBeforePaste, figListAfterPaste);
			// Shifts every pasted figure by 20,20 so the copy does not sit exactly on top of its
			// source.
			for(int i=0;i<figListAfterPaste.size();i++){
				if(figListAfterPaste.get(i)!=null&&figListAfterPaste.get(i) instanceof Fig){
			    ((Fig)figListAfterPaste.get(i)).move(20, 20);
				}
			}
			manager.redraw();
			drawPanel.repaint();
			drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			return figListAfterPaste;
		}
	}
	
	
	/**
	 * Pastes the clipboard and then compensates for a change of screen scale between copy time
	 * (resoureScale) and now (curResource). Non-text figures get zoom × resoureScale /
	 * curResource; for example, zoom 2.0 copied at 1.0 and pasted at 1.25 becomes 1.6. Thin
	 * circuitry is widened, and every figure's distance from the left-most figure is scaled by the
	 * same ratio.
	 */
	public static void pasteScene(DrawPanel drawPanel){
		ArrayList figListAfterPaste = new ArrayList();
		figListAfterPaste = paste(drawPanel);
		// Also covers the null that paste returns on a mode mismatch.
		if (figListAfterPaste == null || figListAfterPaste.isEmpty()) {
			return;
		}
		float curResource = drawPanel.getApp().getScreenScale();//当前环境下分辨率
		for (int i = 0; i < figListAfterPaste.size(); i++) {
			Fig currentfig = (Fig) figListAfterPaste.get(i);
			//处理图元缩放
			if(!(currentfig instanceof FigTextbox) && !(currentfig instanceof FigDTextbox)){
					currentfig.setZoomScaleX((currentfig.getZoomScaleX()/curResource)*resoureScale);
					currentfig.setZoomScaleY((currentfig.getZoomScaleY()/curResource)*resoureScale);
			  }
			//处理图元宽度
			if(currentfig instanceof FigCircuitry){
				float currentWidth = currentfig.getLineWidth();
				// Example: width 1 at a current scale of 1.25 with a copy scale of 1.0 becomes
				// 1.25.
				if(currentWidth < curResource){
					currentfig.setLineWidth(curResource/resoureScale);
				}
			}
		}
		
		//以最左上方的图元为基准，按分辨率比例调整各图元之间的距离
		Fig tempFig=(Fig)figListAfterPaste.get(0);
		// The reference figure is the one with the smallest centre X; the next loop breaks ties
		// among equal X by the smallest centre Y.
		for (int i = 1; i < figListAfterPaste.size(); i++) {
		   Fig f=(Fig)figListAfterPaste.get(i);
		   if(f.getCenterX()<tempFig.getCenterX())tempFig=f;
		}
		for (int i = 0; i < figListAfterPaste.size(); i++) {
			   Fig f=(Fig)figListAfterPaste.get(i);
			   if(f.getCenterX()==tempFig.getCenterX()&&f.getCenterY()<tempFig.getCenterY())tempFig=f;
			}
		for (int i = 0; i < figListAfterPaste.size(); i++) {
			Fig f=(Fig)figListAfterPaste.get(i);
			// Moving by -d·(1 − resoureScale/curResource) leaves an offset of
			// d·resoureScale/curResource. Example: dx 100 at scales 1.0 and 1.25 moves by −20,
			// leaving an offset of 80.
			float dx=f.getCenterX()-tempFig.getCenterX();
			float dy=f.getCenterY()-tempFig.getCenterY();
			f.move(-dx*(1-resoureScale/curResource),-dy*(1-resoureScale/curResource));
		}
	}

	/** 通知新粘贴母线上的观察者刷新位置
	 * @param realNewBusArray
	 */
	private static void resetConnectLineOnNewBus(ArrayList realNewBusArray) {
		// Buses without an informer are skipped.
		for (int i = 0; i < realNewBusArray.size(); i++) {
			FigBusLine busLine = (FigBusLine) realNewBusArray.get(i);
			if(busLine.getInformer() != null ){
				busLine.getInformer().notifyObservers("move");
			}
		}
	}

	/**
	 * Collects the clipboard clones, looked up through cloneVector, of the remembered bus connect
	 * points owned by busLine. Points that have no clone are left out.
	 */
	private static ArrayList getAllNewPointsOnBusLine(DrawPanel drawPanel, Fig busLine) {
		ArrayList newPointVector = new ArrayList();
		for (int i = 0; i < busConnectPoint.size(); i++) {
			FigConnectPoint busConnectPointOld = (FigConnectPoint) busConnectPoint.get(i);
			if (busConnectPointOld.getOwner() == busLine) {
				FigConnectPoint newBusConnectPoint = (FigConnectPoint) cloneVector.get(busConnectPointOld);
				if (newBusConnectPoint != null) newPointVector.add(newBusConnectPoint);
			}
		}
		return newPointVector;
	}

	/**
	 * Rebuilds the links between every cloned connector and its endpoints using the old→new table.
	 * An endpoint owner mapped to itself (a shared bus) gets a fresh clone of the old port
	 * attached to it. Any other mapped owner supplies the port at the connector's stored index on
	 * its clone. If either end cannot be resolved, the new connector is marked non-existent and
	 * any port found is detached.
	 */
	private static void resetConnectLineAndConnectPointRelation(Hashtable vector) {
		// Also guards the Enumeration below; with an empty table there is nothing to rewire.
		if (vector.isEmpty()) return;
		Enumeration keys = vector.keys();

		while (keys.hasMoreElements()) {
			Fig key = (Fig) keys.nextElement();
			if (key instanceof Connector) {
				Connector oldConnectLine = (Connector) key;
				FigConnectPoint oldDstPort = oldConnectLine.getDstPort();
				FigConnectPoint oldSrcPort = oldConnectLine.getSrcPort();
				Connector newConnectLine = (Connector) vector.get(oldConnectLine);
				FigConnectPoint newDstPort = null;
				FigConnectPoint newSrcPort = null;
				// True only for owners that were put in the table as their own value, as
				// initBusArrayBusInform does for buses.
				if (oldConnectLine.getDstOwner() == vector.get(oldConnectLine.getDstOwner())) {
					newDstPort = (FigConnectPoint) oldConnectLine.getDstPort().clone();
					newDstPort.setConnectLine(null);
					newDstPort.setOwner(oldConnectLine.getDstOwner());
				} else if (vector.get(oldConnectLine.getDstOwner()) != null) {
					// The connector clone keeps its endpoint index, so the same-index port on the
					// owner's clone is the counterpart of the old port.
					newDstPort = ((Fig) vector.get(oldConnectLine.getDstOwner())).getConnectPointByIndex(newConnectLine.getDstIndex());
				}

				if (oldConnectLine.getSrcOwner() == vector.get(oldConnectLine.getSrcOwner())) {
					newSrcPort = (FigConnectPoint) oldConnectLine.getSrcPort().clone();
					newSrcPort.setConnectLine(null);
					newSrcPort.setOwner(oldConnectLine.getSrcOwner());
				} else if (vector.get(oldConnectLine.getSrcOwner()) != null) {
					newSrcPort = ((Fig) vector.get(oldConnectLine.getSrcOwner())).getConnectPointByIndex(newConnectLine.getSrcIndex());
				}

				// Half-connected connectors are kept in the table but hidden, so a dangling line
				// is never shown.
				if (newDstPort == null || newSrcPort == null) {
					newConnectLine.setExistFlagOnly(false);
					if (newDstPort != null) newDstPort.setConnectLine(null);
					if (newSrcPort != null) newSrcPort.setConnectLine(null);
				} else {
					newConnectLine.setDstPort(newDstPort);
					newConnectLine.setSrcPort(newSrcPort);
					newDstPort.setConnectLine((Fig) newConnectLine);
					newSrcPort.setConnectLine((Fig) newConnectLine);
				}
			}//end if
		}//end while
	}


	/**
	 * Builds the list that cut and copy clone from the current selection. Text-only selections are
	 * kept whole. Otherwise FigDTextbox instances are dropped, connectors whose two owners are not
	 * both selected are removed together with connectors hanging off them, and measurement text of
	 * selected figures is removed.
	 */
	private static ArrayList checkSelectedFigs(DrawPanel drawPanel) {
		ArrayList checkedFigArray = new ArrayList();
		ArrayList selectedFigs = drawPanel.getManager().getSelectedFigs();
		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig fig = (Fig) selectedFigs.get(i);
			if (isOnlySelectText(selectedFigs)) {//如果只选择了所有的都是text
				checkedFigArray.add(fig);
			} else {
				if (fig instanceof FigTextbox || fig instanceof FigDTextbox) {
					if ((fig instanceof FigTextbox && fig instanceof FigDTextbox == false) && !isOnlySelectText(selectedFigs)) {
						checkedFigArray.add(fig);
					}
				} else {
					checkedFigArray.add(fig);
				}
			}
		}

		// Selected figures with each selected bay replaced by its children, so a connector to a
		// bay child counts as having a selected endpoint.
		ArrayList topGroupFigs = new ArrayList();
		/** 保存bay面板中所有的连接线图元 */
		ArrayList connectLine = new ArrayList();
		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig topFig = (Fig) selectedFigs.get(i);
			if (topFig instanceof FigBay) {
				ArrayList subFigs = ((FigBay) topFig).getBayFigs();
				for (int j = 0; j < subFigs.size(); j++) {
					Fig subFig = (Fig) subFigs.get(j);
					topGroupFigs.add(subFig);
					/** 获取bay中所有的连接线 */
					if (subFig instanceof Connector) {
						connectLine.add(subFig);
					}	
				}
			} else {
				topGroupFigs.add(topFig);
			}
		}

		/** 标志需要从selectedFigs中移除的连接线 */
		ArrayList sign = new ArrayList();
		for (int i = 0; i < checkedFigArray.size(); i++) {
			Fig checkedFig = (Fig) checkedFigArray.get(i);
			if (checkedFig instanceof Connector && !connectLine.contains(checkedFig)) {
				Connector connector = (Connector) checkedFig;
				FigConnectPoint dstPort = connector.getDstPort();
				FigConnectPoint srcPort = connector.getSrcPort();
				Fig dstPortOwner = dstPort.getOwner();
				Fig srcPortOwner = srcPort.getOwner();
				boolean containDstFig = topGroupFigs.contains(dstPortOwner);
				boolean containSrcFig = topGroupFigs.contains(srcPortOwner);
				// i is decremented after the removal so the element that shifted into slot i is
				// still checked.
				if (!containDstFig || !containSrcFig) {//如果连接线连接的图元没有同时被选中，则从选中列表中删除连接线
					sign.add(checkedFig);
					checkedFigArray.remove(i);
					i--;
					System.out.println("remove select connect line " + checkedFig.getId());
				}
			}
		}


		// A removed connector may carry other selected connectors on its own connect points; those
		// are removed recursively.
		for (int i = 0; i < sign.size(); i++) {
			removeInvalidLines((Connector)sign.get(i), checkedFigArray);
		}
		
		//过滤图上动态文本框
		ArrayList figsToCheck = new ArrayList(checkedFigArray);
		for (int i = 0; i < figsToCheck.size(); i++) {
			Fig checkedFig = (Fig) figsToCheck.get(i);
			removeDumpText(drawPanel, checkedFig, checkedFigArray);
		}

		return checkedFigArray;
	}
	/**
	 * 判断是否全部都是文本
	 * @param selectedFigs
	 * @return
	 */
	private static boolean isOnlySelectText(ArrayList selectedFigs){
		// Returns true for an empty list as well, since the loop never finds a non-text figure.
		for (Object object : selectedFigs) {
			if (object instanceof FigTextbox || object instanceof FigDTextbox) {
				continue;
			}else {
				return false;
			}
		}
		return true;
	}

	private static void rememberCutAct(DrawPanel drawPanel) {
		// No undo action is recorded for an empty selection.
		if (drawPanel.getManager().getSelectedFigs().listIterator().hasNext()) {
			ActionCut actionCut = new ActionCut(drawPanel.getManager().getSelectedFigs(), drawPanel.getManager()
					.getUnselectedFigs(), drawPanel);
			drawPanel.getManager().getActionManager().addAction(actionCut);
		}
	}

	private static void rememberPasteAct(DrawPanel drawPanel) {
		// Recorded only when the clipboard holds something. It is passed the manager's own
		// selection lists, which resetSelectedAndUnselectedFigs clears and refills later in paste.
		if (figList.listIterator().hasNext()) {
			ActionPaste actionPaste = new ActionPaste(figIdList, drawPanel.getManager().getSelectedFigs(),
					drawPanel.getManager().getUnselectedFigs(), drawPanel.getManager().getLayManager()
							.getCompleteCodeMode());
			drawPanel.getManager().getActionManager().addAction(actionPaste);
		}
	}

	/**
	 * @param newFig
	 */
	private static void changeConnectLineDrawPanelBeforePaste(Fig newFig, DrawPanel drawPanel) {
		if (newFig instanceof Connector) {
			((Connector) newFig).setDrawPanel(drawPanel);
		}
	}

	/**
	 * Resets per-clipboard state only; lastCopyMode, resoureScale, lastVector, figIdList and
	 * figMap are left as they are.
	 */
	private static void clearPasteBoard() {
		cloneVector.clear();
		figList.clear();
		dbLinkageList.clear();
		figElementList.clear();
		recordStoreList.clear(); 
		busConnectLine.clear();
		busArray.clear();
		busConnectPoint.clear();
		realNewBusArray.clear();
		figMeasureCopyList.clear();
	}

	/**
	 * For each figure, clones the first visible FigElement, DBlinkage and RecordStore whose id
	 * matches. Only the first match of each kind is kept, and figures without a match add nothing.
	 */
	private static void formConditionAttribute(DrawPanel drawPanel, ArrayList figVector) {
		for (int i = 0; i < figVector.size(); i++) {
			// 保存条件属性
			Fig oldFig = (Fig) figVector.get(i);
			for (ListIterator iter = drawPanel.getManager().getAllVisibledFigElements().listIterator(); iter.hasNext();) {
				FigElement oldFigElement = (FigElement) iter.next();
				if (oldFig.getId() == oldFigElement.getId()) {
					figElementList.add((FigElement) oldFigElement.clone());
					break;
				}
			}
			for (ListIterator iter = drawPanel.getManager().getAllVisibledDBLinkages().listIterator(); iter.hasNext();) {
				DBlinkage oldDBlinkage = (DBlinkage) iter.next();
				if (oldFig.getId() == oldDBlinkage.getId()) {
					dbLinkageList.add(oldDBlinkage.clone());
					break;
				}
			}
			ListIterator iter = drawPanel.getManager().getAllVisibledRecordStores().listIterator();
			while (iter.hasNext()) {
				RecordStore oldRecordStore = (RecordStore) iter.next();
				if (oldFig.getId() == oldRecordStore.getFigID()) {
					RecordStore newRecordStore = (RecordStore) oldRecordStore.clone();
					recordStoreList.add(newRecordStore);
					break;
				}
			}
		}
	}

	/**
	 * Moves the attributes just captured for oldFig, or for its bay children, onto the ids of
	 * the clipboard copies.
	 */
	private static void rebindConditionAttribute(Fig oldFig, Fig newFig) {
		if (oldFig instanceof FigBay) {
			ArrayList oldBayFigs = ((FigBay) oldFig).getBayFigs();
			for (int i = 0; i < oldBayFigs.size(); i++) {
				Fig oldBayFig = (Fig) oldBayFigs.get(i);
				// Children without a clone in cloneVector are skipped and keep their captured
				// attributes under the old id.
				Fig newBayFig = (Fig) cloneVector.get(oldBayFig);
				if (newBayFig != null) {
					rebindConditionAttribute(oldBayFig.getId(), newBayFig.getId());
				}
			}
		} else {
			rebindConditionAttribute(oldFig.getId(), newFig.getId());
		}
	}

	/**
	 * Every captured attribute carrying oldId is renamed to newId, not just the first.
	 */
	private static void rebindConditionAttribute(long oldId, long newId) {
		for (int i = 0; i < figElementList.size(); i++) {
			FigElement figElement = (FigElement) figElementList.get(i);
			if (figElement.getId() == oldId) figElement.setId(newId);
		}
		for (int i = 0; i < dbLinkageList.size(); i++) {
			DBlinkage dbLinkage = (DBlinkage) dbLinkageList.get(i);
			if (dbLinkage.getId() == oldId) dbLinkage.setId(newId);
		}
		for (int i = 0; i < recordStoreList.size(); i++) {
			RecordStore recordStore = (RecordStore) recordStoreList.get(i);
			if (recordStore.getFigID() == oldId) recordStore.setFigID(newId);
		}
	}

	/**
	 * A bay's own attributes are not captured; only its children's are.
	 */
	private static void formConditionAttribute(DrawPanel drawPanel, Fig fig) {
		ArrayList vector = new ArrayList();
		if (fig instanceof FigBay) {
			vector.addAll(((FigBay) fig).getBayFigs());
		} else {
			vector.add(fig);
		}
		formConditionAttribute(drawPanel, vector);
	}

	/**
	 * Adds clones of the captured attributes matching oldFig's id to the panel under newId.
	 * Cloning again leaves the clipboard copies intact for later pastes, and missing kinds are
	 * skipped.
	 */
	private static void formNewConditionAtrribute(DrawPanel drawPanel, Fig oldFig, long newId) {
		FigElement figElement = null;
		for (ListIterator iter = figElementList.listIterator(); iter.hasNext();) {
			FigElement oldFigElement = (FigElement) iter.next();
			if (oldFig.getId() == oldFigElement.getId()) {
				figElement = (FigElement) oldFigElement.clone();
				break;
			}
		}
		DBlinkage dbLinkage = null;
		for (ListIterator iter = dbLinkageList.listIterator(); iter.hasNext();) {
			DBlinkage oldDBlinkage = (DBlinkage) iter.next();
			if (oldFig.getId() == oldDBlinkage.getId()) {
				dbLinkage = (DBlinkage) oldDBlinkage.clone();
				break;
			}
		}
		RecordStore newRecordStore = null;
		ListIterator iter = recordStoreList.listIterator();
		while (iter.hasNext()) {
			RecordStore oldRecordStore = (RecordStore) iter.next();
			if (oldFig.getId() == oldRecordStore.getFigID()) {
				newRecordStore = (RecordStore) oldRecordStore.clone();
				break;
			}
		}
		if (figElement != null) {
			figElement.setId(newId);
			drawPanel.getManager().addFigElement(figElement);
		}
		if (dbLinkage != null) {
			dbLinkage.setId(newId);
			drawPanel.getManager().addDBLinkage(dbLinkage);
		}
		if (newRecordStore != null) {
			newRecordStore.setFigID(newId);
			drawPanel.getManager().addRecordStore(newRecordStore);
		}
	}

	/**
	 * Connectors and connect points change only their own flag; other figures use setExistFlag.
	 * Observers are then notified with "exist" in every case.
	 */
	private static void setCutFigExistFlag(Fig oldFig) {
		//只在剪贴子图板时调用
		if (oldFig instanceof Connector) {
			((Connector) oldFig).setExistFlagOnly(false);
		} else if (oldFig instanceof FigConnectPoint) {
			((FigConnectPoint) oldFig).setExistFlagOnly(false);
		} else {
			oldFig.setExistFlag(false);
		}
		//fig关联的观察者应该隐藏
		if(oldFig.getInformer() != null){
			oldFig.getInformer().notifyObservers("exist");
		}
	}

	private static void invokeTopMethod(LayManager layManager) {
		// Connector names are reset only when both topology mode and the time-top-method mode are
		// on.
		if (layManager.isTopologyMode && layManager.getTimeTopMethodMode()) {
			layManager.ResetConnectorName();
		}
	}

	/**
	 * @param layManager
	 */
	private static void rememberCopyMode(LayManager layManager) {
		lastCopyMode = layManager.getIsTogologyMode();
	}

	/**
	 * Copies the record name by the new figure's type. Equipment that is neither a primitive nor a
	 * bus line is treated as FigCircuitry.
	 */
	private static void copyEquipmentDBInfor(DrawPanel drawPanel, Fig oldFig, Fig newFig) {
		if (newFig instanceof Equipment) {
			Equipment newEquip = (Equipment) newFig;
			Equipment oldEquip = (Equipment) oldFig;

			if (newFig instanceof FigPrimitive) {
				((FigPrimitive) newFig).setRecordname(((FigPrimitive) oldFig).getRecordname());
			} else  if (newFig instanceof FigBusLine){
				((FigBusLine) newFig).setRecordname(((FigBusLine) oldFig).getRecordname());
			} else  {
				((FigCircuitry) newFig).setRecordname(((FigCircuitry) oldFig).getRecordname());
			}
		}
	}
	
	/**
	 * Same as the three-argument version, but a bus line also receives the source's up/down blink
	 * colours and blink-colour choices.
	 */
	private static void copyEquipmentDBInfor(DrawPanel drawPanel, Fig oldFig, Fig newFig, int tip) {
		if (newFig instanceof Equipment) {
			Equipment newEquip = (Equipment) newFig;
			Equipment oldEquip = (Equipment) oldFig;

			if (newFig instanceof FigPrimitive) {
				((FigPrimitive) newFig).setRecordname(((FigPrimitive) oldFig).getRecordname());
			} else  if (newFig instanceof FigBusLine){
				((FigBusLine) newFig).setRecordname(((FigBusLine) oldFig).getRecordname());
				FigBusLine line = (FigBusLine)newFig;
				FigBusLine oldline = (FigBusLine)oldFig;
				newFig.setBlinkDownColor(oldline.getBlinkDownColor());
				newFig.setBlinkDownWhichColor(oldline.getBlinkDownWhichColor());
				newFig.setBlinkUpColor( oldline.getBlinkUpColor());
				newFig.setBlinkUpWhichColor(oldline.getBlinkUpWhichColor());
			} else  {
				((FigCircuitry) newFig).setRecordname(((FigCircuitry) oldFig).getRecordname());
			}
		}
	}

	/**
	 * For buses this copies the app name as the bob name, plus the database and table names, and
	 * turns the second colour off. Circuitry only has its second colour turned off. The
	 * four-argument overload below does the same.
	 */
	private static void resetNewEquipmentDBProperty(Fig oldFig, Fig newFig) {
		if (oldFig instanceof FigBusLine) {
			FigBusLine oldBus = (FigBusLine)oldFig;
			FigBusLine newBus = (FigBusLine)newFig;
			newBus.setbobname(oldBus.getAppName());
			newBus.setdbname(oldBus.getdbname());
			newBus.settabelname(oldBus.gettablename());
			newBus.set_show_second_Color(false);
		} 
		
		if (oldFig instanceof FigCircuitry) {
			FigCircuitry oldCircuitry = (FigCircuitry)oldFig;
			FigCircuitry newCircuitry = (FigCircuitry)newFig;
			newCircuitry.set_show_second_Color(false);
		}
		
		if (oldFig instanceof FigPrimitive) {
			FigPrimitive oldPrim = (FigPrimitive)oldFig;
			FigPrimitive newPrim = (FigPrimitive)newFig;
		}
	}
	
	
	private static void resetNewEquipmentDBProperty(Fig oldFig, Fig newFig, int tip) {
		if (oldFig instanceof FigBusLine) {
			FigBusLine oldBus = (FigBusLine)oldFig;
			FigBusLine newBus = (FigBusLine)newFig;
			newBus.setbobname(oldBus.getAppName());
			newBus.setdbname(oldBus.getdbname());
			newBus.settabelname(oldBus.gettablename());
			newBus.set_show_second_Color(false);
		} 
		
		if (oldFig instanceof FigCircuitry) {
			FigCircuitry oldCircuitry = (FigCircuitry)oldFig;
			FigCircuitry newCircuitry = (FigCircuitry)newFig;
			newCircuitry.set_show_second_Color(false);
		}
		
		if (oldFig instanceof FigPrimitive) {
			FigPrimitive oldPrim = (FigPrimitive)oldFig;
			FigPrimitive newPrim = (FigPrimitive)newFig;
		}
	}

	/**
	 * @param oldFig
	 * @param newId
	 */
	private static void clearEquipDBKeyWord(Fig oldFig, long newId, DrawPanel drawPanel) {
		RecordStore newRecordStore = null;
		ListIterator iter = recordStoreList.listIterator();
		while (iter.hasNext()) {
			//取得属性集合中元素
			RecordStore oldRecordStore = (RecordStore) iter.next();
			if (oldFig.getId() == oldRecordStore.getFigID()) {
				newRecordStore = (RecordStore) oldRecordStore.clone();
				break;
			}
		}
		if (newRecordStore != null) {
			if (newRecordStore instanceof RecordStoreForPrimitive) {
				((RecordStoreForPrimitive) newRecordStore).setKeywordValue(null);
			} 
			if (oldFig instanceof FigPrimitive) {
				FigPrimitive oldPrim = (FigPrimitive)oldFig;
			}
			newRecordStore.setFigID(newId);
			drawPanel.getManager().addRecordStore(newRecordStore);
		}
	}

	/**
	 * @param selectedFigs ArrayList
	 * @param unselectedFigs ArrayList
	 * @param figs ArrayList
	 * @param pastedFigs ArrayList
	 */
	private static void resetSelectedAndUnselectedFigs(ArrayList selectedFigs, ArrayList unselectedFigs,
			ArrayList figs, ArrayList pastedFigs) {
		selectedFigs.clear();
		unselectedFigs.clear();
		for (int i = figs.size(); i > 0; i--) {
			Fig selectedFig = (Fig) figs.get(i - 1);
			if (selectedFig.getExistFlag()) unselectedFigs.add(selectedFig);
		}
		for (int i = 0; i < pastedFigs.size(); i++) {
			Fig refreshSelectFig = (Fig) pastedFigs.get(i);
			if (refreshSelectFig.getExistFlag()) {
				selectedFigs.add(refreshSelectFig);
				unselectedFigs.remove(refreshSelectFig);
			}
		}
	}

	/**
	 * Bus lines are mapped to themselves so that port rewiring attaches cloned connectors to those
	 * same buses instead of to clones.
	 */
	private static void initBusArrayBusInform(DrawPanel drawPanel) {
		//用克隆的信息表填充各表

		for (int i = 0; i < busArray.size(); i++) {
			Fig busLine = (Fig) busArray.get(i);
			figList.add(busLine);
			cloneVector.put(busLine, busLine);	//为重建CONNECTLINE映射关系做准备
		}
	}


	/**
	 * @param drawPanel DrawPanel
	 * @param bus FigBusLine
	 * @return FigBusLine
	 */
	private static FigBusLine getSamePositionBusLine(DrawPanel drawPanel, FigBusLine bus) {
		FigBusLine findBusLine = null;
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		float x1 = bus.getLineBeginX();
		float y1 = bus.getLineBeginY();
		float x2 = bus.getLineEndX();
		float y2 = bus.getLineEndY();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if ( fig.getExistFlag() && fig.isVisible() && fig instanceof FigBusLine) {
				FigBusLine busLine = (FigBusLine) fig;
				float temp_x1 = busLine.getLineBeginX();
				float temp_y1 = busLine.getLineBeginY();
				float temp_x2 = busLine.getLineEndX();
				float temp_y2 = busLine.getLineEndY();
				if (x1 == temp_x1 && y1 == temp_y1 && x2 == temp_x2 && y2 == temp_y2) {
					findBusLine = busLine;
					break;
				}
			}
		}
		if (findBusLine == null) {
			findBusLine = getLikestPositionBusLine(drawPanel, bus);
		}
		return findBusLine;
	}

	/** 0:其他 1:水平 2:垂直
	 * @param bus
	 * @return  0,1,2
	 */
	private static byte getBusLineType(FigBusLine bus) {
		float x1 = bus.getLineBeginX();
		float y1 = bus.getLineBeginY();
		float x2 = bus.getLineEndX();
		float y2 = bus.getLineEndY();
		int type = 0;
		// The horizontal test comes first, so a zero-length bus counts as horizontal.
		if (y1 == y2) {
			type = 1;
		} else if (x1 == x2) {
			type = 2;
		}
		return (byte)type;
	}

	/**
	 * @param drawPanel DrawPanel
	 * @param bus FigBusLine
	 * @return FigBusLine
	 */
	private static FigBusLine getLikestPositionBusLine(DrawPanel drawPanel, FigBusLine bus) {
		FigBusLine findBusLine = null;
		ArrayList allFigs = drawPanel.getManager().getAllFigs();
		float x1 = bus.getLineBeginX();
		float y1 = bus.getLineBeginY();
		float x2 = bus.getLineEndX();
		float y2 = bus.getLineEndY();
		int busType = 0;
		byte busLineType = getBusLineType(bus);
		float length = 99999;
		if (busLineType == 1 || busLineType == 2) {
			for (int i = 0; i < allFigs.size(); i++) {
				Fig fig = (Fig) allFigs.get(i);
				if ( fig.getExistFlag() && fig.isVisible() && fig instanceof FigBusLine) {
					FigBusLine busLine = (FigBusLine) fig;
					if (busLineType == getBusLineType(busLine)) {
						float temp_x1 = busLine.getLineBeginX();
						float temp_y1 = busLine.getLineBeginY();
						float temp_x2 = busLine.getLineEndX();
						float temp_y2 = busLine.getLineEndY();
						if ((Math.abs(x1 - temp_x1) < FINDBUSDIS && Math.abs(x2 - temp_x2) < FINDBUSDIS && Math
								.abs(y1 - temp_y1) < FINDBUSDIS) && Math.abs(y2 - temp_y2) < FINDBUSDIS) {
							float temp = -1;
							if (busLineType == 1) {
								temp = Math.abs(y1 - temp_y1);
							} else {
								temp = Math.abs(x1 - temp_x1);
							}
							if (temp < length) {
								findBusLine = busLine;
								length = temp;
							}
						}
					}
				}
			}
		} 
		return findBusLine;
	}

	/**
	 * Gives each auto-cling clone a new list holding the clones of the original's cling figures.
	 * Cling figures that have no clone are dropped, and a null original list yields an empty one.
	 */
	private static void resetAutoClingRelation(Hashtable vector) {
		if (vector.isEmpty()) {
			return;
		}
		Enumeration keys = vector.keys();
		while (keys.hasMoreElements()) {
			Fig key = (Fig) keys.nextElement();
			if (key instanceof AutoClingAble) {
				Vector map = new Vector();
				AutoClingAble copyCurrent = (AutoClingAble) vector.get(key);
				AutoClingAble oldCurrent = (AutoClingAble) key;
				if (oldCurrent.getAutoClingFigs() != null) {
					for (int i = 0; i < oldCurrent.getAutoClingFigs().size(); i++) {
						Fig autoClingFig = (Fig) vector.get((Fig) oldCurrent.getAutoClingFigs().get(i));
						if (autoClingFig != null) {
							map.add(autoClingFig);
						}
					}
				}
				copyCurrent.setAutoClingFigs(map);
			}
		}
	}

	
	/**
	 * Walks the connector's own connect points and removes each attached connector still in the
	 * list, then recurses from it. Removing before recursing stops cycles from looping.
	 */
	private static void removeInvalidLines(Connector connector, ArrayList checkedFigArray) {
		ArrayList ownerConnectPoints = ((Fig) connector).getConnectPointsArrayList();
		for (int j = 0; j < ownerConnectPoints.size(); j++) {
			FigConnectPoint ownerConnectPoint = (FigConnectPoint) ownerConnectPoints.get(j);
			if (ownerConnectPoint.getConnectLine() != null) {
				Connector clingedConnectLine = (Connector) ownerConnectPoint.getConnectLine();
				if (checkedFigArray.contains(clingedConnectLine)) {
					checkedFigArray.remove(clingedConnectLine);
					System.out.println("remove select connect line " + clingedConnectLine.getId());
					removeInvalidLines(clingedConnectLine, checkedFigArray);
				}
			}
		}
	}
}
