/*
 * Drives the drawing panel's normal selection tool as a two-press state machine held in pressFlag.
 * A first press either toggles the figure under the cursor (Ctrl), grabs a handle of an already
 * selected figure, picks the nearest figure, or starts a rubber-band rectangle. A second press
 * commits the reshape or the box selection, and the right button cancels. Between presses,
 * mouseMoved and mouseDragged reshape live or stretch the rectangle, and paint draws the guide
 * line and the rectangle. Arrow and delete keys act on the current selection, and reshapes and key
 * moves are pushed as undo actions. Text boxes and status figures attached to a moved figure
 * follow it by the shift of its center.
 */
package syrilia.picture.interaction.mode;

import chart.ui.Curve3DConfigDialog;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Set;
import java.util.Vector;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import kits.picture.PicKit;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigCurveSurface;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigGrid;
import syrilia.fig.FigMeta;
import syrilia.fig.FigPanel;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolyline;
import syrilia.fig.FigSensitive;
import syrilia.fig.FigStatus;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.fig.NodeEditable;
import syrilia.meta.mef.Editor;
import syrilia.networktopology.Equipment;
import syrilia.picture.DBLMetaDialog;
import syrilia.picture.action.Action;
import syrilia.picture.action.ActionCut;
import syrilia.picture.action.ActionMove;
import syrilia.picture.action.ActionReshape;
import syrilia.picture.action.ActionReshapePoly;
import syrilia.picture.action.ActionReshapeZig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.picturedataunite.DataBasePanelData;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 普通选择模式。
 */
public class NormSelectMode extends SelectMode {

	private static final int FIRSTPRESS = 1; //标记鼠标第一次按下
	private static final int SECONDPRESS = 2; //标记鼠标第二次按下,跟踪鼠标但是没有突出显示移动直线

	/**
	 * Two-press state. FIRSTPRESS means the next press picks, toggles or grabs. SECONDPRESS means
	 * a reshape or a rubber band is in progress, and mouseMoved, mouseDragged and paint act on it.
	 * setPressFlag can force either value from outside.
	 */
	int pressFlag = FIRSTPRESS;
	/**
	 * True only between a first press that hit a handle of a selected figure and the second press
	 * that commits or cancels the reshape. keyPressed ignores every key while it is true, so arrow
	 * moves cannot interleave with a reshape.
	 */
	boolean handleSelected = false;
	FloatPoint anchorPoint = new FloatPoint(); //移动、重塑、创建行为的起点
	FloatPoint reshapePoint = new FloatPoint(); //创建、重塑行为的某个重要端点。
	/**
	 * Rubber-band corners in model coordinates. Index 0 is always reset to anchorPoint and index 1
	 * to the cursor. The pair then goes through Algorithm.orderTwoPoint before [1] minus [0] is
	 * used as width and height.
	 */
	FloatPoint[] selectRectangle = { new FloatPoint(), new FloatPoint() };
	/**
	 * Whether paint draws the rubber band. It is set when a box selection starts and cleared when
	 * the second press completes or cancels it.
	 */
	boolean displaySelectRectangle = false;
	/**
	 * Guide line from anchorPoint to the current reshape point, drawn by paint during a handle
	 * drag. Its start point also supplies the fixed coordinate for Ctrl and Shift constrained
	 * moves.
	 */
	Line2D moveLine = new Line2D.Float();
	/**
	 * Segment from the snapped reshape point to the cursor, refreshed on every move during a
	 * handle drag.
	 */
	Line2D revise_Line = new Line2D.Float();
	/**
	 * Reused rectangle that paint fills from selectRectangle on each frame.
	 */
	Rectangle2D selectArea = new Rectangle2D.Float();

	/**
	 * Node snapshots of a figure with shape ID 33, which the code casts to FigZigLine. originNodes
	 * is taken when its handle is grabbed, and currentNodes after the reshape and the node merge.
	 * Both are handed to ActionReshapeZig so undo can restore the earlier list.
	 */
	ArrayList originNodes;
	ArrayList currentNodes;

	/**
	 * Receives every figure with shape ID 33 or 5 at the moment it is put into unselectedFigs. It
	 * is fetched again from the select manager on each first press.
	 */
	ArrayList changedConnects;//连接对象

	/**
	 * 正常选择模式的构造函数。
	 * @param aDrawPanel
	 */
	public NormSelectMode(DrawPanel aDrawPanel) {
		super(aDrawPanel);

		//状态栏提示信息。
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
				"Ok!正常选择：请选择对象。（单击鼠标左键）", 1);

