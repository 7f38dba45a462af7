/*
 * An interaction mode that copies the current selection as a floating preview that follows the
 * mouse, and stamps a new set of copies into the drawing on each left click. The constructor
 * filters the selection, clones each figure or bay into figList, and records old-to-new pairs in
 * cloneVector. It also snapshots condition attributes into the three lists and centres anchorPoint
 * on the selection. Moves shift the preview by the offset from anchorPoint. A left click clones
 * the preview again, gives the copies ids, measures and database bindings, pushes an ActionCopy
 * undo entry, and rewires connectors and auto-cling links through lastVector. A right click drops
 * the preview and returns to the default mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import syrilia.connect.Connector;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.RecordStore;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.AutoClingAble;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.networktopology.Equipment;
import syrilia.networktopology.tool.TopologyTool;
import syrilia.picture.CutPanel;
import syrilia.picture.PicTool;
import syrilia.picture.action.ActionCopy;
import syrilia.picture.action.ActionRecordName;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.Manager;
import syrilia.util.FloatPoint;

/**
 * Relies on drawPanel, applicationProperty, figs, selectedFigs and unselectedFigs inherited from
 * Mode; the last three are rebuilt from the manager whenever the selection is reset here.
 */
public class CopyMode extends Mode {

	/**
	 * Cleared at the start of each left click, then filled with preview-to-stamped pairs,
	 * including bay children from the bay clone map; a matched bus line is mapped to itself so
	 * stamped connectors attach to the real bus.
	 */
	Hashtable lastVector = new Hashtable();// 保存复制信息的新旧figs关系

	/**
	 * Maps each selected original to its preview clone, including the child map of every cloned
	 * bay; recorded bus lines map to themselves, and a stamped bay is also added keyed by its
	 * preview bay.
	 */
	Hashtable cloneVector = new Hashtable();

	/**
	 * The preview figures that are painted and moved; it holds the clones and, from
	 * initBusArrayBusInform, the real bus lines, which are skipped when moving and painting.
	 */
	ArrayList figList = new ArrayList();

	/**
	 * Figures stamped during one click; ActionCopy is built while it holds them, and it is cleared
	 * before the selection reset.
	 */
	ArrayList newCreateFigs = new ArrayList();

	/**
	 * Clones of DBlinkage entries whose id matched a selected figure, taken once in the
	 * constructor and cloned again for every stamp, so repeated clicks never share an object.
	 */
	ArrayList dbLinkageList = new ArrayList();

	/**
	 * Clones of FigElement entries matched by figure id, used like dbLinkageList.
	 */
	ArrayList figElementList = new ArrayList();

	/**
	 * Clones of RecordStore entries matched by getFigID, read by formNewConditionAtrribute and
	 * clearEquipDBKeyWord.
	 */
	ArrayList recordStoreList = new ArrayList();

	/**
	 * Model-space point the preview was last moved to; every move shifts the preview by tempPoint
	 * minus this point and then copies tempPoint here.
	 */
	FloatPoint anchorPoint = new FloatPoint();

	/**
	 * Scratch point for the current mouse position, divided by the screen scale and snapped by the
	 * manager.
	 */
	FloatPoint tempPoint = new FloatPoint();

	/**
	 * 用于解决选中要素当中包含母线又包含了与母线连接的连接线问题，此时与母线连接的点也是选中的，所以在copy过程当中
	 * 会复制出一个母线和点，但拷贝过程连接线是连在原来的母线上面而不是复制的母线上。 解决办法：在拷贝前去掉选中图元中的连接线,并把是母线的端点的对象记录下来，在拷贝完毕后相应取出新的母线，再进行连接
	 */
	/** 存与母线连接的连接线 */
	ArrayList busConnectLine = new ArrayList();
	/** 选中图元中所有母线 */
	ArrayList busArray = new ArrayList();
	/** 连接线上于母线连接的端点 */
	ArrayList busConnectPoint = new ArrayList();

	/** 拷贝完毕后复制出的所有母线对象 */
	ArrayList realNewBusArray = new ArrayList();

	/**
	 * Per-coordinate tolerance for getLikestPositionBusLine: each endpoint coordinate must differ
	 * by strictly less than 100 model units.
	 */
	static int FINDBUSDIS = 100;

	public CopyMode(DrawPanel rp) {
		super(rp);
		// clone Selected Figs
		int selectedFigsSize = drawPanel.getManager().getSelectedFigs().size();

		// Returns a filtered copy and fills busArray, busConnectLine and busConnectPoint, so it
		// must run before initBusArrayBusInform reads busArray.
		ArrayList selectFigsList = checkSelectedFigs();// 并且去除选中图元当中没有包含母线而包含连接线的情况

		// Bus lines reached here were not in the selection; they enter figList as themselves, not
		// as clones.
		initBusArrayBusInform();

		// Plain figures are cloned directly; bays also need their children cloned and mapped so
		// connectors inside the bay can be rewired.
		for (int i = 0; i < selectFigsList.size(); i++) {
			Fig tmp = (Fig) selectFigsList.get(i);
			if (!(tmp instanceof FigBay)) {
				Fig _clone = (Fig) tmp.clone();
				// Clears primitive information on the clone so the preview is not tied to the
				// original's data.
				FigPrimitive.completeClearPrimInfor(_clone);
				figList.add(_clone);
				cloneVector.put(tmp, _clone);
			} else {
				Fig _clone = (Fig) tmp.clone();
	
				// Element 0 is the list of cloned children, element 2 the old-to-new child map,
				// and element 3 the auto-cling vector for the bay.
				ArrayList figBayList = FigBay
						.cloneFigBayAndHashTableWithoutID(((FigBay) tmp),
								drawPanel);

				((FigBay) _clone)
						.setBayFigs(((ArrayList) figBayList.get(0)));

				figList.add(_clone);
				FigPrimitive.completeClearPrimInfor(_clone);

				Hashtable lineCloneVector = ((Hashtable) figBayList.get(2));
				// Merging the child map lets resetConnectLineAndConnectPointRelation find cloned
				// owners for connectors inside the bay.
				cloneVector.putAll(lineCloneVector);
				cloneVector.put(tmp, _clone);
				
				((FigBay) _clone).setAutoClingFigs(((Vector) figBayList.get(3)));
			}
			//把要素的特有的属性，如条件属性，定时器属性转化为与被拷贝的要素对应
			formConditionAttribute(tmp);
		}
		// Runs after all clones exist; the centre becomes the first anchor, so the first mouse
		// move jumps the preview centre to the cursor.
		computeCenter();
		
		// 复原被选中要素数组
		resetSelectedAndUnselectedFigsWhenHasHisFig(selectedFigsSize);

		// 重置连接线与连接点关系
		resetConnectLineAndConnectPointRelation(cloneVector);

		// 重置吸附关系
		resetAutoClingRelation(cloneVector);

		PicTool.removeBusLineExtraConnectPoint(figList);
	}

