/*
 * Runs the mouse mode that draws a FigCircuitry line: a left press anchors a new figure, mouse
 * movement drags its last point, and a later press either finishes it or extends it. pressFlag is
 * the two-step state shared by mousePressed and mouseMoved. type decides how each end point is
 * constrained, and whether one click finishes the line (horizontal, vertical) or clicks keep
 * adding nodes until a right click (free, polyline). A finished line is registered with the
 * manager, the unselected set and the id index. It then gets end points and text boxes built from
 * the entries returned by AutoUpPicTool.readConsumer.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.fig.FigCircuitry;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.picturedataunite.bayedit.BayEquipParamDialog;
import syrilia.util.FloatPoint;

/**
 * <p>Title: 创建导线模式 </p>
 */
public class CreateCircuitryMode extends CreateMode {

	private static final int FIRSTPRESS = 1;
	private static final int SECONDPRESS = 2;
	/**
	 * FIRSTPRESS means no line is in progress; SECONDPRESS means newFig exists and its last point
	 * follows the mouse.
	 */
	private int pressFlag =  FIRSTPRESS;
	/**
	 * Reused scratch point holding the latest mouse position in model coordinates; any point kept
	 * as a node is copied from it first.
	 */
	private FloatPoint tempPoint = new FloatPoint();
	private byte type = TYPE_HORIZONTAL; 

	public static final byte TYPE_HORIZONTAL = 1;		//水平直线
	public static final byte TYPE_VERTICAL = 2;			//垂直直线
	public static final byte TYPE_FREE = 3;				//不受限制直线
	public static final byte TYPE_POLYLINE = 4;			//折线
	/**
	 * Static, so shared by every instance. It is checked only when a free or polyline line is
	 * finished by a right click, where it gates the end points and the label boxes.
	 */
	public static boolean needCreateIdentifierInfoObject = true;
	
	public CreateCircuitryMode(DrawPanel drawPanel, byte type) {
		super(drawPanel);
		this.type = type;
		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）", 1);
		// Kept as the live list from the select manager, so new figures inserted at index 0 are
		// visible to the select manager too.
		unselectedFigs = drawPanel.getManager().getSelectManager().getUnselectedFigs();
		if (IsNeedRedraw()) {
			drawPanel.getManager().redraw();
		}
		drawPanel.repaint();
	}