		//更新画面绘图。
		drawPanel.repaint();

	}

	/**
	 * mousePressed and mouseDoubleClicked.
	 * @param e MouseEvent
	 */
	public void mousePressed(MouseEvent e) {

		byte useDBType = drawPanel.getBaseFrame().getEditToolBar().getCurrentDBType(); //正在使用的数据类型

		// Takes keyboard focus so that keyPressed receives arrows and Delete after the canvas is
		// clicked.
		drawPanel.requestFocus();

		// Every mouse coordinate below is divided by this scale to get model coordinates. For
		// example, a click at pixel x 300 at scale 1.5 becomes model x 200.
		float screenScale = applicationProperty.getScreenScale();
		if (pressFlag == FIRSTPRESS) {
			figs = drawPanel.getManager().getAllVisibledFigs();
			selectedFigs = drawPanel.getManager().getSelectedFigs();
			unselectedFigs = drawPanel.getManager().getUnselectedFigs();
			changedConnects = drawPanel.getManager().getSelectManager().getChangedConnects();

			// 挑选出鼠标下边中心距离最近的图元。
			Fig needSelectedFig = this.getBestFigOnPoint(e.getPoint(),
					this.figs, useDBType);

			// Selection size before this press. It is used later to redraw the figure layer only
			// when an earlier highlight needs erasing.
			int num = selectedFigs.size();

			// Left button. The anchor is set before any branch, so a toggle, a handle grab and a
			// rubber band all start from the same model point.
			if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
				anchorPoint.setX(e.getX() / screenScale);
				anchorPoint.setY(e.getY() / screenScale);

				int i;

				//判断是否正在进行复杂选择：
				if (e.isControlDown()) {

					// Ctrl-click keeps the current selection. It rebuilds only the unselected and
					// connection lists while it toggles the figure under the cursor.
					unselectedFigs.clear();
					changedConnects.clear();

					// The scan runs from the end of figs back to the start. It considers only
					// existing figures that pass judgeNeedWriteDB for the current DB type.
					// Unselected figures met before the hit one go to unselectedFigs.
					for (i = figs.size(); i > 0; i--) {
						NormSelectMode.tempFig = (Fig) figs.get(i - 1);
						if (NormSelectMode.tempFig.getExistFlag() && NormSelectMode.tempFig.judgeNeedWriteDB(useDBType)) {

							if (NormSelectMode.tempFig == needSelectedFig) {
								//找到需要选中（或不选中）的图元。

								if (selectedFigs.contains(NormSelectMode.tempFig)) {
									//此图元已经处于选中状态，则另它进入逆选状态。
									selectedFigs.remove(NormSelectMode.tempFig);

									//因为逆选了，它相应地要被加入到非选择列表中去。
									if (NormSelectMode.tempFig.getShapeID() == 33
											|| NormSelectMode.tempFig.getShapeID() == 5) {
										changedConnects.add(NormSelectMode.tempFig);
										unselectedFigs.add(NormSelectMode.tempFig);
									} else
										unselectedFigs.add(NormSelectMode.tempFig);
								} else
									//加入到选中队列。
									selectedFigs.add(NormSelectMode.tempFig);

								//继续判断未被顺选和未被逆选的图元，都加入到非选择列表中去。
								for (i--; i > 0; i--) {
									// The rest of the scan reuses i, so the outer loop is finished
									// once this block returns. These remaining figures are checked
									// only for existence, not against the DB type filter.
									NormSelectMode.tempFig = (Fig) figs.get(i - 1);
									if (NormSelectMode.tempFig.getExistFlag()) {
										if (!selectedFigs.contains(NormSelectMode.tempFig)) {
											//因为未被顺选，它相应地要被加入到非选择列表中去。
											if (NormSelectMode.tempFig.getShapeID() == 33
													|| NormSelectMode.tempFig.getShapeID() == 5) {
												changedConnects.add(NormSelectMode.tempFig);
												unselectedFigs.add(NormSelectMode.tempFig);
											} else
												unselectedFigs.add(NormSelectMode.tempFig);
										}
									}
								}

								// A toggle finishes in a single press. It redraws, notifies the
								// select manager and returns with pressFlag still FIRSTPRESS.
								drawPanel.getManager().redraw();
								drawPanel.repaint();
								drawPanel.getManager().getSelectManager().setChanged();
								drawPanel.getManager().getSelectManager().notifyObservers();

								return;
							}

							if (!selectedFigs.contains(NormSelectMode.tempFig))
							//因为未被顺选，它相应地要被加入到非选择列表中去。
							{
								if (NormSelectMode.tempFig.getShapeID() == 33
										|| NormSelectMode.tempFig.getShapeID() == 5) {
									changedConnects.add(NormSelectMode.tempFig);
									unselectedFigs.add(NormSelectMode.tempFig);
								} else
									unselectedFigs.add(NormSelectMode.tempFig);
							}
						}
					}
					// No eligible figure was hit while Ctrl was held, so an additive rubber band
					// starts and the existing selection stays. The second press then toggles
					// everything inside the box.
					pressFlag = SECONDPRESS;
					selectRectangle[0].setPoint(anchorPoint);
					selectRectangle[1].setPoint(anchorPoint);
					displaySelectRectangle = true;

					drawPanel.getManager().redraw();
					drawPanel.repaint();
					return;
				}

				//是否有已经选中的图元被选中其控制点？
				for (i = 0; i < selectedFigs.size(); i++) {
					// Handles are tested only on figures already selected. The tolerance is
					// selectRectangleSize in screen pixels, converted to model units. The first
					// figure in selectedFigs whose handle is hit wins.
					NormSelectMode.tempFig = (Fig) selectedFigs.get(i);
					if (NormSelectMode.tempFig.getShapeID() == 33) {
						FigZigLine figZigLine = (FigZigLine) NormSelectMode.tempFig;
					}

					if (NormSelectMode.tempFig.isHandleSelectOn(anchorPoint, applicationProperty.getSelectRectangleSize() / screenScale)) {
						//选中了。

						if (NormSelectMode.tempFig.getShapeID() == 33) {
							// Takes the node snapshot before any reshape so the undo action can
							// restore it. cloneNodes builds a new list of cloned points for it.
							originNodes = cloneNodes(((FigZigLine) NormSelectMode.tempFig).getNodePoints());
						}

						//动态插点：未使用其他工具时，只有两点的线才转为在该线上添加点
						if (NormSelectMode.tempFig instanceof NodeEditable
								&& NormSelectMode.tempFig.getWhichHandleSelected() == 13 && !this.isCanAddNode()) {
							// isCanAddNode returns false here, so handle 13 on a NodeEditable is
							// accepted only when the figure has exactly two nodes. In that case
							// the handle is switched to 5. Any other node count ends the press
							// with nothing grabbed and no state change.
							if (((NodeEditable) NormSelectMode.tempFig).getNodePoints().size() != 2)
								return;
							NormSelectMode.tempFig.setWhichHandleSelected(5);
						}
						// Enters the reshape state. From now on mouseMoved and mouseDragged
						// reshape tempFig, and the next left press commits the change.
						handleSelected = true;
						reshapePoint.setPoint(anchorPoint);
						drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
								"正常选择：请改变对象形状。（单击鼠标左键）", 1);
						pressFlag = SECONDPRESS;

						// Both guide lines start at the anchor with zero length, so paint shows no
						// stale line before the first move.
						moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(),
								anchorPoint.getX(), anchorPoint.getY());
						revise_Line.setLine(anchorPoint.getX(), anchorPoint.getY(),
								anchorPoint.getX(), anchorPoint.getY());

						drawPanel.repaint();
						// A FigMeta whose center handle is grabbed is passed, together with this
						// same event, to MoveModeForMeta, and this mode quits.
						if (NormSelectMode.tempFig instanceof FigMeta && ((FigMeta) NormSelectMode.tempFig).isSelectCenterPointHandle()) {
							setMoveMode(e);
						}

						return;
					}
				}

				//什么都没有点着，所以还没有指定要选哪些图元，所以要做一个选择操作。
				selectedFigs.clear();
				// Nothing was grabbed, so a plain click replaces the selection. All three lists
				// are rebuilt from scratch in the scan below.
				unselectedFigs.clear();
				changedConnects.clear();

				for (i = figs.size(); i > 0; i--) {
					NormSelectMode.tempFig = (Fig) figs.get(i - 1);
					if (NormSelectMode.tempFig.getExistFlag() && NormSelectMode.tempFig.judgeNeedWriteDB(useDBType)) {

						if (NormSelectMode.tempFig == needSelectedFig) {
							//找到需要选中的图元。
							selectedFigs.add(NormSelectMode.tempFig);

							// When the database table flag is non-zero and the picked figure is an
							// Equipment, FigBay, FigCircuitry or FigCircuitryEnd, its data is
							// shown in the table panel, whose split pane is sized to 420 by 800.
							if (this.drawPanel.getBaseFrame().getEditToolBar().
									getDataBaseTableFlag() != 0) {
								if (NormSelectMode.tempFig instanceof Equipment | NormSelectMode.tempFig instanceof FigBay | NormSelectMode.tempFig instanceof FigCircuitry | NormSelectMode.tempFig instanceof FigCircuitryEnd) {

									DataBasePanelData dataBaseTable = this.drawPanel.getBaseFrame().
											getEditToolBar().getDataBaseTable();
									dataBaseTable.getJSplitPaneData().setPreferredSize(new Dimension(420, 800));
									dataBaseTable.getJSplitPaneData().setMaximumSize(new Dimension(420, 800));
									//用于显示对象信息
									dataBaseTable.displaySelectObjectInfo(NormSelectMode.tempFig);

								}
							}

							//继续记录未被选中的图元列表
							for (i--; i > 0; i--) {
								// The remaining figures of the scan all go to unselectedFigs,
								// again without the DB type filter.
								NormSelectMode.tempFig = (Fig) figs.get(i - 1);
								if (NormSelectMode.tempFig.getExistFlag()) {
									if (NormSelectMode.tempFig.getShapeID() == 33
											|| NormSelectMode.tempFig.getShapeID() == 5) {
										changedConnects.add(NormSelectMode.tempFig);
										unselectedFigs.add(NormSelectMode.tempFig);
									} else
										unselectedFigs.add(NormSelectMode.tempFig);
								}
							}

							drawPanel.getManager().redraw();
							drawPanel.repaint();

							//双击图元进入图元编辑
							if (e.getClickCount() == 2) {
								// A double-click opens an editor for the single picked figure.
								// FigCurveSurface gets a 3D curve dialog and FigMeta gets a
								// metadata dialog. Any other figure gets the edit toolbar's
								// double-click action, which includes a FigCurveSurface that is
								// not a FigMeta once its dialog call returns.
								Fig selectFig = (Fig) selectedFigs.get(0); //双击时，选择框还是第一个选中的。
								if (selectFig instanceof FigCurveSurface) {
									Curve3DConfigDialog scriptConfig = new Curve3DConfigDialog(drawPanel.getBaseFrame(),
											(FigCurveSurface) selectFig, "配置3D曲面", true, drawPanel);
									Vector<String[]> items = new Vector();

									// The dialog's data model and script come from the figure's
									// figInfoMap entries "dataModel" and "script". The script is
									// assigned only when that entry is present.
									scriptConfig.setCfgDataModel((Vector) selectFig.figInfoMap.get("dataModel"));
									if (selectFig.figInfoMap.get("script") != null) {
										scriptConfig.script = selectFig.figInfoMap.get("script").toString();
									}
									scriptConfig.init();
									scriptConfig.setResizable(false);
									scriptConfig.setVisible(true);
								}

								if (selectFig instanceof FigMeta)
								{
									FigMeta metaFig = (FigMeta) selectFig;

									metaFig.getFileInfo();

									Editor metaEditor = metaFig.getEditor();

									// An editor of any type other than 4 gets a non-modal
									// DBLMetaDialog, kept on the base frame as dBLDMeta, and the
									// records are written back when isOK reports true. Type 4
									// opens a history connect dialog instead.
									if (metaEditor.getType() != 4) {
										DBLMetaDialog dmetaDialog = new DBLMetaDialog(metaEditor,
												drawPanel.getBaseFrame(), metaFig);
										drawPanel.getBaseFrame().dBLDMeta = dmetaDialog;

										dmetaDialog.setLocation(300, 200);
										dmetaDialog.setSize(420, 500);
										dmetaDialog.setModal(false);
										dmetaDialog.show();
										if (dmetaDialog.isOK())
											metaFig.setRecords(dmetaDialog.getKeywordValueArray());

									}
									else
									{
										this.drawPanel.getBaseFrame().hDBLDMeta = new HisMetaConnectDialog(drawPanel.getBaseFrame(), "历史图元连接", true);
										drawPanel.getBaseFrame().hDBLDMeta.centerShow();
									}
								}
								else
									drawPanel.getBaseFrame().getEditToolBar().doubleClickModeAction();
							}

							// A single pick notifies observers here because it returns before the
							// shared notification at the end of the method.
							drawPanel.getManager().getSelectManager().setChanged();
							drawPanel.getManager().getSelectManager().notifyObservers();

							return;
						}

						// Figures met before the hit one in the scan, or every figure when nothing
						// is hit, are sorted here into the unselected and connection lists.
						if (NormSelectMode.tempFig.getShapeID() == 33
								|| NormSelectMode.tempFig.getShapeID() == 5) {
							changedConnects.add(NormSelectMode.tempFig);
							unselectedFigs.add(NormSelectMode.tempFig);
						} else
							unselectedFigs.add(NormSelectMode.tempFig);
					}
				}

				//做框选，准备数据。
				pressFlag = SECONDPRESS;
				// Nothing was hit, so a fresh rubber band begins with the selection already
				// emptied. It is a zero-size rectangle at the anchor until the cursor moves.
				selectRectangle[0].setPoint(anchorPoint);
				selectRectangle[1].setPoint(anchorPoint);
				displaySelectRectangle = true;
				// The figure layer is redrawn only if something was highlighted before this press.
				// Otherwise a repaint of the overlay is enough.
				if (num != 0) {
					drawPanel.getManager().redraw();
				}

				//显示画面之绘图。
				drawPanel.repaint();
			}

			//------------------------------------------------------------------------------------------
			//右键：灵敏区图元照常选择，其他情况取消选择
			if ((e.getModifiers() & e.BUTTON3_MASK) != 0) {
				//处理灵敏区图元

				if (needSelectedFig instanceof FigSensitive) {
					// A right-click on a FigSensitive is handled like a left click by
					// handleSensitivePress. It returns early, so it skips the menu update and the
					// notification below.
					handleSensitivePress(e, useDBType, screenScale, needSelectedFig, num);
					return; //事件已处理。
				}

				// A right-click with nothing selected does nothing, and it also skips the menu
				// update and the final notification.
				if (selectedFigs.size() == 0) {
					return;
				}
				// A right-click clears the selection. Every existing figure becomes unselected
				// regardless of DB type, and changedConnects keeps what the scan above put in it.
				handleSelected = false;
				setCanAddNode(false);
				displaySelectRectangle = false;

				unselectedFigs.clear();
				selectedFigs.clear();

				for (int i = figs.size(); i > 0; i--) {
					NormSelectMode.tempFig = (Fig) figs.get(i - 1);

					if (NormSelectMode.tempFig.getExistFlag()) {
						unselectedFigs.add(NormSelectMode.tempFig);
					}
				}

				drawPanel.getManager().redraw();

				//更新画面绘图。
				drawPanel.repaint();

				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"正常选择：请选择对象。（单击鼠标左键）", 1);
			}

			// Menu enablement is brought in line with the selection left by this first press.
			this.drawPanel.getManager().getSelectManager().processMenuEnabled();
		} else if (pressFlag == SECONDPRESS) { //the second Press，reshape operation....
			//------------------------------------------------------------------------------------------
			if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
				// Selection size before the box selection changes it, kept for the redraw test
				// further down.
				int num = selectedFigs.size();

				// Reset up front, so every exit of this branch, early returns included, leaves the
				// mode ready for a new first press.
				pressFlag = FIRSTPRESS;

				if (handleSelected) { //完成移动。
					// Double-clicking while a FigGrid handle is held switches to GridSelectMode
					// for that grid instead of committing the reshape.
					if (NormSelectMode.tempFig instanceof FigGrid && e.getClickCount() == 2) {
						NormSelectMode.tempFig.setHandleSelected(false);

						GridSelectMode gridSelectMode = new GridSelectMode(drawPanel);
						gridSelectMode.setfiggrid((FigGrid) NormSelectMode.tempFig);
						drawPanel.getManager().getCurrentMode().quit();
						drawPanel.getManager().setCurrentMode(gridSelectMode);
						return;
					}
					// Shift on a free-move node of a FigZigLine keeps the new segment axis-aligned
					// with the previous node. For example, previous node (10,10) and cursor
					// (14,30) give |dx| 4 ≤ |dy| 20, so the point becomes (10,30) and the segment
					// is vertical. Only interior nodes are constrained; the first and last follow
					// the cursor.
					if (e.isShiftDown() && NormSelectMode.tempFig instanceof FigZigLine && ((FigZigLine) NormSelectMode.tempFig).isFreeMoveNode()) {
						FigZigLine tempFigby = (FigZigLine) NormSelectMode.tempFig;
						int nodeNo = FigZigLine.selectedNodeNumber;

						reshapePoint.setPoint(e.getX() / screenScale,
								e.getY() / screenScale);
						if (nodeNo > 0 && nodeNo < tempFigby.getNodePoints().
								size() - 1) {
							FloatPoint preNode = tempFigby.
									getNodePoints().get(nodeNo - 1);
							if (Math.abs(reshapePoint.getX() - preNode.getX()) <=
									Math.abs(reshapePoint.getY() -
											preNode.getY())) {
								//取X还是Y由两个坐标差值决定，谁大采用谁
								reshapePoint.setPoint(preNode.getX(),
										e.getY() / screenScale);
							} else {
								reshapePoint.setPoint(e.getX() / screenScale,
										preNode.getY());
							}
						}
					} else if (e.isControlDown()) {
						// Ctrl keeps x at moveLine's start, which is the anchor, so only a
						// vertical change is made. Shift alone keeps y, so only a horizontal
						// change is made.
						reshapePoint.setPoint( (float) (moveLine.getX1()),
								e.getY() / screenScale);
					} else if (e.isShiftDown()) {
						reshapePoint.setPoint(e.getX() / screenScale,
								(float) (moveLine.getY1()));
					} else {
						reshapePoint.setPoint(e.getX() / screenScale,
								e.getY() / screenScale);
					}
					// The committed point is snapped through the grid layer. mouseMoved and
					// mouseDragged snap through the manager instead.
					drawPanel.getManager().getLayManager().getGridLay().snap(
							reshapePoint);
					NormSelectMode.tempFig.reshape(reshapePoint);
					// After the reshape, a shape 33 figure merges its nodes, and the resulting
					// list is snapshotted as currentNodes. rememberReshapeAct passes that snapshot
					// to ActionReshapeZig.
					if (NormSelectMode.tempFig.getShapeID() == 33) {
						FigZigLine tempLine = (FigZigLine) NormSelectMode.tempFig;

						//节点合并
						tempLine.mergeNodes();
						currentNodes = cloneNodes(tempLine.getNodePoints());

					}

					//移动自动连接
					NormSelectMode.tempFig.autoConnect(drawPanel);

					//移动连接线后，连接线更新,电压等级、颜色等信息应该与所连接母线一致，遍历一次数据库表，进行更新
					if (drawPanel.getBaseFrame().getEditToolBar() != null) {
						// Both the toolbar and its table are checked for null before the voltage
						// pass over connected bus lines.
						if (drawPanel.getBaseFrame().getEditToolBar().getDataBaseTable() != null) {
							drawPanel.getBaseFrame().getEditToolBar().getDataBaseTable().setVoltageByConnectBusLine();
						}
					}

					if (NormSelectMode.tempFig instanceof FigCircuitry) {
						FigCircuitry tempFig = (FigCircuitry) NormSelectMode.tempFig;
						tempFig.mergeNodes(); //节点合并
					}

					// Observers of the figure get a "move" notice after the commit.
					informer = NormSelectMode.tempFig.getInformer();
					if (informer != null) {
						informer.notifyObservers("move");
					}

					NormSelectMode.tempFig.setHandleSelected(false);

					//为了Undo/Redo操作，必须在修改了属性后才调用。
					rememberReshapeAct(NormSelectMode.tempFig, anchorPoint,
							reshapePoint);

					drawPanel.repaint();
					handleSelected = false;
					drawPanel.getBaseFrame().getStatusBar().
							displayMessageOnStatusBar("正常选择：请选择对象。（单击鼠标左键）",
							1);
					return;
				}

				//完成框选操作的计算，准备数据集。
				selectRectangle[0].setPoint(anchorPoint);
				// A second press with no handle grabbed completes the box. Corner 1 is the press
				// position in model units.
				selectRectangle[1].setPoint(e.getX() / screenScale, e.getY() / screenScale);
				applicationProperty.getAlgorithm();
				Algorithm.orderTwoPoint(selectRectangle);

				// A Ctrl box toggles each figure inside it. Each figure outside is added to
				// unselectedFigs and refreshes the menu state. changedConnects is not cleared
				// here, so it keeps the entries from the first press.
				if (e.isControlDown()) {
					unselectedFigs.clear();
					for (int i = figs.size(); i > 0; i--) {
						NormSelectMode.tempFig = (Fig) figs.get(i - 1);
						//目前图元是否存在？
						if (NormSelectMode.tempFig.getExistFlag() && NormSelectMode.tempFig.judgeNeedWriteDB(useDBType)) {
							// isAreaSelectOn receives x, y, width and height of the ordered
							// rectangle. For example, corners (5,8) and (25,18) give a width of 20
							// and a height of 10.
							if (NormSelectMode.tempFig.isAreaSelectOn(selectRectangle[0].getX(),
									selectRectangle[0].getY(),
									selectRectangle[1].getX() - selectRectangle[0].getX(),
									selectRectangle[1].getY() - selectRectangle[0].getY())) {

								if (selectedFigs.contains(NormSelectMode.tempFig)) {
									//此图元已经处于选中状态，则另它进入逆选状态。
									selectedFigs.remove(NormSelectMode.tempFig);

									//因为逆选了，它相应地要被加入到非选择列表中去。
									if (NormSelectMode.tempFig.getShapeID() == 33
											|| NormSelectMode.tempFig.getShapeID() == 5) {
										changedConnects.add(NormSelectMode.tempFig);
										unselectedFigs.add(NormSelectMode.tempFig);
									} else
										unselectedFigs.add(NormSelectMode.tempFig);
								} else
									//加入到选中队列。
									selectedFigs.add(NormSelectMode.tempFig);
							} else {
								//因为未被框选，它相应地要被加入到非选择列表中去。
								if (NormSelectMode.tempFig.getShapeID() == 33
										|| NormSelectMode.tempFig.getShapeID() == 5) {
									changedConnects.add(NormSelectMode.tempFig);
									unselectedFigs.add(NormSelectMode.tempFig);
								} else
									unselectedFigs.add(NormSelectMode.tempFig);

								this.drawPanel.getManager().getSelectManager().processMenuEnabled();
							}
						}
					}
				} else {
					// A plain box replaces the selection with exactly the eligible figures inside
					// the rectangle.
					selectedFigs.clear();
					unselectedFigs.clear();
					changedConnects.clear();

					for (int i = figs.size(); i > 0; i--) {
						NormSelectMode.tempFig = (Fig) figs.get(i - 1);

						//目前图元是否存在？
						if (NormSelectMode.tempFig.getExistFlag() && NormSelectMode.tempFig.judgeNeedWriteDB(useDBType)) {
							if (NormSelectMode.tempFig.isAreaSelectOn(selectRectangle[0].getX(),
									selectRectangle[0].getY(),
									selectRectangle[1].getX() - selectRectangle[0].getX(),
									selectRectangle[1].getY() - selectRectangle[0].getY())) {
								selectedFigs.add(NormSelectMode.tempFig);

							} else {
								//因为未被框选，它相应地要被加入到非选择列表中去。
								if (NormSelectMode.tempFig.getShapeID() == 33
										|| NormSelectMode.tempFig.getShapeID() == 5) {
									changedConnects.add(NormSelectMode.tempFig);
									unselectedFigs.add(NormSelectMode.tempFig);
								} else
									unselectedFigs.add(NormSelectMode.tempFig);
							}
						}
					}

				}

				displaySelectRectangle = false;

				setCanAddNode(false);//动态插点使用该标记

				// A redraw is needed when a selection existed before or exists now. A box that
				// catches nothing on an empty selection only repaints.
				if ((num != 0) || (selectedFigs.size() != 0)) {
					drawPanel.getManager().redraw();
				}

				//显示画面之绘图。
				drawPanel.repaint();
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"正常选择：请选择对象。（单击鼠标左键）", 1);
			}

			// press right key, undo mode---------------------------------------------------------------------------------------------------------------------------------------------------------------------------//
			if ((e.getModifiers() & e.BUTTON3_MASK) != 0) {
				// A right-click on a second press cancels whatever the first press started.
				pressFlag = FIRSTPRESS;
				if (handleSelected) {
					// Cancelling a handle drag reshapes back to anchorPoint, which returns the
					// grabbed handle to where it was pressed. Attached text boxes follow by the
					// shift of the center.
					float old_cp_x = NormSelectMode.tempFig.getCenterX();
					float old_cp_y = NormSelectMode.tempFig.getCenterY();

					NormSelectMode.tempFig.reshape(anchorPoint);

					if (NormSelectMode.tempFig.getInformer() != null)
						NormSelectMode.tempFig.getInformer().notifyObservers("move");

					moveTextBox(NormSelectMode.tempFig,
							NormSelectMode.tempFig.getCenterX() - old_cp_x,
							NormSelectMode.tempFig.getCenterY() - old_cp_y);

					drawPanel.repaint();
					handleSelected = false;

					// the key to redraw figures---------------------------------------------------------------------------------------------------------------------------------------------------------------------------//
					javax.swing.SwingUtilities.invokeLater(new Runnable() {
						// Deferred to the event queue, so adjust runs after this event finishes.
						// It reads the static Mode.tempFig at the time it runs.
						public void run() {
							Mode.tempFig.adjust();
							drawPanel.repaint();
						}
					});

					NormSelectMode.tempFig.setHandleSelected(false);

					return;
				}

				// Cancelling a rubber band keeps the selection the first press left: empty after a
				// plain press, unchanged after a Ctrl press.
				displaySelectRectangle = false;

				setCanAddNode(false);//动态插点使用该标记

				drawPanel.repaint();
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"正常选择：请选择对象。（单击鼠标左键）", 1);

			}
		}

		// Shared notification for every path above that does not return early.
		drawPanel.getManager().getSelectManager().setChanged();
		drawPanel.getManager().getSelectManager().notifyObservers();
	}

	/**
	 * mousePressed处理：灵敏区图元。
	 * @param e MouseEvent
	 */
	 private void handleSensitivePress(MouseEvent e, byte useDBType, float screenScale, Fig needSelectedFig, int num) {
		// Mirrors the left-button first press for a FigSensitive hit by the right button: Ctrl
		// toggle or additive box, handle grab, single pick with double-click editing, or a fresh
		// box. It has no two-node check on handle 13. Its Ctrl toggle returns without notifying
		// the select manager. num is the selection size before the press.
		int i;

		anchorPoint.setX(e.getX() / screenScale);
		anchorPoint.setY(e.getY() / screenScale);

		//判断是否正在进行复杂选择：
		if (e.isControlDown()) {

			unselectedFigs.clear();
			changedConnects.clear();

			// Same reverse scan with the DB type filter as the left-button Ctrl path.
			for (i = figs.size(); i > 0; i--) {
				NormSelectMode.tempFig = (Fig) figs.get(i - 1);
				if (NormSelectMode.tempFig.getExistFlag() && NormSelectMode.tempFig.judgeNeedWriteDB(useDBType)) {
					if (NormSelectMode.tempFig == needSelectedFig) {
						//找到需要选中（或不选中）的图元。

						if (selectedFigs.contains(NormSelectMode.tempFig)) {
							//此图元已经处于选中状态，则另它进入逆选状态。
							selectedFigs.remove(NormSelectMode.tempFig);

							//因为逆选了，它相应地要被加入到非选择列表中去。
							if (NormSelectMode.tempFig.getShapeID() == 33
									|| NormSelectMode.tempFig.getShapeID() == 5) {
								changedConnects.add(NormSelectMode.tempFig);
								unselectedFigs.add(NormSelectMode.tempFig);
							} else
								unselectedFigs.add(NormSelectMode.tempFig);
						} else
							//加入到选中队列。
							selectedFigs.add(NormSelectMode.tempFig);

						//继续判断未被顺选和未被逆选的图元，都加入到非选择列表中去。
						for (i--; i > 0; i--) {
							NormSelectMode.tempFig = (Fig) figs.get(i - 1);
							if (NormSelectMode.tempFig.getExistFlag()) {
								if (!selectedFigs.contains(NormSelectMode.tempFig)) {
									//因为未被顺选，它相应地要被加入到非选择列表中去。
									if (NormSelectMode.tempFig.getShapeID() == 33
											|| NormSelectMode.tempFig.getShapeID() == 5) {
										changedConnects.add(NormSelectMode.tempFig);
										unselectedFigs.add(NormSelectMode.tempFig);
									} else
										unselectedFigs.add(NormSelectMode.tempFig);
								}
							}
						}

						drawPanel.getManager().redraw();
						drawPanel.repaint();
						return;
					}

					if (!selectedFigs.contains(NormSelectMode.tempFig))
					//因为未被顺选，它相应地要被加入到非选择列表中去。
					{
						if (NormSelectMode.tempFig.getShapeID() == 33
								|| NormSelectMode.tempFig.getShapeID() == 5) {
							changedConnects.add(NormSelectMode.tempFig);
							unselectedFigs.add(NormSelectMode.tempFig);
						} else
							unselectedFigs.add(NormSelectMode.tempFig);
					}
				}
			}
			// No eligible figure was hit with Ctrl held, so an additive rubber band starts.
			pressFlag = SECONDPRESS;
			selectRectangle[0].setPoint(anchorPoint);
			selectRectangle[1].setPoint(anchorPoint);
			displaySelectRectangle = true;

			drawPanel.getManager().redraw();
			drawPanel.repaint();
			return;
		}

		//是否有已经选中的图元被选中其控制点？
		for (i = 0; i < selectedFigs.size(); i++) {
			// Handle hit test on the selected figures, using the same tolerance as the left-button
			// path.
			NormSelectMode.tempFig = (Fig) selectedFigs.get(i);
			if (NormSelectMode.tempFig.getShapeID() == 33) {
				FigZigLine figZigLine = (FigZigLine) NormSelectMode.tempFig;
			}

			if (NormSelectMode.tempFig.isHandleSelectOn(anchorPoint, applicationProperty.getSelectRectangleSize() / screenScale)) {
				//选中了。

				if (NormSelectMode.tempFig.getShapeID() == 33) {
					// Node snapshot taken for the undo action of a shape 33 figure.
					originNodes = cloneNodes(((FigZigLine) NormSelectMode.tempFig).getNodePoints());
				}

				handleSelected = true;
				reshapePoint.setPoint(anchorPoint);
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
						"正常选择：请改变对象形状。（单击鼠标左键）", 1);
				pressFlag = SECONDPRESS;

				moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(),
						anchorPoint.getX(), anchorPoint.getY());
				revise_Line.setLine(anchorPoint.getX(), anchorPoint.getY(),
						anchorPoint.getX(), anchorPoint.getY());

				drawPanel.repaint();
				if (NormSelectMode.tempFig instanceof FigMeta && ((FigMeta) NormSelectMode.tempFig).isSelectCenterPointHandle()) {
					setMoveMode(e);
				}
				return;
			}
		}

		//什么都没有点着，所以还没有指定要添加哪些图元。
		selectedFigs.clear();
		unselectedFigs.clear();
		// A single pick or a fresh box, so the lists are rebuilt from scratch.
		changedConnects.clear();

		for (i = figs.size(); i > 0; i--) {
			NormSelectMode.tempFig = (Fig) figs.get(i - 1);
			if (NormSelectMode.tempFig.getExistFlag() && NormSelectMode.tempFig.judgeNeedWriteDB(useDBType)) {

				// 单选select，
				if (NormSelectMode.tempFig == needSelectedFig) {
					//找到需要选中的图元。
					selectedFigs.add(NormSelectMode.tempFig);

					// Shows the same database info panel as a left-click pick does.
					if (this.drawPanel.getBaseFrame().getEditToolBar().getDataBaseTableFlag() != 0) {
						if (NormSelectMode.tempFig instanceof Equipment | NormSelectMode.tempFig instanceof FigBay | NormSelectMode.tempFig instanceof FigCircuitry | NormSelectMode.tempFig instanceof FigCircuitryEnd) {

							DataBasePanelData dataBaseTable = this.drawPanel.getBaseFrame().getEditToolBar().getDataBaseTable();
							dataBaseTable.getJSplitPaneData().setPreferredSize(new Dimension(420, 800));
							dataBaseTable.getJSplitPaneData().setMaximumSize(new Dimension(420, 800));
							//用于显示对象信息
							dataBaseTable.displaySelectObjectInfo(NormSelectMode.tempFig);

						}
					}

					//继续记录未被选中的图元列表
					for (i--; i > 0; i--) {
						NormSelectMode.tempFig = (Fig) figs.get(i - 1);
						if (NormSelectMode.tempFig.getExistFlag()) {
							if (NormSelectMode.tempFig.getShapeID() == 33
									|| NormSelectMode.tempFig.getShapeID() == 5) {
								changedConnects.add(NormSelectMode.tempFig);
								unselectedFigs.add(NormSelectMode.tempFig);
							} else
								unselectedFigs.add(NormSelectMode.tempFig);
						}
					}

					drawPanel.getManager().redraw();
					drawPanel.repaint();

					//双击图元进入图元编辑
					if (e.getClickCount() == 2) {
						// A double-click opens the same editors as a left double-click.
						Fig selectFig = (Fig) selectedFigs.get(0);
						if (selectFig instanceof FigCurveSurface) {
							Curve3DConfigDialog scriptConfig = new Curve3DConfigDialog(this.drawPanel.getBaseFrame(),
									(FigCurveSurface) selectFig, "配置3D曲面", true, this.drawPanel);
							Vector<String[]> items = new Vector();

							scriptConfig.setCfgDataModel( (Vector) selectFig.figInfoMap.get("dataModel"));
							if (selectFig.figInfoMap.get("script") != null) {
								scriptConfig.script = selectFig.figInfoMap.get("script").toString();
							}
							scriptConfig.init();
							scriptConfig.setResizable(false);
							scriptConfig.setVisible(true);
						}

						if (selectFig instanceof FigMeta)
						{
							FigMeta metaFig = (FigMeta) selectFig;

							metaFig.getFileInfo();

							Editor metaEditor = metaFig.getEditor();

							if (metaEditor.getType() != 4) {
								DBLMetaDialog dmetaDialog = new DBLMetaDialog(metaEditor,
										this.drawPanel.getBaseFrame(), metaFig);
								drawPanel.getBaseFrame().dBLDMeta = dmetaDialog;

								dmetaDialog.setLocation(300, 200);
								dmetaDialog.setSize(420, 500);
								dmetaDialog.setModal(false);
								dmetaDialog.show();
								if (dmetaDialog.isOK())
									metaFig.setRecords(dmetaDialog.getKeywordValueArray());

							}
							else
							{
								this.drawPanel.getBaseFrame().hDBLDMeta = new HisMetaConnectDialog(drawPanel.getBaseFrame(), "历史图元连接", true);
								drawPanel.getBaseFrame().hDBLDMeta.centerShow();
							}
						}
						else
						{
							this.drawPanel.getBaseFrame().getEditToolBar().
									doubleClickModeAction();
						}
					}

					// Notifies here because this return bypasses the caller's shared notification.
					this.drawPanel.getManager().getSelectManager().setChanged();
					this.drawPanel.getManager().getSelectManager().notifyObservers();

					return;
				}

				if (NormSelectMode.tempFig.getShapeID() == 33
						|| NormSelectMode.tempFig.getShapeID() == 5) {
					changedConnects.add(NormSelectMode.tempFig);
					unselectedFigs.add(NormSelectMode.tempFig);
				} else
					unselectedFigs.add(NormSelectMode.tempFig);
			}
		}

		//做框选，准备数据。
		pressFlag = SECONDPRESS;
		selectRectangle[0].setPoint(anchorPoint);
		selectRectangle[1].setPoint(anchorPoint);
		displaySelectRectangle = true;
		// Redraws only when an earlier highlight must be erased.
		if (num != 0) {
			drawPanel.getManager().redraw();
		}

		//显示画面之绘图。
		drawPanel.repaint();
	}

	/**
	 * mouseMoved.
	 * @param e MouseEvent
	 */
	public void mouseMoved(MouseEvent e) {
		// Acts only in the SECONDPRESS state. During a handle drag it reshapes live with the same
		// Ctrl and Shift constraints as the committing press; otherwise it stretches the rubber
		// band.
		if (pressFlag == SECONDPRESS) {
			float screenScale = applicationProperty.getScreenScale();

			if (handleSelected) {
				//-------------------------------------------------------------------------------------------------
				//处理移动、重塑行为
				if (e.isShiftDown() && NormSelectMode.tempFig instanceof FigZigLine
						&& ( (FigZigLine) NormSelectMode.tempFig).
						isFreeMoveNode()) {
					//ZigLine上当前正在移动的节点
					FigZigLine tempFigby = (FigZigLine) NormSelectMode.tempFig;
					int nodeNo = FigZigLine.selectedNodeNumber;
					reshapePoint.setPoint(e.getX() / screenScale,
							e.getY() / screenScale);
					if (nodeNo > 0 && nodeNo < tempFigby.getNodePoints().
							size() - 1) {
						FloatPoint preNode = tempFigby.
								getNodePoints().get(nodeNo - 1);
						if (Math.abs(reshapePoint.getX() - preNode.getX()) <=
								Math.abs(reshapePoint.getY() -
										preNode.getY())) {
							//取X还是Y由两个坐标差值决定，谁大采用谁
							reshapePoint.setPoint(preNode.getX(),
									e.getY() / screenScale);
						} else {
							reshapePoint.setPoint(e.getX() / screenScale,
									preNode.getY());
						}
					}
				} else if (e.isControlDown()) {
					reshapePoint.setPoint( (float) (moveLine.getX1()),
							e.getY() / screenScale);
				} else if (e.isShiftDown()) {
					reshapePoint.setPoint(e.getX() / screenScale,
							(float) (moveLine.getY1()));
				} else {
					reshapePoint.setPoint(e.getX() / screenScale,
							e.getY() / screenScale);
				}
				//移动时网格图元对齐功能要求紧密
				drawPanel.getManager().snap(reshapePoint);

				// The centers before and after the reshape give the offset for attached text boxes
				// and status figures. For example, a center moving from (50,40) to (53,38) moves
				// them by (3,-2).
				float old_cp_x = NormSelectMode.tempFig.getCenterX();
				float old_cp_y = NormSelectMode.tempFig.getCenterY();

				NormSelectMode.tempFig.reshape(reshapePoint);

				informer = NormSelectMode.tempFig.getInformer();
				if (informer != null) {
					informer.notifyObservers("move");
				}

				moveTextBox(NormSelectMode.tempFig,
						NormSelectMode.tempFig.getCenterX() - old_cp_x,
						NormSelectMode.tempFig.getCenterY() - old_cp_y);
				moveStatusFig(NormSelectMode.tempFig,
						NormSelectMode.tempFig.getCenterX() - old_cp_x,
						NormSelectMode.tempFig.getCenterY() - old_cp_y);

				//显示辅助直线。
				moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(), reshapePoint.getX(), reshapePoint.getY());
				// 对于含有辅助缩放线的图元，如FigPolyline，需要显示复合形状。
				revise_Line.setLine(reshapePoint.getX(), reshapePoint.getY(), e.getX() /
						screenScale, e.getY() / screenScale);
			} else {
				//选择。
				//完成框选操作的计算，准备数据集。
				selectRectangle[0].setPoint(anchorPoint);
				// Corner 1 follows the cursor, and the pair is reordered so paint gets a
				// non-negative width and height.
				selectRectangle[1].setPoint(e.getX() / screenScale, e.getY() / screenScale);

				applicationProperty.getAlgorithm();
				Algorithm.orderTwoPoint(selectRectangle);
			}
			drawPanel.repaint();
		}
	}

	/**
	 * Shifts every entry in a FigCircuitry's status buffer by the given offset, so status figures
	 * stay with the circuit. Other figure types are left unchanged.
	 */
	private void moveStatusFig(Fig tempFig, float move_x, float move_y) {
		if (tempFig instanceof FigCircuitry) {
			FigCircuitry figCircuitry = (FigCircuitry) tempFig;
			Set<String> buffer = figCircuitry.getStatusBuffer().keySet();
			Iterator<String> iterator = buffer.iterator();
			String key;
			while (iterator.hasNext()) {
				key = iterator.next();
				figCircuitry.getStatusBuffer().get(key).move(move_x, move_y);
			}
		}
	}

	/**
	 * mouseDragged.
	 * @param e MouseEvent
	 */
	public void mouseDragged(MouseEvent e) {
		// Handles left-button drags while in the SECONDPRESS state.
		if (pressFlag == SECONDPRESS) {
			if ( (e.getModifiers() & e.BUTTON1_MASK) != 0) {
				float screenScale = applicationProperty.getScreenScale();
				JViewport viewport = drawPanel.getBaseFrame().getDrawScrollPanel().getViewport();

				// The event point minus the viewport's view position gives coordinates within the
				// visible area. For example, point (900,300) with the view at (800,0) gives
				// (100,300). Drags outside the viewport or outside the panel are ignored.
				tempJavaPoint.x = (int) (e.getPoint().getX() - viewport.getViewPosition().getX());
				tempJavaPoint.y = (int) (e.getPoint().getY() - viewport.getViewPosition().getY());

				if ( !viewport.contains(tempJavaPoint) || !drawPanel.contains(e.getPoint())) {
					return;
				}
				// Unlike mouseMoved, this path applies no Ctrl or Shift constraint and does not
				// move status figures.
				if (handleSelected) {
					//-------------------------------------------------------------------------------------------------
					//处理移动、重塑行为
					reshapePoint.setPoint(e.getX() / screenScale,
							e.getY() / screenScale);
					drawPanel.getManager().snap(reshapePoint);

					float old_cp_x = tempFig.getCenterX();
					float old_cp_y = tempFig.getCenterY();

					tempFig.reshape(reshapePoint);
					informer = tempFig.getInformer();
					if (informer != null) {
						informer.notifyObservers("move");
					}

					moveTextBox(tempFig, tempFig.getCenterX() - old_cp_x,
							tempFig.getCenterY() - old_cp_y);

					//显示辅助直线。
					moveLine.setLine(anchorPoint.getX(), anchorPoint.getY(),
							reshapePoint.getX(), reshapePoint.getY());
					// The end of revise_Line here is given in pixel coordinates, not divided by
					// the scale.
					revise_Line.setLine(reshapePoint.getX(), reshapePoint.getY(),
							e.getX(), e.getY());
				} else {
					//选择。
					//完成框选操作的计算，准备数据集。
					selectRectangle[0].setPoint(anchorPoint);
					selectRectangle[1].setPoint(e.getX() / screenScale
							, e.getY() / screenScale);
					applicationProperty.getAlgorithm();
					Algorithm.orderTwoPoint(selectRectangle);
				}
				drawPanel.repaint();
			}
		}
	}

	/**
	 * paint.
	 * @param g Graphics
	 */
	public void paint(Graphics g) {
		// Drawing on the copy from g.create() keeps the scale transform and the strokes from
		// affecting the caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();

		// The shared transform is reset to pure scaling on each paint, so overlays given in model
		// units line up with the scaled figures.
		applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(), applicationProperty.getScreenScale());
		g2.transform(applicationProperty.getAt());

		//BasicStroke(float width, int cap, int join, float miterlimit, float[] dash, float dash_phase)
		if (drawPanel.getFileProperty().getGeoMapDir() != null) {
			// With a geo map directory the stroke width is 1/scale, so after the transform it is
			// one device pixel, e.g. 0.5 at scale 2. Otherwise width 1 is scaled along with
			// everything else.
			g2.setStroke(new BasicStroke(1 /
					applicationProperty.getScreenScale(), BasicStroke.CAP_ROUND,
										 BasicStroke.JOIN_ROUND, 0.1f, null, 4.0f));
		} else
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND,
										 BasicStroke.JOIN_ROUND, 0.1f, null, 4.0f));

		//显示移动线，以辅助用户。
		if ( (pressFlag == SECONDPRESS) && handleSelected) {
			// The guide line is drawn only while a handle drag is in progress.
			g2.setColor(applicationProperty.getModifyAssistantShapeColor());
			g2.draw(moveLine);

			//画虚线做重塑辅助；
			float[] dash = new float[] { 3, 3, 3, 3 };
			// The dashed stroke is set after moveLine is drawn, so within this call it applies
			// only to the selection rectangle that follows.
			if (drawPanel.getFileProperty().getGeoMapDir() != null) {
				g2.setStroke(new BasicStroke(1 /
						applicationProperty.getScreenScale(),
						BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.1f, dash,
						4.0f));
			} else
				g2.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND,
											 BasicStroke.JOIN_ROUND, 0.1f, dash, 4.0f));
		}

		if (displaySelectRectangle) {
			//显示选择区域。
			g2.setColor(applicationProperty.getSelectRectangleColor());
			// Width and height are corner differences. The mouse handlers reorder the corners with
			// orderTwoPoint before each repaint.
			selectArea.setRect(selectRectangle[0].getX(),
					selectRectangle[0].getY(),
					selectRectangle[1].getX() - selectRectangle[0].getX(),
					selectRectangle[1].getY() - selectRectangle[0].getY());
			g2.draw(selectArea);
		}
	}

	/**
	 * 获取pressFlag。
	 * @return int
	 */
	public int getPressFlag() {
		return pressFlag;
	}

	/**
	 * 设置pressFlag。
	 * @param aPressFlag int
	 */
	public void setPressFlag(int aPressFlag) {
		pressFlag = aPressFlag;
	}

	/**
	 * 获取AnchorPoint。
	 * @return FloatPoint
	 */
	public FloatPoint getAnchorPoint() {
		return anchorPoint;
	}

	/**
	 * 设置AnchorPoint。
	 * @param aAnchorPoint FloatPoint
	 */
	public void setAnchorPoint(FloatPoint aAnchorPoint) {
		// Stores the given object itself. Later presses then change that object in place through
		// setX, setY and setPoint.
		anchorPoint = aAnchorPoint;
	}

	/**
	 * 获取selectRectangle。
	 * @return FloatPoint[]
	 */
	public FloatPoint[] getSelectRectangle() {
		return selectRectangle;
	}

	/**
	 * 设置selectRectangle。
	 * @param aSelectRectangle FloatPoint[]
	 */
	public void setSelectRectangle(FloatPoint[] aSelectRectangle) {
		// The array must hold at least two points, since every handler writes indices 0 and 1.
		selectRectangle = aSelectRectangle;
	}

	/**
	 * 获取displaySelectRectangle。
	 * @return boolean
	 */
	public boolean getDisplaySelectRectangle() {
		return displaySelectRectangle;
	}

	/**
	 * 设置displaySelectRectangle。
	 * @param aDisplaySelectRectangle boolean
	 */
	public void setDisplaySelectRectangle(boolean aDisplaySelectRectangle) {
		displaySelectRectangle = aDisplaySelectRectangle;
	}

	/**
	 * 获取moveLine。
	 * @return Line2D
	 */
	public Line2D getMoveLine() {
		return moveLine;
	}

	/**
	 * 设置moveLine。
	 * @param aMoveLine Line2D
	 */
	public void setMoveLine(Line2D aMoveLine) {
		// Replaces the guide line that paint draws and whose start the constrained moves read.
		moveLine = aMoveLine;
	}

	/**
	 * 获取selectArea。
	 * @return Rectangle2D
	 */
	public Rectangle2D getSelectArea() {
		return selectArea;
	}

	/**
	 * 设置selectArea。
	 * @param aSelectArea Rectangle2D
	 */
	public void setSelectArea(Rectangle2D aSelectArea) {
		selectArea = aSelectArea;
	}

	//为了Undo/Redo操作，必须在修改了属性后才调用。
	public void rememberReshapeAct(Fig tempFig, FloatPoint old, FloatPoint ne) {
		Action moveA = null;
		// Picks the undo action by shape ID. Shapes 31 and 41 record the node index from the
		// static selectedNodeNumber of FigPolyline or FigPolygon. Shape 33 records the node
		// snapshots taken before and after the reshape. Any other figure records its selected
		// handle with the start and end points. The action goes to the action manager with the
		// current selection lists.
		if (tempFig.getShapeID() == 31) {
			moveA = new ActionReshapePoly(this.selectedFigs, this.unselectedFigs,
										  tempFig, tempFig.getWhichHandleSelected(),
										  FigPolyline.selectedNodeNumber, old, ne);
		} else if (tempFig.getShapeID() == 41) {
			moveA = new ActionReshapePoly(this.selectedFigs, this.unselectedFigs,
										  tempFig, tempFig.getWhichHandleSelected(),
										  FigPolygon.selectedNodeNumber, old, ne);
		} else if (tempFig.getShapeID() == 33) {
			//ZigLine的节点添加及改变使用专门的Action
			moveA = new ActionReshapeZig(this.selectedFigs, this.unselectedFigs,
										 (FigZigLine) tempFig, this.originNodes,
										 this.currentNodes);

		} else {
			moveA = new ActionReshape(this.selectedFigs, this.unselectedFigs,
									  tempFig, tempFig.getWhichHandleSelected(),
									  old, ne);
		}
		drawPanel.getManager().getActionManager().addAction(moveA);
	}

	public void rememberKeyMoveAct(ArrayList selectedFigs, ArrayList unselectedFigs, float dx, float dy) {
		// if the last undo action is a key move, just update its move distance
		if ( !drawPanel.getManager().getActionManager().getUndoActionList().isEmpty()) {
			Action moveA = (Action) this.drawPanel.getManager().
						   getActionManager().getUndoActionList().lastElement();
			if ((moveA instanceof ActionMove) && ( (ActionMove) moveA).keyAction) {
				( (ActionMove) moveA).setMoveDx(dx);
				( (ActionMove) moveA).setMoveDy(dy);
				return;
			}
		}
		ActionMove move = new ActionMove(selectedFigs, unselectedFigs, dx, dy);
		move.keyAction = true;
		drawPanel.getManager().getActionManager().addAction(move);
	}

	 public void rememberCutAction(ArrayList selected, ArrayList unselected) {
		 Action cut = new ActionCut(selected, unselected, this.drawPanel);
		 this.drawPanel.getManager().getActionManager().addAction(cut);
	 }

	 /**
	  * Builds a new list whose elements are the clone() results of each FloatPoint, so the
	  * snapshot is a separate list from the figure's live node list.
	  */
	 private ArrayList cloneNodes(ArrayList aList) {
		 ArrayList result = new ArrayList();
		 for (int k = 0; k < aList.size(); k++)
			 result.add( ( (FloatPoint) aList.get(k)).clone());

			  return result;
	 }

	 protected void processLeftKeyPressed(KeyEvent e) {
		 // An arrow key moves one model unit, or ten with Ctrl held. Left and Up are negative, so
		 // Ctrl+Up gives dy of -10.
		 int step = e.isControlDown() ? -10 : -1;
		 moveAction(step, 0);
	 }

	 protected void processRightKeyPressed(KeyEvent e) {
		 int step = e.isControlDown() ? 10 : 1;
		 moveAction(step, 0);
	 }

	 protected void processUpKeyPressed(KeyEvent e) {
		 int step = e.isControlDown() ? -10 : -1;
		 moveAction(0, step);
	 }

	 protected void processDownKeyPressed(KeyEvent e) {
		 int step = e.isControlDown() ? 10 : 1;
		 moveAction(0, step);
	 }

  /*------------------------------------------------------------------------------*\
			   处理方法中使用另外的MODE模式进行处理
	  \*------------------------------------------------------------------------------*/
	 public void setMoveMode(MouseEvent e) {
		 // The current mode quits before MoveModeForMeta is installed. The same press is then
		 // forwarded to the new mode so the move starts from this point.
		 drawPanel.getManager().getModeManager().getCurrentMode().quit();
		 MoveModeForMeta moveMode = new MoveModeForMeta(drawPanel);
		 drawPanel.getManager().getModeManager().setCurrentMode(moveMode);
		 drawPanel.requestFocus();
		 moveMode.mousePressed(e);
	 }

  /*抽出DELETE的操作，对于keyPressed可对应多个键产生的DELETE操作*/
	 private void keyAction_DELETE(KeyEvent e) {
		 // A wait cursor is shown during the delete, and the default cursor is restored after the
		 // redraw.
		 drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    /*删除弹出窗口*/
    ArrayList sFigs=drawPanel.getManager().getSelectedFigs();
	Component[] components=drawPanel.getComponents();

	// Before the figures are deleted, each selected FigPanel's embedded panel is removed from the
	// draw panel when it is one of the panel's child components.
	for(Object obj:sFigs){
     if(obj instanceof FigPanel)
     if(((FigPanel)obj).getEmbeddablepanel()!=null)
     for(int i=0;i<components.length;i++)
     {
	 if(components[i].equals(((FigPanel)obj).getEmbeddablepanel()))
       drawPanel.remove(((FigPanel)obj).getEmbeddablepanel());
    }
   }
    // The figures are deleted only after their embedded panels are detached. The menu refresh and
    // redraw come afterwards so they reflect the shrunken selection.
    processDeleteKeyPressed(e);
    drawPanel.getManager().getSelectManager().processMenuEnabled();
    drawPanel.getManager().redraw();
    drawPanel.repaint();
   drawPanel.getBaseFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   }

	 private void moveAction(int dx, int dy) {
		 // Tracks the figures already moved, so a figure listed twice in selectedFigs moves only
		 // once.
		 Hashtable transfigs = new Hashtable();
		 for (int i = 0; i < selectedFigs.size(); i++) {
			 tempFig = (Fig) selectedFigs.get(i);
			 // Each moved figure is flagged as handle-selected before it moves.
			 tempFig.setHandleSelected(true);

			 if (transfigs.get(tempFig) != null) {
				 continue;
			 } else {
				 float old_cp_x = tempFig.getCenterX();
				 float old_cp_y = tempFig.getCenterY();
				 tempFig.move(dx, dy);
				 informer = tempFig.getInformer();
				 if (informer != null) {
					 informer.notifyObservers("move");
				 }
				 moveTextBox(tempFig, tempFig.getCenterX() - old_cp_x,
							 tempFig.getCenterY() - old_cp_y);

				 transfigs.put(tempFig, "proccess");
			 }
		 }
		 // One key-move undo entry is recorded for the whole selection with this step's offset.
		 this.rememberKeyMoveAct(selectedFigs, unselectedFigs, dx, dy);
	 }

  /*------------------------------------------------------------------------------*\
			   KEY LISTENER
	  \*------------------------------------------------------------------------------*/

	 public void keyPressed(KeyEvent e) {
  // Re-reads the selection from the select manager. Keys are ignored when nothing is selected or a
  // handle reshape is in progress, so Escape also acts only on a non-empty selection.
  selectedFigs = drawPanel.getManager().getSelectManager().getSelectedFigs();
  if (selectedFigs.isEmpty() || handleSelected)
   return;

		 // Backspace, Delete and the keypad decimal key all delete. The arrows move and repaint.
		 // Enter and Space switch FigZigLine reshape mode on and off. Escape clears the selection.
		 switch (e.getKeyCode()) {
			 case KeyEvent.VK_BACK_SPACE:
				 keyAction_DELETE(e);
				 break;

			 case KeyEvent.VK_DELETE:
				 keyAction_DELETE(e);
				 break;
			 case KeyEvent.VK_LEFT:
				 processLeftKeyPressed(e);
				 drawPanel.repaint();
				 break;
			 case KeyEvent.VK_RIGHT:
				 processRightKeyPressed(e);
				 drawPanel.repaint();
				 break;
			 case KeyEvent.VK_UP:
				 processUpKeyPressed(e);
				 drawPanel.repaint();
				 break;
			 case KeyEvent.VK_DOWN:
				 processDownKeyPressed(e);
				 drawPanel.repaint();
				 break;

			 case KeyEvent.VK_ENTER: //对ZigLine元件线段从简单模式进入到重塑模式
				 PicKit.setFigZigLineReshape(drawPanel.getBaseFrame(), true);
				 break;

			 case KeyEvent.VK_SPACE: //对ZigLine元件线段从重塑模式退出到简单模式
				 PicKit.setFigZigLineReshape(drawPanel.getBaseFrame(), false);
				 break;
         case KeyEvent.VK_ESCAPE: //esc清除选择
         PicKit.clearSelectFigs(this.drawPanel.getBaseFrame());
         this.drawPanel.getBaseFrame().getDrawPanel().getManager().redraw();
         this.drawPanel.getBaseFrame().getDrawPanel().repaint();
         break;

         case KeyEvent.VK_DECIMAL:
     keyAction_DELETE(e);
     break;
		 }
  }

 /**
  * 根据鼠标点，选择图元的方法，当然是使用在Point情况下的。
  * 收集鼠标点下可以选择到的图元及其中心到鼠标点的距离；优先返回视图类型不为3的图元，
  * 没有时才返回视图类型为3的图元。
  */
 private ArrayList getFigsOnPoint(Point mousePoint,
								  ArrayList queryFigs, byte queryDBType) {
	// The mouse point is converted to model units once per figure. The hit test uses a tolerance
	// of selectRectangleSize pixels scaled the same way, and only existing figures that pass the
	// DB type filter are tested.
	float screenScale = applicationProperty.getScreenScale();
	ArrayList nowViewFigs = new ArrayList(); //视图类型不为3的图元列表
	ArrayList nowViewOtherFigs = new ArrayList(); //视图类型为3的图元列表，仅在没有其他图元时使用
	for (int i = 0; i < queryFigs.size(); i++) {
	 Fig figTemp = (Fig) queryFigs.get(i);
	 if (figTemp.getExistFlag() && figTemp.judgeNeedWriteDB(queryDBType)) {
	  float posX=(float)mousePoint.getX()/screenScale;
	  float posY=(float)mousePoint.getY()/screenScale;
	  if (figTemp.isSelectOn(posX,posY,applicationProperty.
								 getSelectRectangleSize() /	screenScale)) {
	   // Distance from the click to the figure's center, which getBestFigOnPoint uses to break
	   // ties among overlapping hits.
	   double distance=Point2D.distance(posX,posY,figTemp.getCenterX(),figTemp.getCenterY());

	   if (figTemp.getViewTypeOnMap(screenScale) != 3) {
		nowViewFigs.add(new FigDisItem(figTemp,distance));
	   }
	   else {
		nowViewOtherFigs.add(new FigDisItem(figTemp,distance));
	   }
	  }
	 }
	}
	// Figures whose view type is not 3 take priority. The view type 3 list is returned only when
	// no other figure was hit, and the result is never null, only possibly empty.
	if(nowViewFigs.size()>0){
	 return nowViewFigs;
	}
	else
	 return nowViewOtherFigs;
 }

 /**
  * Pairs a hit figure with its center distance from the click.
  */
 private class FigDisItem{
	private Fig fig;
	private double distance;
	private FigDisItem(Fig fig,double distance){
	 this.fig=fig;
	 this.distance=distance;
	}
 }

  /**
   *  根据鼠标点，选择中心距离最近的图元，当然是使用在Point情况下的
	*/
  private Fig getBestFigOnPoint(
						Point mousePoint, ArrayList queryFigs, byte queryDBType){

		 // Returns the hit with the smallest center distance, or null when the list is empty. For
		 // example, hits at distances 5 and 3 return the second one.
		 Fig fig=null;
		 ArrayList elems=getFigsOnPoint(mousePoint,queryFigs,queryDBType);
		 if (elems != null) {

      double distance2=Double.MAX_VALUE;
      for(int i=0;i<elems.size();i++){
		 FigDisItem item=(FigDisItem)elems.get(i);
		 Fig fig2=item.fig;
		 double distance=item.distance;
 		 // The strict comparison keeps the earlier figure in queryFigs order when two distances
 		 // are equal.
 		 if (distance < distance2) {
			fig = fig2;
			 distance2 = distance;
		 }
      }
		}
		return fig;
  }

 public void moveTextBox(Fig tempFig, float move_x, float move_y) {
	 ArrayList tempAList = null; // save text feature or points
	 // Attached text boxes are looked up by the figure name, or by its id as a string when the
	 // name is null.
	 tempAList = findTextBoxByPid( (tempFig.getFigName() == null ? Long.valueOf(tempFig.getId()) : tempFig.getFigName()).toString());

	 if ( (tempAList != null) && (tempAList.size() > 0)) {
		 for (int cnt = 0; cnt < tempAList.size(); cnt++) {
			// Skips text boxes that are themselves selected, so a box moved together with the
			// selection is not shifted a second time.
			if(this.drawPanel.getManager().getSelectedFigs().contains(tempAList.get(cnt)))
				continue;
			 if (tempFig instanceof FigBusLine) {

				 // For a FigBusLine, handle 11 leaves the text in place and handle 12 moves it by
				 // twice the offset, e.g. 3 becomes 6. Other handles, and all other figure types,
				 // move the text by the offset itself.
				 if (tempFig.getWhichHandleSelected() == 11) {
					 //此手柄不移动文本框
				 } else if (tempFig.getWhichHandleSelected() == 12) {
					 ( (Fig) tempAList.get(cnt)).move(move_x * 2, move_y * 2);
				 } else {
					 ( (Fig) tempAList.get(cnt)).move(move_x, move_y);
				 }
			 } else {
				 ( (Fig) tempAList.get(cnt)).move(move_x, move_y);
			 }
			 Observable informer = ( (Fig) tempAList.get(cnt)).getInformer();
			 if (informer != null) {
				 informer.notifyObservers("move");
			 }
		 }
	 }
	 return;
 }

 public ArrayList<Fig> findTextBoxByPid(String tempFigName) {
	 // Scans every figure from getAllFigs, not just the visible ones.
	 ArrayList temList = drawPanel.getManager().getAllFigs();
	 ArrayList result = new ArrayList(); // save text feature or points

	 for (Object tempFig: temList) {

		 // A text box matches when its parent id contains "@" and the part before the first "@"
		 // equals the given name. For example, parent id "A7@x" matches the name "A7".
		 if (tempFig instanceof FigDTextbox &&
			 ( (FigDTextbox) tempFig).getParentId() != null && ( (FigDTextbox) tempFig).getParentId().contains("@")
			 && tempFigName.equals(((FigDTextbox) tempFig).getParentId().substring(0, ((FigDTextbox) tempFig).getParentId().indexOf("@")))) {
			 result.add(tempFig);
		 } else if (tempFig instanceof FigTextbox &&
					( (FigTextbox) tempFig).getParentId() != null && ( (FigTextbox) tempFig).getParentId().contains("@")) {
			 if (tempFigName.equals(((FigTextbox) tempFig).getParentId().substring(0, ((FigTextbox) tempFig).getParentId().indexOf("@")))) {
				 result.add(tempFig);
			 }
		 }

	 }
	 return result;
 }

  /**
   * 是否可以进行动态插点或节点合并操作
   * @return boolean
   */
  protected boolean isCanAddNode() {
	  // Returns false here, so mousePressed accepts handle 13 only on two-node figures.
	  return false;

  }
  /**
   * 设置是否可以进行动态插点或节点合并操作
   * @param canAdd boolean
   */
  protected void setCanAddNode(boolean canAdd) {

  }

}