	public void mousePressed(MouseEvent me) {
		// Wait cursor for the duration of the stamp; the default cursor is set at the end of the
		// left-click path.
		drawPanel.getBaseFrame().setCursor(
				new Cursor(Cursor.WAIT_CURSOR));

		Manager manager = drawPanel.getManager();
		LayManager layManager = drawPanel.getManager().getLayManager();

		// Middle button only repaints; it is tested before the other buttons, so a press that also
		// carries another button stops here.
		if ((me.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
			drawPanel.repaint();
			return;
		}

		// Right button cancels copy mode: the preview is emptied before switching back to the
		// default mode.
		if ((me.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
			figList.clear();
			drawPanel.getManager().backToDefaultMode();
			drawPanel.repaint();
			return;
		}
		if ((me.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
			// Only this click's pairs may drive rewiring; the pairs from the previous click point
			// at figures that now live in the drawing.
			lastVector.clear();

			boolean isTextFlag = true;
			// Converts screen pixels to model units, e.g. mouse x 300 at scale 2 gives 150, before
			// snapping.
			tempPoint.setX(me.getX() / applicationProperty.getScreenScale());
			tempPoint.setY(me.getY() / applicationProperty.getScreenScale());
			manager.snap(tempPoint);

			// 对选中图元数组进行排序,将过滤模式选中图元排在数组的最前面
			TopologyTool.compositorFigsVector(figList);
			for (Object figObj : figList) {
				if (!(figObj instanceof FigTextbox)
						&& !(figObj instanceof FigDTextbox)) {
					isTextFlag = false;
					break;
				}
			}
			for (int i = 0; i < figList.size(); i++) {
				Fig figTemp = (Fig) figList.get(i);

				
				// Bus lines are real figures of the drawing and stay in place.
				if (!busArray.contains(figTemp)) {
					// The preview is moved to the click point first, so the copies are cloned at
					// the click position; e.g. anchor (100,50) and click (130,50) move every
					// figure by (30,0).
					figTemp.move(tempPoint.getX() - anchorPoint.getX(), tempPoint
							.getY()
							- anchorPoint.getY());

					if (figTemp.getInformer() != null)
						figTemp.getInformer().notifyObservers("move");
				}

				if (busArray.contains(figTemp)) {
					// No bus line is cloned; the drawing's bus at the same or a nearby position
					// stands in, and a miss only prints a message and leaves that bus out of
					// lastVector.
					FigBusLine resultBusLine = getSamePositionBusLine((FigBusLine) figTemp);
					if (resultBusLine != null) {
						realNewBusArray.add(resultBusLine);
						lastVector.put(resultBusLine, resultBusLine);
					} else {
						System.out.println("没有找到适合依附的母线");
					}
				} else {
					Fig figCopy;
					FigBay figBayCopy;
					HashMap sn2id = new HashMap();
					if (!(figTemp instanceof FigBay)) {
						// The copy must not reuse the original's bindings, so its record name, key
						// list and the record descriptions of each equipment type are cleared.
						figCopy = (Fig) figTemp.clone();
						lastVector.put(figTemp, figCopy);
						// 清空关联的记录名,以免复制出的要素沿用原要素的属性
						figCopy.setRecordname(null);
						if (figTemp instanceof FigTextbox) {
							((FigTextbox) figCopy).setParentId("");
						}
						figCopy.getKeysList().clear();
						if (figTemp instanceof FigCircuitry) {
							((FigCircuitry) figCopy).setRecordname(null);
							((FigCircuitry) figCopy).setRecordname1(null);
							((FigCircuitry) figCopy).setRecordname2(null);
							((FigCircuitry) figCopy).setRecordDesc(null);
							((FigCircuitry) figCopy).setRecord1Desc(null);
							((FigCircuitry) figCopy).setRecord2Desc(null);
						} else if (figTemp instanceof FigIcon) {
							((FigIcon) figCopy).setRecordDescr(null);
						} else if (figTemp instanceof FigBusLine) {
							((FigBusLine) figCopy).setRecordDescr(null);
						} else if (figTemp instanceof FigEnergyComsumer) {
							((FigEnergyComsumer) figCopy).setRecordDescr(null);
						} else if (figTemp instanceof FigCircuitryEnd) {
							((FigCircuitryEnd) figCopy).setRecordDescr(null);
						}
					} else {
					

						// For a bay, element 4 of the returned list maps each new child's name to
						// the old child's name; it is used below to pair children for measure
						// creation.
						figBayCopy = (FigBay) figTemp.clone();
						figCopy = figBayCopy;
						
						
						
						
						ArrayList figBayList = FigBay.cloneFigBayAndHashTable(
								(FigBay) figTemp, drawPanel);

						figBayCopy.setBayFigs(((ArrayList) figBayList.get(0)));

						lastVector.putAll(((Hashtable) figBayList.get(2)));

						// 防止连接线的依附线找不到依附
						cloneVector.put(figTemp, figBayCopy);
						sn2id=(HashMap)figBayList.get(4);
						
						
						FigBay figBayTemp = figBayCopy;

						figBayTemp.setRecordname(null);
						// The bay copy starts with no record name, voltage 0 and no station name.
						figBayTemp.set__voltage(0);
						figBayTemp.setEquipStName(null);

						// 将复制出的间隔中的locator的recordname置为空处理,
						// 防止后面copyEquipmentDBInfor()方法中产生与原图元的locator绑定的相同电网库条码
						ArrayList childs = figBayTemp.getBayFigs();
						for (int i1 = 0; i1 < childs.size(); i1++) {
							Fig fig = (Fig) childs.get(i1);
							if (fig instanceof FigIcon) {
								FigIcon icon = (FigIcon) fig;
								icon.setRecordname(null);
								icon.setRecordDescr(null);
							}
						}

						figBayCopy
								.setAutoClingFigs(((Vector) figBayList.get(3)));
					}

					// 初始化工程节点名称
					PicTool.initFigNodeName(figCopy, drawPanel);

					// 初始化图元Id
					figCopy.setAllFigId(drawPanel);
					// The figure name is set to the id string; for bays this name forms the
					// measure lookup key, and it is cleared again before autoConnect.
					figCopy.setFigName(figCopy.getId() + "");
					// 为复制的要素创建测量量，并将创建的测量量加入到所属要素的属性集中和自定义图层中
					ArrayList measures = new ArrayList();
					if (figCopy instanceof FigBay) {
						ArrayList oldFigsThisBay = ((FigBay) figTemp)
								.getBayFigs();
						// Indexes the preview bay's children by name so the name from sn2id can
						// find the old child; children with no match get no measures.
						HashMap figNames2OldFig = new HashMap();
						for (int i1 = 0; i1 < oldFigsThisBay.size(); i1++) {
							Fig tempFig = (Fig) oldFigsThisBay.get(i1);
							figNames2OldFig.put(String.valueOf(tempFig
									.getFigName()), tempFig);
						}
						ArrayList figsThisBay = ((FigBay) figCopy).getBayFigs();
						for (int i1 = 0; i1 < figsThisBay.size(); i1++) {
							Fig fig = (Fig) figsThisBay.get(i1);
							if (fig instanceof FigIcon) {
								String oldFigName = (String) sn2id.get(String
										.valueOf(fig.getFigName()));
								if (figNames2OldFig.get(oldFigName) == null) {
									continue;
								}
								// The returned map is keyed by new bay name, "@" and child name;
								// e.g. bay id 5012 and child name 7 give the key "5012@7".
								ArrayList tempMeasures = createMeasureForFigInBay(
										drawPanel, (Fig) figNames2OldFig
												.get(oldFigName), fig, String
												.valueOf(figTemp.getFigName()),
										String.valueOf(figCopy.getFigName()));
								if (tempMeasures == null
										|| tempMeasures.isEmpty())
									continue;
								measures.addAll(tempMeasures);
							}
						}
					} else
						measures = createMeasureForFig(drawPanel, figTemp,
								figCopy);

					// Each measure gets fresh ids, is indexed by id and added to the drawing; a
					// null or empty result adds nothing.
					if (measures != null && !measures.isEmpty()) {
						for (int i1 = 0; i1 < measures.size(); i1++) {
							Fig fig = (Fig) measures.get(i1);
							fig.setAllFigId(drawPanel);
							manager.getIndexFigs().put(new Long(fig.getId()),
									fig);
							manager.addFig(fig);
						}
					}

					long new_id = figCopy.getId();
					// In complete-code mode the copy keeps the source's record names, gets its
					// condition attributes re-created under the new id and has its primitive
					// voltage set to -1; otherwise bindings and record keywords are cleared.
					if (layManager.getCompleteCodeMode()) {
						if (figTemp instanceof FigBay) {
							FigBay figbay = (FigBay) figTemp;
							FigBay newbay = (FigBay) figCopy;
							// Children of the preview bay and the stamped bay are paired by list
							// index, which relies on both lists having the same order and length.
							for (int i1 = 0; i1 < figbay.getBayFigs().size(); i1++) {
								Fig fig = figbay.getBayFigs().get(i1);
								Fig newfig = newbay.getBayFigs().get(i1);
								copyEquipmentDBInfor(fig, newfig);
								formNewConditionAtrribute(drawPanel, fig,
										newfig.getId());
								if (newfig instanceof FigPrimitive)
									((FigPrimitive) newfig).setPrimVoltage(-1);
							}

						} else {
							copyEquipmentDBInfor(figTemp, figCopy);
							formNewConditionAtrribute(drawPanel, figTemp,
									new_id);
							if (figCopy instanceof FigPrimitive)
								((FigPrimitive) figCopy).setPrimVoltage(-1);
						}
					} else {
						if (figTemp instanceof FigBay) {
							FigBay figbay = (FigBay) figTemp;
							FigBay newbay = (FigBay) figCopy;
							// Clears the bay's own record keyword so the copy carries no database
							// key.
							newbay.getRecordStoreForBay().setKeywordValue(null);
							for (int i1 = 0; i1 < figbay.getBayFigs().size(); i1++) {
								Fig fig = figbay.getBayFigs().get(i1);
								Fig newfig = newbay.getBayFigs().get(i1);
								resetNewEquipmentDBProperty(fig, newfig,
										drawPanel);
								clearEquipDBKeyWord(fig, newfig.getId());
							}
						} else {
							resetNewEquipmentDBProperty(figTemp, figCopy,
									drawPanel);
							clearEquipDBKeyWord(figTemp, new_id);
						}
					}

					// 将复制出的图元存入相应的数组中
					unselectedFigs.add(0, figCopy);
					// Stamped figures, and every child of a stamped bay, are indexed by id so
					// later lookups by id reach them.
					manager.getIndexFigs()
							.put(new Long(figCopy.getId()), figCopy);
					// 将复制出的间隔要素中的子节点索引加入到索引数组中
					if (figCopy instanceof FigBay) {
						ArrayList tempArray = ((FigBay) figCopy).getBayFigs();
						for (int i1 = 0; i1 < tempArray.size(); i1++) {
							Fig tempFig = (Fig) tempArray.get(i1);
							manager.getIndexFigs().put(new Long(
									tempFig.getId()), tempFig);
						}
					}

					newCreateFigs.add(figCopy);

					// Connectors go to the current layer's connector list; other figures are added
					// through the manager.
					if (figCopy instanceof Connector) {
						layManager.getCurrentFigLay().addConnector(figCopy);
					} else {
						manager.addFig(figCopy);
					}

					if (figCopy instanceof FigBay) {
						((FigBay) figCopy).setAllBayfigsBaySign();
					}

					// In bay-edit mode copied equipment loses its model id.
					if (drawPanel.isBayEditMode()
							&& figCopy instanceof Equipment)
						((Equipment) figCopy).setIdInModel(null);
				}
			}

			// Must run while newCreateFigs still holds this click's figures, since the undo action
			// is built from that list.
			rememberCopyAct();

			// Rewires the stamped connectors onto stamped owners; ends on a matched bus receive a
			// new cloned port owned by that bus.
			resetConnectLineAndConnectPointRelation(lastVector);

			// 重置吸附关系
			resetAutoClingRelation(lastVector);

			/**
			 * 去除与实时拓扑方法生成的拓扑符号连接线的连接关系
			 */
			if (layManager.isTopologyMode && layManager.getTimeTopMethodMode()) {
				// In topology mode with the real-time method, connector names are reset so copies
				// do not keep links to generated topology connectors.
				layManager.ResetConnectorName();
			}

			// The preview now sits at the click point, so later moves are measured from here.
			anchorPoint.setPoint(tempPoint);
			for (int i = 0; i < newCreateFigs.size(); i++) {
				Fig figTemp = (Fig) newCreateFigs.get(i);
				// The name set to the id above is cleared before each copy tries to auto-connect
				// to nearby figures.
				figTemp.setFigName(null);
				figTemp.autoConnect(drawPanel);
			}
			newCreateFigs.clear();
			// newCreateFigs is empty at this point, so after the reset every existing figure, the
			// new copies included, is unselected.
			resetSelectedAndUnselectedFigs(newCreateFigs);
			
			manager.redraw();
			drawPanel.repaint();
		}
		drawPanel.getBaseFrame().setCursor(
				new Cursor(Cursor.DEFAULT_CURSOR));
	}

	private static ArrayList createMeasureForFig(DrawPanel dp, Fig oldFig,
			Fig newFig) {
		// Returns the clone list keyed by the new figure's id string, or null when no measures
		// were created for it.
		return (ArrayList) CutPanel.createMeasureCloneForFig(dp, oldFig, newFig)
				.get(String.valueOf(newFig.getId()));
	}

	private static ArrayList createMeasureForFigInBay(DrawPanel dp,
			Fig oldFig, Fig newFig, String oldBayName, String newBayName) {
		// Looks up the list for one child using the same "bayName@figName" key that is built at
		// the call site.
		return (ArrayList) CutPanel.createMeasureCloneForFigInBay(dp, oldFig,
				newFig, oldBayName, newBayName).get(
				newBayName + "@" + newFig.getFigName());
	}

	public void mouseMoved(MouseEvent me) {
		// Each move shifts every non-bus preview figure by the offset from anchorPoint; an
		// exception from one figure's move is ignored so the rest still move.
		tempPoint.setX(me.getX() / applicationProperty.getScreenScale());
		tempPoint.setY(me.getY() / applicationProperty.getScreenScale());
		drawPanel.getManager().snap(tempPoint);

		for (int i = 0; i < figList.size(); i++) {
			Fig figTemp = (Fig) figList.get(i);
			if (!busArray.contains(figTemp)) {
				try {
					
					figTemp.move(tempPoint.getX()
							- anchorPoint.getX(), tempPoint.getY()
							- anchorPoint.getY());
				
				} catch (Exception e) {
				}

				if (figTemp.getInformer() != null)
					figTemp.getInformer().notifyObservers("move");
			}
		}

		anchorPoint.setPoint(tempPoint);

		drawPanel.repaint();
	}

	/**
	 * Joins the displayed bounds [x1, y1, x2, y2] of all non-bus preview figures and takes the
	 * centre; e.g. (10,20,50,60) and (40,0,90,30) give the box (10,0)-(90,60) and the anchor
	 * (50,30).
	 */
	void computeCenter() {
		FloatPoint topLeft = new FloatPoint();
		FloatPoint bottomRight = new FloatPoint();

		ArrayList figList1 = new ArrayList();
		for (int i = 0; i < figList.size(); i++) {
			Object tmpFig = figList.get(i);
			if (!busArray.contains(tmpFig))
				figList1.add(tmpFig);
		}
		for (int i = 0; i < figList1.size(); i++) {
			Fig fig = (Fig) figList1.get(i);
			float[] bounds = fig.getBoundsDisplayedActually();
			if (i == 0) {
				topLeft.setPoint(bounds[0], bounds[1]);
				bottomRight.setPoint(bounds[2], bounds[3]);
			} else {
				topLeft.setX(bounds[0] < topLeft.getX() ? bounds[0] : topLeft
						.getX());
				topLeft.setY(bounds[1] < topLeft.getY() ? bounds[1] : topLeft
						.getY());

				bottomRight
						.setX(bounds[2] > bottomRight.getX() ? bounds[2]
								: bottomRight.getX());
				bottomRight
						.setY(bounds[3] > bottomRight.getY() ? bounds[3]
								: bottomRight.getY());
			}
		}

		// 选中区域的中心点坐标
		anchorPoint.setX((topLeft.getX() + bottomRight.getX()) / 2f);
		anchorPoint.setY((topLeft.getY() + bottomRight.getY()) / 2f);
	}

	public void paint(Graphics g) {
		// Draws on a copy of the Graphics, scaled by the shared screen-scale transform, so the
		// preview matches the drawing's zoom.
		Graphics2D g2d = (Graphics2D) g.create();

		applicationProperty.getAt().setToScale(
				applicationProperty.getScreenScale(),
				applicationProperty.getScreenScale());

		g2d.transform(applicationProperty.getAt());
		boolean showAllPorts = drawPanel.getManager().getLayManager()
				.isShowAllPorts();

		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (!busArray.contains(fig)) {
				fig.paint(g2d);
				// When all ports are shown, the visible existing ports are drawn too; for a bay
				// the ports come from all of its children.
				if (showAllPorts) {
					ArrayList tmp = null;
					if (fig instanceof FigBay)
						tmp = ((FigBay) fig).getFigBayAllConnectPointsArrayList();
					else
						tmp = fig.getConnectPointsArrayList();
					for (int j = 0; j < tmp.size(); j++) {
						Fig obj = (Fig) tmp.get(j);
						if (obj != null && obj.isVisible() && obj.getExistFlag())
							obj.paint(g2d);
					}
				}
			}
		}
	}

	public void quit() {
	}

	void rememberCopyAct() {

		// A new copy invalidates the redo history, so the redo list is cleared and its button
		// disabled before the ActionCopy is pushed for undo.
		drawPanel.getManager().getActionManager().getRedoActionList().clear();

		drawPanel.getBaseFrame().getMainToolBar().getButtonRedo().setEnabled(
				false);

		ActionCopy action = new ActionCopy(drawPanel.getManager()
				.getSelectedFigs(), unselectedFigs, newCreateFigs, drawPanel
				.getManager().getLayManager().getCompleteCodeMode());

		drawPanel.getManager().getActionManager().getUndoActionList().add(
				action);
	}

	ArrayList checkSelectedFigs() {

		// Works on a copy of the selection so the manager's list is not changed while connectors
		// are dropped.
		ArrayList newSelectedFigs = new ArrayList();

		ArrayList selectFigsList = drawPanel.getManager().getSelectedFigs();
		for (int i = 0; i < selectFigsList.size(); i++) {
			newSelectedFigs.add(((Fig) selectFigsList.get(i)));
		}
		ArrayList removeLineFigs = new ArrayList();// 两端图元没有都被选中而需要去掉的连接线


		ArrayList figsInside = new ArrayList();// 要素对象集合，但间隔对象集合中的图元全部打碎
		ArrayList bayFigs = new ArrayList();// 间隔中的连接线集合

		// Bays are flattened into figsInside so a connector ending on a bay child counts as having
		// that end selected; connectors inside bays are exempt from the check.
		for (int i = 0; i < selectFigsList.size(); i++) {
			Fig fig = (Fig) selectFigsList.get(i);
			if (fig instanceof FigBay) {
				ArrayList tempArray = ((FigBay) fig).getBayFigs();
				for (int i1 = 0; i1 < tempArray.size(); i1++) {
					Fig _fig = (Fig) tempArray.get(i1);
					figsInside.add(_fig);
					if (_fig instanceof Connector)
						bayFigs.add(_fig);
				}
			} else
				figsInside.add(fig);
		}

		for (int i = 0; i < newSelectedFigs.size(); i++) {
			Fig tmp = (Fig) newSelectedFigs.get(i);
			if (tmp instanceof Connector) {
				if (!bayFigs.contains(tmp)) {
					Connector connector = (Connector) tmp;
					FigConnectPoint dPort = connector
							.getDstPort();
					FigConnectPoint sPort = connector
							.getSrcPort();

					Fig dOwner = dPort.getOwner();
					Fig sOwner = sPort.getOwner();

					boolean dSelectSing = figsInside.contains(dOwner);
					boolean sSelectSing = figsInside.contains(sOwner);

					/**
					 * dSelectSing 与 sSelectSing 不相等时，说明选中图元找那个包含
					 * 母线，连接线一端与母线连接，一端与被选中的图元连接，此时保留
					 * 这个连接线
					 */
					if (dSelectSing != sSelectSing) {
						if (!dSelectSing) {
							if (dOwner instanceof FigBusLine) {
								busConnectLine.add(connector);
								busArray.add(dOwner);
								busConnectPoint.add(dPort);
								continue;
							}
						} else {
							if (sOwner instanceof FigBusLine) {

								busConnectLine.add(connector);
								busArray.add(sOwner);
								busConnectPoint.add(sPort);
								continue;
							}
						}
					}

					if (!dSelectSing || !sSelectSing) {
						removeLineFigs.add(tmp);
						// Removing at i and stepping i back keeps the loop on the element that
						// moved into slot i.
						newSelectedFigs.remove(i);
						i--;
						System.out.println("remove select connect line "
								+ tmp.getId());
					}
				}
			} 
		}

		for (int i = 0; i < removeLineFigs.size(); i++) {
			Connector connector = (Connector) removeLineFigs.get(i);
			// Each dropped connector also removes, recursively, any selected connector attached to
			// its own connect points.
			removeInvalidLines(connector, newSelectedFigs);
		}

		/** 去除单独的dumptext */
		for (int i = 0; i < newSelectedFigs.size(); i++) {
			Fig fig = (Fig) newSelectedFigs.get(i);
			// Each remaining figure is passed to CutPanel.removeDumpText along with the list it
			// may remove entries from.
			CutPanel.removeDumpText(drawPanel, fig, newSelectedFigs);
		}
		return newSelectedFigs;
	}

	/**
	 * 将复制的要素中的特用属性类从原画面中的对象复制一份存入自己定义的list中
	 */
	private void formConditionAttribute(ArrayList figToCopyList) {
		// For each figure, only the first matching FigElement, DBlinkage and RecordStore among the
		// visible ones is cloned; a figure with none adds nothing.
		for (int i = 0; i < figToCopyList.size(); i++) {
			Fig fig = (Fig) figToCopyList.get(i);
			// 将要素关联的推演类型拷贝一份,以便复制出的要素有属性.
			FigElement figelemnt = null;
			ListIterator iter = drawPanel.getManager()
					.getAllVisibledFigElements().listIterator();
			while (iter.hasNext()) {
				figelemnt = (FigElement) iter.next();
				if (fig.getId() == figelemnt.getId()) {
					figElementList.add(figelemnt.clone());
					break;
				}
			}
			// 将要素关联的报警类型拷贝一份,以便复制出的要素有属性.
			DBlinkage dblinkage = null;
			ListIterator iterDBlink = drawPanel.getManager()
					.getAllVisibledDBLinkages().listIterator();
			while (iterDBlink.hasNext()) {
				dblinkage = (DBlinkage) iterDBlink.next();
				if (fig.getId() == dblinkage.getId()) {
					dbLinkageList.add(dblinkage.clone());
					break;
				}
			}

			// 将要素关联的电网库信息(测量量类型)拷贝一份,以便复制出的要素有属性.
			RecordStore recStore = null;
			ListIterator iterRec = drawPanel.getManager()
					.getAllVisibledRecordStores().listIterator();
			while (iterRec.hasNext()) {
				recStore = (RecordStore) iterRec.next();
				if (fig.getId() == recStore.getFigID()) {
					recordStoreList.add(recStore.clone());
					break;
				}
			}
		}
	}

	/**
	 * 
	 * 把复制出的要素的特有属性类从原把此要素的属性值找出来存好.每次复制单独出一个，是以为，方便后面对某一具体位置的属性，进行特别的修改
	 */
	protected void formConditionAttribute(Fig figToCopy) {
		// Bays are expanded to their children because the attributes are keyed by the children's
		// ids.
		ArrayList figToCopyList = new ArrayList();
		if (figToCopy instanceof FigBay) {
			figToCopyList.addAll(((FigBay) figToCopy).getBayFigs());
		} else {
			figToCopyList.add(figToCopy);
		}
		formConditionAttribute(figToCopyList);
	}

	/**
	 * 复原被选中要素数组
	 * 
	 * @param selectedFigsSize 被选中要素在复制前的数量
	 */
	void resetSelectedAndUnselectedFigsWhenHasHisFig(int selectedFigsSize) {
		// With an empty selection nothing changes; otherwise the selection is emptied and every
		// existing visible figure is listed as unselected, walking from last to first.
		if (selectedFigsSize != 0) {
			figs = drawPanel.getManager().getAllVisibledFigs();
			selectedFigs = drawPanel.getManager()
					.getSelectedFigs();
			unselectedFigs = drawPanel.getManager().getUnselectedFigs();
			selectedFigs.clear();
			unselectedFigs.clear();
			for (int i = figs.size(); i > 0; i--) {
				Fig fig = (Fig) figs.get(i - 1);
				if (fig.getExistFlag())
					unselectedFigs.add(fig);
			}
			drawPanel.getManager().redraw();
		}
	}

	/**
	 * 重置被选中要素数组和未选中要素数组
	 * 
	 * @param _newSelectedFigs 要充值的要素数组
	 */
	void resetSelectedAndUnselectedFigs(ArrayList _newSelectedFigs) {
		// Rebuilds both lists from the visible figures in reverse order, then moves each given
		// figure that still exists into the selection.
		figs = drawPanel.getManager().getAllVisibledFigs();
		selectedFigs = drawPanel.getManager().getSelectedFigs();
		unselectedFigs = drawPanel.getManager().getUnselectedFigs();
		selectedFigs.clear();
		unselectedFigs.clear();
		for (int i = figs.size(); i > 0; i--) {
			Fig fig = (Fig) figs.get(i - 1);
			if (fig.getExistFlag())
				unselectedFigs.add(fig);
		}
		for (int i = 0; i < _newSelectedFigs.size(); i++) {
			Fig tmp = (Fig) _newSelectedFigs.get(i);
			if (tmp.getExistFlag()) {
				selectedFigs.add(tmp);
				unselectedFigs.remove(tmp);
			}
		}
	}

	/**
	 * 更新要素的连接线与连接点之间的关系
	 * 
	 * @param _vector 保存复制要素与原被复制要素之间的新旧关系
	 */
	void resetConnectLineAndConnectPointRelation(Hashtable _vector) {
		// For each connector key, an end whose owner maps to a different figure takes that
		// figure's port at the clone's index; an owner that maps to itself gets a cloned, detached
		// port owned by the same figure.
		if (!_vector.isEmpty()) {
			Fig lineClone;
			FigConnectPoint DportClone;
			FigConnectPoint SportClone;

			Connector newFig;
			Fig obj;
			Enumeration e = _vector.keys();

			while (e.hasMoreElements()) {
				obj = (Fig) e.nextElement();

				if (obj instanceof Connector) {
					Connector originalFig = (Connector) obj;
					FigConnectPoint dPort, sPort;
					dPort = originalFig.getDstPort();
					sPort = originalFig.getSrcPort();

					newFig = (Connector) _vector.get(originalFig);

					if (originalFig.getDstOwner() != _vector.get(originalFig
							.getDstOwner())) {
						DportClone = ((Fig) _vector.get(originalFig
								.getDstOwner()))
								.getConnectPointByIndex(newFig
										.getDstIndex());
					} else {
						DportClone = (FigConnectPoint) originalFig
								.getDstPort().clone();
						DportClone.setConnectLine(null);
						DportClone.setOwner(originalFig.getDstOwner());
					}

					if (originalFig.getSrcOwner() != _vector.get(originalFig
							.getSrcOwner())) {
						SportClone = ((Fig) _vector.get(originalFig
								.getSrcOwner()))
								.getConnectPointByIndex(newFig
										.getSrcIndex());
					} else {
						SportClone = (FigConnectPoint) originalFig
								.getSrcPort().clone();
						SportClone.setConnectLine(null);
						SportClone.setOwner(originalFig.getSrcOwner());
					}

					lineClone = (Fig) newFig;

					// If either port is missing, the cloned connector is marked non-existent and
					// any port found is detached, so no half-attached line remains.
					if (DportClone == null || SportClone == null) {
						newFig.setExistFlagOnly(false);
						if (DportClone != null)
							DportClone.setConnectLine(null);
						if (SportClone != null)
							SportClone.setConnectLine(null);
						continue;
					}
					newFig.setDstPort(DportClone);
					newFig.setSrcPort(SportClone);
					DportClone.setConnectLine(lineClone);
					SportClone.setConnectLine(lineClone);

				}
			}
		}
	}

	/**
	 * 复制出新图元的特殊属性,将原图元的属性值从属性容器中取出生成新的，一份拷贝 特用属性类：与图元本身的属性集（如OSobject）相对，
	 * 是图元显示时根据一定的条件区分的，比如推演，控制，定时器等的属性
	 * @param dp
	 * @param newFig
	 * @param _id
	 */
	void formNewConditionAtrribute(DrawPanel dp, Fig newFig, long _id) {
		// Snapshots are matched by the passed figure's id and cloned again, so every stamp gets
		// its own objects under the new id _id.
		FigElement newfigelemnt = null;

		ListIterator iter = figElementList.listIterator();
		while (iter.hasNext()) {
			FigElement tofigelemnt = (FigElement) iter.next();
			if (newFig.getId() == tofigelemnt.getId()) {
				newfigelemnt = (FigElement) tofigelemnt.clone();
				break;
			}
		}
		DBlinkage newdblinkage = null;
		ListIterator iterDBlink = dbLinkageList.listIterator();
		while (iterDBlink.hasNext()) {
			DBlinkage todblinkage = (DBlinkage) iterDBlink.next();
			if (newFig.getId() == todblinkage.getId()) {
				newdblinkage = (DBlinkage) todblinkage.clone();
				break;
			}
		}

		RecordStore newrecordstore = null;
		ListIterator iterrecordstore = recordStoreList.listIterator();
		while (iterrecordstore.hasNext()) {
			RecordStore torecordstore = (RecordStore) iterrecordstore.next();
			if (newFig.getId() == torecordstore.getFigID()) {
				newrecordstore = (RecordStore) torecordstore.clone();
				break;
			}
		}

		if (newfigelemnt != null) {
			newfigelemnt.setId(_id);
			dp.getManager().addFigElement(newfigelemnt);
		}

		if (newdblinkage != null) {
			newdblinkage.setId(_id);// 设置为新图元的id
			dp.getManager().addDBLinkage(newdblinkage);
		}
		if (newrecordstore != null) {

			newrecordstore.setFigID(_id);// 设置为新图元的id
			dp.getManager().addRecordStore(newrecordstore);
		}

	}

	/**
	 * 将复制出的所有电网库图元重置为空
	 * 
	 * @param oldEquip 原电网图元
	 * @param newEquip 复制都额电网库图元
	 * @param dp 所在画面类对象
	 */
	static void resetNewEquipmentDBProperty(Fig oldEquip, Fig newEquip,
			DrawPanel dp) {
		// Bus copies take the app, database and table names from the old bus, log an undoable
		// ActionRecordName, then drop the record name and the second colour.
		if (oldEquip instanceof FigBusLine) {
			FigBusLine oldBus = (FigBusLine) oldEquip;
			FigBusLine newBus = (FigBusLine) newEquip;
			newBus.setbobname(oldBus.getAppName());
			newBus.setdbname(oldBus.getdbname());
			newBus.settabelname(oldBus.gettablename());
			ActionRecordName action = new ActionRecordName(dp.getManager()
					.getSelectedFigs(), dp.getManager().getUnselectedFigs(),
					((Equipment) newBus).getRecordDescr(), null);
			dp.getManager().getActionManager().addAction(action);
			((Equipment) newBus).setRecordname(null);
			newBus.set_show_second_Color(false);
		}
		if (oldEquip instanceof FigCircuitry) {
			FigCircuitry oldBus = (FigCircuitry) oldEquip;
			FigCircuitry newBus = (FigCircuitry) newEquip;
			ActionRecordName action = new ActionRecordName(dp.getManager()
					.getSelectedFigs(), dp.getManager().getUnselectedFigs(),
					((Equipment) newBus).getRecordname(), null);
			dp.getManager().getActionManager().addAction(action);
			((Equipment) newBus).setRecordname(null);
			newBus.set_show_second_Color(false);
		}
		// The three checks are separate ifs, so a figure that matches several types passes through
		// each of them.
		if (oldEquip instanceof FigPrimitive) {
			// 当复制都的要素是图元，将已有的电网库条码先缓存起来，保证撤销的时候不会建模绑定关系丢失
			FigPrimitive node = (FigPrimitive) newEquip;
			ActionRecordName action = new ActionRecordName(dp.getManager()
					.getSelectedFigs(), dp.getManager().getUnselectedFigs(),
					node.getRecordname(), null);
			dp.getManager().getActionManager().addAction(action);
			node.setRecordname(null);
		}
	}

	/**
	 *  将被赋值要素（图元）的电网库绑定关系复制到复制后的图元上来
	 * 1、redo(ActionCopy);createRelation(start);value=new recordname;createRelation(end);
	 * 2、createRelation
	 * (start),undo(ActionRecordName);value=old recordname;createRelation
	 * (end);
	 * @param oldEquip 原电网图元
	 * @param newEquip 复制都额电网库图元
	 */
	void copyEquipmentDBInfor(Fig oldEquip, Fig newEquip) {
		// Non-equipment figures are left unchanged; any equipment that is neither a primitive nor
		// a bus line is cast to FigCircuitry and must be one.
		if (newEquip instanceof Equipment) {
			if (newEquip instanceof FigPrimitive) {
				FigPrimitive node = (FigPrimitive) newEquip;
				FigPrimitive oldNode = (FigPrimitive) oldEquip;
				// Each branch logs the copy's current and new record name as an ActionRecordName
				// before assigning the old figure's name, so undo can restore the binding.
				ActionRecordName action = new ActionRecordName(drawPanel
						.getManager().getSelectedFigs(), drawPanel
						.getManager().getUnselectedFigs(),
						node.getRecordname(), oldNode.getRecordname());
				drawPanel.getManager().getActionManager().addAction(action);
				node.setRecordname(oldNode.getRecordname());
			} else if (newEquip instanceof FigBusLine) {
				FigBusLine busLine = (FigBusLine) newEquip;
				FigBusLine oldbusLine = (FigBusLine) oldEquip;
				ActionRecordName action = new ActionRecordName(drawPanel
						.getManager().getSelectedFigs(), drawPanel
						.getManager().getUnselectedFigs(), busLine
						.getRecordname(), oldbusLine.getRecordname());
				drawPanel.getManager().getActionManager().addAction(action);
				busLine.setRecordname(oldbusLine.getRecordname());
			} else {
				FigCircuitry busLine = (FigCircuitry) newEquip;
				FigCircuitry oldbusLine = (FigCircuitry) oldEquip;
				ActionRecordName action = new ActionRecordName(drawPanel
						.getManager().getSelectedFigs(), drawPanel
						.getManager().getUnselectedFigs(), busLine
						.getRecordname(), oldbusLine.getRecordname());
				drawPanel.getManager().getActionManager().addAction(action);
				busLine.setRecordname(oldbusLine.getRecordname());
			}
		}
	}

	/**
	 * 电网库条码置空后，相应记录的关键字也需要重置为空
	 * 
	 * @param oldEquip 原电网图元
	 * @param id 新电网图元id
	 */
	void clearEquipDBKeyWord(Fig oldEquip, long id) {
		// 将要素关联的电网库信息(测量量类型)拷贝一份,以便复制出的要素有属性.
		RecordStore recStore = null;
		// Nothing is registered when the passed figure has no snapshot record store; otherwise a
		// fresh clone with its keyword nulled is registered under the new id.
		ListIterator iterRec = recordStoreList.listIterator();
		while (iterRec.hasNext()) {
			RecordStore torecordstore = (RecordStore) iterRec.next();
			if (oldEquip.getId() == torecordstore.getFigID()) {
				recStore = (RecordStore) torecordstore.clone();
				break;
			}
		}
		if (recStore != null) {
			if (recStore instanceof RecordStoreForPrimitive) {
				((RecordStoreForPrimitive) recStore).setKeywordValue(null);
			}

			// The record name cleared here is that of the figure passed in, with an undo entry
			// logged first.
			if (oldEquip instanceof FigPrimitive) {
				FigPrimitive node = (FigPrimitive) oldEquip;
				ActionRecordName action = new ActionRecordName(drawPanel
						.getManager().getSelectedFigs(), drawPanel
						.getManager().getUnselectedFigs(),
						node.getRecordname(), null);
				drawPanel.getManager().getActionManager().addAction(action);
				node.setRecordname(null);
			}

			recStore.setFigID(id);
			drawPanel.getManager().addRecordStore(recStore);
		}
	}

	/**
	 * 当选中图元有母线时，要复制出一条与原母线一模一样的母线，并作为新建图元加入到数组中去
	 */
	void initBusArrayBusInform() {
		// Despite the comment above, the bus itself is added and mapped to itself; no bus line is
		// cloned.
		for (int i = 0; i < busArray.size(); i++) {
			Fig tmp = (Fig) busArray.get(i);
			figList.add(tmp);
			cloneVector.put(tmp, tmp);
		}
	}

	FigBusLine getSamePositionBusLine(FigBusLine _selectBus) {
		FigBusLine resultBus = null;
		// An exact match on both endpoints is looked for among existing, visible bus lines; only
		// when none matches is the nearest one searched.
		ArrayList allBusFigs = drawPanel.getManager().getAllFigs(false);
		float x1 = _selectBus.getLineBeginX();
		float y1 = _selectBus.getLineBeginY();
		float x2 = _selectBus.getLineEndX();
		float y2 = _selectBus.getLineEndY();
		for (int i = 0; i < allBusFigs.size(); i++) {
			Fig tmp = (Fig) allBusFigs.get(i);
			if (tmp.getExistFlag() && tmp.isVisible() && tmp instanceof FigBusLine) {
				FigBusLine tmpBus = (FigBusLine) tmp;
				float x3 = tmpBus.getLineBeginX();
				float y3 = tmpBus.getLineBeginY();
				float x4 = tmpBus.getLineEndX();
				float y4 = tmpBus.getLineEndY();
				if (x1 == x3 && y1 == y3 && x2 == x4 && y2 == y4) {
					resultBus = tmpBus;
					break;
				}
			}
		}

		if (resultBus == null) {
			resultBus = getLikestPositionBusLine(_selectBus);
		}

		return resultBus;
	}

	/** 0 既不是水平 也不垂直 1为水平 2为垂直 */
	byte getBusLineType(FigBusLine _selectBus) {
		float x1 = _selectBus.getLineBeginX();
		float y1 = _selectBus.getLineBeginY();
		float x2 = _selectBus.getLineEndX();
		float y2 = _selectBus.getLineEndY();
		byte resultType = 0;
		// The y test comes first, so a bus whose two ends coincide counts as horizontal; e.g.
		// (0,5)-(40,5) gives 1 and (3,0)-(3,9) gives 2.
		if (y1 == y2)
			resultType = 1;
		else if (x1 == x2)
			resultType = 2;

		return resultType;
	}

	FigBusLine getLikestPositionBusLine(FigBusLine _selectBus) {
		FigBusLine resultBus = null;
		ArrayList allBusFigs = drawPanel.getManager().getAllFigs();
		float x1 = _selectBus.getLineBeginX();
		float y1 = _selectBus.getLineBeginY();
		float x2 = _selectBus.getLineEndX();
		float y2 = _selectBus.getLineEndY();

		byte type = getBusLineType(_selectBus);
		float addDistance = 99999;
		// Diagonal buses get no candidate and null is returned.
		if (type == 1 || type == 2) {
			for (int i = 0; i < allBusFigs.size(); i++) {
				Fig tmp = (Fig) allBusFigs.get(i);
				if (tmp.getExistFlag() && tmp.isVisible()
						&& tmp instanceof FigBusLine) {
					FigBusLine tmpBus = (FigBusLine) tmp;
					if (getBusLineType(tmpBus) == type) {
						float x3 = tmpBus.getLineBeginX();
						float y3 = tmpBus.getLineBeginY();
						float x4 = tmpBus.getLineEndX();
						float y4 = tmpBus.getLineEndY();
						// Each endpoint coordinate must lie within FINDBUSDIS; among those, the
						// smallest perpendicular offset wins, and ties keep the earlier bus. E.g.
						// horizontal buses at y 20 and y 35 for a bus at y 30 give offsets 10 and
						// 5, so the second wins.
						if (Math.abs(x1 - x3) < FINDBUSDIS
								&& Math.abs(x2 - x4) < FINDBUSDIS
								&& Math.abs(y1 - y3) < FINDBUSDIS
								&& Math.abs(y2 - y4) < FINDBUSDIS) {
							float newDis = -1f;
							if (type == 1)
								newDis = Math.abs(y1 - y3);
							else
								newDis = Math.abs(x1 - x3);
							if (newDis < addDistance) {
								addDistance = newDis;
								resultBus = tmpBus;
							}
						}
					}
				}
			}
		}
		return resultBus;
	}

	ArrayList getAllNewPointsOnBusLine(DrawPanel dp, Fig _oldBus) {
		ArrayList listResult = new ArrayList();

		for (int i = 0; i < busConnectPoint.size(); i++) {
			FigConnectPoint tmp = (FigConnectPoint) busConnectPoint.get(i);
			if (tmp.getOwner() == _oldBus) {
				// Only recorded bus ports owned by the given bus that have an entry in cloneVector
				// are returned.
				FigConnectPoint newPoint = (FigConnectPoint) cloneVector.get(tmp);
				if (newPoint != null)
					listResult.add(newPoint);
			}
		}

		return listResult;
	}

	void removeExtraConnectLine() {
		for (int i = 0; i < figList.size(); i++) {
			Fig tmp = (Fig) figList.get(i);
			// Each preview connector and its two ports are marked non-existent, and the ports are
			// detached from their owners.
			if (tmp instanceof Connector) {
				Connector connector = (Connector) tmp;
				connector.setExistFlagOnly(false);
				FigConnectPoint dPort = connector.getDstPort();
				FigConnectPoint sPort = connector.getSrcPort();
				dPort.setExistFlagOnly(false);
				sPort.setExistFlagOnly(false);

				Fig dOwner = dPort.getOwner();
				Fig sOwner = sPort.getOwner();

				dOwner.removeConnectPoint(dPort);
				sOwner.removeConnectPoint(sPort);

			}

		}

	}

	/**
	 * 设置拷贝之后,吸附关系的维持
	 * 
	 * @param vector
	 */
	void resetAutoClingRelation(Hashtable vector) {

		if (!vector.isEmpty()) {
			Fig obj;
			Enumeration e = vector.keys();

			while (e.hasMoreElements()) {
				obj = (Fig) e.nextElement();

				// Each auto-clinging key gets a fresh list of mapped clinged figures, set on its
				// mapped figure; unmapped figures are dropped, and a null old list yields an empty
				// one.
				if (obj instanceof AutoClingAble) {
					Vector newClingedVector = new Vector();

					AutoClingAble newAutoClingedFig = (AutoClingAble) vector.get(obj);

					AutoClingAble oldAutoClingFig = (AutoClingAble) obj;
					if (oldAutoClingFig.getAutoClingFigs() != null) {
						for (int i = 0; i < oldAutoClingFig.getAutoClingFigs()
								.size(); i++) {
							Fig newClingedFig = (Fig) vector.get((Fig) oldAutoClingFig
									.getAutoClingFigs().get(i));
							if (newClingedFig != null) {
								newClingedVector.add(newClingedFig);
							}
						}
					}
					newAutoClingedFig.setAutoClingFigs(newClingedVector);
				}
			}
		}

	}

	private static void removeInvalidLines(Connector connector,
			ArrayList ignoreArray) {
		// The recursion ends because each connector is removed from ignoreArray before recursing,
		// so none is visited twice.
		ArrayList connectPoints = ((Fig) connector).getConnectPointsArrayList();
		for (int i1 = 0; i1 < connectPoints.size(); i1++) {
			FigConnectPoint tp1 = (FigConnectPoint) connectPoints.get(i1);
			if (tp1.getConnectLine() != null) {
				Connector cn1 = (Connector) tp1.getConnectLine();
				if (ignoreArray.contains(cn1)) {
					ignoreArray.remove(cn1);
					System.out.println("remove select connect line "
							+ cn1.getId());
					removeInvalidLines(cn1, ignoreArray);
				}
			}
		}
	}
}