	/** 
	 * 画直线
	 *  
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		switch(pressFlag) {
		case FIRSTPRESS:                          //绘制的第一点
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
				pressFlag = SECONDPRESS;
				// Mouse pixels are divided by the screen scale to get model coordinates, e.g. x =
				// 100 at scale 2 gives 50.
				tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
				tempPoint.setY(e.getY() / applicationProperty.getScreenScale());				
				drawPanel.getManager().snap(tempPoint);
				// Start and end are the same snapped point, so the line begins with zero length
				// and mouseMoved stretches its last point.
				newFig = new FigCircuitry(drawPanel.getFileProperty().getIdCount(),
						tempPoint.getX(), tempPoint.getY(),
						tempPoint.getX(), tempPoint.getY(),
						applicationProperty.getCurrentColor(),
						applicationProperty.getCurrentLineWidth(),
						applicationProperty.getCurrentLineStyle(),
						drawPanel);
				if(drawPanel.isBayEditMode()){
				}
                //得到默认的节点名称并设置
				((FigCircuitry)newFig).set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
                ((FigCircuitry)newFig).set_nodeName(((FigCircuitry)newFig).get_defaultNodeName());
				
                newFig.adjust();
				drawPanel.repaint();
                drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直线：请输入第二点。（单击鼠标左键，单击右键取消本次作图）", 1);				
			}
			// A right click before any line exists leaves this mode entirely.
			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
				drawPanel.getManager().backToDefaultMode();
			}
			break;

		case SECONDPRESS:                //绘制的第二点
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
				tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
				tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
				drawPanel.getManager().snap(tempPoint);
				// The anchor passed in is the node before the moving last point, so the constraint
				// is always measured from the last fixed node.
				FloatPoint endPoint = 
						this.getCircuitryLineEndPointByCreateType(((FigCircuitry)newFig).getPreLastNodePoint(), tempPoint);			
								
				if (type == TYPE_HORIZONTAL || type == TYPE_VERTICAL) {
					//执行单条直线添加
					pressFlag = FIRSTPRESS;	
					newFig.getLastPoint().setPoint(endPoint.getX(), endPoint.getY());
					newFig.adjust();
					
					drawPanel.getManager().addFig(newFig);                  //加入到图快管理器中.
					unselectedFigs.add(0, newFig);                          //加入到未选择集中
					drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);     //加入到索引表中
					// Records the creation together with the current selected and unselected sets
					// under the new figure's id.
					super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
					showBusLineInitDialog((FigCircuitry)newFig);
					((FigCircuitry)newFig).createCirSEpoint(drawPanel);
					//新创建接线的时候，弹出匹配对话框
					if(drawPanel.isBayEditMode()){
						BayEquipParamDialog.showDialog(drawPanel.getBaseFrame(), (FigCircuitry)newFig);
					}
			        if(!drawPanel.isBayEditMode()){
			        	String childTypeCode = "102";
						try {
							System.err.println("类型编号：" + childTypeCode);
							// Each returned entry of child type "text" becomes a static box
							// reading 文本, and each of child type "dtext" becomes a dynamic box
							// reading 000. Both get the id "<figure id>@<entry id>".
							ArrayList tempDatas = AutoUpPicTool.readConsumer(childTypeCode);
							AutoUpPicFig fgfig = null;
							for (int i = 0; i < tempDatas.size(); i++) {
								fgfig = (AutoUpPicFig) tempDatas.get(i);
								if("text".equals(fgfig.getChildType())){
									IdentifierInfoObject.createTextBoxForFig(drawPanel, newFig, "文本", fgfig.getFontName(), fgfig.getFontSize(), fgfig.getFontStyle(), fgfig.getFontColor(), fgfig.getPosition(), fgfig.getxOffset(), fgfig.getyOffset(),fgfig.getDistance(), Long.toString(newFig.getId()) + "@" + fgfig.getID());
								}
								
								
								//增加动态文本，内容为000
								if("dtext".equals(fgfig.getChildType())){
								IdentifierInfoObject.createDTextBoxForFig(drawPanel, newFig, "000", fgfig.getFontName(), fgfig.getFontSize(), fgfig.getFontStyle(), fgfig.getFontColor(), fgfig.getPosition(), fgfig.getxOffset(), fgfig.getyOffset(),fgfig.getDistance(), Long.toString(newFig.getId()) + "@" + fgfig.getID());
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
			        }
				    // Cleared so paint no longer draws a preview.
				    newFig=null;
					
					drawPanel.getManager().redraw();
					drawPanel.repaint();						
	                drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）", 1);
				} else {  //TYPE_FREE or TYPE_POLYLINE
					//执行连续直线添加
					newFig.addNextNode(new FloatPoint(tempPoint));
					newFig.adjust();
				}
			}
			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
				pressFlag = FIRSTPRESS;
				if (type == TYPE_FREE || type == TYPE_POLYLINE) {
					FigCircuitry fig = (FigCircuitry)newFig;
					//节点数大于两个才画
					if (fig.getNodePoints().size() > 2) {
						newFig.removeLastPoint();
						drawPanel.getManager().addFig(newFig);                  //加入到图快管理器中.
						unselectedFigs.add(0, newFig);                          //加入到未选择集中
						drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);     //加入到索引表中
						super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
						showBusLineInitDialog((FigCircuitry)newFig);
						if(needCreateIdentifierInfoObject){
							((FigCircuitry)newFig).createCirSEpoint(drawPanel);
						}
						
						if(!drawPanel.isBayEditMode()&&needCreateIdentifierInfoObject){
							String childTypeCode = "102";
							try {
								System.err.println("类型编号：" + childTypeCode);
								ArrayList tempDatas = AutoUpPicTool.readConsumer(childTypeCode);
								AutoUpPicFig fgfig = null;
								for (int i = 0; i < tempDatas.size(); i++) {
									fgfig = (AutoUpPicFig) tempDatas.get(i);
									if("text".equals(fgfig.getChildType())){
										IdentifierInfoObject.createTextBoxForFig(drawPanel, newFig, "文本", fgfig.getFontName(), fgfig.getFontSize(), fgfig.getFontStyle(), fgfig.getFontColor(), fgfig.getPosition(), fgfig.getxOffset(), fgfig.getyOffset(),fgfig.getDistance(), Long.toString(newFig.getId()) + "@" + fgfig.getID());
									}
									
									
									//增加动态文本，内容为000
									if("dtext".equals(fgfig.getChildType())){
									IdentifierInfoObject.createDTextBoxForFig(drawPanel, newFig, "000", fgfig.getFontName(), fgfig.getFontSize(), fgfig.getFontStyle(), fgfig.getFontColor(), fgfig.getPosition(), fgfig.getxOffset(), fgfig.getyOffset(),fgfig.getDistance(), Long.toString(newFig.getId()) + "@" + fgfig.getID());
								}
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						
						drawPanel.getManager().redraw();
						// Polyline sets the flag to true and free sets it to false.
						fig.setIsFreeCir(type == TYPE_FREE ? false : true);
					}
				}
				// Reached for every right click in this state. For horizontal and vertical types,
				// it discards the unfinished line without adding it.
				newFig = null;
				drawPanel.repaint();					
				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）", 1);
			}
			break;
			
		default:
			break;
		}	
	}

	/** 
	 * 移动鼠标时显示临时直线
	 * 
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
		if (pressFlag == SECONDPRESS) {
			tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
			tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
			// Snaps through the grid layer directly, while mousePressed snaps through the manager.
			drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
			FloatPoint endPoint =
				this.getCircuitryLineEndPointByCreateType(((FigCircuitry)newFig).getPreLastNodePoint(), tempPoint);
			newFig.getLastPoint().setX(endPoint.getX());
			newFig.getLastPoint().setY(endPoint.getY());
            
            newFig.adjust();
			drawPanel.repaint();			
		}
	}

	/** 
	 * 拖动鼠标时同时调用移动鼠标的方法
	 * 
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseDragged(MouseEvent e) {		
		// A drag moves the rubber-band point the same way as a plain move, so holding a button
		// down does not change the result.
		mouseMoved(e);
	}

	/** 
	 * 绘制当前正在创建的导线
	 * 
	 * @see syrilia.picture.interaction.mode.CreateMode#paint(java.awt.Graphics)
	 */ 
	@Override
	public void paint(Graphics g) {
		// Works on a copy of the Graphics, so the scale transform does not leak into the caller's
		// painting.
		Graphics2D g2 = (Graphics2D)g.create();
		// The shared transform is reset to a pure scale on each paint, so repeated paints do not
		// compound it.
		applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(), applicationProperty.getScreenScale());
		g2.transform(applicationProperty.getAt());
		if (newFig != null) {
			newFig.paint(g2);
		}		
	}
	
	/**
	 * 拓扑模式下母线初始化的预留处理，目前不做任何操作
	 */
	private void showBusLineInitDialog(FigCircuitry fig) {
			if (drawPanel.getManager().getLayManager().isTopologyMode) {  //拓扑模式下
				Object sn = null;
				Object es = null;
				
				String protocolNo = "";
				String dataSource="realtime";
				String monitorType="scada";
				String monitorId="scada";
				String dataLogicName="psbob";
				String monitorName="ln";
			}
	}
	
	/**
	 * <p>Description:根据上一点以及当前点获得线段的终止点</p>
	 */
	private FloatPoint getCircuitryLineEndPointByCreateType(FloatPoint preLastPoint, FloatPoint currentPoint) {
		// A fresh point is returned, so the caller may store it without aliasing currentPoint.
		FloatPoint endPoint = new FloatPoint();
		if (preLastPoint != null) {
			float preLastX = preLastPoint.getX();
			float preLastY = preLastPoint.getY();
			float currentX = currentPoint.getX();
			float currentY = currentPoint.getY();
			switch (type) {
			case TYPE_HORIZONTAL:
				endPoint.setPoint(currentX, preLastY);
				break;
			case TYPE_VERTICAL:
				endPoint.setPoint(preLastX, currentY);
				break;
			// Snaps to the axis the mouse moved farther along. From (0,0) to (10,3), |10| > |3|
			// gives (10,0). At (5,5) the tie is not greater, so it goes vertical and gives (0,5).
			case TYPE_FREE:
				boolean isHorizontal = 
					Math.abs(currentX - preLastX) > Math.abs(currentY - preLastY) ?
							true : false;
				if (isHorizontal) {
					endPoint.setPoint(currentX, preLastY);
				} else {
					endPoint.setPoint(preLastX, currentY);
				}
				break;
			case TYPE_POLYLINE:
				endPoint.setPoint(currentPoint.getX(), currentPoint.getY());
				break;
			default:
				// An unknown type leaves endPoint as constructed.
				System.out.println("Create Type Error!");
				break;
			}
		} else {
			// Without an anchor, the current point is used unconstrained.
			endPoint.setPoint(currentPoint.getX(), currentPoint.getY());
		}
		return endPoint;
	}
	
}
